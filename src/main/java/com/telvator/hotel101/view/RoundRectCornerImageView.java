/*
 * Draws its image clipped to a rounded rectangle the size of the view.
 */
package com.telvator.hotel101.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundRectCornerImageView extends AppCompatImageView {

  /**
   * Corner radius in pixels, used for both axes, so each corner is a circular arc.
   */
  private float radius = 25.0f;
  private Path path;
  private RectF rect;

  public RoundRectCornerImageView(Context context) {
    super(context);
    init();
  }

  public RoundRectCornerImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    path = new Path();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Rebuilt from the current size on every draw, so the clip follows resizes. The clip must be
    // set before super.onDraw so the image is drawn inside it.
    rect = new RectF(0, 0, this.getWidth(), this.getHeight());
    // Clip the image to a rounded rectangle of the current view size
    path.reset();
    path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    canvas.clipPath(path);
    super.onDraw(canvas);
  }
}
