package com.telvator.hotel101.view.range_picker;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A vertically scrolling calendar of months of day cells from the first selectable date to the
 * last one; the user taps days to pick them. In RANGE mode a tap starts a range and a tap on a
 * later day ends it, selecting every day in between; the next tap starts a new range. A date
 * given with withSelectedDate is shown as chosen until the first tap. Day cells are TextViews
 * whose text is the day number and whose tag is the day's Date.
 */
public class CalendarPickerView extends ScrollView {

    public enum SelectionMode {
        SINGLE,
        RANGE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode mode) {
            mMode = mode;
            return this;
        }

        public FluentInitializer withSelectedDate(Date date) {
            mSelectedDates.clear();
            mSelectedDates.add(startOfDay(date).getTime());
            mRangeStarted = false;
            showSelection();
            return this;
        }
    }

    private final LinearLayout mMonths;
    private final List<TextView> mDayCells = new ArrayList<>();
    private final List<Date> mSelectedDates = new ArrayList<>();
    private List<Integer> mDeactivatedWeekdays = new ArrayList<>();
    private SelectionMode mMode = SelectionMode.SINGLE;
    private boolean mRangeStarted;
    private OnDateSelectedListener mListener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMonths = new LinearLayout(context);
        mMonths.setOrientation(LinearLayout.VERTICAL);
        addView(mMonths);
    }

    /**
     * Days of these weekdays (Calendar.MONDAY...) can't be picked.
     */
    public void deactivateDates(ArrayList<Integer> weekdays) {
        mDeactivatedWeekdays = weekdays;
    }

    /**
     * Shows the months from minDate's to maxDate's; days from minDate up to maxDate (exclusive)
     * can be picked.
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        mMonths.removeAllViews();
        mDayCells.clear();
        mSelectedDates.clear();
        Calendar min = startOfDay(minDate);
        Calendar day = (Calendar) min.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        while (day.getTime().before(maxDate)) {
            TextView title = new TextView(getContext());
            title.setText(DateFormat.format("LLLL yyyy", day));
            title.setPadding(0, 24, 0, 8);
            mMonths.addView(title);
            LinearLayout week = null;
            int month = day.get(Calendar.MONTH);
            // Weeks start on Monday: empty cells before the 1st.
            int column = 0;
            for (int i = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7; i > 0; i--, column++) {
                week = week == null ? addWeek() : week;
                week.addView(new TextView(getContext()), new LinearLayout.LayoutParams(0, 96, 1));
            }
            while (day.get(Calendar.MONTH) == month) {
                if (column % 7 == 0) {
                    week = addWeek();
                }
                week.addView(createDayCell(day, min, maxDate), new LinearLayout.LayoutParams(0, 96, 1));
                day.add(Calendar.DAY_OF_MONTH, 1);
                column++;
            }
            for (; column % 7 != 0; column++) {
                week.addView(new TextView(getContext()), new LinearLayout.LayoutParams(0, 96, 1));
            }
        }
        return new FluentInitializer();
    }

    private LinearLayout addWeek() {
        LinearLayout week = new LinearLayout(getContext());
        mMonths.addView(week);
        return week;
    }

    private TextView createDayCell(Calendar day, Calendar min, Date maxDate) {
        final TextView cell = new TextView(getContext());
        cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        cell.setGravity(Gravity.CENTER);
        cell.setTag(day.getTime());
        boolean selectable = !day.before(min) && day.before(startOfDay(maxDate))
                && !mDeactivatedWeekdays.contains(day.get(Calendar.DAY_OF_WEEK));
        cell.setEnabled(selectable);
        cell.setTextColor(selectable ? Color.BLACK : Color.LTGRAY);
        if (selectable) {
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayTapped((Date) cell.getTag());
                }
            });
        }
        mDayCells.add(cell);
        return cell;
    }

    private void onDayTapped(Date date) {
        if (mMode == SelectionMode.RANGE && mRangeStarted && date.after(mSelectedDates.get(0))) {
            Calendar day = startOfDay(mSelectedDates.get(0));
            for (day.add(Calendar.DAY_OF_MONTH, 1); !day.getTime().after(date); day.add(Calendar.DAY_OF_MONTH, 1)) {
                mSelectedDates.add(day.getTime());
            }
            mRangeStarted = false;
        } else {
            for (Date unselected : new ArrayList<>(mSelectedDates)) {
                mSelectedDates.remove(unselected);
                if (mListener != null) {
                    mListener.onDateUnselected(unselected);
                }
            }
            mSelectedDates.add(date);
            mRangeStarted = true;
        }
        showSelection();
        if (mListener != null) {
            mListener.onDateSelected(date);
        }
    }

    private void showSelection() {
        for (TextView cell : mDayCells) {
            boolean selected = mSelectedDates.contains(cell.getTag());
            cell.setBackgroundColor(selected ? 0xFFE53935 : Color.TRANSPARENT);
            if (cell.isEnabled()) {
                cell.setTextColor(selected ? Color.WHITE : Color.BLACK);
            }
        }
    }

    private static Calendar startOfDay(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    /**
     * The chosen days in order, a range's every day included.
     */
    public List<Date> getSelectedDates() {
        return new ArrayList<>(mSelectedDates);
    }

    public void clearSelectedDates() {
        mSelectedDates.clear();
        mRangeStarted = false;
        showSelection();
    }
}
