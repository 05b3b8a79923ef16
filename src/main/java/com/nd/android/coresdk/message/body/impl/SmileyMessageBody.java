package com.nd.android.coresdk.message.body.impl;

import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlAttribute;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlSerializable;

/**
 * An emoticon message ("smiley/xml"): the emoticon's picture (its address, type and size in pixels), the
 * package and id it has there, and its description.
 */
@XmlSerializable(root = "smiley")
public class SmileyMessageBody extends BaseXmlBody {
    private static final long serialVersionUID = 1L;

    public static final String CONTENT_TYPE = "smiley/xml";

    @XmlAttribute(name = "catalog")
    private String catalog;

    @XmlAttribute(name = "id")
    private String id;

    @XmlAttribute(name = "src")
    private String src;

    @XmlAttribute(name = "mime")
    private String mime;

    @XmlAttribute(name = "width")
    private int width;

    @XmlAttribute(name = "height")
    private int height;

    @XmlAttribute(name = "need-confirm")
    private boolean needConfirm;

    @XmlAttribute(tag = "summary")
    private String summary;

    public SmileyMessageBody() {
        mContentType = CONTENT_TYPE;
    }

    public SmileyMessageBody(String catalog, String id, String summary, String src, String mime, int width, int height, boolean needConfirm) {
        this();
        this.catalog = catalog;
        this.id = id;
        this.summary = summary;
        this.src = src;
        this.mime = mime;
        this.width = width;
        this.height = height;
        this.needConfirm = needConfirm;
    }

    public String getSrc() {
        return src;
    }

    public String getMime() {
        return mime;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSummary() {
        return summary;
    }

    /** Whether forwarding it asks first (an emoticon of a package that has to be checked). */
    public boolean isNeedConfirm() {
        return needConfirm;
    }

    @Override
    public String getSearchText() {
        return summary == null ? "" : summary;
    }
}
