/*
 * Robolectric tests cover the search form held by MainActivity and MenuActivity: place, date and
 * guest pickers, the currency popup, the search button and the search history kept as JSON in
 * SharedStore. Most tests seed the history with storeHistory, build MenuActivity through start,
 * then drive the dialogs that the form opens under the fragment tag "TAG", found with dialog.
 * After a search they read the history back with history or poll with waitForResults until the
 * results fragment shows the expected row count. Network loss is simulated by clearing the active
 * NetworkInfo on the shadowed ConnectivityManager and restoring it later.
 */
package com.telvator.hotel101.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.AppTest;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.HotelDetailsActivity;
import com.telvator.hotel101.activity.MainActivity;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.fragment.HotelsListFragment;
import com.telvator.hotel101.fragment.MainFragment;
import com.telvator.hotel101.pojo.Hotel;
import com.telvator.hotel101.pojo.SearchHistoryItem;
import com.telvator.hotel101.util.SharedStore;
import com.telvator.hotel101.view.range_picker.CalendarPickerView;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The search form (J4, J5, J7-J10). */
public class SearchFormTest extends AppTest {

    /** Starts the launcher past the tutorial, with the start-up data loaded. */
    private static MenuActivity start() throws Exception {
        // The first-launch flag is written before the activity is built, so the launch opens on
        // the form rather than the tutorial.
        SharedStore.getInstance().setData("PREFERENCES_FIRST_LAUNCH", "no");
        // setup() drives the activity through create, start and resume, so its views exist when
        // the call returns.
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        waitForStartupData();
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Date, guest and place pickers are all reached through this one tag; the helper returns the
     * dialog of whichever picker is open.
     */
    private static Dialog dialog(MenuActivity a) {
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TAG")).getDialog();
    }

    private static List<SearchHistoryItem> history() {
        // Gson returns null when the stored string is null, which is the case when no history has
        // been saved yet.
        List<SearchHistoryItem> items = new Gson().fromJson(SharedStore.getInstance().getData("PREFERENCES_SEARCH_HISTORY"),
                new TypeToken<List<SearchHistoryItem>>() { }.getType());
        // Callers can then index and size the list without a null check.
        return items == null ? new ArrayList<SearchHistoryItem>() : items;
    }

    /**
     * Ages are one comma-separated string (two children aged 5 and 8 give "5,8"); dates are stored
     * as epoch milliseconds of local midnight, departure being arrival plus nights, e.g. in plus 3
     * for three nights.
     */
    private static SearchHistoryItem item(String id, String name, String adults, String children, String ages,
                                          LocalDate in, int nights) {
        SearchHistoryItem item = new SearchHistoryItem();
        item.setDestination_id(id);
        item.setDestination_type("city");
        item.setDestination_name(name);
        item.setAdults(adults);
        item.setChildren(children);
        item.setChildrenDialogValue(ages);
        // A null arrival leaves both dates unset, which makes the entry an undated search.
        if (in != null) {
            item.setArrivalDate(String.valueOf(in.toDate().getTime()));
            item.setDepartureDate(String.valueOf(in.plusDays(nights).toDate().getTime()));
        }
        return item;
    }

    private static void storeHistory(SearchHistoryItem... items) {
        // The whole history is replaced in argument order; the last item is the one the form
        // restores.
        SharedStore.getInstance().setData("PREFERENCES_SEARCH_HISTORY", new Gson().toJson(Arrays.asList(items)));
    }

    /** Taps the day's cell in the open date picker. */
    private static void tapDay(View root, LocalDate day) {
        // Calendar cells are tagged with the java.util.Date of their day; findViewWithTag matches
        // by equals, so the tag must equal LocalDate.toDate, local midnight.
        View cell = root.findViewWithTag(day.toDate());
        // instanceof is also false for null, so a missing cell fails here with the day in the
        // message.
        assertTrue("no cell for " + day, cell instanceof TextView);
        click(cell);
    }

    private static void waitForResults(MenuActivity a, int rows) throws Exception {
        // All three conditions are needed: the results fragment in the container, the exact
        // adapter count, and the error panel gone, so an error shown over a list does not pass.
        waitFor("results", () -> a.getSupportFragmentManager().findFragmentById(R.id.search_container) instanceof HotelsListFragment
                && ((RecyclerView) a.findViewById(R.id.rvHotelsList)).getAdapter().getItemCount() == rows
                && a.findViewById(R.id.llError).getVisibility() == View.GONE);
    }

    /** J4: MainActivity holds the form alone; its search opens MenuActivity, which shows the results. */
    @Test
    public void j4_mainActivitySearchOpensResults() throws Exception {
        SharedStore.getInstance().setData("PREFERENCES_FIRST_LAUNCH", "no");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForStartupData();
        // With no stored history the form defaults to Москва.
        assertEquals("Москва", text(main, R.id.tvPlace));
        click(main.findViewById(R.id.btnSearch));

        // Robolectric records the started intent but does not launch it, so the next line builds
        // MenuActivity from that intent by hand.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), started.getComponent().getClassName());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, started).setup().get();
        waitForResults(menu, 5);
        // The title starts with the city and a space, followed by the dates.
        assertTrue(text(menu, R.id.tvTitleText).startsWith("Москва "));
    }

    /** J5: the form shows the last search when its arrival is today (its midnight already past) or later; a search from it keeps its cover picture. */
    @Test
    public void j5_formRestoresLastSearch() throws Exception {
        // An arrival of today still counts as current, even though today's midnight has passed.
        LocalDate in = new LocalDate();
        SearchHistoryItem sochi = item("31", "Сочи", "2", "2", "5,8", in, 3);
        // The image URL is built from the test server, so the later assertion compares the exact
        // string.
        String image = sServer.url() + "/images/destinations/31.png";
        sochi.setDestination_image(image);
        // Moscow is stored first and Sochi last; the form must take the last entry.
        storeHistory(item("2", "Москва", "1", "0", "0", in, 1), sochi);
        MenuActivity a = start();

        assertEquals("Сочи", text(a, R.id.tvPlace));
        assertEquals("2", text(a, R.id.tvAdultsCount));
        // "взрослых" and "ребёнка" are the word forms the form shows for a count of 2.
        assertEquals("взрослых", text(a, R.id.tvAdultsTitle));
        assertEquals("2", text(a, R.id.tvChildrenCount));
        assertEquals("ребёнка", text(a, R.id.tvChildTitle));
        assertEquals(in.toString("dd"), text(a, R.id.tvArrivalDay));
        assertEquals(in.plusDays(3).toString("dd"), text(a, R.id.tvDepartureDay));
        assertFalse(((CheckBox) a.findViewById(R.id.chbNoDates)).isChecked());
        click(a.findViewById(R.id.btnSearch));
        // The new entry, appended last, keeps the cover picture of the restored search.
        assertEquals(image, history().get(history().size() - 1).getDestination_image());
    }

    /** J5 rules: a last search that arrived yesterday gives the defaults; an undated one ticks "no dates" and searches undated. */
    @Test
    public void j5_pastArrivalGivesDefaultsUndatedTicksNoDates() throws Exception {
        // An arrival of yesterday is too old, so the form falls back to Москва, 1 adult, 0
        // children, today to tomorrow.
        storeHistory(item("31", "Сочи", "2", "0", "0", new LocalDate().minusDays(1), 2));
        MenuActivity a = start();
        assertEquals("Москва", text(a, R.id.tvPlace));
        assertEquals("1", text(a, R.id.tvAdultsCount));
        assertEquals("0", text(a, R.id.tvChildrenCount));
        assertEquals(new LocalDate().toString("dd"), text(a, R.id.tvArrivalDay));
        assertEquals(new LocalDate().plusDays(1).toString("dd"), text(a, R.id.tvDepartureDay));

        // The same entry without dates is restored, and the form ticks "no dates".
        storeHistory(item("31", "Сочи", "2", "0", "0", null, 0));
        a = start();
        assertEquals("Сочи", text(a, R.id.tvPlace));
        assertTrue(((CheckBox) a.findViewById(R.id.chbNoDates)).isChecked());
        click(a.findViewById(R.id.btnSearch));
        // Сочи gives three results.
        waitForResults(a, 3);
        assertEquals("Сочи", text(a, R.id.tvTitleText));
        // The history now holds a second entry, and it carries no arrival date, like the undated
        // search that produced it.
        assertNull(history().get(1).getArrivalDate());
    }

    /** J7: two taps in the calendar pick a range; OK puts its dates on the form. */
    @Test
    public void j7_pickDates() throws Exception {
        MenuActivity a = start();
        // A range from three days ahead spanning three nights.
        LocalDate in = new LocalDate().plusDays(3);
        LocalDate out = in.plusDays(3);
        click(a.findViewById(R.id.llArrivalDate));
        View picker = dialog(a).findViewById(R.id.calendar_view);
        tapDay(picker, in);
        tapDay(picker, out);
        TextView ok = (TextView) dialog(a).findViewById(R.id.btnSelectDates);
        // The OK label counts nights as the day difference between the taps, here 3.
        assertEquals("Ок (3 суток)", ok.getText().toString());
        click(ok);

        // OK dismisses the picker.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("TAG"));
        assertEquals(in.toString("dd"), text(a, R.id.tvArrivalDay));
        // Month and weekday names are built with SimpleDateFormat in the JVM's default locale, so
        // the expected text follows the same locale as the form.
        assertEquals(new SimpleDateFormat("MMMM").format(in.toDate()), text(a, R.id.tvArrivalMonth));
        assertEquals(out.toString("dd"), text(a, R.id.tvDepartureDay));
        assertEquals(new SimpleDateFormat("EEEE").format(out.toDate()), text(a, R.id.tvDepartureDayOfWeek));
    }

    /** J7 rules: one picked day is one night; 30 days (29 nights) pass, 31 are refused with a toast and cleared, and OK then keeps the dates. */
    @Test
    public void j7_singleDayIsOneNightOver30DaysRefused() throws Exception {
        MenuActivity a = start();
        LocalDate day = new LocalDate().plusDays(5);
        // The departure field opens the same range picker as the arrival field.
        click(a.findViewById(R.id.llDepartureDate));
        CalendarPickerView picker = (CalendarPickerView) dialog(a).findViewById(R.id.calendar_view);
        TextView ok = (TextView) dialog(a).findViewById(R.id.btnSelectDates);

        LocalDate start = new LocalDate().plusDays(1);
        tapDay(picker, start);
        // Tomorrow to tomorrow plus 29 is 29 nights, 30 days counted inclusively, and is accepted
        // without a toast.
        tapDay(picker, start.plusDays(29));
        assertEquals("Ок (29 суток)", ok.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Tapping the start again begins a new range; start to start plus 30 is 31 days inclusive
        // and is refused.
        tapDay(picker, start);
        tapDay(picker, start.plusDays(30));
        assertEquals("Период проживания не может быть больше 30 дней", ShadowToast.getTextOfLatestToast());
        // The refused range leaves nothing selected.
        assertTrue(picker.getSelectedDates().isEmpty());
        // OK with nothing selected closes the picker and leaves the form's departure unchanged.
        String departure = text(a, R.id.tvDepartureDay);
        click(ok);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("TAG"));
        assertEquals(departure, text(a, R.id.tvDepartureDay));

        click(a.findViewById(R.id.llDepartureDate));
        // A single tapped day with no second tap is taken as one night.
        tapDay(dialog(a).findViewById(R.id.calendar_view), day);
        ok = (TextView) dialog(a).findViewById(R.id.btnSelectDates);
        assertEquals("Ок (1 сутки)", ok.getText().toString());
        click(ok);
        // The tapped day becomes the arrival and the next day the departure.
        assertEquals(day.toString("dd"), text(a, R.id.tvArrivalDay));
        assertEquals(day.plusDays(1).toString("dd"), text(a, R.id.tvDepartureDay));
    }

    /** J7 rule: only days from today to a year ahead can be picked. */
    @Test
    public void j7_onlyTodayToAYearAheadPickable() throws Exception {
        MenuActivity a = start();
        click(a.findViewById(R.id.llArrivalDate));
        View picker = dialog(a).findViewById(R.id.calendar_view);
        LocalDate today = new LocalDate();
        // Days outside the pickable window may have no cell or a disabled one; either passes.
        View yesterday = picker.findViewWithTag(today.minusDays(1).toDate());
        assertTrue(yesterday == null || !yesterday.isEnabled());
        assertTrue(picker.findViewWithTag(today.toDate()).isEnabled());
        // Exactly one year ahead is still enabled, so the upper bound is inclusive.
        assertTrue(picker.findViewWithTag(today.plusYears(1).toDate()).isEnabled());
        View tooLate = picker.findViewWithTag(today.plusYears(1).plusDays(1).toDate());
        assertTrue(tooLate == null || !tooLate.isEnabled());
    }

    /** J8: the guests picker sets adults and children with their ages; the form shows the counts and the picker gets them back. */
    @Test
    public void j8_pickGuests() throws Exception {
        MenuActivity a = start();
        click(a.findViewById(R.id.llGuestsType));
        Dialog d = dialog(a);
        // The guests picker opens with 1 adult.
        assertEquals("1", ((TextView) d.findViewById(R.id.tvAdultsCount)).getText().toString());
        // One adult added and two children, each child adding one age row.
        click(d.findViewById(R.id.btnAdultsPlus));
        click(d.findViewById(R.id.btnChildrenPlus));
        click(d.findViewById(R.id.btnChildrenPlus));
        ViewGroup ages = (ViewGroup) d.findViewById(R.id.llChildrenAges);
        assertEquals(2, ages.getChildCount());
        // Every label, button and spinner lies whole inside its row.
        for (ViewGroup row : new ViewGroup[]{(ViewGroup) d.findViewById(R.id.btnAdultsPlus).getParent(),
                (ViewGroup) d.findViewById(R.id.btnChildrenPlus).getParent(), (ViewGroup) ages.getChildAt(1)}) {
            for (int i = 0; i < row.getChildCount(); i++) {
                View view = row.getChildAt(i);
                // The check assumes child coordinates are relative to the row and that a zero
                // width means the view was squeezed out.
                assertTrue(view + " cut", view.getWidth() > 0 && view.getRight() <= row.getWidth());
            }
        }
        // Within an age row, the spinner is the second child.
        Spinner second = (Spinner) ((ViewGroup) ages.getChildAt(1)).getChildAt(1);
        // Position 7 is the entry that shows "8", as the reopened picker confirms; idle lets the
        // selection settle before OK.
        second.setSelection(7);
        idle();
        click(d.findViewById(R.id.btnOk));

        assertEquals("2", text(a, R.id.tvAdultsCount));
        assertEquals("взрослых", text(a, R.id.tvAdultsTitle));
        assertEquals("2", text(a, R.id.tvChildrenCount));
        assertEquals("ребёнка", text(a, R.id.tvChildTitle));

        // Reopening must show the saved counts and ages, not the defaults.
        click(a.findViewById(R.id.llGuestsType));
        d = dialog(a);
        assertEquals("2", ((TextView) d.findViewById(R.id.tvAdultsCount)).getText().toString());
        ages = (ViewGroup) d.findViewById(R.id.llChildrenAges);
        assertEquals("8", ((Spinner) ((ViewGroup) ages.getChildAt(1)).getChildAt(1)).getSelectedItem());
    }

    /** J9: picking a currency in the popup stores its rate; result prices (roubles in Москва) convert into it. */
    @Test
    public void j9_currencyPopupConvertsPrices() throws Exception {
        MenuActivity a = start();
        click(a.findViewById(R.id.ivCurrency));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Four items: a header at index 0, then the currencies.
        assertEquals(4, popup.getMenu().size());
        MenuItem usd = popup.getMenu().getItem(2);
        assertEquals("Доллар США ($)", usd.getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(usd);
        // The chosen currency's rate is saved as a string, used below as the divisor.
        assertEquals("92.35", SharedStore.getInstance().getData("PREFERENCES_SELECTED_CURRENCY_RATE"));

        click(a.findViewById(R.id.btnSearch));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rvHotelsList);
        waitForResults(a, 5);
        // A manual measure and a tall layout give all five rows a view holder, so
        // findViewHolderForAdapterPosition does not return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < 5; i++) {
            Hotel hotel = HotelsListFragment.mHotels.get(i);
            // Expected price is the rouble minimum divided by the rate, with at most two decimals:
            // 9235 gives "100", 1000 gives "10.83".
            String price = new DecimalFormat("0.##").format(hotel.getMinPrice() / 92.35);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Hotels with a nonzero max discount show their price in tvSecretCost instead of
            // tvCost.
            TextView cost = (TextView) row.findViewById(hotel.getMaxDiscount() == 0 ? R.id.tvCost : R.id.tvSecretCost);
            assertTrue(hotel.getName() + ": " + cost.getText(), cost.getText().toString().endsWith("от " + price + " $"));
        }
    }

    /** J10: a city search saves the history and opens the results list. */
    @Test
    public void j10_searchOpensResults() throws Exception {
        MenuActivity a = start();
        click(a.findViewById(R.id.btnSearch));
        waitForResults(a, 5);
        List<SearchHistoryItem> history = history();
        // A first search writes exactly one entry, with the id of Москва, "2", and the default
        // single adult.
        assertEquals(1, history.size());
        assertEquals("2", history.get(0).getDestination_id());
        assertEquals("1", history.get(0).getAdults());
        LocalDate today = new LocalDate();
        // The title joins the city with the default dates today and tomorrow in "dd MMM" form.
        assertEquals("Москва " + today.toString("dd MMM") + "-" + today.plusDays(1).toString("dd MMM"),
                text(a, R.id.tvTitleText));
    }

    /** J10: a hotel picked as the destination opens its page for a booking result; the stored results are cleared. */
    @Test
    public void j10_hotelDestinationOpensHotelPage() throws Exception {
        MenuActivity a = start();
        click(a.findViewById(R.id.llPlace));
        Dialog d = dialog(a);
        ((EditText) d.findViewById(R.id.etPlace)).setText("Арбат");
        RecyclerView places = (RecyclerView) d.findViewById(R.id.rvPlaces);
        waitFor("places", () -> places.getAdapter().getItemCount() == 1);
        // Manual layout creates the row's holder so it can be clicked.
        places.measure(0, 0);
        places.layout(0, 0, 1080, 2000);
        click(places.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(text(a, R.id.tvPlace).contains("Арбат Хаус"));

        // A leftover hotel is inserted into Realm in a transaction, so the later count of zero
        // shows that the search cleared stored hotels.
        Hotel old = new Hotel();
        old.setId(999999);
        AppMain.getRealm().beginTransaction();
        AppMain.getRealm().insertOrUpdate(Arrays.asList(old));
        AppMain.getRealm().commitTransaction();
        click(a.findViewById(R.id.btnSearch));

        // A hotel destination skips the list and starts HotelDetailsActivity for a result.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(HotelDetailsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(MenuActivity.RESULT_CODE_BOOKING, started.requestCode);
        // The hotel is passed as a serialized HashMap; its "id" must equal 1001 as a boxed
        // Integer.
        assertEquals(1001, ((HashMap<?, ?>) started.intent.getSerializableExtra("extra_hotel")).get("id"));
        assertEquals(0, AppMain.getRealm().where(Hotel.class).findAll().size());
        // The history entry records the destination type as "hotel".
        assertEquals("hotel", history().get(0).getDestination_type());
    }

    /** J10 rules: 0 adults is refused with a toast and nothing saved; offline the search is only saved, its entry moved to the end; a repeat adds none. */
    @Test
    public void j10_zeroAdultsRefusedOfflineOnlySavedRepeatNotDuplicated() throws Exception {
        LocalDate in = new LocalDate().plusDays(10);
        // Two Sochi entries differ only in adults, 2 then 1; the form restores the last, 1 adult.
        storeHistory(item("31", "Сочи", "2", "0", "0", in, 2), item("31", "Сочи", "1", "0", "0", in, 2));
        MenuActivity a = start();

        click(a.findViewById(R.id.llGuestsType));
        // One minus click brings the adults down from 1 to 0.
        click(dialog(a).findViewById(R.id.btnAdultsMinus));
        click(dialog(a).findViewById(R.id.btnOk));
        click(a.findViewById(R.id.btnSearch));
        assertEquals("Укажите хотя бы одного взрослого", ShadowToast.getTextOfLatestToast());
        // The refused search leaves the history untouched.
        assertEquals(2, history().size());

        click(a.findViewById(R.id.llGuestsType));
        // Two plus clicks take adults from 0 to 2, matching the first stored entry.
        click(dialog(a).findViewById(R.id.btnAdultsPlus));
        click(dialog(a).findViewById(R.id.btnAdultsPlus));
        click(dialog(a).findViewById(R.id.btnOk));
        ConnectivityManager network = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // The current NetworkInfo is kept so the test can restore it; null makes the app see no
        // network.
        shadowOf(network).setActiveNetworkInfo(null);
        click(a.findViewById(R.id.btnSearch));
        List<SearchHistoryItem> history = history();
        // Still two entries: the matching entry with 2 adults is moved to the end rather than
        // added again.
        assertEquals(2, history.size());
        assertEquals("1", history.get(0).getAdults());
        assertEquals("2", history.get(1).getAdults());
        // Offline, the form stays in the container and no results open.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.search_container) instanceof MainFragment);

        shadowOf(network).setActiveNetworkInfo(online);
        click(a.findViewById(R.id.btnSearch));
        // Repeating the same search online also adds no entry.
        assertEquals(2, history().size());
        waitForResults(a, 3);
    }

    /** J10 rule: after an undated search offline, unticking "no dates" searches with the dates shown, today and tomorrow. */
    @Test
    public void j10_untickedAfterUndatedOfflineSearchHasDates() throws Exception {
        MenuActivity a = start();
        ConnectivityManager network = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, searches are only saved, so each click writes history without loading results.
        shadowOf(network).setActiveNetworkInfo(null);
        click(a.findViewById(R.id.chbNoDates));
        click(a.findViewById(R.id.btnSearch));
        assertNull(history().get(0).getArrivalDate());
        // Unticking "no dates" must bring back the dates shown on the form.
        click(a.findViewById(R.id.chbNoDates));
        click(a.findViewById(R.id.btnSearch));
        SearchHistoryItem dated = history().get(1);
        // The saved arrival in milliseconds, read as a LocalDate, must be today.
        assertEquals(new LocalDate(), new LocalDate(Long.parseLong(dated.getArrivalDate())));
        assertEquals("1", dated.getOut());
    }
}
