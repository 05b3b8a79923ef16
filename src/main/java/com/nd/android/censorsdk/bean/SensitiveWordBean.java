/*
 * Outcome of checking a single text, as CensorFilter's observable hands it to subscribers such as
 * SensitiveWordFilterModule. It carries the original and processed text, the handling modes for
 * body, title and pictures, an error message, and each matched word with its positions. The bridge
 * picks wordMode, falls back to titleMode, uses tagText only for the REPLACE mode, and lists the
 * words from censorWordListAndIndexList.
 */
package com.nd.android.censorsdk.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class SensitiveWordBean {

    //是否出现敏感词
    private boolean isContainSensitive;

    private String errorMsg;// 如果detectSensitiveWord出现错误，提示错误信息
    private String reViewMode;// detectSensitiveWord采用Obseable回调处理之后的状态
    private String picMode;// 图片检测处理方式
    private String titleMode;// 标题检测处理方式
    /**
     * SensitiveWordFilterModule calls equals on this value, and on titleMode when this one is
     * empty, so a producer should set both to strings, with an empty string meaning no mode.
     */
    private String wordMode;// 正文检测处理方式
    private String oriText;// 原始文本

    private String tagText;// 处理后的正文

    private List<CensorWordListAndIndex> censorWordListAndIndexList;

    public SensitiveWordBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets only the flag; all strings and the word list stay null until their setters run.
     */
    public SensitiveWordBean(boolean isContainSensitive){
        this.isContainSensitive = isContainSensitive;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getReViewMode() {
        return reViewMode;
    }

    public void setReViewMode(String reViewMode) {
        this.reViewMode = reViewMode;
    }

    public String getPicMode() {
        return picMode;
    }

    public void setPicMode(String picMode) {
        this.picMode = picMode;
    }

    public String getTitleMode() {
        return titleMode;
    }

    public void setTitleMode(String titleMode) {
        this.titleMode = titleMode;
    }

    public String getWordMode() {
        return wordMode;
    }

    public void setWordMode(String wordMode) {
        this.wordMode = wordMode;
    }

    public String getOriText() {
        return oriText;
    }

    public void setOriText(String oriText) {
        this.oriText = oriText;
    }

    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public boolean isContainSensitive() {
        return isContainSensitive;
    }

    public void setContainSensitive(boolean containSensitive) {
        isContainSensitive = containSensitive;
    }

    public List<CensorWordListAndIndex> getCensorWordListAndIndexList() {
        return censorWordListAndIndexList;
    }

    public void setCensorWordListAndIndexList(List<CensorWordListAndIndex> censorWordListAndIndexList) {
        this.censorWordListAndIndexList = censorWordListAndIndexList;
    }
}
