/*
 * Screens a group title or message content for sensitive words through CensorFilter and turns the
 * verdict into a BaseCensorResult subclass. Both public methods first call
 * isCensorModuleAvailable. If the component is absent, they return a stream that emits one
 * CensorNotConfig and completes. Otherwise they build a pipeline: the CensorFilter observable,
 * moved onto the IM network scheduler, with any error turned into a null bean and then into
 * CensorNotConfig. The title path picks the result class from the bean's title mode, and the
 * content path picks it from its word mode.
 */
package nd.sdp.android.im.sdk.censor;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.censorsdk.CensorFilter;
import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.android.censorsdk.common.CensorSdkConfig;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.censor.result.BaseCensorResult;
import nd.sdp.android.im.sdk.censor.result.CensorNotConfig;
import nd.sdp.android.im.sdk.censor.result.CensorWithNotify;
import nd.sdp.android.im.sdk.censor.result.CensorWithReplace;
import nd.sdp.android.im.sdk.censor.result.CensorWithoutNotify;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Shared as one eagerly created instance; the constructor is private, so getInstance returns the
 * only object.
 */
public class WordCensorSDK {
    /**
     * Passed as the second argument of getCensorWordObservable for both titles and content,
     * whatever scene the caller gives.
     */
    private final String groupScene = "IM_GROUP";
    private final String errorTag = "Error";//审核失败
    /**
     * Checked by isCensorModuleAvailable; being a non-empty constant, it makes the emptiness guard
     * there pass on every call.
     */
    private final String censorComponentName = "com.nd.sdp.sensitivewordfilter.sensitivewordfilter";

    private static WordCensorSDK instance = new WordCensorSDK();

    public static WordCensorSDK getInstance() {
        return instance;
    }

    private WordCensorSDK() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Returns a stream of one result for the given title; the caller's scene goes in as the fourth
     * CensorFilter argument, beside the fixed group scene.
     */
    public Observable<BaseCensorResult> censorTitle(final String title, String scene) {
        Log.e("censor", "censorTitle:" + title);
        if (!isCensorModuleAvailable()) {//审核模块不存在
            // Emits exactly one CensorNotConfig and completes, so callers handle the same stream
            // shape whether or not the censor module exists.
            return Observable.create(new Observable.OnSubscribe<BaseCensorResult>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super BaseCensorResult> subscriber) {
                    subscriber.onNext(new CensorNotConfig());
                    subscriber.onCompleted();
                }
            });
        } else {
            // Arguments are the text, the fixed group scene, 1, the caller's scene and an empty
            // string; the result is observed on the network scheduler before mapping.
            Observable<BaseCensorResult> censorObservable = CensorFilter.getInstance(AppFactory.instance().getIApfApplication()
                    .getApplicationContext())
                    .getCensorWordObservable(title,
                            groupScene,
                            1,
                            scene,
                            "")
                    .observeOn(ImComExecutor.getInstance().getNetScheduler())
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends SensitiveWordBean>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Observable<? extends SensitiveWordBean> call(Throwable throwable) {
                            // Replaces any upstream error with a single null item, so subscribers
                            // get no onError; for example, a failed request reaches the map below
                            // as null and comes out as CensorNotConfig.
                            return Observable.just(null);
                        }
                    })
                    .map(new Func1<SensitiveWordBean, BaseCensorResult>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public BaseCensorResult call(SensitiveWordBean sensitiveWordBean) {
                            // Stays null when the title mode matches none of the known constants,
                            // so the stream then emits null and subscribers must expect it.
                            BaseCensorResult censorResult = null;
                            if (sensitiveWordBean == null) {
                                Logger.w("WordCensorSDK", "pSensitiveWordBean == null");
                                censorResult = new CensorNotConfig();
                            } else {
                                // Only the title mode decides the result class here; censorContent
                                // reads the word mode instead.
                                String result = sensitiveWordBean.getTitleMode();
                                Logger.w("WordCensorSDK", "result:" + result);

                                // Each comparison calls equalsIgnoreCase on the constant, so a
                                // null mode does not throw and falls through to the final else.
                                if (CensorSdkConfig.FORBID_PROMPT.equalsIgnoreCase(result)) {
                                    if (sensitiveWordBean.isContainSensitive()) {
                                        //审核不通过
                                        censorResult = new CensorWithNotify(true, title);
                                    } else {
                                        //审核通过
                                        censorResult = new CensorWithNotify(false, title);
                                    }
                                } else if (CensorSdkConfig.REPLACE.equalsIgnoreCase(result)) {
                                    //替换
                                    if (sensitiveWordBean.isContainSensitive()) {
                                        //审核不通过
                                        String replaceStr = title;
                                        censorResult = new CensorWithReplace(true, title, replaceStr);
                                    } else {
                                        //审核通过
                                        censorResult = new CensorWithReplace(false, title, title);
                                    }
                                } else if (CensorSdkConfig.FORBID_UNPROMPT.equalsIgnoreCase(result)
                                        || CensorSdkConfig.NONE.equalsIgnoreCase(result)) {
                                    // FORBID_UNPROMPT and NONE share this branch; both yield
                                    // CensorWithoutNotify, flagged by whether the bean reports
                                    // sensitive words.
                                    if (sensitiveWordBean.isContainSensitive()) {
                                        //审核不通过
                                        censorResult = new CensorWithoutNotify(true, title);
                                    } else {
                                        //审核通过
                                        censorResult = new CensorWithoutNotify(false, title);
                                    }
                                } else {
                                    // Reached for a null or unrecognised title mode; censorResult
                                    // is left null.
                                    Logger.w("WordCensorSDK", "CensorResult result null");
                                }
                            }
                            return censorResult;
                        }
                    });
            return censorObservable;
        }
    }

    /**
     * Same flow as censorTitle, but for message content and with a simpler mode mapping in the map
     * step.
     */
    public Observable<BaseCensorResult> censorContent(final String content, String scene) {
        Log.e("censor", "censorContent:" + content);
        if (!isCensorModuleAvailable()) {//审核模块不存在
            return Observable.create(new Observable.OnSubscribe<BaseCensorResult>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super BaseCensorResult> subscriber) {
                    subscriber.onNext(new CensorNotConfig());
                    subscriber.onCompleted();
                }
            });
        } else {
            Observable<BaseCensorResult> censorObservable = CensorFilter.getInstance(AppFactory.instance().getIApfApplication()
                    .getApplicationContext())
                    .getCensorWordObservable(content,
                            groupScene,
                            1,
                            scene,
                            "")
                    .observeOn(ImComExecutor.getInstance().getNetScheduler())
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends SensitiveWordBean>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Observable<? extends SensitiveWordBean> call(Throwable throwable) {
                            return Observable.just(null);
                        }
                    })
                    .map(new Func1<SensitiveWordBean, BaseCensorResult>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public BaseCensorResult call(SensitiveWordBean sensitiveWordBean) {
                            // Unlike the title path, every non-null bean is mapped: FORBID_PROMPT
                            // gives CensorWithNotify, and any other mode (including null,
                            // FORBID_UNPROMPT or NONE) gives CensorWithReplace, so this path never
                            // emits null.
                            BaseCensorResult censorResult;
                            if (sensitiveWordBean == null) {
                                Logger.w("WordCensorSDK", "pSensitiveWordBean == null");
                                censorResult = new CensorNotConfig();
                            } else {
                                String result = sensitiveWordBean.getWordMode();
                                Logger.w("WordCensorSDK", "result:" + result);
                                if (CensorSdkConfig.FORBID_PROMPT.equalsIgnoreCase(result)) {
                                    if (sensitiveWordBean.isContainSensitive()) {
                                        //审核不通过
                                        censorResult = new CensorWithNotify(true, content);
                                    } else {
                                        //审核通过
                                        censorResult = new CensorWithNotify(false, content);
                                    }
                                } else {
                                    //替换
                                    if (sensitiveWordBean.isContainSensitive()) {
                                        //审核不通过
                                        String replaceStr = content;
                                        censorResult = new CensorWithReplace(true, content, replaceStr);
                                    } else {
                                        //审核通过
                                        censorResult = new CensorWithReplace(false, content, content);
                                    }
                                }
                            }
                            return censorResult;
                        }
                    });
            return censorObservable;
        }
    }

    /**
     * Asks the app factory whether the censor component is installed; both censor methods use this
     * to choose between the CensorNotConfig stream and a real censor request.
     */
    public boolean isCensorModuleAvailable() {
        boolean censorComponentExist = false;
        if (!TextUtils.isEmpty(censorComponentName)) {
            censorComponentExist = AppFactory.instance().getIApfComponent().componentExist(censorComponentName, false);
        }
        return censorComponentExist;
    }
}
