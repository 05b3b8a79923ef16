/*
 * Text variant of alarm content, picked by Jackson when the JSON "type" is "text". Both
 * hand-written constructors fix the mime to RemindContentMime.TEXT, and the body lives in
 * mContent, written and read as "content".
 */
package com.nd.android.im.remind.sdk.basicService.data.content;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.remind.sdk.enumConst.RemindContentMime;
import com.nd.sdp.imapp.fix.Hack;

public class AlarmContentText extends BaseAlarmContent {

    /**
     * Sets only the mime; the content keeps its empty-string default until setContent is called.
     */
    public AlarmContentText() {
        this.mMime = RemindContentMime.TEXT.getValue();
    }

    public AlarmContentText(String pContent) {
        super(RemindContentMime.TEXT.getValue());
        this.mContent = pContent;
    }

    /**
     * Jackson builds instances through this constructor. The mime therefore comes from the JSON
     * and is not forced to TEXT, and a missing "content" passes null, which overwrites the empty
     * default.
     */
    @JsonCreator
    public AlarmContentText(@JsonProperty("mime")String pMime,
                            @JsonProperty("content")String pContent) {
        super(pMime);
        this.mContent = pContent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("content")
    private String mContent = "";


    @JsonIgnore
    public String getContent() {
        return mContent;
    }

    @JsonIgnore
    public void setContent(String pContent) {
        this.mContent = pContent;
    }
}
