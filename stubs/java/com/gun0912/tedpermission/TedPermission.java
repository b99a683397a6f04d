// Replacement for TedPermission's com.gun0912.tedpermission.TedPermission (stubs/java/com/gun0912):
// asks Android for runtime permissions and tells the PermissionListener the real outcome. check()
// reports granted at once when every permission is granted already; otherwise a headless support
// Fragment added to the calling FragmentActivity asks for them (requestPermissions), and on the
// answer each is looked up again (checkSelfPermission): granted, or denied with the ones missing.
// Without a FragmentActivity to ask from, the missing ones are reported denied.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {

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
            mPermissions = permissions;
            return this;
        }

        public void check() {
            ArrayList<String> missing = missing(mContext, mPermissions);
            if (missing.isEmpty()) {
                mListener.onPermissionGranted();
            } else if (!(mContext instanceof FragmentActivity)) {
                mListener.onPermissionDenied(missing);
            } else {
                RequestFragment fragment = new RequestFragment();
                fragment.mPermissions = mPermissions;
                fragment.mListener = mListener;
                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                        .add(fragment, null).commitNowAllowingStateLoss();
            }
        }
    }

    static ArrayList<String> missing(Context context, String[] permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** Asks for the permissions when added, reports the answer and removes itself. */
    public static final class RequestFragment extends Fragment {
        String[] mPermissions;
        PermissionListener mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mListener == null) {
                // Re-created by the system after the process died: nobody to tell.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(mPermissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ArrayList<String> denied = missing(getActivity(), mPermissions);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                mListener.onPermissionGranted();
            } else {
                mListener.onPermissionDenied(denied);
            }
        }
    }
}
