/*
 * Plain holder for one entry of the permission explanation: a title, a detail title, intro, detail
 * and settings texts, plus a color int. The strings stay null and the color stays 0 until their
 * setters run, and each getter returns the stored value unchanged.
 */
package com.nd.component.permission;

/**
 * 权限说明中的一项
 */
public class PermissionItem {

    private String mStrTitle;
    private String mStrDetailTitle;
    private String mStrIntro;
    private String mStrDetail;
    private String mStrSet;
    private int mColor;

    public String getStrTitle() {
        return mStrTitle;
    }

    public void setStrTitle(String strTitle) {
        mStrTitle = strTitle;
    }

    public String getStrDetailTitle() {
        return mStrDetailTitle;
    }

    public void setStrDetailTitle(String strDetailTitle) {
        mStrDetailTitle = strDetailTitle;
    }

    public String getStrIntro() {
        return mStrIntro;
    }

    public void setStrIntro(String strIntro) {
        mStrIntro = strIntro;
    }

    public String getStrDetail() {
        return mStrDetail;
    }

    public void setStrDetail(String strDetail) {
        mStrDetail = strDetail;
    }

    public String getStrSet() {
        return mStrSet;
    }

    public void setStrSet(String strSet) {
        mStrSet = strSet;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }
}
