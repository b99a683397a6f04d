/*
 * Connects a review holder to seven row views: name, rating, date, the positive and negative
 * texts, and the two layouts that wrap those texts. The constructor finds each one by id in
 * source, and Butter Knife's findRequiredViewAsType throws if any is absent or of another type.
 * unbind nulls every field and the target, so it must follow the constructor and run only once.
 */
package com.telvator.hotel101.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class ReviewsAdapter$ReviewViewHolder_ViewBinding implements Unbinder {
  private ReviewsAdapter.ReviewViewHolder target;

  @UiThread
  public ReviewsAdapter$ReviewViewHolder_ViewBinding(ReviewsAdapter.ReviewViewHolder target,
      View source) {
    this.target = target;

    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
    target.mTvUserRating = Utils.findRequiredViewAsType(source, R.id.tvUserRating, "field 'mTvUserRating'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mTvPositiveText = Utils.findRequiredViewAsType(source, R.id.tvPositiveText, "field 'mTvPositiveText'", TextView.class);
    target.mTvNegativeText = Utils.findRequiredViewAsType(source, R.id.tvNegativeText, "field 'mTvNegativeText'", TextView.class);
    target.mLlPositive = Utils.findRequiredViewAsType(source, R.id.llPositive, "field 'mLlPositive'", LinearLayout.class);
    target.mLlNegative = Utils.findRequiredViewAsType(source, R.id.llNegative, "field 'mLlNegative'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReviewsAdapter.ReviewViewHolder target = this.target;
    // A repeated unbind sees the null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUserName = null;
    target.mTvUserRating = null;
    target.mTvDate = null;
    target.mTvPositiveText = null;
    target.mTvNegativeText = null;
    target.mLlPositive = null;
    target.mLlNegative = null;
  }
}
