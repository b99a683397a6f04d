/*
 * Binds FutureBookingFragment to its inflated layout with ButterKnife. The constructor finds the
 * refresh layout, the booking list and the empty-state text in the source view and writes them
 * into the fragment's package-visible fields. unbind sets those fields back to null. Each lookup
 * is required, so a layout lacking any of these ids fails as soon as binding runs.
 */
package com.telvator.hotel101.fragment.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.telvator.hotel101.R;

public class FutureBookingFragment_ViewBinding implements Unbinder {
  private FutureBookingFragment target;

  public FutureBookingFragment_ViewBinding(FutureBookingFragment target, View source) {
    this.target = target;

    target.srLayout = Utils.findRequiredViewAsType(source, R.id.srLayout, "field 'srLayout'", RecyclerRefreshLayout.class);
    target.mRvBooking = Utils.findRequiredViewAsType(source, R.id.rvBooking, "field 'mRvBooking'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    FutureBookingFragment target = this.target;
    // Binding is single-use: the first unbind nulls target, so a second call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srLayout = null;
    target.mRvBooking = null;
    target.mTvEmpty = null;
  }
}
