/*
 * Links a conference-hall row's image, name and description views to the view holder's fields, and
 * clears those fields again. The constructor looks up each view by id and fails if a required view
 * is missing or has another type. The object remembers its holder until unbind is called.
 */
package com.telvator.hotel101.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class ConferenceHallsAdapter$ConferenceHallViewHolder_ViewBinding implements Unbinder {
  private ConferenceHallsAdapter.ConferenceHallViewHolder target;

  public ConferenceHallsAdapter$ConferenceHallViewHolder_ViewBinding(ConferenceHallsAdapter.ConferenceHallViewHolder target,
      View source) {
    this.target = target;

    target.mIvHallImage = Utils.findRequiredViewAsType(source, R.id.ivHallImage, "field 'mIvHallImage'", ImageView.class);
    target.mTvHallName = Utils.findRequiredViewAsType(source, R.id.tvHallName, "field 'mTvHallName'", TextView.class);
    target.mTvHallDescription = Utils.findRequiredViewAsType(source, R.id.tvHallDescription, "field 'mTvHallDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    ConferenceHallsAdapter.ConferenceHallViewHolder target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.mIvHallImage = null;
    target.mTvHallName = null;
    target.mTvHallDescription = null;
  }
}
