package com.telvator.hotel101.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.DrawableRes;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;

public class Utils {

    private Utils() {
    }

    /**
     * Converts a size in dp to pixels on this screen, rounded. Callers pass dp values for
     * LayoutParams sizes and margins, which take pixels.
     */
    public static int dpToPx(int dp) {
        float density = AppMain.getContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Icon for a service category id as the back end sends it: "1" internet, "3" parking,
     * "4" pool and spa, "5" meals. "2" (general) has no icon, and neither has an unknown id:
     * they give 0, which leaves an ImageView empty.
     */
    @DrawableRes
    public static int getServiceIconRes(String serviceCategoryId) {
        if (serviceCategoryId == null) {
            return 0;
        }
        switch (serviceCategoryId) {
            case "1":
                return R.drawable.ic_wi_fi;
            case "3":
                return R.drawable.ic_filter_parking;
            case "4":
                return R.drawable.ic_swimming_pool;
            case "5":
                return R.drawable.ic_breakfast;
            default:
                return 0;
        }
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) AppMain.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
