// Stand-in for the Google Maps SDK's SupportMapFragment: an android.support.v4 Fragment whose view
// is a MapView stand-in. getMapAsync passes the callback to that view's map (onMapReady is posted
// to the main looper); a callback given before the view exists waits for it.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
  private MapView mMapView;
  private final List<OnMapReadyCallback> mWaiting = new ArrayList<>();

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mMapView = new MapView(inflater.getContext());
    for (OnMapReadyCallback callback : mWaiting) {
      mMapView.getMapAsync(callback);
    }
    mWaiting.clear();
    return mMapView;
  }

  public void getMapAsync(OnMapReadyCallback callback) {
    if (mMapView != null) {
      mMapView.getMapAsync(callback);
    } else {
      mWaiting.add(callback);
    }
  }
}
