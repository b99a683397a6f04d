/*
 * Tests the screens reached from a hotel page: the call-back dialog, the reviews, the description
 * tabs and the "what you need to know" screen. Each test opens HotelDetailsActivity through open,
 * which first waits for the startup data and for the rooms or the no-rooms block to show. A click
 * on the page starts another activity; started reads that request and start builds the next screen
 * from it, so each test follows the app's own navigation. The hotel id picks a fixture with
 * different content, such as all four description tabs for 1001 and cash only for 1005. Call-back
 * requests held by the replacement server are read by reflection.
 */
package com.telvator.hotel101.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.graphics.Color;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.HotelAttentionActivity;
import com.telvator.hotel101.activity.HotelDetailsActivity;
import com.telvator.hotel101.activity.HotelDetailsDescriptionActivity;
import com.telvator.hotel101.activity.ReviewsActivity;
import com.telvator.hotel101.pojo.hotel_details_classes.HotelDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import br.com.sapereaude.maskedEditText.MaskedEditText;

public class HotelInfoTest extends HotelBase {

    /** J19: "call me back" with an empty number marks the field; with a number the server holds the request and a toast says so. */
    @Test
    public void j19_requestCallBack() throws Exception {
        HotelDetailsActivity a = open("1001");
        // The number of call-back requests already held, since the list can carry entries from
        // earlier requests.
        int before = callbacks().size();
        click(a.findViewById(R.id.btnRequestCall));
        MaskedEditText phone = (MaskedEditText) dialogView(a, R.id.etPhoneNumber);
        click(dialogView(a, R.id.btnCall));
        assertEquals(a.getString(R.string.error_empty_field), String.valueOf(phone.getError()));
        // An empty number must not send anything to the server.
        assertEquals(before, callbacks().size());

        phone.setText("9001234567");
        click(dialogView(a, R.id.btnCall));
        waitFor("the toast", () -> a.getString(R.string.title_call_request_sended).equals(ShadowToast.getTextOfLatestToast()));
        assertNull("dialog closed", a.getSupportFragmentManager().findFragmentByTag("TAG"));
        assertEquals(before + 1, callbacks().size());
        // The ten digits typed are stored with the +7 prefix: "9001234567" becomes "+79001234567".
        assertEquals("+79001234567", callbacks().get(before).get("number"));
    }

    /** What the replacement server holds of phone_callback requests. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> callbacks() throws Exception {
        // Reads the server's private store field, then its callbacks list, by reflection.
        Field store = sServer.getClass().getDeclaredField("store");
        store.setAccessible(true);
        Object s = store.get(sServer);
        Field list = s.getClass().getDeclaredField("callbacks");
        list.setAccessible(true);
        // The copy is taken while holding the store's monitor and returned as a new list, so later
        // server writes don't change what the test compares.
        synchronized (s) {
            return new java.util.ArrayList<>((List<Map<String, Object>>) list.get(s));
        }
    }

    /** J20: the reviews line opens the reviews: get_reviews rows and the score bars, coloured by band. */
    @Test
    public void j20_reviewsWithScoreBars() throws Exception {
        HotelDetailsActivity a = open("1002");
        assertTrue(text(a, R.id.tvReviewsCount).startsWith("2 отзывов"));
        click(a.findViewById(R.id.llReviews));
        // The reviews screen is built from the request the hotel page started.
        ReviewsActivity r = start(ReviewsActivity.class, started(a));
        RecyclerView list = r.findViewById(R.id.rvReviews);
        waitFor("reviews", () -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying out at 1080 × 4000 gives both rows their view holders; without a
        // layout findViewHolderForAdapterPosition finds none.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Дмитрий", text(newest, R.id.tvUserName));
        assertEquals("Оценка 7.0", text(newest, R.id.tvUserRating));
        assertEquals("Шумно по вечерам.", text(newest, R.id.tvNegativeText));
        // The second review has no negative text, so its negative block is hidden.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llNegative).getVisibility());

        assertEquals(View.VISIBLE, r.findViewById(R.id.llValues).getVisibility());
        assertEquals("Хостел Тверская 15", text(r, R.id.tvHotelName));
        assertEquals("9.4", text(r, R.id.tvLocation));
        RoundCornerProgressBar location = r.findViewById(R.id.pbLocation);
        // The bar's progress equals the location score shown, 9.4.
        assertEquals(9.4f, location.getProgress(), 0.001f);
        // The score bands give different colours: 9.4 is green, the quality of sleep yellow and a
        // meal score of 0 red.
        assertEquals(Color.parseColor("#91c597"), location.getProgressColor());
        assertEquals(Color.parseColor("#ffd350"), ((RoundCornerProgressBar) r.findViewById(R.id.pbQualityOfSleep)).getProgressColor());
        assertEquals("0", text(r, R.id.tvMeal));
        assertEquals(Color.parseColor("#fc3434"), ((RoundCornerProgressBar) r.findViewById(R.id.pbMeal)).getProgressColor());
    }

    /** J21: the description line opens the tabs: description, ways, business halls and breakfast for a hotel with all four. */
    @Test
    public void j21_descriptionTabs() throws Exception {
        HotelDetailsDescriptionActivity d = description("1001");
        assertEquals("Гостиница Арбат Хаус", d.getSupportActionBar().getTitle());
        assertTabs(d, R.string.title_description, R.string.title_ways, R.string.title_businessman, R.string.title_breakfase);
        assertTrue(text(d, R.id.tvHotelDescription).startsWith("Отель расположен в историческом центре Москвы"));
        assertTrue(text(page(d, 1), R.id.tvRailwayText).startsWith("От Киевского вокзала"));
        assertEquals(1, ((RecyclerView) page(d, 2).findViewById(R.id.rvConferenceHalls)).getAdapter().getItemCount());
        assertTrue(text(page(d, 3), R.id.tvBreakfast).startsWith("Завтрак «шведский стол»"));
    }

    /**
     * Takes the adapter's fragment at position i and returns its view, which is non-null only once
     * that fragment's view exists.
     */
    private static View page(HotelDetailsDescriptionActivity d, int i) {
        return ((FragmentStatePagerAdapter) ((ViewPager) d.findViewById(R.id.vPager)).getAdapter()).getItem(i).getView();
    }

    /** Tabs without content are left out: no halls, or nothing but the description. */
    @Test
    public void descriptionTabsOnlyWithContent() throws Exception {
        // Hotel 1003 has no halls, so the business tab is left out; hotel 1005 has only the
        // description.
        assertTabs(description("1003"), R.string.title_description, R.string.title_ways, R.string.title_breakfase);
        assertTabs(description("1005"), R.string.title_description);
    }

    /** Turned, the description screen keeps one set of pages: they belong to the tabs fragment, not to the screen. */
    @Test
    public void descriptionTabsAfterTurning() throws Exception {
        HotelDetailsActivity a = open("1001");
        click(a.findViewById(R.id.llDescription));
        ActivityController<HotelDetailsDescriptionActivity> c = Robolectric.buildActivity(HotelDetailsDescriptionActivity.class, started(a)).setup();
        // Recreating the activity is what turning the device does.
        c.recreate();
        // The pages are not added to the activity's own fragment manager, so only the tabs
        // fragment is found there.
        assertEquals("the tabs fragment alone", 1, c.get().getSupportFragmentManager().getFragments().size());
        assertTabs(c.get(), R.string.title_description, R.string.title_ways, R.string.title_businessman, R.string.title_breakfase);
    }

    /** A hotel without phone numbers: the description's call dials nothing. */
    @Test
    public void callWithoutPhones() throws Exception {
        waitForStartupData();
        // Loads the details directly and empties their phone list before building the description
        // screen from them.
        HotelDetails details = AppMain.getClient().getHotelDetails("1005").execute().body();
        details.getPhones().clear();
        HotelDetailsDescriptionActivity d = start(HotelDetailsDescriptionActivity.class, HotelDetailsDescriptionActivity.newIntent(RuntimeEnvironment.getApplication(), details));
        // The permission is granted, so only the missing number can stop the call.
        shadowOf(d.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(d.findViewById(R.id.btnCall));
        // No activity was started, so nothing was dialled.
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    private static HotelDetailsDescriptionActivity description(String id) throws Exception {
        HotelDetailsActivity a = open(id);
        click(a.findViewById(R.id.llDescription));
        return start(HotelDetailsDescriptionActivity.class, started(a));
    }

    /**
     * Both the number of tabs and each title must match; the pager shows titles in upper case, so
     * the expected strings are upper-cased too.
     */
    private static void assertTabs(HotelDetailsDescriptionActivity d, int... titles) {
        ViewPager pager = d.findViewById(R.id.vPager);
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(d.getString(titles[i]).toUpperCase(), pager.getAdapter().getPageTitle(i));
        }
    }

    /** J22: "what you need to know": check-in/out times, payment, cards, the card note and the policies of get_variants. */
    @Test
    public void j22_whatYouNeedToKnow() throws Exception {
        HotelAttentionActivity h = attention("1001");
        assertEquals("14:00", text(h, R.id.tvArriveTimeRegistration));
        assertEquals("12:00", text(h, R.id.tvDepartureTimeRegistration));
        assertEquals(View.VISIBLE, h.findViewById(R.id.llCashPayment).getVisibility());
        assertEquals(View.VISIBLE, h.findViewById(R.id.llCashlessPayment).getVisibility());
        for (int card : new int[]{R.id.ivVisa, R.id.ivMasterCard, R.id.ivMaestro}) {
            assertTrue(h.findViewById(card).isShown() && ((ImageView) h.findViewById(card)).getDrawable() != null);
        }
        assertEquals("Можно забронировать без кредитной карты", text(h, R.id.tvCreditCard));
        ViewGroup policies = h.findViewById(R.id.llPolicies);
        // Hotel 1001 gives six children in the policies block, children 0 and 2 being headings.
        assertEquals(6, policies.getChildCount());
        assertEquals("Время заезда и выезда", ((TextView) policies.getChildAt(0)).getText().toString());
        assertEquals("Условия отмены", ((TextView) policies.getChildAt(2)).getText().toString());
    }

    /** A hotel taking cash only: no card row, no cashless row. */
    @Test
    public void attentionWithoutCards() throws Exception {
        HotelAttentionActivity h = attention("1005");
        assertEquals(View.GONE, h.findViewById(R.id.llCardPayment).getVisibility());
        assertEquals(View.GONE, h.findViewById(R.id.llCashlessPayment).getVisibility());
        assertEquals(View.VISIBLE, h.findViewById(R.id.llCashPayment).getVisibility());
        // Hotel 1005 has fewer policies, giving four children.
        assertEquals(4, ((ViewGroup) h.findViewById(R.id.llPolicies)).getChildCount());
    }

    /**
     * Opens the hotel, taps the attention line and builds HotelAttentionActivity from the request
     * that tap started.
     */
    private static HotelAttentionActivity attention(String id) throws Exception {
        HotelDetailsActivity a = open(id);
        click(a.findViewById(R.id.llAttention));
        return start(HotelAttentionActivity.class, started(a));
    }
}
