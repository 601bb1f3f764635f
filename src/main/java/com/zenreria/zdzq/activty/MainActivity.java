/*
 * Hosts the four tab fragments in one container: each tab view's click calls selectTab, which
 * marks only that view as selected and swaps its fragment in. Tab 0 is shown at start.
 */
package com.zenreria.zdzq.activty;

import androidx.fragment.app.Fragment;

import com.app.main.res.R;
import com.zenreria.zdzq.base.BaseActivity;
import com.zenreria.zdzq.fragment.Tab4Fragment;
import com.zenreria.zdzq.fragment.Tab5Frament;
import com.zenreria.zdzq.fragment.TcqFragment;
import com.zenreria.zdzq.fragment.XsFragment;

/** The launcher: four tabs, novels, bookshelf, quotes and teleprompter. */
public final class MainActivity extends BaseActivity {
    private final Fragment[] fragments = {new XsFragment(), new Tab4Fragment(), new Tab5Frament(), new TcqFragment()};
    /**
     * tabs[i] opens fragments[i], so both arrays must keep the same order and length.
     */
    private final int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        for (int i = 0; i < tabs.length; i++) {
            int index = i;
            findViewById(tabs[i]).setOnClickListener(view -> selectTab(index));
        }
        selectTab(0);
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            findViewById(tabs[i]).setSelected(i == index);
        }
        // commitNow applies the swap before returning, so getFragments() holds only the new
        // fragment right after a click.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragments[index]).commitNow();
    }
}
