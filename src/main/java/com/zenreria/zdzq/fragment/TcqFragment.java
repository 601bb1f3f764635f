/*
 * Lists TaibenModel rows in a vertical list sorted by id, newest first by default. A top-bar
 * button flips the order through the px flag. Tapping a row opens DetailsTaibenActivity with its
 * id, while the action button shows an ad and then opens ModifyTaibenActivity once it closes. A
 * RefreshMainEvent inserts one created record or reloads the table. px is read by the toggle, the
 * refresh query and the insert position, so all three keep the same order. Views come from an
 * id-keyed cache emptied in onDestroyView.
 */
package com.zenreria.zdzq.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.main.res.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenreria.zdzq.activty.DetailsTaibenActivity;
import com.zenreria.zdzq.activty.ModifyTaibenActivity;
import com.zenreria.zdzq.ad.AdFragment;
import com.zenreria.zdzq.adapter.TaibenAdapter;
import com.zenreria.zdzq.entity.RefreshMainEvent;
import com.zenreria.zdzq.entity.TaibenModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public final class TcqFragment extends AdFragment {
    private TaibenAdapter mTaibenAdapter;
    /**
     * true means ascending id order, false descending; the initial load matches false.
     */
    private boolean px;
    private HashMap viewCache;

    public final boolean isAscending() {
        return this.px;
    }

    public final void setAscending(boolean z) {
        this.px = z;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void doRefreshMainEvent(RefreshMainEvent refreshMainEvent) {
        String type = refreshMainEvent.getType();
        // Types other than "Create" and "Refresh" are ignored.
        if (type.equals("Create")) {
            // A "Create" event carrying id 0 is ignored. Otherwise the record is inserted at the
            // newest end of the list and the list scrolled there so it is visible.
            if (refreshMainEvent.getId() != 0L) {
                TaibenModel taibenModel = LitePal.find(TaibenModel.class, refreshMainEvent.getId());
                // The newest id belongs at the end when ascending and at the top when descending.
                // Example: ascending with five rows gives at = 5, descending gives 0.
                int at = this.px ? this.mTaibenAdapter.getData().size() : 0;
                this.mTaibenAdapter.addData(at, taibenModel);
                ((RecyclerView) getViewById(R.id.recycler_main_taiben)).scrollToPosition(at);
            }
        } else if (type.equals("Refresh")) {
            // "Refresh" reloads the whole table in the order shown.
            this.mTaibenAdapter.setList(LitePal.order(this.px ? "id asc" : "id desc").find(TaibenModel.class));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tcq;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        ((QMUITopBarLayout) getViewById(R.id.topbar_tcq)).setTitle("提词器");
        ((QMUITopBarLayout) getViewById(R.id.topbar_tcq)).addRightImageButton(R.mipmap.tab1_px, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Toggle the sort order of the list
                TcqFragment.this.setAscending(!TcqFragment.this.isAscending());
                if (TcqFragment.this.isAscending()) {
                    TcqFragment.this.mTaibenAdapter.setList(LitePal.order("id asc").find(TaibenModel.class));
                    return;
                }
                TcqFragment.this.mTaibenAdapter.setList(LitePal.order("id desc").find(TaibenModel.class));
            }
        });
        // Loaded descending to match px starting false.
        this.mTaibenAdapter = new TaibenAdapter(LitePal.order("id desc").find(TaibenModel.class));
        this.mTaibenAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Only the row's id is passed; the details screen receives no model object.
                DetailsTaibenActivity.Companion.start(TcqFragment.this.mActivity, TcqFragment.this.mTaibenAdapter.getItem(i).getId());
            }
        });
        RecyclerView recyclerView = (RecyclerView) getViewById(R.id.recycler_main_taiben);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.mActivity));
        recyclerView.setAdapter(this.mTaibenAdapter);
        // The empty layout appears whenever the list has no rows.
        this.mTaibenAdapter.setEmptyView(R.layout.empty);
        ((QMUIAlphaImageButton) getViewById(R.id.actionButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Creation is deferred: ModifyTaibenActivity opens only from onAdClosed.
                TcqFragment.this.showAd();
            }
        });
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        ((QMUITopBarLayout) getViewById(R.id.topbar_tcq)).post(new Runnable() {
            @Override
            public final void run() {
                ModifyTaibenActivity.Companion.start(TcqFragment.this.mActivity);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops views of the destroyed hierarchy so a recreated view is not served stale
        // references.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View getViewById(int i) {
        // The cache is created lazily, and before the fragment has a view this returns null
        // without caching anything.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            View findViewById = view2.findViewById(i);
            // A null lookup is stored as well, but get then returns null, so the next call retries
            // findViewById.
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
