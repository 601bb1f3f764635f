/*
 * Binds ZjModel items to item_text rows with only the chapter name; the chapter text is not shown
 * in the list.
 */
package com.zenreria.zdzq.adapter;

import com.app.main.res.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreria.zdzq.entity.ZjModel;

/** A chapter row: its name. */
public class zjAdapter extends BaseQuickAdapter<ZjModel, BaseViewHolder> {

    public zjAdapter() {
        super(R.layout.item_text);
    }

    @Override
    protected void convert(BaseViewHolder holder, ZjModel item) {
        holder.setText(R.id.text, item.getName());
    }
}
