/*
 * Collects a phone number in a masked input inside a centered, untitled, full-width dialog and
 * asks the account service to call that number back. The binding object fills mEtPhoneNumber and
 * sends btnCall taps to onCallClicked. onCallClicked checks the raw digits and sends the request
 * asynchronously. On success it shows a toast and closes the dialog.
 */
package com.telvator.hotel101.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.ButterKnife;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.pojo.response.BaseResponse;
import com.telvator.hotel101.util.StableCallback;

import retrofit2.Call;
import retrofit2.Response;

public class CallDialogFragment extends SuperDialogFragment {

    /**
     * Assigned by the binding object, so it is null until onCreateView has bound the layout.
     */
    MaskedEditText mEtPhoneNumber;

    private View mView;

    @Nullable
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
        mView = inflater.inflate(R.layout.dialog_call, container, false);
        ButterKnife.bind(this, mView);

        return mView;
    }

    public void onCallClicked() {
        // getRawText leaves out the mask's fixed characters, so a field showing only the mask
        // counts as empty and gets an inline error instead of a request.
        if (TextUtils.isEmpty(mEtPhoneNumber.getRawText())) {
            mEtPhoneNumber.setError(getString(R.string.error_empty_field));
        } else {
            // The country prefix +7 goes in front of the raw digits, so raw 9001234567 is sent as
            // +79001234567; the request runs asynchronously and its result reaches the callback
            // below.
            AppMain.getAccountClient().requestCall("+7" + mEtPhoneNumber.getRawText()).enqueue(new StableCallback<BaseResponse>() {
                @Override
                public void onSuccess(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // Only this callback closes the dialog, so after an error the dialog stays
                    // open with the number still entered.
                    Toast.makeText(getContext(), R.string.title_call_request_sended, Toast.LENGTH_SHORT).show();
                    dismiss();
                }

                @Override
                public void onError(Call<BaseResponse> call, Throwable t) {

                }
            });
        }
    }
}
