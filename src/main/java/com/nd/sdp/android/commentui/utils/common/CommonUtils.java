/*
 * Shared helpers for the comment UI: avatar loading with a click that opens a user page, user-name
 * display that updates asynchronously, compact count formatting, component and theme checks, and
 * toasts posted to the UI thread. The VIP name path first shows a cached or given name. It then
 * subscribes on an IO thread to getUserInfoObservableAndVip and applies each emitted name on the
 * main thread, using the view's plain tag to drop results meant for a recycled view.
 */
package com.nd.sdp.android.commentui.utils.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.utils.comment.CommentActivityUtils;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.tumblr.remember.Remember;

import java.lang.ref.WeakReference;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.SocialCommonToastUtil;
import utils.UserInfoDisplayManager;

/**
 * 通用工具类
 */

public class CommonUtils {

    /**
     * View tag key under which the nickname text currently shown is stored, alongside the plain
     * uid tag.
     */
    public static final int TAG_KEY_NICK_NAME = R.id.comment_async_name_loader_nick;


    public static void avatarLoader(@NonNull final Context context, long uid, ImageView ivAvatar) {
        NDAvatarLoader.with(context)
                .uid(uid)
                .clickListener(new NDAvatarDisplay.OnAvatarClickListener() {
                    @Override
                    public void onAvatarClick(View v, String uid, UrlFactory urlFactory) {
                        // The loader reports the uid as a string, so it is parsed back to a Long
                        // before the page is opened.
                        CommentActivityUtils.onAvatarClickGoPage(context, Long.valueOf(uid));
                    }
                })
                .into(ivAvatar);
    }

    /**
     * Falls back to the uid as text when no display name is given, e.g. uid 42 with "" gives "42".
     */
    public static String getDefaultDisplay(long uid, String display) {
        if (TextUtils.isEmpty(display)) {
            display = String.valueOf(uid);
        }
        return display;
    }

    /**
     * 原来的UC显示没有vip
     */
    public static void userNameShowDealWith(TextView tvNmae, long uid, String display, boolean showVip) {
        if (showVip) {
            userNameShowDealWithAndVip(tvNmae, uid, display);
        } else {
            userNameShowDealWith(tvNmae, uid, display);
        }
    }

    public static void userNameShowDealWith(TextView tvNmae, long uid, String display) {
        // The plain tag is set to the uid string before the display manager receives the view.
        tvNmae.setTag(uid + "");
        UserInfoDisplayManager.getInstance().displayUserName(tvNmae, uid, display);
    }

    public static void userNameShowDealWithAndVip(TextView tvNmae, long uid, String display) {
        // The subscriber later compares against this uid string, so it has to be set before the
        // tag is captured below.
        tvNmae.setTag(uid + "");

        // A memory-cached user gives an immediate display name; otherwise the passed display text
        // is shown until the async lookup answers.
        User userMemoryCache = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
        if (userMemoryCache != null) {
            String ucName = UserHelper.getUserDisplayName(userMemoryCache);
            tvNmae.setText(ucName);
            tvNmae.setTag(TAG_KEY_NICK_NAME, ucName);
        } else {
            tvNmae.setText(display);
            tvNmae.setTag(TAG_KEY_NICK_NAME, display);
        }
        // A weak reference lets the view be collected if it goes away before the lookup returns.
        final WeakReference<TextView> wrTextView = new WeakReference<TextView>(tvNmae);


        final Object tag = tvNmae.getTag();
        getUserInfoObservableAndVip(uid, tvNmae)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object strObj) {
                        TextView textView = wrTextView.get();
                        if (textView == null) {
                            return;
                        }
                        //防止item重用了，不是真正需要的ui
                        if (tag == null || (textView.getTag() != null && textView.getTag().equals(tag))) {
                            // SpannableString is itself a CharSequence, so it is tested first; the
                            // styled business name replaces the text but leaves the nickname tag
                            // holding the plain name.
                            if (strObj instanceof SpannableString) {
                                textView.setText((SpannableString) strObj);
                            } else if (strObj instanceof CharSequence) {
                                //非空字符串
                                textView.setText((CharSequence) strObj);
                                textView.setTag(TAG_KEY_NICK_NAME, strObj);
                            }
                        }
                    }
                });
    }

    /**
     * With a memory-cached user, emits the display name and then the styled business name.
     * Otherwise it emits null first, which the subscriber above ignores, then fetches the user
     * synchronously and emits both names. A DaoException from the fetch ends the stream with
     * onError; the subscriber above does nothing with it, so the initially set text stays.
     */
    public static Observable<Object> getUserInfoObservableAndVip(final long uid, final TextView tvName) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                User userMemory = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
                if (userMemory != null) {
                    String name = UserHelper.getUserDisplayName(userMemory);
                    subscriber.onNext(name);
                    subscriber.onNext(getBusinessNameById(uid, name, tvName));
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(null);
                    try {
                        User user = UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);
                        String nameNew = UserHelper.getUserDisplayName(user);
                        subscriber.onNext(nameNew);
                        subscriber.onNext(getBusinessNameById(uid, nameNew, tvName));
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    private static SpannableString getBusinessNameById(long uid, String ucNickName, TextView tvName) {
        return getBusinessName(tvName, ucNickName + BusinessNickNameHelper.getBusinessNickName(uid + ""));
    }

    private static SpannableString getBusinessName(@NonNull TextView tvName, String nickName) {
        int mRightPadding = tvName.getContext().getResources().getDimensionPixelSize(R.dimen.comment_vip_margin);
        // The business suffix is drawn at 80% of the view's text size, rounded, e.g. 40 px text
        // gives 32 px.
        int size = Math.round(0.8f * tvName.getTextSize());
        return BusinessNickNameHelper.getBusinessNickNameSpannableString(tvName.getContext(), nickName, mRightPadding, size);
    }


    /**
     * 评论/回复、分享、点赞统计number显示的格式: 根据国际化区分中文/英文
     *
     * @return 有单位格式
     */
    public static String getCmtCountString(long count) {
        // Counts up to 9999 are printed as is. Larger counts are integer-divided, by 10000 for
        // Chinese and by 1000 otherwise, e.g. 12345 gives 1 or 12 in the matching format string.
        // An app language of "default" defers to the device locale.
        String countString;
        if (count > 9999) {
            String finalLang = AppFactory.instance().getAppLanguageType();
            if ("default".equalsIgnoreCase(finalLang)) {
                finalLang = Locale.getDefault().getLanguage();
            }

            if (!TextUtils.isEmpty(finalLang) && finalLang.contains("zh")) {
                long newSize = (count / 10000);
                countString = AppFactory.instance().getApplicationContext().getString(R.string.comment_cmt_count_format_zh, newSize);
            } else {
                long newSize = (count / 1000);
                countString = AppFactory.instance().getApplicationContext().getString(R.string.comment_cmt_count_format_default, newSize);
            }
        } else {
            countString = Long.toString(count);
        }
        return countString;
    }


    /**
     * 是否注册了component url
     */
    public static boolean isCmpRegister(String name) {
        // True only for a non-empty name that AppFactory resolves to a component.
        return !TextUtils.isEmpty(name) && AppFactory.instance().getComponent(name) != null;
    }

    /**
     * 改变主题
     */
    public static void changeStyle(@NonNull Context context, boolean isChange) {
        // When requested, Remember is initialised with the application package name before the
        // font style is applied onto the context's theme, replacing existing attribute values.
        if (isChange) {
            Remember.init(context.getApplicationContext(), context.getApplicationContext().getPackageName());
            context.getTheme().applyStyle(FontPref.getFontStyle(), true);
        }
    }


    /**
     * 在子线程中执行Toast方法
     */
    public static void childThreadToastTips(final Context context, final int stringId) {
        // The toast is posted through the Activity unwrapped from the context, so the caller may
        // be on any thread. The string id is resolved on the UI thread.
        StyleUtils.contextThemeWrapperToActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SocialCommonToastUtil.display(context, context.getResources().getString(stringId));
            }
        });

    }

    /**
     * 在子线程中执行Toast方法
     */
    public static void childThreadToastTips(final Context context, final String msg) {
        StyleUtils.contextThemeWrapperToActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SocialCommonToastUtil.display(context, msg);
            }
        });
    }

}
