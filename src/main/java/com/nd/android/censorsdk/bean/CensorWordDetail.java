/*
 * One entry of a censor check result as mapped by Jackson: the type that triggered the match comes
 * under forbid_type and the matched words come under words. CensorWordResultBean holds a list of
 * these.
 */
package com.nd.android.censorsdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class CensorWordDetail
{
    /**
     * string 触发敏感词的类型
     */
    @JsonProperty("forbid_type")
    private String forbidType;

    /**
     * 原文命中的敏感词
     */
    @JsonProperty("words")
    private ArrayList<String> censorWordList;

    public CensorWordDetail()
    {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getForbidType()
    {
        return forbidType;
    }

    public ArrayList<String> getCensorWordList()
    {
        return censorWordList;
    }

    public void setForbidType(String forbidType)
    {
        this.forbidType = forbidType;
    }

    public void setCensorWordList(ArrayList<String> censorWordList)
    {
        this.censorWordList = censorWordList;
    }
}
