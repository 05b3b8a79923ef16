/*
 * Renders a box markup string into this LinearLayout as vertical child views through a
 * BoxRenderer. The layout is also the Configable ancestor that child views look up to reach the
 * rendering Config. Every constructor runs init, so the image loader is ready and the renderer
 * exists before loadBoxData is called. The column layout and count queries forward to the
 * renderer's state from the last render.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.android.sdp.im.boxparser.library.view.BoxRenderer;
import com.nd.sdp.imapp.fix.Hack;

public class BoxContent extends LinearLayout implements Configable {
    private BoxRenderer mParser;

    public BoxContent(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BoxContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Utils.initImageLoader(getContext());

        setOrientation(LinearLayout.VERTICAL);
        mParser = new BoxRenderer();
    }

    public void loadBoxData(@NonNull String htmlString, @NonNull Config config, @NonNull String id) throws ParseException {
        // render fills this layout and returns a value whose styles Utils.getStyles reads into a
        // map, and only the background-color entry is used.
        String bg = (String) Utils.getStyles(mParser.render(BoxContent.this, this, htmlString, config, id))
                .get("background-color");
        // With no background-color the previous background is kept, because there is no fallback
        // to the Config default here.
        if (!TextUtils.isEmpty(bg)) {
            setBackgroundColor(net.nightwhistler.htmlspanner.css.CSSCompiler.parseCSSColor(bg).intValue());
        }
    }

    @Override
    public Config getConfig() {
        return mParser.getConfig();
    }

    @Override
    public boolean isAutoWidth() {
        return mParser.isColumnLayout();
    }

    public int getBoxWeightSum() {
        return mParser.columnCount();
    }

    /**
     * The listener goes on this layout itself, because the rendered children sit directly inside
     * it.
     */
    public void setOnLongClickListenerFix(View.OnLongClickListener l) {
        setOnLongClickListener(l);
    }
}
