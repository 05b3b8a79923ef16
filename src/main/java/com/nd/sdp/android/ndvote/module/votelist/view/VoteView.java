/*
 * A list-item view for one vote. It inflates a fixed layout, caches its child views, and redraws
 * them from a VoteInfo whenever setVoteInfo is called or a vote made through the status view
 * succeeds. Two styled attributes decide whether the author header and the option and status area
 * may show. isShowOptionView narrows the option area further, to votes the user has voted in or
 * that are still open, with at most four items. A click on the root goes through toVoteDetail,
 * which hands its body to RbacAspect.checkRbac as a closure instead of calling it directly. Call
 * setBizContextId before setVoteInfo, because updateStatusView copies the id at that point.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.ndvote.StatisticsHelper;
import com.nd.sdp.android.ndvote.module.PageSkipHelper;
import com.nd.sdp.android.ndvote.module.voteevent.DoVoteEvent;
import com.nd.sdp.android.ndvote.module.voteoption.view.VoteDoVoteStatusView;
import com.nd.sdp.android.ndvote.module.voteoption.view.VoteOptionView;
import com.nd.sdp.android.ndvote.util.NoDoubleClickListener;
import com.nd.sdp.android.ndvote.util.VoteUtil;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteUser;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VoteView extends LinearLayout {

    /**
     * Option count up to which the option grid uses three columns; more items switch it to two.
     */
    private static final int MAX_PIC_ON_ONE_ROW = 3;
    // Static join point of toVoteDetail, used by the RBAC aspect
    private static JoinPoint.StaticPart sToVoteDetailStaticPart;
    private Context mContext;

    //topHeadView
    private View mTopHeadView;
    private ImageView mHeadImg;
    private TextView mUserName;
    private TextView mPublishTime;

    //topContentView
    private TextView mTitle;
    private TextView mType;
    private TextView mPartNum;
    private TextView mExplain;

    private View mResultTipView;

    //OptionView
    private VoteOptionView mVoteOptionView;

    //voteStatusView
    private VoteDoVoteStatusView mStatusView;

    //其他配置
    private boolean isShowUser = false;
    /**
     * Styled attribute index 1, default true. It is only one of the conditions checked by
     * isShowOptionView().
     */
    private boolean isShowOptionView = true;

    private View mViewRoot;
    /**
     * The bound vote, null until setVoteInfo; while it is null, updateView does nothing.
     */
    private VoteInfo mVoteInfo;
    /**
     * Passed to the detail page on click and to the status view on each update; it stays null
     * unless setBizContextId is called.
     */
    private String mBizContextId;

    static {
        // Builds the static join point once, when the class loads, before any toVoteDetail call
        // can use it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VoteView.java", VoteView.class);
        // Describes toVoteDetail to the aspect as a method taking one String named bizContextId
        // and returning void.
        sToVoteDetailStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "toVoteDetail", "com.nd.sdp.android.ndvote.module.votelist.view.VoteView",
                        "java.lang.String", "bizContextId", "", "void"), 125);
    }

    public VoteView(Context context) {
        // Goes through the two-argument constructor, which supplies R.attr.NdVoteView as the
        // default style attribute.
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VoteView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.NdVoteView);
    }

    public VoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed to super; it is used only in init, to read the styled
        // attributes.
        super(context, attrs);
        init(context, attrs, defStyleAttr);
    }

    public void setBizContextId(String bizContextId) {
        mBizContextId = bizContextId;
    }

    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.mContext = context;
        // Attributes are read by index: 0 turns on the user header (default false), and 1 allows
        // the option area (default true).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoteListItemView, defStyleAttr, 0);
        if (typedArray != null) {
            isShowUser = typedArray.getBoolean(0, false);
            isShowOptionView = typedArray.getBoolean(1, true);
            typedArray.recycle();
        }
        // Inflation runs inside the constructor, so every findViewById in the init methods
        // searches an already populated hierarchy.
        initView();
    }

    protected void initView() {
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // findViewById on this view finds them.
        LayoutInflater.from(mContext).inflate(R.layout.ndvote_vote_list_item_view, this, true);
        initTopHeadView();
        initTopContentView();
        initOptionsView();
        initVoteStatusView();
        mViewRoot = findViewById(R.id.votelist_item_root);
        mViewRoot.setOnClickListener(new NoDoubleClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected void onNoDoubleClick(View v) {
                // mBizContextId is read at click time, so a later setBizContextId still changes
                // where the click navigates.
                toVoteDetail(mBizContextId);
            }
        });
    }

    /**
     * Body of toVoteDetail, called from ToVoteDetailClosure.run with the state built there; the
     * join point is not used here. It needs mVoteInfo to be set, because mVoteInfo is dereferenced
     * without a null check.
     */
    static final void toVoteDetailBody(VoteView view, String bizContextId, JoinPoint point) {
        PageSkipHelper.toVoteDetail(view.mContext, bizContextId, view.mVoteInfo);
        // Logs a different statistics event for ended votes than for votes still in progress.
        if (view.mVoteInfo.isVoteEnd()) {
            StatisticsHelper.statsMainVoteEndListItemClickEvent();
        } else {
            StatisticsHelper.statsMainVotingListItemClickEvent();
        }
    }

    @RbacCheck(code = "com.nd.social.component.ndvote.votelist_votedetail_view", componentId = "com.nd.social.component.ndvote")
    public void toVoteDetail(final String bizContextId) {
        try {
            // Builds a runtime join point for this call, with this view as both the target and the
            // this-object.
            JoinPoint point = Factory.makeJP(sToVoteDetailStaticPart, this, this, bizContextId);
            RbacAspect aspect = RbacAspect.aspectOf();
            // The order must match the casts in ToVoteDetailClosure.run: view, then bizContextId,
            // then join point.
            Object[] state = {this, bizContextId, point};
            aspect.checkRbac(new ToVoteDetailClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked or not, passes through unchanged. The throw keyword exists
            // only for the return type, because rethrow never returns normally.
            throw rethrow(throwable);
        }
    }

    protected void initTopHeadView() {
        mTopHeadView = findViewById(R.id.votelist_item_topHeadView);
        //头像
        mHeadImg = (ImageView) findViewById(R.id.votelist_item_headImg);
        //名字
        mUserName = (TextView) findViewById(R.id.votelist_item_userName);
        //投票发起时间
        mPublishTime = (TextView) findViewById(R.id.votelist_item_time);
    }

    protected void initTopContentView() {
        //标题
        mTitle = (TextView) findViewById(R.id.votelist_item_titleText);
        //是否多选
        mType = (TextView) findViewById(R.id.votelist_item_voteType);
        //参与人数
        mPartNum = (TextView) findViewById(R.id.votelist_item_vote_part_number);
        //描述
        mExplain = (TextView) findViewById(R.id.votelist_item_explain);
        mResultTipView = findViewById(R.id.votelist_item_resultTip);
    }

    protected void initOptionsView() {
        mVoteOptionView = (VoteOptionView) findViewById(R.id.votelist_item_voteOptionView);
    }

    protected void initVoteStatusView() {
        mStatusView = (VoteDoVoteStatusView) findViewById(R.id.votelist_item_voteStatus);
        // The status view pulls the bound vote and the selected options from here when it votes,
        // and reports back through onDoVoteResult.
        mStatusView.setDoVoteListener(new VoteDoVoteStatusView.OnDoVoteStatusViewListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public VoteInfo getVoteInfo() {
                return mVoteInfo;
            }

            @Override
            public List<VoteItem> getSelectedOptions() {
                return mVoteOptionView.getSelectedList();
            }

            @Override
            public void onDoVoteResult(boolean isSuccess, VoteInfo voteInfo) {
                if (isSuccess) {
                    // Failures are ignored here. A success refreshes the view only if it is for
                    // the vote currently bound, so a result that arrives after setVoteInfo has
                    // bound another vote changes nothing.
                    if (voteInfo != null && voteInfo.getId().equals(mVoteInfo.getId())) {
                        // Redraws from mVoteInfo, then tells other listeners the vote id and its
                        // new result.
                        updateView();
                        EventBus.getDefault().post(new DoVoteEvent(voteInfo.getId(), voteInfo.getResult()));
                    }
                }
            }
        });
    }


    public void setVoteInfo(VoteInfo voteInfo) {
        mVoteInfo = voteInfo;
        // Passing null leaves the previously drawn content in place, because updateView skips
        // everything when there is no vote.
        updateView();
    }

    protected void updateView() {
        if (mVoteInfo != null) {
            //各部件更新
            updateTopHeadView();
            updateTopContentView();
            updateOptionView();
            updateStatusView();
        }
    }

    protected void updateTopHeadView() {
        // The header appears only when the first styled attribute was true.
        if (!isShowUser) {
            mTopHeadView.setVisibility(View.GONE);
        } else {
            mTopHeadView.setVisibility(View.VISIBLE);
            final long uid = mVoteInfo.getUid();

            // If the avatar manager class is absent at runtime, the NoClassDefFoundError is
            // swallowed and the rest of the header still fills in.
            try {
                ContentServiceAvatarManager.displayAvatar(uid, mHeadImg);
            } catch (NoClassDefFoundError e) {

            }

            String userName = "";
            VoteUser voteUser = mVoteInfo.getUser();
            if (voteUser != null) {
                userName = voteUser.getNickname();
            }

            // If the nickname is missing or empty, the uid is shown instead; for example, uid 1001
            // displays as "1001".
            if (TextUtils.isEmpty(userName)) {
                userName = "" + uid;
            }
            mUserName.setText(userName);
            // With no create time, the time text is not touched and keeps whatever it showed
            // before.
            if (mVoteInfo.getCreateTime() != null) {
                mPublishTime.setText(getResources().getString(R.string.ndvote_vote_lunch_in_time_prefix) + VoteUtil.format2HumanTime(mContext, mVoteInfo.getCreateTime().getTime()));
            }
        }
    }

    protected void updateTopContentView() {
        //标题
        String voteTitle = mVoteInfo.getTitle();
        // An empty title is set to "" explicitly, so text from a previously bound vote does not
        // remain.
        if (!TextUtils.isEmpty(voteTitle)) {
            mTitle.setText(voteTitle);
        } else {
            mTitle.setText("");
        }
        //单多选类型
        if (mVoteInfo.isMutilSelect()) {
            mType.setText(getResources().getString(R.string.ndvote_vote_multiSelect));
        } else {
            mType.setText(getResources().getString(R.string.ndvote_vote_singleSelect));
        }

        // The resource string is a format pattern filled with getJoinNum(). Locale.US keeps the
        // number formatting the same whatever the device locale.
        mPartNum.setText(String.format(Locale.US, getResources().getString(R.string.ndvote_list_vote_number_of_participants), mVoteInfo.getJoinNum()));

        // The description shows only when the option area shows and the vote has non-empty
        // content.
        if (isShowOptionView() && !TextUtils.isEmpty(mVoteInfo.getContent())) {
            mExplain.setText(mVoteInfo.getContent());
            mExplain.setVisibility(View.VISIBLE);
        } else {
            mExplain.setVisibility(View.GONE);
        }

        if (mVoteInfo.isVoted() && isShowOptionView()) {
            mResultTipView.setVisibility(View.VISIBLE);
        } else {
            mResultTipView.setVisibility(View.GONE);
        }
    }

    protected void updateOptionView() {
        if (!isShowOptionView()) {
            mVoteOptionView.setVisibility(GONE);
        } else {
            mVoteOptionView.setVisibility(VISIBLE);
            //根据选项数目来计算每行显示的个数
            if (mVoteInfo.getItems().size() <= MAX_PIC_ON_ONE_ROW) {
                mVoteOptionView.setGridColumn(3);
            } else {
                mVoteOptionView.setGridColumn(2);
            }
            mVoteOptionView.setData(mVoteInfo);

        }
    }

    protected void updateStatusView() {
        if (!isShowOptionView()) {
            mStatusView.setVisibility(GONE);
        } else {
            mStatusView.setVisibility(VISIBLE);
            mStatusView.setVoted(mVoteInfo.isVoted());
            // The id is copied at update time, so a later setBizContextId reaches the status view
            // only on the next updateView.
            mStatusView.setBizContextId(mBizContextId);
        }
    }

    protected boolean isShowOptionView() {
        boolean show = false;
        if (mVoteInfo != null) {
            // A vote the user has voted in always passes this check; one not yet voted in passes
            // only while it has not ended. For example, an ended vote with 3 items that the user
            // voted in shows options if attribute 1 is true, and the same vote not voted in does
            // not.
            if (mVoteInfo.isVoted() || !mVoteInfo.isVoteEnd()) {
                List<VoteItem> voteItems = mVoteInfo.getItems();
                // Options are only shown in the list for votes with at most 4 items
                if (voteItems != null && voteItems.size() <= 4 && isShowOptionView) {
                    show = true;
                }
            }
        }
        return show;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased, so the
        // original throwable is thrown as-is without a throws clause.
        throw (T) thrown;
    }
}
