/*
 * Gives dialog fragments one progress dialog, with an indeterminate spinner, that subclasses show
 * and close around their work. It is built on first use, kept in a field and reused on later
 * calls.
 */
package com.telvator.hotel101.dialog;

import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

public class SuperDialogFragment extends DialogFragment {

    private MaterialDialog mMaterialDialog;


    protected void showProgressDialog() {
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog.Builder(getActivity())
                    .progress(true, 0)
                    .build();
        }
        mMaterialDialog.show();
    }

    protected void closeProgressDialog() {
        if (mMaterialDialog != null) {
            // Any failure while dismissing is swallowed, so closing never throws.
            try {
                mMaterialDialog.dismiss();
            } catch (Throwable e) {
                // do nothing
            }
        }
    }
}
