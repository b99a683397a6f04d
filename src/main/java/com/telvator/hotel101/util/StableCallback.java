package com.telvator.hotel101.util;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.dialog.WrongPasswordDialog;
import com.telvator.hotel101.pojo.account.UserData;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Retrofit callback the screens use. onSuccess runs only for a successful answer with a body, so
 * it may read response.body() as it is; anything else (an error status, an empty body, no
 * connection) goes to onError.
 * <p>
 * A 401 while a refresh token is stored renews the session with refresh_token, stores the new
 * tokens the way log-in does and sends the request once more; a refused refresh logs the account
 * out on this device and the request ends in onError.
 * <p>
 * Built with the calling fragment, the callback does not run once that fragment is no longer
 * added, and a log-in answer carrying an error shows WrongPasswordDialog before onSuccess.
 */
public abstract class StableCallback<T> implements Callback<T> {

    private final Fragment mFragment;

    private boolean mRetried;

    public StableCallback() {
        mFragment = null;
    }

    public StableCallback(Fragment fragment) {
        mFragment = fragment;
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onError(Call<T> call, Throwable t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (mFragment != null && !mFragment.isAdded()) {
            return;
        }
        if (response.code() == 401 && !mRetried
                && !TextUtils.isEmpty(SharedStore.getInstance().getData("PREFERENCES_REFRESH_TOKEN"))) {
            mRetried = true;
            refreshAndRetry(call, response);
        } else if (response.isSuccessful() && response.body() != null) {
            if (mFragment != null && response.body() instanceof UserData
                    && !TextUtils.isEmpty(((UserData) response.body()).getError())) {
                new WrongPasswordDialog().show(mFragment.getFragmentManager(), "TAG");
            }
            onSuccess(call, response);
        } else if (response.isSuccessful()) {
            onError(call, new IOException("Empty body, HTTP " + response.code()));
        } else {
            onError(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (mFragment == null || mFragment.isAdded()) {
            onError(call, t);
        }
    }

    private void refreshAndRetry(final Call<T> call, final Response<T> unauthorized) {
        String refreshToken = SharedStore.getInstance().getData("PREFERENCES_REFRESH_TOKEN");
        AppMain.getAccountClient().refreshToken(refreshToken).enqueue(new Callback<UserData>() {
            @Override
            public void onResponse(Call<UserData> refreshCall, Response<UserData> response) {
                UserData body = response.body();
                if (response.isSuccessful() && body != null && TextUtils.isEmpty(body.getError())) {
                    SharedStore.getInstance().setData("PREFERENCES_ACCOUNT_DATA", new Gson().toJson(body));
                    SharedStore.getInstance().setData("PREFERENCES_AUTHORIZATION", body.getOauth_credentials().getAccess_token());
                    SharedStore.getInstance().setData("PREFERENCES_REFRESH_TOKEN", body.getOauth_credentials().getRefresh_token());
                    call.clone().enqueue(StableCallback.this);
                } else {
                    SharedStore.getInstance().logout();
                    StableCallback.this.onResponse(call, unauthorized);
                }
            }

            @Override
            public void onFailure(Call<UserData> refreshCall, Throwable t) {
                StableCallback.this.onFailure(call, t);
            }
        });
    }
}
