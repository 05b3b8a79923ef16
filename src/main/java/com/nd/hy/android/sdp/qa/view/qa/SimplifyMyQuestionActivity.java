/*
 * Shows the user's questions in swipeable tabs, with entries to search and to ask a new question.
 * The @Restore fields use the same keys that start and restartActivity put as extras. afterCreate
 * records entrance analytics, then finds views, sets the title, binds listeners and prepends an
 * all-courses module item. It then builds the ViewPager through SimplifyMyQuestionTabAdapter. Page
 * selection updates tabPosition, and restartActivity hands it to the relaunched instance so that
 * instance reopens on the same tab.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.skin.ISkinDelegate;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.adapter.SimplifyMyQuestionTabAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchActivity;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的问答
 */
public class SimplifyMyQuestionActivity extends BaseActivity implements ISkinDelegate {
    @Restore("module_collection")
    private List<ModuleItem> moduleItemList = new ArrayList<>();
    @Restore("custom_id")
    private String customId;
    @Restore("target_id")
    private String targetId;
    @Restore("target_name")
    private String targetName;
    @Restore("keyword")
    private String keyword;
    @Restore("custom_type")
    private String customType;
    @Restore("context_id")
    private String contextId;
    @Restore("biz_view")
    private String bizView;
    @Restore("biz_url")
    private String bizUrl;
    @Restore("biz_param")
    private String bizParam;
    /**
     * 0 on a first launch, because start does not put tab_position. It is updated on every page
     * selection.
     */
    @Restore("tab_position")
    private int tabPosition;
    @Restore("total_count")
    private int totalCount;
    @Restore("enable_ask_question")
    private boolean enableAskQuestion = true;
    @Restore("from")
    private String from;
    /**
     * Drives the tab mode and the offscreen page limit. It is also passed to the search screen,
     * the ask screen and the tab adapter.
     */
    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;

    private SimplifyMyQuestionTabAdapter mAdapter;
    private TabLayout tabMineQa;
    private ViewPager vpMineQa;
    private TextView tvCenter;
    private ImageView ivCancel;
    private TextView tvAskQuestion;
    private ImageView ivSearch;

    /**
     * Loaded in bindListener and indexed by page position for the tab_type analytics attribute, so
     * it needs an entry for every adapter page.
     */
    private String[] tabType;
    /**
     * Indexed by the selected page in onPageSelected; it holds names for positions 0 and 1 only.
     */
    private String[] mTabTypeCloudAtlas = new String[]{
        "myQuestion",
        "all_question"
    };

    public static void start(final Context context, String customId, String targetId, String targetName,
                             String keyword, String customType, String contextId, String bizView, String bizUrl,
                             String bizParam, String from, boolean isUserQaLimit, boolean enableAskQuestion) {
        Intent intent = new Intent(context, SimplifyMyQuestionActivity.class);
        intent.putExtra("custom_id", customId);
        intent.putExtra("target_id", targetId);
        intent.putExtra("target_name", targetName);
        intent.putExtra("keyword", keyword);
        intent.putExtra("custom_type", customType);
        intent.putExtra("context_id", contextId);
        intent.putExtra("biz_view", bizView);
        intent.putExtra("biz_url", bizUrl);
        intent.putExtra("biz_param", bizParam);
        intent.putExtra("from", from);
        intent.putExtra("isUserQaLimit", isUserQaLimit);
        intent.putExtra("enable_ask_question", enableAskQuestion);

        // As in the other launchers, a context with no activity gets FLAG_ACTIVITY_NEW_TASK.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_simplify_my_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        CloudAtlasManager.queansEntranceClick(from);

        BuryPointUtil.dataFusionCommon(this, "question_answer_my_study_person_center_app001", "1");
        // The order matters. findViews fills the view fields the later steps use, and bindListener
        // loads tabType and attaches the page listener before initViewPager can trigger
        // onPageSelected through setCurrentItem.
        findViews();
        initHeader();
        bindListener();
        handleData();
        initViewPager(isUserQaLimit);
    }

    private void findViews() {
        tabMineQa = (TabLayout) findViewById(R.id.tab_mine_qa);
        vpMineQa = (ViewPager) findViewById(R.id.vp_mine_qa);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        tvAskQuestion = (TextView) findViewById(R.id.tv_ask_question);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
    }

    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_qa_my_qa));
    }

    private void bindListener() {
        // Loaded here, before the page listener is attached, so onPageSelected never reads it
        // while it is null.
        tabType = getApplicationContext().getResources().getStringArray(R.array.ele_qa_mine_tab);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final Activity activity = this;
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen gets customId, from and the limit flag, with null for its
                // second argument.
                QuestionSearchActivity.launch(activity, customId, null, from, isUserQaLimit);
            }
        });
        tvAskQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudAtlasUtil.eventAskQuestion(activity);
                // The ask screen receives a CreateQuestionVo filled from the launch extras.
                // keyword goes into extraKey, and bizUrl and bizParam are not set on it.
                CreateQuestionVo vo = new CreateQuestionVo();
                vo.setCustomId(customId);
                vo.setTargetId(targetId);
                vo.setContextId(contextId);
                vo.setTargetName(targetName);
                vo.setExtraKey(keyword);
                vo.setCustomType(customType);
                vo.setBizView(bizView);
                CreateAskQuestionActivity.launch(activity, vo, from, isUserQaLimit);
            }
        });
        // Only the visibility changes; the click listener stays attached.
        if (!enableAskQuestion) {
            tvAskQuestion.setVisibility(View.GONE);
        }

        vpMineQa.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                CloudAtlasManager.changeTypeClick(mTabTypeCloudAtlas[i]);
                Map<String, String> cloudParams = new HashMap<>();
                cloudParams.put("tab_type", tabType[i]);
                BuryPointUtil.dataFusionWithCusttomAttr(SimplifyMyQuestionActivity.this.getApplicationContext(), "question_answer_my_study_person_center_app001001003", "1", cloudParams);
                // Saved so that restartActivity reopens the relaunched screen on this tab.
                tabPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void handleData() {
        // Prepends the all-courses item, which has a null target id, when the list is empty or its
        // first item has a target id. A list whose first item has no target id is left alone, such
        // as one passed by restartActivity, so the item is not added twice. Example: [A with
        // target "x"] becomes [All, A], while [All, A] stays unchanged.
        if (moduleItemList.size() <= 0 || !TextUtils.isEmpty(moduleItemList.get(0).getTargetId())) {
            ModuleItem allItem = new ModuleItem();
            allItem.setTargetId(null);
            allItem.setTargetName(getString(R.string.ele_qa_all_course));
            moduleItemList.add(0, allItem);
        }
    }

    private void initViewPager(boolean isUserQaLimit) {
        mAdapter = new SimplifyMyQuestionTabAdapter(getSupportFragmentManager(), this, customId, targetId, bizView, from, isUserQaLimit);
        vpMineQa.setAdapter(mAdapter);
        tabMineQa.setupWithViewPager(vpMineQa);
        // Fixed tabs share the width when limited; scrollable tabs are used otherwise.
        tabMineQa.setTabMode(isUserQaLimit ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        // With a single page or none, the tab strip is hidden.
        if (mAdapter.getCount() <= 1) {
            tabMineQa.setVisibility(View.GONE);
        }
        // A non-zero tabPosition, as after a restart, switches the page and fires onPageSelected
        // on the listener bound earlier.
        vpMineQa.setCurrentItem(tabPosition);

        // Keeps up to 2 pages on each side of the current page alive when limited, and up to 4
        // otherwise.
        vpMineQa.setOffscreenPageLimit(isUserQaLimit ? 2 : 4);
    }

    /**
     * Relaunches itself after a question is submitted so the lists reload. The sticky event is
     * cleared first so the new instance does not receive it and restart again. Only the extras
     * below are carried over: biz_url and biz_param are not.
     */
    @ReceiveEvents(name = "submit_question_success")
    private void restartActivity() {
        EventBus.clearStickyEvents("submit_question_success");
        Intent intent = new Intent(this, SimplifyMyQuestionActivity.class);
        Bundle bundle = new Bundle();
        // The cast depends on the list object being Serializable; the field's own ArrayList is.
        bundle.putSerializable("module_collection", (Serializable) moduleItemList);
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putString("target_name", targetName);
        bundle.putString("keyword", keyword);
        bundle.putString("custom_type", customType);
        bundle.putString("context_id", contextId);
        bundle.putString("biz_view", bizView);
        bundle.putInt("tab_position", tabPosition);
        bundle.putInt("total_count", totalCount);
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("enable_ask_question", enableAskQuestion);
        intent.putExtras(bundle);
        startActivity(intent);
        // finish follows startActivity so this instance leaves the stack and only the relaunched
        // copy stays.
        finish();
    }
}
