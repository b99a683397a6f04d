/*
 * Covers the search results list: rows, paging into local storage, sorting, calls with and without
 * the phone permission, hearts for favourites, and the map of markers. Tests start the app through
 * the shared base, search for a city, then read rows by position; BY_POPULARITY is the default
 * order that sorts and cleared filters are compared with. Screens opened from the list are taken
 * with open and their results handed back with returnResult before the list is read again.
 * serverFavourites reads the favourites the server holds, and heartIcon reads which drawable a
 * row's heart was built from.
 */
package com.telvator.hotel101.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.HotelDetailsActivity;
import com.telvator.hotel101.activity.MapsActivity;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.activity.SortingActivity;
import com.telvator.hotel101.pojo.Hotel;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class HotelsListTest extends ResultsBase {

    /**
     * The five Moscow hotels in their default order; FilterTest also compares against it after
     * clearing filters.
     */
    static final List<String> BY_POPULARITY = Arrays.asList("Гостиница Арбат Хаус", "Апарт-отель Замоскворечье",
            "Хостел Тверская 15", "Мини-отель Чистые пруды", "Гостевой дом Павелецкий");

    /** J11: a search pages through all 5 Moscow hotels (3 pages of 2), stores them, titles the list; back returns to the form. */
    @Test
    public void j11_resultsOfASearch() throws Exception {
        MenuActivity activity = startApp();
        RecyclerView list = moscow(activity);
        assertEquals(BY_POPULARITY, names(list));
        // All five hotels from the three pages are kept in Realm, not only the first page.
        assertEquals(5, AppMain.getRealm().where(Hotel.class).findAll().size());
        // The dates are today and tomorrow formatted as dd MMM, so the search is expected to
        // default to one night from today.
        assertEquals("Москва, Россия " + new DateTime().toString("dd MMM") + "-" + new DateTime().plusDays(1).toString("dd MMM"),
                text(activity, R.id.tvTitleText));
        assertEquals(View.GONE, activity.findViewById(R.id.llError).getVisibility());
        assertEquals("Хостел Тверская 15", text(rows(list).get(2), R.id.tvHotelName));
        assertEquals("от 1200 RUB", text(rows(list).get(2), R.id.tvCost));
        // The list row writes the distance with a decimal comma, while the map card below shows
        // 1.4 with a dot.
        assertEquals("Москва, Тверская ул., 15, 1,3 км до центра", text(rows(list).get(2), R.id.tvCityDistance));

        click(activity.findViewById(R.id.ivBackArrow));
        // Going back removes the results list from the hierarchy, so the lookup gives null, and
        // the search form shows again.
        assertNull(activity.findViewById(R.id.rvHotelsList));
        assertTrue(activity.findViewById(R.id.btnSearch).isShown());
    }

    /** No hotel has a room for 6 adults: the list says nothing was found, and sorting does not open. */
    @Test
    public void emptyResultSaysSo() throws Exception {
        MenuActivity activity = startApp();
        click(activity.findViewById(R.id.llGuestsType));
        // The guests dialog is found by its fragment tag "TAG".
        DialogFragment guests = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG");
        // Five presses on plus; for the 6 adults in the test's description, the count must start
        // at 1.
        for (int i = 0; i < 5; i++) {
            click(guests.getDialog().findViewById(R.id.btnAdultsPlus));
        }
        click(guests.getDialog().findViewById(R.id.btnOk));
        search(activity, "Москва");
        waitFor("the message", () -> activity.findViewById(R.id.llError).isShown());
        assertEquals(activity.getString(R.string.title_no_hotels), text(activity, R.id.tvMessage));
        // With no results, tapping sort starts no activity, so nothing is queued.
        click(activity.findViewById(R.id.ivSort));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** Rows show prices in the chosen currency, converted from the hotels' own (dollars in Санкт-Петербург); logged out, no row has a heart. */
    @Test
    public void rowsConvertPricesAndHaveNoHeartsLoggedOut() throws Exception {
        MenuActivity activity = startApp();
        // Index 3 of the currency menu is the one shown with € below.
        chooseCurrency(activity, 3);
        RecyclerView list = search(activity, "Санкт");
        waitFor("3 hotels", () -> names(list).size() == 3);
        List<View> rows = rows(list);
        // 64 USD less 10 % is 57.6; 57.6 × 92.35 / 99.80 = 53.30, shown as 53,3, so a trailing
        // zero is dropped.
        assertEquals("Секретная цена: от 53,3 €", text(rows.get(0), R.id.tvSecretCost)); // 64 USD - 10 %, * 92.35 / 99.80
        assertEquals("от 69,4 €", text(rows.get(1), R.id.tvCost)); // 75 USD
        // 10 × 92.35 / 99.80 = 9.253, so two decimals are kept when neither is zero.
        assertEquals("от 9,25 €", text(rows.get(2), R.id.tvCost)); // 10 USD
        for (View row : rows) {
            // INVISIBLE rather than GONE, so the heart keeps its space in the row while hidden.
            assertEquals(View.INVISIBLE, row.findViewById(R.id.llFav).getVisibility());
        }
    }

    /** J12: sorting by distance to the centre puts the nearest first; the sort screen marks the current order; default sort restores the first order. */
    @Test
    public void j12_sortResults() throws Exception {
        MenuActivity activity = startApp();
        RecyclerView list = moscow(activity);
        // Sorts by distance to the centre, the llLocation row of the sort screen.
        sort(activity, R.id.llLocation);
        assertEquals(Arrays.asList("Хостел Тверская 15", "Мини-отель Чистые пруды", "Гостиница Арбат Хаус",
                "Апарт-отель Замоскворечье", "Гостевой дом Павелецкий"), names(list));

        click(activity.findViewById(R.id.ivSort));
        SortingActivity sorting = open(activity, SortingActivity.class);
        // On reopening, the sort screen marks only the current order.
        assertTrue(sorting.findViewById(R.id.ivLocation).isShown());
        assertFalse(sorting.findViewById(R.id.ivPopular).isShown());
        click(sorting.findViewById(R.id.btnDefaultSort));
        returnResult(activity, sorting);
        assertEquals(BY_POPULARITY, names(list));
    }

    /** J15: with CALL_PHONE granted, a row's phone calls one of the search centre's numbers. */
    @Test
    public void j15_callTheSearchCentre() throws Exception {
        // Granted before the app starts, so the call goes straight out without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MenuActivity activity = startApp();
        RecyclerView list = moscow(activity);
        click(rows(list).get(0).findViewById(R.id.ivCall));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Either number is accepted; the failure message shows the actual URI.
        assertTrue(call.getDataString(), Arrays.asList("tel:+74951234567", "tel:+78005553535").contains(call.getDataString()));
    }

    /** Calling with the permission refused explains it, and its Settings button opens the app's settings. */
    @Test
    public void callRefusedPointsToSettings() throws Exception {
        // No permission is granted here, so the call tap asks for it.
        MenuActivity activity = startApp();
        RecyclerView list = moscow(activity);
        click(rows(list).get(1).findViewById(R.id.ivCall));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // The refusal is delivered by hand with the request's own code, and idle then lets the
        // explanation dialog appear.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.title_call_permissions_request),
                text(dialog.getWindow().getDecorView(), android.R.id.message));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app's own package.
        assertEquals("package:com.telvator.hotel101", settings.getDataString());
    }

    /** J16: logged in, a row's heart adds the hotel to the server's favourites and a second tap removes it, the heart following. */
    @Test
    public void j16_favouriteFromARow() throws Exception {
        // Logged in before the app starts, so rows get visible hearts.
        logIn();
        MenuActivity activity = startApp();
        RecyclerView list = moscow(activity);
        // Row 2 is Хостел Тверская 15, whose id on the server is 1002.
        View heart = rows(list).get(2).findViewById(R.id.llFav);
        click(heart);
        waitFor("favourite added", () -> serverFavourites().contains("1002"));
        // The row is re-bound once the app's own answer arrives, which may come after the server has the favourite.
        waitFor("the filled heart", () -> heartIcon(rows(list).get(2)) == R.drawable.hotels_list_fav_filled);
        // The row is looked up again, since it may have been rebound.
        click(rows(list).get(2).findViewById(R.id.llFav));
        waitFor("favourite removed", () -> !serverFavourites().contains("1002"));
        // The removal leaves the account's original three favourites in their original order.
        assertEquals(Arrays.asList("3001", "1003", "1001"), serverFavourites());
        waitFor("the empty heart", () -> heartIcon(rows(list).get(2)) == R.drawable.hotels_list_fav_empty);
    }

    /** J14: the map shows a marker per result; a marker opens its card, the card the hotel page; a tap on the map closes the card. */
    @Test
    public void j14_hotelsOnAMap() throws Exception {
        MenuActivity activity = startApp();
        moscow(activity);
        click(activity.findViewById(R.id.ivMap));
        MapsActivity maps = open(activity, MapsActivity.class);
        ViewGroup map = (ViewGroup) maps.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // Each marker is a child view of the map fragment, so five children mean one per result.
        waitFor("5 markers", () -> map.getChildCount() == 5);
        View card = maps.findViewById(R.id.cvMarkerInfo);
        assertFalse(card.isShown());

        // Child 3 is the marker of Мини-отель Чистые пруды, the hotel 1004.
        click(map.getChildAt(3));
        assertTrue(card.isShown());
        assertEquals("Мини-отель Чистые пруды", text(maps, R.id.tvHotelName));
        assertEquals("от 3500 RUB", text(maps, R.id.tvCost));
        assertEquals("1.4 км до центра", text(maps, R.id.tvCenterDistance));
        click(maps.findViewById(R.id.llHotelDescr));
        Intent details = shadowOf(maps).getNextStartedActivityForResult().intent;
        assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1004", details.getStringExtra("extra_hotel_id"));

        // A click on the map itself, off any marker, hides the card; another marker then fills it
        // with its own hotel.
        click(map);
        assertFalse(card.isShown());
        click(map.getChildAt(1));
        assertEquals("Апарт-отель Замоскворечье", text(maps, R.id.tvHotelName));
        assertEquals("от 5720 RUB", text(maps, R.id.tvCost));
    }

    private static int heartIcon(View row) {
        // Idles first so that a pending rebind is applied before the drawable is read.
        idle();
        // getCreatedFromResId gives the resource the drawable was made from, which callers compare
        // with the filled and empty hearts.
        return shadowOf(((ImageView) row.findViewById(R.id.ivAddToFav)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Collects the ids of the server's current favourites in the order returned, calling
     * getFavHotelsIds with "1" and blocking on execute.
     */
    private static List<String> serverFavourites() throws Exception {
        List<String> ids = new ArrayList<>();
        for (HashMap<String, String> fav : AppMain.getAccountClient().getFavHotelsIds("1").execute().body()) {
            ids.add(fav.get("id"));
        }
        return ids;
    }

    /** Opens sorting from the list, taps the row and applies. */
    private static void sort(MenuActivity activity, int row) {
        // The chosen row is applied, and the sort screen's result is returned to the list before
        // callers read it.
        click(activity.findViewById(R.id.ivSort));
        SortingActivity sorting = open(activity, SortingActivity.class);
        click(sorting.findViewById(row));
        click(sorting.findViewById(R.id.btnApplySort));
        returnResult(activity, sorting);
    }
}
