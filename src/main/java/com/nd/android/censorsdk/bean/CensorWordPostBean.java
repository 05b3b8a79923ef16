/*
 * Request body for a censor check, serialized by Jackson with the PostItem texts under items and
 * the sample code under scope_code.
 */
package com.nd.android.censorsdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CensorWordPostBean
{
    /***
     * 需要检测的文字列表
     */
    @JsonProperty("items")
    private List<PostItem> postItems;
    /**
     * 检测行为的样本,用于细化检测的粒度.对检测结果无影响
     */
    @JsonProperty("scope_code")
    private String scopeCode;

    public CensorWordPostBean()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getScopeCode()
    {
        return scopeCode;
    }

    public void setScopeCode(String scopeCode)
    {
        this.scopeCode = scopeCode;
    }

    public List<PostItem> getPostItems()
    {
        return postItems;
    }

    public void setPostItems(List<PostItem> postItems)
    {
        // The list is kept by reference, so items added to it after this call are still
        // serialized.
        this.postItems = postItems;
    }
}
