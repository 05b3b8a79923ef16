// Stand-in for the bitmap transformation contract of the maker's Monet image library
// (com.velsavan.android.monet.core.transformation): turns a decoded bitmap into the one shown; the id names it in
// cache keys.
package com.velsavan.android.monet.core.transformation;

import android.graphics.Bitmap;

public interface Transformation {

    Bitmap transform(Bitmap source, int outWidth, int outHeight);

    String getId();
}
