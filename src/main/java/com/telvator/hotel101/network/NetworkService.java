/*
 * Declares the catalogue endpoints as a Retrofit interface using paths from Constants.API:
 * filters, destinations, currencies, config, hotel search, hotel details, room variants and
 * reviews. Every method is a GET request, and all arguments go out as query parameters. Hotel
 * search is offered twice with identical parameters, once as an RxJava Observable and once as a
 * plain Call, so callers can use either style.
 */
package com.telvator.hotel101.network;

import com.telvator.hotel101.network.Constants.API;
import com.telvator.hotel101.pojo.Currency;
import com.telvator.hotel101.pojo.FilterData;
import com.telvator.hotel101.pojo.Place;
import com.telvator.hotel101.pojo.Review;
import com.telvator.hotel101.pojo.hotel_details_classes.HotelDetails;
import com.telvator.hotel101.pojo.response.ConfigResponse;
import com.telvator.hotel101.pojo.response.GetVariantsResponse;
import com.telvator.hotel101.pojo.response.SearchHotelsResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface NetworkService {
    /**
     * The destination id is an int here while the search methods take it as a string; both are
     * turned into text in the query.
     */
    @GET(API.GET_FILTERS)
    Call<FilterData> getFilters(@Query("destination_id") int id, @Query("destination_type") String type);

    /**
     * The typed term is sent as the term parameter, and the reply is parsed as a list of places.
     */
    @GET(API.GET_PLACES)
    Call<List<Place>> getPlaces(@Query(value = "term") String term);

    @GET(API.GET_RECOMMENDED_PLACES)
    Call<List<Place>> getRecommendedPlaces();

    @GET(API.GET_CURRENCIES)
    Call<List<Currency>> getCurrencies();

    @GET(API.GET_CONFIG)
    Call<ConfigResponse> getConfig();

    /**
     * The Observable sends its request when subscribed to. It needs an RxJava call adapter
     * registered on the Retrofit instance, which the Call-returning methods do not.
     */
    @GET(API.SEARCH_HOTELS)
    Observable<SearchHotelsResponse> searchHotels(@Query(value = "arrival_date") String arrivalDate, @Query(value = "departure_date") String departureDate,
                                                  @Query(value = "destination_id") String destinationId, @Query(value = "destination_type") String destinationType,
                                                  @Query(value = "adults") String adults, @Query(value = "children") String children,
                                                  @Query(value = "cache_key") String cacheId);

    /**
     * Same path and parameters as searchHotels, but returns a Call that the caller runs with
     * execute or enqueue.
     */
    @GET(API.SEARCH_HOTELS)
    Call<SearchHotelsResponse> searchHotelsNotRx(@Query(value = "arrival_date") String arrivalDate, @Query(value = "departure_date") String departureDate,
                                                  @Query(value = "destination_id") String destinationId, @Query(value = "destination_type") String destinationType,
                                                  @Query(value = "adults") String adults, @Query(value = "children") String children,
                                                  @Query(value = "cache_key") String cacheId);

    @GET(API.GET_HOTEL_INFO)
    Call<HotelDetails> getHotelDetails(@Query(value = "hotel_id") String hotelId);

    /**
     * Takes the same date and guest parameters as the search, plus the hotel id, all sent as query
     * strings.
     */
    @GET(API.GET_VARIANTS)
    Call<GetVariantsResponse> getVariants(@Query(value = "hotel_id") String hotelId, @Query(value = "arrival_date") String arrivalDate,
                                          @Query(value = "departure_date") String departureDate, @Query(value = "adults") String adults,
                                          @Query(value = "children") String children);

    @GET(API.GET_REVIEWS)
    Call<List<Review>> getReviews(@Query(value = "hotel_id") String hotelId);
}
