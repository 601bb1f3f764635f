package com.zenreria.zdzq.activty;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.main.res.R;
import com.zenreria.zdzq.base.BaseActivity;
import com.zenreria.zdzq.fragment.Tab4Fragment;
import com.zenreria.zdzq.fragment.Tab5Frament;
import com.zenreria.zdzq.fragment.TcqFragment;
import com.zenreria.zdzq.fragment.XsFragment;

/** The launcher: four tabs, novels, bookshelf, quotes and teleprompter. */
public final class MainActivity extends BaseActivity {
    private final Fragment[] fragments = {new XsFragment(), new Tab4Fragment(), new Tab5Frament(), new TcqFragment()};
    private final int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            transaction.add(R.id.container, fragments[i]);
            int index = i;
            findViewById(tabs[i]).setOnClickListener(view -> selectTab(index));
        }
        transaction.commitNow();
        selectTab(0);
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            findViewById(tabs[i]).setSelected(i == index);
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNow();
    }
}
