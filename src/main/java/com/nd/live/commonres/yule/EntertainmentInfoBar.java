/*
 * A LinearLayout bar for a live room that inflates e_live_info_bar and shows the anchor's avatar,
 * name, audience count, follow icon, running time and coin total. setAnchor loads the avatar and
 * shows the raw id until NameCache supplies a name. startDuring runs a one-second Rx interval that
 * increments calSeconds and writes its formatted value to tvDuring on the main thread; stopDuring
 * or stopTimer cancels it. Taps on the follow icon are passed to mEntertainmentInfoBarCB when one
 * is set.
 */
package com.nd.live.commonres.yule;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.smartbaseutils.uc.NameCache;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Desc  : 娱乐场景信息展示条
 */

public class EntertainmentInfoBar extends LinearLayout implements View.OnClickListener {
    /**
     * Receives follow icon taps from onClick; when null, taps are ignored.
     */
    EntertainmentInfoBarCB mEntertainmentInfoBarCB;

    private Context cxt;
    private ImageView ivAnchorAvatar;//主播头像
    private TextView tvAnchorName;//主播名字
    private TextView tvMember;//观众数
    private ImageView ivFollow;//主播关注标记
    private TextView tvDuring;//直播时间
    private TextView tvCoinSum;//主播收益
    private LinearLayout layoutCoin;//收益布局

    private Subscription timeSubscription = null;
    /**
     * Seconds counted by the timer; nothing in this class resets it, so the count keeps growing
     * across stop and start.
     */
    private long calSeconds = 0;

    /**
     * The one- and two-argument constructors both reach the three-argument one, which inflates the
     * layout, so setting cxt again here repeats what it already did.
     */
    public EntertainmentInfoBar(Context context) {
        this(context, null);
        cxt = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EntertainmentInfoBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        cxt = context;
    }

    public EntertainmentInfoBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cxt = context;
        initView(context);
    }

    public void setEntertainmentInfoBarCB(EntertainmentInfoBarCB entertainmentInfoBarCB) {
        this.mEntertainmentInfoBarCB = entertainmentInfoBarCB;
    }

    private void initView(Context context) {
        // Inflated with a null parent and then added with WRAP_CONTENT params, so layout params on
        // the XML root are not applied.
        View core = LayoutInflater.from(context).inflate(R.layout.e_live_info_bar, null);
        addView(core, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ivAnchorAvatar = (ImageView) core.findViewById(R.id.iv_anchor_avatar);
        tvAnchorName = (TextView) core.findViewById(R.id.tv_anchor_name);
        tvMember = (TextView) core.findViewById(R.id.tv_member);
        ivFollow = (ImageView) core.findViewById(R.id.iv_follow);
        tvDuring = (TextView) core.findViewById(R.id.tv_during);
        tvCoinSum = (TextView) core.findViewById(R.id.tv_coin_sum);
        layoutCoin = (LinearLayout) core.findViewById(R.id.layout_coin);

        // Shows the placeholder avatar until setAnchor loads a real one.
        loadUserAvatar("0");//默认给个头像
        ivFollow.setOnClickListener(this);
    }

    public void setLayoutCoinVisibility(int visibility) {
        layoutCoin.setVisibility(visibility);
    }

    /**
     * 设置主播（需传入主播的userId）
     *
     * @param anchor
     */
    public void setAnchor(@NonNull String anchor) {
        loadUserAvatar(anchor);//加载用户头像

        // The raw id is shown first and is replaced once NameCache emits a name; on error the id
        // stays.
        tvAnchorName.setText(anchor);
        NameCache.instance.getUserNameObservable(anchor).subscribe(new Action1<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(String s) {
                tvAnchorName.setText(s);
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * 设置观众数量
     *
     * @param member
     */
    public void setMember(@NonNull String member) {
        // A null or empty string leaves the previous count in place instead of clearing it.
        if (!TextUtils.isEmpty(member)) {
            tvMember.setText(member);
        }
    }

    public void setMemberVisibility(int visibility) {
        tvMember.setVisibility(visibility);
    }

    /**
     * 设置主播关注状态
     *
     * @param isFollow true表示已关注；false表示未关注
     */
    public void setFollow(@NonNull boolean isFollow) {
        ivFollow.setImageResource(isFollow ? R.drawable.live_icon_follow_heart : R.drawable.live_his_data_icon_heart_gray);
    }

    public void setFollowVisibility(@NonNull int visibility) {
        ivFollow.setVisibility(visibility);
    }

    public void setFollowEnabled(boolean enabled) {
        ivFollow.setEnabled(enabled);
    }

    public void setFollowTag(long followStatus) {
        // The long is boxed, so the tag holds a Long.
        ivFollow.setTag(followStatus);
    }

    public Integer getFollowTag() {
        // Parses the tag's string form, so a Long set by setFollowTag comes back as an Integer;
        // with no tag set this throws NullPointerException, and a value outside int range such as
        // 3000000000 throws NumberFormatException.
        return new Integer(ivFollow.getTag().toString());
    }

    /**
     * 设置当前总收益
     * 默认是金币，如果有需要请改成自己的
     *
     * @param sum 金额数量
     */
    public void setCoinSum(int sum) {
        // The string resource serves as a format pattern, with sum as its only argument.
        tvCoinSum.setText(String.format(getContext().getString(R.string.live_yule_commom_coin_unit), sum));
    }


     /*******************************
     ******************主播信息********
     *****************************/
    /**
     * 加载主播头像
     *
     * @param userId 主播id
     */
    private void loadUserAvatar(String userId) {
        // Builds a loader with the default circle placeholder for the given uid, then targets
        // ivAnchorAvatar.
        NDAvatarLoader d = NDAvatarLoader.with(getContext())
                .placeHolder(getResources().getDrawable(R.drawable.common_ui_avatar_ic_circle_default))
                .uid(userId);
        d.into(ivAnchorAvatar);
    }


    public void openFollow() {
        if (ivFollow.getVisibility() != View.VISIBLE) {
            ivFollow.setVisibility(View.VISIBLE);
        }
    }

    public void openDuring() {
        if (tvDuring.getVisibility() != View.VISIBLE) {
            tvDuring.setVisibility(View.VISIBLE);
        }
    }


    /**
     *计算直播的时间
     */
    public void startDuring() {
        // A running timer is kept, so a second call while subscribed starts nothing new.
        if (timeSubscription == null) {
            // Ticks once per second and delivers each tick on the main thread, so calSeconds and
            // tvDuring are only changed there; after 65 ticks calSeconds is 65 and the text is
            // TimeUtils.second2String(65).
            timeSubscription = Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Long aLong) {
                            if (tvDuring != null) {
                                calSeconds++;
                                String time = TimeUtils.second2String(calSeconds);
                                tvDuring.setText(time);
                            }
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    /**
     * Cancels the timer whether or not tvDuring is shown, as startDuring starts it either way.
     * calSeconds is not reset, so a later startDuring continues the count.
     */
    public void stopDuring() {
        if (timeSubscription != null && !timeSubscription.isUnsubscribed()) {
            timeSubscription.unsubscribe();
            // Clearing the field is what lets a later startDuring subscribe again.
            timeSubscription = null;
        }
    }

    /**
     * Cancels the same subscription as stopDuring, in the same way.
     */
    public void stopTimer() {
        if (timeSubscription != null && !timeSubscription.isUnsubscribed()) {
            timeSubscription.unsubscribe();
            timeSubscription = null;
        }
    }

    public long getCalSeconds() {
        return calSeconds;
    }

    @Override
    public void onClick(View v) {
        // Only the follow icon registers this listener, in initView.
        switch (v.getId()) {
            case R.id.iv_follow:
                if (mEntertainmentInfoBarCB != null) {
                    mEntertainmentInfoBarCB.onClickFollowStatusCallBack();
                }
                break;
            default:
                break;
        }
    }
}
