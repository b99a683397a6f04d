// Stand-in for the Google Maps SDK's MapView: a FrameLayout that draws no tiles. It owns one
// GoogleMap stand-in, which places a small clickable view per marker inside this view; a click on
// the view outside a marker is a map click. The lifecycle calls the host forwards are accepted.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
  private final GoogleMap mMap = new GoogleMap(this);
  /** Where the last touch went down, for the LatLng of a map click; -1 when none. */
  float mTouchX = -1, mTouchY = -1;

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

  /** Answers on the main looper, after the caller's current work. */
  public void getMapAsync(final OnMapReadyCallback callback) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        callback.onMapReady(mMap);
      }
    });
  }

  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      mTouchX = event.getX();
      mTouchY = event.getY();
    }
    return super.dispatchTouchEvent(event);
  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    mMap.onLaidOut();
  }
}
