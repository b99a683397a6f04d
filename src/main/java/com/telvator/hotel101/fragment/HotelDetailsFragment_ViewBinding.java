/*
 * Wires the hotel details screen's views into a HotelDetailsFragment and later tears that wiring
 * down. The constructor finds each view by resource id under the given root, casts it to the
 * field's type and stores it on the fragment. For clickable views it also installs a debouncing
 * listener that forwards to a no-argument handler on the fragment. Views that carry a listener are
 * kept in this object's own fields so unbind can detach them. Construct once after the layout
 * exists, then call unbind exactly once; a second unbind throws.
 */
package com.telvator.hotel101.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;
import com.telvator.hotel101.view.DetailsImagePager;
import com.google.android.gms.maps.MapView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.apmem.tools.layouts.FlowLayout;

public class HotelDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, which also marks the bindings as
   * cleared.
   */
  private HotelDetailsFragment target;

  /**
   * Each m...View field holds a view that got a click listener, so unbind can remove it. The
   * arrive, departure, reviews, back arrow and fav views are the same objects as fragment fields.
   * The request-call, call, attention, description, map container and guests picker views exist
   * only here.
   */
  private View mArriveView;

  private View mDepartureView;

  private View mReviewsView;

  private View mBackArrowView;

  private View mFavView;

  private View mRequestCallView;

  private View mCallView;

  private View mAttentionView;

  private View mDescriptionView;

  private View mMapContainerView;

  private View mGuestsPickerView;

  /**
   * source must be the inflated root holding every id used below. Utils throws
   * IllegalStateException, quoting the description string, when an id is missing or a view has the
   * wrong class. A layout change that drops or retypes any of these views therefore fails here at
   * bind time instead of leaving a null field.
   */
  public HotelDetailsFragment_ViewBinding(final HotelDetailsFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a listener, so one
    // instance is cast, stored and given the listener.
    View view;
    target.mPagerDetails = Utils.findRequiredViewAsType(source, R.id.pagerDetails, "field 'mPagerDetails'", DetailsImagePager.class);
    target.mTvHotelName = Utils.findRequiredViewAsType(source, R.id.tvHotelName, "field 'mTvHotelName'", TextView.class);
    target.mTvHotelRating = Utils.findRequiredViewAsType(source, R.id.tvHotelRating, "field 'mTvHotelRating'", TextView.class);
    target.mRbRating = Utils.findRequiredViewAsType(source, R.id.rbRating, "field 'mRbRating'", SimpleRatingBar.class);
    target.mTvHotelOldCost = Utils.findRequiredViewAsType(source, R.id.tvHotelOldCost, "field 'mTvHotelOldCost'", TextView.class);
    target.mHotelDiscountCost = Utils.findRequiredViewAsType(source, R.id.hotelDiscountCost, "field 'mHotelDiscountCost'", TextView.class);
    target.mTvNowWatching = Utils.findRequiredViewAsType(source, R.id.tvNowWatching, "field 'mTvNowWatching'", TextView.class);
    target.mTvLastBooking = Utils.findRequiredViewAsType(source, R.id.tvLastBooking, "field 'mTvLastBooking'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvSubway = Utils.findRequiredViewAsType(source, R.id.tvSubway, "field 'mTvSubway'", TextView.class);
    target.mTvAirport = Utils.findRequiredViewAsType(source, R.id.tvAirport, "field 'mTvAirport'", TextView.class);
    target.mTvReviewsCount = Utils.findRequiredViewAsType(source, R.id.tvReviewsCount, "field 'mTvReviewsCount'", TextView.class);
    // The MapView is only stored; this binding forwards none of the map's lifecycle calls to it.
    target.mvMap = Utils.findRequiredViewAsType(source, R.id.mvMap, "field 'mvMap'", MapView.class);
    target.mTvArrivalDay = Utils.findRequiredViewAsType(source, R.id.tvArrivalDay, "field 'mTvArrivalDay'", TextView.class);
    target.mTvArrivalDayOfWeek = Utils.findRequiredViewAsType(source, R.id.tvArrivalDayOfWeek, "field 'mTvArrivalDayOfWeek'", TextView.class);
    target.mTvArrivalMonth = Utils.findRequiredViewAsType(source, R.id.tvArrivalMonth, "field 'mTvArrivalMonth'", TextView.class);
    target.mLlRooms = Utils.findRequiredViewAsType(source, R.id.llRooms, "field 'mLlRooms'", LinearLayout.class);
    target.mIvWatching = Utils.findRequiredViewAsType(source, R.id.ivWatching, "field 'mIvWatching'", ImageView.class);
    target.mIvSubway = Utils.findRequiredViewAsType(source, R.id.ivSubway, "field 'mIvSubway'", ImageView.class);
    target.mIvAirport = Utils.findRequiredViewAsType(source, R.id.ivAirport, "field 'mIvAirport'", ImageView.class);
    target.mIvReviews = Utils.findRequiredViewAsType(source, R.id.ivReviews, "field 'mIvReviews'", ImageView.class);
    target.mTvBookingWithoutCard = Utils.findRequiredViewAsType(source, R.id.tvBookingWithoutCard, "field 'mTvBookingWithoutCard'", TextView.class);
    target.mLlArrivalDate = Utils.findRequiredViewAsType(source, R.id.llArrivalDate, "field 'mLlArrivalDate'", LinearLayout.class);
    // The description names both the field and the handler, so an error message points at both
    // uses of this id. castView then checks that the same instance is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.llArrive, "field 'mLlArrive' and method 'onArriveClicked'");
    target.mLlArrive = Utils.castView(view, R.id.llArrive, "field 'mLlArrive'", LinearLayout.class);
    mArriveView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous
    // debounced click is released on the main thread, so a quick double tap calls onArriveClicked
    // once. The anonymous class captures the final target parameter, which is why unbind must
    // clear this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArriveClicked();
      }
    });
    target.mTvDepartureDay = Utils.findRequiredViewAsType(source, R.id.tvDepartureDay, "field 'mTvDepartureDay'", TextView.class);
    target.mTvDepartureDayOfWeek = Utils.findRequiredViewAsType(source, R.id.tvDepartureDayOfWeek, "field 'mTvDepartureDayOfWeek'", TextView.class);
    target.mTvDepartureMonth = Utils.findRequiredViewAsType(source, R.id.tvDepartureMonth, "field 'mTvDepartureMonth'", TextView.class);
    target.mLlDepartureDate = Utils.findRequiredViewAsType(source, R.id.llDepartureDate, "field 'mLlDepartureDate'", LinearLayout.class);
    // Same pattern as the arrival row: one lookup serves the fragment field, the stored reference
    // and the listener for onDepartureClicked.
    view = Utils.findRequiredView(source, R.id.llDeparture, "field 'mLlDeparture' and method 'onDepartureClicked'");
    target.mLlDeparture = Utils.castView(view, R.id.llDeparture, "field 'mLlDeparture'", LinearLayout.class);
    mDepartureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDepartureClicked();
      }
    });
    target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.ivPhone, "field 'mIvPhone'", ImageView.class);
    target.mTvAdultsCount = Utils.findRequiredViewAsType(source, R.id.tvAdultsCount, "field 'mTvAdultsCount'", TextView.class);
    target.mTvChildrenCount = Utils.findRequiredViewAsType(source, R.id.tvChildrenCount, "field 'mTvChildrenCount'", TextView.class);
    target.mTvAdultsTitle = Utils.findRequiredViewAsType(source, R.id.tvAdultsTitle, "field 'mTvAdultsTitle'", TextView.class);
    target.mTvChildTitle = Utils.findRequiredViewAsType(source, R.id.tvChildTitle, "field 'mTvChildTitle'", TextView.class);
    // The reviews row follows the same field-plus-handler pattern; its fragment field is
    // llReviews, and the description string uses that same name.
    view = Utils.findRequiredView(source, R.id.llReviews, "field 'llReviews' and method 'onReviewsClicked'");
    target.llReviews = Utils.castView(view, R.id.llReviews, "field 'llReviews'", LinearLayout.class);
    mReviewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReviewsClicked();
      }
    });
    target.mLlSubway = Utils.findRequiredViewAsType(source, R.id.llSubway, "field 'mLlSubway'", LinearLayout.class);
    target.mLlAirport = Utils.findRequiredViewAsType(source, R.id.llAirport, "field 'mLlAirport'", LinearLayout.class);
    // The app bar and toolbar are only stored, with no listener, so unbind only needs to null
    // their fields.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.main_appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'mToolbar'", Toolbar.class);
    // The back arrow is stored and clickable; taps reach onBackArrowClicked through the same
    // debounce as every other listener here.
    view = Utils.findRequiredView(source, R.id.ivBackArrow, "field 'mIvBackArrow' and method 'onBackArrowClicked'");
    target.mIvBackArrow = Utils.castView(view, R.id.ivBackArrow, "field 'mIvBackArrow'", ImageView.class);
    mBackArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlNowWatching = Utils.findRequiredViewAsType(source, R.id.llNowWatching, "field 'mLlNowWatching'", LinearLayout.class);
    target.mLlAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'mLlAddress'", LinearLayout.class);
    target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'mLlPhone'", LinearLayout.class);
    target.mLlServices = Utils.findRequiredViewAsType(source, R.id.llServices, "field 'mLlServices'", FlowLayout.class);
    target.mLlRating = Utils.findRequiredViewAsType(source, R.id.llRating, "field 'mLlRating'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivFav, "field 'mIvFav' and method 'onFavClicked'");
    target.mIvFav = Utils.castView(view, R.id.ivFav, "field 'mIvFav'", ImageView.class);
    mFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavClicked();
      }
    });
    target.mLlNoRooms = Utils.findRequiredViewAsType(source, R.id.llNoRooms, "field 'mLlNoRooms'", LinearLayout.class);
    target.mLlServiceContainer = Utils.findRequiredViewAsType(source, R.id.llServicesContainer, "field 'mLlServiceContainer'", LinearLayout.class);
    // Method-only binding: no fragment field receives this button, so the view lives only in
    // mRequestCallView, and the description mentions only the method.
    view = Utils.findRequiredView(source, R.id.btnRequestCall, "method 'requestCall'");
    mRequestCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestCall();
      }
    });
    // The same method-only pattern repeats for the call button and the attention, description, map
    // and guests-picker rows. Each handler takes no argument, so the clicked view is not passed
    // on.
    view = Utils.findRequiredView(source, R.id.btnCall, "method 'onCallClicked'");
    mCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llAttention, "method 'onAttentionClicked'");
    mAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttentionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDescription, "method 'onDescriptionClicked'");
    mDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMapContainer, "method 'onMapClicked'");
    mMapContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llGuestsPicker, "method 'onGuestsPickerCalled'");
    mGuestsPickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuestsPickerCalled();
      }
    });
  }

  /**
   * Releases every reference made by the constructor. target is read into a local because
   * this.target is set to null before the fragment fields are cleared.
   */
  @Override
  public void unbind() {
    HotelDetailsFragment target = this.target;
    // After the first call target is null, so a second call always ends here; each binding allows
    // a single unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment fields lets the old view tree be collected while the fragment object
    // itself lives on. Any fragment code that touches these fields after unbind sees null.
    target.mPagerDetails = null;
    target.mTvHotelName = null;
    target.mTvHotelRating = null;
    target.mRbRating = null;
    target.mTvHotelOldCost = null;
    target.mHotelDiscountCost = null;
    target.mTvNowWatching = null;
    target.mTvLastBooking = null;
    target.mTvAddress = null;
    target.mTvPhone = null;
    target.mTvSubway = null;
    target.mTvAirport = null;
    target.mTvReviewsCount = null;
    target.mvMap = null;
    target.mTvArrivalDay = null;
    target.mTvArrivalDayOfWeek = null;
    target.mTvArrivalMonth = null;
    target.mLlRooms = null;
    target.mIvWatching = null;
    target.mIvSubway = null;
    target.mIvAirport = null;
    target.mIvReviews = null;
    target.mTvBookingWithoutCard = null;
    target.mLlArrivalDate = null;
    target.mLlArrive = null;
    target.mTvDepartureDay = null;
    target.mTvDepartureDayOfWeek = null;
    target.mTvDepartureMonth = null;
    target.mLlDepartureDate = null;
    target.mLlDeparture = null;
    target.mIvPhone = null;
    target.mTvAdultsCount = null;
    target.mTvChildrenCount = null;
    target.mTvAdultsTitle = null;
    target.mTvChildTitle = null;
    target.llReviews = null;
    target.mLlSubway = null;
    target.mLlAirport = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mIvBackArrow = null;
    target.mTvTitle = null;
    target.mLlNowWatching = null;
    target.mLlAddress = null;
    target.mLlPhone = null;
    target.mLlServices = null;
    target.mLlRating = null;
    target.mIvFav = null;
    target.mLlNoRooms = null;
    target.mLlServiceContainer = null;

    // Removing each listener drops the anonymous object that captured the fragment, so the views
    // no longer keep it reachable. The constructor set every one of these fields, so none is null
    // on the first unbind.
    mArriveView.setOnClickListener(null);
    mArriveView = null;
    mDepartureView.setOnClickListener(null);
    mDepartureView = null;
    mReviewsView.setOnClickListener(null);
    mReviewsView = null;
    mBackArrowView.setOnClickListener(null);
    mBackArrowView = null;
    mFavView.setOnClickListener(null);
    mFavView = null;
    mRequestCallView.setOnClickListener(null);
    mRequestCallView = null;
    mCallView.setOnClickListener(null);
    mCallView = null;
    mAttentionView.setOnClickListener(null);
    mAttentionView = null;
    mDescriptionView.setOnClickListener(null);
    mDescriptionView = null;
    mMapContainerView.setOnClickListener(null);
    mMapContainerView = null;
    mGuestsPickerView.setOnClickListener(null);
    mGuestsPickerView = null;
  }
}
