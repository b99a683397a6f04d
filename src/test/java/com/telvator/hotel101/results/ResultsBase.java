package com.telvator.hotel101.results;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.telvator.hotel101.AppTest;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.util.SharedStore;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** Helpers of the search-results tests: a tall screen, so that every result row is laid out at once. */
@Config(qualifiers = "+w360dp-h3000dp")
public abstract class ResultsBase extends AppTest {

    @Before
    public void seeTutorial() {
        SharedStore.getInstance().setData("PREFERENCES_FIRST_LAUNCH", "no");
    }

    /** The activities shown, with their controllers, so one can be paused under another and resumed. */
    private static final Map<Activity, ActivityController<?>> sShown = new IdentityHashMap<>();

    /** The launcher with its start-up data loaded. */
    protected static MenuActivity startApp() throws Exception {
        sShown.clear();
        MenuActivity activity = show(Robolectric.buildActivity(MenuActivity.class));
        waitForStartupData();
        return activity;
    }

    private static <T extends Activity> T show(ActivityController<T> controller) {
        sShown.put(controller.setup().get(), controller);
        return controller.get();
    }

    /** Chooses the display currency from the form's popup: 1 RUB, 2 USD, 3 EUR (0 is its header). */
    protected static void chooseCurrency(MenuActivity activity, int item) {
        click(activity.findViewById(R.id.ivCurrency));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
    }

    /** Opens the place picker from the form, types the term and taps the first place found. */
    protected static DialogFragment pickPlace(MenuActivity activity, String term) throws Exception {
        click(activity.findViewById(R.id.llPlace));
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG");
        ((EditText) picker.getDialog().findViewById(R.id.etPlace)).setText(term);
        RecyclerView places = picker.getDialog().findViewById(R.id.rvPlaces);
        waitFor("places for " + term, () -> rows(places).size() > 0
                && text(rows(places).get(0), R.id.tvCity).toLowerCase().contains(term.toLowerCase()));
        click(rows(places).get(0));
        return picker;
    }

    /** Picks the destination and searches with the form's defaults; returns the results list. */
    protected static RecyclerView search(MenuActivity activity, String term) throws Exception {
        pickPlace(activity, term);
        click(activity.findViewById(R.id.btnSearch));
        return activity.findViewById(R.id.rvHotelsList);
    }

    /** Searches Москва and waits for its 5 hotels (3 pages). */
    protected static RecyclerView moscow(MenuActivity activity) throws Exception {
        RecyclerView list = search(activity, "Москва");
        waitFor("5 hotels", () -> names(list).size() == 5);
        return list;
    }

    /** The laid-out rows of a list, in adapter order. */
    protected static List<View> rows(RecyclerView list) {
        idle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                rows.add(holder.itemView);
            }
        }
        return rows;
    }

    protected static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            names.add(text(row, R.id.tvHotelName));
        }
        return names;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger tapped on the view at the given share of its width, half-way down. */
    protected static void tap(View view, float share) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() * share, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The activity the given one started for a result, shown over it. */
    protected static <T extends Activity> T open(Activity from, Class<T> cls) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", started);
        sShown.get(from).pause();
        return show(Robolectric.buildActivity(cls, started.intent));
    }

    /** The finished activity goes, its result reaches the one that started it, which comes back. */
    protected static void returnResult(Activity from, Activity finished) {
        assertTrue(finished.isFinishing());
        sShown.remove(finished).pause().stop().destroy();
        ShadowActivity shadow = shadowOf(finished);
        shadowOf(from).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        sShown.get(from).resume();
        idle();
    }
}
