/*
 * Binds MainFragment's view fields to views found in the inflated layout and attaches click
 * handlers, then undoes both in unbind. The constructor looks each id up under source, casts it to
 * the field's type and assigns it to the target. Clickable views are also kept in private fields
 * so that unbind can later remove their listeners. The constructor runs once after the layout
 * exists, and unbind may run at most once after it, since a second call throws.
 */
package com.telvator.hotel101.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Each clickable view is kept here only so unbind can detach its listener; the constructor sets
   * it and unbind clears it.
   */
  private View view2131296470;

  private View view2131296338;

  private View view2131296525;

  private View view2131296547;

  private View view2131296584;

  private View view2131296557;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from source or the view has another type, so the
    // layout and these field types must stay in step.
    target.mChbNoDates = Utils.findRequiredViewAsType(source, R.id.chbNoDates, "field 'mChbNoDates'", CheckBox.class);
    target.mTvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'mTvPlace'", TextView.class);
    target.mTvArrivalDay = Utils.findRequiredViewAsType(source, R.id.tvArrivalDay, "field 'mTvArrivalDay'", TextView.class);
    target.mTvArrivalDayOfWeek = Utils.findRequiredViewAsType(source, R.id.tvArrivalDayOfWeek, "field 'mTvArrivalDayOfWeek'", TextView.class);
    target.mTvArrivalMonth = Utils.findRequiredViewAsType(source, R.id.tvArrivalMonth, "field 'mTvArrivalMonth'", TextView.class);
    target.mTvDepartureDay = Utils.findRequiredViewAsType(source, R.id.tvDepartureDay, "field 'mTvDepartureDay'", TextView.class);
    target.mTvDepartureDayOfWeek = Utils.findRequiredViewAsType(source, R.id.tvDepartureDayOfWeek, "field 'mTvDepartureDayOfWeek'", TextView.class);
    target.mTvDepartureMonth = Utils.findRequiredViewAsType(source, R.id.tvDepartureMonth, "field 'mTvDepartureMonth'", TextView.class);
    target.mTvAdultsCount = Utils.findRequiredViewAsType(source, R.id.tvAdultsCount, "field 'mTvAdultsCount'", TextView.class);
    target.mTvChildrenCount = Utils.findRequiredViewAsType(source, R.id.tvChildrenCount, "field 'mTvChildrenCount'", TextView.class);
    target.mTvChildTitle = Utils.findRequiredViewAsType(source, R.id.tvChildTitle, "field 'mTvChildTitle'", TextView.class);
    target.mTvAdultsTitle = Utils.findRequiredViewAsType(source, R.id.tvAdultsTitle, "field 'mTvAdultsTitle'", TextView.class);
    // The currency icon is both a bound field and a click target, so it is looked up once with
    // findRequiredView and then cast for the field.
    view = Utils.findRequiredView(source, R.id.ivCurrency, "field 'mIvCurrency' and method 'onCurrencyClicked'");
    target.mIvCurrency = Utils.castView(view, R.id.ivCurrency, "field 'mIvCurrency'", ImageView.class);
    view2131296470 = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrencyClicked();
      }
    });
    // The search button calls the no-argument onViewClicked overload, unlike the four rows below,
    // which pass the clicked view.
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClicked'");
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llArrivalDate, "method 'onViewClicked'");
    view2131296525 = view;
    // The arrival, departure, place and guests rows share one handler and pass the clicked view
    // p0, so that handler receives which row was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDepartureDate, "method 'onViewClicked'");
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPlace, "method 'onViewClicked'");
    view2131296584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGuestsType, "method 'onViewClicked'");
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // Clearing target first makes a second call fail here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree, so reading them
    // after unbind yields null.
    target.mChbNoDates = null;
    target.mTvPlace = null;
    target.mTvArrivalDay = null;
    target.mTvArrivalDayOfWeek = null;
    target.mTvArrivalMonth = null;
    target.mTvDepartureDay = null;
    target.mTvDepartureDayOfWeek = null;
    target.mTvDepartureMonth = null;
    target.mTvAdultsCount = null;
    target.mTvChildrenCount = null;
    target.mTvChildTitle = null;
    target.mTvAdultsTitle = null;
    target.mIvCurrency = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // closures that reference the fragment.
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
  }
}
