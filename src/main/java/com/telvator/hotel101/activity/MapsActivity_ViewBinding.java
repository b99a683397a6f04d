/*
 * Connects MapsActivity's view fields and click handling to its layout. The constructor looks up
 * each view by id, fails with an exception if a required view is absent, stores the view in the
 * activity's field, and attaches click listeners that forward to onViewClicked. It also keeps its
 * own references to the clickable views so unbind can remove their listeners. After unbind the
 * fields are null, and a second call throws.
 */
package com.telvator.hotel101.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class MapsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private MapsActivity target;

  /**
   * These view references exist so unbind can detach the click listeners; ivCloseScreen and
   * llHotelDescr have no activity field, so these are their only references.
   */
  private View viewIvHotelImage;

  private View viewIvClose;

  private View viewLlReviews;

  private View viewIvCloseScreen;

  private View viewLlHotelDescr;

  @UiThread
  public MapsActivity_ViewBinding(MapsActivity target) {
    // Binds against the window's decor view, so lookups cover the whole content set by
    // setContentView; it must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapsActivity_ViewBinding(final MapsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivHotelImage, "field 'mIvHotelImage' and method 'onViewClicked'");
    target.mIvHotelImage = Utils.castView(view, R.id.ivHotelImage, "field 'mIvHotelImage'", ImageView.class);
    viewIvHotelImage = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap does not open two details screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvHotelName = Utils.findRequiredViewAsType(source, R.id.tvHotelName, "field 'mTvHotelName'", TextView.class);
    target.mRbRating = Utils.findRequiredViewAsType(source, R.id.rbRating, "field 'mRbRating'", SimpleRatingBar.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.ivClose, "field 'mIvClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvHotelRating = Utils.findRequiredViewAsType(source, R.id.tvHotelRating, "field 'mTvHotelRating'", TextView.class);
    target.mTvReviewStatus = Utils.findRequiredViewAsType(source, R.id.tvReviewStatus, "field 'mTvReviewStatus'", TextView.class);
    // llReviews also gets a listener, but onViewClicked has no case for its id, so its taps have
    // no effect.
    view = Utils.findRequiredView(source, R.id.llReviews, "field 'mLlReviews' and method 'onViewClicked'");
    target.mLlReviews = Utils.castView(view, R.id.llReviews, "field 'mLlReviews'", LinearLayout.class);
    viewLlReviews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCardNeeded = Utils.findRequiredViewAsType(source, R.id.tvCardNeeded, "field 'mTvCardNeeded'", TextView.class);
    target.mTvCenterDistance = Utils.findRequiredViewAsType(source, R.id.tvCenterDistance, "field 'mTvCenterDistance'", TextView.class);
    target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'mTvCost'", TextView.class);
    target.mCvMarkerInfo = Utils.findRequiredViewAsType(source, R.id.cvMarkerInfo, "field 'mCvMarkerInfo'", CardView.class);
    // These two views are only click targets, so no field of the activity receives them.
    view = Utils.findRequiredView(source, R.id.ivCloseScreen, "method 'onViewClicked'");
    viewIvCloseScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHotelDescr, "method 'onViewClicked'");
    viewLlHotelDescr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MapsActivity target = this.target;
    // unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHotelImage = null;
    target.mTvHotelName = null;
    target.mRbRating = null;
    target.mIvClose = null;
    target.mTvHotelRating = null;
    target.mTvReviewStatus = null;
    target.mLlReviews = null;
    target.mTvCardNeeded = null;
    target.mTvCenterDistance = null;
    target.mTvCost = null;
    target.mCvMarkerInfo = null;

    // Removes the listeners so the views no longer hold the anonymous listeners, which keep a
    // reference to the activity.
    viewIvHotelImage.setOnClickListener(null);
    viewIvHotelImage = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewLlReviews.setOnClickListener(null);
    viewLlReviews = null;
    viewIvCloseScreen.setOnClickListener(null);
    viewIvCloseScreen = null;
    viewLlHotelDescr.setOnClickListener(null);
    viewLlHotelDescr = null;
  }
}
