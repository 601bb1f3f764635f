/*
 * Shows all ZpModel rows in a RecyclerView, highest id first. Tapping a row starts AddZJActivity
 * with that novel's id, and the addXs button starts AddxsActivity. A SaveModel event makes the
 * list query the table again.
 */
package com.zenreria.zdzq.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.main.res.R;
import com.zenreria.zdzq.activty.AddZJActivity;
import com.zenreria.zdzq.activty.AddxsActivity;
import com.zenreria.zdzq.ad.AdFragment;
import com.zenreria.zdzq.adapter.XsAdapter;
import com.zenreria.zdzq.entity.SaveModel;
import com.zenreria.zdzq.entity.ZpModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/** The novels, newest first: a row opens its chapters, the add button a new novel; a saved novel reloads the list. */
public final class XsFragment extends AdFragment {
    /**
     * Held by the fragment instance, which MainActivity reuses, so it outlives each view.
     */
    private final XsAdapter adapter = new XsAdapter();

    private void loadNovels() {
        // Ids grow with each insert, so "id desc" puts the newest novel first.
        this.adapter.setList(LitePal.order("id desc").find(ZpModel.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xs;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        RecyclerView recyclerView = getView().findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(this.adapter);
        loadNovels();
        // AddZJActivity reads the novel's id under this key.
        this.adapter.setOnItemClickListener((baseQuickAdapter, view, i) ->
                startActivity(new Intent(mActivity, AddZJActivity.class).putExtra("", adapter.getItem(i).getId())));
        getView().findViewById(R.id.addXs).setOnClickListener(view -> startActivity(new Intent(mActivity, AddxsActivity.class)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSaveModel(SaveModel saveModel) {
        loadNovels();
    }
}
