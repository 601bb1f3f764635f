package com.zenreria.zdzq;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.app.main.res.R;
import com.zenreria.zdzq.activty.MainActivity;
import com.zenreria.zdzq.fragment.Tab4Fragment;
import com.zenreria.zdzq.fragment.Tab5Frament;
import com.zenreria.zdzq.fragment.TcqFragment;
import com.zenreria.zdzq.fragment.XsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsAndEachTabOpensItsFragment() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zenreria.zdzq");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
        Class<?>[] types = {XsFragment.class, Tab4Fragment.class, Tab5Frament.class, TcqFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (types[i].isInstance(fragment)) {
                    assertTrue(fragment.isVisible());
                } else {
                    assertFalse(fragment.isVisible());
                }
            }
        }
    }
}
