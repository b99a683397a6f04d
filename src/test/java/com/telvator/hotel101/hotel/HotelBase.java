package com.telvator.hotel101.hotel;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvator.hotel101.AppTest;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.HotelDetailsActivity;
import com.telvator.hotel101.view.PlacementView;
import com.telvator.hotel101.view.RoomView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the hotel page tests: open a hotel as a favourites row does, find rooms, dialogs and texts. */
abstract class HotelBase extends AppTest {

    /** The hotel page by id (HotelDetailsActivity.newIntent(ctx, id)), once get_hotel and get_variants have answered. */
    static HotelDetailsActivity open(String id) throws Exception {
        waitForStartupData();
        return show(HotelDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), id));
    }

    static HotelDetailsActivity show(Intent intent) throws Exception {
        HotelDetailsActivity a = Robolectric.buildActivity(HotelDetailsActivity.class, intent).setup().get();
        waitFor("variants", () -> rooms(a).getChildCount() > 0 || a.findViewById(R.id.llNoRooms).getVisibility() == View.VISIBLE);
        return a;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static ViewGroup rooms(Activity a) {
        return a.findViewById(R.id.llRooms);
    }

    static RoomView room(Activity a, int i) {
        return (RoomView) rooms(a).getChildAt(i);
    }

    static PlacementView placement(Activity a, int room, int i) {
        return (PlacementView) ((ViewGroup) room(a, room).findViewById(R.id.llPlacements)).getChildAt(i);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The view of the dialog the page shows under the tag "TAG". */
    static View dialogView(FragmentActivity a, int id) {
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TAG");
        assertNotNull("no dialog", dialog);
        return dialog.getDialog().findViewById(id);
    }

    /** The started activity's intent; fails when none was started. */
    static Intent started(Activity a) {
        Intent intent = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }
}
