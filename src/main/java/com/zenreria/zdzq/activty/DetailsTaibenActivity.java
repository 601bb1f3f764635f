/*
 * Shows one TaibenModel read from LitePal: a caller starts it through Companion.start with the row
 * id, and initViews fills the title and content views from that row.
 */
package com.zenreria.zdzq.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.app.main.res.R;
import com.zenreria.zdzq.base.BaseActivity;
import com.zenreria.zdzq.entity.TaibenModel;

import org.litepal.LitePal;

/** A script shown: its title and the text to read from. */
public final class DetailsTaibenActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * The id goes in the "id" extra, the same key that initViews reads back.
         */
        public final void start(Context context, long id) {
            context.startActivity(new Intent(context, DetailsTaibenActivity.class).putExtra("id", id));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details_taiben;
    }

    @Override
    protected void initViews() {
        // A missing extra reads as 0.
        TaibenModel taiben = LitePal.find(TaibenModel.class, getIntent().getLongExtra("id", 0));
        ((TextView) findViewById(R.id.title)).setText(taiben.getTitle());
        ((TextView) findViewById(R.id.content)).setText(taiben.getText());
    }
}
