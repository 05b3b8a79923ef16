/*
 * Abstract base for comment-list rows built on RelativeLayout and typed by the data each row
 * shows. The three-argument constructor, reached from the other two, stores the context, runs
 * initView, installs default avatar and content click listeners, and then calls the subclass's
 * initEvents; the setters can swap those listeners afterwards. Subclasses bind data through the
 * bindView overloads into the shared field t and may fill mParamInfo, while the protected helpers
 * load avatars, names and times and open pages through AppFactory.
 */
package com.nd.sdp.android.commentui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.bean.cmpparam.CommentListParamInfo;
import com.nd.sdp.android.commentui.bean.cmpparam.CommentListParamSourceParamInfo;
import com.nd.sdp.android.commentui.inter.DefaultAvatarClickListener;
import com.nd.sdp.android.commentui.inter.DefaultContentClickListener;
import com.nd.sdp.android.commentui.inter.OnAvatarClickListener;
import com.nd.sdp.android.commentui.inter.OnContentClickListener;
import com.nd.sdp.android.commentui.utils.comment.CommentActivityUtils;
import com.nd.sdp.android.commentui.utils.comment.CommentUtils;
import com.nd.sdp.android.commentui.utils.common.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import org.json.JSONObject;

import utils.EventAspect;
import utils.LogUtils;

/**
 * note:基类
 */
public abstract class BaseItemView<T> extends RelativeLayout{
    protected Context mContext;
    protected OnAvatarClickListener mOnAvatarClickListener;
    protected OnContentClickListener mOnContentClickListener;

    public BaseItemView(Context context) {
        this(context,null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * initView and initEvents run here, before the subclass's own field initializers; a subclass
     * field that has an initializer and is also set in initView would be reset once this
     * constructor returns.
     */
    public BaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        setDefaultAvatarListener();
        setDefalutContentListener();
        initEvents();
    }

    protected abstract void initEvents();

    /**
     * 默认提供内容点击跳转逻辑，业务方可以实现自己的方法
     */
    private void setDefalutContentListener() {
        mOnContentClickListener = new DefaultContentClickListener();
    }

    /**
     * 默认提供头像点击跳转逻辑，如果需要自己特殊实现，则可以通过 setOnAvatarClickListener 替换
     *
     */
    private void setDefaultAvatarListener() {
        mOnAvatarClickListener=new DefaultAvatarClickListener();
    }

    protected T t;//对应于实际展现的类
    /**
     * Default row look: background colour, full-width wrap-content params with a top margin, and
     * left, right and top padding with no bottom padding. An override replaces all of this unless
     * it calls super.
     */
    protected void initView() {
        setBackgroundColor(getResources().getColor(R.color.color7));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.comment_mgs_list_margin_top);
        setPadding(getResources().getDimensionPixelOffset(R.dimen.comment_msg_list_padding_left_right),
                getResources().getDimensionPixelOffset(R.dimen.comment_msg_list_padding_top),
                getResources().getDimensionPixelOffset(R.dimen.comment_msg_list_padding_left_right),
                0);
        setLayoutParams(lp);
    }


    /**
     * 原生页面跳转
     *
     * @param cmp
     */
    public void goPage(String cmp, String tag) {
        if (!TextUtils.isEmpty(cmp)) {
            AppFactory.instance().goPage(getContext(), cmp);
        } else {
            LogUtils.d(tag, "cmp is null !");
        }
    }

    /**
     * Prefers the native component link over the HTTP link, both handed to goPage(String, String).
     * The click statistics event is sent for any non-null info, even when neither link exists and
     * no page opens.
     */
    public void goPage(CommentListParamSourceParamInfo in, String tag) {
        if (in == null) {
            return;
        }

        if (!TextUtils.isEmpty(in.getLinkCmp())) {

            goPage(in.getLinkCmp(), tag);
        } else if (!TextUtils.isEmpty(in.getLinkHttp())) {

            goPage(in.getLinkHttp(), tag);
        } else {
            LogUtils.d(tag, "跳转地址有误，暂不跳转！");
        }

        //事件统计源标题
        EventAspect.statisticsEvent(mContext, "social_comment_action_click_source", null);
    }

    /**
     * 默认的头像加载逻辑，如果业务方需要自定义，则需要实现如下逻辑。(若需要自己实现个性化，可以通过设置了解)
     * @param uid
     * @param ivAvatar
     */
    protected void defaultAvatarLoader(long uid, ImageView ivAvatar) {
        //业务方独自的需求，set tag，至于用处需要了解
        ivAvatar.setTag(uid);
        CommonUtils.avatarLoader(mContext, uid, ivAvatar);
    }

    /**
     * Same as the five-argument form with isGoPage true, so tapping the name opens that user's
     * page.
     */
    protected void defaultUserNameShowDealWidth(final long uid, String defaultName, @NonNull TextView tvName, boolean isBusinessNickName) {
        defaultUserNameShowDealWidth(uid, defaultName, tvName, isBusinessNickName, true);
    }

    /**
     * BusinessNickName  是否使用mapp提供的接口
     * isGoPage 根据flag 如果为true 则默认提供跳转事件
     *
     * @param uid
     * @param defaultName
     * @param tvName
     * @param isBusinessNickName
     * @param isGoPage
     */
    protected void defaultUserNameShowDealWidth(final long uid, String defaultName, @NonNull TextView tvName, boolean isBusinessNickName, boolean isGoPage) {
        // With isGoPage false no listener is set here, so whatever listener tvName already has
        // stays in place.
        if (isGoPage) {
            tvName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    CommentActivityUtils.onAvatarClickGoPage(mContext, uid);
                }
            });
        }
        CommonUtils.userNameShowDealWith(tvName, uid, defaultName, isBusinessNickName);
    }

    /**
     * 默认的时间处理逻辑
     *
     * @param time
     * @param tvTime
     */
    protected void defaultTimeShowDealWidth(long time, TextView tvTime) {
        tvTime.setText(CommentUtils.format2HumanTime(mContext, time));
    }

    //////////////////////////////////////////////////////////以下为抽象方法////////////////////////////////////////////////////

    public abstract void bindView(JSONObject commentJson);//这个已经没有用了

    public abstract void bindView(T data);

    public abstract void bindView(String data);


    /**
     * Replaces the default set in the constructor; CommentItemView null-checks it, so passing null
     * there makes avatar taps do nothing.
     */
    public void setOnAvatarClickListener(OnAvatarClickListener avatarClickListener) {
        mOnAvatarClickListener = avatarClickListener;
    }

    public void setOnContentClickListener(OnContentClickListener contentClickListener) {
        mOnContentClickListener = contentClickListener;
    }

    /**
     * Parameters for pages opened from this row; subclasses set it while binding, and it stays
     * null until then.
     */
    protected CommentListParamInfo mParamInfo;

    public CommentListParamInfo getParamInfo() {
        return mParamInfo;
    }

    public void setParamInfo(CommentListParamInfo mParamInfo) {
        this.mParamInfo = mParamInfo;
    }
}
