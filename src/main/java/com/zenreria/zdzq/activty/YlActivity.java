/*
 * Lists the quotes of one category: the "index" extra picks the GuciModel type, the rows are
 * queried once in initViews, and a tap puts the tapped quote on the clipboard and shows a toast.
 */
package com.zenreria.zdzq.activty;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.main.res.R;
import com.zenreria.zdzq.adapter.YlAdapter;
import com.zenreria.zdzq.base.BaseActivity;
import com.zenreria.zdzq.entity.GuciModel;

import org.litepal.LitePal;

/** One category's quotes, 0 to 6; a tap copies one. */
public final class YlActivity extends BaseActivity {
    /**
     * Created along with the activity, so initViews can fill it.
     */
    private final YlAdapter adapter = new YlAdapter();

    public static void start(Context context, int index) {
        context.startActivity(new Intent(context, YlActivity.class).putExtra("index", index));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yl;
    }

    @Override
    protected void initViews() {
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // The int type is bound as a string parameter; a missing extra falls back to category 0.
        adapter.setList(LitePal.where("type = ?", String.valueOf(getIntent().getIntExtra("index", 0))).find(GuciModel.class));
        // i is the adapter position, so getItem(i) is the tapped quote.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", adapter.getItem(i).neirong));
            Toast.makeText(this, "复制成功~", Toast.LENGTH_SHORT).show();
        });
    }
}
