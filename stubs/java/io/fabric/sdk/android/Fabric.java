// Stand-in for Fabric's Fabric: with(...) is accepted and starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
  private Fabric() {}

  public static void with(Context context, Kit... kits) {
  }
}
