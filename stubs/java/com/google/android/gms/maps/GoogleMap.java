// Stand-in for the Google Maps SDK's GoogleMap behind a MapView stand-in; it draws no map. It
// keeps the markers, the camera target and the listeners the app sets. Each marker is a small
// clickable ImageView (showing the marker's icon) inside the map's view; clicking it calls the
// marker listener with the very Marker addMarker returned. A click on the map's view outside a
// marker calls the map click listener with the camera target. The loaded callback fires, posted
// to the main looper, once the map's view has been laid out.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

  public interface OnMarkerClickListener {
    /** True when the listener consumed the click; false lets the map centre on the marker. */
    boolean onMarkerClick(Marker marker);
  }

  public interface OnMapClickListener {
    void onMapClick(LatLng latLng);
  }

  public interface OnMapLoadedCallback {
    void onMapLoaded();
  }

  private final MapView mView;
  private OnMarkerClickListener mMarkerClickListener;
  private OnMapLoadedCallback mLoadedCallback;
  private LatLng mTarget = new LatLng(0, 0);

  GoogleMap(MapView view) {
    mView = view;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    mMarkerClickListener = listener;
  }

  public void setOnMapClickListener(final OnMapClickListener listener) {
    mView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onMapClick(mTarget);
      }
    });
  }

  public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
    mLoadedCallback = callback;
    if (mView.isLaidOut()) {
      onLaidOut();
    }
  }

  public Marker addMarker(MarkerOptions options) {
    ImageView view = new ImageView(mView.getContext());
    final Marker marker = new Marker(options, view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mMarkerClickListener == null || !mMarkerClickListener.onMarkerClick(marker)) {
          // Not consumed: the map's own reaction is to centre the camera on the marker.
          mTarget = marker.getPosition();
        }
      }
    });
    mView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return marker;
  }

  public void moveCamera(CameraUpdate update) {
    mTarget = update.target;
  }

  /** Called by the MapView after each layout: reports "loaded" once. */
  void onLaidOut() {
    if (mLoadedCallback == null) {
      return;
    }
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        OnMapLoadedCallback callback = mLoadedCallback;
        mLoadedCallback = null;
        if (callback != null) {
          callback.onMapLoaded();
        }
      }
    });
  }
}
