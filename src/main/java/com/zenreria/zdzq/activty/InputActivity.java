/*
 * Adds a book in two steps on save: the text goes to a new file under getFilesDir(), then a
 * BookModel row records the title and that file's absolute path. AddBookSuccessEvent is posted
 * last, so subscribers that reload the books already see the saved row.
 */
package com.zenreria.zdzq.activty;

import android.widget.EditText;
import android.widget.Toast;

import com.app.main.res.R;
import com.zenreria.zdzq.base.BaseActivity;
import com.zenreria.zdzq.entity.AddBookSuccessEvent;
import com.zenreria.zdzq.entity.BookModel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;

/** Adds a book: its title, and its text stored as a file in the app's storage. */
public final class InputActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.save).setOnClickListener(view -> {
            String title = ((EditText) findViewById(R.id.title)).getText().toString();
            if (title.isEmpty()) {
                Toast.makeText(this, "书名不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Named by the current time in milliseconds, so each save normally gets a fresh file.
            File file = new File(getFilesDir(), System.currentTimeMillis() + ".txt");
            try {
                // UTF-8 here must match the charset that TurnBookActivity reads the file with.
                Files.write(file.toPath(), ((EditText) findViewById(R.id.content)).getText().toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // On a failed write no row is saved and the screen stays open.
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            BookModel book = new BookModel();
            book.setTitle(title);
            book.setPath(file.getAbsolutePath());
            book.save();
            EventBus.getDefault().post(new AddBookSuccessEvent());
            finish();
        });
    }
}
