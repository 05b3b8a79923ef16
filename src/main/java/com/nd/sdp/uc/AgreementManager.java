/*
 * Keeps one shared instance that checks the server for a newer user agreement and shows it in
 * UcAgreementDialogActivity. updateAgreement records the check, clears the cached choice and stops
 * unless the login-page switches ask for the modifiable agreement. It then fetches the JSON,
 * stores it in PreferencesConfig, parses the list and hands it to dealAgreementList.
 * dealAgreementList picks the entry for the app language that is newer than the stored time and
 * moves the stored time forward. getAgreement and getAgreementDetailList return the cached
 * mAgreement, or rebuild it from the stored response. The span helpers build colored, clickable
 * agreement text whose links open each agreement's hyperlink.
 */
package com.nd.sdp.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.model.agreement.Agreement;
import com.nd.sdp.uc.adapter.model.agreement.AgreementDetail;
import com.nd.sdp.uc.adapter.model.agreement.AgreementResponse;
import com.nd.sdp.uc.ui.activity.UcAgreementDialogActivity;
import com.nd.sdp.uc.ui.view.CustomClickableSpan;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.authentication.utils.UCUtil;

import java.io.IOException;
import java.util.List;

/**
 * @brief 最新版本用户协议管理器
 */
public final class AgreementManager {

    private static final String TAG = "AgreementManager";

    /**
     * The agreement chosen for display; it is set by dealAgreementList or lazily by the getters,
     * and clear() resets it so that the getters read the stored response again.
     */
    private Agreement mAgreement;

    private AgreementManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The holder class builds INSTANCE when it is first initialized, which happens on the first
     * call here.
     */
    @SuppressWarnings("unused")
    public static AgreementManager getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * 更新用户协议
     */
    public void updateAgreement(Context context, String componentId) {

        // 记录本次有检查过用户协议
        PreferencesConfig.getInstance(context).setAgreementLastCheckState(true);

        // 清除
        AgreementManager.getInstance().clear();
        // 判断是否需要更新
        if (!needUpdate()) {
            Logger.i(TAG, "need not update");
            return;
        }
        // 获得返回
        String resposne = requestUpdateAgreement(componentId);
        if (TextUtils.isEmpty(resposne)) {
            Logger.i(TAG, "response is empty!");
            return;
        }
        // The raw response is stored before parsing, so the getters can later rebuild an agreement
        // from it even when nothing is shown now.
        PreferencesConfig.getInstance(context).setAgreementResponse(resposne);
        // 读取用户协议
        List<Agreement> list = readAgreementListFromJsonStr(resposne);
        if (CollectionUtils.isEmpty(list)) {
            Logger.i(TAG, "AgreementList is empty!");
            return;
        }

        // 处理用户协议实体列表
        dealAgreementList(list, context);
    }

    /**
     * 是否需要更新用户协议
     *
     * @return boolean
     */
    private boolean needUpdate() {
        // Only the combination with the old switch off and the new switch on returns true; the
        // other three combinations, with both properties defaulting to false, skip the update.
        IConfigBean loginPageConfig = UcComponentUtils.getLoginPageConfig();
        boolean agreementSwitch = loginPageConfig.getPropertyBool("show_user_agreement", false);
        boolean newAgreementSwitch = loginPageConfig.getPropertyBool("show_modifiable_user_login_agreement", false);

        return !agreementSwitch && newAgreementSwitch;
    }

    /**
     * 处理用户协议实体列表
     *
     * @param list     用户协议实体列表
     * @param appContext 当前上下文
     */
    private void dealAgreementList(List<Agreement> list, Context appContext) {
        // 取出用户当前本地语言
        String accept_language = getAppLanguage();
        // 取出本地相应最后更新的时间,判断是否需要更新用户协议
        long agreementLastUpdateTime = PreferencesConfig.getInstance(appContext).getAgreementLastUpdateTime();
        // The highest update time seen across every language, not just the current one.
        long lastUpdateTime = 0;
        // 标记当前语言所对应的实体类
        Agreement mark = null;
        for (Agreement entity : list) {
            long updateTime = entity.getUpdateTime();
            // Takes the last entity in list order whose language matches and whose time is newer
            // than the stored one.
            if (accept_language.equals(entity.getLanguage()) && agreementLastUpdateTime < updateTime) {
                mark = entity;
            }
            if (lastUpdateTime < updateTime) {
                lastUpdateTime = updateTime;
            }
        }

        // The stored time moves forward to the newest time in the whole list. Example: stored 100,
        // entries zh at 150 and en at 200, language zh: zh is marked, and 200 is stored, so the
        // next run marks neither entry.
        if (agreementLastUpdateTime < lastUpdateTime) {
            PreferencesConfig.getInstance(appContext).setAgreementLastUpdateTime(lastUpdateTime);
        }

        // 如果服务器更新时间大于本地记录,则显示最新的用户协议
        if (mark != null && mark.getDisplay() == 1 && !CollectionUtils.isEmpty(mark.getItems())) {
            // Cached before the dialog starts so that the dialog can read it through getAgreement.
            mAgreement = mark;
            Intent intent = new Intent(appContext, UcAgreementDialogActivity.class);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (appContext instanceof Activity) {
                // do nothing
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            appContext.startActivity(intent);
        }
    }

    /**
     * Builds the URL as ProtocolUpdateUrl + "/v1.0/agreement/" + appId and sends it with UCUtil's
     * no-auth options; a ResourceException is logged and the empty string is returned, which
     * updateAgreement treats as no response.
     */
    private String requestUpdateAgreement(String componentId) {
        // 获得协议更新URL
        String url = AppFactory.instance().getConfigManager().getServiceBean(componentId).getProperty("ProtocolUpdateUrl", "");
        // 获得当前应用AppId
        String appId = AppFactory.instance().getEnvironment("appid", "");
        // 组装最终URL
        StringBuilder sb = new StringBuilder(url);
        sb.append("/v1.0/agreement/").append(appId);
        ClientResource cr = new ClientResource(sb.toString());
        cr.setOptions(UCUtil.getNoAuthOption());
        String response = "";
        try {
            response = cr.get();
        } catch (ResourceException e) {
            Log.w(TAG, e);
        }
        return response;
    }

    /**
     * Returns null when parsing throws IOException or yields no response object; callers test the
     * result with CollectionUtils.isEmpty.
     */
    private List<Agreement> readAgreementListFromJsonStr(String result) {
        List<Agreement> list = null;
        try {
            AgreementResponse response = JsonUtils.json2pojo(result, AgreementResponse.class);
            if (response != null) {
                list = response.getItems();
            }
        } catch (IOException e) {
            Log.w(TAG, e);
        }
        return list;
    }

    /**
     * Returns the first entity whose language equals the app language, or null; unlike
     * dealAgreementList it ignores update time and the display flag.
     */
    private Agreement readAgreementFromJsonStrWithCurLanguage(String result) {
        List<Agreement> list = readAgreementListFromJsonStr(result);

        if (!CollectionUtils.isEmpty(list)) {
            // 取出用户当前本地语言
            String accept_language = getAppLanguage();
            // 查找语言相对应的用户协议
            for (Agreement entity : list) {
                if (!accept_language.equals(entity.getLanguage())) {
                    continue;
                }
                return entity;
            }
        }
        return null;
    }

    /**
     * 获得最新用户协议
     *
     * @param context 上下文
     * @return 最新用户协议列表
     */
    @SuppressWarnings("unused")
    public List<AgreementDetail> getAgreementDetailList(Context context) {
        // Both getters synchronize on the instance, so only one of them fills mAgreement from
        // preferences at a time.
        synchronized (this) {
            if (mAgreement == null) {
                // 从本地获取
                String agreementResponse = PreferencesConfig.getInstance(context).getAgreementResponse();
                // With no stored response, control falls through to the final return null.
                if (!TextUtils.isEmpty(agreementResponse)) {
                    mAgreement = readAgreementFromJsonStrWithCurLanguage(agreementResponse);

                    // The parse result stays cached even when it is null, and later calls try
                    // again only while it is null.
                    return (mAgreement != null) ? mAgreement.getItems() : null;
                }
            } else {
                return mAgreement.getItems();
            }
        }
        return null;
    }

    /**
     * 获得最新用户协议
     *
     * @param context 上下文
     * @return 最新用户协议
     */
    public Agreement getAgreement(Context context) {
        // Same lazy fill as getAgreementDetailList, but returns the whole agreement, or null.
        synchronized (this) {
            if (mAgreement == null) {
                // 从本地获取
                String agreementResponse = PreferencesConfig.getInstance(context).getAgreementResponse();
                if (!TextUtils.isEmpty(agreementResponse)) {
                    mAgreement = readAgreementFromJsonStrWithCurLanguage(agreementResponse);

                }
            }
            return mAgreement;
        }
    }

    /**
     * 清除数据
     */
    public void clear() {
        // Forces the next getter call to re-parse the stored response.
        mAgreement = null;
    }

    /**
     * 加载文字设置颜色及响应事件
     *
     * @param ssb      SpannableStringBuilder
     * @param color    要设置的字体颜色
     * @param text     要设置的文字内容
     * @param listener 要设置的点击事件
     * @return SpannableStringBuilder
     */
    @SuppressWarnings("WeakerAccess")
    public SpannableStringBuilder spanWithColorAndListener(SpannableStringBuilder ssb, int color, String text,
                                                           View.OnClickListener listener) {
        // 追加文字
        ssb.append(text);
        // The span range is computed after the append as [length - text.length(), length).
        // Example: ssb "Read " (5 chars) plus "Terms" gives 5 to 10.
        ForegroundColorSpan frontColorSpan = new ForegroundColorSpan(color);
        // 从当前文字结尾开始设置
        int totalTextLength = ssb.length();
        // With a null listener the text only gets the color; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // appended later outside both spans.
        if (listener != null) {
            // 设置文字点击事件
            ssb.setSpan(new CustomClickableSpan(listener), totalTextLength - text.length(), totalTextLength, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 设置文字的前景色
        ssb.setSpan(frontColorSpan, totalTextLength - text.length(), totalTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 登录 协议设置
     *
     * @param context      上下文
     * @param ssb          SpannableStringBuilder
     * @param front        开头文字
     * @param frontColor   开头文字颜色
     * @param listener     开头文字响应事件
     * @param list         协议数组
     * @param agreeColor   协议颜色
     *
     * @return SpannableStringBuilder
     */
    @SuppressWarnings("SameParameterValue")
    public SpannableStringBuilder spanAgreementText(Context context, SpannableStringBuilder ssb, String front,
                                                    int frontColor, View.OnClickListener listener,
                                                    List<AgreementDetail> list, int agreeColor) {
        // 设置开头文字
        spanWithColorAndListener(ssb, frontColor, front, listener);

        // list must be non-null; an empty list appends only the front text.
        int len = list.size();

        Resources resources = context.getResources();
        String end = resources.getString(R.string.uc_component_period);
        String add = resources.getString(R.string.uc_component_comma);

        for (int i = 0; i < len; i++) {
            // Declared final so that each click listener captures its own item's hyperlink.
            final AgreementDetail agreement = list.get(i);
            StringBuilder sb = new StringBuilder(agreement.getAgName());
            // A comma follows every name except the last, which gets a period. Example: A and B
            // give front + "A" + comma + "B" + period.
            if (i < len - 1) {
                sb.append(add);
            } else {
                sb.append(end);
            }

            spanWithColorAndListener(ssb, agreeColor, sb.toString(), new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                // Opens the agreement's hyperlink through the app factory page router, using the
                // clicked view's context.
                @Override
                public void onClick(View v) {
                    // 跳转H5
                    AppFactory.instance().getIApfPage().goPage(v.getContext(), agreement.getHyperlink());
                }
            });
        }
        return ssb;
    }

    private String getAppLanguage() {
        return ClientResourceUtils.getAppMafAcceptLanguage();
    }

    /**
     * Holds the single instance; it is created the first time getInstance reads it.
     */
    private static final class SingletonInstance {
        private static AgreementManager INSTANCE = new AgreementManager();

        private SingletonInstance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
