/*
 * Connects HotelDetailsDescriptionTabFragment to its inflated layout. The constructor puts the tab
 * strip and pager into the fragment's fields and gives all four buttons click listeners that
 * forward to onViewClicked. It keeps each clicked view so that unbind can remove those listeners
 * and clear the fragment's view fields. After that the binding cannot be used again.
 */
package com.telvator.hotel101.fragment.hotel_details_description;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.telvator.hotel101.R;

public class HotelDetailsDescriptionTabFragment_ViewBinding implements Unbinder {
  private HotelDetailsDescriptionTabFragment target;

  private View btnBookingView;
  private View btnCallView;
  private View llButtonsView;
  private View btnRequestCallView;

  @UiThread
  public HotelDetailsDescriptionTabFragment_ViewBinding(final HotelDetailsDescriptionTabFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type makes the constructor
    // throw, with the field or method name in the message.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mVPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'mVPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnBooking, "method 'onViewClicked'");
    btnBookingView = view;
    // The debouncing listener drops clicks that come right after one has fired. A quick double tap
    // on call therefore starts one permission check, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCall, "method 'onViewClicked'");
    btnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llButtons, "method 'onViewClicked'");
    llButtonsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRequestCall, "method 'onViewClicked'");
    btnRequestCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelDetailsDescriptionTabFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mVPager = null;

    // Removing the listeners drops their reference to the fragment, so these views can no longer
    // call onViewClicked after unbinding.
    btnBookingView.setOnClickListener(null);
    btnBookingView = null;
    btnCallView.setOnClickListener(null);
    btnCallView = null;
    llButtonsView.setOnClickListener(null);
    llButtonsView = null;
    btnRequestCallView.setOnClickListener(null);
    btnRequestCallView = null;
  }
}
