/*
 * Rewards for microblogs are offered only when the "weibo_reward_enable" setting is on and the
 * reward component is installed. doReward opens that component's reward panel with the microblog's
 * author, id and a summary in a cmp URL. getMicIdFromRewardResult reads the rewarded microblog id
 * back from the result Intent. The caller then passes that microblog to addCurUserToRewardList,
 * which records the reward locally so getRewardText shows it. Microblogs read from the server get
 * their "awarded" flag from getRewardInfo, directly or through getRewardPersonAsync.
 */
package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微博打赏：打开打赏组件（com.nd.social.playingreward）的打赏面板，记录本地打赏结果，给出
 * "n 人打赏" 的文字。组件配置 "weibo_reward_enable" 打开且打赏组件存在时才提供。
 */
public enum RewardManager {
    INSTANCE;

    /**
     * The component id serves two purposes: isRewardSupported looks the component up by it, and
     * doReward uses it as the host of the cmp URL.
     */
    private static final String REWARD_COMPONENT_ID = "com.nd.social.playingreward";
    private static final String EXTRA_REWARD_ID = "reward_id";

    /**
     * This flag is false until initRewardWithConfig runs, so rewards stay off if no config is ever
     * given.
     */
    private boolean mRewardEnable;

    public void initRewardWithConfig(IConfigBean configBean) {
        // A null config bean, or one without the property, turns rewards off.
        mRewardEnable = configBean != null && configBean.getPropertyBool("weibo_reward_enable", false);
    }

    public boolean isRewardSupported() {
        // Both conditions must hold, and the component lookup is repeated on every call rather
        // than cached.
        return mRewardEnable && AppFactory.instance().getComponent(REWARD_COMPONENT_ID) != null;
    }

    /** 打开打赏面板，结果以 requestCode 回到 activity（其中 "reward_id" 是微博 id） */
    public void doReward(final Activity activity, MicroblogInfoExt microblog, final int requestCode) {
        // Without an activity there is nowhere to return the result, so nothing opens.
        if (activity == null || microblog == null) {
            return;
        }
        String summary = microblog.getContent() == null ? "" : microblog.getContent();
        // The summary keeps at most 50 chars. A 120-char post sends its first 50, a 30-char post
        // is sent whole, and null content sends "".
        if (summary.length() > 50) {
            summary = summary.substring(0, 50);
        }
        // Only the user name and summary are URL-encoded, since they are free text. The uid and
        // microblog id are put in as they are.
        String url = "cmp://" + REWARD_COMPONENT_ID + "/rewardPanel?reward_biz_type=MICROBLOG"
                + "&reward_recv_user_id=" + microblog.getUid()
                + "&reward_recv_user_name=" + Uri.encode(microblog.getmDisplayName())
                + "&" + EXTRA_REWARD_ID + "=" + microblog.getId()
                + "&reward_summary=" + Uri.encode(summary);
        // The listener supplies the activity and requestCode that goPageForResult needs to deliver
        // the panel's result.
        AppFactory.instance().goPageForResult(new PageUri(url), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return activity;
            }

            @Override
            public int getRequestCode() {
                return requestCode;
            }
        });
    }

    /** 打赏面板返回的结果中打赏的微博 id */
    public String getMicIdFromRewardResult(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_REWARD_ID);
    }

    /** 当前用户打赏后，把他加到该微博的打赏人中 */
    public void addCurUserToRewardList(MicroblogInfoExt microblog) {
        if (microblog == null) {
            return;
        }
        // A microblog with no reward info gets a new one bound to its id, so the reward can be
        // shown at once.
        MicroblogInfoExt.RewardInfo info = microblog.getRewardInfo();
        if (info == null) {
            info = new MicroblogInfoExt.RewardInfo();
            info.setObjectId(microblog.getId());
            microblog.setRewardInfo(info);
        }
        String uid = String.valueOf(WeiboConfig.getCurrentUid());
        // Missing lists are replaced by empty ones and stored back below.
        List<String> ids = info.getPersonIds() == null ? new ArrayList<String>() : info.getPersonIds();
        List<String> names = info.getPersons() == null ? new ArrayList<String>() : info.getPersons();
        // The user is added only if absent, and always at the front, so the id and name lists grow
        // together. A repeat reward adds no duplicate name but still counts as one more time.
        if (!ids.contains(uid)) {
            ids.add(0, uid);
            names.add(0, WeiboConfig.getCurrentUserName());
        }
        info.setPersonIds(ids);
        info.setPersons(names);
        // The count rises on every call, even for a user already listed: 3 rewards from 2 people
        // gives times 4 after the same user rewards again.
        info.setTimes(info.getTimes() + 1);
        info.setAwarded(true);
    }

    /** 微博的打赏文字：打赏人的名字和次数 */
    public static String getRewardText(Context context, MicroblogInfoExt microblog) {
        MicroblogInfoExt.RewardInfo info = microblog == null ? null : microblog.getRewardInfo();
        // If there is no info, or no names, the text is empty rather than "0 people".
        if (info == null || info.getPersons() == null || info.getPersons().isEmpty()) {
            return "";
        }
        StringBuilder names = new StringBuilder();
        // The names are joined in list order, so ["A", "B"] becomes "A, B", with the newest
        // rewarder first.
        for (String name : info.getPersons()) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(name);
        }
        // The formatted string takes the joined names and the reward count, which can exceed the
        // number of names.
        return context.getString(R.string.weibo_reward_text, names.toString(), info.getTimes());
    }

    /**
     * 各微博的打赏信息随微博一起读到（rewardInfo）；这里标出当前用户是否打赏过
     */
    public static void getRewardInfo(List<MicroblogInfoExt> list) {
        if (list == null) {
            return;
        }
        // The current uid is turned into text because the person ids are strings.
        String uid = String.valueOf(WeiboConfig.getCurrentUid());
        for (MicroblogInfoExt info : list) {
            MicroblogInfoExt.RewardInfo rewardInfo = info.getRewardInfo();
            if (rewardInfo != null) {
                // The object id is reset to the microblog's own id. The awarded flag is recomputed
                // from the ids, so a user missing from the list is marked not awarded.
                rewardInfo.setObjectId(info.getId());
                rewardInfo.setAwarded(rewardInfo.getPersonIds() != null && rewardInfo.getPersonIds().contains(uid));
            }
        }
    }

    /** 在 io 线程读取打赏信息，主线程交回列表 */
    public static void getRewardPersonAsync(final List<MicroblogInfoExt> list, SingleSubscriber<List<MicroblogInfoExt>> subscriber) {
        // getRewardInfo changes the microblogs in place on an io thread. The same list, or null if
        // it was null, is then delivered to the subscriber on the main thread.
        Single.create(new Single.OnSubscribe<List<MicroblogInfoExt>>() {
            @Override
            public void call(SingleSubscriber<? super List<MicroblogInfoExt>> singleSubscriber) {
                getRewardInfo(list);
                singleSubscriber.onSuccess(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
