// Replacement for TedPermission's com.gun0912.tedpermission.TedPermission (stubs/java/com/gun0912):
// asks Android for runtime permissions and tells the PermissionListener the real outcome.
// check() reports granted at once when every permission is already granted. Otherwise it adds a
// headless support Fragment to the calling FragmentActivity that asks for the missing ones with
// requestPermissions; when the answer comes back (onRequestPermissionsResult) each permission is
// looked up again with checkSelfPermission and the listener is told granted, or denied with the
// permissions still missing. Without a FragmentActivity to ask from, the missing ones are reported
// denied. Under Robolectric a permission is granted when the test grants it (ShadowApplication);
// a request is answered by the test through the activity's onRequestPermissionsResult.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

public class TedPermission {

    private TedPermission() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context mContext;
        private PermissionListener mListener;
        private String[] mPermissions = new String[0];

        Builder(Context context) {
            mContext = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            mPermissions = permissions == null ? new String[0] : permissions;
            return this;
        }

        public void check() {
            if (mListener == null) {
                throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
            }
            ArrayList<String> missing = missing(mContext, Arrays.asList(mPermissions));
            if (missing.isEmpty()) {
                mListener.onPermissionGranted();
                return;
            }
            FragmentActivity activity = findActivity(mContext);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null || activity.isFinishing()) {
                mListener.onPermissionDenied(missing);
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.mAsked = mPermissions.clone();
            fragment.mMissing = missing.toArray(new String[0]);
            fragment.mListener = mListener;
            FragmentManager fm = activity.getSupportFragmentManager();
            try {
                fm.beginTransaction().add(fragment, RequestFragment.TAG).commitNowAllowingStateLoss();
            } catch (IllegalStateException e) {
                // The fragment manager is busy (e.g. inside another transaction): add it a bit later.
                fm.beginTransaction().add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
            }
        }
    }

    static ArrayList<String> missing(Context context, Iterable<String> permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private static FragmentActivity findActivity(Context context) {
        while (context != null) {
            if (context instanceof FragmentActivity) return (FragmentActivity) context;
            if (!(context instanceof ContextWrapper)) return null;
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) return null;
            context = base;
        }
        return null;
    }

    /** The headless fragment that asks for the permissions and receives the answer. */
    public static final class RequestFragment extends Fragment {
        static final String TAG = "com.gun0912.tedpermission.RequestFragment";
        private static final int REQUEST_CODE = 0x7ED;

        String[] mAsked;
        String[] mMissing;
        PermissionListener mListener;
        private boolean mRequested;

        public RequestFragment() {
            // Kept across configuration changes, so the answer still reaches the listener.
            setRetainInstance(true);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mListener == null || mMissing == null) {
                // Re-created by the system after the process died: nobody to tell.
                removeSelf();
                return;
            }
            if (!mRequested) {
                mRequested = true;
                requestPermissions(mMissing, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
            Context context = getContext() != null ? getContext() : getActivity();
            PermissionListener listener = mListener;
            mListener = null;
            ArrayList<String> denied = context == null
                    ? new ArrayList<>(Arrays.asList(mMissing))
                    : missing(context, Arrays.asList(mAsked));
            removeSelf();
            if (listener == null) return;
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied(denied);
            }
        }

        private void removeSelf() {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
