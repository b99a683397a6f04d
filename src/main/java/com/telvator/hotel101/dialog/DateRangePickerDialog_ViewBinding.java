/*
 * Fills the range picker's eight view fields from the layout and attaches click listeners to the
 * select and cancel buttons. Both buttons call onViewClicked, which picks the action by view id.
 * The select button is looked up once and serves both as the mBtnSelectDates field and as a click
 * source. unbind sets all fields to null and detaches both listeners; a second call throws, so
 * onDestroyView must call it only once for each bind.
 */
package com.telvator.hotel101.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;
import com.telvator.hotel101.view.range_picker.CalendarPickerView;

public class DateRangePickerDialog_ViewBinding implements Unbinder {
  private DateRangePickerDialog target;

  private View btnSelectDatesView;

  private View btnCancelView;

  @UiThread
  public DateRangePickerDialog_ViewBinding(final DateRangePickerDialog target, View source) {
    this.target = target;

    View view;
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", CalendarPickerView.class);
    // The description names both uses, so a missing btnSelectDates error points to the field and
    // to the handler; castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btnSelectDates, "field 'mBtnSelectDates' and method 'onViewClicked'");
    target.mBtnSelectDates = Utils.castView(view, R.id.btnSelectDates, "field 'mBtnSelectDates'", Button.class);
    btnSelectDatesView = view;
    // The debouncing listener ignores a click that comes before it re-enables itself, so a quick
    // double tap on OK does not deliver the result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvArrivalDay = Utils.findRequiredViewAsType(source, R.id.tvArrivalDay, "field 'mTvArrivalDay'", TextView.class);
    target.mTvArrivalDayOfWeek = Utils.findRequiredViewAsType(source, R.id.tvArrivalDayOfWeek, "field 'mTvArrivalDayOfWeek'", TextView.class);
    target.mTvArrivalMonth = Utils.findRequiredViewAsType(source, R.id.tvArrivalMonth, "field 'mTvArrivalMonth'", TextView.class);
    target.mTvDepartureDay = Utils.findRequiredViewAsType(source, R.id.tvDepartureDay, "field 'mTvDepartureDay'", TextView.class);
    target.mTvDepartureDayOfWeek = Utils.findRequiredViewAsType(source, R.id.tvDepartureDayOfWeek, "field 'mTvDepartureDayOfWeek'", TextView.class);
    target.mTvDepartureMonth = Utils.findRequiredViewAsType(source, R.id.tvDepartureMonth, "field 'mTvDepartureMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DateRangePickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing the fields a second
    // time.
    this.target = null;

    target.mCalendarView = null;
    target.mBtnSelectDates = null;
    target.mTvArrivalDay = null;
    target.mTvArrivalDayOfWeek = null;
    target.mTvArrivalMonth = null;
    target.mTvDepartureDay = null;
    target.mTvDepartureDayOfWeek = null;
    target.mTvDepartureMonth = null;

    btnSelectDatesView.setOnClickListener(null);
    btnSelectDatesView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
