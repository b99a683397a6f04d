/*
 * Lets the user narrow the hotel list and writes the result into the shared static list
 * HotelsListFragment.mHotels. When the view is created, it reads every Hotel from Realm to find
 * the price bounds, converts them into the selected currency, restores earlier choices from
 * SharedStore, and then calls filterResults through getFilters. Every control change and every
 * picker result reruns filterResults, which rebuilds the shared list from one Realm query plus
 * distance checks. The same SharedStore keys are written by updateFilterParamsMap, read by
 * loadSavedParams and reset to null by clearFilters.
 */
package com.telvator.hotel101.fragment.filters;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.MapsActivity;
import com.telvator.hotel101.activity.filters.FilterListActivity;
import com.telvator.hotel101.fragment.HotelsListFragment;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.Currency;
import com.telvator.hotel101.pojo.FilterData;
import com.telvator.hotel101.pojo.Hotel;
import com.telvator.hotel101.util.SharedStore;
import com.telvator.hotel101.util.StableCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.xw.repo.BubbleSeekBar;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The view fields are read in onCreateViewFragment, so ButterKnife binding must be done before
 * that hook runs. The id lists are created in onCreateFragment and may be replaced in
 * loadSavedParams, so onCreateFragment has to run before the view is built.
 */
public class FilterFragment extends SuperFragment {

    /**
     * REQUEST CODES
     */
    public final static int REQUEST_CODE_MEAL_TYPE = 100;
    /**
     * Each request code must stay distinct because onActivityResult switches on them. The location
     * result is the only one that returns three strings (distance, place and name) instead of an
     * id list.
     */
    public final static int REQUEST_CODE_LOCATION = 110;
    public final static int REQUEST_CODE_HOTEL_TYPE = 120;
    public final static int REQUEST_CODE_SERVICES = 130;
    public final static int REQUEST_CODE_BOOKING_TERMS = 140;
    public final static int REQUEST_CODE_AIRPORTS = 150;
    public final static int REQUEST_CODE_RAILWAY_STATIONS = 160;
    public final static int REQUEST_CODE_ATTRACTION = 170;
    public final static int REQUEST_CODE_STREETS = 180;
    public final static int REQUEST_CODE_HOTEL_CHAINS = 190;

    /**
     * VIEWS
     */
    @BindView(R.id.tvAvailable)
    TextView mTvAvailable;
    /**
     * A range slider in the display currency. Its bounds come from the cheapest and dearest hotel
     * minPrice after conversion with hotelRate and currencyRate.
     */
    @BindView(R.id.seekBarCost)
    CrystalRangeSeekbar mSeekBarCost;
    @BindView(R.id.tvLeftCost)
    TextView mTvLeftCost;
    @BindView(R.id.tvRightCost)
    TextView mTvRightCost;
    /**
     * A four-section slider whose progress 0..3 maps to mRating values -1, 7, 8 and 9 in
     * getProgressOnFinally, and back again in loadSavedParams.
     */
    @BindView(R.id.seekBarReviews)
    BubbleSeekBar mSeekBarReviews;
    @BindView(R.id.tvCostsRange)
    TextView mTvCostsRange;
    /**
     * A rating of 0 is stored as mStarCount -1, which means no star filter.
     */
    @BindView(R.id.rbStars)
    SimpleRatingBar mRbStars;
    @BindView(R.id.llLocation)
    LinearLayout mLlLocation;
    @BindView(R.id.chbWithDiscounts)
    AppCompatCheckBox mChbWithDiscounts;
    @BindView(R.id.llHotelsOnMap)
    LinearLayout mLlHotelsOnMap;
    @BindView(R.id.llMealType)
    LinearLayout mLlMealType;
    @BindView(R.id.llHotelType)
    LinearLayout mLlHotelType;
    @BindView(R.id.llService)
    LinearLayout mLlService;
    @BindView(R.id.llAirports)
    LinearLayout mLlAirports;
    @BindView(R.id.llRailwayStations)
    LinearLayout mLlRailwayStations;
    @BindView(R.id.llAttraction)
    LinearLayout mLlAttraction;
    @BindView(R.id.llStreets)
    LinearLayout mLlStreets;
    @BindView(R.id.llHotelChains)
    LinearLayout mLlHotelChains;
    @BindView(R.id.btnApplyFilters)
    Button mBtnApplyFilters;
    @BindView(R.id.btnClearFilters)
    Button mBtnClearFilters;
    @BindView(R.id.llBookingTerms)
    LinearLayout mLlBookingTerms;
    @BindView(R.id.llButtons)
    LinearLayout mLlButtons;


    /**
     * DATA VARIABLES
     */
    private int mDestinationId;
    /**
     * Sent with mDestinationId in the filter-data request when no FilterData was passed in.
     */
    private String mDestinationType;
    /**
     * Stays null until the request in getFilters succeeds when no FilterData was passed in. The
     * picker rows and the landmark matching in filterResults read from it.
     */
    private FilterData mFilterData;
    private DecimalFormat decimalFormat;
    /**
     * Both values are in the display currency. filterResults multiplies them by currencyRate and
     * divides by hotelRate before comparing them with the stored minPrice.
     */
    private double mMinPrice, mMaxPrice;
    /**
     * -1 means no star filter; any other value must match the hotel's stars exactly.
     */
    private int mStarCount = -1;
    /**
     * -1 means no rating filter; otherwise it is the minimum ratingFloat (7, 8 or 9).
     */
    private int mRating = -1;
    /**
     * filterResults only acts on the ids "1" to "4". Each one adds a separate meal-flag condition.
     */
    private List<String> mealTypeIds;
    private List<String> chainIds;
    private List<String> hotelTypeIds;
    private List<String> servicesIds;
    private List<String> bookingTermsIds;
    private List<String> airportsIds;
    private List<String> railwaysIds;
    private List<String> attractionIds;
    private List<String> streetsIds;
    /**
     * Stored as two numbers separated by ';'. Index 0 is used as longitude and index 1 as
     * latitude.
     */
    private String mSelectedPlaceLoc;
    /**
     * The radius in whole kilometres, kept as a string and parsed with Integer.valueOf in
     * filterResults.
     */
    private String mSelectedDistanceValue;
    private String mSelectedLocationName;
    /**
     * Put into the result intent under extra_filter_params when filters are applied.
     * updateFilterParamsMap creates a new map each time it runs.
     */
    private HashMap<String, String> mParams;
    /**
     * Holds every stored Hotel. Its size is the total shown in the available text, and its
     * contents are copied back into the shared list on close and on clear.
     */
    private List<Hotel> mSourceHotels;
    /**
     * The rate of the currency the user picked for display. It stays 1 when no rate is stored.
     */
    private double currencyRate = 1;
    /**
     * A copy of the shared list taken when the view is created, before that list is cleared, so
     * restoreHotels can put it back.
     */
    private List<Hotel> mLastSort;
    /**
     * The rate of the hotels' own currency, taken from the first hotel's currency code. It stays 1
     * when no stored currency matches that code.
     */
    double hotelRate = 1 ;

    /**
     * Packs the arguments under the same keys that onAttachFragment reads back. Both maps are
     * stored as Serializable, so their contents must be serializable too.
     */
    public static FilterFragment newInstance(FilterData filterData, int destinationId, String destinationType, HashMap<String, Object> params) {
        Bundle args = new Bundle();
        args.putInt("extra_destination_id", destinationId);
        args.putString("extra_destination_type", destinationType);
        args.putSerializable("extra_filter_params", params);
        args.putSerializable("extra_filter_data", filterData);
        FilterFragment fragment = new FilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_filter;
    }

    @Override
    public void onAttachFragment(Activity context) {
        // getArguments must hold the bundle built by newInstance; otherwise these reads fail on a
        // null bundle.
        mDestinationId = getArguments().getInt("extra_destination_id");
        mDestinationType = getArguments().getString("extra_destination_type");
        mParams = (HashMap<String, String>) getArguments().getSerializable("extra_filter_params");
        mFilterData = (FilterData) getArguments().getSerializable("extra_filter_data");
        decimalFormat = new DecimalFormat("0.##");
    }

    @Override
    public void onCreateFragment(Bundle savedInstanceState) {
        // Starts with empty lists so onActivityResult and filterResults can use them at once.
        // loadSavedParams replaces any list that has a saved value.
        mealTypeIds = new ArrayList<>();
        hotelTypeIds = new ArrayList<>();
        servicesIds = new ArrayList<>();
        bookingTermsIds = new ArrayList<>();
        airportsIds = new ArrayList<>();
        railwaysIds = new ArrayList<>();
        attractionIds = new ArrayList<>();
        streetsIds = new ArrayList<>();
        chainIds = new ArrayList<>();
        mSourceHotels = new ArrayList<>();
    }

    /**
     * mLastSort is only set in onCreateViewFragment, so this must not be called before the view
     * exists. A new copy is made so the shared list and the snapshot do not share storage.
     */
    public void restoreHotels() {
        HotelsListFragment.mHotels.clear();
        HotelsListFragment.mHotels.addAll(new ArrayList<>(mLastSort));
    }

    @Override
    public View onCreateViewFragment(View view) {
        // Taken before the shared list is cleared below, so restoreHotels can bring back what the
        // list held before filtering started.
        mLastSort = new ArrayList<>(HotelsListFragment.mHotels);
        mSourceHotels = AppMain.getRealm().where(Hotel.class).findAll();
        // Needs at least one stored hotel, because get(0) seeds both bounds and the currency code.
        // Prices are stored as strings and parsed as Float.
        double costSmallestHotel = Float.valueOf(mSourceHotels.get(0).getMinPrice());
        double costBiggestHotel = Float.valueOf(mSourceHotels.get(0).getMinPrice());
        String hotelcurrency = mSourceHotels.get(0).getCurrency();

        // A single pass keeps the lowest and highest minPrice. For example, "1200", "800" and
        // "1500" give 800 and 1500.
        for (int i = 0; i < mSourceHotels.size(); i++) {
            if(costSmallestHotel > Float.valueOf(mSourceHotels.get(i).getMinPrice())){
                costSmallestHotel = Float.valueOf(mSourceHotels.get(i).getMinPrice());
            }
            if(costBiggestHotel < Float.valueOf(mSourceHotels.get(i).getMinPrice())){
                costBiggestHotel = Float.valueOf(mSourceHotels.get(i).getMinPrice());
            }
        }

        // Gson needs a TypeToken to keep the List<Currency> element type when parsing a generic
        // list.
        Type listType = new TypeToken<List<Currency>>() {
        }.getType();

        List<Currency> currencies = new Gson().fromJson(SharedStore.getInstance().getData("PREFERENCES_CURRENCY"), listType);

        // The loop does not stop at the first match, so if several currencies share the code, the
        // last one's rate wins.
        for (int i = 0; i < currencies.size(); i++) {
            if(currencies.get(i).getCharcode().equals(hotelcurrency)){
                hotelRate = Double.valueOf(currencies.get(i).getRate());
            }
        }

        String currencyRates = SharedStore.getInstance().getData("PREFERENCES_SELECTED_CURRENCY_RATE");

        // An empty or missing stored rate keeps currencyRate at 1, so prices are then only
        // multiplied by hotelRate.
        if (!TextUtils.isEmpty(currencyRates)) {
         currencyRate= Double.valueOf(currencyRates);
        }

        // Converts from the hotel currency into the display currency. For example, a cost of 100
        // with hotelRate 70 and currencyRate 1 becomes 7000; with currencyRate 70 it stays 100.
        double costSmallestHotelFinal = costSmallestHotel* hotelRate /currencyRate;
        double costBiggestHotelFinal = costBiggestHotel* hotelRate /currencyRate;

        // Seeds the selection with the full range, so without saved cost_from and cost_to the
        // thumbs start at both ends.
        mMinPrice = costSmallestHotelFinal;
        mMaxPrice = costBiggestHotelFinal;

        // The bounds are set before loadSavedParams, which then places the start thumbs from the
        // saved costs or from the full range.
        mSeekBarCost.setMinValue((float) costSmallestHotelFinal).apply();
        mSeekBarCost.setMaxValue((float) costBiggestHotelFinal).apply();
        loadSavedParams();

        // The range text shows the raw double values. The two side labels round them to one
        // decimal with a fixed currency suffix.
        mTvCostsRange.setText(Html.fromHtml(String.format(getString(R.string.title_cost_from_to), String.valueOf(costSmallestHotelFinal), String.valueOf(costBiggestHotelFinal))));
        mTvLeftCost.setText(String.format("%.1f руб." ,costSmallestHotelFinal));
        mTvRightCost.setText(String.format("%.1f руб." ,costBiggestHotelFinal));
        // Shows the total over the total until filterResults writes the real filtered count.
        mTvAvailable.setText(String.format("Доступно %s из %s", mSourceHotels.size(), mSourceHotels.size()));
        // The shared list is emptied here and refilled by filterResults, which runs through
        // getFilters at the end of this method.
        HotelsListFragment.mHotels.clear();

        /*Seekbar change listener*/
        mSeekBarCost.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                mTvCostsRange.setText(Html.fromHtml(String.format(getString(R.string.title_cost_from_to), String.valueOf(minValue.intValue()), String.valueOf(maxValue.intValue()))));
                mMinPrice = minValue.floatValue();
                mMaxPrice = maxValue.floatValue();
            }
        });

        mSeekBarCost.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                filterResults();
            }
        });

        // Sets up the reviews slider to show section marks and section text without a bubble.
        mSeekBarReviews.getConfigBuilder()
                .hideBubble()
                .showSectionText()
                .sectionTextPosition(2)
                .showSectionMark()
                .hideBubble()
                .build();

        // Replaces the section labels with four fixed texts at positions 0 to 3. These must stay
        // in the same order as the progress-to-rating switch below.
        mSeekBarReviews.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @Override
            public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {
                array.clear();
                array.put(0, "Все");
                array.put(1, "Нормально");
                array.put(2, "Хорошо");
                array.put(3, "Отлично");
                return array;
            }
        });

        /*Seekbar reviews*/
        mSeekBarReviews.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Maps the released section to a minimum rating. For example, progress 2 sets
                // mRating to 8, so only hotels with ratingFloat of at least 8 pass. Any other
                // progress keeps the previous mRating.
                switch (progress) {
                    case 0:
                     mRating = -1;
                        break;
                    case 1:
                        mRating = 7;
                        break;
                    case 2:
                        mRating = 8;
                        break;
                    case 3:
                        mRating = 9;
                        break;
                }
                filterResults();
            }
        });

        /*Rating bar*/
        mRbStars.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // The rating is cut to a whole number; 0 is turned into -1, so clearing the stars
                // removes the star condition.
                mStarCount = (int) rating;
                if (mStarCount == 0) {
                    mStarCount = -1;
                }
                filterResults();
            }
        });

        // The checkbox state is not stored in a field; filterResults reads isChecked directly.
        mChbWithDiscounts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                filterResults();
            }
        });

        // Runs after loadSavedParams, so the first call to filterResults already uses the restored
        // filters.
        getFilters();

        return view;
    }

    @OnClick({R.id.llMealType, R.id.llHotelType, R.id.llService, R.id.llLocation, R.id.llHotelsOnMap,
            R.id.llBookingTerms, R.id.btnApplyFilters, R.id.btnClearFilters, R.id.ivClose, R.id.llAirports, R.id.llRailwayStations, R.id.llAttraction, R.id.llStreets, R.id.llHotelChairs})
    public void onViewClicked(View view) {
        // Close puts all hotels back in the list and finishes without a result. Apply saves the
        // choices and returns RESULT_OK. Clear puts all hotels back, deletes the saved choices and
        // returns RESULT_OK with no data.
        switch (view.getId()) {
            case R.id.ivClose:
                HotelsListFragment.mHotels.clear();
                HotelsListFragment.mHotels.addAll(new ArrayList<>(mSourceHotels));
                getActivity().finish();
                break;
            case R.id.btnApplyFilters:
                // The choices are written to SharedStore before finishing, so loadSavedParams
                // restores them the next time this screen opens.
                updateFilterParamsMap();
                Intent intent = new Intent();
                intent.putExtra("extra_filter_params", mParams);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
            case R.id.btnClearFilters:
                HotelsListFragment.mHotels.clear();
                HotelsListFragment.mHotels.addAll(new ArrayList<>(mSourceHotels));
                // Only the saved keys are reset here; the fields of this instance keep their
                // values, but the activity finishes right after.
                clearFilters();
                getActivity().setResult(Activity.RESULT_OK, null);
                getActivity().finish();
                break;
            case R.id.llLocation:
                // Opens the location picker with all four facility lists. mFilterData must be
                // loaded at this point, since its facilities are read here.
                startActivityForResult(FilterListActivity.newIntent(getActivity(), mFilterData.getFacilities().getAirports(),
                        mFilterData.getFacilities().getRailways(), mFilterData.getFacilities().getLandmarks(),
                        mFilterData.getFacilities().getMain_streets(), 1), REQUEST_CODE_LOCATION);
                break;
            case R.id.llHotelsOnMap:
                startActivity(new Intent(getActivity(), MapsActivity.class));
                break;
            case R.id.llMealType:
                // Each picker row clears its list first, so the ids that come back replace the old
                // choice instead of adding to it. If the picker is cancelled, the list stays
                // empty.
                mealTypeIds.clear();
                startActivityForResult(FilterListActivity.newIntent(getActivity(), 0), REQUEST_CODE_MEAL_TYPE);
                break;
            case R.id.llHotelType:
                hotelTypeIds.clear();
                startActivityForResult(FilterListActivity.newIntent(getActivity(), 2), REQUEST_CODE_HOTEL_TYPE);
                break;
            case R.id.llBookingTerms:
                bookingTermsIds.clear();
                startActivityForResult(FilterListActivity.newIntent(getActivity(), 4), REQUEST_CODE_BOOKING_TERMS);
                break;
            case R.id.llService:
                servicesIds.clear();
                startActivityForResult(FilterListActivity.newIntent(getActivity(), mFilterData.getService_groups(), 3, null), REQUEST_CODE_SERVICES);
                break;
            case R.id.llAirports:
                airportsIds.clear();
                startActivityForResult(FilterListActivity.newIntent(getActivity(), mFilterData.getFacilities().getAirports(), 0, 5), REQUEST_CODE_AIRPORTS);
                break;
            case R.id.llRailwayStations:
                railwaysIds.clear();
                startActivityForResult(FilterListActivity.newIntent(getActivity(), mFilterData.getFacilities().getRailways(), 1, 6), REQUEST_CODE_RAILWAY_STATIONS);
                break;
            case R.id.llAttraction:
                attractionIds.clear();
                startActivityForResult(FilterListActivity.newIntent(getActivity(), mFilterData.getFacilities().getLandmarks(), 2, 7), REQUEST_CODE_ATTRACTION);
                break;
            case R.id.llStreets:
                streetsIds.clear();
                startActivityForResult(FilterListActivity.newIntent(getActivity(), mFilterData.getFacilities().getMain_streets(), 3, 8), REQUEST_CODE_STREETS);
                break;
            case R.id.llHotelChairs:
                chainIds.clear();
                startActivityForResult(FilterListActivity.newIntent(getActivity(), mFilterData.getHotel_chains(), 9), REQUEST_CODE_HOTEL_CHAINS);
                break;
        }
    }

    /**
     * Missing or empty keys leave the defaults from the fields and from onCreateFragment. Lists
     * are stored as comma-joined strings, so "1,3" becomes ["1", "3"]. Boolean.valueOf gives false
     * for a missing with_discounts value.
     */
    private void loadSavedParams() {
        mChbWithDiscounts.setChecked(Boolean.valueOf(SharedStore.getInstance().getData("with_discounts")));

        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("cost_to"))) {
            // Costs are written with String.valueOf of a double but read back as Float, so they
            // come back with float precision.
            mMaxPrice = Float.valueOf(SharedStore.getInstance().getData("cost_to"));

        }
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("cost_from"))) {
         mMinPrice = Float.valueOf(SharedStore.getInstance().getData("cost_from"));
        }
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("raiting"))) {
            mRating = Integer.valueOf(SharedStore.getInstance().getData("raiting"));
        }
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("stars_count"))) {
            mStarCount = Integer.valueOf(SharedStore.getInstance().getData("stars_count"));
        }
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("meal_Type"))) {
            mealTypeIds = new ArrayList<>(Arrays.asList(SharedStore.getInstance().getData("meal_Type").split(",")));
        }
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("hotel_type"))) {
            hotelTypeIds = new ArrayList<>(Arrays.asList(SharedStore.getInstance().getData("hotel_type").split(",")));
        }
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("booking_terms"))) {
            bookingTermsIds = new ArrayList<>(Arrays.asList(SharedStore.getInstance().getData("booking_terms").split(",")));
        }
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("filter_hotel_chains"))) {
            chainIds = new ArrayList<>(Arrays.asList(SharedStore.getInstance().getData("filter_hotel_chains").split(",")));
        }
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("hotel_Services"))) {
            servicesIds = new ArrayList<>(Arrays.asList(SharedStore.getInstance().getData("hotel_Services").split(",")));
        }
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("filter_airports"))) {
            airportsIds = new ArrayList<>(Arrays.asList(SharedStore.getInstance().getData("filter_airports").split(",")));
        }
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("filter_railways"))) {
            railwaysIds =  new ArrayList<>(Arrays.asList(SharedStore.getInstance().getData("filter_railways").split(",")));
        }
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("filter_streets"))) {
            streetsIds = new ArrayList<>(Arrays.asList(SharedStore.getInstance().getData("filter_streets").split(",")));
        }
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("filter_attractions"))) {
            attractionIds =  new ArrayList<>(Arrays.asList(SharedStore.getInstance().getData("filter_attractions").split(",")));
        }
        // The three location values are read only when coordinates were saved, so the distance and
        // name are never restored on their own.
        if (!TextUtils.isEmpty(SharedStore.getInstance().getData("filter_location_coords"))) {
            mSelectedPlaceLoc = SharedStore.getInstance().getData("filter_location_coords");
            mSelectedDistanceValue = SharedStore.getInstance().getData("filter_location_distance");
            mSelectedLocationName = SharedStore.getInstance().getData("filter_location_name");
        }

        // Places the thumbs at the saved costs, or at the full range from onCreateViewFragment
        // when nothing was saved.
        mSeekBarCost.setMinStartValue((float) mMinPrice);
        mSeekBarCost.setMaxStartValue((float) mMaxPrice).apply();

        // The star bar shows 0 for the no-filter value -1.
        if(mStarCount == -1){
            mRbStars.setRating(0);
        }else{
            mRbStars.setRating(mStarCount);
        }
        // The reverse of the mapping in getProgressOnFinally. Any rating other than -1, 7, 8 or 9
        // leaves the slider's progress unchanged.
        if(mRating == -1){
            mSeekBarReviews.setProgress(0);
        }else if(mRating == 7){
            mSeekBarReviews.setProgress(1);
        }else if(mRating == 8){
            mSeekBarReviews.setProgress(2);
        }else if(mRating == 9){
            mSeekBarReviews.setProgress(3);
        }
    }

    /**
     * Writes every filter key that loadSavedParams reads. An empty id list joins to "", which
     * loadSavedParams treats as no saved value. When no location was chosen, the three location
     * keys are written as null.
     */
    private void updateFilterParamsMap() {
        mParams = new HashMap<>();
        SharedStore.getInstance().setData("cost_from", String.valueOf(mMinPrice));
        SharedStore.getInstance().setData("cost_to", String.valueOf(mMaxPrice));
        SharedStore.getInstance().setData("stars_count", String.valueOf(mStarCount));
        SharedStore.getInstance().setData("raiting", String.valueOf(mRating));
        SharedStore.getInstance().setData("with_discounts", String.valueOf(mChbWithDiscounts.isChecked()));
        SharedStore.getInstance().setData("meal_Type", TextUtils.join(",", mealTypeIds));
        SharedStore.getInstance().setData("filter_location_coords", mSelectedPlaceLoc);
        SharedStore.getInstance().setData("filter_location_name", mSelectedLocationName);
        SharedStore.getInstance().setData("filter_location_distance", mSelectedDistanceValue);
        SharedStore.getInstance().setData("hotel_type", TextUtils.join(",", hotelTypeIds));
        SharedStore.getInstance().setData("hotel_Services", TextUtils.join(",", servicesIds));
        SharedStore.getInstance().setData("booking_terms", TextUtils.join(",", bookingTermsIds));
        SharedStore.getInstance().setData("filter_airports", TextUtils.join(",", airportsIds));
        SharedStore.getInstance().setData("filter_railways", TextUtils.join(",", railwaysIds));
        SharedStore.getInstance().setData("filter_attractions", TextUtils.join(",", attractionIds));
        SharedStore.getInstance().setData("filter_streets", TextUtils.join(",", streetsIds));
        SharedStore.getInstance().setData("filter_hotel_chains", TextUtils.join(",", chainIds));
    }

    private void getFilters() {
        // Fetches filter data only when none was passed in. On error mFilterData stays null and
        // the picker rows stay as they are, but the shared list is still filtered, so it matches
        // the available count.
        if (mFilterData == null) {
            showProgressDialog();
            // Asks for the filter data for this destination. The progress dialog is closed in both
            // the success and the error path.
            AppMain.getClient().getFilters(mDestinationId, mDestinationType).enqueue(new StableCallback<FilterData>() {
                @Override
                public void onSuccess(Call<FilterData> call, Response<FilterData> response) {
                    closeProgressDialog();
                    // If the response has no body, mFilterData stays null, and updateFilters then
                    // fails on its first read.
                    mFilterData = response.body();
                    updateFilters();
                }

                @Override
                public void onError(Call<FilterData> call, Throwable t) {
                    closeProgressDialog();
                    filterResults();
                }
            });
        } else {
            updateFilters();
        }
    }

    /**
     * Hides the chain, airport, landmark, street and railway rows when their lists are null or
     * empty. This method never shows a row again. getFacilities must not be null here.
     */
    private void updateFilters() {
        if (mFilterData.getHotel_chains() == null || mFilterData.getHotel_chains().size() == 0) mLlHotelChains.setVisibility(View.GONE);
        if (mFilterData.getFacilities().getAirports() == null || mFilterData.getFacilities().getAirports().size() == 0) mLlAirports.setVisibility(View.GONE);
        if (mFilterData.getFacilities().getLandmarks() == null || mFilterData.getFacilities().getLandmarks().size() == 0) mLlAttraction.setVisibility(View.GONE);
        if (mFilterData.getFacilities().getMain_streets() == null || mFilterData.getFacilities().getMain_streets().size() == 0) mLlStreets.setVisibility(View.GONE);
        if (mFilterData.getFacilities().getRailways() == null || mFilterData.getFacilities().getRailways().size() == 0) mLlRailwayStations.setVisibility(View.GONE);
        filterResults();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data change nothing. Because each picker row
        // cleared its list on click, a cancel leaves that filter empty until the next change
        // reruns filterResults.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_AIRPORTS:
                    // The extra_id extra must be a Collection of Strings; the unchecked cast only
                    // fails when an element is used.
                    airportsIds.addAll((Collection<? extends String>) data.getSerializableExtra("extra_id"));
                    break;
                case REQUEST_CODE_ATTRACTION:
                    attractionIds.addAll((Collection<? extends String>) data.getSerializableExtra("extra_id"));
                    break;
                case REQUEST_CODE_BOOKING_TERMS:
                    bookingTermsIds.addAll((Collection<? extends String>) data.getSerializableExtra("extra_id"));
                    break;
                case REQUEST_CODE_HOTEL_CHAINS:
                    chainIds.addAll((Collection<? extends String>) data.getSerializableExtra("extra_id"));
                    break;
                case REQUEST_CODE_HOTEL_TYPE:
                    hotelTypeIds.addAll((Collection<? extends String>) data.getSerializableExtra("extra_id"));
                    break;
                case REQUEST_CODE_LOCATION:
                    // The location picker returns three separate strings instead of an id list.
                    // filterResults later splits the place on ';' and parses the distance as an
                    // int.
                    mSelectedDistanceValue = data.getStringExtra("extra_distance");
                    mSelectedPlaceLoc = data.getStringExtra("extra_selected_place");
                    mSelectedLocationName = data.getStringExtra("extra_selected_name");
                    break;
                case REQUEST_CODE_MEAL_TYPE:
                    mealTypeIds.addAll((Collection<? extends String>) data.getSerializableExtra("extra_id"));
                    break;
                case REQUEST_CODE_RAILWAY_STATIONS:
                    railwaysIds.addAll((Collection<? extends String>) data.getSerializableExtra("extra_id"));
                    break;
                case REQUEST_CODE_SERVICES:
                    servicesIds.addAll((Collection<? extends String>) data.getSerializableExtra("extra_id"));
                    break;
                case REQUEST_CODE_STREETS:
                    streetsIds.addAll((Collection<? extends String>) data.getSerializableExtra("extra_id"));
                    break;
            }
            // Each picker result is saved and applied at once, so SharedStore matches the shown
            // list even if Apply is never pressed.
            updateFilterParamsMap();
            filterResults();
        }
    }

    /**
     * Conditions added to the Realm query one after another are joined with AND, so a hotel must
     * pass all of them. Landmark and radius checks run on the query results in Java, because they
     * need Location distances.
     */
    private void filterResults() {
        HotelsListFragment.mHotels.clear();
        RealmResults<Hotel> hotels;
        RealmQuery<Hotel> hotelRealmQuery = AppMain.getRealm().where(Hotel.class);
        // The slider values are converted back (* currencyRate / hotelRate) before they are compared
        // with the stored minPrice. Realm's between includes both ends.
        hotelRealmQuery.between("minPrice", (float) (mMinPrice * currencyRate / hotelRate), (float) (mMaxPrice * currencyRate / hotelRate));
        // Matches the exact star count, not a minimum.
        if (mStarCount != -1) hotelRealmQuery.equalTo("stars", (mStarCount));
        if (mRating != -1) hotelRealmQuery.greaterThanOrEqualTo("ratingFloat" , ((float)mRating));
        // Only hotels with a maxDiscount above zero pass when the checkbox is ticked.
        if (mChbWithDiscounts.isChecked()) hotelRealmQuery.greaterThan("maxDiscount", (0));
        if (mealTypeIds != null && mealTypeIds.size() > 0) {
            // Each chosen meal id adds its own condition, so a hotel must offer every chosen meal
            // type. For example, "1" and "3" need both breakfast and fullBoard equal to 1. Ids
            // outside "1" to "4" map to -1 and add nothing.
            for (int i = 0; i < mealTypeIds.size(); i++) {
                int type = -1;
                switch (mealTypeIds.get(i)) {
                    case "1":
                        type = 0;
                        break;
                    case "2":
                        type = 1;
                        break;
                    case "3":
                        type = 2;
                        break;
                    case "4":
                        type = 3;
                        break;
                }
                switch (type) {
                    case 0:
                        hotelRealmQuery.equalTo("breakfast", 1);
                        break;
                    case 1:
                        hotelRealmQuery.equalTo("halfBoard", (1));
                        break;
                    case 2:
                        hotelRealmQuery.equalTo("fullBoard", (1));
                        break;
                    case 3:
                        hotelRealmQuery.equalTo("allInclusive", (1));
                        break;
                }
            }
        }

        // For hotel types, a hotel passes if its typeId is any of the chosen ids.
        if (hotelTypeIds != null && hotelTypeIds.size() > 0) {
            String[] hotelTypesArray = new String[hotelTypeIds.size()];
            hotelRealmQuery.in("typeId", hotelTypeIds.toArray(hotelTypesArray));
        }

        // Any chosen booking term, whatever its id, adds the single condition no_cc_required == 1.
        if (bookingTermsIds != null && bookingTermsIds.size() > 0) {
            hotelRealmQuery.equalTo("no_cc_required", (1));
        }

        // For chains, a hotel passes if its chain_id is any of the chosen ids.
        if (chainIds != null && chainIds.size() > 0) {
            String[] hotelChainsArray = new String[chainIds.size()];
            hotelRealmQuery.in("chain_id", chainIds.toArray(hotelChainsArray));
        }

        // Each service id must appear as a substring of servicesString. The airport, railway and
        // street loops below work the same way on their own string fields.
        if (servicesIds != null && servicesIds.size() > 0) {
            for (String serviceId : servicesIds) {
                hotelRealmQuery.and().contains("servicesString", serviceId);
            }
        }

        if (airportsIds != null && airportsIds.size() > 0) {
            for (String airportId : airportsIds) {
                hotelRealmQuery.and().contains("airports", airportId);
            }
        }

        if (railwaysIds != null && railwaysIds.size() > 0) {
            for (String railwayId : railwaysIds) {
                hotelRealmQuery.and().contains("railways", railwayId);
            }
        }

        if (streetsIds != null && streetsIds.size() > 0) {
            for (String streetId : streetsIds) {
                hotelRealmQuery.and().contains("streets", streetId);
            }
        }

        hotels = hotelRealmQuery.findAll();

        // Collects the hotels that lie within 5 km of every chosen landmark. Landmark and hotel
        // coordinates are lists with longitude at index 0 and latitude at index 1.
        List<Hotel> attractionHotels = new ArrayList<>();
        if (attractionIds != null && attractionIds.size() > 0) {
            List<Location> attractionLocations = new ArrayList<>();
            List<List<String>> placesCoords = new ArrayList<>();
            for (int i = 0; i < mFilterData.getFacilities().getLandmarks().size(); i++) {
                for (int j = 0; j < attractionIds.size(); j++) {
                    // Matches the chosen ids against the landmark list in mFilterData, so the data
                    // must be loaded; ids with no match are skipped.
                    if (mFilterData.getFacilities().getLandmarks().get(i).getId().equals(attractionIds.get(j))) {
                        placesCoords.add(mFilterData.getFacilities().getLandmarks().get(i).getCoords());
                    }
                }
            }
            for (int i = 0; i < placesCoords.size(); i++) {
                Location location = new Location("");
                location.setLatitude(Double.parseDouble(placesCoords.get(i).get(1)));
                location.setLongitude(Double.parseDouble(placesCoords.get(i).get(0)));
                attractionLocations.add(location);
            }

            if (attractionLocations.size() > 0) {
                for (int i = 0; i < hotels.size(); i++) {
                    if (hotels.get(i).getCoords() != null && hotels.get(i).getCoords().size() > 0) {
                        Location comparedLoc = new Location("");
                        comparedLoc.setLatitude(Double.valueOf(hotels.get(i).getCoords().get(1)));
                        comparedLoc.setLongitude(Double.valueOf(hotels.get(i).getCoords().get(0)));
                        int counter = 0;
                        for (int j = 0; j < attractionLocations.size(); j++) {
                            // distanceTo gives metres, and the cut to whole kilometres makes the
                            // limit below 6 km. For example, 5999 m becomes 5 and passes, while
                            // 6000 m becomes 6 and fails. The counter must equal the number of
                            // landmarks, so every landmark has to be near.
                            if (((int) ((attractionLocations.get(j).distanceTo(comparedLoc)) / 1000)) <= 5) counter++;
                        }
                        if (counter == attractionLocations.size()) {
                            attractionHotels.add(hotels.get(i));
                        }
                    }
                }
            }
        }

        // A radius is applied only when coordinates are saved and the distance parses to more than
        // 0. mSelectedDistanceValue must then be a valid integer string, or Integer.valueOf
        // throws.
        if (!TextUtils.isEmpty(mSelectedPlaceLoc) && Integer.valueOf(mSelectedDistanceValue) > 0) {
            String[] currentLoc = mSelectedPlaceLoc.split(";");
            Location centerLoc = new Location("");
            centerLoc.setLatitude(Double.valueOf(currentLoc[1]));
            centerLoc.setLongitude(Double.valueOf(currentLoc[0]));

            for (int i = 0; i < hotels.size(); i++) {
                // Hotels without coordinates are left out when a radius is set.
                if (hotels.get(i).getCoords() != null && hotels.get(i).getCoords().size() > 0) {
                    Location hotelLoc = new Location("");
                    hotelLoc.setLatitude(Double.valueOf(hotels.get(i).getCoords().get(1)));
                    hotelLoc.setLongitude(Double.valueOf(hotels.get(i).getCoords().get(0)));
                    // The distance is cut to whole kilometres before the check. For example, with
                    // radius 3, a hotel 3.9 km away becomes 3 and is kept.
                    int distance = ((int) (centerLoc.distanceTo(hotelLoc) / 1000));
                    if (distance <= Integer.valueOf(mSelectedDistanceValue)) HotelsListFragment.mHotels.add(hotels.get(i));
                }
            }

        } else {
            // With no location radius, the attraction matches fill the list; with no attraction
            // chosen, every hotel from the query is shown. When a radius is set, the attraction
            // matches are not used at all.
            if (attractionIds != null && attractionIds.size() > 0) {
                if (HotelsListFragment.mHotels.size() > 0) {
                    for (int i = 0; i < HotelsListFragment.mHotels.size(); i++) {
                        // adds attraction hotels until one with the same id is reached
                        for (int j = 0; j < attractionHotels.size()
                                && HotelsListFragment.mHotels.get(i).getId() != attractionHotels.get(j).getId(); j++) {
                            HotelsListFragment.mHotels.add(attractionHotels.get(j));
                        }
                    }
                } else {
                    // Fills the list with the query results that also passed the 5 km landmark
                    // check.
                    HotelsListFragment.mHotels.addAll(attractionHotels);
                }
            } else {
                // With no landmark and no radius, the Realm query alone decides the list.
                HotelsListFragment.mHotels.addAll(hotels);
            }
        }

        // Shows how many hotels passed the filters out of every stored hotel.
        mTvAvailable.setText(String.format(getString(R.string.title_available), HotelsListFragment.mHotels.size(), mSourceHotels.size()));

    }

    /**
     * Sets every key written by updateFilterParamsMap to null. loadSavedParams treats null as
     * missing, so the next screen starts with the full price range, no stars, no rating and empty
     * id lists.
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
        SharedStore.getInstance().setData("filter_location_name", null);
        SharedStore.getInstance().setData("hotel_type", null);
        SharedStore.getInstance().setData("hotel_Services", null);
        SharedStore.getInstance().setData("booking_terms", null);
        SharedStore.getInstance().setData("filter_airports", null);
        SharedStore.getInstance().setData("filter_railways", null);
        SharedStore.getInstance().setData("filter_attractions", null);
        SharedStore.getInstance().setData("filter_streets", null);
        SharedStore.getInstance().setData("filter_hotel_chains", null);
    }

}
