/*
 * Binds ZpModel items to the item_taiben row layout, with the name in the title view and the type
 * in the text view; the list is set later through setList.
 */
package com.zenreria.zdzq.adapter;

import com.app.main.res.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreria.zdzq.entity.ZpModel;

/** A novel row: its name and type. */
public class XsAdapter extends BaseQuickAdapter<ZpModel, BaseViewHolder> {

    public XsAdapter() {
        super(R.layout.item_taiben);
    }

    @Override
    protected void convert(BaseViewHolder holder, ZpModel item) {
        holder.setText(R.id.title, item.getName());
        holder.setText(R.id.text, item.getType());
    }
}
