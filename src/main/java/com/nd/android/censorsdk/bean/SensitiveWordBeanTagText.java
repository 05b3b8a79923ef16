/*
 * List form of SensitiveWordBean: it has the same flag, error message and per-part handling modes,
 * but it holds the original and processed text as lists of strings and has no list of matched
 * words with positions. Getters return the stored lists themselves, so changes made through them
 * affect this bean.
 */
package com.nd.android.censorsdk.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class SensitiveWordBeanTagText
{
    //是否出现敏感词
    private boolean isContainSensitive;

    private String errorMsg;// 如果detectSensitiveWord出现错误，提示错误信息
    private String reViewMode;// detectSensitiveWord采用Obseable回调处理之后的状态
    private String picMode;// 图片检测处理方式
    private String titleMode;// 标题检测处理方式
    private String wordMode;// 正文检测处理方式
    /**
     * oriText and tagText are separate lists, and this class does not check that their sizes or
     * orders match, so any pairing by position is up to the code that fills them.
     */
    private List<String> oriText;// 原始文本

    private List<String> tagText;// 处理后的正文

    public SensitiveWordBeanTagText()
    {
        if (Boolean.FALSE) {
            // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference
            // to Hack.
            System.out.println(Hack.class);
        }
    }

    public String getErrorMsg()
    {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }

    public String getReViewMode()
    {
        return reViewMode;
    }

    public void setReViewMode(String reViewMode)
    {
        this.reViewMode = reViewMode;
    }

    public String getPicMode()
    {
        return picMode;
    }

    public void setPicMode(String picMode)
    {
        this.picMode = picMode;
    }

    public String getTitleMode()
    {
        return titleMode;
    }

    public void setTitleMode(String titleMode)
    {
        this.titleMode = titleMode;
    }

    public String getWordMode()
    {
        return wordMode;
    }

    public List<String> getOriText()
    {
        return oriText;
    }

    public void setOriText(List<String> oriText)
    {
        this.oriText = oriText;
    }

    public List<String> getTagText()
    {
        return tagText;
    }

    public void setTagText(List<String> tagText)
    {
        this.tagText = tagText;
    }

    public void setWordMode(String wordMode)
    {
        this.wordMode = wordMode;
    }

    public boolean isContainSensitive()
    {
        return isContainSensitive;
    }

    public void setContainSensitive(boolean containSensitive)
    {
        isContainSensitive = containSensitive;
    }
}
