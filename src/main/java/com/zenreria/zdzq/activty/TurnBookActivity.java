/*
 * Pages through a book file: initViews reads the whole file named by the "path" extra as UTF-8
 * into text. showPage then cuts it into PAGE_SIZE-character pages and clamps the page number, so
 * prev and next stop at the ends.
 */
package com.zenreria.zdzq.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.app.main.res.R;
import com.zenreria.zdzq.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads a book: its title and its file's text, a page at a time, turning forwards and back. */
public final class TurnBookActivity extends BaseActivity {
    static final int PAGE_SIZE = 500;
    /**
     * Stays empty if the read fails, which shows a single empty page as 1/1.
     */
    private String text = "";
    private int page;

    public static void start(Context context, String title, String path) {
        context.startActivity(new Intent(context, TurnBookActivity.class).putExtra("title", title).putExtra("path", path));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_turn_book;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        try {
            text = new String(Files.readAllBytes(new File(getIntent().getStringExtra("path")).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        findViewById(R.id.prev).setOnClickListener(view -> showPage(page - 1));
        findViewById(R.id.next).setOnClickListener(view -> showPage(page + 1));
        showPage(0);
    }

    private void showPage(int index) {
        // Rounds up and is at least one: 1002 characters give (1002 + 499) / 500 = 3 pages.
        int pages = Math.max(1, (text.length() + PAGE_SIZE - 1) / PAGE_SIZE);
        // Clamps to 0..pages-1, so next on the last page shows that page again.
        page = Math.max(0, Math.min(index, pages - 1));
        ((TextView) findViewById(R.id.content)).setText(text.substring(page * PAGE_SIZE, Math.min(text.length(), (page + 1) * PAGE_SIZE)));
        ((TextView) findViewById(R.id.page)).setText((page + 1) + "/" + pages);
    }
}
