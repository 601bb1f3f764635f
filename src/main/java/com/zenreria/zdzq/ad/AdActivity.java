/*
 * showAd() calls onReady() directly within the same call, so work meant to follow the ad goes in
 * an onReady() override.
 */
package com.zenreria.zdzq.ad;

import com.zenreria.zdzq.base.BaseActivity;

/**
 * Ad stand-in: no ad network ships with the app, so showAd() closes the ad at once and onReady()
 * runs.
 */
public abstract class AdActivity extends BaseActivity {

    protected void showAd() {
        onReady();
    }

    protected void onReady() {
    }
}
