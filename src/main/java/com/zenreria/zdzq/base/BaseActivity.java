/*
 * Gives each screen a fixed setup order: onCreate sets the layout from getLayoutId() and then
 * calls initViews(), so initViews can look up views with findViewById.
 */
package com.zenreria.zdzq.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutId());
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();
}
