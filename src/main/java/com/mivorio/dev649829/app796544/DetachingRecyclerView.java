/*
 * RecyclerView that releases its adapter whenever it is detached from a window, and otherwise
 * behaves like the base class.
 */
package com.mivorio.dev649829.app796544;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
   public DetachingRecyclerView(Context context) {
      super(context);
   }

   public DetachingRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Passing true also removes and recycles the current item views, so a reattached view stays
      // empty until an adapter is set again.
      swapAdapter(null, true);
   }
}
