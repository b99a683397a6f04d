/*
 * Connects a location item holder to the text and icon views of its inflated row, and lets them go
 * again. The constructor finds each view by id in source and stores it in the holder. Butter
 * Knife's findRequiredViewAsType throws if the id is missing or the view has another type. unbind
 * clears both fields and the target.
 */
package com.telvator.hotel101.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class LocationFilterAdapter$LocationFilterItemViewHolder_ViewBinding implements Unbinder {
  private LocationFilterAdapter.LocationFilterItemViewHolder target;

  @UiThread
  public LocationFilterAdapter$LocationFilterItemViewHolder_ViewBinding(
      LocationFilterAdapter.LocationFilterItemViewHolder target, View source) {
    this.target = target;

    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'mTvText'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIvIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocationFilterAdapter.LocationFilterItemViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvText = null;
    target.mIvIcon = null;
  }
}
