/*
 * Keeps a link card as annotated fields and never stores its content as text. The XmlParser used
 * by the base class writes the current field values under a "link" root on each getContent or
 * encode call. The six-argument constructor fills every field, and only the title and summary feed
 * search.
 */
package com.nd.android.coresdk.message.body.impl;

import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlAttribute;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlObject;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlSerializable;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;

/**
 * A link message ("link/xml"): the address it opens (and the one for a PC), with the title, summary, source and
 * picture (one on the content service) that its card shows.
 */
@XmlSerializable(root = "link")
public class LinkMessageBody extends BaseXmlBody {
    private static final long serialVersionUID = 1L;

    public static final String CONTENT_TYPE = "link/xml";

    @XmlAttribute(name = "href")
    private String url;

    @XmlAttribute(name = "web-href")
    private String pcUrl;

    @XmlAttribute(tag = "title")
    private String title;

    @XmlAttribute(tag = "summary")
    private String summary;

    @XmlAttribute(tag = "from")
    private String from;

    @XmlObject(tag = "img")
    private ImageBody img;

    public LinkMessageBody() {
        mContentType = CONTENT_TYPE;
    }

    public LinkMessageBody(String url, String pcUrl, ImageBody img, String title, String summary, String from) {
        // this() runs first so the content type is already "link/xml" before the fields are set.
        this();
        this.img = img;
        this.url = url;
        this.pcUrl = pcUrl;
        this.title = title;
        this.summary = summary;
        this.from = from;
    }

    public String getUrl() {
        return url;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getFrom() {
        return from;
    }

    public ImageBody getImg() {
        return img;
    }

    @Override
    public String getSearchText() {
        // Nulls become empty, so the CRLF separator is always there: a link with only a summary
        // gives "\r\n" followed by the summary, and one with neither gives just "\r\n".
        return (title == null ? "" : title) + "\r\n" + (summary == null ? "" : summary);
    }
}
