/*
 * Butter Knife binding for HotelDetailsBusinessFragment. The constructor assigns the
 * conference-hall RecyclerView and the empty-state label from the inflated layout, and unbind sets
 * both to null.
 */
package com.telvator.hotel101.fragment.hotel_details_description;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class HotelDetailsBusinessFragment_ViewBinding implements Unbinder {
  private HotelDetailsBusinessFragment target;

  public HotelDetailsBusinessFragment_ViewBinding(HotelDetailsBusinessFragment target,
      View source) {
    this.target = target;

    // Throws if the id is absent from source or the view found is not a RecyclerView.
    target.mRvConferenceHalls = Utils.findRequiredViewAsType(source, R.id.rvConferenceHalls, "field 'mRvConferenceHalls'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelDetailsBusinessFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvConferenceHalls = null;
    target.mTvEmpty = null;
  }
}
