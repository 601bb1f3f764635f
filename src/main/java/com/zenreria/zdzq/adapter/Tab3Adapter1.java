/*
 * Binds BookModel items to item_book cells, switching the text and the background for the add
 * cell.
 */
package com.zenreria.zdzq.adapter;

import com.app.main.res.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreria.zdzq.entity.BookModel;

/** A bookshelf cell: the book's title, or, for the trailing item of id -1, the "add" cell. */
public class Tab3Adapter1 extends BaseQuickAdapter<BookModel, BaseViewHolder> {

    public Tab3Adapter1() {
        super(R.layout.item_book);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookModel item) {
        // Equality with Long.valueOf(-1) is false for an unsaved book's null id, so only an id of
        // exactly -1 marks the add cell.
        boolean add = Long.valueOf(-1).equals(item.getId());
        holder.setText(R.id.title, add ? "+ 添加" : item.getTitle());
        holder.setBackgroundResource(R.id.title, add ? R.color.add : R.color.book);
    }
}
