/*
 * Confirms a log-out in a two-button dialog. Yes sends the server log-out with the stored
 * authorization token. Without waiting for the answer, it then reports RESULT_OK with no data to
 * the target fragment and closes. No only closes.
 */
package com.telvator.hotel101.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
 * Asks to confirm the log-out; "yes" ends the session on the server and returns RESULT_OK to the
 * target fragment, which clears it on the device.
 */
public class LogoutDialog extends SuperDialogFragment {

    private View mView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The dialog spans the screen width, and its height wraps the content.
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
        // Both buttons go through onViewClicked, which dispatches on the view id.
        mView.findViewById(R.id.btnYes).setOnClickListener(listener);
        mView.findViewById(R.id.btnNo).setOnClickListener(listener);

        return mView;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnYes:
                // The token is read here, before the target clears the session; the answer is not
                // waited for.
                String token = SharedStore.getInstance().getData("PREFERENCES_AUTHORIZATION");
                // Both outcomes are ignored: the device-side log-out below goes ahead whether or
                // not the server call succeeds.
                AppMain.getAccountClient().logout(token).enqueue(new StableCallback<StatusResponse>() {
                    @Override
                    public void onSuccess(Call<StatusResponse> call, Response<StatusResponse> response) {

                    }

                    @Override
                    public void onError(Call<StatusResponse> call, Throwable t) {

                    }
                });
                // The data is null: the result code alone tells the target to log out.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
                dismiss();
                break;
            case R.id.btnNo:
                dismiss();
                break;
        }
    }
}
