// Stand-in for the Google Maps SDK's Marker: keeps the position and the app's tag; its icon is
// shown by the small ImageView the GoogleMap stand-in placed for it inside the map's view.
package com.google.android.gms.maps.model;

import android.widget.ImageView;

public final class Marker {
  private final ImageView mView;
  private final LatLng mPosition;
  private Object mTag;

  /** Made by the GoogleMap stand-in's addMarker, with the view that shows this marker. */
  public Marker(MarkerOptions options, ImageView view) {
    mView = view;
    mPosition = options.position;
    setIcon(options.icon);
  }

  public LatLng getPosition() {
    return mPosition;
  }

  public void setTag(Object tag) {
    mTag = tag;
  }

  public Object getTag() {
    return mTag;
  }

  public void setIcon(BitmapDescriptor icon) {
    mView.setImageResource(icon != null ? icon.resourceId : 0);
  }
}
