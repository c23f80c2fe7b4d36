package com.mivorio.dev649829.app796544;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide module that makes images decode as ARGB_8888, full colour with alpha.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {

  @Override
  public final void a(GlideBuilder builder) {
    builder.g = DecodeFormat.PREFER_ARGB_8888;
  }

}
