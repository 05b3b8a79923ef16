/*
 * Ordered floating button definitions parsed from the "items" array of the button-list response.
 * Each FloatingBtnParam carries an icon URL, the finish-query URL used by queryTaskFinish, a
 * button name and a layout page id.
 */
package com.nd.sdp.android.floatingbtn.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 悬浮“签到”按钮的所有数据，包括样式和逻辑
 */
public class FloatingBtnSequences {
    public FloatingBtnParam[] getFloatingBtnParams() {
        // Returns the stored array itself, which is null when the response had no "items".
        return mItems;
    }

    public FloatingBtnSequences() {
    }

    public FloatingBtnSequences(FloatingBtnParam[] items) {
        mItems = items;
    }

    @JsonProperty("items")
    private FloatingBtnParam[] mItems;


    /**
     * thiz func is just for debug 
     */
    public static FloatingBtnSequences generateDebguItems() {
        // Both fixed entries use the "{uid}" placeholder that queryTaskFinish replaces, and
        // neither sets a name, so getButtonName returns null for them.
        FloatingBtnParam fbp1 = new FloatingBtnParam(
                "https://cs.content.example/v0.1/download?dentryId=57478786-04dc-4186-87b3-375f0ad3eccf"
                , "https://im-sign.remind.example/v2/remind/481036337156?uid={uid}"
                , "https://sign-daily-completion.pages.example/?nd_spa_route=sign"
        );
        FloatingBtnParam fbp2 = new FloatingBtnParam(
                "https://cs.content.example/v0.1/download?dentryId=e951b1ed-b02d-48bc-86ab-f63444c897c2"
                , "https://sign-out.remind.example/v2/remind/481036337156?uid={uid}"
                , "https://sign-daily-completion.pages.example/?nd_spa_route=daily"
        );
        FloatingBtnParam[] items = new FloatingBtnParam[2];
        items[0] = fbp1;
        items[1] = fbp2;
        return new FloatingBtnSequences(items);
    }
    
    
    public static class FloatingBtnParam {
        //icon的url
        @JsonProperty("icon")
        private String mstrIconUrl;
        //完成查询的url
        @JsonProperty("url")
        private String mstrUrl;
        @JsonProperty("name")
        private String mstrButtonName;
        //排版页面的id
        @JsonProperty("cmp_page")
        private String mstrCmpPage;

        public FloatingBtnParam() {
        }

        /**
         * Leaves the button name unset; only JSON parsing fills it.
         */
        public FloatingBtnParam(String strIcon, String strUrl, String strCmp) {
            mstrIconUrl = strIcon;
            mstrUrl = strUrl;
            mstrCmpPage = strCmp;
        }

        public String getIcon() {
            return mstrIconUrl;
        }

        public String getFinishQueryUrl() {
            return mstrUrl;
        }

        public String getCmpPage() {
            return mstrCmpPage;
        }

        public String getButtonName() {
            return mstrButtonName;
        }
    }

}
