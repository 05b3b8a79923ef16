package com.nd.sdp.uc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.nd.sdp.uc.adapter.ui.activity.UcAgreementDialogActivity;
import com.nd.sdp.uc.ui.view.CustomClickableSpan;
import com.nd.sdp.uc.utils.ClickUtils;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Agreement manager.
 * <p/>
 * Controller agreement dialog.
 * <p/>
 * <p>It is singleton, you can get {@link AgreementManager} instance by {@link #getInstance()}.</p>
 */
public final class AgreementManager {

    /**
     * Tag used for all log output from this class.
     */
    private static final String TAG = "AgreementManager";
    /**
     * Held only in memory and never persisted, so it resets with the process. It is set only after
     * the user accepts a dialog shown in AGREEMENT_MODE_FIRST.
     */
    private boolean isFirstAgreed;

    /**
     * Initial mode of agreement, show agreement dialog first time.
     */
    public static final int AGREEMENT_MODE_FIRST = 0;
    /**
     * Update mode of agreement.
     */
    public static final int AGREEMENT_MODE_UPDATE = 1;
    /**
     * Register mode of agreement.
     */
    public static final int AGREEMENT_MODE_REGISTER = 2;

    /**
     * The {@link AgreementManager} instance.
     */
    private static final class SingletonInstance {
        /**
         * The holder class is initialised on the first getInstance call, and JVM class
         * initialisation makes that creation thread-safe without locking.
         */
        private static AgreementManager INSTANCE = new AgreementManager();

        private SingletonInstance() {
            // Boolean.FALSE unboxes to false, so this body never runs; it only keeps a reference
            // to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private AgreementManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * get singleton instance.
     *
     * @return the singleton instance
     */
    public static AgreementManager getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * Show register agreement dialog.
     * <p/>
     * <p>If agreed at first time or there is no cached agreement info, the listener is called immediately.
     * Otherwise request newest agreement and then show dialog.
     * </p>
     *
     * @param context  current context, Activity is preferred.
     * @param listener callback of agreement dialog.
     */
    public void showRegisterAgreementDialog(Context context, final OnAgreementListener listener) {

        // has agreed at first time
        if (isFirstAgreed) {
            // The user already accepted in this process, so register goes ahead without a network
            // request.
            listener.agree(AGREEMENT_MODE_REGISTER);
            return;
        }

        // without agreement cache data
        Agreement agreement = getAgreement(context);

        // Null means either no cached response or no entry for the current language; register then
        // proceeds with no dialog.
        if (agreement == null) {
            listener.agree(AGREEMENT_MODE_REGISTER);
        } else {
            // A cached agreement exists, so the newest one is fetched before the register dialog
            // is shown.
            requestUpdateAgreement(context, listener, AGREEMENT_MODE_REGISTER);
        }
    }

    /**
     * get the updated agreement
     *
     * @param list the agreement list
     * @return the agreement of current language updated since the last stored update time, or null
     */
    private Agreement getUpdatedAgreement(final Context context, final List<Agreement> list) {
        String language = getAppLanguage();
        long lastUpdateTime = PreferencesConfig.getInstance(context).getAgreementLastUpdateTime();

        long updateTime = 0L;
        Agreement markAgreement = null;
        // Only entries in the app language that are newer than the stored time can be returned. If
        // several match, the later one in the list wins, even if its time is smaller. The stored
        // time becomes the maximum across all languages. Example: stored 100 and entries [zh 150,
        // en 200, zh 120] with language zh return the zh 120 entry and store 200. An empty list
        // returns null and stores nothing.
        for (Agreement agreement : list) {
            long lUpdateTime = agreement.getUpdateTime();
            if (language.equals(agreement.getLanguage()) && lastUpdateTime < lUpdateTime) {
                markAgreement = agreement;
            }
            if (updateTime < lUpdateTime) {
                updateTime = lUpdateTime;
            }
        }

        //存储最新的更新时间
        if (lastUpdateTime < updateTime) {
            // Only moves forward, so a later UPDATE check compares against the newest time seen.
            PreferencesConfig.getInstance(context).setAgreementLastUpdateTime(updateTime);
        }

        return markAgreement;
    }

    /**
     * get current language agreement.
     *
     * @param list the agreement list
     * @return agreement of language
     */
    private Agreement getCurLanguageAgreement(final List<Agreement> list) {
        // The first entry in the app language wins; no match gives null.
        String language = getAppLanguage();
        for (Agreement agreement : list) {
            if (language.equals(agreement.getLanguage())) {
                return agreement;
            }
        }

        return null;
    }

    /**
     * Begin to show agreement dialog.
     *
     * @param context  current context, Activity is preferred.
     * @param listener callback of agreement dialog.
     * @param mode     agreement dialog mode, identify dialog when {@link OnAgreementListener#agree(int)} is invoked.
     */
    private void requestUpdateAgreement(final Context context, final OnAgreementListener listener, final int mode) {
        // Network and preference work run on the io scheduler. The listener and the dialog start
        // run on the main thread. Every path ends in at least one listener.agree call.
        Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // cr.get() is a blocking call, which is why this runs under subscribeOn(io).
                    String response = requestAgreement();
                    if (TextUtils.isEmpty(response)) {
                        // An empty body is treated as a failure, so the listener receives ERROR.
                        subscriber.onError(new IllegalArgumentException("response is empty!!!"));
                    } else {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        })
            .map(new Func1<String, List<Agreement>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public List<Agreement> call(String response) {
                    // 更新不关心是服务端是否正常，都会存本地
                    PreferencesConfig.getInstance(context).setAgreementResponse(response);
                    // Parsing happens after caching, so the cache holds the raw text even when
                    // parsing yields null. A null list then throws in the next step, and Rx
                    // delivers that to onError.
                    return readAgreementListFromJsonStr(response);
                }
            })
            .map(new Func1<List<Agreement>, Agreement>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Agreement call(List<Agreement> agreements) {
                    Agreement agreement;
                    // UPDATE mode yields an agreement only when it is newer than the stored time.
                    if (mode == AGREEMENT_MODE_UPDATE) {
                        agreement = getUpdatedAgreement(context, agreements);
                    } else {
                        agreement = getCurLanguageAgreement(agreements);
                        // Storing this time means a later UPDATE check shows the dialog only for
                        // something newer.
                        if (agreement != null) {
                            //put the newest updateTime
                            PreferencesConfig.getInstance(context).setAgreementLastUpdateTime(agreement.getUpdateTime());
                        }
                    }
                    // A null result still reaches onNext, which treats it as "nothing to show".
                    return agreement;
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Agreement>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // ERROR is always reported first. In register mode the dialog still opens
                    // afterwards, so the listener may then receive AGREE or DISAGREE as a second
                    // call.
                    listener.agree(OnAgreementListener.ERROR);
                    if (mode == AGREEMENT_MODE_REGISTER) {
                        startAgreementDialogPage(context, listener, mode);
                    }
                }

                @Override
                public void onNext(Agreement agreement) {

                    // 如果无协议数据，创建不显示协议窗口，全部默认选择同意
                    if (agreement == null || CollectionUtils.isEmpty(agreement.getItems())) {
                        // With nothing to show, the first-launch flag is cleared, so
                        // showAgreementDialogIfFirst will not ask again.
                        PreferencesConfig.getInstance(context).setAgreementFirst(false);
                        listener.agree(OnAgreementListener.CANCEL);
                    } else {
                        // Items exist, so the outcome is decided by the dialog result.
                        startAgreementDialogPage(context, listener, mode);
                    }
                }
            });


    }

    /**
     * Begin to start agreement dialog page.
     *
     * @param listener callback of agreement dialog.
     */
    private void startAgreementDialogPage(final Context context, final OnAgreementListener listener, final int mode) {
        // 显示对话框
        Intent intent = new Intent();
        intent.putExtra(UcComponentConst.KEY_AGREEMENT_MODE, mode);

        // The callback is keyed by class name in PageManager. Starting this page again replaces a
        // pending callback, and the earlier one is then never called.
        PageManager.getInstance().startActivity(context, UcAgreementDialogActivity.class.getName(), intent, new ActivityCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Any code other than RESULT_OK is reported as DISAGREE.
                if (resultCode == Activity.RESULT_OK) {
                    PreferencesConfig.getInstance(context).setAgreementFirst(false);

                    // Only first-mode acceptance lets a later register call skip the dialog.
                    if (mode == AGREEMENT_MODE_FIRST) {
                        isFirstAgreed = true;
                    }

                    listener.agree(OnAgreementListener.AGREE);
                } else {
                    // 用户未同意协议
                    listener.agree(OnAgreementListener.DISAGREE);
                }
            }
        });
    }

    /**
     * Request agreement protocol text from network.
     *
     * @return agreement protocol text
     */
    private String requestAgreement() throws ResourceException {
        // ClientResource fills the ${...} placeholders from the bindArgument calls below.
        ClientResource cr = new ClientResource("${AgreementBaseUrl}/v2.1/agreement/${app_id}?ag_type=${ag_type}");
        String protocolUpdateUrl = UcComponentUtils.getServiceProperty("ProtocolUpdateUrl", "");
        cr.bindArgument("AgreementBaseUrl", protocolUpdateUrl);
        String appId = AppFactory.instance().getEnvironment("appid", "");
        cr.bindArgument("app_id", appId);
        cr.bindArgument("ag_type", "0,3");

        Map<String, Object> options = new HashMap<>();
        // Sets the _maf_no_authorization option for this request.
        options.put("_maf_no_authorization", Boolean.TRUE);
        cr.setOptions(options);

        return cr.get();
    }

    /**
     * Read agreement protocol from json format string.
     *
     * @param jsonStr json string
     * @return the agreement protocol, return null if json string not standard.
     */
    private List<Agreement> readAgreementListFromJsonStr(String jsonStr) {
        List<Agreement> agreement = null;
        try {
            // Returns null when parsing throws or the parsed response is null; getItems may itself
            // be null.
            AgreementResponse agreementResponse = JsonUtils.json2pojo(jsonStr, AgreementResponse.class);
            if (agreementResponse != null) {
                agreement = agreementResponse.getItems();
            }
        } catch (IOException e) {
            Log.w(TAG, e);
        }

        return agreement;
    }

    /**
     * Agreement dialog listener.
     */
    public interface OnAgreementListener {
        /**
         * CANCEL is sent when no dialog is needed, either because the user is not on first launch
         * or because no agreement data exists. ERROR is sent when the request or parsing fails.
         */
        int AGREE = 0;
        int DISAGREE = 1;
        int CANCEL = 2;
        int ERROR = 3;

        /**
         * 用户协议答复
         *
         * @param resultCode 结果码：{@link #AGREE}、{@link #DISAGREE}、{@link #CANCEL}、{@link #ERROR}
         */
        void agree(int resultCode);
    }

    /**
     * Show agreement dialog if first time.
     * <p>Whether show dialog or not, it is decided by enabled option item "agree first" or agreement information is null.</p>
     *
     * @param context  current context, Activity is preferred.
     * @param listener callback of agreement dialog.
     * @see OnAgreementListener
     */
    public void showAgreementDialogIfFirst(Context context, final OnAgreementListener listener) {

        boolean isFirst = PreferencesConfig.getInstance(context).getAgreementFirst();

        // Not on first launch, so the listener gets CANCEL with no network request.
        if (!isFirst) {
            listener.agree(OnAgreementListener.CANCEL);
            return;
        }

        requestUpdateAgreement(context, listener, AGREEMENT_MODE_FIRST);
    }

    /**
     * Show agreement dialog if first time or agreement is update.
     * <p>Whether show dialog or not, it is decided by enabled option item "agree first" or agreement information is null or agreement is update.</p>
     *
     * @param context  current context, Activity is preferred.
     * @param listener callback of agreement dialog.
     * @see OnAgreementListener
     */
    public void showAgreementDialogIfFirstOrUpdate(Context context, final OnAgreementListener listener) {

        //检查是否第一次启动的协议
        boolean isFirst = PreferencesConfig.getInstance(context).getAgreementFirst();
        // Always hits the network; the mode only selects how the fetched list is filtered.
        requestUpdateAgreement(context, listener, isFirst ? AGREEMENT_MODE_FIRST : AGREEMENT_MODE_UPDATE);
    }

    /**
     * get a agreement entity
     *
     * @param jsonStr the agreement json string
     * @return a agreement entity, return null if the language of agreement not is current language
     */
    private Agreement readAgreementFromJsonStrWithCurLanguage(final String jsonStr) {
        // Reads cached text only, never the network.
        List<Agreement> list = readAgreementListFromJsonStr(jsonStr);
        if (!CollectionUtils.isEmpty(list)) {
            String language = getAppLanguage();
            for (Agreement agreement : list) {
                if (language.equals(agreement.getLanguage())) {
                    return agreement;
                }
            }
        }

        return null;
    }

    /**
     * Get agreement data from preferences cache.
     *
     * @param context current context, Activity is preferred.
     * @return the agreement object
     */
    public Agreement getAgreement(Context context) {

        String response = PreferencesConfig.getInstance(context).getAgreementResponse();
        // No cached response yields null without parsing.
        if (!TextUtils.isEmpty(response)) {
            return readAgreementFromJsonStrWithCurLanguage(response);
        }

        return null;
    }


    /**
     * Currently does nothing.
     */
    public void clear() {
    }

    /**
     * Span name of agreement (not include protocol content) in agreement dialog page text ,
     * the named agreement would has "click and change color" effort.
     *
     * @param context current context, Activity is preferred.
     * @return {@link SpannableStringBuilder}.
     */
    public SpannableStringBuilder spanAgreementLoginPageText(Context context, View.OnClickListener frontListener) {

        SpannableStringBuilder spanText = null;
        Agreement agreement = getAgreement(context);
        // With no cached agreement this returns null, and callers must handle it.
        if (agreement == null || CollectionUtils.isEmpty(agreement.getItems())) {
            Logger.w(TAG, "Agreement is null!!!");
        } else {

            spanText = new SpannableStringBuilder();
            // front part
            spanText.append(agreement.getProtocolContent());
            int start = 0;
            int end = spanText.length();
            int color = context.getResources().getColor(R.color.skin_uc_component_front_protocol_text_color);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the names appended next from inheriting this colour
            // and frontListener.
            spanWithColorAndListener(spanText, start, end, color, frontListener);
            // agreement name
            spanText.append(getAgreementNames(context));
            // add agreement listener
            addColorAndListenerOnAgreementNames(context, spanText, agreement.getItems());
        }

        // The result is null when there is no agreement or it has no items.
        return spanText;
    }

    /**
     * Span name of agreement (not include protocol content) in agreement dialog page text ,
     * the named agreement would has "click and change color" effort.
     *
     * @param context current context, Activity is preferred.
     * @return {@link SpannableStringBuilder}.
     */
    public SpannableStringBuilder spanAgreementIntroductionText(Context context, String appName, int mode) {

        SpannableStringBuilder spanText = null;
        Agreement agreement = getAgreement(context);
        if (agreement != null) {

            List<AgreementDetail> agreementDetails = agreement.getItems();
            if (!CollectionUtils.isEmpty(agreementDetails)) {
                StringBuilder sbAgreements = new StringBuilder();
                spanAgreementNames(context, sbAgreements, agreementDetails);

                // modify introduction text
                int rid = R.string.uc_component_agreement_introduction_new;
                // Any other mode keeps the FIRST text set just above.
                if (mode == AGREEMENT_MODE_FIRST) {
                    rid = R.string.uc_component_agreement_introduction_new;
                } else if (mode == AGREEMENT_MODE_REGISTER) {
                    rid = R.string.uc_component_agreement_introduction_new_regitser;
                } else if (mode == AGREEMENT_MODE_UPDATE) {
                    rid = R.string.uc_component_agreement_introduction_new_update;
                }

                spanText = new SpannableStringBuilder();
                // The format takes appName first and the joined names second.
                spanText.append(String.format(context.getResources().getString(rid), appName, sbAgreements.toString()));
                int start = 0;
                int end = spanText.length();
                int color = context.getResources().getColor(R.color.skin_uc_component_front_protocol_text_color);
                // The whole text gets the base colour with no click handler. Name spans are set
                // afterwards over their own ranges.
                spanWithColorAndListener(spanText, start, end, color, null);
                // add agreement listener
                addColorAndListenerOnAgreementNames(context, spanText, agreementDetails);
            }
        }

        return spanText;
    }

    /**
     * span the names of agreement
     *
     * @param context             current context, Activity is preferred.
     * @param sb                  the String Builder
     * @param agreementDetailList the list of agreement details
     */
    private void spanAgreementNames(final Context context, final StringBuilder sb, final List<AgreementDetail> agreementDetailList) {
        // Null or empty names are skipped with a warning.
        int count = agreementDetailList.size();
        String comma = context.getResources().getString(R.string.uc_component_comma);
        for (int i = 0; i < count; i++) {
            AgreementDetail agreementDetail = agreementDetailList.get(i);
            if (agreementDetail == null || TextUtils.isEmpty(agreementDetail.getAgName())) {
                Logger.w(TAG, "该条协议数据为空！");
            } else {
                // A separator is appended before every name except the first one written.
                if (sb.length() > 0) {
                    sb.append(comma);
                }
                sb.append(agreementDetail.getAgName());
            }
        }
    }


    /**
     * add color and listener on the text of agreement names
     *
     * @param context          current context, Activity is preferred.
     * @param spanText         the span text
     * @param agreementDetails agreement details
     */
    private void addColorAndListenerOnAgreementNames(final Context context, final SpannableStringBuilder spanText, List<AgreementDetail> agreementDetails) {
        // Each name is searched from the end of the previous match, so repeated names map to
        // successive occurrences. Example: in "Terms, Privacy", "Terms" spans 0 to 5, and the
        // search for "Privacy" starts at 5 and finds 7 to 14.
        int fromIndex = 0;
        String text = spanText.toString();

        for (final AgreementDetail agreementDetail : agreementDetails) {

            // span agreement details
            if (agreementDetail == null || TextUtils.isEmpty(agreementDetail.getAgName())) {
                Logger.w(TAG, "该条协议数据为空！");
                continue;
            }

            String agName = agreementDetail.getAgName();

            // The search covers the whole text, including any front part, so a name that also
            // appears earlier there matches at that first position.
            int start = text.indexOf(agName, fromIndex);
            int end = start + agName.length();
            fromIndex = end;

            if (start >= 0) {
                int color = context.getResources().getColor(R.color.skin_uc_component_protocol_text_color);
                spanWithColorAndListener(spanText, start, end, color, new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {

                        // Clicks rejected by ClickUtils.isAllowClickShort do nothing.
                        if (!ClickUtils.isAllowClickShort()) {
                            return;
                        }

                        String url = agreementDetail.getAgContentUrl();
                        // Falls back to the hyperlink when no content URL is set.
                        if (TextUtils.isEmpty(url)) {
                            Logger.w(TAG, "getAgContentUrl，协议信息有误！！！");
                            url = agreementDetail.getHyperlink();
                        }

                        // Navigation failures are logged and swallowed, so a bad URL never escapes
                        // the click handler.
                        try {
                            AppFactory.instance().getIApfPage().goPage(v.getContext(), url);
                        } catch (Exception e) {
                            Logger.w(TAG, "协议信息有误！！！" + e.getMessage());
                        }
                    }
                });
            }

        }
    }

    /**
     * span agreement text with color and listener.
     *
     * @param spanText The span text.
     * @param start    Index of start.
     * @param end      Index of end.
     * @param color    Text color.
     * @param listener Click listener, may be null.
     */
    private void spanWithColorAndListener(final SpannableStringBuilder spanText, final int start, final int end, final int color, View.OnClickListener listener) {
        // A null listener gives a colour-only span.
        if (listener != null) {
            spanText.setSpan(new CustomClickableSpan(listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // Exclusive on both edges, so text inserted at either boundary is not covered by the span.
        spanText.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Get app language.
     *
     * @return String, app languages. For example, "zh-CN" or "en-US".
     */
    private String getAppLanguage() {
        // The same value is used to pick the agreement entry everywhere in this class.
        return ClientResourceUtils.getAppMafAcceptLanguage();
    }

    /**
     * get the names of agreement
     *
     * @param context current context, Activity is preferred.
     * @return the agreement names
     */
    public String getAgreementNames(Context context) {
        Agreement agreement = getAgreement(context);
        // Returns an empty string when there is no cached agreement for the current language.
        if (agreement == null) {
            return "";
        }
        List<AgreementDetail> agreementDetails = agreement.getItems();
        // 名字拼接
        StringBuilder sb = new StringBuilder();

        // Exactly two names are joined with the "and" string, e.g. "A" + and + "B". Other counts
        // are comma-joined, e.g. "A,B,C" using the comma resource.
        if (agreementDetails.size() == 2) {
            sb.append(agreementDetails.get(0).getAgName())
                .append(context.getResources().getString(R.string.uc_component_agreement_and))
                .append(agreementDetails.get(1).getAgName());
        } else {
            spanAgreementNames(context, sb, agreementDetails);
        }
        return sb.toString();
    }
}
