package com.zenreria.zdzq.adapter;

import android.widget.ImageView;

import com.app.main.res.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreria.zdzq.entity.ZpModel;

/** A novel row: its cover, name and type. */
public class XsAdapter extends BaseQuickAdapter<ZpModel, BaseViewHolder> {

    public XsAdapter() {
        super(R.layout.item_xs);
    }

    @Override
    protected void convert(BaseViewHolder holder, ZpModel item) {
        holder.setText(R.id.title, item.getName());
        holder.setText(R.id.text, item.getType());
        Glide.with(getContext()).load(item.getPath()).placeholder(R.drawable.placeholder_cover).into((ImageView) holder.getView(R.id.cover));
    }
}
