// Stand-in for the Google Maps SDK's OnMapReadyCallback: the callback getMapAsync answers with
// the map stand-in once it can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
  void onMapReady(GoogleMap googleMap);
}
