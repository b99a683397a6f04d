/*
 * Shows hotel search results for one destination and date range as a scrolling list, with back,
 * map, filter, sort, call and favourite actions. Arguments are read in onAttachFragment. View
 * creation starts a chain: getFilters loads filter data, and its success callback calls getData.
 * getData pages through search results with a cache key, appending each page to the static
 * mHotels, writing the list to Realm, rebuilding it from Realm through filterResults when filter
 * params are set, and re-sorting with sortList. The adapter is built on the same mHotels instance,
 * so every step changes that list in place and then notifies the adapter. The filter, sort and
 * date screens report back through onActivityResult, which updates params, mSelectedSort or the
 * dates.
 */
package com.telvator.hotel101.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.HotelDetailsActivity;
import com.telvator.hotel101.activity.MapsActivity;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.activity.SortingActivity;
import com.telvator.hotel101.activity.filters.FilterActivity;
import com.telvator.hotel101.adapter.HotelsListAdapter;
import com.telvator.hotel101.pojo.FilterData;
import com.telvator.hotel101.pojo.Hotel;
import com.telvator.hotel101.pojo.response.SearchHotelsResponse;
import com.telvator.hotel101.pojo.response.StatusResponse;
import com.telvator.hotel101.util.OnItemClick;
import com.telvator.hotel101.util.SharedStore;
import com.telvator.hotel101.util.StableCallback;
import com.telvator.hotel101.util.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.picasso.Picasso;
import com.yandex.metrica.YandexMetrica;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import butterknife.BindView;
import butterknife.OnClick;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotelsListFragment extends SuperFragment {

    // region CONSTANTS
    private static final int REQUEST_CODE_START_FILTER = 100;
    private static final int REQUEST_CODE_GET_DATES = 110;
    private static final int REQUEST_CODE_START_SORT = 120;
    //endregion

    //region FIELDS
    public static List<Hotel> mHotels;
    private HotelsListAdapter mHotelsListAdapter;
    /**
     * Filter parameters returned by the filter screen, or null when no filter is active. getData
     * re-filters each page only when this is non-null, and the map is passed back into the filter
     * screen when it opens again.
     */
    private HashMap<String, Object> params;
    /**
     * The title text is shown in the view bound to btnBack, and onViewClicked treats a click on it
     * as back navigation.
     */
    @BindView(R.id.btnBack)
    TextView mTvTitleText;
    @BindView(R.id.ivMap)
    ImageView mIvMap;
    @BindView(R.id.ivSort)
    ImageView mIvSort;
    @BindView(R.id.rvHotelsList)
    RecyclerView mRvHotelsList;
    @BindView(R.id.ivSettings)
    ImageView mIvSettings;
    @BindView(R.id.ivBackground)
    ImageView mImgCover;
    @BindView(R.id.llError)
    LinearLayout mLlError;
    @BindView(R.id.tvMessage)
    TextView mTvMessage;
    @BindView(R.id.llFloatingMenu)
    LinearLayout mLlFloatingMenu;
    /**
     * Paging token from the last search response; null means the next query asks for the first
     * page. getData keeps calling itself while this is non-null. onPause and a new date range
     * reset it.
     */
    private String mCacheKey = null;
    /**
     * Epoch milliseconds, with 0 meaning no date was chosen. In that case queryHotels and the
     * details screen get null dates and the title shows only the place name. mDateDeparture
     * follows the same rule.
     */
    private long mDateArrival;
    private FilterData mFilterData;
    private long mDateDeparture;
    /**
     * Sort code interpreted by sortList. It starts at 0 and is replaced by the sort screen's
     * result.
     */
    private int mSelectedSort = 0;
    private int mAdults;
    /**
     * Adapter position of the hotel whose details screen was opened last, or -1 for none. onResume
     * redraws that row once and then resets this to -1.
     */
    private int selectedItem = -1;
    private String mChildren;
    /**
     * Current paging subscription. getData cancels it before starting a new one, and onDestroy
     * cancels it as well.
     */
    private Subscription subscription;
    private int mDestinationId;
    private String mDestinationType;
    private String mPlaceImage;
    private String mPlaceName;
    /**
     * The clicked object is turned into a string with String.valueOf and sent as the hotel id.
     * mOnFavRemoveClicked does the same for removal.
     */
    private OnItemClick mOnFavAddClicked = new OnItemClick() {
        @Override
        public void OnItemClick(Object object, View view) {
            addToFav(String.valueOf(object));
        }
    };
    private OnItemClick mOnFavRemoveClicked = new OnItemClick() {
        @Override
        public void OnItemClick(Object object, View view) {
            removeFromFav(String.valueOf(object));
        }
    };
    /**
     * One listener covers two kinds of click. A click on an ImageView starts the phone call flow,
     * and a click on any other view opens the details screen for the position passed as the
     * object.
     */
    private OnItemClick onHotelItemClick = new OnItemClick() {
        @Override
        public void OnItemClick(Object object, View view) {

            if (view instanceof ImageView) {

                // TedPermission asks for CALL_PHONE when needed and then calls back either granted
                // or denied. ACTION_CALL dials without further confirmation, so it is only sent
                // after this permission is granted.
                TedPermission.with(getActivity())
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // This reads mFilterData, so it expects getFilters to have
                                // succeeded. With no phones nothing happens.
                                if (mFilterData.getPhones().size() == 0)
                                    return;
                                Random r = new Random();
                                int min = 0;
                                // Picks a random phone. With min 0 the bound is size - 1 - 0 + 1 =
                                // size, so nextInt returns an index from 0 to size - 1. For
                                // example, three phones give index 0, 1 or 2.
                                int phoneIndex = r.nextInt(mFilterData.getPhones().size() - 1 - min + 1) + min;
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mFilterData.getPhones().get(phoneIndex)));
                                startActivity(intent);
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                // When the permission is refused, a dialog offers to open this
                                // app's system settings page, where the permission can be granted
                                // by hand. Cancel only closes the dialog.
                                new AlertDialog.Builder(getActivity())
                                        .setTitle(getString(R.string.title_attention))
                                        .setMessage(R.string.title_call_permissions_request)
                                        .setPositiveButton(R.string.title_settings, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                Intent intent = new Intent(
                                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                        Uri.parse("package:" + getActivity().getPackageName()));
                                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                // The settings screen is launched in its own task.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            }
                                        })
                                        .setNegativeButton(R.string.title_cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        })
                                        .create().show();
                            }
                        })
                        .setPermissions(Manifest.permission.CALL_PHONE)
                        .check();

            } else {
                // Clicks while offline are ignored without any message.
                if (!Utils.isOnline())
                    return;

                // The object is the adapter position and indexes mHotels directly. The list must
                // still match the rows as they were bound, or the wrong hotel opens or get throws.
                HashMap<String, Object> initialParams = mHotels.get((Integer) object).getInitialParams();

                // Stored so that onResume can redraw this row when the user comes back from the
                // details screen.
                selectedItem = (int) object;
                // Started on the host activity rather than on the fragment, so the result reaches
                // the activity under MenuActivity.RESULT_CODE_BOOKING. Dates use the same
                // dd.MM.yyyy format as queryHotels, and 0 is sent as null.
                getActivity().startActivityForResult(HotelDetailsActivity.newIntent(getActivity(), initialParams,
                        mDateArrival != 0 ? new DateTime(mDateArrival).toString("dd.MM.yyyy") : null,
                        mDateDeparture != 0 ? new DateTime(mDateDeparture).toString("dd.MM.yyyy") : null,
                        String.valueOf(mAdults), mChildren),
                        MenuActivity.RESULT_CODE_BOOKING);
            }
        }
    };
    //endregion

    // region CONSTRUCTOR
    public static HotelsListFragment newInstance(long dateArrival, long departure, int destination,
                                                 String destinationType, int adults, String children, String image, String placeName) {
        // Packs the search into fragment arguments. onAttachFragment reads them back with the same
        // key strings, so a key renamed here must be renamed there too.
        Bundle args = new Bundle();
        args.putLong("extra_date_arrival", dateArrival);
        args.putLong("extra_departure", departure);
        args.putInt("extra_destination_id", destination);
        args.putString("extra_destination_type", destinationType);
        args.putInt("extra_adults", adults);
        args.putString("extra_children", children);
        args.putString("extra_image", image);
        args.putString("extra_place_name", placeName);
        HotelsListFragment f = new HotelsListFragment();
        f.setArguments(args);
        return f;
    }
    // endregion

    //region LIFECYCLE
    @Override
    public void onCreateFragment(@Nullable Bundle savedInstanceState) {
        // A fresh list on each creation, shared with the adapter below. Since the field is static,
        // this also replaces the list any other reader sees.
        mHotels = new ArrayList<>();
        mHotelsListAdapter = new HotelsListAdapter(mHotels);
    }

    @Override
    public View onCreateViewFragment(View flView) {
        // This layout manager swallows IndexOutOfBoundsException during layout (see
        // WrapContentLinearLayoutManager at the end of the class).
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRvHotelsList.setLayoutManager(layoutManager);
        // Emptying the recycled view pool before the adapter is attached means no views are reused
        // from an earlier layout.
        mRvHotelsList.getRecycledViewPool().clear();
        mRvHotelsList.setAdapter(mHotelsListAdapter);
        mRvHotelsList.setItemAnimator(new SlideInUpAnimator());
        mHotelsListAdapter.setOnItemClick(onHotelItemClick);
        mHotelsListAdapter.setOnFavAddClick(mOnFavAddClicked);
        mHotelsListAdapter.setOnFavRemoveClick(mOnFavRemoveClicked);

        // Both analytics services get the same event each time the view is created.
        YandexMetrica.reportEvent("event_search_result");
        FirebaseAnalytics.getInstance(getActivity()).logEvent("event_search_result", null);

        // The progress dialog stays open until getFilters fails or the getData chain completes or
        // fails.
        showProgressDialog();

        // Filters must load first: their success callback starts getData, and filterResults and
        // the call button read mFilterData.
        getFilters();

        return flView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the screen, so the title and order match the current dates and
        // mSelectedSort even if these changed while the screen was hidden.
        initToolbar();
        sortList();
        if (selectedItem != -1) {
            // Any error thrown while redrawing a stale position is ignored.
            try {
                mHotelsListAdapter.notifyItemChanged(selectedItem);
            } catch (Throwable t) {
            }
            selectedItem = -1;
        }
    }
    //endregion

    // region METHODS
    private void getFilters() {
        // Loads filter metadata for the destination. On success it stores the data, turns on phone
        // buttons only when the phone list is non-null and non-empty, and starts paging. On
        // failure it shows the error layout with whatever message it already holds, closes
        // progress, and runs no search.
        AppMain.getClient().getFilters(mDestinationId, mDestinationType).enqueue(new StableCallback<FilterData>() {
            @Override
            public void onSuccess(Call<FilterData> call, Response<FilterData> response) {
                mFilterData = response.body();
                mHotelsListAdapter.setPhonesEnabled(mFilterData.getPhones() != null && mFilterData.getPhones().size() != 0);
                getData();
            }

            @Override
            public void onError(Call<FilterData> call, Throwable error) {
                mLlError.setVisibility(View.VISIBLE);
                closeProgressDialog();
            }
        });
    }
    private void initToolbar() {

        // The cover image is loaded only when a URL was passed in.
        if (!TextUtils.isEmpty(mPlaceImage))
            Picasso.get().load(mPlaceImage).into(mImgCover);

        String title;
        // With both dates set, a place named Rome with arrival 5 March and departure 9 March gives
        // "Rome 05 Mar-09 Mar". Month names follow the default locale. If either date is 0, only
        // the place name is shown.
        if (mDateArrival > 0 && mDateDeparture > 0) {
            String dateFrom = new DateTime(mDateArrival).toString("dd MMM");
            String dateTo = new DateTime(mDateDeparture).toString("dd MMM");
            title = String.format("%s %s-%s", mPlaceName, dateFrom, dateTo);
        } else
            title = String.format("%s", mPlaceName);

        mTvTitleText.setText(title);
    }

    @Override
    public void onAttachFragment(Activity activity) {

        // Copies every argument into fields, then logs two analytics events. Yandex receives a map
        // with the destination as an int, and Firebase receives a bundle with it as a string.
        if (getArguments() != null) {
            mDateArrival = getArguments().getLong("extra_date_arrival");
            mDateDeparture = getArguments().getLong("extra_departure");
            mDestinationId = getArguments().getInt("extra_destination_id");
            mDestinationType = getArguments().getString("extra_destination_type");
            mAdults = getArguments().getInt("extra_adults");
            mChildren = getArguments().getString("extra_children");
            mPlaceImage = getArguments().getString("extra_image");
            mPlaceName = getArguments().getString("extra_place_name");
            // A local map used only for analytics. It hides the params field, which this method
            // leaves unchanged.
            HashMap<String, Object> params = new HashMap<>();
            // Departure is formatted whenever arrival is positive, without a check of its own. If
            // it is 0, the logged end date is the epoch day.
            if (mDateArrival > 0) {
                params.put("start_date", new DateTime(mDateArrival).toString("dd MMM"));
                params.put("end_date", new DateTime(mDateDeparture).toString("dd MMM"));
            }
            params.put("destination", mDestinationId);

            Bundle eventBundle = new Bundle();
            if (mDateArrival > 0) {
                eventBundle.putString("start_date", new DateTime(mDateArrival).toString("dd MMM"));
                eventBundle.putString("end_date", new DateTime(mDateDeparture).toString("dd MMM"));
            }
            eventBundle.putString("destination", String.valueOf(mDestinationId));

            YandexMetrica.reportEvent("event_view_item_list", params);
            FirebaseAnalytics.getInstance(AppMain.getContext()).logEvent("event_view_item_list", eventBundle);

            YandexMetrica.reportEvent("event_view_search_results", params);
            FirebaseAnalytics.getInstance(AppMain.getContext()).logEvent("event_view_search_results", eventBundle);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cleared so that the next query built by queryHotels asks for the first page.
        mCacheKey = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops page callbacks from running on a destroyed fragment.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    /**
     * Empties the list in memory and then the whole Realm. deleteAll removes objects of every
     * class in the Realm, not only Hotel.
     */
    private void clearSaved() {
        mHotels.clear();
        AppMain.getRealm().beginTransaction();
        AppMain.getRealm().deleteAll();
        AppMain.getRealm().commitTransaction();
    }

    /**
     * Requests one page and, from onCompleted, calls itself again while a cache key remains. Pages
     * therefore arrive one after another, never in parallel, and the dialog closes only after the
     * last one.
     */
    private void getData() {

        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();

        // The network call runs on the IO scheduler, and callbacks return to the main thread
        // because they touch views and the adapter.
        subscription = queryHotels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchHotelsResponse>() {
                    @Override
                    public void onCompleted() {

                        // a cache key means the server has more pages to load
                        if (mCacheKey != null)
                            getData();
                        else {
                            // sortList has already told the adapter of each page; this covers an
                            // empty last page as well.
                            mHotelsListAdapter.notifyDataSetChanged();
                            closeProgressDialog();

                            // Once paging ends, an empty list shows the no-hotels message, and a
                            // non-empty one hides the error layout.
                            if (mHotels.size() == 0) {
                                mLlError.setVisibility(View.VISIBLE);
                                mTvMessage.setText(R.string.title_no_hotels);
                            } else
                                mLlError.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Any failure, including an exception thrown inside onNext, ends paging
                        // and shows the generic error message.
                        closeProgressDialog();
                        mLlError.setVisibility(View.VISIBLE);
                        mTvMessage.setText(R.string.frag_hotels_error);
                    }

                    @Override
                    public void onNext(SearchHotelsResponse searchHotelsResponse) {
                        Log.d("onNext", String.valueOf(searchHotelsResponse.getResult().size()));
                        // An empty page ends paging by clearing the key, so onCompleted then
                        // finalises the list.
                        if (searchHotelsResponse.getResult().size() == 0) {
                            mCacheKey = null;
                        } else {

                            // Pages that arrive after the fragment is detached are dropped before
                            // the list or Realm is touched.
                            if (!isAdded())
                                return;

                            // A null key here means this is the first page of a new search, so
                            // earlier hotels are cleared from memory and from Realm before the new
                            // ones are added.
                            if (mCacheKey == null)
                                clearSaved();

                            // Each hotel is enriched by updateHotelInfo first, so the flattened
                            // fields that filterResults queries are stored with it.
                            for (int i = 0; i < searchHotelsResponse.getResult().size(); i++) {
                                mHotels.add(updateHotelInfo(searchHotelsResponse.getResult().get(i)));
                            }
                            // The whole current list is written, not just the new page.
                            // insertOrUpdate lets hotels already stored from earlier pages be
                            // written again.
                            AppMain.getRealm().beginTransaction();
                            AppMain.getRealm().insertOrUpdate(new ArrayList(mHotels));
                            AppMain.getRealm().commitTransaction();

                            // With active filters, filterResults rebuilds mHotels from all stored
                            // hotels, so the list then holds only the matches.
                            if (params != null)
                                filterResults();

                            // The next-page key is kept only while the server reports more
                            // results.
                            if (!searchHotelsResponse.isMore_result())
                                mCacheKey = null;
                            else
                                mCacheKey = searchHotelsResponse.getCache_key();

                            // sortList also notifies the adapter, so each page shows up as soon as
                            // it arrives.
                            sortList();
                        }
                    }
                });
    }

    /**
     * Builds the search call from the current fields. mCacheKey is read when this method runs, so
     * it must be set before getData is called.
     */
    Observable<SearchHotelsResponse> queryHotels() {

        String arrivalDate = mDateArrival != 0 ? new DateTime(mDateArrival).toString("dd.MM.yyyy") : null;
        String departureDate = mDateDeparture != 0 ? new DateTime(mDateDeparture).toString("dd.MM.yyyy") : null;

        return AppMain
                .getClient()
                .searchHotels(arrivalDate,
                        departureDate,
                        String.valueOf(mDestinationId),
                        mDestinationType,
                        String.valueOf(mAdults),
                        mChildren, mCacheKey);
    }

    /**
     * Flattens nested hotel data into plain fields that filterResults can query in Realm. Services
     * become one comma-joined string. Airport, railway and main street facility ids each become a
     * comma-joined string; for example, airports with ids 12 and 7 become "12,7". Rating is
     * converted to a float for the greater-than-or-equal check, and all distances are kept as
     * JSON. Categories missing from the distances map leave their field untouched.
     */
    private Hotel updateHotelInfo(Hotel hotel) {
        hotel.setServicesString(TextUtils.join(",", hotel.getServices()));
        // One list is reused for all three categories and cleared after each, so ids never carry
        // over from one category to the next.
        List<String> facilityIds = new ArrayList<>();

        if (hotel.getDistances().get("airports") != null) {
            for (int j = 0; j < hotel.getDistances().get("airports").size(); j++) {
                facilityIds.add(hotel.getDistances().get("airports").get(j).getFacilityId());
            }
            hotel.setAirports(TextUtils.join(",", facilityIds));
            facilityIds.clear();
        }

        if (hotel.getDistances().get("railways") != null) {
            for (int j = 0; j < hotel.getDistances().get("railways").size(); j++) {
                facilityIds.add(hotel.getDistances().get("railways").get(j).getFacilityId());
            }
            hotel.setRailways(TextUtils.join(",", facilityIds));
            facilityIds.clear();
        }

        if (hotel.getDistances().get("main_streets") != null) {
            for (int j = 0; j < hotel.getDistances().get("main_streets").size(); j++) {
                facilityIds.add(hotel.getDistances().get("main_streets").get(j).getFacilityId());
            }
            hotel.setStreets(TextUtils.join(",", facilityIds));
            facilityIds.clear();
        }

        hotel.setRatingFloat(Float.valueOf(hotel.getRating()));
        hotel.setDistancesString(new Gson().toJson(hotel.getDistances()));

        return hotel;
    }
    //endregion

    @OnClick({R.id.btnBack, R.id.ivMap, R.id.ivSort, R.id.ivSettings, R.id.ivBackArrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both back controls hand navigation to the host, which must be a MenuActivity for the
            // cast to succeed.
            case R.id.btnBack:
                ((MenuActivity) getActivity()).onBackButtonPressed();
                break;
            case R.id.ivBackArrow:
                ((MenuActivity) getActivity()).onBackButtonPressed();
                break;
            case R.id.ivMap:
                // The map opens only when there are hotels to show. Like the details screen, it is
                // started on the activity with the booking result code.
                if (mHotels == null || mHotels.size() == 0)
                    return;

                getActivity().startActivityForResult(new Intent(getActivity(), MapsActivity.class),
                        MenuActivity.RESULT_CODE_BOOKING);
                break;

            case R.id.ivSettings:

                // Scrolling is stopped before the filter screen opens.
                mRvHotelsList.stopScroll();
                mRvHotelsList.stopNestedScroll();

                // The filter screen opens when either the list or the stored Realm hotels are
                // non-empty, so a filter that left no matches can still be changed.
                if ((mHotels == null || mHotels.size() == 0) && AppMain.getRealm().where(Hotel.class).findAll().size() == 0)
                    return;

                // Any exception thrown while building or starting the filter intent is ignored,
                // and the screen simply does not open.
                try {
                    startActivityForResult(FilterActivity.newIntent(getActivity(), mFilterData, mDestinationId,
                            mDestinationType, params), REQUEST_CODE_START_FILTER);
                } catch (Throwable t) {
                }

                break;
            case R.id.ivSort:

                if (mHotels == null || mHotels.size() == 0)
                    return;

                // The sort screen receives the current code so it can show the choice already
                // made.
                startActivityForResult(SortingActivity.newIntent(getActivity(), mSelectedSort), REQUEST_CODE_START_SORT);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new date range clears the paging key, redraws the title and runs the search again from
        // the first page.
        if (requestCode == REQUEST_CODE_GET_DATES && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mDateArrival = data.getLongExtra("date_arrival", 0);
                mDateDeparture = data.getLongExtra("date_departure", 0);
                mCacheKey = null;
                initToolbar();
                getData();
            }
        }
        if (requestCode == REQUEST_CODE_START_FILTER && resultCode == Activity.RESULT_OK) {

            // This branch does not filter again itself. It redraws whatever mHotels holds, stores
            // the returned params for filtering later pages, and shows the wrong-filters message
            // when the list is empty.
            mRvHotelsList.getRecycledViewPool().clear();
            mHotelsListAdapter.notifyDataSetChanged();

            // Clear returns no data: the filters are gone.
            params = data != null ? (HashMap<String, Object>) data.getSerializableExtra("extra_filter_params") : null;

            if (mHotels.size() == 0) {
                mLlError.setVisibility(View.VISIBLE);
                mTvMessage.setText(R.string.title_wrong_filters);
            } else
                mLlError.setVisibility(View.GONE);

        }
        if (requestCode == REQUEST_CODE_START_SORT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A missing sort extra falls back to code 0.
                mSelectedSort = data.getIntExtra("extra_sorting_params", 0);
                sortList();
            }
        }
    }

    /**
     * Rebuilds mHotels from every Hotel stored in Realm, using the filter values kept in
     * SharedStore under fixed keys. The number keys must hold parseable numbers, or valueOf
     * throws. A value of -1 for stars or rating means that condition is skipped. An empty stored
     * list splits into one empty element, and each check treats an empty first element as no
     * selection.
     */
    private void filterResults() {

        boolean withDiscount = Boolean.valueOf(SharedStore.getInstance().getData("with_discounts"));
        float maxPrice = Float.valueOf(SharedStore.getInstance().getData("cost_to"));
        float minPrice = Float.valueOf(SharedStore.getInstance().getData("cost_from"));
        int rating = Integer.valueOf(SharedStore.getInstance().getData("raiting"));
        int stars = Integer.valueOf(SharedStore.getInstance().getData("stars_count"));
        List<String> mealType = new ArrayList<String>(Arrays.asList(SharedStore.getInstance().getData("meal_Type").split(",")));
        List<String> hotelType = new ArrayList<String>(Arrays.asList(SharedStore.getInstance().getData("hotel_type").split(",")));
        List<String> bookingTerms = new ArrayList<String>(Arrays.asList(SharedStore.getInstance().getData("booking_terms").split(",")));
        List<String> chains = new ArrayList<String>(Arrays.asList(SharedStore.getInstance().getData("filter_hotel_chains").split(",")));
        List<String> services = new ArrayList<String>(Arrays.asList(SharedStore.getInstance().getData("hotel_Services").split(",")));
        List<String> airports = new ArrayList<String>(Arrays.asList(SharedStore.getInstance().getData("filter_airports").split(",")));
        List<String> railways = new ArrayList<String>(Arrays.asList(SharedStore.getInstance().getData("filter_railways").split(",")));
        List<String> streets = new ArrayList<String>(Arrays.asList(SharedStore.getInstance().getData("filter_streets").split(",")));
        List<String> landMarks = new ArrayList<String>(Arrays.asList(SharedStore.getInstance().getData("filter_attractions").split(",")));
        String coordinatesUtm = SharedStore.getInstance().getData("filter_location_coords");
        String distance = SharedStore.getInstance().getData("filter_location_distance");

        mHotels.clear();
        RealmQuery<Hotel> query = AppMain.getRealm().where(Hotel.class);
        // The price range applies to each hotel's minimum price. Every condition added to the
        // query below is combined with AND.
        query.between("minPrice", minPrice, maxPrice);
        if (stars != -1)
            query.equalTo("stars", stars);

        if (rating != -1)
            query.greaterThanOrEqualTo("ratingFloat", Float.valueOf(rating));

        if (withDiscount)
            query.greaterThan("maxDiscount", 0);

        // Each selected meal code adds its own equality condition, so choosing codes 1 and 2 keeps
        // only hotels with both breakfast and half board. Unknown codes add nothing.
        if (mealType.size() > 0 && !TextUtils.isEmpty(mealType.get(0)))
            for (int i = 0; i < mealType.size(); i++) {

                switch (mealType.get(i)) {
                    case "1":
                        query.equalTo("breakfast", 1);
                        break;
                    case "2":
                        query.equalTo("halfBoard", 1);
                        break;
                    case "3":
                        query.equalTo("fullBoard", 1);
                        break;
                    case "4":
                        query.equalTo("allInclusive", 1);
                        break;
                }
            }

        if (hotelType.size() > 0 && !TextUtils.isEmpty(hotelType.get(0)))
            query.in("typeId", hotelType.toArray(new String[hotelType.size()]));

        // Any non-empty booking terms selection requires no_cc_required = 1, whatever values were
        // chosen.
        if (bookingTerms.size() > 0 && !TextUtils.isEmpty(bookingTerms.get(0)))
            query.equalTo("no_cc_required", 1);

        if (chains.size() > 0 && !TextUtils.isEmpty(chains.get(0)))
            query.in("chain_id", chains.toArray(new String[chains.size()]));

        // Every selected service, airport, railway and street must appear within the matching
        // comma-joined string built by updateHotelInfo.
        if (services.size() > 0 && !TextUtils.isEmpty(services.get(0)))
            for (String str : services) {
                query.and().contains("servicesString", str);
            }

        if (airports.size() > 0 && !TextUtils.isEmpty(airports.get(0)))
            for (String str : airports) {
                query.and().contains("airports", str);
            }

        if (railways.size() > 0 && !TextUtils.isEmpty(railways.get(0)))
            for (String str : railways) {
                query.and().contains("railways", str);
            }

        if (streets.size() > 0 && !TextUtils.isEmpty(streets.get(0)))
            for (String str : streets) {
                query.and().contains("streets", str);
            }

        RealmResults<Hotel> filtered = query.findAll();
        List<Hotel> result = new ArrayList<>();

        // Landmark ids are matched against the landmarks in mFilterData to collect their
        // coordinates. With no selection, the single empty id matches nothing and result stays
        // empty.
        if (landMarks.size() > 0) {
            List<List<String>> coords = new ArrayList<>();
            List<Location> locations = new ArrayList<>();

            for (int i = 0; i < mFilterData.getFacilities().getLandmarks().size(); i++)
                for (int j = 0; j < landMarks.size(); j++)
                    if (mFilterData.getFacilities().getLandmarks().get(i).getId().equals(landMarks.get(j)))
                        coords.add(mFilterData.getFacilities().getLandmarks().get(i).getCoords());

            for (int i = 0; i < coords.size(); i++) {
                Location location = new Location("");
                // Coordinate lists hold longitude at index 0 and latitude at index 1. Hotel
                // coordinates below use the same order.
                location.setLatitude(Double.parseDouble(coords.get(i).get(1)));
                location.setLongitude(Double.parseDouble(coords.get(i).get(0)));
                locations.add(location);
            }

            // keep only hotels within 5 km of every selected landmark
            if (locations.size() > 0) {
                for (int i = 0; i < filtered.size(); i++) {
                    if (filtered.get(i).getCoords() != null && filtered.get(i).getCoords().size() > 0) {
                        Location currentLocation = new Location("");
                        currentLocation.setLatitude(Double.valueOf(filtered.get(i).getCoords().get(1)));
                        currentLocation.setLongitude(Double.valueOf((filtered.get(i).getCoords().get(0))));
                        int counter = 0;
                        for (int j = 0; j < locations.size(); j++) {
                            // distanceTo returns metres. Dividing by 1000 and casting to int
                            // truncates, so a hotel 5,999 m away counts as 5 km and passes.
                            int distanceInKm = (int) (locations.get(j).distanceTo(currentLocation) / 1000);
                            if (distanceInKm <= 5)
                                counter++;
                        }
                        // A hotel is added only when its distance check passed for every landmark
                        // location.
                        if (locations.size() == counter)
                            result.add(filtered.get(i));
                    }
                }
            }
        }

        // A stored location takes priority over landmarks. Every hotel in the Realm matches within
        // the stored distance is kept; with distance "10", a hotel 10,800 m away truncates to 10
        // and stays. Without a location, a landmark selection uses result. With neither, every
        // Realm match is kept. Hotels without coordinates are dropped in both distance checks.
        if (!TextUtils.isEmpty(coordinatesUtm)) {

            // The stored location has the form "longitude;latitude", as the hotel coordinates.
            String[] split = coordinatesUtm.split(";");
            Location filterLocation = new Location("");
            filterLocation.setLatitude(Double.valueOf(split[1]));
            filterLocation.setLongitude(Double.valueOf(split[0]));

            for (int i = 0; i < filtered.size(); i++) {
                if (filtered.get(i).getCoords() != null && filtered.get(i).getCoords().size() > 0) {
                    Location currentLocation = new Location("");
                    currentLocation.setLatitude(Double.valueOf(filtered.get(i).getCoords().get(1)));
                    currentLocation.setLongitude(Double.valueOf(filtered.get(i).getCoords().get(0)));

                    int distanceInKm = (int) (filterLocation.distanceTo(currentLocation) / 1000);
                    if (distanceInKm <= Integer.valueOf(distance))
                        mHotels.add(filtered.get(i));
                }
            }

        } else if (landMarks.size() > 0 && !TextUtils.isEmpty(landMarks.get(0))) {
            if (mHotels.size() > 0) {
                for (int i = 0; i < mHotels.size(); i++) {
                    for (int j = 0; j < result.size() && mHotels.get(i).getId() != result.get(j).getId(); j++) {
                        mHotels.add(result.get(j));
                    }
                }
            } else
                mHotels.addAll(result);
        } else
            mHotels.addAll(filtered);
    }

    private void sortList() {

        // Codes 0 and 1 both sort by popularity, highest first. 2 sorts by rating and 3 by stars,
        // both highest first, and 4 by stars, lowest first. 5 sorts by distance to the centre,
        // nearest first. 6 sorts by minimum price, lowest first, and 7 by minimum price, highest
        // first. Any other code leaves the current order.
        switch (mSelectedSort) {
            case 0:
                // Collections.sort is stable, so hotels with equal keys keep their previous
                // relative order.
                Collections.sort(mHotels, new Comparator<Hotel>() {
                    @Override
                    public int compare(Hotel o1, Hotel o2) {
                        return Long.valueOf(o2.getPopularity()).compareTo(Long.valueOf(o1.getPopularity()));
                    }
                });
                break;
            case 1:
                Collections.sort(mHotels, new Comparator<Hotel>() {
                    @Override
                    public int compare(Hotel o1, Hotel o2) {
                        return Long.valueOf(o2.getPopularity()).compareTo(Long.valueOf(o1.getPopularity()));
                    }
                });
                break;
            case 2:
                Collections.sort(mHotels, new Comparator<Hotel>() {
                    @Override
                    public int compare(Hotel o1, Hotel o2) {
                        return Double.valueOf(o2.getRating()).compareTo(Double.valueOf(o1.getRating()));
                    }
                });
                break;
            case 3:
                Collections.sort(mHotels, new Comparator<Hotel>() {
                    @Override
                    public int compare(Hotel o1, Hotel o2) {
                        return Long.valueOf(o2.getStars()).compareTo(Long.valueOf(o1.getStars()));
                    }
                });
                break;
            case 4:
                Collections.sort(mHotels, new Comparator<Hotel>() {
                    @Override
                    public int compare(Hotel o1, Hotel o2) {
                        return Long.valueOf(o1.getStars()).compareTo(Long.valueOf(o2.getStars()));
                    }
                });
                break;
            case 5:
                Collections.sort(mHotels, new Comparator<Hotel>() {
                    @Override
                    public int compare(Hotel o1, Hotel o2) {
                        return Double.valueOf(o1.getCenterDistance()).compareTo(o2.getCenterDistance());
                    }
                });
                break;
            case 6:
                Collections.sort(mHotels, new Comparator<Hotel>() {
                    @Override
                    public int compare(Hotel o1, Hotel o2) {
                        return Float.valueOf(o1.getMinPrice()).compareTo(o2.getMinPrice());
                    }
                });
                break;
            case 7:
                Collections.sort(mHotels, new Comparator<Hotel>() {
                    @Override
                    public int compare(Hotel o1, Hotel o2) {
                        return Float.valueOf(o2.getMinPrice()).compareTo(o1.getMinPrice());
                    }
                });
                break;
        }

        // The whole adapter is notified even when the sort code leaves the order unchanged. This
        // is how new pages reach the screen.
        mHotelsListAdapter.notifyDataSetChanged();
    }

    /**
     * The account call adds the hotel to favourites. Success redraws the whole list. Failure only
     * closes the progress dialog and leaves the rows as they were. removeFromFav below works the
     * same way with the remove call.
     */
    private void addToFav(String id) {
        AppMain.getAccountClient().addToFav(id).enqueue(new StableCallback<StatusResponse>() {
            @Override
            public void onSuccess(Call<StatusResponse> call, Response<StatusResponse> response) {
                mHotelsListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call<StatusResponse> call, Throwable error) {
                closeProgressDialog();
            }
        });
    }

    private void removeFromFav(String id) {
        AppMain.getAccountClient().removeFromFav(id).enqueue(new StableCallback<StatusResponse>() {
            @Override
            public void onSuccess(Call<StatusResponse> call, Response<StatusResponse> response) {
                mHotelsListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call<StatusResponse> call, Throwable error) {
                closeProgressDialog();
            }
        });
    }

    @Override
    public int onInflateViewFragment() {
        // Layout that SuperFragment inflates, whose views ButterKnife binds to the annotated
        // fields.
        return R.layout.fragment_hotels_list;
    }

    /**
     * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException. RecyclerView can
     * throw this when the list changes between a notification and the next layout. The exception
     * is logged with an empty tag and message and is not rethrown, so that layout pass just ends.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {

        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("", "");
            }
        }
    }
}
