// Stand-in for the VK SDK's VKUtil: getCertificateFingerprint gives the SHA-1 fingerprints (hex)
// of the named package's signing certificates, or none when they cannot be read.
package com.vk.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public final class VKUtil {
  private VKUtil() {}

  public static String[] getCertificateFingerprint(Context context, String packageName) {
    List<String> fingerprints = new ArrayList<>();
    try {
      Signature[] signatures = context.getPackageManager()
          .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
      if (signatures != null) {
        for (Signature signature : signatures) {
          StringBuilder hex = new StringBuilder();
          for (byte b : MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())) {
            hex.append(String.format("%02X", b));
          }
          fingerprints.add(hex.toString());
        }
      }
    } catch (Exception e) {
      // unreadable package or digest: no fingerprints
    }
    return fingerprints.toArray(new String[0]);
  }
}
