package com.nd.android.sdp.im.boxparser.library.view;

import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.Config;

import org.jsoup.nodes.Element;

/** Renders box markup into a layout and tells the grid of columns it found. */
public interface CardBoxParser {
    Element render(View root, LinearLayout content, String source, Config config, String elementId);

    Config getConfig();

    int columnCount();

    boolean isColumnLayout();
}
