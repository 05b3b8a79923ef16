package com.nd.sdp.im.editwidget.tilePlatter.tile;

import android.content.Context;

/**
 * A tile of a platter: one attachment being edited.
 */
public interface ITile {
    Context getContext();
}
