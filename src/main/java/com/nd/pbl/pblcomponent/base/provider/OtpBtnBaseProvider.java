/*
 * Shared base for the buttons at the bottom of another user's home page. getString parses a JSON
 * key, records its uid and answers a JSON button description, or null when the button is hidden.
 * Subclasses supply visibility, the controlling property, text, style and the click action. Each
 * instance registers itself for the extend-button click event in the constructor and reacts only
 * to clicks whose id is its provider name. The text override and the enabled flag are per page and
 * are reset whenever getString sees a different uid.
 */
package com.nd.pbl.pblcomponent.base.provider;

import android.content.Context;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 他人主页底部的一个按钮：getString({"uid":"..."}) 记下主页的用户，按钮可见时答出
 * {"id": 提供者名, "name": 文字, "button_style": 样式}（样式见 LifeConstant.OTHER_HOME_BUTTON_STYLE_*），
 * 不可见（或组件属性 getButtonPropertyName 关掉）时答 null；点了按钮（事件 event_pblcomponent_otherpage_extend_item_click，
 * id 为本提供者）时 onButtonClick
 */
public abstract class OtpBtnBaseProvider extends KvDataProviderBase implements EventReceiver<Map> {

    /**
     * The uid of the page from the latest successful parse. It is null when that key had no uid.
     */
    protected String userId;

    /**
     * Weak, so a long-lived singleton does not keep an activity alive. getContext falls back to
     * LifeComponent's context once it is cleared or was never set.
     */
    private WeakReference<Context> mContext;
    /**
     * Overrides getButtonText while non-null.
     */
    private String mButtonText;
    /**
     * When false, the button is drawn with the disabled gray style and onEvent ignores clicks.
     */
    private boolean mButtonEnabled = true;

    protected OtpBtnBaseProvider() {
        // Every instance, including each subclass singleton, receives all extend-button clicks and
        // filters them by id in onEvent.
        EventBus.registerReceiver(this, LifeConstant.EVENT_PBLCOMPONENT_OTHERS_EXTEND_BTN_CLICK_REDIRECT);
    }

    public void setWeakReferenceContext(Context context) {
        mContext = new WeakReference<>(context);
    }

    protected Context getContext() {
        Context context = mContext == null ? null : mContext.get();
        return context != null ? context : LifeComponent.instance().getContext();
    }

    /** 主页是不是当前用户自己的 */
    protected boolean isSelf() {
        // String.valueOf lets the numeric current-user id compare with the string uid; a null
        // userId gives false.
        return String.valueOf(URLParam.getUserId()).equals(userId);
    }

    protected abstract boolean visible();

    /** 控制按钮是否出现的组件属性名（缺省开），null 为不受属性控制 */
    protected abstract String getButtonPropertyName();

    protected abstract String getButtonText();

    protected abstract String getButtonStyle();

    protected abstract void onButtonClick(MapScriptable param);

    public void setButtonText(int resId) {
        // The string is resolved at once with whatever context getContext returns now.
        mButtonText = getContext().getString(resId);
    }

    public void setButtonEnabled(boolean enabled) {
        mButtonEnabled = enabled;
    }

    /** 他人主页重新加载 */
    public void refreshOtherPage() {
        EventBus.postEvent(LifeConstant.EVENT_PBLCOMPONENT_OTHERS_REFRESH_REDIRECT);
    }

    @Override
    public String getString(String key) {
        try {
            // Malformed JSON returns null and leaves userId unchanged. A key without "uid" sets
            // userId to null, which hides the button. For example, {"uid":"42"} after "7" resets
            // the override and the enabled flag, then records "42".
            String uid = new JSONObject(key).optString("uid", null);
            // The reset happens only when the uid changes, so overrides set through setButtonText
            // or setButtonEnabled survive repeated queries for the same page.
            if (uid == null || !uid.equals(userId)) {
                mButtonText = null;
                mButtonEnabled = true;
            }
            userId = uid;
        } catch (JSONException e) {
            return null;
        }
        String property = getButtonPropertyName();
        // An unset property counts as true, and a null property name skips the check. visible()
        // runs last, so subclass side effects such as network checks or the guidance screen happen
        // only when the earlier tests pass.
        if (userId == null || (property != null && !LifeComponent.instance().getPropertyBool(property, true))
                || !visible()) {
            return null;
        }
        try {
            return new JSONObject()
                    .put("id", getProviderName())
                    .put("name", mButtonText != null ? mButtonText : getButtonText())
                    .put("button_style", mButtonEnabled ? getButtonStyle() : LifeConstant.OTHER_HOME_BUTTON_STYLE_DISABLE_GRAY)
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void onEvent(String event, Map data) {
        // Clicks carrying another provider's id, or arriving while the button is disabled, are
        // ignored.
        if (data != null && getProviderName().equals(data.get("id")) && mButtonEnabled) {
            // A plain Map is turned into a MapScriptable, so onButtonClick always receives that
            // type.
            onButtonClick(data instanceof MapScriptable ? (MapScriptable) data : new MapScriptable(data));
        }
    }

    @Override
    public Integer getInt(String key) {
        return null;
    }

    @Override
    public Long getLong(String key) {
        return null;
    }

    @Override
    public Float getFloat(String key) {
        return null;
    }
}
