/*
 * Finds the six views of the ways layout, stores them in HotelDetailsWaysFragment's fields, and
 * clears those fields again on unbind. No click listeners are set here, so unbinding only sets the
 * fields to null.
 */
package com.telvator.hotel101.fragment.hotel_details_description;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class HotelDetailsWaysFragment_ViewBinding implements Unbinder {
  private HotelDetailsWaysFragment target;

  @UiThread
  public HotelDetailsWaysFragment_ViewBinding(HotelDetailsWaysFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the expected class.
    target.mTvRailwayText = Utils.findRequiredViewAsType(source, R.id.tvRailwayText, "field 'mTvRailwayText'", TextView.class);
    target.mLlRailway = Utils.findRequiredViewAsType(source, R.id.llRailway, "field 'mLlRailway'", LinearLayout.class);
    target.mTvAirportText = Utils.findRequiredViewAsType(source, R.id.tvAirportText, "field 'mTvAirportText'", TextView.class);
    target.mLlAirport = Utils.findRequiredViewAsType(source, R.id.llAirport, "field 'mLlAirport'", LinearLayout.class);
    target.mTvOtherText = Utils.findRequiredViewAsType(source, R.id.tvOtherText, "field 'mTvOtherText'", TextView.class);
    target.mLlOther = Utils.findRequiredViewAsType(source, R.id.llOther, "field 'mLlOther'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelDetailsWaysFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRailwayText = null;
    target.mLlRailway = null;
    target.mTvAirportText = null;
    target.mLlAirport = null;
    target.mTvOtherText = null;
    target.mLlOther = null;
  }
}
