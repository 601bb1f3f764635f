/*
 * Lists up to 20 GuciModel rows, and tapping one copies its neirong text to the clipboard with a
 * toast. Six image buttons and a "more" text each set a pending index from 0 to 6 and show an ad.
 * After the ad closes, onAdClosed opens YlActivity with that index and resets it to -1. Fields and
 * click handling are wired by Tab5Frament_ViewBinding.
 */
package com.zenreria.zdzq.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.main.res.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenreria.zdzq.activty.YlActivity;
import com.zenreria.zdzq.ad.AdFragment;
import com.zenreria.zdzq.adapter.YlAdapter;
import com.zenreria.zdzq.entity.GuciModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import org.litepal.LitePal;

public class Tab5Frament extends AdFragment {
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;
    @BindView(R.id.qib2)
    QMUIAlphaImageButton qib2;
    @BindView(R.id.qib3)
    QMUIAlphaImageButton qib3;
    @BindView(R.id.qib4)
    QMUIAlphaImageButton qib4;
    @BindView(R.id.qib5)
    QMUIAlphaImageButton qib5;
    @BindView(R.id.qib6)
    QMUIAlphaImageButton qib6;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ylzj)
    TextView ylzj;
    YlAdapter adapter = new YlAdapter();
    /**
     * Pending YlActivity index; -1 means no button click is waiting on the ad.
     */
    int index = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab5;
    }

    @Override
    protected void init() {
        this.rv.setLayoutManager(new LinearLayoutManager(this.mActivity));
        this.rv.setAdapter(this.adapter);
        // No ordering is requested, only a cap of 20 rows.
        this.adapter.setList(LitePal.limit(20).find(GuciModel.class));
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                ((ClipboardManager) Tab5Frament.this.mActivity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", Tab5Frament.this.adapter.getItem(i).neirong));
                Toast.makeText(Tab5Frament.this.mActivity, "复制成功~", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onAdClosed() {
        this.rv.post(new Runnable() {
            @Override
            public void run() {
                // The -1 guard keeps an ad closed without a pending click from opening anything,
                // and resetting afterwards stops a later ad from reopening the same screen.
                if (Tab5Frament.this.index != -1) {
                    YlActivity.start(Tab5Frament.this.mActivity, Tab5Frament.this.index);
                }
                Tab5Frament.this.index = -1;
            }
        });
    }

    @OnClick({R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4, R.id.qib5, R.id.qib6, R.id.more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more:
                // "more" takes index 6, following the six buttons mapped to 0 through 5.
                this.index = 6;
                break;
            case R.id.qib1:
                this.index = 0;
                break;
            case R.id.qib2:
                this.index = 1;
                break;
            case R.id.qib3:
                this.index = 2;
                break;
            case R.id.qib4:
                this.index = 3;
                break;
            case R.id.qib5:
                this.index = 4;
                break;
            case R.id.qib6:
                this.index = 5;
                break;
            // Unknown ids return before showAd, leaving index unchanged.
            default:
                return;
        }
        showAd();
    }
}
