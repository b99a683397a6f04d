/*
 * Links the ten views of a favourite-hotel row to the view holder's fields, and clears them on
 * unbind. The ten views are the image, name, star bar, rating, review text, city, card notice,
 * cost, swipe container and delete area. Each lookup is by id and requires the view to exist with
 * the stated type. Otherwise construction fails before any field after it is set.
 */
package com.telvator.hotel101.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.telvator.hotel101.R;
import com.telvator.hotel101.view.RoundRectCornerImageView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class FavAdapter$FavItemViewHolder_ViewBinding implements Unbinder {
  private FavAdapter.FavItemViewHolder target;

  public FavAdapter$FavItemViewHolder_ViewBinding(FavAdapter.FavItemViewHolder target,
      View source) {
    // The target is kept so that unbind can clear the same holder later.
    this.target = target;

    target.mIvHotelImage = Utils.findRequiredViewAsType(source, R.id.ivHotelImage, "field 'mIvHotelImage'", RoundRectCornerImageView.class);
    target.mTvHotelName = Utils.findRequiredViewAsType(source, R.id.tvHotelName, "field 'mTvHotelName'", TextView.class);
    target.mRbRating = Utils.findRequiredViewAsType(source, R.id.rbRating, "field 'mRbRating'", SimpleRatingBar.class);
    target.mTvHotelRating = Utils.findRequiredViewAsType(source, R.id.tvHotelRating, "field 'mTvHotelRating'", TextView.class);
    target.mTvReviewStatus = Utils.findRequiredViewAsType(source, R.id.tvReviewStatus, "field 'mTvReviewStatus'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'mTvCity'", TextView.class);
    target.mTvCardNeeded = Utils.findRequiredViewAsType(source, R.id.tvCardNeeded, "field 'mTvCardNeeded'", TextView.class);
    target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'mTvCost'", TextView.class);
    // The swipe container and delete area are looked up like any other view. The adapter uses them
    // for swipe state and delete clicks.
    target.mSwipeRevealLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRevealLayout'", SwipeRevealLayout.class);
    target.mLlDeleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'mLlDeleteLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FavAdapter.FavItemViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten fields are set to null, in the same order in which they were bound.
    target.mIvHotelImage = null;
    target.mTvHotelName = null;
    target.mRbRating = null;
    target.mTvHotelRating = null;
    target.mTvReviewStatus = null;
    target.mTvCity = null;
    target.mTvCardNeeded = null;
    target.mTvCost = null;
    target.mSwipeRevealLayout = null;
    target.mLlDeleteLayout = null;
  }
}
