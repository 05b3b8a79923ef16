/*
 * One text to check inside CensorWordPostBean: the check type is written under forbid_type and the
 * text under full_text.
 */
package com.nd.android.censorsdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PostItem
{
    /**
     * 文本检测的类型
     */
    @JsonProperty("forbid_type")
    private String forbitType;

    /**
     * 需要检测的文字内容
     */
    @JsonProperty("full_text")
    private String fullText;

    public PostItem()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getForbitType()
    {
        return forbitType;
    }

    public String getFullText()
    {
        return fullText;
    }

    public void setForbitType(String forbitType)
    {
        this.forbitType = forbitType;
    }

    public void setFullText(String fullText)
    {
        this.fullText = fullText;
    }
}
