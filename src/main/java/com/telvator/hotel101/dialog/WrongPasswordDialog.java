/*
 * Shows a centred dialog with no title, using the dialog_wrong_password layout; its only wired
 * action, the btnOk button, closes it. onCreateDialog shapes the window, and onCreateView inflates
 * the content and has ButterKnife attach the click handler through
 * WrongPasswordDialog_ViewBinding.
 */
package com.telvator.hotel101.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvator.hotel101.R;

public class WrongPasswordDialog extends SuperDialogFragment {

    private View mView;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the inflated layout draw its own shape, and a
        // match-parent width with wrap-content height spans the screen width.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_wrong_password, container, false);
        // Binding attaches the btnOk listener that calls onViewClicked.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @OnClick(R.id.btnOk)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btnOk) {
            dismiss();
        }
    }
}
