/*
 * Shows one question in a header above a paged, pull-to-refresh list of its answers, and handles
 * follow, like, adopt, reply, edit and delete actions. afterCreate builds the views in a fixed
 * order and then requests the question detail and the first answer page at the same time. Two
 * completion flags let whichever request finishes last stop the refresh spinner. questionInfo and
 * mDatas are the shared state: detail responses replace questionInfo, answer pages fill mDatas
 * (which the intermediary also holds), and each action updates them before notifying mAdapter.
 * Changes other screens need go out as local broadcasts on one action, with a "type" extra of 0
 * for edit, 1 for follow, 2 for delete and 3 for reply count.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;
import com.nd.hy.android.sdp.qa.view.adapter.WithoutAddPicGridAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.UcUserInfo;
import com.nd.hy.android.sdp.qa.view.model.vip.VipParams;
import com.nd.hy.android.sdp.qa.view.qa.CreatAnswerReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditQuestionDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.edit.EditOrDeleteDialog;
import com.nd.hy.android.sdp.qa.view.qa.reply.AnswerReplyListActivity;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.LinkUtil;
import com.nd.hy.android.sdp.qa.view.utils.ResourceUtil;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.CommonConfirmDlg;
import com.nd.hy.android.sdp.qa.view.widget.FullyShowGridView;
import com.nd.hy.android.sdp.qa.view.widget.QuestionStatisticsView;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.toolbar.GalleryToolbarExt;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Serves as the intermediary's item callback, the swipe-refresh listener, and the click handler
 * for the follow count, edit, delete and source views, which onClick tells apart by view id.
 */
public class QuestionDetailFragment extends BaseFragment implements QuestionDetailIntermediary.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final String TAG = QuestionDetailFragment.class.getSimpleName();

    /**
     * Passed as the page size with every getReplyList call.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * When pageIndex equals this value, a successful answer load replaces mDatas instead of
     * appending to it; both reload paths reset pageIndex to it.
     */
    private static final int FIRST_INDEX = 0;

    private ImageView ivBack;
    private LinearLayout llResource;
    private TextView tvResPosition;

    public static QuestionDetailFragment newInstance(QuestionList.QuestionItem questionInfo, String from) {
        QuestionDetailFragment qaFragment = new QuestionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", questionInfo);
        bundle.putString("from", from);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private QuestionDetailIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private TextView tvFooter;
    private RelativeLayout rlFooter;
    private ProgressBar pbFooter;
    private ImageView sdvAvatar;
    private TextView tvNickName;
    private TextView tvDetail;
    private TextView tvSource;
    private TextView tvAskTime;
    private TextView tvQuestionTitle;
    private TextView tvFollowCount;
    private QuestionStatisticsView questionStatisticsView;
    private TextView tvReplyQuestion;
    /**
     * Image URLs of the question. The same list object is handed to withoutAddPicGridAdapter, and
     * getQuestionDetail clears and refills it in place.
     */
    private List<String> listImgs = new ArrayList<>();
    /**
     * Starts as the item given to newInstance. getQuestionDetail swaps in the server copy but
     * keeps this item's index, which every broadcast sends as question_index.
     */
    @Restore("question_info")
    private QuestionList.QuestionItem questionInfo;
    /**
     * Loaded answers in display order. The same list is given to mIntermediary, so list rows after
     * the header map to indexes here.
     */
    private List<QuestionReplyList.ReplyItem> mDatas = new ArrayList<>();
    private View headerView;
    private View footerView;

    /**
     * True while a next-page request runs; the scroll listener starts no new load until
     * onRefreshComplete clears it.
     */
    private boolean isLoadMore = false;
    /**
     * Server-reported answer total. The scroll listener compares it with mDatas.size() to decide
     * whether another page exists.
     */
    private int totalCount;
    /**
     * Page requested next. It advances only after a successful load, so a failed page is requested
     * again on the next scroll.
     */
    private int pageIndex = FIRST_INDEX;
    /**
     * With isGetAnswerListComplete, lets the later of the two parallel requests be the one that
     * turns off the swipe spinner.
     */
    private boolean isGetQuestionDetailComplete = false;
    private boolean isGetAnswerListComplete = false;
    private StateViewManager mStateViewManager;
    /**
     * Stays true until the first detail callback, success or error. While true,
     * remoteDataFromService keeps the swipe spinner off because the state view is already showing
     * loading.
     */
    private boolean isFirstInPage = true;
    @Restore("from")
    private String from;

    private ImageView iv_delete;
    private ImageView iv_edit;
    private ImageView ivVipIcon;
    private ImageView ivVip;
    private TextView tvVip;

    private FullyShowGridView fsgvImgs;
    private WithoutAddPicGridAdapter withoutAddPicGridAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_question_detail;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Logs the screen visit together with the caller label before any view work.
        Map<String, String> cloudParams = new HashMap<>();
        cloudParams.put("from", from);
        BuryPointUtil.dataFusionWithCusttomAttr(getContext(),
                                                "question_answer_course_homepage_app001002", "1",cloudParams);

        // Order matters here. findViews must run before initHeaderView, which shows iv_delete and
        // iv_edit. The header and footer must exist before initRecyclerView adds them to the
        // adapter. bindListener needs views from all of these, and the remote load runs last so
        // its callbacks find every view ready.
        findViews();
        initHeaderView();
        initReplyBtn();
        initFooterView();
        initRecyclerView();
        // initStateView uses getView(), so it can only run once the fragment's root view exists.
        initStateView();
        bindListener();
        remoteDataFromService();


    }

    private void initHeaderView() {
        // Inflated with no parent because mAdapter adds it as a header row, not as a child of a
        // layout.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_item_question_detail_header, null);
        sdvAvatar = ((ImageView) headerView.findViewById(R.id.ele_qa_sdv_user_avatar));
        ivVip = ((ImageView) headerView.findViewById(R.id.ele_iv_vip));
        ivVipIcon = ((ImageView) headerView.findViewById(R.id.ele_iv_vip_icon));
        tvVip = ((TextView) headerView.findViewById(R.id.ele_tv_vip));
        tvNickName = ((TextView) headerView.findViewById(R.id.ele_qa_tv_user_name));
        tvSource = (TextView) headerView.findViewById(R.id.ele_qa_tv_question_source);
            tvDetail = (TextView) headerView.findViewById(R.id.ele_qa_tv_detail);
            tvAskTime = (TextView) headerView.findViewById(R.id.tv_adk_time);
            tvResPosition = (TextView) headerView.findViewById(R.id.tv_res_position);
            llResource = (LinearLayout) headerView.findViewById(R.id.ll_resource);
            questionStatisticsView = (QuestionStatisticsView) headerView.findViewById(R.id.questionStatisticsView);
            questionStatisticsView.setMode(3);
            tvFollowCount = ((TextView) headerView.findViewById(R.id.tv_follow_count));
            tvQuestionTitle = (TextView) headerView.findViewById(R.id.ele_qa_tv_title);
            tvFollowCount.setOnClickListener(this);

            fsgvImgs = (FullyShowGridView) headerView.findViewById(R.id.fsgv_question_pics);
            // Three image columns: the screen width minus 28 dp, divided by 3. On a 1080 px screen
            // at density 3, that is (1080 - 84) / 3 = 332 px per cell.
            final int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            final int itemWidth = (screenWidth - ViewUtil.dpToPx(getContext(), 28)) / 3;
            withoutAddPicGridAdapter = new WithoutAddPicGridAdapter(getContext(), listImgs, itemWidth);
            fsgvImgs.setAdapter(withoutAddPicGridAdapter);


            // Only the asker gets the delete button, and edit appears only while the passed item
            // reports no replies. getAnswerList hides edit again once the server total is above
            // zero.
            if (UCManagerUtil.getUserId().contentEquals(String.valueOf(questionInfo.getUid()))) {
                iv_delete.setVisibility(View.VISIBLE);
                if (questionInfo.getReplyCount() <= 0) {
                    iv_edit.setVisibility(View.VISIBLE);
                }
            }

            // Fills the header from the passed-in item so content is ready before the detail
            // request returns.
            updateHeaderView();
        }

    private void initStateView() {
        // Shows the loading state over the content area until either getQuestionDetail callback
        // calls showContent.
        mStateViewManager = StateViewManager.with(getView().findViewById(R.id.layout_content))
                .build();
        mStateViewManager.showLoading();
    }

    /**
     * Re-renders the header from questionInfo. It runs once with the passed item and again after
     * every detail response, so each step sets its field outright rather than adding to it.
     */
    private void updateHeaderView() {
        UcUserInfo userInfo = questionInfo.getUserInfo();
        if (userInfo != null) {
            tvNickName.setText(userInfo.getUcName());
            //头像
            Glide.with(getActivity()).load(FixedEbpUrl.from(userInfo.getIcon()))
                    .placeholder(R.drawable.ele_qa_default_user_avatar)
                    .transform(new GlideCircleTransform(getActivity())).into(sdvAvatar);
            VipParams vip = userInfo.getVip();
            if (vip != null) {
                // "ICON" shows only the badge image in ivVipIcon. "ICON_TEXT" hides that view,
                // loads the image into ivVip and, once the image is ready, shows a colored text
                // label. Any other type changes no VIP view.
                if ("ICON".equals(vip.getType())) {
                    ivVipIcon.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load(vip.getIconUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .into(ivVipIcon);
                } else if ("ICON_TEXT".equals(vip.getType())) {
                    ivVipIcon.setVisibility(View.GONE);
                    Glide.with(getActivity())
                            .load(vip.getIconUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .into(new GlideDrawableImageViewTarget(ivVip){
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                    super.onResourceReady(resource, animation);
                                    tvVip.setText(vip.getValue());
                                    // Color.parseColor throws IllegalArgumentException for a color
                                    // string it cannot parse, and the cast below requires tvVip's
                                    // background to be a GradientDrawable.
                                    tvVip.setTextColor(Color.parseColor(vip.getFgColor()));
                                    GradientDrawable drawable = (GradientDrawable) tvVip.getBackground();
                                    drawable.setColor(Color.parseColor(vip.getBgColor()));
                                    tvVip.setVisibility(View.VISIBLE);
                                }
                            });
                }
            }
        }
        //提问时间
        tvAskTime.setText(DateUtil.transferDate(questionInfo.getCreateTime()));

        //是否有资源
        if (!TextUtils.isEmpty(questionInfo.getFrom())) {
            // The source row is shown only when the question has a non-empty origin; tapping it
            // runs toSourceCourse.
            tvSource.setText(getString(R.string.ele_qa_from_param, questionInfo.getFrom()));
            llResource.setVisibility(View.VISIBLE);
        } else {
            llResource.setVisibility(View.GONE);
        }

        // The location text is set even when the source row is hidden; llResource's click listener
        // is attached on every header refresh.
        ResourceUtil.setLocationView(tvResPosition, questionInfo.getBizDataBean());
        llResource.setOnClickListener(this);
        //文档详情
        tvDetail.setText(LinkUtil.getUrlLink(getActivity(), questionInfo.getContent()));
        // Without LinkMovementMethod, the link spans built by LinkUtil would render but not
        // respond to taps.
        tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
        //统计信息
        updateTotalCount(questionInfo.getReplyCount());
        //问题标题
        tvQuestionTitle.setText(questionInfo.getTitle());
        //关注
        updateFollowCountView();
        // Schedules the accessibility description for the follow count; it is applied after a
        // delay.
        setFollowContentDes();
    }

    /**
     * Besides storing the count and updating the statistics view, this sends a type 3 broadcast.
     * So every header refresh, answer page and reply deletion also reports the count to the list
     * screen.
     */
    private void updateTotalCount(int totalCount) {
        this.totalCount = totalCount;
        questionStatisticsView.updateViewData(totalCount);
        notifyQuestionReplayCount();
    }

    private void updateFollowCountView() {
        tvFollowCount.setText(String.valueOf(questionInfo.getFollowCount()));
        // Selected state shows whether the current user follows the question.
        tvFollowCount.setSelected(questionInfo.isCurrentUserFollow());
    }

    /**
     * The type 1 broadcast carries the new follow flag and count so the list entry at
     * question_index can update without a reload.
     */
    private void notifyFollowEvent() {
        Intent intent = new Intent("com.broadcast.question.update");
        intent.putExtra("type", 1);
        intent.putExtra("question_id", questionInfo.getQuestionId());
        intent.putExtra("question_index", questionInfo.getIndex());
        intent.putExtra("isCurrentUserFollow", questionInfo.isCurrentUserFollow());
        intent.putExtra("followCount", questionInfo.getFollowCount());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Sends the totalCount field, not a parameter, which is why updateTotalCount assigns the field
     * before calling this.
     */
    private void notifyQuestionReplayCount() {
        Intent intent = new Intent("com.broadcast.question.update");
        intent.putExtra("type", 3);
        intent.putExtra("question_id", questionInfo.getQuestionId());
        intent.putExtra("question_index", questionInfo.getIndex());
        intent.putExtra("replayCount", totalCount);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private void findViews() {
        swipeRefreshLayout = getViewWithoutButterKnife(R.id.ele_qa_srl_question_detail);
        recyclerView = getViewWithoutButterKnife(R.id.ele_qa_rv_question_detail);
        tvReplyQuestion = getViewWithoutButterKnife(R.id.ele_qa_tv_reply_question);
        // Announced to accessibility services as a Button even though the view is a TextView.
        AccessibilityUtils.changeAccessibilityType(tvReplyQuestion, Button.class.getName());
        ivBack = getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
        iv_delete = getViewWithoutButterKnife(R.id.iv_delete);
        iv_edit = getViewWithoutButterKnife(R.id.iv_edit);
    }

    private void initReplyBtn() {
        // The reply button is made visible only for a logged-in user who is not the asker;
        // otherwise it keeps the layout's visibility.
        if (UCManagerUtil.isUserLogin()) {
            if (!String.valueOf(questionInfo.getUid())
                    .equals(UCManagerUtil.getUserId())) {
                tvReplyQuestion.setVisibility(View.VISIBLE);
            }
        }
    }


    private void initFooterView() {
        // Inflated with no parent because the adapter adds it as a footer row. Its three views are
        // reused by showFooterLoading, showNoMoreView and hideFooterLoading.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }


    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        // The adopt flag here comes from the passed-in item. getQuestionDetail recomputes it and
        // the ownership flag once server data arrives.
        mIntermediary = new QuestionDetailIntermediary(getActivity(), mDatas, this, isShowAdopt());
        final int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Gives the intermediary the screen width in pixels for laying out answer content.
        mIntermediary.setmScreenWidth(screenWidth);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addHeader(headerView);
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.ele_qa_pull_to_refresh);
    }
    /**
     * 是否显示采纳标识
     * 采纳答案为空 && 提问人为当前登陆人
     *
     * @return
     */
    private boolean isShowAdopt() {
        // For the asker with no accepted answer this returns true. Once adoptAnswer stores a reply
        // id it returns false, and after a cancel sets the id to "" it returns true again.
        return TextUtils.isEmpty(questionInfo.getAcceptedAnswerId())
                && UCManagerUtil.getUserId().equals(String.valueOf(questionInfo.getUid()));
    }

    /**
     * The same ownership test as isShowAdopt without the accepted-answer condition. The
     * intermediary receives both flags separately.
     */
    private boolean isSelfQuesiont(){
        return UCManagerUtil.getUserId().equals(String.valueOf(questionInfo.getUid()));
    }


    private void bindListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // totalItemCount counts the header and the answers but not the footer. With one
                // header and 10 answers it is 11, so a load starts when position 10 (the last
                // answer) is visible. This happens only while scrolling down, with no load
                // running, and with a server total such as 25 above the 10 already loaded.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                if (dy > 0) {
                    if (lastVisibleItem >= totalItemCount - 1 && !isLoadMore && totalCount > mDatas.size()) {
                        loadMore();
                    }
                }
            }
        });

        tvReplyQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> cloudParams = new HashMap<>();
                cloudParams.put("from", from);
                BuryPointUtil.dataFusionWithCusttomAttr(getContext(),
                                                        "question_answer_course_homepage_app001003002004", "1",cloudParams);

                //是否对当前用户有等级限制
                if(EleQaConfig.getInstance().isUserCanReply(getContext())){

                    MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(getContext(), questionInfo.getCustomType()+"_isUserCanRepley", null);
                    if(mapScriptables != null){
                        Boolean isCanReplay = (Boolean) mapScriptables[0].get("isCanReplay");
                        if (isCanReplay != null) {
                            if(!isCanReplay){
                                return;
                            }
                        }
                    }
                    // The dialog is built from buildReplyVo, which carries only the question id.
                    ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreateAndEditReplyDialogFragment>() {
                        @Override
                        public CreateAndEditReplyDialogFragment build() {
                            CreateReplyVo createReplyVo = buildReplyVo();
                            return CreateAndEditReplyDialogFragment.newInstance(createReplyVo);
                        }
                    }, CreateAndEditReplyDialogFragment.TAG);

                }

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryPointUtil.dataFusionCommon(getContext(),
                                               "question_answer_course_homepage_app001003002007", "1");
                //返回
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        iv_edit.setOnClickListener(this);
        iv_delete.setOnClickListener(this);

        fsgvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BuryPointUtil.dataFusionCommon(getContext(),
                                               "question_answer_course_homepage_app001003002006", "1");
                startPreviewImgs(withoutAddPicGridAdapter.getDatas(), position);
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down anywhere on the list clears focus left by a long press on an answer
                // or a header text. Returning false lets the RecyclerView still scroll and deliver
                // clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
                    cancelFocusHeaderContent();
                }
                return false;
            }
        });

        tvDetail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press makes the text focusable and focuses it. Returning false leaves the
                // event unconsumed for other handling. cancelFocusHeaderContent later removes the
                // focus.
                if(!tvDetail.isFocusable()){
                    requestFocus(tvDetail, true);
                }

                return false;
            }
        });

        tvQuestionTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(!tvQuestionTitle.isFocusable()){
                    requestFocus(tvQuestionTitle, true);
                }
                return false;
            }
        });

    }

    /**
     * Undoes requestFocus(view, true) on both header texts. Views that are already not focusable
     * are left alone.
     */
    private void cancelFocusHeaderContent() {
        if(tvDetail.isFocusable()){
            requestFocus(tvDetail, false);
        }
        if(tvQuestionTitle.isFocusable()){
            requestFocus(tvQuestionTitle, false);
        }
    }


    /**
     * Turns each URL into a gallery image through Uri.parse and opens the gallery at the tapped
     * position. The list comes from the grid's own adapter, so the positions match.
     */
    private void startPreviewImgs(List<String> imgs, int postion) {
        List<GalleryData> data = new ArrayList<>();
        for (String s : imgs) {
            final GalleryImage galleryImage = GalleryImage.newImage(null, Uri.parse(s));
            data.add(galleryImage);
        }
        Gallery.with(getActivity()).data(data).position(postion).plugin(new GalleryToolbarExt()).start();
    }

    private CreateReplyVo buildReplyVo() {
        CreateReplyVo createReplyVo = new CreateReplyVo();
        createReplyVo.setQuestionId(questionInfo.getQuestionId());
        return createReplyVo;
    }

    private void loadMore() {
        // The guard is set before the request so further scroll events cannot start a second load
        // of the same page.
        isLoadMore = true;
        showFooterLoading();
        getAnswerList();
    }

    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the footer row visible with the no-more message but hides its progress bar.
     */
    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    private void hideFooterLoading() {
        rlFooter.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the question detail again whenever no answers are loaded, including the first
        // resume after afterCreate. Answers are not reloaded here.
        if(mDatas == null || mDatas.size() == 0){
            getQuestionDetail();
        }
    }

    /**
     * Full reload: returns to the first page, clears both completion flags, then requests the
     * detail and the first answer page together. The swipe spinner is turned on only for reloads
     * after the first load.
     */
    private void remoteDataFromService() {
        pageIndex = FIRST_INDEX;
        if (isFirstInPage) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            swipeRefreshLayout.setRefreshing(true);

        }
        isGetAnswerListComplete = false;
        isGetQuestionDetailComplete = false;
        getQuestionDetail();
        getAnswerList();
    }

    /**
     * Reloads just the answer list from the first page; the detail and the two completion flags
     * are untouched.
     */
    private void getAnserListFromService(){
        pageIndex = FIRST_INDEX;
        getAnswerList();
    }


    private void getQuestionDetail() {
        bindLifecycle(getDataLayer().getQaService().getQuestion(questionInfo.getQuestionId()))
                .subscribe(new Action1<QuestionList.QuestionItem>() {
                    @Override
                    public void call(QuestionList.QuestionItem questionItem) {
                        isFirstInPage = false;

                        mStateViewManager.showContent();
                        // The index from the current item is copied onto the server item so later
                        // broadcasts still point at the same row in the caller's list.
                        final int index = questionInfo.getIndex();
                        questionInfo = questionItem;
                        questionInfo.setIndex(index);
                        updateHeaderView();

                        // Cleared and refilled in place because the grid adapter holds this same
                        // list object.
                        listImgs.clear();
                        if(questionItem != null && questionItem.getAttachImageUrls() != null && questionItem.getAttachImageUrls().size() > 0) {
                            final int len = questionItem.getAttachImageUrls().size();
                            for (int i = 0; i < len; i++) {
                                listImgs.add(questionItem.getAttachImageUrls().get(i).getResourcePath());
                            }
                        }
                        if (listImgs.size() > 0) {
                            fsgvImgs.setVisibility(View.VISIBLE);
                            withoutAddPicGridAdapter.setDatas(listImgs);
                            withoutAddPicGridAdapter.notifyDataSetChanged();
                        } else {
                            fsgvImgs.setVisibility(View.GONE);
                            withoutAddPicGridAdapter.setDatas(listImgs);
                            withoutAddPicGridAdapter.notifyDataSetChanged();
                        }

                        // The adopt and ownership flags are recomputed from fresh server data;
                        // notifyDataSetChanged then redraws the answers with them.
                        mIntermediary.setShowAccepted(isShowAdopt());
                        mIntermediary.setSelfQuestion(isSelfQuesiont());
                        mAdapter.notifyDataSetChanged();
                        isGetQuestionDetailComplete = true;
                        // Only the later of the two parallel requests stops the spinner.
                        if(isGetAnswerListComplete){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Re-enables the follow count that onRefresh disabled; the error path does
                        // the same.
                        tvFollowCount.setEnabled(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        isFirstInPage = false;
                        mStateViewManager.showContent();
                        isGetQuestionDetailComplete = true;
                        if(isGetAnswerListComplete){
                            swipeRefreshLayout.setRefreshing(false);
                        }


                        if(throwable instanceof ErrorEntry){
                            ErrorEntry errorEntry = (ErrorEntry) throwable;
                            // The "WAF/NOT_FOUND" error code closes the whole screen. Any other
                            // error leaves the header as it was drawn from earlier data.
                            if(errorEntry != null && errorEntry.getCode() != null && errorEntry.getCode().contentEquals("WAF/NOT_FOUND")){
                                getActivity().finish();
                            }
                        }
                        tvFollowCount.setEnabled(true);
                    }
                });
    }


    private void getAnswerList() {
        bindLifecycle(getDataLayer().getQaService().getReplyList(questionInfo.getQuestionId(), pageIndex, PAGE_SIZE))
                .subscribe(new Action1<QuestionReplyList>() {
                    @Override
                    public void call(QuestionReplyList questionReplyList) {
                        totalCount = questionReplyList.getTotal();
                        // A non-zero server total hides edit, matching the rule in initHeaderView
                        // that edit appears only without replies.
                        if(totalCount > 0){
                            iv_edit.setVisibility(View.GONE);
                        }

                        updateTotalCount(totalCount);
                        // The first page replaces the list and later pages append to it. For
                        // example, page 0 gives 10 answers, and page 1 adds the next 10 for 20
                        // entries.
                        if (pageIndex == FIRST_INDEX) {
                            mDatas.clear();
                            mIntermediary.setDatas(mDatas);
                        }
                        if (questionReplyList.getReplyList() != null) {
                            mDatas.addAll(questionReplyList.getReplyList());
                            mIntermediary.setDatas(mDatas);

                        }
                        // The header avatars are computed only after a first-page load, so they
                        // reflect that page; deletions recompute them separately.
                        if(pageIndex == FIRST_INDEX){
                            setAvatars();
                        }
                        mAdapter.notifyDataSetChanged();

                        isGetAnswerListComplete = true;
                        if(isGetQuestionDetailComplete){
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        // Clears isLoadMore and hides the footer before pageIndex advances.
                        // showNoMoreViewIfNeed may then show the footer again.
                        onRefreshComplete();
                        pageIndex++;
                        showNoMoreViewIfNeed();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure pageIndex does not advance and isLoadMore is cleared, so the
                        // next qualifying scroll asks for the same page.
                        showMessage(throwable.getMessage());
                        onRefreshComplete();
                        isGetAnswerListComplete = true;
                        if(isGetQuestionDetailComplete){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    private void showNoMoreViewIfNeed() {
        // Shown only when every answer is loaded and at least one exists, so an empty list gets no
        // no-more footer. With a total of 20 it appears at 20 loaded but not at 10.
        if (mDatas.size() >= totalCount && !mDatas.isEmpty()) {
            showNoMoreView();
        }
    }

    private void onRefreshComplete() {
        isLoadMore = false;
        hideFooterLoading();
    }

    // 回答长按事件
    @Override
    public void onLongItemClick(final QuestionReplyList.ReplyItem replyItem, final int position) {
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
        cancelFocusHeaderContent();
        // Only the author of an answer that is not accepted gets the edit/delete dialog. The
        // adapter position is recorded so a later delete can remove the same entry.
        if (String.valueOf(replyItem.getUid()).contentEquals(UCManagerUtil.getUserId()) && !replyItem.isAnswerAccepted()) {
            BuryPointUtil.dataFusionCommon(getContext(),
                                           "question_answer_course_homepage_app001003002005004", "1");

            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<EditOrDeleteDialog>() {
                @Override
                public EditOrDeleteDialog build() {
                    return EditOrDeleteDialog.newInstance(buildEditReplyVo(replyItem, position), 0);
                }
            }, CreateAndEditReplyDialogFragment.TAG);
        }
    }

    @Override
    public void onItemClick(final int position) {
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
        cancelFocusHeaderContent();
    }

    /**
     * The index is the position reported by the intermediary. onDeleteReplySuccess uses it to
     * remove the entry from mDatas.
     */
    private EditReplyVo buildEditReplyVo(QuestionReplyList.ReplyItem replyItem, int position) {
        EditReplyVo editReplyVo = new EditReplyVo();
        editReplyVo.setReplyId(replyItem.getReplyId());
        editReplyVo.setContent(replyItem.getContent());
        editReplyVo.setQuestionId(replyItem.getQuestionId());
        editReplyVo.setIndex(position);
        return editReplyVo;
    }

    /**
     * 删除回复成功
     * @param editReplyVo
     */
    @ReceiveEvents(name = "delete_reply_success")
    private void onDeleteReplySuccess(EditReplyVo editReplyVo) {
        // Removes the entry at the index recorded by buildEditReplyVo. The total then drops by
        // one, and the avatars are recomputed because the removed answer may have been one of
        // them.
        mDatas.remove(editReplyVo.getIndex());
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
        updateTotalCount(totalCount - 1);
        setAvatars();
    }

    /**
     * Picks the first three distinct users in list order. For answers by users A, A, B, C, D, the
     * icons of A, B and C are used.
     */
    private void setAvatars(){
        Map<Long, Integer> userMap = new HashMap<>();
        List<String> avatars = new ArrayList<>();
        if(mDatas != null){
            //顶部显示3个头像
            for(int i = 0; i < mDatas.size(); i++ ){
                if(avatars.size() == 3){
                    break;
                }
                final QuestionReplyList.ReplyItem item = mDatas.get(i);
                final Long userId = item.getUserInfo().getUserId();
                if(userMap.get(userId)==null){
                    avatars.add(item.getUserInfo().getIcon());
                    userMap.put(userId, 1);
                }
            }
            questionStatisticsView.updateReverseAvatar(avatars);
        }

    }

    @ReceiveEvents(name = "submit_reply_success")
    private void onCreateReplySuccess() {
        // A new answer triggers a full reload, so it appears in server order with server counts.
        remoteDataFromService();
    }

    @Override
    public void adoptAnswer(final QuestionReplyList.ReplyItem questionItem) {

        ///手机打Log
        if(questionItem.getAccepted() == 0){//采纳
            Map<String, String> cloudParams = new HashMap<>();
            cloudParams.put("from", from);
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(),
                                                    "question_answer_course_homepage_app001003002005003002", "1",cloudParams);
        }else if(questionItem.getAccepted() == 1){//取消采纳
            Map<String, String> cloudParams = new HashMap<>();
            cloudParams.put("from", from);
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(),
                                                    "question_answer_course_homepage_app001003002005003001", "1",cloudParams);
        }
        // The refreshing check also acts as a busy guard, so taps during any reload or adopt
        // request are ignored. The request asks to adopt unless the answer is currently accepted
        // (1), in which case it asks to cancel.
        if(!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
            bindLifecycle(getDataLayer().getQaWebService()
                                  .adopteAnswer(questionItem.getReplyId(), questionItem.getAccepted()==1?false:true))
                    .subscribe(new Action1<QuestionReplyList.ReplyItem>() {
                        @Override
                        public void call(QuestionReplyList.ReplyItem replyItem) {
                            // questionItem still holds its pre-request accepted value. 1 means the
                            // request cancelled the adoption, so the accepted id is cleared;
                            // otherwise this reply becomes the accepted one.
                            if(questionItem.getAccepted() == 1){
                                questionInfo.setAcceptedAnswerId("");
                            }else {
                                questionInfo.setAcceptedAnswerId(questionItem.getReplyId());
                            }

                            //判断是否显示采纳标识
                            mIntermediary.setShowAccepted(isShowAdopt());

                            //refresh list
                            getAnserListFromService();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showMessage(throwable.getMessage());
                            // The spinner is turned off on failure so the next adopt tap is
                            // accepted.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
        }
    }


    @Override
    public void onAnswerReplyClick(final QuestionReplyList.ReplyItem questionItem, int position) {
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
        cancelFocusHeaderContent();

        BuryPointUtil.dataFusionCommon(getContext(),
                                       "question_answer_course_homepage_app001003002005001", "1");
        //点击统计
        CloudAtlasUtil.eventQuestionAnswerReply(getActivity(), questionItem.getQuestionId(), questionItem.getReplyId());


        // The position is stored on the item so the reply dialog and the reply list screen can
        // report which answer changed, as used by submit_answer_reply_success and changeReplyData.
        questionItem.setIndex(position);
        // An answer with no replies opens the reply dialog directly; any other opens the screen
        // listing its replies.
        if(questionItem.getReply_count() == 0){
            showAnswerReplyDialog(questionItem);
        }else {
            AnswerReplyListActivity.launch(getActivity(), questionItem, from);
        }

    }

    private void showAnswerReplyDialog(final QuestionReplyList.ReplyItem replyItem){
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreatAnswerReplyDialogFragment>() {
            @Override
            public CreatAnswerReplyDialogFragment build() {
                // The dialog gets the answer's id and stored index, and a title naming the
                // answer's author.
                return CreatAnswerReplyDialogFragment
                        .newInstance(new CreateAnswerReplyVo(replyItem.getReplyId(),replyItem.getIndex()),
                                     getString(R.string.ele_qa_reply_answer_for,replyItem.getUserInfo().getUcName()));
            }
        },  CreateAndEditQuestionDialogFragment.TAG);
    }

    @ReceiveEvents(name = "submit_answer_reply_success")
    private void onCreateReplySuccess(String event, int index) {
        // Only a change from zero to one is tracked. That count decides whether the next tap opens
        // the dialog or the reply list; higher counts are left to other updates.
        if(index >= 0 && index < mDatas.size()) {
            if (mDatas.get(index).getReply_count() == 0) {
                mDatas.get(index).setReply_count(1);
                mIntermediary.setDatas(mDatas);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onLikeAnswerClick(final QuestionReplyList.ReplyItem replyItem, final int position) {
        // The state is captured before the request, and the request asks for the opposite. On
        // success the flag is flipped locally and the like count is taken from the server
        // response.
        final boolean is_current_user_like = replyItem.is_current_user_like();

        if(is_current_user_like){
            Map<String, String> cloudParams = new HashMap<>();
            cloudParams.put("from", from);
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(),
                                                    "question_answer_course_homepage_app001003002005002001", "1",cloudParams);
        }else {
            Map<String, String> cloudParams = new HashMap<>();
            cloudParams.put("from", from);
            cloudParams.put("like_from", "question_detail");
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(),
                                                    "question_answer_course_homepage_app001003002005002", "1",cloudParams);
        }
        bindLifecycle(getDataLayer().getQaService().answerLikeAction(replyItem.getReplyId(), !is_current_user_like))
                .subscribe(new Action1<QuestionReplyList.ReplyItem>() {

                    @Override
                    public void call(QuestionReplyList.ReplyItem replyItem1) {
                        replyItem.setIs_current_user_like(!is_current_user_like);
                        replyItem.setLike_count(replyItem1.getLike_count());

                        likeActionAccessibility(replyItem.is_current_user_like());
                        // indexOf finds the entry by list equality. If it is not found, the list
                        // is still redrawn with the updated object.
                        int index = mDatas.indexOf(replyItem);
                        if (index >= 0) {
                            mDatas.set(index, replyItem);
                        }
                        mIntermediary.setDatas(mDatas);
                        mAdapter.notifyDataSetChanged();
                        //点赞统计
                        CloudAtlasUtil.eventLike(getActivity(), questionInfo.getQuestionId(), replyItem.getReplyId(), !is_current_user_like);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }


    /**
     * View.announceForAccessibility was added in API 16, the level named in the annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void likeActionAccessibility(boolean isPraise) {
        recyclerView.announceForAccessibility(getString(isPraise ? R.string.ele_qa_praise_success :R.string.ele_qa_cancel_praise));
    }

    @Override
    public void onRefresh() {
        remoteDataFromService();
        // The follow count stays disabled until either detail callback re-enables it.
        tvFollowCount.setEnabled(false);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_follow_count) {
            // Requests the opposite of the current follow state.
            followAction(!questionInfo.isCurrentUserFollow());
        }else if (view.getId() == R.id.iv_delete) {
            mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
            cancelFocusHeaderContent();

            Map<String, String> cloudParams = new HashMap<>();
            cloudParams.put("from", from);
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(),
                                                    "question_answer_course_homepage_app001003002002", "1",cloudParams);
            showDelectDialog();

        } else if (view.getId() == R.id.iv_edit) {
            mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
            cancelFocusHeaderContent();

            // Opens the ask screen pre-filled with the question's title, content and id. Success
            // comes back through the edit_question_success event.
            CreateAskQuestionActivity.launch(getContext(),
                                             new CreateQuestionVo(questionInfo.getTitle(), questionInfo.getContent(), questionInfo.getQuestionId(), 0), true);

        }else if (view.getId() == R.id.ll_resource){
            toSourceCourse();
        }
    }

    /**
     * Picks a page to open for the question's source. customId is preferred, with targetId as the
     * fallback. Nothing happens without an id, or when both bizView and customType are empty.
     */
    private void toSourceCourse(){


        String cmp = null;
        String id = questionInfo.getCustomId();
        if(TextUtils.isEmpty(id)){
            id = questionInfo.getTargetId();
        }

        if(questionInfo == null || TextUtils.isEmpty(id)){
            return;
        }

        if(TextUtils.isEmpty(questionInfo.getBizView()) && TextUtils.isEmpty(questionInfo.getCustomType())){
            return;
        }

        // A non-null bizView decides alone, even when it matches neither known value, which leaves
        // cmp null. customType is consulted only when bizView is null, and unknown values of
        // either open nothing.
        if(questionInfo.getBizView() != null) {
            if(questionInfo.getBizView().contentEquals("course2_biz_view")){
                cmp = "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id="+id;
            }else if(questionInfo.getBizView().contentEquals("course_biz_view")){
                cmp = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId="+id;
            }
        }else if(!TextUtils.isEmpty(questionInfo.getCustomType())){
            if(questionInfo.getCustomType().contentEquals("business_course_new") || questionInfo.getCustomType().contentEquals("opencourse_2")) {
                cmp = "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id="+id;
            }else if(questionInfo.getCustomType().contentEquals("business_course") || questionInfo.getCustomType().contentEquals("auxo-open-course")){
                cmp = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId="+id;
            }else if(questionInfo.getCustomType().contentEquals("homework")){
                cmp = "cmp://com.nd.homework/show_question_detail?question_id=" + id;
            }
        }


        if(cmp != null){
            AppFactory.instance().getIApfPage().goPage(getContext(), cmp);
        }


    }

    private void showDelectDialog() {
        // A builder is passed, so the dialog is made from the questionInfo current at show time.
        ViewUtil.IDialogBuilder<CommonConfirmDlg> builder = new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getDelectConfirmDlg(questionInfo);
            }
        };
        ViewUtil.safeShowDialogFragment(getFragmentManager(), builder, CommonConfirmDlg.TAG);
    }

    private CommonConfirmDlg getDelectConfirmDlg(final QuestionList.QuestionItem questionItem) {
        final CommonConfirmDlg delectConfirmDlg = new CommonConfirmDlg();
        delectConfirmDlg.setTitle(R.string.ele_qa_dialog_question_delect_title);
        delectConfirmDlg.setContent(R.string.ele_qa_dialog_question_delect_content);
        delectConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                BuryPointUtil.dataFusionCommon(getContext(),
                                               "question_answer_course_homepage_app001003002002002", "1");
                delectConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                BuryPointUtil.dataFusionCommon(getContext(),
                                               "question_answer_course_homepage_app001003002002001", "1");
                // The dialog closes right away; the outcome is reported later by toast in the
                // delete callbacks.
                delectQuestion();
                delectConfirmDlg.dismiss();
            }
        });
        return delectConfirmDlg;
    }

    private void delectQuestion() {
        bindLifecycle(getDataLayer().getQaService().deleteQuestion(questionInfo.getQuestionId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        delectSucessful();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.toast(AppContextUtil.getContext(), throwable.getMessage());
                    }
                });
    }

    private void delectSucessful() {
        ToastUtil.toast(AppContextUtil.getContext(),
                        AppContextUtil.getContext().getString(R.string.ele_qa_delete_reply_success));

        // The type 2 broadcast lets the list drop the question at question_index. It is sent
        // before finish while getActivity() still returns the activity.
        Intent intent = new Intent("com.broadcast.question.update");
        intent.putExtra("type", 2);
        intent.putExtra("question_id", questionInfo.getQuestionId());
        intent.putExtra("question_index", questionInfo.getIndex());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        getActivity().finish();
    }


    @ReceiveEvents(name = "edit_question_success")
    private void onEditQuestionSuccess(String event, CreateQuestionVo createQuestionVo) {
        // Forwards the edited question to the list as type 0. This handler does not change the
        // header on this screen.
        Intent intent = new Intent("com.broadcast.question.update");
        intent.putExtra("type", 0);
        intent.putExtra("question", createQuestionVo);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * 关注/取消关注问题
     * @param isFollowAction
     */
    private void followAction(boolean isFollowAction) {
        if (isFollowAction) {
            CloudAtlasUtil.eventFollowQuestion(AppContextUtil.getContext(), questionInfo.getQuestionId());
            Map<String, String> cloudParams = new HashMap<>();
            cloudParams.put("from", from);
            cloudParams.put("follow_from", "question_detail");
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(),
                                                    "question_answer_course_homepage_app001003001", "1",cloudParams);
            requestFollowQuestion();
        } else {
            Map<String, String> cloudParams = new HashMap<>();
            cloudParams.put("follow_from", "question_detail");
            cloudParams.put("from", from);
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(),
                                                    "question_answer_course_homepage_app001003001001", "1",cloudParams);
            requestCancelFollowQuestion();
        }
    }

    private void setFollowContentDes() {
        // After 2000 ms the follow count's description is set to the current count. The
        // getActivity() check is needed because getString throws IllegalStateException on a
        // fragment that is no longer attached.
        tvFollowCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity() != null) {
                    tvFollowCount.setContentDescription(getString(R.string.ele_qa_no_follow, questionInfo.getFollowCount()));
                }
            }
        }, 2000);

    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void followActionAccessbility(boolean isFollow) {
        // Following sets the description to the success text, and unfollowing announces the cancel
        // text. In both cases setFollowContentDes replaces the description with the count two
        // seconds later.
        if (isFollow) {
            tvFollowCount.setContentDescription(getString(R.string.ele_qa_follow_success));
        } else {
            tvFollowCount.announceForAccessibility(getString(R.string.ele_qa_cancel_follow));
        }
        setFollowContentDes();
    }

    // 请求关注问题
    private void requestFollowQuestion() {
        bindLifecycle(getDataLayer().getQaService().followQuestion(questionInfo.getQuestionId()))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        questionInfo.setCurrentUserFollow(true);
                        // The count is adjusted locally instead of being fetched, so 4 becomes 5.
                        // Then the view is updated and the list screen notified.
                        questionInfo.setFollowCount(questionInfo.getFollowCount() + 1);
                        followActionAccessbility(true);
                        updateFollowCountView();
                        notifyFollowEvent();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    // 请求取消关注问题
    private void requestCancelFollowQuestion() {
        bindLifecycle(getDataLayer().getQaService().cancleFollowQuestion(questionInfo.getQuestionId()))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        questionInfo.setCurrentUserFollow(false);
                        // Mirrors the follow path with a local decrement, so 5 becomes 4.
                        questionInfo.setFollowCount(questionInfo.getFollowCount() - 1);
                        followActionAccessbility(false);
                        updateFollowCountView();
                        notifyFollowEvent();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * 更新回复的点赞,赞成数量
     * @param item
     */
    public void changeReplyData(QuestionReplyList.ReplyItem item){
        // Copies the like state, like count and reply count from an item changed elsewhere. It
        // does so only when the entry at the item's recorded index still has the same reply id; a
        // stale index after a deletion or reload changes nothing.
        int index = item.getIndex();
        String replyId = item.getReplyId();
        if(index >= 0 && index < mDatas.size() && mDatas.get(index).getReplyId().equals(replyId)) {
            mDatas.get(index).setIs_current_user_like(item.is_current_user_like());
            mDatas.get(index).setLike_count(item.getLike_count());
            mDatas.get(index).setReply_count(item.getReply_count());
            mIntermediary.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 删除回复
     * @param item
     */
    public void delectReplyData(QuestionReplyList.ReplyItem item){
        int index = item.getIndex();
        String replyId = item.getReplyId();
        // Same index and id guard as changeReplyData. Only the list changes here; totalCount and
        // the header avatars are left as they were.
        if(index >= 0 && index < mDatas.size() && mDatas.get(index).getReplyId().contentEquals(replyId)) {
            mDatas.remove(index);
            mIntermediary.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

  private void requestFocus(View view, boolean isFocus){

      // Passing false makes the view non-focusable in both touch and non-touch modes, which drops
      // any focus it held. Passing true allows the following requestFocus to succeed.
      view.setFocusable(isFocus);
      view.setFocusableInTouchMode(isFocus);
      view.requestFocus();
  }
}
