/*
 * Assigns ReviewsFragment's seventeen view fields from the inflated layout and clears them again
 * in unbind. There are no click handlers, so unbind only nulls the fields, and it throws if the
 * bindings were already cleared.
 */
package com.telvator.hotel101.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.telvator.hotel101.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class ReviewsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, which is how a second unbind is
   * detected.
   */
  private ReviewsFragment target;

  public ReviewsFragment_ViewBinding(ReviewsFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from source or names a view of another
    // type, so the layout and these field types must match, including the rating-bar and
    // progress-bar library widgets.
    target.mRbRating = Utils.findRequiredViewAsType(source, R.id.rbRating, "field 'mRbRating'", SimpleRatingBar.class);
    target.mTvHotelName = Utils.findRequiredViewAsType(source, R.id.tvHotelName, "field 'mTvHotelName'", TextView.class);
    target.mTvHotelRating = Utils.findRequiredViewAsType(source, R.id.tvHotelRating, "field 'mTvHotelRating'", TextView.class);
    target.mPbLocation = Utils.findRequiredViewAsType(source, R.id.pbLocation, "field 'mPbLocation'", RoundCornerProgressBar.class);
    target.mPbService = Utils.findRequiredViewAsType(source, R.id.pbService, "field 'mPbService'", RoundCornerProgressBar.class);
    target.mPbValueForMoney = Utils.findRequiredViewAsType(source, R.id.pbValueForMoney, "field 'mPbValueForMoney'", RoundCornerProgressBar.class);
    target.mPbCleanness = Utils.findRequiredViewAsType(source, R.id.pbCleanness, "field 'mPbCleanness'", RoundCornerProgressBar.class);
    target.mPbQualityOfSleep = Utils.findRequiredViewAsType(source, R.id.pbQualityOfSleep, "field 'mPbQualityOfSleep'", RoundCornerProgressBar.class);
    target.mPbMeal = Utils.findRequiredViewAsType(source, R.id.pbMeal, "field 'mPbMeal'", RoundCornerProgressBar.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'mTvLocation'", TextView.class);
    target.mTvService = Utils.findRequiredViewAsType(source, R.id.tvService, "field 'mTvService'", TextView.class);
    target.mTvValueForMoney = Utils.findRequiredViewAsType(source, R.id.tvValueForMoney, "field 'mTvValueForMoney'", TextView.class);
    target.mTvCleanness = Utils.findRequiredViewAsType(source, R.id.tvCleanness, "field 'mTvCleanness'", TextView.class);
    target.mTvQualityOfSleep = Utils.findRequiredViewAsType(source, R.id.tvQualityOfSleep, "field 'mTvQualityOfSleep'", TextView.class);
    target.mTvMeal = Utils.findRequiredViewAsType(source, R.id.tvMeal, "field 'mTvMeal'", TextView.class);
    // The RecyclerView and the header container mLlValues are bound like the rest; ReviewsFragment
    // hides mLlValues when no hotel details were passed.
    target.mRvReviews = Utils.findRequiredViewAsType(source, R.id.rvReviews, "field 'mRvReviews'", RecyclerView.class);
    target.mLlValues = Utils.findRequiredViewAsType(source, R.id.llValues, "field 'mLlValues'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReviewsFragment target = this.target;
    // The target is read and cleared before the fields are nulled, so a repeated call fails here
    // rather than nulling an already unbound fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field removes the fragment's references to the old view tree.
    target.mRbRating = null;
    target.mTvHotelName = null;
    target.mTvHotelRating = null;
    target.mPbLocation = null;
    target.mPbService = null;
    target.mPbValueForMoney = null;
    target.mPbCleanness = null;
    target.mPbQualityOfSleep = null;
    target.mPbMeal = null;
    target.mTvLocation = null;
    target.mTvService = null;
    target.mTvValueForMoney = null;
    target.mTvCleanness = null;
    target.mTvQualityOfSleep = null;
    target.mTvMeal = null;
    target.mRvReviews = null;
    target.mLlValues = null;
  }
}
