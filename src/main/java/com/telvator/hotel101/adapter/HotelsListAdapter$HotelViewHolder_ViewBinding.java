/*
 * Connects a hotel list row's view holder to the views in its inflated layout. The constructor
 * looks up each of the 23 widgets by id and stores it in the matching holder field, and unbind
 * sets those same fields back to null. The holder is kept in target between the two calls, so
 * unbind can succeed only once per binding.
 */
package com.telvator.hotel101.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;
import com.telvator.hotel101.view.RoundRectCornerImageView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

/**
 * Implements the Unbinder contract, so whoever creates this binding can later release the holder's
 * view references by calling unbind.
 */
public class HotelsListAdapter$HotelViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that is being filled; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private HotelsListAdapter.HotelViewHolder target;

  /**
   * Each findRequiredViewAsType call searches source for the id and casts the view to the given
   * class. If the view is absent or of another type, it fails with an exception whose message
   * includes the quoted field description, so the row layout must contain every id listed here.
   */
  public HotelsListAdapter$HotelViewHolder_ViewBinding(HotelsListAdapter.HotelViewHolder target,
      View source) {
    this.target = target;

    target.mRbRating = Utils.findRequiredViewAsType(source, R.id.rbRating, "field 'mRbRating'", SimpleRatingBar.class);
    target.mTvHotelName = Utils.findRequiredViewAsType(source, R.id.tvHotelName, "field 'mTvHotelName'", TextView.class);
    target.mTvHotelRating = Utils.findRequiredViewAsType(source, R.id.tvHotelRating, "field 'mTvHotelRating'", TextView.class);
    target.mIvHotel = Utils.findRequiredViewAsType(source, R.id.ivHotel, "field 'mIvHotel'", RoundRectCornerImageView.class);
    target.mLlDiscount = Utils.findRequiredViewAsType(source, R.id.llDiscount, "field 'mLlDiscount'", LinearLayout.class);
    target.mTvDiscountSize = Utils.findRequiredViewAsType(source, R.id.tvDiscountSize, "field 'mTvDiscountSize'", TextView.class);
    target.mIvAddToFav = Utils.findRequiredViewAsType(source, R.id.ivAddToFav, "field 'mIvAddToFav'", ImageView.class);
    target.mIvCall = Utils.findRequiredViewAsType(source, R.id.ivCall, "field 'mIvCall'", ImageView.class);
    target.mTvCityDistance = Utils.findRequiredViewAsType(source, R.id.tvCityDistance, "field 'mTvCityDistance'", TextView.class);
    target.mTvDistanceToSubway = Utils.findRequiredViewAsType(source, R.id.tvDistanceToSubway, "field 'mTvDistanceToSubway'", TextView.class);
    target.mTvVisitorsWathing = Utils.findRequiredViewAsType(source, R.id.tvVisitorsWathing, "field 'mTvVisitorsWathing'", TextView.class);
    target.mTvFreeNumbers = Utils.findRequiredViewAsType(source, R.id.tvFreeNumbers, "field 'mTvFreeNumbers'", TextView.class);
    target.mTvLastBooking = Utils.findRequiredViewAsType(source, R.id.tvLastBooking, "field 'mTvLastBooking'", TextView.class);
    target.mTvSecretCost = Utils.findRequiredViewAsType(source, R.id.tvSecretCost, "field 'mTvSecretCost'", TextView.class);
    target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'mTvCost'", TextView.class);
    target.mLlSecretCost = Utils.findRequiredViewAsType(source, R.id.llSecretCost, "field 'mLlSecretCost'", LinearLayout.class);
    target.mLlService = Utils.findRequiredViewAsType(source, R.id.llService, "field 'mLlService'", LinearLayout.class);
    target.mLlFav = Utils.findRequiredViewAsType(source, R.id.llFav, "field 'mLlFav'", LinearLayout.class);
    target.mLlNowWatching = Utils.findRequiredViewAsType(source, R.id.llNowWatching, "field 'mLlNowWatching'", LinearLayout.class);
    target.mLlLastRooms = Utils.findRequiredViewAsType(source, R.id.llLastRooms, "field 'mLlLastRooms'", LinearLayout.class);
    target.mLlLastReservation = Utils.findRequiredViewAsType(source, R.id.llLastReservation, "field 'mLlLastReservation'", LinearLayout.class);
    target.llSubway = Utils.findRequiredViewAsType(source, R.id.llSubway, "field 'llSubway'", LinearLayout.class);
    target.mLlRating = Utils.findRequiredViewAsType(source, R.id.llRating, "field 'mLlRating'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotelsListAdapter.HotelViewHolder target = this.target;
    // A second unbind is reported as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means this binding no longer keeps the holder reachable.
    this.target = null;

    // Dropping every view reference lets the row's views be collected even if the holder object
    // itself lives on.
    target.mRbRating = null;
    target.mTvHotelName = null;
    target.mTvHotelRating = null;
    target.mIvHotel = null;
    target.mLlDiscount = null;
    target.mTvDiscountSize = null;
    target.mIvAddToFav = null;
    target.mIvCall = null;
    target.mTvCityDistance = null;
    target.mTvDistanceToSubway = null;
    target.mTvVisitorsWathing = null;
    target.mTvFreeNumbers = null;
    target.mTvLastBooking = null;
    target.mTvSecretCost = null;
    target.mTvCost = null;
    target.mLlSecretCost = null;
    target.mLlService = null;
    target.mLlFav = null;
    target.mLlNowWatching = null;
    target.mLlLastRooms = null;
    target.mLlLastReservation = null;
    target.llSubway = null;
    target.mLlRating = null;
  }
}
