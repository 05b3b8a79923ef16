/*
 * Describes a shared link: url, content, source, icon, component url and the user's input text. It
 * is stored in the ORMLite table weibo_shared_link_info, and the same key constants serve as
 * database columns and JSON keys. getValueByJson() and toJSONObject() move instances to and from
 * org.json objects. The static helpers work on a microblog's addition string, where the link data
 * sits in a nested share object: isShareLink() checks for it, getShareJsonObject() extracts it and
 * getInputContent() fills in a default input text.
 */
package com.nd.android.weiboui.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.utils.weibo.MicroblogContentBuilder;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享的信息量
 */
@DatabaseTable(tableName = "weibo_shared_link_info")
public class SharedLinkInfo extends MicroblogBaseType {

    /**
     * 分享的链接key
     */
    public static final String PARAM_WEB_URL = "url";

    /**
     * 分享的内容key
     */
    public static final String PARAM_CONTENT = "content";
    public String originSharedContent;

    /**
     * 分享来源key
     */
    public static final String PARAM_FROM = "from";

    /**
     * 分享图标key
     */
    public static final String PARAM_ICON = "icon";

    /**
     * 组件地址key
     */
    public static final String PARAM_CMP_URL = "cmp_url";

    /**
     * 分享信息key
     */
    public static final String PARAM_SHARE = "share";

    /**
     * 输入的文字内容
     */
    public static final String PARAM_INPUT_CONTENT = "input_content";

    @DatabaseField(columnName = PARAM_WEB_URL)
    @JsonProperty(PARAM_WEB_URL)
    public String webUrl;

    /**
     * 分享的内容
     */
    @DatabaseField(columnName = PARAM_CONTENT)
    @JsonProperty(PARAM_CONTENT)
    public String sharedContent;

    @DatabaseField(columnName = PARAM_FROM)
    @JsonProperty(PARAM_FROM)
    public String shareFrom;

    @DatabaseField(columnName = PARAM_ICON)
    @JsonProperty(PARAM_ICON)
    public String imageDentryId;       //分享图片

    /**
     * 组件地址
     */
    @DatabaseField(columnName = PARAM_CMP_URL)
    @JsonProperty(PARAM_CMP_URL)
    public String componentUrl;

    @DatabaseField(columnName = PARAM_INPUT_CONTENT)
    @JsonProperty(PARAM_INPUT_CONTENT)
    public String inputContent;

    public SharedLinkInfo() {

    }

    @SuppressWarnings("unused")
    public JSONObject toJSONObject(String inputStr) {
        // Writes inputStr under input_content rather than the inputContent field. org.json drops a
        // key whose value is null, so unset fields are simply absent. If an exception occurs, the
        // partly filled object is still returned.
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put(PARAM_WEB_URL, webUrl);
            obj.put(PARAM_CONTENT, sharedContent);
            obj.put(PARAM_FROM, shareFrom);
            obj.put(PARAM_ICON, imageDentryId);
            obj.put(PARAM_CMP_URL, componentUrl);
            obj.put(PARAM_INPUT_CONTENT, inputStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void getValueByJson(JSONObject json) {
        // optString turns each missing key into an empty string, so after a call these six fields
        // are non-null. A null json leaves every field as it was.
        if (json != null) {
            sharedContent = json.optString(PARAM_CONTENT);
            webUrl = json.optString(PARAM_WEB_URL);
            shareFrom = json.optString(PARAM_FROM);
            imageDentryId = json.optString(PARAM_ICON);
            inputContent = json.optString(PARAM_INPUT_CONTENT);
            componentUrl = json.optString(PARAM_CMP_URL);
        }
    }

    /**
     * 获取输入的文字，为空时填入默认文字并写回附加信息
     */
    public static String getInputContent(MicroblogInfoExt microblogInfoExt) {
        // A null addition or a missing "share" object returns "",
        // as does a malformed addition.
        JSONObject share;
        String inputStr = "";
        if (microblogInfoExt.getAddition() == null) {
            return inputStr;
        }
        try {
            JSONObject addtion = new JSONObject(microblogInfoExt.getAddition());
            share = addtion.optJSONObject("share");
            if (share == null) {
                return inputStr;
            }
            // An empty or missing input text is replaced by the localized weibo_just_share_link
            // text followed by "~". The whole addition is then written back to microblogInfoExt,
            // so this getter changes its argument. Example: a share object without input_content
            // gets the default text, and the next call finds it already set.
            if (TextUtils.isEmpty(share.optString("input_content"))) {
                share.put("input_content", AppFactory.instance().getApplicationContext().
                        getString(R.string.weibo_just_share_link) + "~");
                microblogInfoExt.setAddition(addtion.toString());
            }
            inputStr = share.optString("input_content");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return inputStr;
    }

    public static boolean isShareLink(MicroblogInfoExt microblogInfoExt) {
        // Requires the microblog to be a share microblog and its addition to contain the quoted
        // text "share". This is a text search rather than a parse, so getShareJsonObject() can
        // still return null when share is not a top-level object.
        return MicroblogContentBuilder.isShareMicroblog(microblogInfoExt) && !TextUtils.isEmpty(microblogInfoExt.getAddition()) && microblogInfoExt.getAddition().contains("\"share\"");
    }

    public static JSONObject getShareJsonObject(MicroblogInfoExt microblogExt) throws JSONException {
        JSONObject addJson;
        JSONObject shareJson = null;
        // Malformed addition JSON reaches the caller as a JSONException. A missing or non-object
        // share value returns null.
        addJson = new JSONObject(microblogExt.getAddition());
        shareJson = addJson.optJSONObject(PARAM_SHARE);
        return shareJson;
    }

    public static boolean isShareLink(SharedLinkInfo sharedLinkInfo) {
        // Only a null check: any non-null instance counts, whatever its fields hold.
        return !(sharedLinkInfo == null);
    }
}
