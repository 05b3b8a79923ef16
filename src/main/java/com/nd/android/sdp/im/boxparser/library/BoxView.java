/*
 * Renders box markup into an inner vertical LinearLayout held by this CardView, which is also the
 * Configable ancestor for views created while rendering. init sets the card radius, elevation and
 * compat padding from resources and adds the inner layout. loadBoxData renders into that layout,
 * then colours the card from the markup's background-color or from the Config default.
 * parseMsgSummary is a standalone helper that reads the summary attribute without rendering
 * anything.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.android.sdp.im.boxparser.library.view.BoxRenderer;
import com.nd.android.sdp.im.boxparser.library.view.CardBoxParser;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class BoxView extends CardView implements Configable {
    private static final String ATTRUBE_SUMMARY = "data-summary";
    private CardBoxParser mParser;
    private LinearLayout mLinearLayout;
    public BoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BoxView(Context context) {
        super(context);
        init();
    }

    private void init(){
        Utils.initImageLoader(getContext());

        setRadius(getResources().getDimensionPixelSize(R.dimen.boxview_radius));
        setCardBackgroundColor(getResources().getColor(R.color.msg_box_view_bg));

        Context context = getContext();

        mLinearLayout = new LinearLayout(context);
        // Rendered content goes into this inner layout rather than straight into the card, so the
        // card's padding and background wrap it.
        addView(mLinearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mLinearLayout.setOrientation(LinearLayout.VERTICAL);

        setCardElevation(getResources().getDimensionPixelSize(R.dimen.boxview_elevation));
        setUseCompatPadding(true);

        mParser = new BoxRenderer();
    }

    public void loadBoxData(String htmlString, Config config) throws ParseException {
        // The render target is the inner layout, while this card is passed as the owner that
        // children find through Config.getConfigable; the id argument is null here.
        String bg = (String) Utils.getStyles(mParser.render(BoxView.this, mLinearLayout, htmlString, config, null))
                .get("background-color");
        if (!TextUtils.isEmpty(bg)) {
            setCardBackgroundColor(net.nightwhistler.htmlspanner.css.CSSCompiler.parseCSSColor(bg).intValue());
        }else{
            // config must be non-null on this path. A default of 0 means unset, so a Config from a
            // builder that never called setDefaultBgColor gets the msg_box_view_bg resource
            // colour.
            int defaultBgColor = config.getDefaultBgColor();
            setCardBackgroundColor(defaultBgColor==0? ContextCompat.getColor(getContext(), R.color.msg_box_view_bg): defaultBgColor);
        }
    }

    public static String parseMsgSummary(String htmlString) {
        // Renaming the box tags to body makes Jsoup treat the root element as the document body,
        // which puts its data-summary attribute on document.body(). For example, <box
        // data-summary="Hi">...</box> returns Hi, and a box without the attribute returns an empty
        // string.
        htmlString = htmlString.replaceAll("<box", "<body").replaceAll("</box>", "</body>");

        org.jsoup.nodes.Document document = Jsoup.parse(htmlString);
        Element body = document.body();
        return body != null ? body.attr(ATTRUBE_SUMMARY) : "";
    }

    /**
     * The listener goes on the inner layout, because it covers the card's content area.
     */
    public void setOnLongClickListenerFix(View.OnLongClickListener l) {
        mLinearLayout.setOnLongClickListener(l);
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
}
