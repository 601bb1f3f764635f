/*
 * Creates a teleprompter script: on save it checks the title, stores a new TaibenModel, posts a
 * "Create" RefreshMainEvent carrying the new row's id, and then closes.
 */
package com.zenreria.zdzq.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.app.main.res.R;
import com.zenreria.zdzq.base.BaseActivity;
import com.zenreria.zdzq.entity.RefreshMainEvent;
import com.zenreria.zdzq.entity.TaibenModel;

import org.greenrobot.eventbus.EventBus;

/** A new script: its title and text. */
public final class ModifyTaibenActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final void start(Context context) {
            context.startActivity(new Intent(context, ModifyTaibenActivity.class));
        }
    }

    @Override
    protected int getLayoutId() {
        // Shares InputActivity's layout, so the title, content and save ids are the same.
        return R.layout.activity_input;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.save).setOnClickListener(view -> {
            String title = ((EditText) findViewById(R.id.title)).getText().toString();
            // An empty title only shows a toast; nothing is stored and the screen stays open.
            if (title.isEmpty()) {
                Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            TaibenModel taiben = new TaibenModel();
            taiben.setTitle(title);
            taiben.setText(((EditText) findViewById(R.id.content)).getText().toString());
            taiben.save();
            // getId() is read after save(), once LitePal has assigned the id that the list needs.
            EventBus.getDefault().post(new RefreshMainEvent("Create", taiben.getId()));
            finish();
        });
    }
}
