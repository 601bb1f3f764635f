/*
 * Binds Tab5Frament's views to an inflated root. The constructor looks up each required view by id
 * and casts it into the fragment's field. For the six image buttons and the "more" text it also
 * installs a DebouncingOnClickListener that forwards to the fragment's onClick. ylzj and rv are
 * bound as fields only. unbind does nothing, so fields and listeners stay set afterward.
 */
package com.zenreria.zdzq.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.main.res.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Tab5Frament_ViewBinding implements Unbinder {
    @UiThread
    public Tab5Frament_ViewBinding(Tab5Frament tab5Frament, View view) {
        // findRequiredView throws if the id is absent from the root, and the description string
        // goes into that error message.
        View qib1View = Utils.findRequiredView(view, R.id.qib1, "field 'qib1' and method 'onClick'");
        // castView checks the found view against the expected class and throws on a mismatch.
        tab5Frament.qib1 = Utils.castView(qib1View, R.id.qib1, "field 'qib1'", QMUIAlphaImageButton.class);
        // The debouncing listener ignores clicks arriving right after an accepted one. It passes
        // the clicked view on, so onClick's switch on getId chooses the index.
        qib1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                tab5Frament.onClick(view2);
            }
        });
        View qib2View = Utils.findRequiredView(view, R.id.qib2, "field 'qib2' and method 'onClick'");
        tab5Frament.qib2 = Utils.castView(qib2View, R.id.qib2, "field 'qib2'", QMUIAlphaImageButton.class);
        qib2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                tab5Frament.onClick(view2);
            }
        });
        View qib3View = Utils.findRequiredView(view, R.id.qib3, "field 'qib3' and method 'onClick'");
        tab5Frament.qib3 = Utils.castView(qib3View, R.id.qib3, "field 'qib3'", QMUIAlphaImageButton.class);
        qib3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                tab5Frament.onClick(view2);
            }
        });
        View qib4View = Utils.findRequiredView(view, R.id.qib4, "field 'qib4' and method 'onClick'");
        tab5Frament.qib4 = Utils.castView(qib4View, R.id.qib4, "field 'qib4'", QMUIAlphaImageButton.class);
        qib4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                tab5Frament.onClick(view2);
            }
        });
        View qib5View = Utils.findRequiredView(view, R.id.qib5, "field 'qib5' and method 'onClick'");
        tab5Frament.qib5 = Utils.castView(qib5View, R.id.qib5, "field 'qib5'", QMUIAlphaImageButton.class);
        qib5View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                tab5Frament.onClick(view2);
            }
        });
        View qib6View = Utils.findRequiredView(view, R.id.qib6, "field 'qib6' and method 'onClick'");
        tab5Frament.qib6 = Utils.castView(qib6View, R.id.qib6, "field 'qib6'", QMUIAlphaImageButton.class);
        qib6View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                tab5Frament.onClick(view2);
            }
        });
        // Looked up and cast in one call; no click listener, since ylzj is not among onClick's
        // ids.
        tab5Frament.ylzj = Utils.findRequiredViewAsType(view, R.id.ylzj, "field 'ylzj'", TextView.class);
        View moreView = Utils.findRequiredView(view, R.id.more, "field 'more' and method 'onClick'");
        tab5Frament.more = Utils.castView(moreView, R.id.more, "field 'more'", TextView.class);
        // Same forwarding as the buttons; onClick maps this id to index 6.
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                tab5Frament.onClick(view2);
            }
        });
        // Tab5Frament.init dereferences rv for its layout manager and adapter, so it relies on
        // this assignment having already run.
        tab5Frament.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
