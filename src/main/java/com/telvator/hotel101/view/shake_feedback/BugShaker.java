package com.telvator.hotel101.view.shake_feedback;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.squareup.seismic.ShakeDetector;
import com.telvator.hotel101.R;
import com.telvator.hotel101.view.shake_feedback.flow.dialog.AlertDialogType;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * Shake-to-report: while a screen of the app is showing, a shake of the device (heard by seismic's
 * ShakeDetector on the accelerometer) offers, in an alert, to send a bug report by e-mail to the
 * configured addresses with the configured subject.
 *
 * Configure once with the builder methods, then assemble() and start():
 * <pre>
 * BugShaker.get(application)
 *         .setEmailAddresses("feedback@example.com")
 *         .setEmailSubjectLine("Bug report")
 *         .setAlertDialogType(AlertDialogType.NATIVE)
 *         .assemble()
 *         .start();
 * </pre>
 * The accelerometer is listened to only while an activity of the app is resumed.
 */
public final class BugShaker implements ShakeDetector.Listener {

    private static final String TAG = "BugShaker";

    private static BugShaker sInstance;

    private final Application mApplication;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private String[] mEmailAddresses;
    private String mEmailSubjectLine;
    private AlertDialogType mAlertDialogType = AlertDialogType.NATIVE;
    private boolean mLoggingEnabled;
    private boolean mIgnoreFlagSecure;

    private boolean mAssembled;
    private boolean mStarted;
    private boolean mListening;
    private ShakeDetector mShakeDetector;

    /**
     * The activity that is resumed now, or null while no screen of the app is in front.
     */
    private WeakReference<Activity> mResumedActivity;

    /**
     * The offer that is showing now, so that a second shake does not stack another one on it.
     */
    private DialogInterface mShownDialog;
    private WeakReference<Activity> mShownDialogActivity;

    private BugShaker(Application application) {
        mApplication = application;
    }

    /**
     * The one BugShaker of the application. A new Application object (a process holds one, but a
     * test host makes one per test) gets a fresh BugShaker; the old one lets go of its application.
     */
    public static synchronized BugShaker get(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("application == null");
        }
        if (sInstance == null || sInstance.mApplication != application) {
            if (sInstance != null) {
                sInstance.release();
            }
            sInstance = new BugShaker(application);
        }
        return sInstance;
    }

    private void release() {
        stop();
        if (mAssembled) {
            mApplication.unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
        }
        mResumedActivity = null;
        mShownDialog = null;
        mShownDialogActivity = null;
    }

    /**
     * The addresses the report is sent to. At least one is required.
     */
    public BugShaker setEmailAddresses(String... emailAddresses) {
        mEmailAddresses = emailAddresses == null ? null : emailAddresses.clone();
        return this;
    }

    public BugShaker setEmailSubjectLine(String emailSubjectLine) {
        mEmailSubjectLine = emailSubjectLine;
        return this;
    }

    /**
     * NATIVE (the default) or APP_COMPAT.
     */
    public BugShaker setAlertDialogType(AlertDialogType alertDialogType) {
        mAlertDialogType = alertDialogType == null ? AlertDialogType.NATIVE : alertDialogType;
        return this;
    }

    public BugShaker setLoggingEnabled(boolean loggingEnabled) {
        mLoggingEnabled = loggingEnabled;
        return this;
    }

    /**
     * Screens whose window is marked FLAG_SECURE hold data that must not leave the device in a
     * report, so by default a shake there is not answered. true answers it on those screens too
     * (the report then names the screen as on any other).
     */
    public BugShaker setIgnoreFlagSecure(boolean ignoreFlagSecure) {
        mIgnoreFlagSecure = ignoreFlagSecure;
        return this;
    }

    /**
     * Checks the configuration and starts following the app's activities. Call once, after the
     * setters and before start().
     */
    public BugShaker assemble() {
        if (mEmailAddresses == null || mEmailAddresses.length == 0) {
            throw new IllegalStateException("BugShaker: setEmailAddresses needs at least one address");
        }
        if (mAssembled) {
            log("assemble() called again, ignored");
            return this;
        }
        if (mEmailSubjectLine == null) {
            mEmailSubjectLine = "";
        }
        mShakeDetector = new ShakeDetector(this);
        mApplication.registerActivityLifecycleCallbacks(mLifecycleCallbacks);
        mAssembled = true;
        log("assembled: to " + Arrays.toString(mEmailAddresses) + ", dialog " + mAlertDialogType);
        return this;
    }

    /**
     * Starts listening for shakes: at once when a screen of the app is in front, else as soon as
     * one resumes.
     */
    public void start() {
        if (!mAssembled) {
            throw new IllegalStateException("BugShaker: call assemble() before start()");
        }
        mStarted = true;
        if (getResumedActivity() != null) {
            startListening();
        }
    }

    /**
     * Stops listening for shakes until start() is called again.
     */
    public void stop() {
        mStarted = false;
        stopListening();
    }

    /**
     * A shake: offers the bug report on the screen that is in front. Does nothing while no screen
     * of the app is showing, or while the offer is already showing.
     */
    @Override
    public void hearShake() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    hearShake();
                }
            });
            return;
        }

        final Activity activity = getResumedActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            log("shake heard with no screen showing, ignored");
            return;
        }
        if (mShownDialog != null) {
            log("shake heard while the offer is showing, ignored");
            return;
        }
        if (!mIgnoreFlagSecure && isFlagSecure(activity)) {
            log("shake heard on a FLAG_SECURE screen, ignored");
            return;
        }

        log("shake heard on " + activity.getClass().getSimpleName());
        showOffer(activity);
    }

    private void showOffer(final Activity activity) {
        DialogInterface.OnClickListener onSend = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendReport(activity);
            }
        };
        DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mShownDialog == dialog) {
                    mShownDialog = null;
                    mShownDialogActivity = null;
                }
            }
        };

        if (mAlertDialogType == AlertDialogType.APP_COMPAT) {
            try {
                android.support.v7.app.AlertDialog dialog =
                        new android.support.v7.app.AlertDialog.Builder(activity)
                                .setTitle(R.string.bug_shaker_dialog_title)
                                .setMessage(R.string.bug_shaker_dialog_message)
                                .setPositiveButton(R.string.bug_shaker_dialog_send, onSend)
                                .setNegativeButton(R.string.bug_shaker_dialog_cancel, null)
                                .setOnDismissListener(onDismiss)
                                .create();
                dialog.show();
                setShownDialog(dialog, activity);
                return;
            } catch (IllegalStateException e) {
                // Not a Theme.AppCompat activity: the support dialog cannot be styled there.
                log("APP_COMPAT alert not possible here, native one shown: " + e.getMessage());
            }
        }

        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity)
                .setTitle(R.string.bug_shaker_dialog_title)
                .setMessage(R.string.bug_shaker_dialog_message)
                .setPositiveButton(R.string.bug_shaker_dialog_send, onSend)
                .setNegativeButton(R.string.bug_shaker_dialog_cancel, null)
                .setOnDismissListener(onDismiss)
                .create();
        dialog.show();
        setShownDialog(dialog, activity);
    }

    private void setShownDialog(DialogInterface dialog, Activity activity) {
        mShownDialog = dialog;
        mShownDialogActivity = new WeakReference<>(activity);
    }

    /**
     * Opens the user's mail app with the report: a mailto: SENDTO when some app takes it, else a
     * SEND of an e-mail message through the chooser.
     */
    private void sendReport(Activity activity) {
        String body = buildReportBody(activity);

        Intent sendTo = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        sendTo.putExtra(Intent.EXTRA_EMAIL, mEmailAddresses);
        sendTo.putExtra(Intent.EXTRA_SUBJECT, mEmailSubjectLine);
        sendTo.putExtra(Intent.EXTRA_TEXT, body);

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("message/rfc822");
        send.putExtra(Intent.EXTRA_EMAIL, mEmailAddresses);
        send.putExtra(Intent.EXTRA_SUBJECT, mEmailSubjectLine);
        send.putExtra(Intent.EXTRA_TEXT, body);

        PackageManager pm = activity.getPackageManager();
        try {
            if (sendTo.resolveActivity(pm) != null) {
                log("report sent through ACTION_SENDTO");
                activity.startActivity(sendTo);
            } else if (send.resolveActivity(pm) != null) {
                log("report sent through ACTION_SEND");
                activity.startActivity(Intent.createChooser(send,
                        activity.getString(R.string.bug_shaker_chooser_title)));
            } else {
                log("no e-mail app");
                Toast.makeText(activity, R.string.bug_shaker_no_email_app, Toast.LENGTH_LONG).show();
            }
        } catch (ActivityNotFoundException e) {
            log("no e-mail app: " + e.getMessage());
            Toast.makeText(activity, R.string.bug_shaker_no_email_app, Toast.LENGTH_LONG).show();
        }
    }

    private String buildReportBody(Activity activity) {
        String versionName = "";
        long versionCode = 0;
        try {
            PackageInfo info = mApplication.getPackageManager()
                    .getPackageInfo(mApplication.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            log("no package info: " + e.getMessage());
        }

        return mApplication.getString(R.string.bug_shaker_email_body,
                mApplication.getPackageName(),
                TextUtils.isEmpty(versionName) ? "-" : versionName,
                String.valueOf(versionCode),
                Build.MANUFACTURER + " " + Build.MODEL,
                Build.VERSION.RELEASE,
                String.valueOf(Build.VERSION.SDK_INT),
                activity.getClass().getSimpleName());
    }

    private static boolean isFlagSecure(Activity activity) {
        if (activity.getWindow() == null) {
            return false;
        }
        return (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    private Activity getResumedActivity() {
        return mResumedActivity == null ? null : mResumedActivity.get();
    }

    private void startListening() {
        if (mListening || mShakeDetector == null) {
            return;
        }
        SensorManager sensorManager =
                (SensorManager) mApplication.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            log("no sensor service");
            return;
        }
        mListening = mShakeDetector.start(sensorManager);
        log(mListening ? "listening for shakes" : "no accelerometer on this device");
    }

    private void stopListening() {
        if (mListening && mShakeDetector != null) {
            mShakeDetector.stop();
            log("stopped listening for shakes");
        }
        mListening = false;
    }

    private void log(String message) {
        if (mLoggingEnabled) {
            Log.d(TAG, message);
        }
    }

    private final Application.ActivityLifecycleCallbacks mLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    mResumedActivity = new WeakReference<>(activity);
                    if (mStarted) {
                        startListening();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (getResumedActivity() == activity) {
                        mResumedActivity = null;
                        stopListening();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (getResumedActivity() == activity) {
                        mResumedActivity = null;
                    }
                    // The offer belongs to the activity's window and goes with it.
                    if (mShownDialogActivity != null && mShownDialogActivity.get() == activity) {
                        mShownDialog = null;
                        mShownDialogActivity = null;
                    }
                }
            };
}
