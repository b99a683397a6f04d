/*
 * Robolectric tests drive HotelDetailsActivity against the test server sServer. They check what
 * get_hotel and get_variants put on the page, how the date and guest pickers reload the variants,
 * how room picks build the checkout URL, and how favourites, currency and calling behave. Each
 * test opens the page through inherited helpers, then reads views by id and compares their text.
 * The checkout test follows one booking across three activities and hands each result back by hand
 * through the shadows, posting the checkout form itself with OkHttp. holdServer blocks the
 * server's executor with a latch so that a request stays unanswered while the page is used.
 */
package com.telvator.hotel101.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.HotelDetailsActivity;
import com.telvator.hotel101.activity.LoginActivity;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.activity.WebActivity;
import com.telvator.hotel101.fragment.booking.BookingTabFragment;
import com.telvator.hotel101.pojo.Hotel;
import com.telvator.hotel101.util.SharedStore;
import com.telvator.hotel101.view.PlacementView;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HotelPageTest extends HotelBase {

    /** J17: opened as the form's "hotel" destination, get_hotel then get_variants fill the page: photos, name, stars, rating, services, distances, address, map, watching texts, rooms and prices. */
    @Test
    public void j17_hotelPageShowsHotelRoomsAndPrices() throws Exception {
        waitForStartupData();
        HashMap<String, Object> destination = new HashMap<>();
        destination.put("id", 1001);
        // Dates are null and the last two arguments are "1" and "0", so the page opens as from the
        // search form's hotel field, not from a results row as in the next test.
        HotelDetailsActivity a = show(HotelDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), destination, null, null, "1", "0"));

        // The gallery counter reads position / total: the first of four photos shows "1 / 4", and
        // one tap on the right arrow moves it to "2 / 4".
        assertEquals("1 / 4", text(a, R.id.tvImagesCount));
        click(a.findViewById(R.id.ivRight));
        assertEquals("2 / 4", text(a, R.id.tvImagesCount));
        assertEquals("Гостиница Арбат Хаус", text(a, R.id.tvHotelName));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rbRating).getVisibility());
        assertEquals("8.8", text(a, R.id.tvHotelRating));
        assertTrue(((ViewGroup) a.findViewById(R.id.llServices)).getChildCount() > 0);
        assertEquals("620 м до метро Арбатская", text(a, R.id.tvSubway));
        assertEquals("27 км до аэропорта Шереметьево", text(a, R.id.tvAirport));
        // The street line must match exactly, while the distance to the centre is matched only as
        // digits and commas before " км".
        assertTrue(text(a, R.id.tvAddress).matches("Москва, ул. Арбат, 12\n[0-9,]+ км до центра"));
        assertEquals("one marker on the map", 1, ((ViewGroup) a.findViewById(R.id.mvMap)).getChildCount());
        assertTrue(a.findViewById(R.id.ivWatching).isShown());
        assertEquals("Сейчас этот отель смотрят 4 человека", text(a, R.id.tvNowWatching));
        assertTrue(a.findViewById(R.id.tvLastBooking).isShown() && text(a, R.id.tvLastBooking).length() > 0);

        // Indexes below follow the order of the rooms and placements the server returns; room(a,
        // i) is the i-th room view and placement(a, i, j) its j-th placement.
        assertEquals(2, rooms(a).getChildCount());
        assertEquals("Стандартный двухместный", text(room(a, 0), R.id.tvShortTitle));
        assertEquals("5400 RUB", text(placement(a, 0, 0), R.id.tvCost));
        assertEquals("4800 RUB", text(placement(a, 0, 1), R.id.tvCost));
        assertEquals("Полулюкс", text(room(a, 1), R.id.tvShortTitle));
        // Worked number: this Полулюкс placement costs 9000 RUB before a 15% discount, and 9000 ×
        // 0.85 = 7650 RUB, shown with the old price and the saving.
        PlacementView discounted = placement(a, 1, 1);
        assertEquals("7650 RUB", text(discounted, R.id.tvCost));
        assertEquals("9000 RUB", text(discounted, R.id.tvOldCost));
        assertEquals("Экономия 15%", text(discounted, R.id.tvEconomy));
        // The header shows the lowest placement price on the page, here the first room's cheaper
        // 4800 RUB.
        assertEquals("lowest price", "4800 RUB", text(a, R.id.hotelDiscountCost));
        assertEquals(View.GONE, a.findViewById(R.id.llNoRooms).getVisibility());
        // Tapping a room's closed panel swaps it for the opened one, which carries the
        // description.
        click(room(a, 0).findViewById(R.id.llClosed));
        assertEquals(View.VISIBLE, room(a, 0).findViewById(R.id.llOpened).getVisibility());
        assertEquals(View.GONE, room(a, 0).findViewById(R.id.llClosed).getVisibility());
        assertTrue(text(room(a, 0), R.id.tvRoomDescription).length() > 0);
    }

    /** Opened from the results with their dates and guests: these show at once and choose the variants. */
    @Test
    public void openedFromResultsWithDatesAndGuests() throws Exception {
        waitForStartupData();
        DateTime in = new DateTime().plusDays(5);
        String from = in.toString("dd.MM.yyyy"), to = in.plusDays(2).toString("dd.MM.yyyy");
        // The hotel comes from the same search call the results list makes, for hotel 1001 over
        // two nights, so its getInitialParams are what a results row passes on.
        Hotel hotel = AppMain.getClient().searchHotelsNotRx(from, to, "1001", "hotel", "2", "5", null).execute().body().getResult().get(0);
        // as a results row opens it (HotelsListFragment)
        HotelDetailsActivity a = show(HotelDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), hotel.getInitialParams(), from, to, "2", "5"));
        assertEquals("2", text(a, R.id.tvAdultsCount));
        assertEquals("1", text(a, R.id.tvChildrenCount));
        // Only the day part of each date shows in these fields, so dd is compared.
        assertEquals(in.toString("dd"), text(a, R.id.tvArrivalDay));
        assertEquals(in.plusDays(2).toString("dd"), text(a, R.id.tvDepartureDay));
        // With two adults and a child only one room fits, and 15300 RUB is its price for the two
        // nights.
        assertEquals("only the room for 2 adults and a child", 1, rooms(a).getChildCount());
        assertEquals("15300 RUB", text(placement(a, 0, 0), R.id.tvCost));
    }

    /** J18: new dates from the range picker and new guests from the guests picker reload the variants. */
    @Test
    public void j18_changeDatesAndGuestsReloadsVariants() throws Exception {
        HotelDetailsActivity a = open("1001");
        // withTimeAtStartOfDay makes the Date equal to a cell's tag in find, which compares to the
        // exact millisecond.
        DateTime in = new DateTime().withTimeAtStartOfDay().plusDays(10);

        click(a.findViewById(R.id.llArrive));
        // The first tap on the range picker sets the arrival, and the second, three days later,
        // sets the departure.
        click(dayCell(a, in));
        click(dayCell(a, in.plusDays(3)));
        click(dialogView(a, R.id.btnSelectDates));
        // Variants reload asynchronously, so the price is polled: 4800 RUB a night × 3 nights =
        // 14400 RUB for the first room's second placement.
        waitFor("prices of 3 nights", () -> "14400 RUB".equals(text(placement(a, 0, 1), R.id.tvCost)));
        assertEquals(in.toString("dd"), text(a, R.id.tvArrivalDay));
        assertEquals(in.plusDays(3).toString("dd"), text(a, R.id.tvDepartureDay));
        assertTrue(text(room(a, 0), R.id.tvCostPerDayCount).startsWith("Цена за 3 "));

        // Adults start at one here, so two taps on plus give the 3 checked below.
        click(a.findViewById(R.id.llGuestsPicker));
        click(dialogView(a, R.id.btnAdultsPlus));
        click(dialogView(a, R.id.btnAdultsPlus));
        click(dialogView(a, R.id.btnOk));
        // Only one room takes three adults, so the list shrinking to one room marks the reload as
        // done.
        waitFor("rooms for 3 adults", () -> rooms(a).getChildCount() == 1);
        assertEquals("3", text(a, R.id.tvAdultsCount));
        assertEquals("Полулюкс", text(room(a, 0), R.id.tvShortTitle));
        assertEquals("31500 RUB", text(placement(a, 0, 0), R.id.tvCost));
    }

    /** J23: picked rooms, book, the checkout page's form posted, RESULT_OK back to the hotel page and MenuActivity's bookings tab. */
    @Test
    public void j23_bookRoomsThroughCheckout() throws Exception {
        logIn();
        waitForStartupData();
        // MenuActivity is started first so that the hotel page can be launched for result from it.
        MenuActivity menu = start(MenuActivity.class, new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class));
        // as a favourites row opens a hotel (FavFragment)
        menu.startActivityForResult(HotelDetailsActivity.newIntent(menu, "1001"), MenuActivity.RESULT_CODE_BOOKING);
        // The shadow records the for-result start instead of launching it, and its intent then
        // builds the real hotel page.
        ShadowActivity.IntentForResult hotelStart = shadowOf(menu).getNextStartedActivityForResult();
        HotelDetailsActivity hotel = show(hotelStart.intent);

        // Adds one room of the first room's second placement, whose id 100112 must appear in the
        // checkout URL.
        click(placement(hotel, 0, 1).findViewById(R.id.ivAddNumber));
        assertEquals("Забронировать: 1", text(room(hotel, 0), R.id.btnBooking));
        click(room(hotel, 0).findViewById(R.id.btnBooking));
        ShadowActivity.IntentForResult webStart = shadowOf(hotel).getNextStartedActivityForResult();
        assertEquals(WebActivity.class.getName(), webStart.intent.getComponent().getClassName());
        String url = webStart.intent.getStringExtra("extra_url");
        // The checkout URL carries the hotel, its booking group, and each picked placement with
        // its count.
        assertTrue(url, url.startsWith(sServer.url() + "/api/account/go_to_booking?") && url.contains("&hotel_id=1001")
                && url.contains("&booking_group=1001-A") && url.contains("&rooms[100112]=1"));

        WebActivity web = start(WebActivity.class, webStart.intent);
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The checkout page is fetched with the same headers the WebView got, and its form is
        // posted; done is where the post redirects.
        String done = checkout(url, shadowOf(webView).getLastAdditionalHttpHeaders());
        // Only the page-start callback is fired with the redirect URL, which is enough for
        // WebActivity to finish with RESULT_OK.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, done, null);
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());

        // each screen's result handed back to the one that started it
        shadowOf(hotel).receiveResult(webStart.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        // Receiving RESULT_OK from the checkout makes the hotel page finish with RESULT_OK too,
        // passing the outcome up to the menu.
        assertTrue(hotel.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(hotel).getResultCode());

        shadowOf(menu).receiveResult(hotelStart.intent, shadowOf(hotel).getResultCode(), shadowOf(hotel).getResultIntent());
        // The menu's result switches it to the bookings tab, and idle runs the posted work so the
        // fragment is attached.
        idle();
        BookingTabFragment tab = (BookingTabFragment) menu.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = tab.getView().findViewById(R.id.vPager);
        waitFor("bookings", () -> pager.getAdapter() != null);
        // Position 3 is the future bookings page, where a new booking lands.
        assertEquals("the future bookings tab", 3, pager.getCurrentItem());
        RecyclerView future = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.rvBooking);
        // measure and layout give the RecyclerView a size; without one it binds no rows and
        // findViewHolderForAdapterPosition returns null.
        future.measure(0, 0);
        future.layout(0, 0, 1080, 4000);
        View newest = future.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Гостиница Арбат Хаус", text(newest, R.id.tvHotelName));
        // The new booking's arrival is today, in the dd.MM.yyyy form the list shows.
        assertEquals(new DateTime().toString("dd.MM.yyyy"), text(newest, R.id.tvIn));
        // The redirect URL ends with id= and the booking id, which must match the first booking
        // get_bookings returns.
        String id = done.substring(done.indexOf("id=") + 3);
        assertEquals("get_bookings lists it first", id, AppMain.getAccountClient().getBookings(1, 1, "2.0.0").execute().body().getBookings().get(0).getId());
    }

    /** Prices are converted from the hotel's currency with the selected currency's rate, and checkout is asked in that currency. */
    @Test
    public void pricesInSelectedCurrency() throws Exception {
        logIn();
        waitForStartupData();
        // what the search form's currency popup stores for "USD" (MainFragment)
        SharedStore.getInstance().setData("PREFERENCES_SELECTED_CURRENCY", "2");
        // The rate is roubles per unit of the chosen currency and prices are divided by it: 5720 /
        // 92.35 = 61.94 and 6500 / 92.35 = 70.38, printed with a comma.
        SharedStore.getInstance().setData("PREFERENCES_SELECTED_CURRENCY_RATE", "92.35");
        SharedStore.getInstance().setData("PREFERENCES_SELECTED_CURRENCY_CODE", "$");
        HotelDetailsActivity a = open("1003");

        PlacementView studio = placement(a, 0, 0); // 6500 RUB a night, 12 % off: 5720 RUB
        assertEquals("61,94 $", text(studio, R.id.tvCost));
        assertEquals("70,38 $", text(studio, R.id.tvOldCost));
        // The header's lowest price drops the fraction, so 61.94 shows as 61 $, while the old
        // price keeps it.
        assertEquals("61 $", text(a, R.id.hotelDiscountCost));
        assertEquals("70,38 $", text(a, R.id.tvHotelOldCost));

        click(studio.findViewById(R.id.ivAddNumber));
        click(room(a, 0).findViewById(R.id.btnBooking));
        String url = started(a).getStringExtra("extra_url");
        // The checkout is asked in USD, the currency's code, not in the "$" sign stored for
        // display.
        assertTrue(url, url.contains("&currency=USD&"));
    }

    /** More guests than any placement takes: no rooms, the message instead. */
    @Test
    public void noRoomsForTooManyGuests() throws Exception {
        HotelDetailsActivity a = open("1001");
        click(a.findViewById(R.id.llGuestsPicker));
        // Three taps on plus take the adults from one to four, more than any placement of hotel
        // 1001 holds.
        for (int i = 0; i < 3; i++) {
            click(dialogView(a, R.id.btnAdultsPlus));
        }
        click(dialogView(a, R.id.btnOk));
        // The empty-state panel appears only once the reload answers, so it is polled rather than
        // checked at once.
        waitFor("no rooms", () -> a.findViewById(R.id.llNoRooms).getVisibility() == View.VISIBLE);
        assertEquals("4", text(a, R.id.tvAdultsCount));
        assertEquals(0, rooms(a).getChildCount());
    }

    /** Logged out: no favourite icon, and booking opens the log-in screen instead of the checkout. */
    @Test
    public void bookingWhileLoggedOutOpensLogIn() throws Exception {
        HotelDetailsActivity a = open("1001");
        // Without a session the favourite icon is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ivFav).getVisibility());
        click(placement(a, 0, 0).findViewById(R.id.ivAddNumber));
        click(room(a, 0).findViewById(R.id.btnBooking));
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
        // Nothing else was started after the log-in screen, so the checkout was not opened as
        // well.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    /** A room's picks stop at its free rooms and stay within one booking group until all are taken back. */
    @Test
    public void roomPicksLimitedByFreeRoomsAndOneGroup() throws Exception {
        logIn();
        HotelDetailsActivity a = open("1001");
        PlacementView groupA = placement(a, 1, 0); // Полулюкс, 2 free: 3 adults (group A) and 2 + 1 (group B)
        PlacementView groupB = placement(a, 1, 1);
        // Three taps against two free rooms: the count stops at 2.
        for (int i = 0; i < 3; i++) {
            click(groupA.findViewById(R.id.ivAddNumber));
        }
        assertEquals("2", text(groupA, R.id.tvRooms));
        assertEquals("Забронировать: 2", text(room(a, 1), R.id.btnBooking));
        // While group A holds picks, a placement of group B cannot be added and stays at 0.
        click(groupB.findViewById(R.id.ivAddNumber));
        assertEquals("0", text(groupB, R.id.tvRooms));

        // Three removals from 2 leave 0, because the third finds nothing to take back.
        click(groupA.findViewById(R.id.ivRemoveNumber));
        click(groupA.findViewById(R.id.ivRemoveNumber));
        click(groupA.findViewById(R.id.ivRemoveNumber));
        assertEquals("0", text(groupA, R.id.tvRooms));
        // With no picks left the booking button hides and the group lock is released, so group B
        // can now be picked.
        assertEquals(View.GONE, room(a, 1).findViewById(R.id.btnBooking).getVisibility());
        click(groupB.findViewById(R.id.ivAddNumber));
        assertEquals("1", text(groupB, R.id.tvRooms));

        // the extra bed of that placement goes to the checkout
        click(room(a, 1).findViewById(R.id.btnBooking));
        String url = started(a).getStringExtra("extra_url");
        // Placement 100121 goes to checkout with its extra bed, as extras[100121][0][extra_bed]=1.
        assertTrue(url, url.endsWith("&rooms[100121]=1&extras[100121][0][extra_bed]=1"));
    }

    /** The heart adds the hotel to the account's favourites, a second tap removes it. */
    @Test
    public void favouriteFromHotelPage() throws Exception {
        logIn();
        HotelDetailsActivity a = open("1002");
        ImageView fav = a.findViewById(R.id.ivFav);
        click(fav);
        // The icon changes at once on the tap, checked by the drawable's resource id, while the
        // server's list is polled.
        assertEquals(R.drawable.hotels_list_fav_filled, shadowOf(fav.getDrawable()).getCreatedFromResId());
        waitFor("1002 in favourites", () -> favourites().contains("1002"));
        click(fav);
        assertEquals(R.drawable.hotels_list_fav_empty, shadowOf(fav.getDrawable()).getCreatedFromResId());
        waitFor("1002 out of favourites", () -> !favourites().contains("1002"));
    }

    /** The heart tapped before get_hotel has answered does nothing. */
    @Test
    public void favouriteBeforeDetailsArrive() throws Exception {
        logIn();
        waitForStartupData();
        // From here the server leaves requests waiting, so get_hotel cannot have answered when the
        // heart is tapped.
        CountDownLatch held = holdServer();
        try {
            HotelDetailsActivity a = start(HotelDetailsActivity.class, HotelDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), "1004"));
            click(a.findViewById(R.id.ivFav));
        } finally {
            // Released in finally so the server's workers resume even if starting the page or the
            // tap fails; later tests use the same server.
            held.countDown();
        }
        // Checked after the release: the account's list does not hold 1004, so the early tap sent
        // no add.
        assertFalse(favourites().contains("1004"));
    }

    /** Keeps the replacement server's workers busy until the latch is counted down, so requests wait. */
    private static CountDownLatch holdServer() throws Exception {
        // The server's executor field is read through reflection with setAccessible.
        Field field = sServer.getClass().getDeclaredField("executor");
        field.setAccessible(true);
        CountDownLatch latch = new CountDownLatch(1);
        // Eight tasks each wait on the latch, keeping the executor's workers busy until countDown.
        for (int i = 0; i < 8; i++) {
            ((ExecutorService) field.get(sServer)).execute(() -> {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching the exception cleared.
                    Thread.currentThread().interrupt();
                }
            });
        }
        return latch;
    }

    /**
     * Returns the favourite ids as text for contains checks; String.valueOf gives "null" for a
     * null body.
     */
    private static String favourites() throws Exception {
        return String.valueOf(AppMain.getAccountClient().getFavHotelsIds("1").execute().body());
    }

    /** Calling the hotel: without the permission a dialog points at the settings; with it the call starts. */
    @Test
    public void callHotelNeedsPermission() throws Exception {
        HotelDetailsActivity a = open("1001");
        click(a.findViewById(R.id.btnCall));
        // Uses the activity's own request code, so the denial below reaches the same branch the
        // system's answer would.
        int code = shadowOf(a).getLastRequestedPermission().requestCode;
        a.onRequestPermissionsResult(code, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.title_call_permission), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(a).getAction());

        // After the grant, the next tap skips the permission request and starts the call directly.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(a.findViewById(R.id.btnCall));
        Intent call = started(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Either of the two numbers is accepted.
        assertTrue(call.getDataString(), call.getDataString().matches("tel:\\+7495111(2233|2244)"));
    }

    /** Fetches the checkout page and posts its form as the WebView would; returns where the post redirects. */
    private static String checkout(String url, Map<String, String> headers) throws Exception {
        // Redirects are not followed, so the 302 after the post and its Location header can be
        // read.
        OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).build();
        Request.Builder get = new Request.Builder().url(url);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            get.header(h.getKey(), h.getValue());
        }
        String page;
        try (Response r = http.newCall(get.build()).execute()) {
            page = r.body().string();
            // The page text is the failure message, so a non-200 answer shows what the server
            // returned.
            assertEquals(page, 200, r.code());
        }
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"").matcher(page);
        assertTrue(action.find());
        FormBody.Builder form = new FormBody.Builder();
        // Matches input tags that have an optional type="hidden" followed by name and then value,
        // in that order; a value may be empty.
        Matcher input = Pattern.compile("<input (?:type=\"hidden\" )?name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(page);
        while (input.find()) {
            // Names and values are HTML-unescaped before FormBody encodes them for the post.
            form.add(unescape(input.group(1)), unescape(input.group(2)));
        }
        // The form's action is unescaped as well, since &amp; inside an attribute stands for &.
        try (Response r = http.newCall(new Request.Builder().url(unescape(action.group(1))).post(form.build()).build()).execute()) {
            assertEquals(302, r.code());
            // The Location header is the URL handed to the WebView's page-start callback; it is
            // null if the header is absent.
            return r.header("Location");
        }
    }

    /**
     * &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
     */
    private static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /** The calendar cell of the day in the open date picker. */
    private static View dayCell(HotelDetailsActivity a, DateTime day) {
        // The calendar is looked up inside the open dialog, and a missing cell fails with the day
        // in the message.
        View found = find(dialogView(a, R.id.calendar_view), day.toDate());
        assertTrue("no cell for " + day, found != null);
        return found;
    }

    /**
     * Depth-first search returning the first TextView whose tag equals the Date; Date.equals
     * compares the exact millisecond.
     */
    private static View find(View v, Date tag) {
        if (v instanceof TextView && tag.equals(v.getTag())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached when no view at or below v carries the tag.
        return null;
    }
}
