package com.nd.sdp.livepush.core.base.model.comppage.impl;

import com.nd.sdp.livepush.core.base.model.comppage.ICompPage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Base of the live push component's pages: the pages of the apply flow are shown by the live
 * component, under {@link #CMP_DIR}.
 */
public abstract class CompPage_Base implements ICompPage {

    protected static final String CMP_DIR = "cmp://com.nd.sdp.component.videolive/";

    /** "key=value", the value URL-encoded. */
    protected String packParams(String key, String value) {
        try {
            return key + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return key + "=" + value;
        }
    }
}
