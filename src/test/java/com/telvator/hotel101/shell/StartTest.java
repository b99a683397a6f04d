/*
 * Robolectric tests that drive MenuActivity through start-up, the first-launch tutorial,
 * bottom-tab switching and shake-to-report. Each test builds the activity with setup() and waits
 * for start-up data through the inherited waitForStartupData. It then clicks views and checks
 * fragments, visibility, label colours, SharedStore values, dialogs and started intents. Tests
 * that skip the tutorial store "no" under PREFERENCES_FIRST_LAUNCH before setup runs. Shake tests
 * add a shadow accelerometer before the activity starts and feed it synthetic events through the
 * shadow sensor manager.
 */
package com.telvator.hotel101.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvator.hotel101.AppTest;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.fragment.FavFragment;
import com.telvator.hotel101.fragment.MainFragment;
import com.telvator.hotel101.fragment.booking.BookingTabFragment;
import com.telvator.hotel101.fragment.profile.ProfileGreetingsFragment;
import com.telvator.hotel101.pojo.Currency;
import com.telvator.hotel101.util.SharedStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.List;

public class StartTest extends AppTest {

    /** J1: the launcher shows the search form under four tabs, the tutorial until its OK, and the start-up data is stored. */
    @Test
    public void j1_startShowsSearchFormTutorialAndLoadsStartupData() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist before anything is looked up.
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        waitForStartupData();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_container).getVisibility());
        assertNotNull(activity.findViewById(R.id.btnSearch));
        // The currencies are stored as a JSON list under PREFERENCES_CURRENCY, and the first entry
        // is expected to be RUB.
        List<Currency> currencies = new Gson().fromJson(SharedStore.getInstance().getData("PREFERENCES_CURRENCY"),
                new TypeToken<List<Currency>>() { }.getType());
        assertEquals("RUB", currencies.get(0).getCharcode());

        // The tutorial is a DialogFragment tagged "TAG". This test stores no first-launch flag
        // before start, so the tutorial is expected to show.
        DialogFragment tutorial = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG");
        assertTrue(tutorial.getDialog().isShowing());
        // Pressing OK must both record "no" as the first-launch flag and remove the tutorial
        // fragment.
        click(tutorial.getDialog().findViewById(R.id.btnOk));
        assertEquals("no", SharedStore.getInstance().getData("PREFERENCES_FIRST_LAUNCH"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG"));
    }

    /**
     * Storing the flag before the activity is built keeps the tutorial from showing; j2 checks
     * that it is absent.
     */
    private static MenuActivity startPastTutorial() throws Exception {
        SharedStore.getInstance().setData("PREFERENCES_FIRST_LAUNCH", "no");
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        waitForStartupData();
        return activity;
    }

    private static Fragment tab(MenuActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** J2: the bottom tabs switch the screen; the log-in buttons of the bookings and favourites tabs open the profile tab; the search form is kept. */
    @Test
    public void j2_switchBottomTabs() throws Exception {
        MenuActivity a = startPastTutorial();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("TAG"));
        // The form fragment is kept so that, after returning to the search tab, assertSame can
        // prove it was reused rather than recreated.
        Fragment form = a.getSupportFragmentManager().findFragmentById(R.id.search_container);
        // Red marks the selected tab's label; the later checks compare label colours against it.
        int red = a.getResources().getColor(R.color.red);

        click(a.findViewById(R.id.llMenuBooking));
        assertTrue(tab(a) instanceof BookingTabFragment);
        assertEquals(View.GONE, a.findViewById(R.id.search_container).getVisibility());
        assertEquals(red, ((TextView) a.findViewById(R.id.tvMenuBooking)).getCurrentTextColor());
        // The bookings tab's log-in button must switch to the profile tab and move the red
        // highlight from the bookings label to the profile label.
        click(a.findViewById(R.id.btnAuth));
        assertTrue(tab(a) instanceof ProfileGreetingsFragment);
        assertEquals(red, ((TextView) a.findViewById(R.id.tvMenuProfile)).getCurrentTextColor());
        assertTrue(red != ((TextView) a.findViewById(R.id.tvMenuBooking)).getCurrentTextColor());

        click(a.findViewById(R.id.llMenuFav));
        assertTrue(tab(a) instanceof FavFragment);
        click(a.findViewById(R.id.btnAuth));
        assertTrue(tab(a) instanceof ProfileGreetingsFragment);

        click(a.findViewById(R.id.llMenuSearch));
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_container).getVisibility());
        // Returning to search swaps visibility back: the search container shows and the tab
        // container is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.container).getVisibility());
        assertSame(form, a.getSupportFragmentManager().findFragmentById(R.id.search_container));
        assertTrue(form instanceof MainFragment);
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Half a second of strong movement, as the accelerometer reports a shake. */
    private static void shake(Sensor accelerometer) {
        ShadowSensorManager shadow = shadowOf(sensors());
        // Twenty events 30 ms apart span 570 ms. Each reads 25 on all three axes, a magnitude of
        // about 43.3 m/s², far above gravity's 9.81.
        long start = System.nanoTime();
        for (int i = 0; i < 20; i++) {
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{25f, 25f, 25f}).setTimestamp(start + i * 30_000_000L).build());
        }
        // Runs pending main-looper work so the dialog the shake triggers is shown before the
        // caller checks it.
        idle();
    }

    private static Sensor addAccelerometer() {
        // Both shake tests call this before the activity starts.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors()).addSensor(accelerometer);
        return accelerometer;
    }

    /** J3: a shake offers the bug report; "send" opens an e-mail to the feedback address with the subject. */
    @Test
    public void j3_shakeOffersBugReport() throws Exception {
        Sensor accelerometer = addAccelerometer();
        MenuActivity a = startPastTutorial();
        shake(accelerometer);

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals("Сообщить об ошибке?", shadowOf(offer).getTitle().toString());
        // The positive button is "send"; it should start an e-mail activity rather than show
        // another dialog.
        click(offer.getButton(AlertDialog.BUTTON_POSITIVE));

        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The address is the first entry of the EXTRA_EMAIL array.
        assertEquals("feedback@bugreports.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Сообщение об ошибке", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** J3 rules: a shake while the offer shows adds none; after cancel a shake offers again; a paused screen hears no shake. */
    @Test
    public void j3_oneOfferAtATimeNoneWhilePaused() throws Exception {
        Sensor accelerometer = addAccelerometer();
        // The controller is kept so the test can pause the activity later.
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class);
        // The flag is set after building but before setup, so no tutorial dialog adds to the
        // shown-dialog counts below.
        SharedStore.getInstance().setData("PREFERENCES_FIRST_LAUNCH", "no");
        controller.setup();
        shake(accelerometer);
        shake(accelerometer);
        // The second shake, made while the first offer is still showing, must not add a dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        shake(accelerometer);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // The offer is dismissed so a new shake could show another one; the count staying at 2
        // below then shows only that the paused activity heard nothing.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        controller.pause();
        // Pausing must unregister every sensor listener, leaving the shadow manager with none.
        assertTrue(shadowOf(sensors()).getListeners().isEmpty());
        shake(accelerometer);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
