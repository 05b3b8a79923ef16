/*
 * Shows one row of a comment list. The constructor inflates the row layout, looks up the child
 * views, wires the click handlers and registers the row with EventBus; fillValue then binds a
 * CmtIrtComment to those views. User events delivered on the main thread refresh the author name
 * when they match the bound comment's uid. A tap on the delete button goes to the delete listener,
 * a tap on the head image opens the author's page, and a tap on the row goes to the report
 * listener. The host must call onDestroy, which clears references and unregisters from EventBus.
 */
package com.nd.sdf.activityui.comments.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdf.activityui.utils.ActCalendarUtil;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

import de.greenrobot.event.EventBus;

import java.util.Date;

import utils.ContentUtils;

import com.nd.sdp.android.commentui.widget.ProTextView;

/**
 * 活动评论item
 */
public class ActCommentItemView extends RelativeLayout implements View.OnClickListener {
    private Context mCtx;     // 上下文对象
    private ImageView headImg;      // 评论者头像
    private TextView nameText;      // 评论者名字
    private TextView contentText;   // 评论内容
    private TextView timeText;      // 评论时间
    private View dividerView;       // 分隔线
    private IDeleteCommentListener mDeleteListener;     // 删除回复事件监听器
    private IReportCommentListener mReportCommentListener;
    /**
     * Set by fillValue and read by every click handler and by onEventMainThread; it is null before
     * the first bind and after onDestroy.
     */
    private CmtIrtComment cmtIrtComment;                // 当前评论对象
    private Button mDelBtn;                             // 删除按钮

    public ActCommentItemView(Context context) {
        super(context);
        mCtx = context;
        // This registration is paired with the unregister in onDestroy; until that runs, the
        // default bus keeps a reference to this view.
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.act_activity_comment_list_item, this);
        headImg = (ImageView) findViewById(R.id.iv_act_activity_comment_list_item);
        nameText = (TextView) findViewById(R.id.tv_act_activity_comment_list_item_name);
        contentText = (TextView) findViewById(R.id.tv_act_activity_comment_list_item_content);
        timeText = (TextView) findViewById(R.id.tv_act_activity_comment_list_item_time);
        dividerView = findViewById(R.id.tv_act_activity_comment_list_item_divider);

        mDelBtn = (Button) findViewById(R.id.btn_act_activity_delete_comment);
        mDelBtn.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Both checks make a tap on the button do nothing before fillValue or after
                // onDestroy, when either reference can be null.
                if (cmtIrtComment != null && mDeleteListener != null) {
                    mDeleteListener.onDeleteComment(cmtIrtComment);
                }
            }
        });
        initEvent();

        // The row is its own click listener, so tapping the row reaches onClick below and reports
        // the bound comment.
        setOnClickListener(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initEvent() {
        headImg.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                if (null != cmtIrtComment) {
                    // The author uid is a long and is converted to a String for the navigation
                    // call, the same way clickAt does for mentioned users.
                    UiUtil.goPage4OnClickAvatar(mCtx, Long.toString(cmtIrtComment.getUid()));
                }
            }
        });
    }

    public void setDeleteListener(IDeleteCommentListener listener) {
        mDeleteListener = listener;
    }

    public void setReportCommentListener(IReportCommentListener listener) {
        mReportCommentListener = listener;
    }

    /**
     * 填充数据
     *
     * @param position
     * @param count
     * @param c
     */
    public void fillValue(int position, int count, CmtIrtComment c) {
        // The field is overwritten even when c is null, so a null argument unbinds the row but
        // leaves the previous texts and visibilities on screen.
        cmtIrtComment = c;
        if (null != cmtIrtComment) {
            User user = ActUserUtil.getUserById(Long.toString(cmtIrtComment.getUid()));
            // The name comes from whatever getUserById returns now; onEventMainThread replaces it
            // if a matching User event arrives later.
            ActUserUtil.updateUser(nameText, user, cmtIrtComment.getUid());

            // The TextView's current text size in pixels is truncated to an int and passed as both
            // size arguments of resolveAll.
            int textSize = (int) contentText.getTextSize();
            EmotionManager.getInstance().initData(getContext()
                    .getApplicationContext());
            contentText.setMovementMethod(ProTextView.LocalLinkMovementMethod
                    .getInstance());
            contentText.setText(ContentUtils.resolveAll(
                    getContext(),
                    cmtIrtComment.getContent(),
                    textSize,
                    textSize,
                    new ContentUtils.IClickContentListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void clickUrl(Context context, String url) {
                            // URL taps navigate with the row's stored context, not with the
                            // context argument of the callback.
                            AppFactory.instance().goPage(mCtx, url);
                        }

                        @Override
                        public void clickTag(Context context, String tag) {
                        }

                        @Override
                        public void clickAt(Context context, long uid) {
                            // Tapping an @-mention opens the mentioned user's page, the same path
                            // the avatar click uses for the author.
                            UiUtil.goPage4OnClickAvatar(mCtx, Long.toString(uid));
                        }
                    }));

            Date time = cmtIrtComment.getOpTime();
            // With no op time, the time text is left unchanged, so a row rebound from another
            // comment keeps that comment's time.
            if (null != time) {
                timeText.setText(ActCalendarUtil.getFriendTime(mCtx, time.getTime()));
            }
            // Only the last row hides its divider: with count 5, position 4 gets GONE and
            // positions 0 to 3 get VISIBLE.
            if (position == count - 1) {
                dividerView.setVisibility(GONE);
            } else {
                dividerView.setVisibility(VISIBLE);
            }
            ActImageLoaderUtils.displayAvatar(headImg, cmtIrtComment.getUid());

            // The delete button appears only when the uid from ActUserUtil.getUid() equals the
            // comment author's uid. In every other case it is hidden, so the visibility is reset
            // on each bind.
            if (ActUserUtil.getUid() == c.getUid()) {
                mDelBtn.setVisibility(VISIBLE);
            } else {
                mDelBtn.setVisibility(GONE);
            }
        }
    }

    /**
     * EventBus calls this on the main thread for every posted User. Only a user whose uid matches
     * the bound comment's author changes the name text.
     */
    public void onEventMainThread(User user) {
        if (null != user && null != cmtIrtComment) {
            // Skipped while no comment is bound, e.g. a User event arriving before fillValue
            // or after onDestroy.
            if (user.getUid() == cmtIrtComment.getUid()) {
                ActUserUtil.updateUser(nameText, user, user.getUid());
            }
        }
    }

    /**
     * 在包含此组件的Activity或Fragment 的onDestroy()中必须调用，防止内存泄露
     */
    public void onDestroy() {
        // Clearing cmtIrtComment turns later delete and avatar clicks and User events into no-ops
        // through their null checks, and the unregister below stops further event delivery.
        mCtx = null;
        headImg = null;
        nameText = null;
        contentText = null;
        timeText = null;
        dividerView = null;
        mDeleteListener = null;
        cmtIrtComment = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Only the listener's presence is checked, so the comment passed on is null if the row is
        // tapped before fillValue or after onDestroy.
        if (null != mReportCommentListener) {
            mReportCommentListener.onReportComment(cmtIrtComment);
        }
    }

    public CmtIrtComment getCmtIrtComment() {
        return cmtIrtComment;
    }
}
