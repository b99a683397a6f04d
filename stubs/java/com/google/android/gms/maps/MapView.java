// Stand-in for the Google Maps SDK's MapView: a FrameLayout that draws no map. It owns one
// GoogleMap stand-in, which adds a small clickable view per marker inside this view; a click on
// the view outside a marker is a map click. The lifecycle calls the host forwards are accepted.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
  private final GoogleMap mMap = new GoogleMap(this);

  public MapView(Context context) {
    super(context);
    setBackgroundColor(0xFFE8E6DF);
  }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(0xFFE8E6DF);
  }

  public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setBackgroundColor(0xFFE8E6DF);
  }

  public void onCreate(Bundle savedInstanceState) {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onDestroy() {
  }

  public void onLowMemory() {
  }

  /** Answers on the main looper, after the caller's current work. */
  public void getMapAsync(final OnMapReadyCallback callback) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        callback.onMapReady(mMap);
      }
    });
  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    mMap.onLaidOut();
  }
}
