/*
 * Attaches FilterFragment to its layout through ButterKnife. The constructor finds 22 views and
 * stores them in the fragment's fields. It gives 14 views, 13 with fields plus the close icon, a
 * debounced click listener that forwards the tapped view to the fragment's single onViewClicked
 * handler. Each clickable view is also kept in a private field here so unbind can remove its
 * listener. unbind then nulls the fragment fields and those private references.
 */
package com.telvator.hotel101.fragment.filters;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.telvator.hotel101.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.xw.repo.BubbleSeekBar;

public class FilterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null, which marks the binding as
   * used up.
   */
  private FilterFragment target;

  /**
   * Private copies of each clickable view, held only so unbind can detach its listener. ivClose
   * has no fragment field at all and is reachable only through closeView.
   */
  private View mealTypeView;
  private View locationView;
  private View hotelTypeView;
  private View serviceView;
  private View bookingTermsView;
  private View airportsView;
  private View railwayStationsView;
  private View clearFiltersView;
  private View applyFiltersView;
  private View attractionView;
  private View streetsView;
  private View hotelChainsView;
  private View hotelsOnMapView;
  private View closeView;

  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    // Shared scratch variable: each clickable view is looked up untyped, cast for the field, then
    // reused to attach the listener and saved in its private field.
    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent from
    // the layout or the view has another type, so every listed id must exist.
    target.mTvAvailable = Utils.findRequiredViewAsType(source, R.id.tvAvailable, "field 'mTvAvailable'", TextView.class);
    target.mTvCostsRange = Utils.findRequiredViewAsType(source, R.id.tvCostsRange, "field 'mTvCostsRange'", TextView.class);
    target.mSeekBarCost = Utils.findRequiredViewAsType(source, R.id.seekBarCost, "field 'mSeekBarCost'", CrystalRangeSeekbar.class);
    target.mTvLeftCost = Utils.findRequiredViewAsType(source, R.id.tvLeftCost, "field 'mTvLeftCost'", TextView.class);
    target.mTvRightCost = Utils.findRequiredViewAsType(source, R.id.tvRightCost, "field 'mTvRightCost'", TextView.class);
    target.mRbStars = Utils.findRequiredViewAsType(source, R.id.rbStars, "field 'mRbStars'", SimpleRatingBar.class);
    target.mSeekBarReviews = Utils.findRequiredViewAsType(source, R.id.seekBarReviews, "field 'mSeekBarReviews'", BubbleSeekBar.class);
    target.mChbWithDiscounts = Utils.findRequiredViewAsType(source, R.id.chbWithDiscounts, "field 'mChbWithDiscounts'", AppCompatCheckBox.class);
    // For clickable views the view is fetched once as a plain View and then cast, so the typed
    // field and the listener share the same instance. The description names both the field and the
    // method for error messages.
    view = Utils.findRequiredView(source, R.id.llMealType, "field 'mLlMealType' and method 'onViewClicked'");
    target.mLlMealType = Utils.castView(view, R.id.llMealType, "field 'mLlMealType'", LinearLayout.class);
    mealTypeView = view;
    // The debouncing listener ignores any further click, on this or another debounced view, until
    // the main thread has run the re-enable step posted by the first click. A quick double tap
    // therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on; all 14 sources share this one method, so onViewClicked
        // must tell them apart by that argument.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLocation, "field 'mLlLocation' and method 'onViewClicked'");
    target.mLlLocation = Utils.castView(view, R.id.llLocation, "field 'mLlLocation'", LinearLayout.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHotelType, "field 'mLlHotelType' and method 'onViewClicked'");
    target.mLlHotelType = Utils.castView(view, R.id.llHotelType, "field 'mLlHotelType'", LinearLayout.class);
    hotelTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llService, "field 'mLlService' and method 'onViewClicked'");
    target.mLlService = Utils.castView(view, R.id.llService, "field 'mLlService'", LinearLayout.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBookingTerms, "field 'mLlBookingTerms' and method 'onViewClicked'");
    target.mLlBookingTerms = Utils.castView(view, R.id.llBookingTerms, "field 'mLlBookingTerms'", LinearLayout.class);
    bookingTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAirports, "field 'mLlAirports' and method 'onViewClicked'");
    target.mLlAirports = Utils.castView(view, R.id.llAirports, "field 'mLlAirports'", LinearLayout.class);
    airportsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRailwayStations, "field 'mLlRailwayStations' and method 'onViewClicked'");
    target.mLlRailwayStations = Utils.castView(view, R.id.llRailwayStations, "field 'mLlRailwayStations'", LinearLayout.class);
    railwayStationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The Clear and Apply buttons route to the same onViewClicked as the filter rows, not to
    // handlers of their own.
    view = Utils.findRequiredView(source, R.id.btnClearFilters, "field 'mBtnClearFilters' and method 'onViewClicked'");
    target.mBtnClearFilters = Utils.castView(view, R.id.btnClearFilters, "field 'mBtnClearFilters'", Button.class);
    clearFiltersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnApplyFilters, "field 'mBtnApplyFilters' and method 'onViewClicked'");
    target.mBtnApplyFilters = Utils.castView(view, R.id.btnApplyFilters, "field 'mBtnApplyFilters'", Button.class);
    applyFiltersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLlButtons is only looked up and not made clickable, so it has no private view field and
    // unbind just nulls it.
    target.mLlButtons = Utils.findRequiredViewAsType(source, R.id.llButtons, "field 'mLlButtons'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llAttraction, "field 'mLlAttraction' and method 'onViewClicked'");
    target.mLlAttraction = Utils.castView(view, R.id.llAttraction, "field 'mLlAttraction'", LinearLayout.class);
    attractionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llStreets, "field 'mLlStreets' and method 'onViewClicked'");
    target.mLlStreets = Utils.castView(view, R.id.llStreets, "field 'mLlStreets'", LinearLayout.class);
    streetsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHotelChairs, "field 'mLlHotelChains' and method 'onViewClicked'");
    target.mLlHotelChains = Utils.castView(view, R.id.llHotelChairs, "field 'mLlHotelChains'", LinearLayout.class);
    hotelChainsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHotelsOnMap, "field 'mLlHotelsOnMap' and method 'onViewClicked'");
    target.mLlHotelsOnMap = Utils.castView(view, R.id.llHotelsOnMap, "field 'mLlHotelsOnMap'", LinearLayout.class);
    hotelsOnMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close icon is bound only for its click, so it is stored solely in closeView. A layout
    // without ivClose still fails this required lookup.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target first means a second unbind throws instead of
    // running again on the same fragment.
    FilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's references lets the views be released even while the fragment object
    // lives on.
    target.mTvAvailable = null;
    target.mTvCostsRange = null;
    target.mSeekBarCost = null;
    target.mTvLeftCost = null;
    target.mTvRightCost = null;
    target.mRbStars = null;
    target.mSeekBarReviews = null;
    target.mChbWithDiscounts = null;
    target.mLlMealType = null;
    target.mLlLocation = null;
    target.mLlHotelType = null;
    target.mLlService = null;
    target.mLlBookingTerms = null;
    target.mLlAirports = null;
    target.mLlRailwayStations = null;
    target.mBtnClearFilters = null;
    target.mBtnApplyFilters = null;
    target.mLlButtons = null;
    target.mLlAttraction = null;
    target.mLlStreets = null;
    target.mLlHotelChains = null;
    target.mLlHotelsOnMap = null;

    // Each listener captures the fragment, so it is removed from its view before the private
    // reference is dropped. Otherwise a click on a view that is still attached could reach the
    // fragment after unbind.
    mealTypeView.setOnClickListener(null);
    mealTypeView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    hotelTypeView.setOnClickListener(null);
    hotelTypeView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    bookingTermsView.setOnClickListener(null);
    bookingTermsView = null;
    airportsView.setOnClickListener(null);
    airportsView = null;
    railwayStationsView.setOnClickListener(null);
    railwayStationsView = null;
    clearFiltersView.setOnClickListener(null);
    clearFiltersView = null;
    applyFiltersView.setOnClickListener(null);
    applyFiltersView = null;
    attractionView.setOnClickListener(null);
    attractionView = null;
    streetsView.setOnClickListener(null);
    streetsView = null;
    hotelChainsView.setOnClickListener(null);
    hotelChainsView = null;
    hotelsOnMapView.setOnClickListener(null);
    hotelsOnMapView = null;
    // closeView is detached here too, even though the fragment never had a field for it.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
