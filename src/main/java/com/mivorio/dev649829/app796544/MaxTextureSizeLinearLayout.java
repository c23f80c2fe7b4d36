package com.mivorio.dev649829.app796544;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * This class allows the app to determine the maximum size of textures that can be used by the OpenGL rendered element on the device.
 */
public class MaxTextureSizeLinearLayout extends LinearLayout {
  
  public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Drawing must be enabled, or onDraw would never run and the limits would not be recorded.
    setWillNotDraw(false);
  }

  public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setWillNotDraw(false);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      // Only a hardware canvas reports the GPU texture limits.
      if (canvas.isHardwareAccelerated()) {
        TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
        TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
      }
    }
    // Once the limits are read, drawing is turned off again so this check does not run every
    // frame.
    this.setWillNotDraw(true);
  }

}
