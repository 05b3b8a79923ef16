package com.nd.android.coresdk.message.body.impl;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * A box message ("box/xml"): an XML view description; the root element's attributes say how it shows
 * ("style"), which business it belongs to ("business"), what it opens ("data-href"), and which earlier box
 * it replaces ("replace-id", with "replace-time" "true" when the replacement takes the new time).
 */
public class BoxMessageBody extends BaseBody {
    private static final long serialVersionUID = 1L;

    public static final String CONTENT_TYPE = "box/xml";

    public BoxMessageBody() {
        mContentType = CONTENT_TYPE;
    }

    public BoxMessageBody(String data) {
        this();
        mContent = data == null ? "" : data;
    }

    public String getStyle() {
        return rootAttribute("style");
    }

    public String getBusiness() {
        return rootAttribute("business");
    }

    public String getDataHref() {
        return rootAttribute("data-href");
    }

    public String getReplaceId() {
        return rootAttribute("replace-id");
    }

    public boolean isNeedReplaceTime() {
        return "true".equalsIgnoreCase(rootAttribute("replace-time"));
    }

    /** What a box says in one line (a list row, a bullet comment): the root's "summary" attribute, else the
     *  box's texts one after another; "" when the content is no XML. */
    public String getSummary() {
        String summary = rootAttribute("summary");
        if (!summary.isEmpty() || mContent == null || mContent.isEmpty()) {
            return summary;
        }
        StringBuilder texts = new StringBuilder();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(mContent));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.TEXT && !parser.isWhitespace()) {
                    texts.append(parser.getText().trim());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            return "";
        }
        return texts.toString();
    }

    /** The attribute of the root element, "" when absent or when the content is no XML. */
    private String rootAttribute(String name) {
        if (mContent == null || mContent.isEmpty()) {
            return "";
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(mContent));
            int event = parser.getEventType();
            while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            if (event == XmlPullParser.START_TAG) {
                String value = parser.getAttributeValue(null, name);
                return value == null ? "" : value;
            }
        } catch (XmlPullParserException | IOException e) {
            return "";
        }
        return "";
    }
}
