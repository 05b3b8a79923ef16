package com.nd.android.sdp.im.boxparser.library;

/** A view that holds a rendered box: the elements inside find their {@link Config} through it. */
public interface Configable {
    Config getConfig();

    boolean isAutoWidth();
}
