/*
 * Declares the account endpoints as a Retrofit interface, where each method returns a call for a
 * path named in Constants.ACCOUNT_API. Retrofit builds each request from the annotations. GET
 * methods send their arguments as query parameters, form-encoded POST methods send theirs as form
 * fields in the body, and the three update methods send a caller-built map as the whole form. The
 * paths have no leading slash, so they are resolved relative to the base URL of the Retrofit
 * instance that creates this service.
 */
package com.telvator.hotel101.network;

import com.telvator.hotel101.network.Constants.ACCOUNT_API;
import com.telvator.hotel101.pojo.Hotel;
import com.telvator.hotel101.pojo.SearchHistoryItem;
import com.telvator.hotel101.pojo.UserProfile;
import com.telvator.hotel101.pojo.account.UserData;
import com.telvator.hotel101.pojo.response.BaseResponse;
import com.telvator.hotel101.pojo.response.BonusProgramResponse;
import com.telvator.hotel101.pojo.response.BookingsResponse;
import com.telvator.hotel101.pojo.response.StatusResponse;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountService {
    @GET(ACCOUNT_API.GET_PROFILE)
    Call<UserProfile> getUserProfile();

    /**
     * Each map entry becomes one form field, and no field names are fixed here, so the caller's
     * keys must match what the server reads.
     */
    @FormUrlEncoded
    @POST(ACCOUNT_API.UPDATE_PROFILE)
    Call<StatusResponse> updateProfile(@FieldMap HashMap<String, String> post);

    @FormUrlEncoded
    @POST(ACCOUNT_API.UPDATE_NOTIFICATIONS)
    Call<StatusResponse> updateNotifications(@FieldMap HashMap<String, String> post);

    @FormUrlEncoded
    @POST(ACCOUNT_API.UPDATE_PASSWORD)
    Call<StatusResponse> updatePassword(@FieldMap HashMap<String, String> post);

    /**
     * The parameter is named email but is sent under the field name username, and the registration
     * call below does the same.
     */
    @FormUrlEncoded
    @POST(ACCOUNT_API.LOGIN)
    Call<UserData> login(@Field("username") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST(ACCOUNT_API.REGISTRATION)
    Call<StatusResponse> registration(@Field("username") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST(ACCOUNT_API.SOCIAL_LOGIN)
    Call<UserData> socialLogin(@Field("access_token") String token, @Field("code") String code, @Field("provider") String provider);

    @FormUrlEncoded
    @POST(ACCOUNT_API.REFRESH_TOKEN)
    Call<UserData> refreshToken(@Field("refresh_token") String refreshToken);

    /**
     * Sends the token as a form field, unlike the GET calls, which carry nothing in a body.
     */
    @FormUrlEncoded
    @POST(ACCOUNT_API.LOGOUT)
    Call<StatusResponse> logout(@Field(value = "token") String token);

    /**
     * All three arguments become query parameters; for example, page 2 with mobile 1 gives
     * page=2&mobile_app=1 followed by the version.
     */
    @GET(ACCOUNT_API.GET_BOOKINGS)
    Call<BookingsResponse> getBookings(@Query(value = "page") int page, @Query(value = "mobile_app") int mobile, @Query(value = "version") String version);

    @GET(ACCOUNT_API.GET_SEARCH_HISTORY)
    Call<List<SearchHistoryItem>> getSearchHistory();

    /**
     * This method and getFavHotels use the same path with the same only_ids parameter, and they
     * differ only in how the reply is parsed: as a list of string maps here and as a list of
     * hotels there.
     */
    @GET(ACCOUNT_API.GET_FAV)
    Call<List<HashMap<String, String>>> getFavHotelsIds(@Query("only_ids") String onlyIds);

    @GET(ACCOUNT_API.GET_FAV)
    Call<List<Hotel>> getFavHotels(@Query("only_ids") String onlyIds);

    @FormUrlEncoded
    @POST(ACCOUNT_API.ADD_FAV)
    Call<StatusResponse> addToFav(@Field("hotel_id") String id);

    @FormUrlEncoded
    @POST(ACCOUNT_API.DELETE_FAV)
    Call<StatusResponse> removeFromFav(@Field("hotel_id") String id);

    /**
     * This call has no form encoding and no parameters, so the POST carries no fields.
     */
    @POST(ACCOUNT_API.RESEND_CONFIRMATION_EMAIL)
    Call<BaseResponse> resendConfirmationEmail();

    @FormUrlEncoded
    @POST(ACCOUNT_API.REQUEST_CALL)
    Call<BaseResponse> requestCall(@Field("number") String number);

    @GET(ACCOUNT_API.GET_BONUS_PROGRAM)
    Call<BonusProgramResponse> getBonusProgram();
}
