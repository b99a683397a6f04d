/*
 * Fills PreviousBookingFragment's srLayout, mRvBooking and mTvEmpty from a view hierarchy and
 * later clears them. The constructor must run before the fragment's onCreateViewFragment uses
 * these fields. unbind nulls the fields so the fragment keeps no view references after unbinding.
 */
package com.telvator.hotel101.fragment.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.telvator.hotel101.R;

public class PreviousBookingFragment_ViewBinding implements Unbinder {
  private PreviousBookingFragment target;

  public PreviousBookingFragment_ViewBinding(PreviousBookingFragment target, View source) {
    this.target = target;

    target.srLayout = Utils.findRequiredViewAsType(source, R.id.srLayout, "field 'srLayout'", RecyclerRefreshLayout.class);
    target.mRvBooking = Utils.findRequiredViewAsType(source, R.id.rvBooking, "field 'mRvBooking'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviousBookingFragment target = this.target;
    // Guards against double unbinding. The target is copied into a local first so the instance
    // field can be cleared before the fragment's fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srLayout = null;
    target.mRvBooking = null;
    target.mTvEmpty = null;
  }
}
