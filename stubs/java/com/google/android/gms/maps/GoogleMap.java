// Stand-in for the Google Maps SDK's GoogleMap: a renderer without tiles behind a MapView
// stand-in. It keeps the markers, the camera and the listeners the app sets. Each marker is a
// small clickable ImageView (showing the marker's icon) inside the map's view, placed at the
// marker's Web Mercator position around the camera; clicking it calls the marker listener with
// the very Marker addMarker returned. A click on the map's view outside a marker calls the map
// click listener with the LatLng under the touch (the camera target when there was no touch).
// The loaded callback fires, posted to the main looper, once the map's view has been laid out.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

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

  private static final float MAX_ZOOM = 21f;
  private static final int MARKER_MIN_SIZE_DP = 24;

  private final MapView mView;
  private final Handler mMainHandler = new Handler(Looper.getMainLooper());
  private final Map<ImageView, Marker> mMarkers = new LinkedHashMap<>();
  private OnMarkerClickListener mMarkerClickListener;
  private OnMapLoadedCallback mLoadedCallback;

  /** Camera: centre in world units (0..1 on both axes, Web Mercator) and zoom level. */
  private double mCenterX = 0.5;
  private double mCenterY = 0.5;
  private float mZoom = 2f;
  /** A bounds move made before the view had a size; applied at the next layout. */
  private CameraUpdate mPendingBounds;

  GoogleMap(MapView view) {
    mView = view;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    mMarkerClickListener = listener;
  }

  public void setOnMapClickListener(final OnMapClickListener listener) {
    if (listener == null) {
      mView.setOnClickListener(null);
      mView.setClickable(false);
      return;
    }
    mView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        LatLng latLng = latLngAt(mView.mTouchX, mView.mTouchY);
        mView.mTouchX = -1;
        mView.mTouchY = -1;
        listener.onMapClick(latLng);
      }
    });
  }

  public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
    mLoadedCallback = callback;
    if (callback != null && mView.isLaidOut()) {
      postLoaded();
    }
  }

  public Marker addMarker(MarkerOptions options) {
    ImageView view = new ImageView(mView.getContext());
    int minSize = Math.round(MARKER_MIN_SIZE_DP * density());
    view.setMinimumWidth(minSize);
    view.setMinimumHeight(minSize);
    final Marker marker = new Marker(options, view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onMarkerClicked(marker);
      }
    });
    mMarkers.put(view, marker);
    mView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return marker;
  }

  public void moveCamera(CameraUpdate update) {
    if (update.bounds != null) {
      mPendingBounds = update;
      if (mView.getWidth() > 0 && mView.getHeight() > 0) {
        fitPendingBounds();
      }
    } else {
      mPendingBounds = null;
      mCenterX = worldX(update.target);
      mCenterY = worldY(update.target);
      mZoom = Math.max(0f, Math.min(MAX_ZOOM, update.zoom));
    }
    mView.requestLayout();
  }

  private void onMarkerClicked(Marker marker) {
    if (mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker)) {
      return;
    }
    // Not consumed: the map's own reaction is to centre the camera on the marker.
    moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), mZoom));
  }

  /** Called by the MapView after each layout: places the marker views, reports "loaded". */
  void onLaidOut() {
    int width = mView.getWidth();
    int height = mView.getHeight();
    if (mPendingBounds != null && width > 0 && height > 0) {
      fitPendingBounds();
    }
    double worldSize = worldSize();
    for (Map.Entry<ImageView, Marker> entry : mMarkers.entrySet()) {
      ImageView view = entry.getKey();
      LatLng position = entry.getValue().getPosition();
      if (position == null) {
        continue;
      }
      double dx = worldX(position) - mCenterX;
      if (dx > 0.5) dx -= 1;
      if (dx < -0.5) dx += 1;
      double x = dx * worldSize + width / 2.0;
      double y = (worldY(position) - mCenterY) * worldSize + height / 2.0;
      int w = view.getMeasuredWidth();
      int h = view.getMeasuredHeight();
      // The marker's point is the bottom centre of its view.
      int left = (int) Math.round(x - w / 2.0);
      int top = (int) Math.round(y - h);
      view.layout(left, top, left + w, top + h);
    }
    if (mLoadedCallback != null) {
      postLoaded();
    }
  }

  private void postLoaded() {
    mMainHandler.post(new Runnable() {
      @Override public void run() {
        OnMapLoadedCallback callback = mLoadedCallback;
        mLoadedCallback = null;
        if (callback != null) {
          callback.onMapLoaded();
        }
      }
    });
  }

  private void fitPendingBounds() {
    LatLngBounds bounds = mPendingBounds.bounds;
    int padding = mPendingBounds.padding;
    mPendingBounds = null;
    double west = worldX(bounds.southwest);
    double east = worldX(bounds.northeast);
    if (east < west) {
      east += 1;
    }
    double north = worldY(bounds.northeast);
    double south = worldY(bounds.southwest);
    mCenterX = ((west + east) / 2) % 1;
    mCenterY = (north + south) / 2;
    double tile = 256 * density();
    double width = Math.max(1, mView.getWidth() - 2 * padding);
    double height = Math.max(1, mView.getHeight() - 2 * padding);
    double zoomX = east > west ? log2(width / ((east - west) * tile)) : MAX_ZOOM;
    double zoomY = south > north ? log2(height / ((south - north) * tile)) : MAX_ZOOM;
    mZoom = (float) Math.max(0, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
  }

  private LatLng latLngAt(float x, float y) {
    if (x < 0 || y < 0) {
      x = mView.getWidth() / 2f;
      y = mView.getHeight() / 2f;
    }
    double worldSize = worldSize();
    double wx = mCenterX + (x - mView.getWidth() / 2.0) / worldSize;
    double wy = mCenterY + (y - mView.getHeight() / 2.0) / worldSize;
    double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
    return new LatLng(latitude, wx * 360 - 180);
  }

  private double worldSize() {
    return 256 * density() * Math.pow(2, mZoom);
  }

  private float density() {
    return mView.getResources().getDisplayMetrics().density;
  }

  private static double worldX(LatLng p) {
    return (p.longitude + 180) / 360;
  }

  private static double worldY(LatLng p) {
    double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
    return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
  }

  private static double log2(double value) {
    return Math.log(value) / Math.log(2);
  }
}
