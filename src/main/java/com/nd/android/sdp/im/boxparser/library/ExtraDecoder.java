/*
 * A hook that takes a Spannable and returns a decoded Spannable.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.text.Spannable;

public interface ExtraDecoder {
    Spannable decode(Spannable str);
}
