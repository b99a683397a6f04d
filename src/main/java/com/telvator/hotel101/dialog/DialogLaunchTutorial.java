/*
 * Shows a hint dialog with the shake image and a formatted message, and records that the hint was
 * seen when OK is tapped. Unlike the other dialogs here, the window background, gravity and size
 * are set in onResume. The binding object fills both view fields and sends btnOk taps to
 * onViewClicked.
 */
package com.telvator.hotel101.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telvator.hotel101.R;
import com.telvator.hotel101.util.SharedStore;

public class DialogLaunchTutorial extends SuperDialogFragment {

    ImageView mIvShaker;

    TextView mTvMessage;

    private View mView;

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after the dialog window exists, so the centered, full-width,
        // transparent layout is set again each time the dialog comes back.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_launch_tutorial, container, false);
        ButterKnife.bind(this, mView);
        // Html.fromHtml turns the b tag in this fixed message into bold text.
        mTvMessage.setText(Html.fromHtml("Если вы нашли неисправность или некорректное отображение данных, просто <b>встряхните ваш телефон</b>, опишите неисправность, и мы постараемся устранить ее как можно скорее."));
        // Glide loads the shake drawable into mIvShaker and ties the request to the activity.
        Glide.with(getActivity()).load(R.drawable.shake).into(mIvShaker);
        return mView;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                // The value no is written only on this path, so closing the dialog any other way
                // leaves PREFERENCES_FIRST_LAUNCH unchanged.
                SharedStore.getInstance().setData("PREFERENCES_FIRST_LAUNCH", "no");
                dismiss();
                break;
        }
    }
}
