package com.telvator.hotel101.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telvator.hotel101.AppTest;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.util.SharedStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/** What the account tests share: the main screen's profile tab, started screens, rows and the server's view. */
abstract class AccountTestBase extends AppTest {

    /** The launcher (tutorial already seen) with its profile tab tapped. */
    static MenuActivity openProfileTab() {
        SharedStore.getInstance().setData("PREFERENCES_FIRST_LAUNCH", "no");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(menu.findViewById(R.id.llMenuProfile));
        return menu;
    }

    static Fragment profileTab(MenuActivity menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts (as the system would) the activity the host just started for a result. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T startNext(Activity host, IntentForResult[] started) throws Exception {
        IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", next);
        started[0] = next;
        Class<T> cls = (Class<T>) Class.forName(next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next.intent).setup().get();
    }

    /** Hands a finished activity's result back to the host that started it. */
    static void handBack(Activity host, IntentForResult started, Activity finished) {
        shadowOf(host).receiveResult(started.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /** Starts the next activity for a result and hands its result straight back (sign-in stand-ins). */
    static void runNextForResult(Activity host) throws Exception {
        IntentForResult[] started = new IntentForResult[1];
        Activity next = startNext(host, started);
        handBack(host, started[0], next);
    }

    /** HTTP status the server gives get_profile for this access token. */
    static int profileStatus(String accessToken) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(sServer.url() + "/api/account/get_profile").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + accessToken);
        c.setRequestProperty("X-101Hotels-Device-Id", "test");
        int code = c.getResponseCode();
        c.disconnect();
        return code;
    }

    /** Lets the loading overlay's fade run (100 ms of the clock); true once it is hidden after the answer. */
    static boolean loaded(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.findViewById(R.id.rlLoadingView).getVisibility() == View.GONE;
    }

    /** The RecyclerView's row at the position, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** A finger going down and up on the same spot of the row. */
    static void tap(View row) {
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 40, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 200, 40, 0));
        idle();
    }

    /** A finger dragged from right to left across the row. */
    static void swipeLeft(View row) {
        long t = 0;
        row.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, 900, 40, 0));
        for (int x = 850; x >= 300; x -= 50) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, t += 16, MotionEvent.ACTION_MOVE, x, 40, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(0, t + 16, MotionEvent.ACTION_UP, 300, 40, 0));
        idle();
    }
}
