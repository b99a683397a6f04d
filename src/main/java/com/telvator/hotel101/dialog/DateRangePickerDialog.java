/*
 * Lets the user pick arrival and departure dates on a range calendar and passes the chosen range
 * back to the fragment that opened the dialog. newInstance stores the initial dates as arguments,
 * onAttach reads them, and onCreateView sets up the calendar and fills the six header labels
 * through updateDates. Each tap rechecks the selection: it either updates the OK label and headers
 * or clears a range that is too long.
 */
package com.telvator.hotel101.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telvator.hotel101.R;
import com.telvator.hotel101.view.range_picker.CalendarPickerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;

public class DateRangePickerDialog extends DialogFragment {

    CalendarPickerView mCalendarView;
    Button mBtnSelectDates;
    TextView mTvArrivalDay;
    TextView mTvArrivalDayOfWeek;
    TextView mTvArrivalMonth;
    TextView mTvDepartureDay;
    TextView mTvDepartureDayOfWeek;
    TextView mTvDepartureMonth;

    private View mView;

    /**
     * Joda DateTime is Serializable, so both dates can travel in the argument Bundle. If either
     * date is null, onCreateView shows today in both headers.
     */
    public static DateRangePickerDialog newInstance(DateTime arrival, DateTime departure) {
        Bundle args = new Bundle();
        args.putSerializable("arrival", arrival);
        args.putSerializable("departure", departure);
        DateRangePickerDialog fragment = new DateRangePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Read in onAttach, which runs before onCreateView uses them.
     */
    private DateTime mArrival, mDeparture;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            mArrival = (DateTime) getArguments().getSerializable("arrival");
            mDeparture = (DateTime) getArguments().getSerializable("departure");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return dialog;
    }

    /**
     * Kept so that onDestroyView can release the views bound here.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_range_picker, container, false);
        unbinder = ButterKnife.bind(this, mView);

        // No days are deactivated.
        ArrayList<Integer> weekends = new ArrayList<>();
        mCalendarView.deactivateDates(weekends);
        // Days from today up to one year and one day ahead can be picked in range mode, and today
        // is preselected. The arrival and departure passed in only fill the header labels and are
        // not selected on the calendar.
        mCalendarView.init(new DateTime().toDate(), new DateTime().plusYears(1).plusDays(1).toDate())
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDate(new DateTime().toDate());
        if (mArrival != null && mDeparture != null) {
            updateDates(mArrival.getMillis(), mDeparture.getMillis());
        } else {
            updateDates(new DateTime().getMillis(), new DateTime().getMillis());
        }

        mCalendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // The number of selected days minus one is treated as the number of nights, so
                // more than 30 days clears the whole selection and shows the limit toast.
                if (mCalendarView.getSelectedDates().size() > 30) {
                    mCalendarView.clearSelectedDates();
                    Toast.makeText(getContext(), R.string.error_calendar_dates, Toast.LENGTH_SHORT).show();
                } else {
                    if (mCalendarView.getSelectedDates().size() > 1) {
                        // For example, 5 selected days give 4 in the formatted label, with the
                        // matching plural form from plurals_days.
                        mBtnSelectDates.setText(String.format(getString(R.string.title_ok_button_string), mCalendarView.getSelectedDates().size() - 1, getResources().getQuantityString(R.plurals.plurals_days, mCalendarView.getSelectedDates().size() - 1)));
                    } else {
                        // A single selected day counts as one night, which matches the departure
                        // below being set to the next day.
                        mBtnSelectDates.setText("Ок (1 сутки)");
                    }
                    // Arrival is the first selected date and departure is the last; with one day
                    // selected on the 10th, the headers show the 10th and the 11th.
                    updateDates(mCalendarView.getSelectedDates().get(0).getTime(), mCalendarView.getSelectedDates().size() > 1 ?
                            mCalendarView.getSelectedDates().get(mCalendarView.getSelectedDates().size() - 1).getTime() :
                            new DateTime(mCalendarView.getSelectedDates().get(0)).plusDays(1).getMillis());
                }
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });

        return mView;
    }

    private void updateDates(long arrival, long departure) {
        // These patterns use the default locale, so day and month names follow the system
        // language; format accepts the long millisecond values as Numbers.
        SimpleDateFormat sdfDay = new SimpleDateFormat("dd");
        SimpleDateFormat sdfDayOfWeek = new SimpleDateFormat("EEEE");
        SimpleDateFormat sdfMonth = new SimpleDateFormat("MMMM");
        mTvArrivalDay.setText(sdfDay.format(arrival));
        mTvArrivalDayOfWeek.setText(sdfDayOfWeek.format(arrival));
        mTvArrivalMonth.setText(sdfMonth.format(arrival));
        mTvDepartureDay.setText(sdfDay.format(departure));
        mTvDepartureDayOfWeek.setText(sdfDayOfWeek.format(departure));
        mTvDepartureMonth.setText(sdfMonth.format(departure));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view to null, so updateDates must not run again until the view is
        // recreated.
        unbinder.unbind();
    }

    /**
     * btnSelectDates with no selected date (after a refused range) closes and keeps the dates. The
     * result goes straight to the target fragment, so the caller must set one with setTargetFragment.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnSelectDates:
                if (mCalendarView.getSelectedDates().isEmpty()) {
                    dismiss();
                    break;
                }
                YandexMetrica.reportEvent("event_date_selection");
                FirebaseAnalytics.getInstance(getActivity()).logEvent("event_date_selection", null);
                Intent returnIntent = new Intent();
                DateTime dateArrival = new DateTime(mCalendarView.getSelectedDates().get(0));
                // Uses the same departure rule as the header update, so the returned range matches
                // what the headers show.
                DateTime dateDeparture = mCalendarView.getSelectedDates().size() > 1 ? new DateTime(mCalendarView.getSelectedDates().get(mCalendarView.getSelectedDates().size() - 1)) : dateArrival.plusDays(1);
                returnIntent.putExtra("date_arrival", dateArrival.getMillis());
                returnIntent.putExtra("date_departure", dateDeparture.getMillis());
                // Both dates go back as epoch milliseconds under date_arrival and date_departure
                // with RESULT_OK; btnCancel returns no result at all.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);
                dismiss();
                break;
        }

    }
}
