/*
 * Binds GuciModel items to item_text rows, reading the public neirong field directly; the list is
 * set later through setList.
 */
package com.zenreria.zdzq.adapter;

import com.app.main.res.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreria.zdzq.entity.GuciModel;

/** A quote row: its text. */
public class YlAdapter extends BaseQuickAdapter<GuciModel, BaseViewHolder> {

    public YlAdapter() {
        super(R.layout.item_text);
    }

    @Override
    protected void convert(BaseViewHolder holder, GuciModel item) {
        holder.setText(R.id.text, item.neirong);
    }
}
