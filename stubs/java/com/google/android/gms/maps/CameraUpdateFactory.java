// Stand-in for the Google Maps SDK's CameraUpdateFactory: builds the two camera moves the app asks
// for; fitting bounds centres on them (the stand-in has no zoom to fit).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
  private CameraUpdateFactory() {}

  public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
    return new CameraUpdate(new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
        (bounds.southwest.longitude + bounds.northeast.longitude) / 2));
  }

  public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
    return new CameraUpdate(latLng);
  }
}
