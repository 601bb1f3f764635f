/*
 * Edits one chapter: initViews loads the ZjModel by the id in the intent and shows its name and
 * text, and the save button writes the edited text back and closes the screen.
 */
package com.zenreria.zdzq.activty;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.main.res.R;
import com.zenreria.zdzq.base.BaseActivity;
import com.zenreria.zdzq.entity.ZjModel;

import org.litepal.LitePal;

/** A chapter, opened with its id under the key that AddZJActivity gives: shows it and saves its edited text. */
public final class EditActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    protected void initViews() {
        ZjModel chapter = LitePal.find(ZjModel.class, getIntent().getLongExtra("", 0));
        EditText content = findViewById(R.id.content);
        ((TextView) findViewById(R.id.title)).setText(chapter.getName());
        content.setText(chapter.getContent());
        findViewById(R.id.save).setOnClickListener(view -> {
            // The model came from LitePal.find, so save() updates that row rather than adding a
            // second chapter.
            chapter.setContent(content.getText().toString());
            chapter.save();
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
