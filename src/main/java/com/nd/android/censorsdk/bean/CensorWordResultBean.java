/*
 * Response of a censor check as mapped by Jackson: an overall check_status, the forbid_mode for
 * the whole text, and under items a list of CensorWordDetail entries with their matched words. Any
 * field absent from the JSON stays null.
 */
package com.nd.android.censorsdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CensorWordResultBean
{
    /**
     * 总的检测结果
     */
    @JsonProperty("check_status")
    private String checkStatus;

    /**
     * 整条命中敏感词的处理方式
     */
    @JsonProperty("forbid_mode")
    private String forbidMode;

    /**
     * 命中的敏感词列表
     * array 返回敏感词列表详细信息：CensorWordDetail
     */
    @JsonProperty("items")
    private List<CensorWordDetail> items;

    public CensorWordResultBean()
    {
        if (Boolean.FALSE) {
            // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference
            // to Hack.
            System.out.println(Hack.class);
        }
    }

    public String getCheckStatus()
    {
        return checkStatus;
    }

    public String getForbidMode()
    {
        return forbidMode;
    }

    public List<CensorWordDetail> getItems()
    {
        return items;
    }

    public void setCheckStatus(String checkStatus)
    {
        this.checkStatus = checkStatus;
    }

    public void setForbidMode(String forbidMode)
    {
        this.forbidMode = forbidMode;
    }

    public void setItems(List<CensorWordDetail> items)
    {
        this.items = items;
    }
}
