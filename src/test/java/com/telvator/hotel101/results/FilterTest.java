package com.telvator.hotel101.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.activity.filters.FilterActivity;
import com.telvator.hotel101.activity.filters.FilterListActivity;
import com.telvator.hotel101.util.SharedStore;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class FilterTest extends ResultsBase {

    /** J13: meal, discounts and stars narrow the live count; apply shows the matching rows; reopened the filters are kept; clear shows all again. */
    @Test
    public void j13_filterResults() throws Exception {
        MenuActivity activity = startApp();
        RecyclerView list = moscow(activity);
        FilterActivity filters = filters(activity);
        assertEquals("Доступно 5 из 5", available(filters));
        pick(filters, R.id.llMealType, "Питание", 0);
        assertEquals("Доступно 3 из 5", available(filters));
        click(filters.findViewById(R.id.chbWithDiscounts));
        assertEquals("Доступно 2 из 5", available(filters));
        tap(filters.findViewById(R.id.rbStars), 0.7f);
        assertEquals("Доступно 1 из 5", available(filters));
        click(filters.findViewById(R.id.btnApplyFilters));
        returnResult(activity, filters);
        assertEquals(Collections.singletonList("Гостиница Арбат Хаус"), names(list));

        filters = filters(activity);
        assertEquals("Доступно 1 из 5", available(filters));
        click(filters.findViewById(R.id.btnClearFilters));
        returnResult(activity, filters);
        assertEquals(HotelsListTest.BY_POPULARITY, names(list));
        assertNull(SharedStore.getInstance().getData("meal_Type"));
        assertEquals("Доступно 5 из 5", available(filters(activity)));
    }

    /** Rating (good = 8+, excellent = 9+) and hotel type combine; when nothing is left the list says the filters fit no hotel. */
    @Test
    public void ratingAndHotelTypeCombine() throws Exception {
        MenuActivity activity = startApp();
        RecyclerView list = moscow(activity);
        FilterActivity filters = filters(activity);
        View rating = filters.findViewById(R.id.seekBarReviews);
        tap(rating, 0.67f);
        assertEquals("Доступно 3 из 5", available(filters));
        pick(filters, R.id.llHotelType, "Тип гостиницы", 0);
        assertEquals("Доступно 2 из 5", available(filters));
        tap(rating, 1f);
        assertEquals("Доступно 0 из 5", available(filters));
        click(filters.findViewById(R.id.btnApplyFilters));
        returnResult(activity, filters);
        assertEquals(0, names(list).size());
        assertTrue(activity.findViewById(R.id.llError).isShown());
        assertEquals(activity.getString(R.string.title_wrong_filters), text(activity, R.id.tvMessage));
    }

    /** Close drops unapplied changes and shows all hotels; a service group keeps the hotels having it; Back puts back the list as it was. */
    @Test
    public void closeServicesAndBack() throws Exception {
        MenuActivity activity = startApp();
        RecyclerView list = moscow(activity);
        FilterActivity filters = filters(activity);
        click(filters.findViewById(R.id.chbWithDiscounts));
        assertEquals("Доступно 2 из 5", available(filters));
        click(filters.findViewById(R.id.ivClose));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filters).getResultCode());
        returnResult(activity, filters);
        assertEquals(HotelsListTest.BY_POPULARITY, names(list));

        filters = filters(activity);
        assertEquals("Доступно 5 из 5", available(filters));
        pick(filters, R.id.llService, "Услуги", 2);
        assertEquals("Доступно 1 из 5", available(filters));
        click(filters.findViewById(R.id.btnApplyFilters));
        returnResult(activity, filters);
        assertEquals(Collections.singletonList("Апарт-отель Замоскворечье"), names(list));

        filters = filters(activity);
        tap(filters.findViewById(R.id.rbStars), 0.7f);
        assertEquals("Доступно 0 из 5", available(filters));
        filters.onBackPressed();
        returnResult(activity, filters);
        assertEquals(Collections.singletonList("Апарт-отель Замоскворечье"), names(list));
    }

    /** Location: the first airport with a radius of about 28 km keeps the 3 hotels within it. */
    @Test
    public void placeAndRadius() throws Exception {
        MenuActivity activity = startApp();
        RecyclerView list = moscow(activity);
        FilterActivity filters = filters(activity);
        click(filters.findViewById(R.id.llLocation));
        FilterListActivity location = open(filters, FilterListActivity.class);
        assertEquals("Расположение", text(location, R.id.tvToolbarTitle));
        assertEquals("Шереметьево", text(location, R.id.tvPlaceName));
        assertEquals("Выкл", text(location, R.id.tvDistanceLeft));
        tap(location.findViewById(R.id.seekBarDistance), 0.56f);
        assertEquals("2 км", text(location, R.id.tvDistanceLeft));
        click(location.findViewById(R.id.ivBackArrow));
        returnResult(filters, location);
        assertEquals("Доступно 3 из 5", available(filters));
        click(filters.findViewById(R.id.btnApplyFilters));
        returnResult(activity, filters);
        assertEquals(Arrays.asList("Гостиница Арбат Хаус", "Хостел Тверская 15", "Мини-отель Чистые пруды"), names(list));
    }

    /** Attractions keep the hotels within 5 km of each chosen one: none is that near both Красная площадь and ВДНХ, so none is left. */
    @Test
    public void attractionsFarApartLeaveNone() throws Exception {
        MenuActivity activity = startApp();
        moscow(activity);
        FilterActivity filters = filters(activity);
        pick(filters, R.id.llAttraction, "Достопримечательности", 0, 3);
        assertEquals("Доступно 0 из 5", available(filters));
    }

    /** With dollars chosen, the price range is in dollars: at first every hotel is in it, and a lower top price leaves the cheaper ones. */
    @Test
    public void priceRangeInTheChosenCurrency() throws Exception {
        MenuActivity activity = startApp();
        chooseCurrency(activity, 2);
        moscow(activity);
        FilterActivity filters = filters(activity);
        assertEquals("Доступно 5 из 5", available(filters));
        tap(filters.findViewById(R.id.seekBarCost), 0.6f);
        assertEquals("Доступно 3 из 5", available(filters));
    }

    private static FilterActivity filters(MenuActivity activity) {
        click(activity.findViewById(R.id.ivSettings));
        return open(activity, FilterActivity.class);
    }

    private static String available(FilterActivity filters) {
        return text(filters, R.id.tvAvailable);
    }

    /** Opens one filter list from its row, ticks the rows at the positions and goes back with them. */
    private static void pick(FilterActivity filters, int row, String title, int... positions) {
        click(filters.findViewById(row));
        FilterListActivity picker = open(filters, FilterListActivity.class);
        assertEquals(title, text(picker, R.id.tvToolbarTitle));
        RecyclerView items = picker.findViewById(R.id.rvFilters);
        for (int position : positions) {
            click(rows(items).get(position).findViewById(R.id.chbChecked));
        }
        click(picker.findViewById(R.id.ivBackArrow));
        returnResult(filters, picker);
    }
}
