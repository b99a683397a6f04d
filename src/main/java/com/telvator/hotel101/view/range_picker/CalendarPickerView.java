package com.telvator.hotel101.view.range_picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * A vertically scrolling calendar: one grid of day cells per month, from the month of the first
 * selectable date to the month of the last one. The user taps days to pick them.
 *
 * In RANGE mode the first tap picks the start of a range, a second tap on a later day picks its
 * end and selects every day in between, and a tap when a range is already chosen (or on a day
 * before the start) starts a new range. A date given with withSelectedDate is only shown as
 * chosen: the user's first tap starts a new range. SINGLE picks one day, MULTIPLE toggles days.
 *
 * Usage: optionally deactivateDates(weekdays), then init(min, max).inMode(mode).withSelectedDate(d).
 * Day cells are TextViews whose text is the day number and whose tag is the day's Date.
 */
public class CalendarPickerView extends ScrollView {

    private static final String TAG = "CalendarPickerView";

    private static final int COLOR_TEXT = 0xDE000000;
    private static final int COLOR_TEXT_WEEKEND = 0xFFD32F2F;
    private static final int COLOR_TEXT_DISABLED = 0x42000000;
    private static final int COLOR_TEXT_SELECTED = Color.WHITE;
    private static final int COLOR_ACCENT_DEFAULT = 0xFF1E88E5;

    public enum SelectionMode {
        /** One day at a time. */
        SINGLE,
        /** Any set of days; a tap toggles a day. */
        MULTIPLE,
        /** A start day and an end day with every day between them. */
        RANGE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    /**
     * Returned by init: sets up the selection of the calendar just built.
     */
    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode mode) {
            mSelectionMode = mode == null ? SelectionMode.SINGLE : mode;
            clearSelection(false);
            refreshCells();
            return this;
        }

        /**
         * Shows the date as chosen (getSelectedDates returns it) and scrolls to its month.
         */
        public FluentInitializer withSelectedDate(Date date) {
            if (date == null) {
                return this;
            }
            if (!isSelectable(startOfDay(date))) {
                Log.w(TAG, "withSelectedDate: " + date + " is outside the selectable dates, ignored");
                return this;
            }
            clearSelection(false);
            Date day = startOfDay(date);
            if (mSelectionMode == SelectionMode.RANGE) {
                mRangeStart = day;
                mRangeEnd = null;
                mPreselected = true;
            } else {
                mSelectedDays.add(day);
            }
            refreshCells();
            scrollToDate(day);
            return this;
        }

        /**
         * Several dates at once: in RANGE mode the earliest and the latest make the range.
         */
        public FluentInitializer withSelectedDates(Collection<Date> dates) {
            if (dates == null || dates.isEmpty()) {
                return this;
            }
            TreeSet<Date> days = new TreeSet<>();
            for (Date date : dates) {
                if (date != null && isSelectable(startOfDay(date))) {
                    days.add(startOfDay(date));
                }
            }
            if (days.isEmpty()) {
                return this;
            }
            clearSelection(false);
            switch (mSelectionMode) {
                case RANGE:
                    mRangeStart = days.first();
                    mRangeEnd = days.size() > 1 ? days.last() : null;
                    mPreselected = true;
                    break;
                case SINGLE:
                    mSelectedDays.add(days.first());
                    break;
                default:
                    mSelectedDays.addAll(days);
                    break;
            }
            refreshCells();
            scrollToDate(days.first());
            return this;
        }
    }

    private final LinearLayout mMonthsContainer;
    private final List<TextView> mDayCells = new ArrayList<>();
    private final Locale mLocale;
    private final int mAccentColor;
    private final int mRangeColor;

    private Date mMinDate;
    /** Exclusive: the first day that can no longer be picked. */
    private Date mMaxDate;
    private SelectionMode mSelectionMode = SelectionMode.SINGLE;
    private final Set<Integer> mDeactivatedWeekdays = new HashSet<>();

    /** SINGLE and MULTIPLE: the chosen days. */
    private final TreeSet<Date> mSelectedDays = new TreeSet<>();
    /** RANGE: the start (or null) and the end (or null) of the chosen range. */
    private Date mRangeStart;
    private Date mRangeEnd;
    /** RANGE: the range was given by code, so the user's next tap starts a new one. */
    private boolean mPreselected;

    private OnDateSelectedListener mOnDateSelectedListener;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLocale = Locale.getDefault();
        mAccentColor = resolveAccentColor(context);
        mRangeColor = (mAccentColor & 0x00FFFFFF) | 0x33000000;

        setFillViewport(true);
        setVerticalScrollBarEnabled(true);

        mMonthsContainer = new LinearLayout(context);
        mMonthsContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mMonthsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Days of the week (Calendar.SUNDAY ... Calendar.SATURDAY) that cannot be tapped. Call before
     * init, or call init again afterwards.
     */
    public void deactivateDates(ArrayList<Integer> deactivatedWeekdays) {
        mDeactivatedWeekdays.clear();
        if (deactivatedWeekdays != null) {
            mDeactivatedWeekdays.addAll(deactivatedWeekdays);
        }
        refreshCells();
    }

    /**
     * Builds the months from minDate's month to the month of the day before maxDate. Days from
     * minDate (inclusive) to maxDate (exclusive) can be picked. Clears the selection.
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        if (minDate == null || maxDate == null) {
            throw new IllegalArgumentException("minDate and maxDate must not be null");
        }
        Date min = startOfDay(minDate);
        Date max = startOfDay(maxDate);
        if (!max.after(min)) {
            throw new IllegalArgumentException("maxDate must be after minDate: " + minDate + " / " + maxDate);
        }
        mMinDate = min;
        mMaxDate = max;
        mSelectionMode = SelectionMode.SINGLE;
        clearSelection(false);
        buildMonths();
        return new FluentInitializer();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mOnDateSelectedListener = listener;
    }

    /**
     * The chosen days in ascending order, each at the start of its day. In RANGE mode: the start,
     * every day between, and the end.
     */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        if (mSelectionMode == SelectionMode.RANGE) {
            if (mRangeStart == null) {
                return dates;
            }
            if (mRangeEnd == null) {
                dates.add(new Date(mRangeStart.getTime()));
                return dates;
            }
            Calendar cal = calendar(mRangeStart);
            while (!cal.getTime().after(mRangeEnd)) {
                dates.add(cal.getTime());
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
            return dates;
        }
        for (Date day : mSelectedDays) {
            dates.add(new Date(day.getTime()));
        }
        return dates;
    }

    /**
     * The earliest chosen day, or null.
     */
    public Date getSelectedDate() {
        List<Date> dates = getSelectedDates();
        return dates.isEmpty() ? null : dates.get(0);
    }

    /**
     * Unselects every day; the listener hears onDateUnselected for the days that were picked (in
     * RANGE mode: the start and the end).
     */
    public void clearSelectedDates() {
        clearSelection(true);
        refreshCells();
    }

    /**
     * Picks the day as a tap on it would. Returns false when the day cannot be picked.
     */
    public boolean selectDate(Date date) {
        if (date == null) {
            return false;
        }
        Date day = startOfDay(date);
        if (!isSelectable(day)) {
            return false;
        }
        onDayTapped(day);
        return true;
    }

    // ---------------------------------------------------------------------------------------------
    // Selection

    private void onDayTapped(Date day) {
        List<Date> unselected = new ArrayList<>();
        Date selected = null;

        switch (mSelectionMode) {
            case SINGLE:
                if (!mSelectedDays.contains(day)) {
                    unselected.addAll(mSelectedDays);
                    mSelectedDays.clear();
                }
                mSelectedDays.add(day);
                selected = day;
                break;

            case MULTIPLE:
                if (mSelectedDays.remove(day)) {
                    unselected.add(day);
                } else {
                    mSelectedDays.add(day);
                    selected = day;
                }
                break;

            case RANGE:
                if (mRangeStart == null || mRangeEnd != null || mPreselected
                        || !day.after(mRangeStart)) {
                    // A new range starts here.
                    if (mRangeStart != null && !mRangeStart.equals(day)) {
                        unselected.add(mRangeStart);
                    }
                    if (mRangeEnd != null && !mRangeEnd.equals(day)) {
                        unselected.add(mRangeEnd);
                    }
                    mRangeStart = day;
                    mRangeEnd = null;
                    mPreselected = false;
                } else {
                    mRangeEnd = day;
                }
                selected = day;
                break;
        }

        refreshCells();

        if (mOnDateSelectedListener != null) {
            for (Date date : unselected) {
                mOnDateSelectedListener.onDateUnselected(new Date(date.getTime()));
            }
            if (selected != null) {
                mOnDateSelectedListener.onDateSelected(new Date(selected.getTime()));
            }
        }
    }

    private void clearSelection(boolean notify) {
        List<Date> unselected = new ArrayList<>();
        if (mRangeStart != null) {
            unselected.add(mRangeStart);
        }
        if (mRangeEnd != null) {
            unselected.add(mRangeEnd);
        }
        unselected.addAll(mSelectedDays);

        mRangeStart = null;
        mRangeEnd = null;
        mPreselected = false;
        mSelectedDays.clear();

        if (notify && mOnDateSelectedListener != null) {
            for (Date date : unselected) {
                mOnDateSelectedListener.onDateUnselected(new Date(date.getTime()));
            }
        }
    }

    private boolean isSelectable(Date day) {
        if (mMinDate == null || mMaxDate == null) {
            return false;
        }
        if (day.before(mMinDate) || !day.before(mMaxDate)) {
            return false;
        }
        return !mDeactivatedWeekdays.contains(calendar(day).get(Calendar.DAY_OF_WEEK));
    }

    private boolean isSelected(Date day) {
        if (mSelectionMode == SelectionMode.RANGE) {
            if (mRangeStart == null) {
                return false;
            }
            if (mRangeEnd == null) {
                return mRangeStart.equals(day);
            }
            return !day.before(mRangeStart) && !day.after(mRangeEnd);
        }
        return mSelectedDays.contains(day);
    }

    // ---------------------------------------------------------------------------------------------
    // Views

    private void buildMonths() {
        mMonthsContainer.removeAllViews();
        mDayCells.clear();

        Calendar month = calendar(mMinDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar lastDay = calendar(mMaxDate);
        lastDay.add(Calendar.DAY_OF_MONTH, -1);

        while (month.get(Calendar.YEAR) < lastDay.get(Calendar.YEAR)
                || (month.get(Calendar.YEAR) == lastDay.get(Calendar.YEAR)
                && month.get(Calendar.MONTH) <= lastDay.get(Calendar.MONTH))) {
            mMonthsContainer.addView(buildMonth((Calendar) month.clone()));
            month.add(Calendar.MONTH, 1);
        }
        refreshCells();
    }

    private View buildMonth(Calendar month) {
        Context context = getContext();
        LinearLayout monthView = new LinearLayout(context);
        monthView.setOrientation(LinearLayout.VERTICAL);
        monthView.setPadding(dp(8), dp(8), dp(8), dp(8));
        monthView.setTag(month.getTime());

        TextView title = new TextView(context);
        title.setText(capitalize(new SimpleDateFormat("LLLL yyyy", mLocale).format(month.getTime())));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(COLOR_TEXT);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(8), 0, dp(8));
        monthView.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int firstDayOfWeek = Calendar.getInstance(mLocale).getFirstDayOfWeek();

        // Weekday names.
        String[] weekdays = new DateFormatSymbols(mLocale).getShortWeekdays();
        LinearLayout header = newWeekRow(context);
        for (int i = 0; i < 7; i++) {
            int weekday = (firstDayOfWeek - 1 + i) % 7 + 1;
            TextView name = new TextView(context);
            name.setText(capitalize(weekdays[weekday]));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(isWeekend(weekday) ? COLOR_TEXT_WEEKEND : COLOR_TEXT_DISABLED);
            header.addView(name, cellParams());
        }
        monthView.addView(header);

        Calendar day = (Calendar) month.clone();
        int daysInMonth = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int leading = (day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;

        LinearLayout week = newWeekRow(context);
        for (int i = 0; i < leading; i++) {
            week.addView(new View(context), cellParams());
        }
        int column = leading;
        for (int d = 1; d <= daysInMonth; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            week.addView(newDayCell(context, day.getTime()), cellParams());
            column++;
            if (column == 7 && d < daysInMonth) {
                monthView.addView(week);
                week = newWeekRow(context);
                column = 0;
            }
        }
        while (column < 7) {
            week.addView(new View(context), cellParams());
            column++;
        }
        monthView.addView(week);

        return monthView;
    }

    private TextView newDayCell(Context context, Date date) {
        final Date day = new Date(date.getTime());
        TextView cell = new TextView(context);
        cell.setText(String.valueOf(calendar(day).get(Calendar.DAY_OF_MONTH)));
        cell.setTag(day);
        cell.setContentDescription(new SimpleDateFormat("d MMMM yyyy", mLocale).format(day));
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cell.setMinHeight(dp(40));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectable(day)) {
                    onDayTapped(day);
                }
            }
        });
        mDayCells.add(cell);
        return cell;
    }

    private void refreshCells() {
        Date today = startOfDay(new Date());
        for (TextView cell : mDayCells) {
            Date day = (Date) cell.getTag();
            boolean selectable = isSelectable(day);
            boolean selected = isSelected(day);
            boolean isEnd = selected && isRangeEnd(day);

            cell.setEnabled(selectable);
            cell.setClickable(selectable);
            cell.setSelected(selected);
            cell.setTypeface(day.equals(today) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            if (!selectable && !selected) {
                cell.setTextColor(COLOR_TEXT_DISABLED);
                cell.setBackground(null);
            } else if (isEnd) {
                cell.setTextColor(COLOR_TEXT_SELECTED);
                cell.setBackground(circle(mAccentColor));
            } else if (selected) {
                cell.setTextColor(COLOR_TEXT);
                cell.setBackground(rectangle(mRangeColor));
            } else {
                int weekday = calendar(day).get(Calendar.DAY_OF_WEEK);
                cell.setTextColor(isWeekend(weekday) ? COLOR_TEXT_WEEKEND : COLOR_TEXT);
                cell.setBackground(null);
            }
        }
    }

    /**
     * A day drawn as an end: the start or end of a range, or any day picked in SINGLE/MULTIPLE.
     */
    private boolean isRangeEnd(Date day) {
        if (mSelectionMode != SelectionMode.RANGE) {
            return true;
        }
        return day.equals(mRangeStart) || day.equals(mRangeEnd);
    }

    private void scrollToDate(final Date day) {
        post(new Runnable() {
            @Override
            public void run() {
                Calendar target = calendar(day);
                for (int i = 0; i < mMonthsContainer.getChildCount(); i++) {
                    View monthView = mMonthsContainer.getChildAt(i);
                    Calendar month = calendar((Date) monthView.getTag());
                    if (month.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                            && month.get(Calendar.MONTH) == target.get(Calendar.MONTH)) {
                        smoothScrollTo(0, monthView.getTop());
                        return;
                    }
                }
            }
        });
    }

    private LinearLayout newWeekRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private LinearLayout.LayoutParams cellParams() {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        params.topMargin = dp(2);
        params.bottomMargin = dp(2);
        return params;
    }

    private GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    private GradientDrawable rectangle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        return drawable;
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private static boolean isWeekend(int weekday) {
        return weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;
    }

    private Calendar calendar(Date date) {
        Calendar cal = Calendar.getInstance(mLocale);
        cal.setTime(date);
        return cal;
    }

    private Date startOfDay(Date date) {
        Calendar cal = calendar(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    private String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(mLocale) + text.substring(1);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private static int resolveAccentColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return COLOR_ACCENT_DEFAULT;
    }
}
