/*
 * Base for the tab fragments: onCreateView inflates getLayoutId(), then onViewCreated binds the
 * ButterKnife views and runs init() and initWidgets() in that order. It registers with EventBus
 * when any public method has @Subscribe, and onDestroyView unregisters.
 */
package com.zenreria.zdzq.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Ad stand-in: no ad network ships with the app, so showAd() closes the ad at once and onAdClosed()
 * runs. A fragment with @Subscribe methods is on EventBus while its view lives.
 */
public abstract class AdFragment extends Fragment {
    protected Activity mActivity;
    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mContext = getContext();
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound before init() and initWidgets(), so both can use the bound views.
        ButterKnife.bind(this, view);
        init();
        initWidgets();
        // getMethods() sees only public methods, inherited ones included, and the loop stops at
        // the first match, so registration happens only once.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(this);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void initWidgets() {
    }

    protected void showAd() {
        onAdClosed();
    }

    protected void onAdClosed() {
    }
}
