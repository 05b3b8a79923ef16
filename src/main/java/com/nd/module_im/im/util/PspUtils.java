/*
 * Helpers for official-account screens: name shortening, image display, subscribe and collect
 * requests, result messages, a confirm dialog and an agent-user check. getSubObservable and
 * getUnSubObservable pick a MyOfficialAccounts call from a "SUB" or "ENT" type string, run it on
 * the network scheduler and deliver the result on the main thread. On a ResourceException they
 * emit an error whose text comes from ExceptionUtils, or from getSubToast when that text is empty.
 * getSubToast maps the same type strings and an outcome to localized texts. setImage uses one
 * static listener that adjusts the ImageView scale type as loading progresses.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.coresdk.agent.AgentUser;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.file.IPictureFile;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PspUtils {
    public PspUtils() {
        boolean z = false;
        if (z) {
            Hack.class.toString();
        }
    }

    /**
     * A name longer than 10 characters keeps its first 10 and gains "...": "abcdefghijkl" becomes
     * "abcdefghij...". A name of 10 characters is returned unchanged, and null stays null.
     */
    public static String getProperName(String name) {
        String res = null;
        if (name == null) {
            res = null;
        } else if (name.length() > 10) {
            res = name.substring(0, 10) + "...";
        } else {
            res = name;
        }
        return res;
    }

    /**
     * Shared by every setImage call. It sets FIT_CENTER when loading starts or fails, so whatever
     * the view shows then is scaled to fit whole. Once a bitmap arrives it switches to
     * CENTER_CROP, so the image fills the view and is cropped.
     */
    static ImageLoadingListener mLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (view != null) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (view != null) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (view != null) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }

        @Override
        public void onLoadingProgress(long state, long tp) {

        }
    };

    public static void setImage(IPictureFile picture, ImageView iv, int size) {
        String url = "";
        if (picture != null) {
            url = MessageUtils.getImageUrlFromPic(picture, size);
        } else {
            // A null picture is only logged; displayImage is still called, with an empty URL.
            Logger.e(PspUtils.class.getSimpleName(), "PictureFile is null");
        }
        ChatImageLoader.displayImage(iv, url, IMGlobalVariable.chatDisplayOptions,
                mLoadingListener, null);
    }

    public static Observable<OfficialAccountDetail> getSubObservable(final long pspId, final String type) {
        return Observable.create(new Observable.OnSubscribe<OfficialAccountDetail>() {
            @Override
            public void call(Subscriber<? super OfficialAccountDetail> subscriber) {
                try {
                    // "SUB" subscribes and "ENT" collects. Any other type emits no item and only
                    // completes.
                    switch (type) {
                        case "SUB":
                            subscriber.onNext(MyOfficialAccounts.INSTANCE.subscribeOfficialAccount(pspId));
                            break;
                        case "ENT":
                            subscriber.onNext(MyOfficialAccounts.INSTANCE.collectOfficialAccount(pspId));
                            break;
                    }
                } catch (ResourceException e) {
                    // The display message from ExceptionUtils is preferred. The generic subscribe
                    // or collect failure text from getSubToast is the fallback when that message
                    // is empty.
                    String errorString = ExceptionUtils.getDisplayMessage(IMGlobalVariable.getContext(), e);
                    if (TextUtils.isEmpty(errorString)) {
                        errorString = getSubToast(true, type, false);
                    }
                    // The text is wrapped in a plain Throwable, so subscribers read it through
                    // getMessage rather than from the ResourceException.
                    subscriber.onError(new Throwable(errorString));
                    Logger.e(PspUtils.class, "subscribePsp exception");
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public static Observable<OfficialAccountDetail> getUnSubObservable(final long pspId, final String type) {
        return Observable.create(new Observable.OnSubscribe<OfficialAccountDetail>() {
            @Override
            public void call(Subscriber<? super OfficialAccountDetail> subscriber) {
                try {
                    // Mirrors getSubObservable: "SUB" unsubscribes and "ENT" cancels the
                    // collection. The fallback message uses the unsubscribe texts.
                    switch (type) {
                        case "SUB":
                            subscriber.onNext(MyOfficialAccounts.INSTANCE.unsubscribeOfficialAccount(pspId));
                            break;
                        case "ENT":
                            subscriber.onNext(MyOfficialAccounts.INSTANCE.cancelCollectOfficialAccount(pspId));
                            break;
                    }
                } catch (ResourceException e) {
                    String errorString = ExceptionUtils.getDisplayMessage(IMGlobalVariable.getContext(), e);
                    if (TextUtils.isEmpty(errorString)) {
                        errorString = getSubToast(false, type, false);
                    }
                    subscriber.onError(new Throwable(errorString));
                    Logger.e(PspUtils.class, "unSubscribePsp exception");
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * When subType is true the subscribe texts are used, and when it is false the unsubscribe
     * texts are used. A uiType of "ENT" selects the collect variants, and any other value falls
     * back to the "SUB" texts. Example: getSubToast(false, "ENT", true) returns
     * im_psp_result_uncollect_ok.
     */
    public static String getSubToast(boolean subType, String uiType, boolean isSuccess) {
        String messageStr;
        if (subType) { // subscribe
            switch (uiType) {
                case "SUB":
                    if (isSuccess) {
                        messageStr = IMGlobalVariable.getContext().getString(R.string.im_psp_sub_success);
                    } else {
                        messageStr = IMGlobalVariable.getContext().getString(R.string.im_psp_psp_sub_failed);
                    }
                    break;
                case "ENT":
                    if (isSuccess) {
                        messageStr = IMGlobalVariable.getContext().getString(R.string.im_psp_collect_success);
                    } else {
                        messageStr = IMGlobalVariable.getContext().getString(R.string.im_psp_psp_collect_failed);
                    }
                    break;
                default:
                    if (isSuccess) {
                        messageStr = IMGlobalVariable.getContext().getString(R.string.im_psp_sub_success);
                    } else {
                        messageStr = IMGlobalVariable.getContext().getString(R.string.im_psp_psp_sub_failed);
                    }
                    break;
            }
        } else { // unsubscribe

            switch (uiType) {
                case "SUB":
                    if (isSuccess) {
                        messageStr = IMGlobalVariable.getContext().getString(R.string.im_psp_result_unsubscribe_ok);
                    } else {
                        messageStr = IMGlobalVariable.getContext().getString(R.string.im_psp_unsubscribe_failed);
                    }
                    break;
                case "ENT":
                    if (isSuccess) {
                        messageStr = IMGlobalVariable.getContext().getString(R.string.im_psp_result_uncollect_ok);
                    } else {
                        messageStr = IMGlobalVariable.getContext().getString(R.string.im_psp_uncollect_failed);
                    }
                    break;
                default:
                    if (isSuccess) {
                        messageStr = IMGlobalVariable.getContext().getString(R.string.im_psp_result_unsubscribe_ok);
                    } else {
                        messageStr = IMGlobalVariable.getContext().getString(R.string.im_psp_unsubscribe_failed);
                    }

                    break;
            }
        }
        return messageStr;
    }

    public static MaterialDialog getConfirmDialog(Context context, int titleResId, String content,
                                                  MaterialDialog.ButtonCallback callback, int negativeResId, int confirmResId) {
        // The dialog is built but not shown, so the caller decides when to call show(); button
        // clicks go to the given callback.
        return new MaterialDialog.Builder(context)
                .title(titleResId)
                .content(content)
                .callback(callback)
                .negativeText(negativeResId)
                .positiveText(confirmResId)
                .build();
    }

    /**
     * Valid only when the user is non-null, has a non-empty URL, and AppFactory reports that URL
     * as available. The checks short-circuit in order, so a null user or an empty URL never
     * reaches urlAvailable.
     */
    public static boolean isNotifyAccountValid(AgentUser accountWatch) {
        return accountWatch != null
                && !StringUtils.isEmpty(accountWatch.getUrl())
                && AppFactory.instance().urlAvailable(accountWatch.getUrl());

    }


}
