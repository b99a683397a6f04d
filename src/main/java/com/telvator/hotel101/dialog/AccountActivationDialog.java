/*
 * Shows the account activation layout in a centered, untitled dialog with a transparent window
 * background that spans the screen width. onCreateDialog sets up the window, and onCreateView
 * inflates the content and binds its views. The binding object sends taps on btnSendAgain to
 * onViewClicked.
 */
package com.telvator.hotel101.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.telvator.hotel101.R;

public class AccountActivationDialog extends SuperDialogFragment {

    private View mView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Taps outside the window do not close the dialog; this setting does not affect the back
        // key.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_account_activation, container, false);
        ButterKnife.bind(this, mView);

        return mView;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
        }

    }
}
