/*
 * Serializable holder for a document shown in the HTML5 reader: a title, a URI string and an
 * OfflineDocResourceGetter file type. Each field starts null and is only set and read through the
 * plain setters and getters, with no checks or defaults.
 */
package com.nd.hy.android.lesson.core.player.reader.html5;

import com.nd.hy.android.lesson.core.player.reader.OfflineDocResourceGetter;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class WebDocument implements Serializable {
    private String mTitle;
    private String mDocUri;
    private OfflineDocResourceGetter.FileType mType;//file type

    public WebDocument() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setDocUri(String docUri) {
        this.mDocUri = docUri;
    }

    public void setType(OfflineDocResourceGetter.FileType type) {
        this.mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDocUri() {
        return mDocUri;
    }

    public OfflineDocResourceGetter.FileType getType() {
        return mType;
    }
}
