/*
 * Robolectric tests drive MenuActivity's bookings and favourites tabs against the shared sServer.
 * They cover the four booking pages, how rows and buttons act by booking state, what a finished
 * checkout brings up, the logged-out and empty states, and reloading by a pull. Bookings are added
 * on the server behind the app's back by posting the checkout form with the stored token, and
 * seeded bookings are found by arrival dates counted from today. Started activities are taken off
 * the shadow's queue one per click, and page lays out the pager before a page's list is read.
 */
package com.telvator.hotel101.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.HotelDetailsActivity;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.activity.WebActivity;
import com.telvator.hotel101.fragment.profile.ProfileGreetingsFragment;
import com.telvator.hotel101.util.SharedStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** Tests in this class share one server, and some add bookings to it: counts are taken relative to what is there. */
public class BookingsTest extends ListsTest {

    /**
     * Same day.month.year form as the list's arrival column, so dates built here compare with tvIn
     * text; it is declared before SEEDED_IN, whose initializer uses it, because static fields
     * initialize in text order.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    /** J33: the bookings in four pages; a row and "details" open the booking's page, "book again" the hotel, a pull reloads. */
    @Test
    public void j33_bookingsPagesDetailsBookAgainAndRefresh() throws Exception {
        logIn();
        MenuActivity activity = openTab(R.id.llMenuBooking);
        ViewPager pager = activity.findViewById(R.id.vPager);
        waitFor("bookings", () -> pager.getAdapter() != null);
        // The four page titles in pager order: all, previous, current, future.
        assertEquals(Arrays.asList("ВСЕ", "ПРОШЕДШИЕ", "ТЕКУЩИЕ", "ПРЕДСТОЯЩИЕ"), Arrays.asList(pager.getAdapter().getPageTitle(0),
                pager.getAdapter().getPageTitle(1), pager.getAdapter().getPageTitle(2), pager.getAdapter().getPageTitle(3)));
        RecyclerView all = page(pager, 0);
        // Rows are counted, not fixed, because other tests of this class add bookings to the same
        // server; at least six must be there.
        int count = all.getAdapter().getItemCount();
        assertTrue(count >= 6);
        // Every booking falls in exactly one of the three state pages, so their counts add up to
        // the all page.
        assertEquals(count, page(pager, 1).getAdapter().getItemCount() + page(pager, 2).getAdapter().getItemCount()
                + page(pager, 3).getAdapter().getItemCount());

        View waiting = seededRow(all, "55007");
        click(waiting);
        // The row click started WebActivity, and building it with that intent loads the booking's
        // page, fetched below with the same headers to check its content.
        Intent details = shadowOf(activity).getNextStartedActivity();
        WebView web = Robolectric.buildActivity(WebActivity.class, details).setup().get().findViewById(R.id.webView);
        assertEquals(bookingUrl(55007), shadowOf(web).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastAdditionalHttpHeaders())
                .contains("Номер брони: <b>A-55007</b>"));
        // For this row the second button reads Подробнее and opens the same booking page instead
        // of the hotel.
        assertEquals("Подробнее", text(waiting, R.id.btnBookingAgain));
        click(waiting.findViewById(R.id.btnBookingAgain));
        assertEquals(bookingUrl(55007), webUrl(activity));

        View noShow = seededRow(all, "52011");
        // The no-show row's button books again, starting the hotel page for result with hotel
        // 3001.
        assertEquals("Забронировать снова", text(noShow, R.id.btnBookingAgain));
        click(noShow.findViewById(R.id.btnBookingAgain));
        assertEquals("3001", hotelId(activity));

        // A booking 40 days ahead is made on the server, and the list shows it only after the pull
        // reloads.
        bookOnServer(40);
        // The pull goes to the list's parent, the layout that takes the gesture.
        pullDown((ViewGroup) all.getParent());
        // count was taken before the booking, so exactly one more row is expected.
        waitFor("the new booking", () -> all.getAdapter().getItemCount() == count + 1);
    }

    /** Заезд is current; Забронировано and Ожидает подтверждения are future; the rest previous: each page's rows act by their state. */
    @Test
    public void statesSplitIntoPagesWhoseRowsOpenTheBookingOrTheHotel() throws Exception {
        logIn();
        MenuActivity activity = openTab(R.id.llMenuBooking);
        ViewPager pager = activity.findViewById(R.id.vPager);
        waitFor("bookings", () -> pager.getAdapter() != null);
        RecyclerView previous = page(pager, 1);
        RecyclerView current = page(pager, 2);
        RecyclerView future = page(pager, 3);
        // Previous rows come in this order, so positions 0, 1 and 2 below are Аннулировано, В
        // архиве and Незаезд.
        assertEquals(Arrays.asList("Аннулировано", "В архиве", "Незаезд"), states(previous));
        assertEquals(Arrays.asList("Заезд"), states(current));
        // The order of the future rows is not fixed, so they are compared as a set.
        assertEquals(new HashSet<>(Arrays.asList("Ожидает подтверждения", "Забронировано")), new HashSet<>(states(future)));

        // Each click starts one activity, which webUrl or hotelId reads back before the next
        // click.
        click(row(previous, 1)); // В архиве
        assertEquals(bookingUrl(53002), webUrl(activity));
        // In the archive the button books again at hotel 1001, while the row itself opens the
        // booking.
        click(row(previous, 1).findViewById(R.id.btnBookingAgain));
        assertEquals("1001", hotelId(activity));
        click(row(previous, 0)); // Аннулировано: the row books again
        assertEquals("2001", hotelId(activity));
        click(row(previous, 2)); // Незаезд
        assertEquals(bookingUrl(52011), webUrl(activity));

        // For the current booking both the button and the row open booking 54980's page.
        click(row(current, 0).findViewById(R.id.btnBookingAgain));
        assertEquals(bookingUrl(54980), webUrl(activity));
        click(row(current, 0));
        assertEquals(bookingUrl(54980), webUrl(activity));
        View booked = seededRow(future, "55021");
        click(booked);
        assertEquals(bookingUrl(55021), webUrl(activity));
        click(booked.findViewById(R.id.btnBookingAgain));
        assertEquals(bookingUrl(55021), webUrl(activity));
    }

    /** A finished checkout from a hotel opened in the favourites brings the bookings tab up on the page holding the new booking. */
    @Test
    public void aFinishedBookingOpensTheBookingsTabOnItsPage() throws Exception {
        logIn();
        MenuActivity activity = openTab(R.id.llMenuFav);
        RecyclerView favourites = activity.findViewById(R.id.rvFav);
        waitFor("favourites", () -> favourites.getAdapter().getItemCount() > 0);
        // The favourites row starts the hotel page for result, and that intent is handed back
        // below.
        tap(row(favourites, 0));
        Intent hotel = shadowOf(activity).getNextStartedActivityForResult().intent;

        // The booking the hotel page's checkout would make is posted straight to the server,
        // arriving in 50 days.
        String in = bookOnServer(50);
        // RESULT_OK from the hotel page switches the menu to the bookings tab, and idle runs the
        // posted fragment work.
        shadowOf(activity).receiveResult(hotel, Activity.RESULT_OK, null);
        idle();
        ViewPager pager = activity.findViewById(R.id.vPager);
        waitFor("bookings", () -> pager.getAdapter() != null);
        // Page 3 is the future page, where a booking 50 days ahead belongs, and its first row is
        // the new Забронировано booking.
        assertEquals(3, pager.getCurrentItem());
        View newest = row(page(pager, 3), 0);
        assertEquals("Забронировано", text(newest, R.id.tvStatus));
        assertEquals(in, text(newest, R.id.tvIn));
    }

    /** The app left while the tab waits for its answer, then opened again: the answer goes nowhere, the tab shows its four pages. */
    @Test
    public void leftBeforeTheAnswerAndOpenedAgainTheTabShowsItsPages() throws Exception {
        logIn();
        ActivityController<MenuActivity> left = Robolectric.buildActivity(MenuActivity.class).setup();
        left.get().findViewById(R.id.llMenuBooking).performClick();
        // Pending transactions run at once so the tab's fragment is attached and sends its request
        // before the activity is torn down.
        left.get().getSupportFragmentManager().executePendingTransactions(); // the tab asks for its bookings
        // The activity is destroyed before any idle, so the request's answer comes back after it
        // is gone.
        left.pause().stop().destroy();
        // A new activity's tab must still get its bookings and build all four pages.
        ViewPager pager = openTab(R.id.llMenuBooking).findViewById(R.id.vPager);
        waitFor("bookings", () -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
    }

    /** Logged out, both list tabs show the log-in panel, whose button opens the profile tab's greeting. */
    @Test
    public void loggedOutTabsShowTheLogInPanelOpeningTheProfileTab() throws Exception {
        // Both tabs are checked in turn, each on a freshly opened MenuActivity.
        for (int tab : new int[]{R.id.llMenuBooking, R.id.llMenuFav}) {
            MenuActivity activity = openTab(tab);
            assertTrue(activity.findViewById(R.id.llAuth).isShown());
            if (tab == R.id.llMenuFav) {
                // Only the favourites tab has an items list to hide.
                assertFalse(activity.findViewById(R.id.llItems).isShown());
            }
            click(activity.findViewById(R.id.btnAuth));
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileGreetingsFragment);
            // The profile menu label is red once the profile tab is shown.
            assertEquals(activity.getResources().getColor(R.color.red), ((TextView) activity.findViewById(R.id.tvMenuProfile)).getCurrentTextColor());
        }
    }

    /** A user with no bookings is told so on every page. */
    @Test
    public void noBookingsShowTheEmptyMessageOnEveryPage() throws Exception {
        // This account has no bookings, and bookOnServer posts with the token of whoever is logged
        // in, so other tests' bookings go to a different account.
        logIn("olga.smirnova@example.com", "secret2");
        MenuActivity activity = openTab(R.id.llMenuBooking);
        ViewPager pager = activity.findViewById(R.id.vPager);
        waitFor("bookings", () -> pager.getAdapter() != null);
        for (int i = 0; i < 4; i++) {
            // Two parents up from the list is the page view that holds the empty message.
            View page = ((ViewGroup) page(pager, i).getParent().getParent());
            assertEquals("Бронирований нет", text(page, R.id.tvEmpty));
            assertEquals(View.VISIBLE, page.findViewById(R.id.tvEmpty).getVisibility());
        }
    }

    private static RecyclerView page(ViewPager pager, int position) {
        // The pager is measured and laid out at a fixed 1080 × 1700 so that it creates its pages,
        // and idle then runs the work they post.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1700, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1700);
        idle();
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.rvBooking);
    }

    /**
     * Status text of each row in adapter order, used to compare a page's states.
     */
    private static List<String> states(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(text(row(list, i), R.id.tvStatus));
        return out;
    }

    /** The row of a seeded booking (by its id in accounts.json), found by its arrival date. */
    private static View seededRow(RecyclerView list, String number) {
        // Seeded rows are told apart by arrival date; only numbers in SEEDED_IN can be looked up,
        // and if no row shows that date the test fails.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (SEEDED_IN.get(number).equals(text(row(list, i), R.id.tvIn))) return row(list, i);
        }
        throw new AssertionError("no booking " + number);
    }

    /**
     * Arrival dates of the seeded bookings counted from today: 55007 in 30 days, 55021 in 14, and
     * 52011 300 days ago, in DMY form and computed once when the class loads.
     */
    private static final Map<String, String> SEEDED_IN = new HashMap<String, String>() {{
        put("55007", LocalDate.now().plusDays(30).format(DMY));
        put("55021", LocalDate.now().plusDays(14).format(DMY));
        put("52011", LocalDate.now().minusDays(300).format(DMY));
    }};

    private static String bookingUrl(int id) {
        // The URL the app opens for a booking's page, given its id, on the test server.
        return sServer.url() + "/api/account/booking?id=" + id;
    }

    private static String webUrl(MenuActivity activity) {
        // Takes the next started activity off the shadow's queue, so each call consumes one
        // click's start, which must be WebActivity.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("extra_url");
    }

    private static String hotelId(MenuActivity activity) {
        // The hotel page is started for result, so it is read from that queue; its id travels as
        // the extra_hotel_id string.
        Intent hotel = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(HotelDetailsActivity.class.getName(), hotel.getComponent().getClassName());
        return hotel.getStringExtra("extra_hotel_id");
    }

    /** The page as the web view gets it, with its headers. */
    private static String fetch(String url, Map<String, String> headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter matches only at the start of the input, so next returns the whole
            // body as one token; an empty body makes next throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** A booking made through the site's checkout form (2 nights at 1001) behind the app's back; returns its arrival. */
    private static String bookOnServer(int inDays) throws Exception {
        String in = LocalDate.now().plusDays(inDays).format(DMY);
        // The brackets are percent-encoded, %5B and %5D giving rooms[100111]=1, and the departure
        // is two days after the arrival.
        String form = "hotel_id=1001&in=" + in + "&out=" + LocalDate.now().plusDays(inDays + 2).format(DMY) + "&rooms%5B100111%5D=1";
        HttpURLConnection c = (HttpURLConnection) new URL(sServer.url() + "/api/account/go_to_booking").openConnection();
        // Redirects are not followed, so the 302 that ends the checkout can be checked as the
        // success answer.
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The stored authorization token makes the booking belong to the logged-in account.
        c.setRequestProperty("Authorization", "Bearer " + SharedStore.getInstance().getData("PREFERENCES_AUTHORIZATION"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, c.getResponseCode());
        // Returned in DMY so that callers can compare it with a row's arrival text.
        return in;
    }

    /** A finger pulling the list far down and letting go; the spinner's animation, whose end starts the refresh, runs as frames are drawn. */
    private static void pullDown(ViewGroup layout) throws Exception {
        // Every event shares the down time t, and event times advance 30 ms per move.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 50, 0));
        // Ten moves of 100 px drag the finger from y 50 to y 1050, where the up event lets go.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, 500, 50 + i * 100, 0));
        }
        // drawChild is protected, so it is called through reflection; drawing a child advances its
        // running view animation.
        Method drawChild = ViewGroup.class.getDeclaredMethod("drawChild", Canvas.class, View.class, long.class);
        drawChild.setAccessible(true);
        Canvas screen = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        // Real view animations are switched on only for this gesture and switched off again in
        // finally, so other tests keep the default.
        ShadowView.setUseRealViewAnimations(true);
        try {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, 500, 1050, 0));
            // Ten rounds of 100 ms on the main looper, each followed by drawing every child at the
            // current uptime, give the animation one second of frames.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                for (int c = 0; c < layout.getChildCount(); c++) {
                    drawChild.invoke(layout, screen, layout.getChildAt(c), SystemClock.uptimeMillis());
                }
            }
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }
}
