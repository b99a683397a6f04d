// Stand-in for Crashlytics' Crashlytics kit: given to Fabric.with and does nothing (no crash
// reports are sent).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
