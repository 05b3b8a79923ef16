// Stand-in for the scale types of the maker's Monet image library (com.velsavan.android.monet.core.transformation).
package com.velsavan.android.monet.core.transformation;

public enum ScaleType {
    CENTER_CROP,
    FIT_CENTER;

    /** The name some callers use for FIT_CENTER. */
    public static final ScaleType FitCenter = FIT_CENTER;
}
