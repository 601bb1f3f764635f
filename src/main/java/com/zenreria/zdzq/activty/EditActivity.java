package com.zenreria.zdzq.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.main.res.R;
import com.zenreria.zdzq.base.BaseActivity;
import com.zenreria.zdzq.entity.ZjModel;

import org.litepal.LitePal;

/** Shows a chapter, opened with its id under the key that AddZJActivity gives, and saves its edited text. */
public final class EditActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    protected void initViews() {
        final ZjModel chapter = LitePal.find(ZjModel.class, getIntent().getLongExtra("", 0));
        final EditText content = findViewById(R.id.content);
        ((TextView) findViewById(R.id.title)).setText(chapter.getName());
        content.setText(chapter.getContent());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chapter.setContent(content.getText().toString());
                chapter.save();
                Toast.makeText(EditActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
