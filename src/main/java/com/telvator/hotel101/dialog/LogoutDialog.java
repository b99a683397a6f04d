package com.telvator.hotel101.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.pojo.response.StatusResponse;
import com.telvator.hotel101.util.SharedStore;
import com.telvator.hotel101.util.StableCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Asks to confirm the log-out. "Yes" tells the account API (logout with the stored access token,
 * without waiting for the answer) and returns RESULT_OK to the target fragment, which clears the
 * local session; "no" only closes the dialog.
 */
public class LogoutDialog extends SuperDialogFragment {

    private View mView;

    public LogoutDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_logout, container, false);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        mView.findViewById(R.id.btnYes).setOnClickListener(listener);
        mView.findViewById(R.id.btnNo).setOnClickListener(listener);

        return mView;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnYes:
                logoutOnServer();
                Fragment target = getTargetFragment();
                if (target != null) {
                    target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent());
                }
                dismiss();
                break;
            case R.id.btnNo:
                dismiss();
                break;
        }
    }

    /**
     * The token is read before the target clears the session; the answer is not waited for, so a
     * failed request does not keep the user logged in.
     */
    private void logoutOnServer() {
        String token = SharedStore.getInstance().getData("PREFERENCES_AUTHORIZATION");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        AppMain.getAccountClient().logout(token).enqueue(new StableCallback<StatusResponse>() {
            @Override
            public void onSuccess(Call<StatusResponse> call, Response<StatusResponse> response) {
            }

            @Override
            public void onError(Call<StatusResponse> call, Throwable t) {
            }
        });
    }
}
