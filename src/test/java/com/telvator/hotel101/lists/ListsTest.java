package com.telvator.hotel101.lists;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telvator.hotel101.AppTest;
import com.telvator.hotel101.activity.MenuActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Base of the favourites and bookings tests: the host's providers, and rows as a user sees and touches them. */
abstract class ListsTest extends AppTest {

    /** The launcher with one bottom tab tapped. */
    static MenuActivity openTab(int tabId) {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(activity.findViewById(tabId));
        return activity;
    }

    /** Lays the list out on a phone-sized screen and returns the row at the position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger down and up on the same spot. */
    static void tap(View row) {
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 20, 0));
        idle();
    }

    /** A finger dragged from right to left across the row, then the row left to settle. */
    static void swipeLeft(View row) {
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 20, 0));
        for (int i = 1; i <= 8; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, MotionEvent.ACTION_MOVE, 900 - i * 80, 20, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 360, MotionEvent.ACTION_UP, 260, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
