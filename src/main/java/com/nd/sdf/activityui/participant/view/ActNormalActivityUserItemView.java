/*
 * Renders one participant row of an activity: a user-info group view from the injected group view
 * manager, plus sign-in, sign-out and duration labels driven by the participant model. setData
 * must run before initGroupView or bindGroupView, because both build their request from the stored
 * model's uid. initGroupView creates the group view and inserts it. bindGroupView then hands that
 * same instance back to the manager, so data is bound into the view already on screen. destroy
 * drops the context, labels and model, so setData is not expected after it.
 */
package com.nd.sdf.activityui.participant.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdf.activityui.utils.ActCalendarUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActActivityUserModule;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.smartcan.accountclient.core.User;

import java.util.Map;

/**
 * 活动参与者视图
 */
public class ActNormalActivityUserItemView extends ActBaseActivityUserItemView {
    /**
     * Resolved once per row from the injection singleton; this manager both creates group views
     * and binds data into them.
     */
    private final IGroupViewManager mGroupViewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();

    private Context mContext;
    private TextView tv_sign_in;
    private TextView tv_sign_out;
    private TextView tv_duration;
    private LinearLayout mLlRightContainer;
    /**
     * Participant model from the last setData call; getGroupRequestBuilder reads its uid, so it
     * must be set before either group-view method runs.
     */
    private ActActivityUserModule mActActivityUserModule;

    private RelativeLayout mUserInfoContainer; //用户信息布局容器
    /**
     * Group view last inserted by initGroupView; bindGroupView passes it to the manager as the
     * view to recycle, and it stays null until initGroupView runs.
     */
    private IUserInfoGroupView mIUserInfoGroupView;


    public ActNormalActivityUserItemView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Left empty; this row takes user details only through the group view and setData.
     */
    @Override
    public void setUser(User user) {

    }

    /**
     * uigv布局
     * @param userInfoExtraParams 用户信息组件，先插入
     */
    public void initGroupView(Map<String, String> userInfoExtraParams) {
        GroupRequestBuilder builder = getGroupRequestBuilder(userInfoExtraParams);
        IUserInfoGroupView uigv = mGroupViewManager.getGroupView(builder);

        //为了兼容回收池
        if (mUserInfoContainer.getChildCount() > 0) {
            mUserInfoContainer.removeAllViews();
        }
        mIUserInfoGroupView = uigv;
        // Wrap-content size lets the group view keep its own measured dimensions inside the
        // container.
        mUserInfoContainer.addView(mIUserInfoGroupView.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 绑定uigv数据，等数据都回来后再bind
     * @param userInfoExtraParams  用户信息别名参数，等数据回来后再bind userInfo 自己的别名
     * @see GroupRequestBuilder#setExtraParam(Map)
     */
    public void bindGroupView(Map<String, String> userInfoExtraParams) {
        // Reusing the instance from initGroupView makes the manager fill the existing view instead
        // of creating another; if initGroupView never ran, this passes null.
        GroupRequestBuilder builder = getGroupRequestBuilder(userInfoExtraParams).setRecycleUIV(mIUserInfoGroupView);
        mGroupViewManager.bindGroupView(builder);
    }

    /**
     * @see GroupRequestBuilder
     */
    private GroupRequestBuilder getGroupRequestBuilder(Map<String, String> userInfoExtraParams) {
        // Every call obtains a fresh builder with the same component id, width and default view
        // type, so init and bind describe the same view and differ only by the extra parameters
        // passed in.
        return GroupRequestBuilder.obtain()
                .setUid(Long.valueOf(mActActivityUserModule.getUid()))
                .setComponentId("A13")
                .setContext(getContext()) // Activity context
                .setExtraParam(userInfoExtraParams)  // 额外参数，如用户信息的别名
                .setWidth(0) // 头像宽度
                .setDefaultViewType(6);
    }

    private void initView(Context context) {
        this.mContext = context;
        // Inflated with attachToRoot true, so the layout's views become children of this row and
        // the findViewById calls below resolve them directly.
        LayoutInflater.from(context).inflate(R.layout.act_activity_user_item_view, this, true);
        tv_sign_in = (TextView) findViewById(R.id.tv_sign_in);
        tv_sign_out = (TextView) findViewById(R.id.tv_sign_out);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        mLlRightContainer = (LinearLayout) findViewById(R.id.ll_right);

        // 用户信息布局容器
        mUserInfoContainer = (RelativeLayout) findViewById(R.id.rl_uigv_container);
    }

    @Override
    public void setData(ActActivityUserModule activityUserModule) {
        this.mActActivityUserModule = activityUserModule;
        // Each label is shown only when its timestamp is present; a null sign-in or sign-out time
        // hides it.
        if (mActActivityUserModule.getSign_in_at() == null) {
            tv_sign_in.setVisibility(View.GONE);
        } else {
            tv_sign_in.setVisibility(View.VISIBLE);
        }

        if (mActActivityUserModule.getSign_out_at() == null) {
            tv_sign_out.setVisibility(View.GONE);
        } else {
            tv_sign_out.setVisibility(View.VISIBLE);
        }

        // Duration needs both timestamps; a participant who signed in but not out shows the
        // sign-in label alone, with no duration.
        if (mActActivityUserModule.getSign_in_at() == null || mActActivityUserModule.getSign_out_at() == null) {
            tv_duration.setVisibility(View.GONE);
        } else {
            String timeDuration = ActCalendarUtil.calcActivityTime(mContext, mActActivityUserModule.getSign_in_at(), mActActivityUserModule.getSign_out_at());
            tv_duration.setText(timeDuration);
            tv_duration.setVisibility(View.VISIBLE);
        }
        // The right column collapses only when all three labels are GONE, and its visibility is
        // changed only when it differs from the target state.
        if (tv_sign_in.getVisibility() == View.GONE && tv_sign_out.getVisibility() == View.GONE && tv_duration.getVisibility() == View.GONE) {
            if (mLlRightContainer.getVisibility() == View.VISIBLE) {
                mLlRightContainer.setVisibility(View.GONE);
            }
        } else {
            if (mLlRightContainer.getVisibility() == View.GONE) {
                mLlRightContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateUserData(User user) {
    }

    /**
     * Returns null until initGroupView has run.
     */
    public IUserInfoGroupView getIUserInfoGroupView() {
        return mIUserInfoGroupView;
    }

    /**
     * Clears the context, labels and model but not the containers or the group view; a later
     * setData would fail on the now-null labels.
     */
    @Override
    public void destroy() {
        this.mContext = null;
        this.tv_sign_in = null;
        this.tv_sign_out = null;
        this.tv_duration = null;
        this.mActActivityUserModule = null;
    }
}
