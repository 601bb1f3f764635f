/*
 * Binds TaibenModel items to item_taiben rows, starting from the list given to the constructor.
 */
package com.zenreria.zdzq.adapter;

import com.app.main.res.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreria.zdzq.entity.TaibenModel;

import java.util.List;

/** A script row: its title and the start of its text. */
public class TaibenAdapter extends BaseQuickAdapter<TaibenModel, BaseViewHolder> {

    public TaibenAdapter(List<TaibenModel> data) {
        super(R.layout.item_taiben, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaibenModel item) {
        holder.setText(R.id.title, item.getTitle());
        // The whole text is set; how much of it shows depends on the layout.
        holder.setText(R.id.text, item.getText());
    }
}
