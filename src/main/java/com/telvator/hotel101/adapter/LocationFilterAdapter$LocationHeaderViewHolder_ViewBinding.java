/*
 * Connects a location header holder to the single text view of its row, found by id in source, and
 * clears that reference again on unbind; the constructor has to run before unbind.
 */
package com.telvator.hotel101.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class LocationFilterAdapter$LocationHeaderViewHolder_ViewBinding implements Unbinder {
  private LocationFilterAdapter.LocationHeaderViewHolder target;

  @UiThread
  public LocationFilterAdapter$LocationHeaderViewHolder_ViewBinding(
      LocationFilterAdapter.LocationHeaderViewHolder target, View source) {
    this.target = target;

    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'mTvText'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationFilterAdapter.LocationHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of nulling the field twice.
    this.target = null;

    target.mTvText = null;
  }
}
