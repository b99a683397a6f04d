/*
 * Runs the hotel search form: it holds the chosen destination, arrival and departure dates and
 * guest counts, and shows them in the bound views. On each resume the form is refilled from the
 * last search stored as JSON in SharedStore, or reset to one adult, no children and today to
 * tomorrow. The place, date and guest dialogs return their choices through onActivityResult, with
 * this fragment as their target. onViewClicked() validates the form, wipes Realm data and stored
 * filters, and records the search in history. When online it then reports analytics and either
 * opens hotel details or hands an Intent built by newIntent to the host through
 * MainSearchInterface.
 */
package com.telvator.hotel101.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.HotelDetailsActivity;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.dialog.DateRangePickerDialog;
import com.telvator.hotel101.dialog.GuestsTypePickerDialog;
import com.telvator.hotel101.dialog.PlacePickerDialog;
import com.telvator.hotel101.pojo.Currency;
import com.telvator.hotel101.pojo.SearchHistoryItem;
import com.telvator.hotel101.util.SharedStore;
import com.telvator.hotel101.util.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yandex.metrica.YandexMetrica;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public class MainFragment extends SuperFragment {

    /**
     * These request codes tell onActivityResult which dialog a result comes from; each dialog gets
     * its code through setTargetFragment.
     */
    private static final int REQUEST_CODE_GET_DATES = 110;
    private static final int REQUEST_CODE_PLACES = 111;
    private static final int REQUEST_CODE_GUEST_TYPE = 112;

    /**
     * A destination of this type sends the search straight to the hotel details screen instead of
     * to the host.
     */
    public static final String OBJECT_TYPE = "hotel";


    TextView mTvPlace;
    CheckBox mChbNoDates;
    TextView mTvArrivalDay;
    TextView mTvArrivalMonth;
    TextView mTvArrivalDayOfWeek;
    TextView mTvDepartureDay;
    TextView mTvDepartureDayOfWeek;
    TextView mTvDepartureMonth;
    TextView mTvAdultsCount;
    TextView mTvAdultsTitle;
    TextView mTvChildrenCount;
    TextView mTvChildTitle;
    ImageView mIvCurrency;

    /**
     * The dates stay null until resumeSearch or a dialog sets them; null at search time means an
     * undated search.
     */
    private DateTime mArrivalDate = null;
    private DateTime mDepartureDate = null;
    private int mDestinationId = 2;
    private String mDestinationType = "city";
    private int mAdults = 1;
    /**
     * The children value exactly as the guests dialog returns it, kept apart from the displayed
     * children count.
     */
    private String mChildren = null;
    private String placeImage = "";


    private MainSearchInterface mMainSearchInterface;

    public void setMainSearchInterface(MainSearchInterface mainSearchInterface) {
        mMainSearchInterface = mainSearchInterface;
    }

    /**
     * Builds a popup from the currency list stored as JSON. The first entry is a header, and the
     * currently selected currency is shown with the title_currency_item format.
     */
    void onCurrencyClicked() {

        Type type = new com.google.gson.reflect.TypeToken<List<Currency>>() {
        }.getType();
        final List<Currency> currencies = new Gson().fromJson(SharedStore.getInstance().getData("PREFERENCES_CURRENCY"), type);
        String selectedCurrency = SharedStore.getInstance().getData("PREFERENCES_SELECTED_CURRENCY");

        PopupMenu popupMenu = new PopupMenu(getActivity(), mIvCurrency);
        popupMenu.getMenu().add(Html.fromHtml(getString(R.string.title_currency)));
        for (int i = 0; i < currencies.size(); i++) {
            if (!TextUtils.isEmpty(selectedCurrency) && selectedCurrency.equals(currencies.get(i).getId())) {
                popupMenu.getMenu().add(Html.fromHtml(String.format(getString(R.string.title_currency_item), currencies.get(i).getName(), currencies.get(i).getSymbol())));
            } else {
                popupMenu.getMenu().add(Html.fromHtml(currencies.get(i).getName() + " (" + currencies.get(i).getSymbol() + ")"));
            }
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every currency whose name appears in the clicked title is written, so the last
                // such match in list order is the one that stays stored.
                for (int i = 0; i < currencies.size(); i++) {
                    if (item.getTitle().toString().contains(currencies.get(i).getName())) {
                        SharedStore.getInstance().setData("PREFERENCES_SELECTED_CURRENCY", currencies.get(i).getId());
                        SharedStore.getInstance().setData("PREFERENCES_SELECTED_CURRENCY_RATE", currencies.get(i).getRate());
                        SharedStore.getInstance().setData("PREFERENCES_SELECTED_CURRENCY_CODE", currencies.get(i).getSymbol());
                    }
                }
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The form is refilled on every resume, so returning to the screen shows the latest stored
        // search.
        resumeSearch();
    }

    /**
     * Reuses the last history entry only if it is undated or its arrival is not in the past;
     * otherwise the guest and date views get defaults. The destination fields and the place text
     * are not reset in that default branch.
     */
    private void resumeSearch() {
        List<SearchHistoryItem> historyItems = new Gson().fromJson(SharedStore.getInstance().getData("PREFERENCES_SEARCH_HISTORY"), new com.google.gson.reflect.TypeToken<List<SearchHistoryItem>>() {

        }.getType());
        SearchHistoryItem lastHistoryItem = null;
        if (historyItems != null && historyItems.size() > 0) {
            lastHistoryItem = historyItems.get(historyItems.size() - 1);
        }
        // Example: an arrival stored as earlier today fails isAfterNow but matches today's
        // LocalDate, so it is still reused; an arrival stored as yesterday falls through to the
        // defaults.
        if (lastHistoryItem != null && (lastHistoryItem.getArrivalDate() == null || new DateTime(Long.valueOf(lastHistoryItem.getArrivalDate())).isAfterNow() || new DateTime(Long.valueOf(lastHistoryItem.getArrivalDate())).toLocalDate().equals(new LocalDate()))) {
            mDestinationId = Integer.parseInt(lastHistoryItem.getDestination_id());
            mDestinationType = lastHistoryItem.getDestination_type();
            placeImage = lastHistoryItem.getDestination_image();
            mTvPlace.setText(lastHistoryItem.getDestination_name());
            mTvAdultsCount.setText(lastHistoryItem.getAdults());
            mTvChildrenCount.setText(lastHistoryItem.getChildren());
            // The stored counts are strings, so they are parsed to pick the plural form.
            mTvChildTitle.setText(getResources().getQuantityString(R.plurals.plurals_children, Integer.valueOf(lastHistoryItem.getChildren())));
            mTvAdultsTitle.setText(getResources().getQuantityString(R.plurals.plurals_adults, Integer.valueOf(lastHistoryItem.getAdults())));

            if (lastHistoryItem.getArrivalDate() != null) {
                mArrivalDate = new DateTime(Long.valueOf(lastHistoryItem.getArrivalDate()));
            } else {
                mArrivalDate = new DateTime();
                mChbNoDates.setChecked(true);
            }
            if (lastHistoryItem.getDepartureDate() != null) {
                mDepartureDate = new DateTime(Long.valueOf(lastHistoryItem.getDepartureDate()));
            } else {
                mDepartureDate = new DateTime().plusDays(1);
                mChbNoDates.setChecked(true);
            }
            // The adult count used for the search is taken from the stored string, not from the
            // view text set above.
            mAdults = Integer.valueOf(lastHistoryItem.getAdults());
            mChildren = lastHistoryItem.getChildrenDialogValue();
            updateDates(mArrivalDate.getMillis(), mDepartureDate.getMillis());
        } else {
            mTvAdultsCount.setText(String.valueOf(mAdults));
            mTvChildrenCount.setText("0");
            mTvChildTitle.setText(getResources().getQuantityString(R.plurals.plurals_children, 0));
            mTvAdultsTitle.setText(getResources().getQuantityString(R.plurals.plurals_adults, 1));
            mArrivalDate = new DateTime();
            mDepartureDate = new DateTime().plusDays(1);
            updateDates(new DateTime().getMillis(), new DateTime().plusDays(1).getMillis());
        }


    }

    @Override
    public void onAttachFragment(Activity activity) {
        // The host activity must implement MainSearchInterface, or this cast throws
        // ClassCastException.
        mMainSearchInterface = (MainSearchInterface) activity;
    }

    @Override
    public void onCreateFragment(Bundle savedInstanceState) {

    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_main;
    }

    @Override
    public View onCreateViewFragment(View root) {
        return root;
    }

    /**
     * Order matters here: the adult check runs before anything is stored, and the history is saved
     * before the online check, so an offline search is still recorded.
     */
    public void onViewClicked() {
        if (!mChbNoDates.isChecked()) {
            if (mDepartureDate == null || mArrivalDate == null) {
                // An earlier undated search left no dates: today and tomorrow are set and shown.
                mArrivalDate = new DateTime();
                mDepartureDate = new DateTime().plusDays(1);
                updateDates(mArrivalDate.getMillis(), mDepartureDate.getMillis());
            }
        }
        // With zero adults the method stops after the toast, leaving Realm, the filters and the
        // history untouched.
        if (mAdults == 0) {
            showToast(getString(R.string.error_adults_count_needed));
            return;
        }
        // A checked box clears both dates, so the history entry, the analytics and the intent all
        // get their undated forms.
        if (mChbNoDates.isChecked()) {
            mArrivalDate = null;
            mDepartureDate = null;
        }

        // Every Realm object is deleted in one transaction before a new search begins.
        AppMain.getRealm().beginTransaction();
        AppMain.getRealm().deleteAll();
        AppMain.getRealm().commitTransaction();

        // The stored filter keys are also reset, so each new search starts unfiltered.
        clearFilters();

        SearchHistoryItem currentItem = new SearchHistoryItem();
        currentItem.setAdults(String.valueOf(mAdults));
        currentItem.setChildren(mTvChildrenCount.getText().toString());
        currentItem.setChildrenDialogValue(mChildren);
        currentItem.setDestination_id(String.valueOf(mDestinationId));
        currentItem.setDestination_type(mDestinationType);
        currentItem.setDestination_name(mTvPlace.getText().toString());
        currentItem.setDestination_image(placeImage);
        if (mArrivalDate == null) {
            currentItem.setIn(null);
            currentItem.setArrivalDate(null);
        } else {
            // The arrival is stored twice: once as display text (short weekday plus "dd MMMM
            // yyyy") and once as epoch millis used for restoring and matching.
            currentItem.setIn(String.format("%s, %s", mArrivalDate.dayOfWeek().getAsShortText(), mArrivalDate.toString("dd MMMM yyyy")));
            currentItem.setArrivalDate(String.valueOf(mArrivalDate.getMillis()));
        }
        if (mDepartureDate == null) {
            currentItem.setDepartureDate(null);
            currentItem.setOut(null);
        } else {
            currentItem.setDepartureDate(String.valueOf(mDepartureDate.getMillis()));
            // The out field holds the number of nights, counted between the starts of the two
            // days. Example: arrival on the 10th at 22:00 and departure on the 12th at 09:00 give
            // 2.
            currentItem.setOut(String.valueOf(Days.daysBetween(mArrivalDate.withTimeAtStartOfDay(), mDepartureDate.withTimeAtStartOfDay()).getDays()));
        }
        List<SearchHistoryItem> historyItems = new Gson().fromJson(SharedStore.getInstance().getData("PREFERENCES_SEARCH_HISTORY"), new com.google.gson.reflect.TypeToken<List<SearchHistoryItem>>() {

        }.getType());
        if (historyItems == null || historyItems.size() == 0) {
            historyItems = new ArrayList<>();
        }
        // An identical earlier search is moved to the end of the history
        boolean isChanged = false;
        for (int i = 0; i < historyItems.size(); i++) {
            SearchHistoryItem item = historyItems.get(i);
            // A match needs both stored dates to be non-null, so undated searches are never
            // matched and are appended as new entries. Destination type and the children dialog
            // value are not part of the match.
            if (item.getArrivalDate() != null && item.getArrivalDate().equals(currentItem.getArrivalDate())
                    && item.getDepartureDate() != null && item.getDepartureDate().equals(currentItem.getDepartureDate())
                    && item.getChildren().equals(currentItem.getChildren())
                    && item.getAdults().equals(currentItem.getAdults())
                    && item.getDestination_id().equals(currentItem.getDestination_id())) {
                historyItems.remove(i);
                historyItems.add(currentItem);
                isChanged = true;
            }
        }
        if (!isChanged) {
            historyItems.add(currentItem);
        }
        // The whole list is written back as JSON under the same key that resumeSearch reads.
        SharedStore.getInstance().setData("PREFERENCES_SEARCH_HISTORY", new Gson().toJson(historyItems));

        // When offline, the method returns after saving history, with no analytics and no
        // navigation.
        if (!Utils.isOnline()) {
            return;
        }

        // The same search is reported to YandexMetrica as a map and to Firebase as a Bundle. A
        // missing date is sent as an empty string, and the destination id is sent as an int in the
        // map and as a string in the Bundle.
        HashMap<String, Object> params = new HashMap<>();
        params.put("start_date", mArrivalDate != null ? mArrivalDate.toString() : "");
        params.put("end_date", mDepartureDate != null ? mDepartureDate.toString() : "");
        params.put("destination", mDestinationId);

        Bundle eventBundle = new Bundle();
        eventBundle.putString("start_date", mArrivalDate != null ? mArrivalDate.toString() : "");
        eventBundle.putString("end_date", mDepartureDate != null ? mDepartureDate.toString() : "");
        eventBundle.putString("destination", String.valueOf(mDestinationId));

        YandexMetrica.reportEvent("event_search", params);
        FirebaseAnalytics.getInstance(AppMain.getContext()).logEvent("event_search", eventBundle);

        if (mDestinationType.equals(OBJECT_TYPE)) {
            HashMap<String, Object> hotelParams = new HashMap<>();
            hotelParams.put("id", mDestinationId);
            // The activity, not the fragment, starts the details screen, so the result goes to the
            // activity under MenuActivity.RESULT_CODE_BOOKING. The dates are passed as dd.MM.yyyy
            // strings, or as null when the search is undated.
            getActivity().startActivityForResult(
                    HotelDetailsActivity.newIntent(getActivity(),
                            hotelParams,
                            mArrivalDate != null ? mArrivalDate.toString("dd.MM.yyyy") : null,
                            mDepartureDate != null ? mDepartureDate.toString("dd.MM.yyyy") : null,
                            String.valueOf(mAdults),
                            mChildren),
                    MenuActivity.RESULT_CODE_BOOKING);
        } else {
            // For other destinations the host receives the search as an Intent; a missing date is
            // passed as 0 millis.
            mMainSearchInterface.onSearchClicked(
                    newIntent(mArrivalDate != null ? mArrivalDate.getMillis() : 0,
                            mDepartureDate != null ? mDepartureDate.getMillis() : 0,
                            mDestinationId,
                            mDestinationType,
                            mAdults,
                            mChildren,
                            placeImage,
                            mTvPlace.getText().toString()));
        }
    }

    /**
     * Packs the search into extras on an Intent with no component set, so it only carries data for
     * the receiver of onSearchClicked.
     */
    public static Intent newIntent(long dateArrival,
                                   long dateDeparture,
                                   int destinationId,
                                   String destinationType,
                                   int adults, String childrenCount,
                                   String image,
                                   String place) {
        Intent intent = new Intent();
        intent.putExtra("extra_date_arrival", dateArrival);
        intent.putExtra("extra_date_departure", dateDeparture);
        intent.putExtra("extra_destination_id", destinationId);
        intent.putExtra("extra_destination_type", destinationType);
        intent.putExtra("extra_adults", adults);
        intent.putExtra("extra_children", childrenCount);
        intent.putExtra("extra_image", image);
        intent.putExtra("extra_place_name", place);
        return intent;
    }

    /**
     * Both date rows open the same range picker, seeded with the current dates, which may be null.
     * Each dialog reports back to onActivityResult with its own request code.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llArrivalDate:
                DateRangePickerDialog dialog = DateRangePickerDialog.newInstance(mArrivalDate, mDepartureDate);
                dialog.setTargetFragment(this, REQUEST_CODE_GET_DATES);
                dialog.show(getActivity().getSupportFragmentManager(), "TAG");
                break;
            case R.id.llDepartureDate:
                DateRangePickerDialog dialog2 = DateRangePickerDialog.newInstance(mArrivalDate, mDepartureDate);
                dialog2.setTargetFragment(this, REQUEST_CODE_GET_DATES);
                dialog2.show(getActivity().getSupportFragmentManager(), "TAG");
                break;
            case R.id.llGuestsType:
                GuestsTypePickerDialog guestsDialog = GuestsTypePickerDialog.newInstance(mAdults, mChildren);
                guestsDialog.setTargetFragment(this, REQUEST_CODE_GUEST_TYPE);
                guestsDialog.show(getActivity().getSupportFragmentManager(), "TAG");
                break;
            case R.id.llPlace:
                PlacePickerDialog placeDialog = new PlacePickerDialog();
                placeDialog.setTargetFragment(this, REQUEST_CODE_PLACES);
                placeDialog.show(getActivity().getSupportFragmentManager(), "TAG");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GET_DATES && resultCode == Activity.RESULT_OK && data != null) {
            // If an extra is absent, getLongExtra returns 0 and the date becomes the epoch.
            // Picking dates also unchecks the no-dates box, so the search becomes dated again.
            mArrivalDate = new DateTime(data.getLongExtra("date_arrival", 0));
            mDepartureDate = new DateTime(data.getLongExtra("date_departure", 0));
            updateDates(mArrivalDate.getMillis(), mDepartureDate.getMillis());
            mChbNoDates.setChecked(false);
        }
        if (requestCode == REQUEST_CODE_PLACES && resultCode == Activity.RESULT_OK && data != null) {
            // The place id falls back to -1 if the dialog sent none.
            mDestinationId = data.getIntExtra("extra_place_id", -1);
            mDestinationType = data.getStringExtra("extra_place_type");
            mTvPlace.setText(data.getStringExtra("extra_place_name"));
            placeImage = data.getStringExtra("extra_place_image");
        }
        if (requestCode == REQUEST_CODE_GUEST_TYPE && resultCode == Activity.RESULT_OK && data != null) {
            mAdults = data.getIntExtra("extra_adults", 1);
            mChildren = data.getStringExtra("extra_children");
            mTvAdultsCount.setText(String.valueOf(mAdults));

            // The displayed children count comes from its own extra, separate from the
            // extra_children value kept for the next dialog and for the search.
            int childrenCount = data.getIntExtra("extra_children_count", 0);

            mTvChildrenCount.setText(String.valueOf(childrenCount));
            mTvChildTitle.setText(getResources().getQuantityString(R.plurals.plurals_children, childrenCount));
            mTvAdultsTitle.setText(getResources().getQuantityString(R.plurals.plurals_adults, mAdults));
        }
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binding happens after the base class has created the view; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Formats both dates with the default locale: "dd" gives the two-digit day, "EEEE" the full
     * weekday name and "MMMM" the full month name. New formatters are made on each call.
     */
    private void updateDates(long arrivalDate, long departureDate) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat day = new SimpleDateFormat("dd");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dayOfWeek = new SimpleDateFormat("EEEE");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat month = new SimpleDateFormat("MMMM");

        mTvArrivalDay.setText(day.format(arrivalDate));
        mTvArrivalDayOfWeek.setText(dayOfWeek.format(arrivalDate));
        mTvArrivalMonth.setText(month.format(arrivalDate));

        mTvDepartureDay.setText(day.format(departureDate));
        mTvDepartureDayOfWeek.setText(dayOfWeek.format(departureDate));
        mTvDepartureMonth.setText(month.format(departureDate));
    }

    /**
     * Sets each filter key in SharedStore to null; onViewClicked() calls this before every new
     * search.
     */
    private void clearFilters() {
        SharedStore.getInstance().setData("cost_from", null);
        SharedStore.getInstance().setData("cost_to", null);
        SharedStore.getInstance().setData("stars_count", null);
        SharedStore.getInstance().setData("raiting", null);
        SharedStore.getInstance().setData("with_discounts", null);
        SharedStore.getInstance().setData("meal_Type", null);
        SharedStore.getInstance().setData("filter_location_coords", null);
        SharedStore.getInstance().setData("filter_location_distance", null);
        SharedStore.getInstance().setData("hotel_type", null);
        SharedStore.getInstance().setData("hotel_Services", null);
        SharedStore.getInstance().setData("booking_terms", null);

        SharedStore.getInstance().setData("filter_airports", null);
        SharedStore.getInstance().setData("filter_railways", null);
        SharedStore.getInstance().setData("filter_attractions", null);
        SharedStore.getInstance().setData("filter_streets", null);
        SharedStore.getInstance().setData("filter_hotel_chains", null);
    }

    /**
     * Implemented by the host activity, which receives non-hotel searches as an Intent built by
     * newIntent.
     */
    public interface MainSearchInterface {
        void onSearchClicked(Intent data);
    }
}
