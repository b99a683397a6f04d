// Stand-in for the Google Maps SDK's CameraUpdate: the camera target the map stand-in takes in
// moveCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
  final LatLng target;

  CameraUpdate(LatLng target) {
    this.target = target;
  }
}
