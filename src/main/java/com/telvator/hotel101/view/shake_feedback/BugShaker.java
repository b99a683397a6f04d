package com.telvator.hotel101.view.shake_feedback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.squareup.seismic.ShakeDetector;
import com.telvator.hotel101.R;
import com.telvator.hotel101.view.shake_feedback.flow.dialog.AlertDialogType;

/**
 * Shake to report a bug. Once started it listens to the accelerometer (seismic's ShakeDetector)
 * while a screen of the app is showing; a shake offers, in an alert of the chosen type, to send a
 * bug report by e-mail to the set addresses with the set subject.
 */
public final class BugShaker implements ShakeDetector.Listener {

    private static BugShaker sInstance;

    private final Application mApplication;
    private final ShakeDetector mShakeDetector = new ShakeDetector(this);
    private String[] mEmailAddresses;
    private String mEmailSubjectLine;
    private AlertDialogType mAlertDialogType = AlertDialogType.NATIVE;
    private boolean mLoggingEnabled;
    private boolean mIgnoreFlagSecure;
    private boolean mStarted;
    private Activity mResumedActivity;
    private boolean mDialogShown;

    private BugShaker(Application application) {
        mApplication = application;
    }

    /**
     * One shaker per application object.
     */
    public static synchronized BugShaker get(Application application) {
        if (sInstance == null || sInstance.mApplication != application) {
            sInstance = new BugShaker(application);
        }
        return sInstance;
    }

    public BugShaker setEmailAddresses(String... emailAddresses) {
        mEmailAddresses = emailAddresses;
        return this;
    }

    public BugShaker setEmailSubjectLine(String emailSubjectLine) {
        mEmailSubjectLine = emailSubjectLine;
        return this;
    }

    public BugShaker setAlertDialogType(AlertDialogType alertDialogType) {
        mAlertDialogType = alertDialogType;
        return this;
    }

    public BugShaker setLoggingEnabled(boolean loggingEnabled) {
        mLoggingEnabled = loggingEnabled;
        return this;
    }

    /**
     * When false, shakes on screens that set FLAG_SECURE are not heard.
     */
    public BugShaker setIgnoreFlagSecure(boolean ignoreFlagSecure) {
        mIgnoreFlagSecure = ignoreFlagSecure;
        return this;
    }

    /**
     * Follows which screen of the app is showing.
     */
    public BugShaker assemble() {
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                mResumedActivity = activity;
                if (mStarted) {
                    mShakeDetector.start((SensorManager) mApplication.getSystemService(Context.SENSOR_SERVICE));
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                mResumedActivity = null;
                mShakeDetector.stop();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return this;
    }

    public void start() {
        mStarted = true;
    }

    /**
     * A shake: offers the e-mail report on the screen that is showing; with none, nothing happens.
     */
    @Override
    public void hearShake() {
        final Activity activity = mResumedActivity;
        if (activity == null || mDialogShown || (!mIgnoreFlagSecure
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0)) {
            return;
        }
        if (mLoggingEnabled) {
            Log.d("BugShaker", "shake heard on " + activity.getClass().getSimpleName());
        }
        DialogInterface.OnClickListener onSend = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_EMAIL, mEmailAddresses)
                        .putExtra(Intent.EXTRA_SUBJECT, mEmailSubjectLine));
            }
        };
        DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialogShown = false;
            }
        };
        mDialogShown = true;
        if (mAlertDialogType == AlertDialogType.APP_COMPAT) {
            new android.support.v7.app.AlertDialog.Builder(activity)
                    .setTitle(R.string.bug_shaker_dialog_title)
                    .setMessage(R.string.bug_shaker_dialog_message)
                    .setPositiveButton(R.string.bug_shaker_dialog_send, onSend)
                    .setNegativeButton(R.string.bug_shaker_dialog_cancel, null)
                    .setOnDismissListener(onDismiss)
                    .show();
        } else {
            new android.app.AlertDialog.Builder(activity)
                    .setTitle(R.string.bug_shaker_dialog_title)
                    .setMessage(R.string.bug_shaker_dialog_message)
                    .setPositiveButton(R.string.bug_shaker_dialog_send, onSend)
                    .setNegativeButton(R.string.bug_shaker_dialog_cancel, null)
                    .setOnDismissListener(onDismiss)
                    .show();
        }
    }
}
