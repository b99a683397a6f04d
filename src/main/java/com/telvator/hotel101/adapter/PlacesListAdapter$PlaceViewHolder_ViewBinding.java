/*
 * Connects a place holder to the four text views of its row, each found by id in source. Butter
 * Knife's findRequiredViewAsType throws if one is absent or not a TextView. unbind nulls the four
 * fields and the target, so it must come after the constructor.
 */
package com.telvator.hotel101.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class PlacesListAdapter$PlaceViewHolder_ViewBinding implements Unbinder {
  private PlacesListAdapter.PlaceViewHolder target;

  @UiThread
  public PlacesListAdapter$PlaceViewHolder_ViewBinding(PlacesListAdapter.PlaceViewHolder target,
      View source) {
    this.target = target;

    target.tvHotelsTitle = Utils.findRequiredViewAsType(source, R.id.tvHotelsTitle, "field 'tvHotelsTitle'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    target.tvHotelsCount = Utils.findRequiredViewAsType(source, R.id.tvHotelsCount, "field 'tvHotelsCount'", TextView.class);
  }

  @Override
  public void unbind() {
    PlacesListAdapter.PlaceViewHolder target = this.target;
    // A repeated unbind sees the null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHotelsTitle = null;
    target.tvCity = null;
    target.tvCountry = null;
    target.tvHotelsCount = null;
  }
}
