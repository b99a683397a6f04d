/*
 * Shows one hotel's details screen: photo pager, address and distances, amenity icons, rating, a
 * map pin, stay dates, guest counts and a list of bookable rooms with the lowest price, and starts
 * booking through a web page. The hotel comes either as an id alone or as a prefilled attribute
 * map plus dates and guests. onAttachFragment reads those arguments, onCreateViewFragment draws
 * whatever was prefilled and calls getData, and getData's success loads the full details and then
 * calls getVariants for room offers. getVariants writes rooms, policies and cleaned date strings
 * into shared fields and redraws through updateUi or updateVariants. Date and guest pickers report
 * back through onActivityResult, which changes those same fields and reloads the offers, and a
 * RoomView booking tap builds the booking request from them.
 */
package com.telvator.hotel101.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.HotelAttentionActivity;
import com.telvator.hotel101.activity.HotelDetailsDescriptionActivity;
import com.telvator.hotel101.activity.LoginActivity;
import com.telvator.hotel101.activity.MapsActivity;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.activity.ReviewsActivity;
import com.telvator.hotel101.activity.WebActivity;
import com.telvator.hotel101.dialog.CallDialogFragment;
import com.telvator.hotel101.dialog.DateRangePickerDialog;
import com.telvator.hotel101.dialog.GuestsTypePickerDialog;
import com.telvator.hotel101.pojo.Currency;
import com.telvator.hotel101.pojo.Placement;
import com.telvator.hotel101.pojo.hotel_details_classes.HotelDetails;
import com.telvator.hotel101.pojo.hotel_details_classes.Room;
import com.telvator.hotel101.pojo.response.GetVariantsResponse;
import com.telvator.hotel101.pojo.response.StatusResponse;
import com.telvator.hotel101.util.SharedStore;
import com.telvator.hotel101.util.StableCallback;
import com.telvator.hotel101.util.Utils;
import com.telvator.hotel101.view.DetailsImagePager;
import com.telvator.hotel101.view.RoomView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.yandex.metrica.YandexMetrica;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apmem.tools.layouts.FlowLayout;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import butterknife.BindView;
import butterknife.OnClick;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the room view callback so that each RoomView added in updateVariants can report a
 * booking tap back to onBookingClicked.
 */
public class HotelDetailsFragment extends SuperFragment implements RoomView.RoomInterfaceCallback {
    /**
     * These request codes tell onActivityResult which picker answered, and REQUEST_BOOKING marks
     * the web booking flow started from onBookingClicked.
     */
    private static final int REQUEST_CODE_GET_DATES = 110;
    private static final int REQUEST_CODE_GUEST_TYPE = 111;
    public static final int REQUEST_BOOKING = 1001;

    @BindView(R.id.pager_details)
    DetailsImagePager mPagerDetails;
    @BindView(R.id.iv_airport)
    ImageView mIvAirport;
    @BindView(R.id.iv_back_arrow)
    ImageView mIvBackArrow;
    @BindView(R.id.iv_subway)
    ImageView mIvSubway;
    @BindView(R.id.iv_watching)
    ImageView mIvWatching;
    @BindView(R.id.iv_phone)
    ImageView mIvPhone;
    @BindView(R.id.iv_reviews)
    ImageView mIvReviews;
    @BindView(R.id.iv_fav)
    ImageView mIvFav;
    @BindView(R.id.ll_now_watching)
    LinearLayout mLlNowWatching;
    @BindView(R.id.tv_watch_picture)
    TextView mTvNowWatching;
    @BindView(R.id.tv_brought_3_times_2)
    TextView mTvLastBooking;
    @BindView(R.id.tv_subway)
    TextView mTvSubway;
    @BindView(R.id.tv_airport)
    TextView mTvAirport;
    @BindView(R.id.ll_subway)
    LinearLayout mLlSubway;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.ll_airport)
    LinearLayout mLlAirport;
    @BindView(R.id.mv_map)
    MapView mvMap;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_booking_without_card)
    TextView mTvBookingWithoutCard;
    @BindView(R.id.tv_reviews)
    TextView mTvReviewsCount;
    @BindView(R.id.tv_adults_count)
    TextView mTvAdultsCount;
    @BindView(R.id.tv_children_count)
    TextView mTvChildrenCount;
    @BindView(R.id.tv_adults_title)
    TextView mTvAdultsTitle;
    @BindView(R.id.tv_child_title)
    TextView mTvChildTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.ll_departure)
    LinearLayout mLlDeparture;

    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.ll_rooms)
    LinearLayout mLlRooms;

    @BindView(R.id.ll_no_rooms)
    LinearLayout mLlNoRooms;

    @BindView(R.id.tv_hotel_name)
    TextView mTvHotelName;

    @BindView(R.id.tv_hotel_discount_cost)
    TextView mHotelDiscountCost;

    @BindView(R.id.tv_hotel_old_cost)
    TextView mTvHotelOldCost;

    @BindView(R.id.ll_rating)
    LinearLayout mLlRating;

    @BindView(R.id.tv_hotel_rating)
    TextView mTvHotelRating;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_arrival_day)
    TextView mTvArrivalDay;

    @BindView(R.id.tv_arrival_day_of_week)
    TextView mTvArrivalDayOfWeek;

    @BindView(R.id.tv_arrival_month)
    TextView mTvArrivalMonth;

    @BindView(R.id.tv_departure_day)
    TextView mTvDepartureDay;

    @BindView(R.id.tv_departure_day_of_week)
    TextView mTvDepartureDayOfWeek;

    @BindView(R.id.tv_departure_month)
    TextView mTvDepartureMonth;

    @BindView(R.id.rb_rating)
    SimpleRatingBar mRbRating;

    @BindView(R.id.ll_arrival_date)
    LinearLayout mLlArrivalDate;

    @BindView(R.id.ll_arrive)
    LinearLayout mLlArrive;

    @BindView(R.id.ll_departure_date)
    LinearLayout mLlDepartureDate;

    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;

    @BindView(R.id.ll_services)
    FlowLayout mLlServices;

    @BindView(R.id.ll_reviews)
    LinearLayout llReviews;

    @BindView(R.id.ll_serivce_container)
    LinearLayout mLlServiceContainer;

    /**
     * Favourite hotels as parsed from the PREFERENCES_FAV_HOTELS JSON, each entry a map with an
     * "id" key; it is null until getData parses it or onFavClicked creates an empty list.
     */
    private List<HashMap<String, String>> favIds;
    
    /**
     * These are set only when the date picker returns, and the two are always assigned together;
     * getData adds dates to its analytics only once they are non-null.
     */
    private DateTime mArrivalDate = null;
    private DateTime mDepartureDate = null;
    /**
     * Dates as "dd.MM.yyyy" strings, sent to the variants API and the booking URL; null means no
     * dates are chosen, and updateVariants then shows today and tomorrow.
     */
    private String mArrivalDateString;
    private String mDepartureDateString;
    
    private GoogleMap mMap;
    
    private String mHotelId;
    /**
     * Guest counts in the form the API receives: adults as a decimal string, and children as the
     * picker's string, where "0" means none and a comma-separated value has one entry per child.
     */
    private String mAdults = "1"; //1
    private String mChildren = "0"; //0

    /**
     * Prefilled hotel attributes from the arguments, used to draw the screen before the network
     * details arrive; getData later replaces mDetails with the server record.
     */
    private HashMap<String, Object> mHotel;
    private HotelDetails mDetails;
    /**
     * Children count shown on screen, derived from mChildren: "0" gives 0, "5,7" gives 2, and any
     * other non-empty value gives 1.
     */
    private String mChildrenDisplayCount = "0";

    /**
     * Rate of the user's selected currency from preferences, 1 by default; a price is multiplied
     * by its hotel currency's rate and then divided by this value.
     */
    private double currencyRate = 1;
    private String selectedCurrency;

    /**
     * Policies from the last variants response, handed to the attention screen; the same list
     * instance is kept and refilled in place.
     */
    private List<GetVariantsResponse.Policy> policies;

    /**
     * Entry point with only an id, so the dates stay null and the guests stay at "1" adult and "0"
     * children until the user picks.
     */
    public static HotelDetailsFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_hotel_id", id);
        HotelDetailsFragment fragment = new HotelDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Entry point with a hotel attribute map, dates and guests; the map must hold an "id" key,
     * because onAttachFragment takes the hotel id from it.
     */
    public static HotelDetailsFragment newInstance(HashMap<String, Object> hotel, String in, String out, String adults, String children) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_hotel", hotel);
        bundle.putString("extra_arrival_date", in);
        bundle.putString("extra_departure_date", out);
        bundle.putString("extra_adults", adults);
        bundle.putString("extra_children", children);
        HotelDetailsFragment fragment = new HotelDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The MapView needs the host's lifecycle passed on to it: onCreate is forwarded in
     * onViewCreated, and these overrides forward resume, pause, destroy and low memory.
     */
    @Override
    public void onResume() {
        super.onResume();
        mvMap.onResume();
    }

    @Override
    public void onPause() {
        mvMap.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mvMap.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mvMap.onLowMemory();
    }



    @Override
    public void onCreateFragment(Bundle savedInstanceState) {
        // The list is created once here, so getVariants can clear and refill it and the attention
        // screen always receives a non-null list.
        policies = new ArrayList<>();
    }



    @Override
    public View onCreateViewFragment(View v) {

        YandexMetrica.reportEvent("event_hotel_description");
        FirebaseAnalytics.getInstance(getActivity()).logEvent("event_hotel_description", null);
        // The favourite button is shown only when account data is stored, that is, when a user is
        // logged in.
        if(!TextUtils.isEmpty(SharedStore.getInstance().getData("PREFERENCES_ACCOUNT_DATA"))){
            mIvFav.setVisibility(View.VISIBLE);
        }
        else {
            mIvFav.setVisibility(View.GONE);
        }
        // With no saved currency code the display falls back to "RUB", and with no saved rate
        // currencyRate stays 1, so prices then appear unconverted.
        selectedCurrency = SharedStore.getInstance().getData("PREFERENCES_SELECTED_CURRENCY_CODE");
        if(TextUtils.isEmpty(selectedCurrency)){
            selectedCurrency = "RUB";
        }
        String rate = SharedStore.getInstance().getData("PREFERENCES_SELECTED_CURRENCY_RATE");
        if(!TextUtils.isEmpty(rate)){
            currencyRate = Double.valueOf(rate);
        }
        // When the app bar is fully collapsed, meaning the offset's magnitude equals the total
        // scroll range, the toolbar shows the hotel's full name and a grey arrow; any other offset
        // clears the title and restores the light arrow.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if(Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    mIvBackArrow.setImageResource(R.drawable.grey_back_arrow);
                    if(mDetails != null) {
                        try {
                            mTvTitle.setText(mDetails.getFull_name());
                        } catch (Throwable e) {

                        }
                    }
                }
                else {
                    mIvBackArrow.setImageResource(R.drawable.back_arrow);
                    mTvTitle.setText("");
                }
            }
        });

        // When a prefilled map exists, the screen is drawn from it at once; getData later
        // overwrites mDetails with the full server record and redraws.
        if(mHotel != null){
            mDetails = new HotelDetails();
            mDetails.initWithPrimitive(mHotel);
            updateUi();
        }
        // Starts the details request, which opens the progress dialog; the dialog is closed by
        // getVariants' callbacks or by getData's error path.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });

        return v;
    }


    @Override
    public void onAttachFragment(Activity activity) {
        // The arguments decide the entry point. Without "extra_hotel" only the id is read. With
        // it, the id comes from the map's "id" entry, and dates and guests come from the other
        // arguments.
        if(getArguments() != null) {
            mHotel = (HashMap<String, Object>) getArguments().getSerializable("extra_hotel");
            if(mHotel == null) {
                mHotelId = getArguments().getString("extra_hotel_id");
            }
            else {
                mHotelId = String.valueOf(mHotel.get("id"));
                mArrivalDateString = getArguments().getString("extra_arrival_date");
                mDepartureDateString = getArguments().getString("extra_departure_date");
                mAdults = getArguments().getString("extra_adults");
                // Children default to "0" when the argument is absent, and the display count is
                // derived the same way as after the guest picker returns.
                mChildren = getArguments().getString("extra_children", "0");
                if(mChildren.equals("0")) {
                    mChildrenDisplayCount = "0";
                }
                else if(mChildren.contains(",")){
                    mChildrenDisplayCount  = String.valueOf(mChildren.split(",").length);
                }
                else if(!TextUtils.isEmpty(mChildren)){
                    mChildrenDisplayCount = "1";
                }

            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The MapView must receive onCreate before the other lifecycle calls forwarded above, and
        // the saved state lets it restore itself.
        mvMap.onCreate(savedInstanceState);
    }

    /**
     * Fetches the full hotel details and, on success, chains to getVariants(true); the progress
     * dialog opened here is closed by getVariants' callbacks or by onError.
     */
    private void getData() {
        showProgressDialog();
        AppMain.getClient().getHotelDetails(mHotelId).enqueue(new StableCallback<HotelDetails>() {
            @Override
            public void onSuccess(Call<HotelDetails> call, Response<HotelDetails> response) {
                // The image pager is filled from the response before mDetails is replaced, so the
                // photos appear even though the room offers are still loading.
                mPagerDetails.setImages(response.body().getImages());
                mDetails = response.body();

                Gson gson = new Gson();

                // Favourites are stored as JSON, so a TypeToken gives Gson the generic
                // list-of-maps type to build.
                Type type = new TypeToken< List< HashMap< String, String > > >() { }.getType();
                favIds = gson.fromJson(SharedStore.getInstance().getData("PREFERENCES_FAV_HOTELS"), type);

                if(favIds != null) {

                    // The loop stops at the first entry whose id matches, leaving the filled icon
                    // and inFav true. If none match, the last pass leaves the empty icon and inFav
                    // false. A missing or empty list leaves both as they were.
                    for (HashMap<String, String> id : favIds) {
                        String hotelId = String.valueOf(mDetails.getId());
                        if (id.get("id").equals(hotelId)) {
                            mIvFav.setImageResource(R.drawable.hotels_list_fav_filled);
                            inFav = true;
                            break;
                        } else {
                            mIvFav.setImageResource(R.drawable.hotels_list_fav_empty);
                            inFav = false;
                        }
                    }
                }

                // The same view event is reported twice, as a map for Yandex Metrica and as a
                // Bundle for Firebase; dates are included only after the user has picked them on
                // this screen.
                Map<String, Object> parameters = new HashMap<>();
                parameters.put(FirebaseAnalytics.Param.ITEM_NAME, mDetails.getName());
                parameters.put(FirebaseAnalytics.Param.ITEM_ID, mDetails.getId());
                if(mArrivalDate != null) {
                    parameters.put(FirebaseAnalytics.Param.START_DATE, mArrivalDate.toString("dd MMM"));
                    parameters.put(FirebaseAnalytics.Param.END_DATE, mDepartureDate.toString("dd MMM"));
                }
                parameters.put(FirebaseAnalytics.Param.DESTINATION, mDetails.getCity_id());

                Bundle bundleFirebase = new Bundle();
                bundleFirebase.putString(FirebaseAnalytics.Param.ITEM_NAME, mDetails.getName());
                bundleFirebase.putString(FirebaseAnalytics.Param.ITEM_ID, mDetails.getId());
                if(mArrivalDate != null) {
                    bundleFirebase.putString(FirebaseAnalytics.Param.START_DATE, mArrivalDate.toString("dd MMM"));
                    bundleFirebase.putString(FirebaseAnalytics.Param.END_DATE, mDepartureDate.toString("dd MMM"));
                }
                bundleFirebase.putString(FirebaseAnalytics.Param.DESTINATION, String.valueOf(mDetails.getCity_id()));



                YandexMetrica.reportEvent("event_view_item", parameters);
                FirebaseAnalytics.getInstance(AppMain.getContext()).logEvent("event_view_item", bundleFirebase);
                // Offers are requested with needUpdateUI true, so the whole screen is redrawn from
                // the new details once the offers arrive.
                getVariants(true);
                mvMap.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        mMap = googleMap;
                        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                            @Override
                            public void onMapLoaded() {
                                // Coordinates are read with longitude at index 0 and latitude at
                                // index 1. The marker and the zoom-15 camera are set only after
                                // the map has finished loading.
                                LatLng coords = new LatLng(Double.valueOf(mDetails.getCoords().get(1)), Double.valueOf(mDetails.getCoords().get(0)));
                                mMap.addMarker(new MarkerOptions()
                                        .position(coords)
                                        .icon(BitmapDescriptorFactory.fromResource((R.drawable.ic_marker))));
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coords, 15));
                            }
                        });

                    }
                });

            }

            @Override
            public void onError(Call<HotelDetails> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    /**
     * Requests room offers for the current id, dates and guests. With needUpdateUI true the whole
     * screen is redrawn through updateUi; with false only the dates, rooms and price are redrawn
     * through updateVariants.
     */
    private void getVariants(boolean needUpdateUI) {
        AppMain.getClient().getVariants(mHotelId, mArrivalDateString, mDepartureDateString, mAdults, mChildren).enqueue(new Callback<GetVariantsResponse>() {
            @Override
            public void onResponse(Call<GetVariantsResponse> call, Response<GetVariantsResponse> response) {
                closeProgressDialog();
                // An empty body shows the no-rooms panel and leaves the previous rooms and labels
                // untouched.
                if(response.body() == null){
                    mLlNoRooms.setVisibility(View.VISIBLE);
                    return;
                }
                else {
                    mLlNoRooms.setVisibility(View.GONE);
                }
                if(response.body().getRooms() != null) {
                    List<Room> rooms = response.body().getRooms();
                    for (int i = 0; i < rooms.size(); i++) {
                        // Each room's placements are sorted by adult count, largest first, so
                        // adults 1, 3, 2 become 3, 2, 1. updateVariants then takes the first
                        // room's first placement as its starting minimum.
                        Collections.sort(rooms.get(i).getPlacements(), new Comparator<Placement>() {
                            @Override
                            public int compare(Placement placement, Placement placement2) {
                                return Integer.valueOf(placement2.getAdults()).compareTo(Integer.valueOf(placement.getAdults()));
                            }
                        });
                    }
                    // Rooms and card text are replaced only when the response carries rooms;
                    // otherwise mDetails keeps the earlier ones.
                    mDetails.setRooms(rooms);
                    mDetails.setCc_text(response.body().getCc_text());
                }
                if(response.body().getPolicies() != null) {
                    policies.clear();
                    policies.addAll(response.body().getPolicies());
                }

                // The server may send "true" or "false" in place of a date. Either one resets the
                // string to null, so updateVariants falls back to today and tomorrow and the date
                // picker opens with no range.
                if (!TextUtils.isEmpty(response.body().getArrival_date())) {
                    mArrivalDateString = response.body().getArrival_date();
                    if (!mArrivalDateString.isEmpty() && mArrivalDateString.equals("false") || mArrivalDateString.equals("true")) {
                        mArrivalDateString = null;
                    }
                }
                if (!TextUtils.isEmpty(response.body().getDeparture_date())) {
                    mDepartureDateString = response.body().getDeparture_date();
                    if (!mDepartureDateString.isEmpty() && mDepartureDateString.equals("false") || mDepartureDateString.equals("true")) {
                        mDepartureDateString = null;
                    }
                }
                if (needUpdateUI) {
                    updateUi();
                } else {
                    updateVariants();
                }

                // The no-rooms panel is settled after drawing: visible when the rooms list is
                // missing or empty, and hidden otherwise.
                if(response.body().getRooms() != null && response.body().getRooms().size() != 0) {
                    mLlNoRooms.setVisibility(View.GONE);
                }
                else {
                    mLlNoRooms.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<GetVariantsResponse> call, Throwable t) {
                // A failed request only closes the progress dialog, and the screen keeps its
                // previous state.
                closeProgressDialog();
            }
        });
    }



    public void onBackArrowClicked(){
        getActivity().finish();
    }

    /**
     * Draws up to max amenity icons, one for each distinct category id, in service order. Category
     * "2" never gets an icon and does not count toward max. With categories 1, 1, 3, 2, 4 and max
     * 5, the icons shown are 1, 3 and 4.
     */
    private void addServices(int max) {
        mLlServices.removeAllViews();

        HashMap<String, String> hashMap = new HashMap<>();

        for(int i = 0, count = 0; i < mDetails.getServices().size() && count < max; i++) {
            if(hashMap.get(mDetails.getServices().get(i).getCategory_id()) == null) {
                // Each icon is 35 dp square, with right and bottom margins of 25 pixels.
                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(Utils.dpToPx(35), Utils.dpToPx(35));

                params.rightMargin = 25;
                params.bottomMargin = 25;
                ImageView imageView = new ImageView(getActivity());
                imageView.setImageResource(Utils.getServiceIconRes(mDetails.getServices().get(i).getCategory_id()));
                imageView.setLayoutParams(params);
                if(!mDetails.getServices().get(i).getCategory_id().equals("2")) {
                    mLlServices.addView(imageView);
                    hashMap.put(mDetails.getServices().get(i).getCategory_id(), mDetails.getServices().get(i).getCategory_id());
                    count ++;
                }
            }
        }
    }

    /**
     * Redraws every detail section from mDetails and ends with updateVariants for the dates, rooms
     * and price; mDetails must be set before this is called.
     */
    private void updateUi() {

        // Errors while building the icons, for example from a null services list, are swallowed so
        // that the rest of the screen still draws.
        try {
            addServices(5);
        } catch (Throwable e) {

        }

        if(mDetails.getServices() == null || mDetails.getServices().size() == 0){
            mLlServiceContainer.setVisibility(View.GONE);
        }
        else {
            mLlServiceContainer.setVisibility(View.VISIBLE);
            // Tapping the amenities row toggles between the short list of five icons and the full
            // list. When there are fewer than five distinct icons, a tap simply redraws the same
            // ones.
            mLlServiceContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(mLlServices.getChildCount() == 5) {
                            addServices(999);
                        }
                        else {
                            addServices(5);
                        }
                    } catch (Throwable e) {
                    }
                }
            });
        }

        // The watching row is hidden only when both the people-looking text and the
        // last-reservation text are empty.
        if(TextUtils.isEmpty(mDetails.getPeople_looking_text()) && TextUtils.isEmpty(mDetails.getLast_reservation_text())) {
            mIvWatching.setVisibility(View.GONE);
            mTvNowWatching.setVisibility(View.GONE);
            mTvLastBooking.setVisibility(View.GONE);
            mLlNowWatching.setVisibility(View.GONE);
        }
        else {
            mIvWatching.setVisibility(View.VISIBLE);
            mTvNowWatching.setVisibility(View.VISIBLE);
            mTvLastBooking.setVisibility(View.VISIBLE);
            mLlNowWatching.setVisibility(View.VISIBLE);
        }
        int coordsCount = 0;
        if(mDetails.getCoords() != null){
            coordsCount = mDetails.getCoords().size();
        }


        // Only the first metro entry is shown, formatted with its distance and facility name.
        if(mDetails.getDistances().get("metro") != null && mDetails.getDistances().get("metro").size() > 0){
            mLlSubway.setVisibility(View.VISIBLE);
            mTvSubway.setText(String.format(getString(R.string.title_metro_distance), mDetails.getDistances().get("metro").get(0).getDistance(), mDetails.getDistances().get("metro").get(0).getFacility_name()));
        }
        else {
            mLlSubway.setVisibility(View.GONE);
        }
        if(mDetails.getDistances().get("airports") != null && mDetails.getDistances().get("airports").size() > 0){
            String distance = mDetails.getDistances().get("airports").get(0).getDistance();
            // Airport distances are taken as meters. Above 1000 they are shown in whole kilometres
            // by integer division, so 2500 becomes "2 км". At 1000 or less they stay in meters, so
            // 800 becomes "800 м".
            if(Integer.valueOf(distance) > 1000){
                distance = String.valueOf(Integer.valueOf(distance)/1000) + " км";
            }
            else {
                distance += " м";
            }
            mLlAirport.setVisibility(View.VISIBLE);
            mTvAirport.setText(String.format(getString(R.string.title_airport_distance), distance, mDetails.getDistances().get("airports").get(0).getFacility_name()));
        }
        else {
            mLlAirport.setVisibility(View.GONE);

        }
        mTvNowWatching.setText(mDetails.getPeople_looking_text());
        mTvLastBooking.setText(mDetails.getLast_reservation_text());
        if(!TextUtils.isEmpty(mDetails.getAddress())){
            mLlAddress.setVisibility(View.VISIBLE);
            // A positive centre distance is added below the address, with up to five decimals and
            // no trailing zeros, so 2.50 shows as "2.5" and 3.0 as "3".
            if(!TextUtils.isEmpty(mDetails.getCenter_distance()) && Double.valueOf(mDetails.getCenter_distance()) > 0) {
                String formatted = new DecimalFormat("0.#####").format(Double.valueOf(mDetails.getCenter_distance()));
                mTvAddress.setText(String.format("%s\n%s км до центра", mDetails.getAddress(), formatted));
            }
            else {
                mTvAddress.setText(mDetails.getAddress());
            }
        }
        else {
            mLlAddress.setVisibility(View.GONE);
        }

        // Only the first phone number is shown here, while onCallClicked may dial any of them.
        if(mDetails.getPhones()!= null && mDetails.getPhones().size() > 0) {
            mTvPhone.setVisibility(View.VISIBLE);
            mIvPhone.setVisibility(View.VISIBLE);
            mTvPhone.setText(mDetails.getPhones().get(0));
            mLlPhone.setVisibility(View.VISIBLE);
        }
        else {
            mTvPhone.setVisibility(View.GONE);
            mIvPhone.setVisibility(View.GONE);
            mLlPhone.setVisibility(View.GONE);
        }
        mTvBookingWithoutCard.setText(!TextUtils.isEmpty(mDetails.getCc_text()) ? mDetails.getCc_text() : getString(R.string.title_no_info_about_card));
        // Without a reviews summary, the reviews label keeps whatever text it had before.
        if(mDetails.getReviews_summary() != null) {
            mTvReviewsCount.setText(String.format("%s отзывов и %s оценок гостей", mDetails.getReviews_summary().getNumber_reviews(), mDetails.getReviews_summary().getNumber_scores()));
        }
        mTvAdultsCount.setText(mAdults);
        mTvChildrenCount.setText(mChildrenDisplayCount);
        // The plural forms are chosen from the counts, so mChildrenDisplayCount and mAdults must
        // hold integer strings at this point.
        mTvChildTitle.setText(getResources().getQuantityString(R.plurals.plurals_children, Integer.valueOf(mChildrenDisplayCount)));
        mTvAdultsTitle.setText(getResources().getQuantityString(R.plurals.plurals_adults, Integer.valueOf(mAdults)));
        mTvHotelName.setText(mDetails.getFull_name());
        // A missing or zero rating hides the rating block with INVISIBLE, which, unlike GONE,
        // keeps its space in the layout.
        if(mDetails.getRating() == null || (Float.valueOf(mDetails.getRating()) == 0)){
            mLlRating.setVisibility(View.INVISIBLE);
        }
        else {
            mLlRating.setVisibility(View.VISIBLE);
        }
        mTvHotelRating.setText(mDetails.getRating());



        // The star count sets both the number of stars drawn and the filled rating; a missing or
        // non-positive value hides the bar but keeps its space.
        if(TextUtils.isEmpty(mDetails.getStars()) || Long.valueOf(mDetails.getStars()) <= 0){
            mRbRating.setVisibility(View.INVISIBLE);
        }
        else {
            mRbRating.setNumberOfStars(Math.round(Long.valueOf(mDetails.getStars())));
            mRbRating.setRating(Math.round(Long.valueOf(mDetails.getStars())));
            mRbRating.setVisibility(View.VISIBLE);
        }


        updateVariants();
    }

    /**
     * Draws the stay dates, rebuilds one RoomView per room and shows the lowest price, converted
     * from the hotel's currency into the selected one.
     */
    private void updateVariants() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
        SimpleDateFormat dateFormatDayOfWeek = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
        SimpleDateFormat dateFormatMonth = new SimpleDateFormat("MMMM");
        DateTime dateFrom;
        DateTime dateTo;
        // Both strings must be in "dd.MM.yyyy" form. If either is null, today and tomorrow are
        // shown and also used to count the nights.
        if (mArrivalDateString != null && mDepartureDateString != null) {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd.MM.yyyy");
            dateFrom = formatter.parseDateTime(mArrivalDateString);
            dateTo = formatter.parseDateTime(mDepartureDateString);
        } else {
            dateFrom = new DateTime();
            dateTo = new DateTime().plusDays(1);
        }
        mTvArrivalDay.setText(dateFormat.format(dateFrom.getMillis()));
        mTvArrivalDayOfWeek.setText(dateFormatDayOfWeek.format(dateFrom.getMillis()));
        mTvArrivalMonth.setText(dateFormatMonth.format(dateFrom.getMillis()));
        mTvDepartureDay.setText(dateFormat.format(dateTo.getMillis()));
        mTvDepartureDayOfWeek.setText(dateFormatDayOfWeek.format(dateTo.getMillis()));
        mTvDepartureMonth.setText(dateFormatMonth.format(dateTo.getMillis()));
        // The room views are cleared before the early return, so with no rooms the list is empty
        // while the price labels keep their earlier text.
        mLlRooms.removeAllViews();
        double minOldPrice = -1;
        double minPrice = -1;
        if (mDetails.getRooms() == null || mDetails.getRooms().size() <= 0) {
            return;
        }
        else {
            // The first room's first placement seeds the minimum. The scan then keeps the
            // placement with the lowest old price and takes its current price as well. With old
            // prices 120, 90, 100 and current prices 100, 80, 95, the result is old 90 and current
            // 80.
            minOldPrice = mDetails.getRooms().get(0).getPlacements().get(0).getOld_price();
            minPrice = mDetails.getRooms().get(0).getPlacements().get(0).getPrice();
        }
        if (mDetails.getRooms() != null) {
            for (int i = 0; i < mDetails.getRooms().size(); i++) {

                if (mDetails.getRooms().get(i).getPlacements() != null) {
                    for (int j = 0; j < mDetails.getRooms().get(i).getPlacements().size(); j++) {

                        if (minOldPrice > mDetails.getRooms().get(i).getPlacements().get(j).getOld_price()) {
                            minOldPrice = mDetails.getRooms().get(i).getPlacements().get(j).getOld_price();
                            minPrice = mDetails.getRooms().get(i).getPlacements().get(j).getPrice();
                        }

                    }
                }
            }
            for (int j = 0; j < mDetails.getRooms().size(); j++) {
                RoomView roomView = new RoomView(getActivity());
                roomView.setRoomInterfaceCallback(this);
                // Each room gets the number of nights between the two dates, counted at start of
                // day, so arriving on the 1st and leaving on the 4th passes "3".
                roomView.setRoomData(mDetails.getRooms().get(j), String.valueOf(Days.daysBetween(dateFrom.withTimeAtStartOfDay(), dateTo.withTimeAtStartOfDay()).getDays()), selectedCurrency, mDetails.getCurrency());
                mLlRooms.addView(roomView);
            }
        }
        if (minOldPrice == -1 && minPrice == -1) {
            return;
        }

        // The stored currency list supplies the hotel currency's rate, matched by char code. With
        // no match the rate stays 1, and if several match, the last one wins.
        Type type = new TypeToken<List<Currency>>() {
        }.getType();
        List<Currency> allCurrencies = new Gson().fromJson(SharedStore.getInstance().getData("PREFERENCES_CURRENCY"), type);
        double currentHotelCurrencyRate = 1;
        for(int i = 0; i < allCurrencies.size(); i++){
            if(allCurrencies.get(i).getCharcode().equals(mDetails.getCurrency())){
                currentHotelCurrencyRate = Double.valueOf(allCurrencies.get(i).getRate());
            }
        }


        // Conversion is price times the hotel currency rate, divided by the selected currency
        // rate. A price of 100 at rate 1 with a selected rate of 75 shows as 1.33 under the "0.##"
        // format.
        DecimalFormat df = new DecimalFormat("0.##");
        // When the old and current prices differ, the old one is shown struck through and the
        // current one is cut to a whole number. Otherwise only the current price is shown, with up
        // to two decimals.
        if (minOldPrice != minPrice) {
            String discountCost = df.format(Double.valueOf(minOldPrice * currentHotelCurrencyRate / currencyRate));
            // Html.fromHtml with a mode flag is available from Android N onward; older versions
            // use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mTvHotelOldCost.setText(Html.fromHtml(String.format("<strike>%s %s</strike>", discountCost, Html.fromHtml(selectedCurrency)), Html.FROM_HTML_MODE_LEGACY));
            } else {
                mTvHotelOldCost.setText(Html.fromHtml(String.format("<strike>%s %s</strike>", discountCost, Html.fromHtml(selectedCurrency))));
            }
            mTvHotelOldCost.setVisibility(View.VISIBLE);
            mHotelDiscountCost.setText(String.format("%d %s", (int)(minPrice * currentHotelCurrencyRate / currencyRate), Html.fromHtml(selectedCurrency)));
        } else {
            String normalCost = df.format(Double.valueOf(minPrice * currentHotelCurrencyRate / currencyRate));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mHotelDiscountCost.setText(String.format("%s %s", normalCost, Html.fromHtml(selectedCurrency, Html.FROM_HTML_MODE_LEGACY)));
            } else {
                mHotelDiscountCost.setText(String.format("%s %s", normalCost, Html.fromHtml(selectedCurrency)));
            }
            mTvHotelOldCost.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the call dialog with this fragment set as its target, using request code 100.
     */
    public void requestCall(){
        CallDialogFragment fragment = new CallDialogFragment();
        fragment.setTargetFragment(this, 100);
        fragment.show(getActivity().getSupportFragmentManager(), "TAG");
    }

    /**
     * Asks for the CALL_PHONE permission through TedPermission. When it is granted, one of the
     * hotel's numbers is dialled. When it is denied, a dialog offers to open this app's system
     * settings page.
     */
    public void onCallClicked() {
        TedPermission.with(getActivity())
                .setPermissionListener(new PermissionListener() {

                    @Override
                    public void onPermissionGranted() {
                        if (mDetails.getPhones().isEmpty()) return;
                        Random r = new Random();
                        // Picks a uniform index from 0 to size minus 1, so with three phones
                        // nextInt(3) gives 0, 1 or 2.
                        int phoneIndex = r.nextInt(mDetails.getPhones().size() - 1 - 0 + 1) + 0;
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mDetails.getPhones().get(phoneIndex)));
                        startActivity(callIntent);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.title_attention_description)
                                .setMessage(R.string.title_call_permission)
                                .setPositiveButton(R.string.title_settings, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The package URI opens this app's details page in system
                                        // settings, where the user can grant the permission by
                                        // hand.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton(R.string.title_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                        builder.create().show();
                    }
                })
                .setPermissions(Manifest.permission.CALL_PHONE)
                .check();
    }


    @OnClick(R.id.ll_reviews)
    void onReviewsClicked() {
        // The reviews, attention and description screens each receive whatever mDetails holds at
        // the moment of the tap.
        startActivity(ReviewsActivity.newIntent(getActivity(), mHotelId, mDetails));
    }

    @OnClick(R.id.ll_want_know)
    void onAttentionClicked(){
        startActivity(HotelAttentionActivity.newIntent(getActivity(), mDetails, policies));
    }

    @OnClick(R.id.ll_hotel_description)
    void onDescriptionClicked() {
        startActivity(HotelDetailsDescriptionActivity.newIntent(getActivity(), mDetails));
    }

    @OnClick(R.id.ll_map)
    void onMapClicked() {
        // The map screen is started from the activity, so its result goes to the host activity,
        // with MenuActivity.RESULT_CODE_BOOKING as the request code.
        getActivity().startActivityForResult(MapsActivity.newIntent(getActivity(), mDetails), MenuActivity.RESULT_CODE_BOOKING);
    }

    @OnClick(R.id.ll_arrive)
    void onArriveClicked() {
        // The arrival and departure rows both open the same range picker.
        showDatePicker();
    }

    @OnClick(R.id.ll_departure)
    void onDepartureClicked() {
        showDatePicker();
    }

    @OnClick({R.id.ll_guests_count, R.id.iv_arrow})
    void onGuestsPickerCalled() {
        // Adults must be an integer string, and children are passed in their stored string form.
        GuestsTypePickerDialog dialog = GuestsTypePickerDialog.newInstance(Integer.parseInt(mAdults), mChildren);
        dialog.setTargetFragment(HotelDetailsFragment.this, REQUEST_CODE_GUEST_TYPE);
        dialog.show(getActivity().getSupportFragmentManager(), "TAG");
    }

    /**
     * When either date string is missing, the picker opens with no preset range; otherwise it
     * opens on the parsed current dates. In both cases its result returns with
     * REQUEST_CODE_GET_DATES.
     */
    private void showDatePicker() {
        DateRangePickerDialog dialog;
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd.MM.yyyy");
        if (TextUtils.isEmpty(mArrivalDateString) || TextUtils.isEmpty(mDepartureDateString)) {
            dialog = new DateRangePickerDialog();
            dialog.setTargetFragment(HotelDetailsFragment.this, REQUEST_CODE_GET_DATES);
            dialog.show(getActivity().getSupportFragmentManager(), "TAG");
        } else {
            dialog = DateRangePickerDialog.newInstance(formatter.parseDateTime(mArrivalDateString), formatter.parseDateTime(mDepartureDateString));
            dialog.setTargetFragment(HotelDetailsFragment.this, REQUEST_CODE_GET_DATES);
            dialog.show(getActivity().getSupportFragmentManager(), "TAG");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Форматируем выбранную дату
        if (requestCode == REQUEST_CODE_GET_DATES && resultCode == Activity.RESULT_OK && data != null) {
            // Dates arrive as epoch millis, and a missing extra becomes 0. The strings are rebuilt
            // as "dd.MM.yyyy" for the API, the labels update at once, and getVariants(false)
            // reloads only the offers and price.
            mArrivalDate = new DateTime(data.getLongExtra("date_arrival", 0));
            mDepartureDate = new DateTime(data.getLongExtra("date_departure", 0));
            mArrivalDateString = mArrivalDate.toString("dd.MM.yyyy");
            mDepartureDateString = mDepartureDate.toString("dd.MM.yyyy");
            updateDates(mArrivalDate.getMillis(), mDepartureDate.getMillis());
            getVariants(false);
        }

        //Форматируем выбранное количество гостей
        if (requestCode == REQUEST_CODE_GUEST_TYPE && resultCode == Activity.RESULT_OK && data != null) {
            // Adults default to 1 when absent. The children display count follows the same rule as
            // in onAttachFragment, but the label here uses the picker's "extra_children_count"
            // value.
            mAdults = String.valueOf(data.getIntExtra("extra_adults", 1));

            mChildren = data.getStringExtra("extra_children");
            if(mChildren.equals("0")) {
                mChildrenDisplayCount = "0";
            }
            else if(mChildren.contains(",")){
                mChildrenDisplayCount  = String.valueOf(mChildren.split(",").length);
            }
            else {
                mChildrenDisplayCount = "1";
            }
            mTvAdultsCount.setText(String.valueOf(mAdults));
            int childrenCount = data.getIntExtra("extra_children_count", 0);
            mTvChildrenCount.setText(String.valueOf(childrenCount));
            mTvChildTitle.setText(getResources().getQuantityString(R.plurals.plurals_children, childrenCount));
            mTvAdultsTitle.setText(getResources().getQuantityString(R.plurals.plurals_adults, Integer.valueOf(mAdults)));
            getVariants(false);
        }

        // After a finished web booking the purchase is reported, and the host activity receives
        // RESULT_OK and closes. The passenger count is the displayed children plus the adults.
        if (requestCode == REQUEST_BOOKING && resultCode == Activity.RESULT_OK) {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put(FirebaseAnalytics.Param.CURRENCY, mDetails.getCurrency());
            parameters.put(FirebaseAnalytics.Param.START_DATE, mArrivalDateString);
            parameters.put(FirebaseAnalytics.Param.END_DATE, mDepartureDateString);
            parameters.put(FirebaseAnalytics.Param.DESTINATION, mDetails.getCity_id());
            parameters.put(FirebaseAnalytics.Param.NUMBER_OF_PASSENGERS, Integer.valueOf(mChildrenDisplayCount) + Integer.valueOf(mAdults));

            Bundle bundleFirebase = new Bundle();
            bundleFirebase.putString(FirebaseAnalytics.Param.CURRENCY, mDetails.getCurrency());
            bundleFirebase.putString(FirebaseAnalytics.Param.START_DATE, mArrivalDateString);
            bundleFirebase.putString(FirebaseAnalytics.Param.END_DATE, mDepartureDateString);
            bundleFirebase.putString(FirebaseAnalytics.Param.DESTINATION, mDetails.getCity_id());
            bundleFirebase.putString(FirebaseAnalytics.Param.NUMBER_OF_PASSENGERS, String.valueOf(Integer.valueOf(mChildrenDisplayCount) + Integer.valueOf(mAdults)));


            YandexMetrica.reportEvent("event_ecommerce_purchase", parameters);
            FirebaseAnalytics.getInstance(AppMain.getContext()).logEvent("event_ecommerce_purchase", bundleFirebase);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }


    /**
     * Both dates are epoch millis.
     */
    private void updateDates(long arrivalDate, long departureDate) {
        // Formats with the device's default locale and time zone, matching the labels that
        // updateVariants writes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
        SimpleDateFormat dateFormatDayOfWeek = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
        SimpleDateFormat dateFormatMonth = new SimpleDateFormat("MMMM");

        mTvArrivalDay.setText(dateFormat.format(arrivalDate));
        mTvArrivalDayOfWeek.setText(dateFormatDayOfWeek.format(arrivalDate));
        mTvArrivalMonth.setText(dateFormatMonth.format(arrivalDate));
        mTvDepartureDay.setText(dateFormat.format(departureDate));
        mTvDepartureDayOfWeek.setText(dateFormatDayOfWeek.format(departureDate));
        mTvDepartureMonth.setText(dateFormatMonth.format(departureDate));
    }

    /**
     * True when this hotel is in the stored favourites; getData's scan sets it and onFavClicked
     * flips it.
     */
    private boolean inFav = false;
    @OnClick(R.id.iv_fav)
    void onFavClicked() {
        // Does nothing until the details are loaded and a hotel id is known.
        if(mDetails == null || TextUtils.isEmpty(mHotelId)) return;

        if(favIds == null) {
            favIds = new ArrayList<>();
        }
        // Removal rebuilds the list without any entry matching this hotel id, saves it as JSON and
        // then tells the server. The server callbacks do nothing, so the local list and the icon
        // change whatever the request's outcome.
        if (inFav){
            List<HashMap<String, String>> newFavIds = new ArrayList<>();
            for (HashMap<String, String> id : favIds) {
                if(!id.get("id").equals(String.valueOf(mDetails.getId()))) {
                    newFavIds.add(id);
                }
            }
            favIds.clear();
            favIds.addAll(newFavIds);
            SharedStore.getInstance().setData("PREFERENCES_FAV_HOTELS", new Gson().toJson(favIds));
            mIvFav.setImageResource(R.drawable.hotels_list_fav_empty);
            removeFromFav(mDetails.getId());
            inFav = false;
        }
        else {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put(FirebaseAnalytics.Param.ITEM_CATEGORY, mDetails.getType_id());
            parameters.put(FirebaseAnalytics.Param.ITEM_ID, mDetails.getId());
            parameters.put(FirebaseAnalytics.Param.ITEM_NAME, mDetails.getName());

            Bundle bundleFirebase = new Bundle();
            bundleFirebase.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, mDetails.getType_id());
            bundleFirebase.putString(FirebaseAnalytics.Param.ITEM_ID, mDetails.getId());
            bundleFirebase.putString(FirebaseAnalytics.Param.ITEM_NAME, mDetails.getName());

            YandexMetrica.reportEvent("event_add_to_wishlist", parameters);
            FirebaseAnalytics.getInstance(AppMain.getContext()).logEvent("event_add_to_wishlist", bundleFirebase);


            // Adding appends one {"id": ...} entry, saves the JSON, switches the icon and notifies
            // the server.
            HashMap<String, String> item = new HashMap<>();
            item.put("id",mDetails.getId());
            favIds.add(item);
            SharedStore.getInstance().setData("PREFERENCES_FAV_HOTELS", new Gson().toJson(favIds));
            mIvFav.setImageResource(R.drawable.hotels_list_fav_filled);
            addToFav(mDetails.getId());
            inFav = true;
        }
    }

    /**
     * Sends the server request and discards the result, because both callbacks are empty;
     * removeFromFav works the same way.
     */
    private void addToFav(String id) {
        AppMain.getAccountClient().addToFav(id).enqueue(new StableCallback<StatusResponse>() {
            @Override
            public void onSuccess(Call<StatusResponse> call, Response<StatusResponse> response) {

            }

            @Override
            public void onError(Call<StatusResponse> call, Throwable t) {

            }
        });
    }

    private void removeFromFav(String id) {
        AppMain.getAccountClient().removeFromFav(id).enqueue(new StableCallback<StatusResponse>() {
            @Override
            public void onSuccess(Call<StatusResponse> call, Response<StatusResponse> response) {

            }

            @Override
            public void onError(Call<StatusResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Without stored account data, the tap only opens the login screen. With it, a booking URL is
     * built from the current state and opened in WebActivity, whose result comes back as
     * REQUEST_BOOKING.
     */
    @Override
    public void onBookingClicked(HashMap<String, Object> bookingData) {

        if(TextUtils.isEmpty(SharedStore.getInstance().getData("PREFERENCES_ACCOUNT_DATA"))){
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        else {
            String currencyName = "";
            Gson gson = new Gson();


            Type type = new TypeToken<List<Currency>>() {
            }.getType();

            // The currency sent is the char code of the first stored currency whose symbol equals
            // selectedCurrency; it stays empty when none matches.
            List<Currency> currencies = gson.fromJson(SharedStore.getInstance().getData("PREFERENCES_CURRENCY"), type);
            for(int i = 0; i < currencies.size(); i++){
                if(currencies.get(i).getSymbol().equals(selectedCurrency)){
                    currencyName = currencies.get(i).getCharcode();
                    break;
                }
            }
            String url = AppMain.serverUrl("https://secure.booking.example") + "/api/account/go_to_booking"
                    +"?"+ "version" + "=" + "2.0.0";
            // Query values are appended as they are, with no URL encoding, and string
            // concatenation writes "null" for an unset date.
            url += "&"+ "booking_group" + "=" + bookingData.get("booking_group");
            url += "&"+ "hotel_id" + "=" + mHotelId;
            url += "&"+ "currency" + "=" + currencyName;
            url += "&"+ "in" + "=" + mArrivalDateString;
            url += "&"+ "out" + "=" + mDepartureDateString;
            // "placement_id" maps each placement key to a count, and each entry becomes one
            // rooms[key]=count parameter. For example, {"12": 1, "15": 2} adds
            // rooms[12]=1&rooms[15]=2 in the map's iteration order.
            HashMap<String, Integer> rooms = (HashMap<String, Integer>) bookingData.get("placement_id");
            String roomsString = "";
            for (String key : rooms.keySet()) {
                roomsString += "&"+ "rooms" + "["+key+"]=" + rooms.get(key);
            }
            url += roomsString;

            String roomId = String.valueOf(bookingData.get("room_id"));
            Room currentRoom = null;

            for(int i = 0; i < mDetails.getRooms().size(); i++) {
                if(mDetails.getRooms().get(i).getId().equals(roomId)) {
                  currentRoom = mDetails.getRooms().get(i);
                  break;
                }
            }
            Log.d("", "");


            // Extras are appended word for word with no separator added, so each string has to
            // carry its own leading "&".
            List<String>  extras  = (List<String>) bookingData.get("extras");
            if(extras != null) {
                for(int i = 0; i < extras.size(); i++) {
                    url += extras.get(i);
                }
            }

            YandexMetrica.reportEvent("event_booking_button_pressed");
            FirebaseAnalytics.getInstance(getActivity()).logEvent("event_booking_button_pressed", null);

            // Quantity and number of rooms both use the count of placement keys, and passengers
            // are the displayed children plus the adults.
            Map<String, Object> parameters = new HashMap<>();
            parameters.put(FirebaseAnalytics.Param.QUANTITY, rooms.keySet().size());
            parameters.put(FirebaseAnalytics.Param.CURRENCY, selectedCurrency);
            parameters.put(FirebaseAnalytics.Param.START_DATE, mArrivalDateString);
            parameters.put(FirebaseAnalytics.Param.END_DATE, mDepartureDateString);
            parameters.put(FirebaseAnalytics.Param.NUMBER_OF_ROOMS, rooms.keySet().size());
            parameters.put(FirebaseAnalytics.Param.DESTINATION, mDetails.getCity_id());
            parameters.put(FirebaseAnalytics.Param.NUMBER_OF_PASSENGERS, Integer.valueOf(mChildrenDisplayCount) + Integer.valueOf(mAdults));


            Bundle bundleFirebase = new Bundle();
            bundleFirebase.putString(FirebaseAnalytics.Param.QUANTITY, String.valueOf(rooms.keySet().size()));
            bundleFirebase.putString(FirebaseAnalytics.Param.CURRENCY, selectedCurrency);
            bundleFirebase.putString(FirebaseAnalytics.Param.START_DATE, mArrivalDateString);
            bundleFirebase.putString(FirebaseAnalytics.Param.END_DATE, mDepartureDateString);
            bundleFirebase.putString(FirebaseAnalytics.Param.NUMBER_OF_ROOMS, String.valueOf(rooms.keySet().size()));
            bundleFirebase.putString(FirebaseAnalytics.Param.DESTINATION, mDetails.getCity_id());
            bundleFirebase.putString(FirebaseAnalytics.Param.NUMBER_OF_PASSENGERS, String.valueOf(Integer.valueOf(mChildrenDisplayCount) + Integer.valueOf(mAdults)));


            YandexMetrica.reportEvent("event_begin_checkout", parameters);
            FirebaseAnalytics.getInstance(AppMain.getContext()).logEvent("event_begin_checkout", bundleFirebase);

            startActivityForResult(WebActivity.newIntent(getActivity(), url), REQUEST_BOOKING);
        }


    }

    @Override
    public int onInflateViewFragment() {
        // Layout that the base fragment inflates and binds before onCreateViewFragment uses the
        // views.
        return R.layout.fragment_hotel_details;
    }

}
