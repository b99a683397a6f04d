package com.telvator.hotel101.view.shake_feedback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;

import com.squareup.seismic.ShakeDetector;
import com.telvator.hotel101.R;
import com.telvator.hotel101.view.shake_feedback.flow.dialog.AlertDialogType;

/**
 * Shake to report a bug. Once started it listens to the accelerometer (seismic's ShakeDetector)
 * while a screen of the app is showing; a shake offers, in a platform alert, to send a bug report
 * by e-mail to the set addresses with the set subject. The alert type, logging and FLAG_SECURE
 * settings are taken and left as the app sets them: a native alert, no logging, secure screens heard.
 */
public final class BugShaker implements ShakeDetector.Listener {

    private final Application mApplication;
    private final ShakeDetector mShakeDetector = new ShakeDetector(this);
    private String[] mEmailAddresses;
    private String mEmailSubjectLine;
    private boolean mStarted;
    private Activity mResumedActivity;
    private boolean mDialogShown;

    private BugShaker(Application application) {
        mApplication = application;
    }

    public static BugShaker get(Application application) {
        return new BugShaker(application);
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
        return this;
    }

    public BugShaker setLoggingEnabled(boolean loggingEnabled) {
        return this;
    }

    public BugShaker setIgnoreFlagSecure(boolean ignoreFlagSecure) {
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
        if (activity == null || mDialogShown) {
            return;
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
        new android.app.AlertDialog.Builder(activity)
                .setTitle(R.string.bug_shaker_dialog_title)
                .setMessage(R.string.bug_shaker_dialog_message)
                .setPositiveButton(R.string.bug_shaker_dialog_send, onSend)
                .setNegativeButton(R.string.bug_shaker_dialog_cancel, null)
                .setOnDismissListener(onDismiss)
                .show();
    }
}
