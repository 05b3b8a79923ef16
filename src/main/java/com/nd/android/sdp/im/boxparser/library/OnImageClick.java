package com.nd.android.sdp.im.boxparser.library;

import java.util.ArrayList;

/** Told which picture of the box the user tapped, with the urls of all its pictures. */
public interface OnImageClick {
    void onClick(int position, ArrayList<String> urls);
}
