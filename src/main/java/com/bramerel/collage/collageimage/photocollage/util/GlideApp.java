package com.bramerel.collage.collageimage.photocollage.util;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point that returns the app's typed {@link GlideRequests}.
 */
public final class GlideApp
{
  /**
   * This cast only holds when Glide is set up to hand out GlideRequests; otherwise it throws
   * ClassCastException.
   */
  public static GlideRequests with(Context context)
  {
    return (GlideRequests) Glide.with(context);
  }

}
