/*
 * Holds a grid of function entries and the grid's size, read from JSON, plus a digest string that
 * the caller sets. equals(FunctionInfo) compares only digests, so two instances count as the same
 * only when this one has a non-empty digest equal to the other's. clone gives the copy its own
 * funcs array and its own LayoutInfo, but the Function objects inside the array are still shared
 * with the original.
 */
package com.nd.pbl.pblcomponent.home.domain;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class FunctionInfo implements Cloneable {
    @JsonProperty("items")
    private FunctionInfo.Function[] funcs;
    /**
     * Starts empty, and while it is empty equals returns false for every argument.
     */
    private String mstrDigest = "";
    @JsonProperty("layout_info")
    private FunctionInfo.LayoutInfo layoutInfo;

    public FunctionInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setDigest(String strDigest) {
        this.mstrDigest = strDigest;
    }

    private String getDigest() {
        return this.mstrDigest;
    }

    /**
     * An overload, not an override of Object.equals(Object), so collections and hashCode ignore
     * it. Example: digests "abc" and "abc" give true, while "" and "" give false.
     */
    public boolean equals(FunctionInfo func) {
        return func != null && !TextUtils.isEmpty(this.mstrDigest) && this.mstrDigest.equals(func.getDigest());
    }

    @Nullable
    public FunctionInfo.Function[] getFuncs() {
        return this.funcs;
    }

    public void setFuncs(FunctionInfo.Function[] funcs) {
        this.funcs = funcs;
    }

    public FunctionInfo.LayoutInfo getLayoutInfo() {
        return this.layoutInfo;
    }

    public void setLayoutInfo(FunctionInfo.LayoutInfo layoutInfo) {
        this.layoutInfo = layoutInfo;
    }

    @Override
    public FunctionInfo clone() {
        // If the catch below runs, the method returns whatever info holds at that point, which is
        // null when super.clone itself failed.
        FunctionInfo info = null;

        try {
            info = (FunctionInfo) super.clone();
            if (this.funcs != null) {
                // An array clone copies references, so changing a Function through the copy also
                // changes the original.
                info.setFuncs(this.funcs.clone());
            }

            if (this.layoutInfo != null) {
                // LayoutInfo holds only two ints, so this copy is fully independent of the
                // original.
                info.setLayoutInfo((FunctionInfo.LayoutInfo) this.layoutInfo.clone());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return info;
    }

    public static class Function implements Cloneable {
        @JsonProperty("title")
        private String funcTitle = "";
        /**
         * A string, not a boolean, defaulting to "false" when the key is absent.
         */
        @JsonProperty("is_login")
        private String isLogin = "false";
        @JsonProperty("icon")
        private String funcIcon = "";
        @JsonProperty("link")
        private String funcUrl = "";
        @JsonProperty("red_link")
        private String badgeUrl = "";
        @JsonProperty("badge_id")
        private String mBadgeId = "";

        public Function() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Falls back to the function link when no badge id is set
        public String getmBadgeId() {
            // A null or empty badge id both fall back. Example: badge id "" and link "x" return
            // "x".
            return this.mBadgeId != null && this.mBadgeId.length() > 0 ? this.mBadgeId : this.funcUrl;
        }

        public String getFuncIcon() {
            return this.funcIcon;
        }

        public void setFuncIcon(String funcIcon) {
            this.funcIcon = funcIcon;
        }

        public String getFuncUrl() {
            return this.funcUrl;
        }

        public void setFuncUrl(String funcUrl) {
            this.funcUrl = funcUrl;
        }

        public String getFuncTitle() {
            return this.funcTitle;
        }

        public void setFuncTitle(String funcTitle) {
            this.funcTitle = funcTitle;
        }

        public String getIsLogin() {
            return this.isLogin;
        }

        public void setIsLogin(String isLogin) {
            this.isLogin = isLogin;
        }

        public String getBadgeUrl() {
            return this.badgeUrl;
        }

        public void setBadgeUrl(String badgeUrl) {
            this.badgeUrl = badgeUrl;
        }

        /**
         * A field-by-field copy; every field is a String, so sharing them between copies changes
         * nothing.
         */
        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    public static class LayoutInfo implements Cloneable {
        /**
         * Both counts stay 0 when "columns" or "rows" is missing from the JSON.
         */
        @JsonProperty("columns")
        private int funcColNum;
        @JsonProperty("rows")
        private int funcRowNum;

        public LayoutInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getFuncColNum() {
            return this.funcColNum;
        }

        public void setFuncColNum(int funcColNum) {
            this.funcColNum = funcColNum;
        }

        public int getFuncRowNum() {
            return this.funcRowNum;
        }

        public void setFuncRowNum(int funcRowNum) {
            this.funcRowNum = funcRowNum;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
