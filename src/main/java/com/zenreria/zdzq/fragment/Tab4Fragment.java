/*
 * Shows the saved BookModel rows in a four-column grid, newest id first, with one placeholder item
 * always appended last. A tap stores the position and shows an ad. When the ad closes, onAdClosed
 * reads that stored position and opens InputActivity for the placeholder, or TurnBookActivity for
 * a book. A long press on a book asks for confirmation, deletes its row by id and reloads the
 * grid, and an AddBookSuccessEvent also reloads it. Views are fetched through an id-keyed cache
 * that onDestroyView empties.
 */
package com.zenreria.zdzq.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.main.res.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.zenreria.zdzq.activty.InputActivity;
import com.zenreria.zdzq.activty.TurnBookActivity;
import com.zenreria.zdzq.ad.AdFragment;
import com.zenreria.zdzq.adapter.Tab3Adapter1;
import com.zenreria.zdzq.entity.AddBookSuccessEvent;
import com.zenreria.zdzq.entity.BookModel;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public final class Tab4Fragment extends AdFragment {
    public Tab3Adapter1 adapter;
    private HashMap viewCache;
    /**
     * Position of the last tapped item, -1 before any tap; it carries the choice across the ad
     * shown between the tap and onAdClosed.
     */
    private int selectedPosition = -1;

    public final Tab3Adapter1 getAdapter() {
        return this.adapter;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }

    private final void loadBooks() {
        // Because the placeholder is appended after the query, it is always the last item, so
        // click, long-click and ad-closed code all recognise it as position getItemCount() - 1.
        List books = LitePal.order("id desc").find(BookModel.class);
        // Trailing placeholder item that opens the "add book" screen
        books.add(new BookModel(-1L));
        this.adapter.setList(books);
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        this.adapter = new Tab3Adapter1();
        RecyclerView recyclerView = (RecyclerView) getViewById(R.id.rv);
        // Four columns: with five books plus the placeholder the grid has two rows, four items
        // then two.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recyclerView.setAdapter(this.adapter);
        loadBooks();
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Navigation is not done here; it waits for onAdClosed, which reads this stored
                // position.
                Tab4Fragment.this.setSelectedPosition(i);
                Tab4Fragment.this.showAd();
            }
        });
        this.adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public final boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // The trailing placeholder is no book, so there is nothing to delete.
                if (position == Tab4Fragment.this.getAdapter().getItemCount() - 1) {
                    return true;
                }
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(Tab4Fragment.this.getActivity());
                builder.setTitle("提示:");
                builder.setMessage("确定要删除该书籍吗？");
                builder.addAction("取消", CancelDialogListener.INSTANCE);
                // The position captured when the dialog is built is the one deleted, so the item
                // is looked up again only when the delete action is clicked.
                builder.addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public final void onClick(QMUIDialog dialog, int index) {
                        Long id = Tab4Fragment.this.getAdapter().getItem(position).getId();
                        LitePal.delete(BookModel.class, id);
                        // Reloading rebuilds the list from the table, so the placeholder is
                        // appended again after the deleted row disappears.
                        Tab4Fragment.this.loadBooks();
                        Toast.makeText(Tab4Fragment.this.getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                builder.show();
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        ((RecyclerView) getViewById(R.id.rv)).post(new Runnable() {
            @Override
            public final void run() {
                // Example: with three books the adapter holds four items, so position 3 opens
                // InputActivity and positions 0 to 2 open that book's title and path.
                if (Tab4Fragment.this.getSelectedPosition() == Tab4Fragment.this.getAdapter().getItemCount() - 1) {
                    Tab4Fragment.this.startActivity(new Intent(Tab4Fragment.this.getContext(), InputActivity.class));
                    return;
                }
                BookModel item = Tab4Fragment.this.getAdapter().getItem(Tab4Fragment.this.getSelectedPosition());
                TurnBookActivity.start(Tab4Fragment.this.mContext, item.getTitle(), item.getPath());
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUpdateEvent(AddBookSuccessEvent addBookSuccessEvent) {
        loadBooks();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View getViewById(int i) {
        // The cache is created on first use; before the fragment has a view this returns null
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
            // A null lookup result is stored too, but since get then returns null, the next call
            // retries findViewById.
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
