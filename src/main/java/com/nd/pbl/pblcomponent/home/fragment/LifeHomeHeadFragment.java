/*
 * Shows the profile card at the top of the home page and refreshes it from the network. On
 * creation, the current user's cached card is shown at once and a load starts. Each load fetches
 * the card for the chosen uid and shows it, storing it in SharedPreferences only for the current
 * user. Success, failure and the not-ready case all end in loadFinish, so the page's refresh
 * indicator stops. Pull-to-refresh goes through onRefresh, which uses the inherited mIsRefreshing
 * flag to drop requests while a load is running.
 */
package com.nd.pbl.pblcomponent.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.MeHeadCacheInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

/**
 * 主页头部（名片）：昵称、等级、经验与签到天数。他人主页（Intent 的 IS_OTHER_USER）显示 uid 的名片，
 * 否则是当前用户的，当前用户的名片同时存进按用户的缓存（LifeComponent.getMeHeadCacheInfo 读它）
 */
public class LifeHomeHeadFragment extends LifeRefreshBaseFragment {

    private TextView mNameView;
    private TextView mLevelView;
    private TextView mSignView;
    /**
     * Set at the end of afterCreate; before then loadData does not load, because the text views
     * have not been found yet.
     */
    private boolean isCreateDone;

    @Override
    protected int getViewLayout() {
        return R.layout.starapp_life_fragment_head;
    }

    @Override
    protected void afterCreate(View rootView, Bundle savedInstanceState) {
        mNameView = findView(R.id.starapp_life_head_name);
        mLevelView = findView(R.id.starapp_life_head_level);
        mSignView = findView(R.id.starapp_life_head_sign);
        // Another user's page skips the cache, which holds only the current user's card.
        if (!isOther()) {
            setHead(LifeComponent.getMeHeadCacheInfo());
        }
        isCreateDone = true;
        loadData();
    }

    private boolean isOther() {
        // Needs the fragment attached to an Activity, since it reads that Activity's Intent.
        return getActivity().getIntent().getBooleanExtra("IS_OTHER_USER", false);
    }

    private long getUserId() {
        if (isOther()) {
            String uid = LifeComponent.instance().getPropertyString(getActivity().getIntent(), LifeConstant.EXTRA_USER_ID);
            // Only an all-digit id is used. A missing or non-numeric id such as "abc" falls back
            // to the current user, as does every page that is not another user's.
            if (uid != null && uid.matches("\\d+")) {
                return Long.parseLong(uid);
            }
        }
        return URLParam.getUserId();
    }

    @Override
    public void onRefresh() {
        // A refresh while a load is running is ignored; loadFinish clears the flag.
        if (!mIsRefreshing) {
            mIsRefreshing = true;
            loadData();
        }
    }

    @Override
    public void loadData() {
        if (!isCreateDone) {
            // When called before the views exist, the request is skipped but loadFinish still
            // runs, so a waiting refresh listener is released.
            loadFinish();
            return;
        }
        // uid and the other flag are captured before the request, so the callback caches under the
        // user it actually asked for.
        final long uid = getUserId();
        final boolean other = isOther();
        CardCmd.loadHeadData(weakWrap(new StarCallBack<MeHeadCacheInfo>() {
            @Override
            public void onSuccess(MeHeadCacheInfo result) {
                if (result != null) {
                    setHead(result);
                    if (!other) {
                        // The cache key is CARD_HEAD_CACHE_KEY followed by the uid, for example
                        // the prefix plus 42, and the value is the card as JSON.
                        new SharedPreferencesUtil(getContext()).putString(LifeConstant.CARD_HEAD_CACHE_KEY + uid,
                                JsonUtils.obj2json(result));
                    }
                }
                loadFinish();
            }

            @Override
            public void onFail(Exception e) {
                loadFinish();
            }
        }), uid);
    }

    private void setHead(MeHeadCacheInfo info) {
        if (info == null) {
            return;
        }
        // A null nickname shows as empty text. Level and experience fill one format string, and
        // sign days fill another.
        mNameView.setText(info.getNickName() == null ? "" : info.getNickName());
        mLevelView.setText(getString(R.string.starapp_life_head_level, info.getLevel(), info.getExp()));
        mSignView.setText(getString(R.string.starapp_life_head_sign_days, info.getSignDays()));
    }
}
