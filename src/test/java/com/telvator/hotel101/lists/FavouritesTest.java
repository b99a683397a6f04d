/*
 * Drives the favourites tab of the launcher against the test server, checking the list the server
 * returns, the ids the app stores under PREFERENCES_FAV_HOTELS, and the screens that rows and the
 * map row start. Each test logs in first, opens the tab, then waits for the asynchronous load
 * before reading rows through the base class's row(), which lays the list out so view holders
 * exist. Favourites changed behind the screen's back through the account client only show after
 * the activity is cycled from pause to resume, and serverFavourites reads the server's current
 * list to confirm that a deletion reached it.
 */
package com.telvator.hotel101.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.HotelDetailsActivity;
import com.telvator.hotel101.activity.MapsActivity;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.util.SharedStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FavouritesTest extends ListsTest {

    /** J32: the favourites from the server; a tap opens the hotel, a swipe deletes it there too, the map row opens them all. */
    @Test
    public void j32_favouritesOpenSwipeDeleteAndMap() throws Exception {
        // The default account starts with the three favourites 3001, 1003 and 1001, in that order,
        // and the counts and ids below depend on it.
        logIn();
        MenuActivity activity = openTab(R.id.llMenuFav);
        RecyclerView list = activity.findViewById(R.id.rvFav);
        waitFor("favourites", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("Гостиница Морская", text(row(list, 0), R.id.tvHotelName));
        // The stored JSON keeps the server's order, which is also the row order: row 0 is the
        // hotel 3001, the one tapped next.
        waitFor("the stored ids from the server", () -> "[{\"id\":\"3001\"},{\"id\":\"1003\"},{\"id\":\"1001\"}]"
                .equals(SharedStore.getInstance().getData("PREFERENCES_FAV_HOTELS")));

        tap(row(list, 0));
        // The details screen is started for a result, so it is read from the for-result queue
        // rather than the plain one.
        Intent hotel = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(HotelDetailsActivity.class.getName(), hotel.getComponent().getClassName());
        assertEquals("3001", hotel.getStringExtra("extra_hotel_id"));

        // Row 2 is the hotel 1001; the swipe reveals its delete layout, which is then clicked on
        // the same row view.
        View last = row(list, 2);
        swipeLeft(last);
        click(last.findViewById(R.id.delete_layout));
        // The count is checked at once, so the row is expected to leave the adapter before the
        // server call ends; the server list and the stored ids are then awaited separately.
        assertEquals(2, list.getAdapter().getItemCount());
        waitFor("the server's list without 1001", () -> serverFavourites().equals(Arrays.asList("3001", "1003")));
        waitFor("the stored ids renewed", () -> "[{\"id\":\"3001\"},{\"id\":\"1003\"}]"
                .equals(SharedStore.getInstance().getData("PREFERENCES_FAV_HOTELS")));

        click(activity.findViewById(R.id.llOpenOnMap));
        Intent map = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        // The default passed here is false, so only an extra the app actually set makes this pass.
        assertTrue(map.getBooleanExtra("extra_hotel_from_fav", false));
    }

    /** Prices show in the currency picked on the search form, converted from each hotel's own; ratings get their band. */
    @Test
    public void favouriteRowsConvertPricesToTheSelectedCurrency() throws Exception {
        logIn();
        // Built directly rather than with openTab, since the currency must be picked on the search
        // form before the favourites tab is opened.
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        waitForStartupData();
        click(activity.findViewById(R.id.ivCurrency));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The title is asserted before the click, so a menu in another order fails here instead of
        // later in the price checks.
        assertEquals("Доллар США ($)", popup.getMenu().getItem(2).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(2));
        click(activity.findViewById(R.id.llMenuFav));
        RecyclerView list = activity.findViewById(R.id.rvFav);
        // At least two rows are awaited, since only the first two are checked.
        waitFor("favourites", () -> list.getAdapter().getItemCount() >= 2);

        View rub = row(list, 0);
        assertEquals("Гостиница Морская", text(rub, R.id.tvHotelName));
        // 6900 / 92.35 = 74.716, shown rounded to two places with a comma as the decimal
        // separator.
        assertEquals("от 74,72 $", text(rub, R.id.tvCost)); // 6900 RUB / 92.35
        assertEquals("Хорошо", text(rub, R.id.tvReviewStatus)); // 8.7
        View second = row(list, 1);
        assertEquals("Апарт-отель Замоскворечье", text(second, R.id.tvHotelName));
        assertEquals("от 61,94 $", text(second, R.id.tvCost)); // 5720 RUB / 92.35
        assertEquals("Отлично", text(second, R.id.tvReviewStatus)); // 9.1
    }

    /** A user with no favourites is told so and gets no map row; one added elsewhere shows when the tab comes back. */
    @Test
    public void noFavouritesShowTheMessageUntilTheListReloadsOnReturn() throws Exception {
        // A second account which, as the empty message shows, has no favourites.
        logIn("olga.smirnova@example.com", "secret2");
        ActivityController<MenuActivity> screen = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity activity = screen.get();
        click(activity.findViewById(R.id.llMenuFav));
        View empty = activity.findViewById(R.id.tvEmpty);
        waitFor("the empty message", empty::isShown);
        assertEquals("В избранном пока нет отелей", ((TextView) empty).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.llOpenOnMap).getVisibility());

        // Added through the account client, so the open screen does not learn of it until it
        // reloads.
        assertEquals("ok", AppMain.getAccountClient().addToFav("3001").execute().body().getStatus()); // as a hotel page does
        // Cycling the same activity instance through stop and back to resume is what brings the
        // reload; list and empty still refer to this instance's views.
        screen.pause().stop().restart().start().resume();
        RecyclerView list = activity.findViewById(R.id.rvFav);
        waitFor("the reloaded list", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Гостиница Морская", text(row(list, 0), R.id.tvHotelName));
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(activity.findViewById(R.id.llOpenOnMap).isShown());
    }

    /** A row shown again for a hotel without reviews keeps none of the review band it showed before. */
    @Test
    public void aRowReusedForAHotelWithoutReviewsShowsNoBand() throws Exception {
        // A fresh account, so its only favourites are the two this test adds; the registration
        // answer is not checked.
        AppMain.getAccountClient().registration("fav.user@example.com", "secret3").execute();
        logIn("fav.user@example.com", "secret3");
        AppMain.getAccountClient().addToFav("3001").execute();
        ActivityController<MenuActivity> screen = Robolectric.buildActivity(MenuActivity.class).setup();
        click(screen.get().findViewById(R.id.llMenuFav));
        RecyclerView list = screen.get().findViewById(R.id.rvFav);
        waitFor("favourites", () -> list.getAdapter().getItemCount() == 1);
        // Hotel 3001 has reviews, so row 0 is first bound with band text.
        assertEquals("Хорошо", text(row(list, 0), R.id.tvReviewStatus));

        AppMain.getAccountClient().addToFav("1005").execute();
        screen.pause().stop().restart().start().resume();
        waitFor("the reloaded list", () -> list.getAdapter().getItemCount() == 2);
        // After the reload row 0 holds 1005, a hotel without reviews; the empty band text shows
        // the earlier text was cleared on rebinding.
        assertEquals("Гостевой дом Павелецкий", text(row(list, 0), R.id.tvHotelName));
        assertEquals("", text(row(list, 0), R.id.tvReviewStatus));
    }

    /**
     * Collects the ids of the server's current favourites in the order returned, calling
     * getFavHotelsIds with "1" and blocking on execute.
     */
    private static List<String> serverFavourites() throws Exception {
        List<String> out = new ArrayList<>();
        for (HashMap<String, String> m : AppMain.getAccountClient().getFavHotelsIds("1").execute().body()) {
            out.add(m.get("id"));
        }
        return out;
    }
}
