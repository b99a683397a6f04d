/*
 * Binds the tab strip, the pager and the sign-in panel into the fragment's fields, and routes
 * btnAuth clicks to onAuthClicked. unbind clears the fields, detaches the click listener, and
 * throws if called twice.
 */
package com.telvator.hotel101.fragment.booking;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.telvator.hotel101.R;

public class BookingTabFragment_ViewBinding implements Unbinder {
    private BookingTabFragment target;

    /**
     * The button is kept so that unbind can remove the click listener from the same view it was
     * set on.
     */
    private View view2131296317;

    public BookingTabFragment_ViewBinding(final BookingTabFragment target, View source) {
        this.target = target;

        View view;
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
        target.mVPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'mVPager'", ViewPager.class);
        target.mLlAuth = Utils.findRequiredViewAsType(source, R.id.llAuth, "field 'mLlAuth'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnAuth, "method 'onAuthClicked'");
        view2131296317 = view;
        // Butter Knife's debouncing listener drops rapid repeated clicks, so onAuthClicked is not
        // fired several times by one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAuthClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BookingTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabs = null;
        target.mVPager = null;
        target.mLlAuth = null;

        // Removing the listener drops the anonymous class's reference to the fragment held by the
        // button.
        view2131296317.setOnClickListener(null);
        view2131296317 = null;
    }
}
