/*
 * Helpers for official-account screens. A shared image listener changes the scale type by load
 * state, and other helpers shorten text and display pictures. Rx observables collect or subscribe
 * to an account, or undo either, by type, running on the network scheduler and delivering on the
 * main thread. On a ResourceException they call onError with the server's display message, or with
 * a fallback message from getResultMessage. A helper builds confirmation dialogs.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.sdp.im.common.executor.ImComExecutor;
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

/**
 * 公众帐号界面工具类
 */
public class OfficialAccountUtils {

    /**
     * Shared by every displayPictureImage call. Placeholder and failure images stay FIT_CENTER,
     * while a loaded bitmap fills the view with CENTER_CROP. Views that are not ImageViews are
     * left untouched.
     */
    static ImageLoadingListener loadingListener = new ImageLoadingListener() {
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

        // Cancellation and progress need no scale change, so these callbacks are empty.
        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        @Override
        public void onLoadingProgress(long current, long total) {

        }

    };

    /**
     * 超过10个字符的文本截断并加省略号
     */
    public static String truncateText(String input) {
        String result = null;

        // Null input returns null rather than an empty string.
        if (input == null) {
            return result;
        }

        // Counts UTF-16 chars. A 12-char input "abcdefghijkl" becomes "abcdefghij..." (13 chars),
        // while an input of exactly 10 chars is returned unchanged.
        if (input.length() > 10) {
            result = input.substring(0, 10);
            result += "...";
        } else {
            result = input;
        }

        return result;
    }

    /**
     * 显示图片
     */
    public static void displayPictureImage(IPictureFile pictureFile, ImageView imageView, int defSize) {
        String localUrl = "";
        // A null pictureFile leaves the URL empty, yet the load is still issued below rather than
        // returning early.
        if (pictureFile != null) {
            localUrl = MessageUtils.getImageUrlFromPic(pictureFile, defSize);
        } else {
            Logger.e(OfficialAccountUtils.class.getSimpleName(), "PictureFile is null");
        }

        // Passes the shared listener, so the scale type changes as the load starts, fails or
        // completes.
        ChatImageLoader.displayImage(imageView, localUrl,
                IMGlobalVariable.chatDisplayOptions, loadingListener, null);
    }

    /**
     * 收藏或订阅
     */
    public static Observable<OfficialAccountDetail> subscribeOrCollect(final long id, final String type) {
        // The blocking call happens at subscription time. "ENT" collects the account and "SUB"
        // subscribes to it.
        return Observable.create(new Observable.OnSubscribe<OfficialAccountDetail>() {
            @Override
            public void call(Subscriber<? super OfficialAccountDetail> subscriber) {
                try {

                    switch (type) {
                        case "ENT":
                            subscriber.onNext(MyOfficialAccounts.INSTANCE.collectOfficialAccount(id));
                            break;
                        case "SUB":
                            subscriber.onNext(MyOfficialAccounts.INSTANCE.subscribeOfficialAccount(id));
                            break;
                        // Any other type emits nothing and simply completes, so the subscriber
                        // gets onCompleted without any onNext.
                        default:
                            break;
                    }
                    subscriber.onCompleted();
                } catch (ResourceException ex) {
                    // Prefers the message derived from the exception and uses a generic text only
                    // when that is empty.
                    String result = ExceptionUtils.getDisplayMessage(IMGlobalVariable.getContext(), ex);
                    if (TextUtils.isEmpty(result)) {
                        // Because isFailed is false, getResultMessage picks the collect or
                        // subscribe failure text for this type.
                        result = getResultMessage(true, type, false);
                    }
                    // A plain Throwable carries the text to show, so subscribers read it through
                    // getMessage().
                    subscriber.onError(new Throwable(result));
                    Logger.e(OfficialAccountUtils.class, "subscribePsp exception");
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
           .observeOn(AndroidSchedulers.mainThread());
    }

    //取消订阅或者收藏
    public static Observable<OfficialAccountDetail> unsubscribeOrCancelCollect(final long id, final String type) {
        // Mirrors subscribeOrCollect: "ENT" cancels the collection and "SUB" unsubscribes, and
        // unknown types just complete.
        return Observable.create(new Observable.OnSubscribe<OfficialAccountDetail>() {
            @Override
            public void call(Subscriber<? super OfficialAccountDetail> subscriber) {
                try {
                    switch (type) {
                        case "ENT":
                            subscriber.onNext(MyOfficialAccounts.INSTANCE.cancelCollectOfficialAccount(id));
                            break;
                        case "SUB":
                            subscriber.onNext(MyOfficialAccounts.INSTANCE.unsubscribeOfficialAccount(id));
                            break;
                        default:
                            break;
                    }
                    subscriber.onCompleted();
                } catch (ResourceException ex) {
                    String result = ExceptionUtils.getDisplayMessage(IMGlobalVariable.getContext(), ex);
                    if (TextUtils.isEmpty(result)) {
                        // isSubscribe is false here, so the uncollect or unsubscribe failure text
                        // is chosen.
                        result = getResultMessage(false, type, false);
                    }
                    subscriber.onError(new Throwable(result));
                    Logger.e(OfficialAccountUtils.class, "unSubscribePsp exception");
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
           .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获得提示信息
     * @param isFailed 为true时返回成功提示，否则返回失败提示
     */
    public static String getResultMessage(boolean isSubscribe, String type, boolean isFailed) {
        // isFailed true selects the success strings and false selects the failure strings, as the
        // javadoc says. For example, (true, "ENT", false) returns the collect-failed string.
        String result;

        if (isSubscribe) {
            switch (type) {
                case "ENT":
                    if (isFailed) {
                        result = IMGlobalVariable.getContext().getString(R.string.im_psp_collect_success);
                    } else {
                        result = IMGlobalVariable.getContext().getString(R.string.im_psp_psp_collect_failed);
                    }
                    break;
                case "SUB":
                    if (isFailed) {
                        result = IMGlobalVariable.getContext().getString(R.string.im_psp_sub_success);
                    } else {
                        result = IMGlobalVariable.getContext().getString(R.string.im_psp_psp_sub_failed);
                    }
                    break;
                // Any type other than "ENT" falls back to the subscription strings.
                default:
                    if (isFailed) {
                        result = IMGlobalVariable.getContext().getString(R.string.im_psp_sub_success);
                    } else {
                        result = IMGlobalVariable.getContext().getString(R.string.im_psp_psp_sub_failed);
                    }
                    break;
            }
        } else {
            switch (type) {
                case "ENT":
                    if (isFailed) {
                        result = IMGlobalVariable.getContext().getString(R.string.im_psp_result_uncollect_ok);
                    } else {
                        result = IMGlobalVariable.getContext().getString(R.string.im_psp_uncollect_failed);
                    }
                    break;
                case "SUB":
                    if (isFailed) {
                        result = IMGlobalVariable.getContext().getString(R.string.im_psp_result_unsubscribe_ok);
                    } else {
                        result = IMGlobalVariable.getContext().getString(R.string.im_psp_unsubscribe_failed);
                    }
                    break;
                // Unknown types fall back to the unsubscribe strings, as in the subscribe branch.
                default:
                    if (isFailed) {
                        result = IMGlobalVariable.getContext().getString(R.string.im_psp_result_unsubscribe_ok);
                    } else {
                        result = IMGlobalVariable.getContext().getString(R.string.im_psp_unsubscribe_failed);
                    }
                    break;
            }
        }

        return result;
    }

    /**
     * 创建提示对话框
     */
    public static MaterialDialog createMaterialDialog(Context context, int title, String content,
                                                      MaterialDialog.ButtonCallback callback,
                                                      int negativeText, int positiveText) {
        // Title and button labels are string resource ids, while content is literal text. The
        // dialog is built but not shown.
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .callback(callback)
                .negativeText(negativeText)
                .positiveText(positiveText)
                .build();
    }
}
