/*
 * Shows the user's own questions and answers as tabs in a ViewPager, built by MineQaTabAdapter for
 * the selected course id and launch source. The course list, selected course, tab position and
 * course total come back through extras when ModuleSelectionFragment or restartActivity relaunches
 * this page. handleData makes sure the list begins with a local "all courses" entry whose course
 * id is null. When the sticky "submit_question_success" event arrives, the page restarts itself
 * with its current state so the tabs reload.
 */
package com.nd.hy.android.sdp.qa.view.qa;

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
import com.nd.hy.android.sdp.qa.view.adapter.MineQaTabAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchActivity;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的问答页
 */
public class MineQaActivity extends BaseActivity implements ISkinDelegate {
    private TabLayout tabMineQa;
    private ViewPager vpMineQa;
    private TextView tvCenter ;
    private ImageView ivCancel;
    private ImageView ivSearch;
    /**
     * Tab labels from a string array, indexed by page position when a tab change is logged.
     */
    private String[] tabType;
    private MineQaTabAdapter mAdapter;
    @Restore("from")
    private String from;
    // 当前选中的课程ID
    @Restore("target_id")
    private String targetId;
    // 课程列表
    @Restore("module_collection")
    private List<ModuleItem>  moduleItemList = new ArrayList<>();
    // 当前选中的TAB位置
    @Restore("tab_position")
    private int tabPosition;
    // 课程总数
    @Restore("total_count")
    private int totalCount;
    /**
     * 跳转到当前页面
     *
     * @param context  上下文
     * @param from     来源
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, MineQaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The source tag is handed on to MineQaTabAdapter and to QuestionSearchActivity.
        intent.putExtra("from", from);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_mine_qa;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        BuryPointUtil.dataFusionCommon(this,"question_answer_my_study_person_center_app001","1");
        findViews();
        initHeader();
        // bindListener loads tabType, which the page-change listener needs once any page is
        // selected.
        bindListener();
        handleData();
        initViewPager();
    }

    private void findViews() {
        tabMineQa = (TabLayout) findViewById(R.id.tab_mine_qa);
        vpMineQa = (ViewPager) findViewById(R.id.vp_mine_qa);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
    }

    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_qa_my_qa));
    }

    private void bindListener() {
        tabType = getApplicationContext().getResources().getStringArray(R.array.ele_qa_mine_tab);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionSearchActivity.launch(MineQaActivity.this, from);
            }
        });
        vpMineQa.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Map<String, String> cloudParams = new HashMap<>();
                // tabType must have an entry for each page position the adapter creates.
                cloudParams.put("tab_type",tabType[position]);
                BuryPointUtil.dataFusionWithCusttomAttr(getApplicationContext(),"question_answer_my_study_person_center_app001001003","1",cloudParams);
                // Remembered so that a restart or a course switch reopens the same tab.
                tabPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void handleData() {
        // 构造一个本地的全部课程
        if (moduleItemList.size() <= 0 || !TextUtils.isEmpty(moduleItemList.get(0).getTargetId())) {
            ModuleItem allItem = new ModuleItem();
            allItem.setTargetId(null);
            allItem.setTargetName(getString(R.string.ele_qa_all_course));
            moduleItemList.add(0, allItem);
        }
    }

    private void initViewPager() {
        mAdapter=new MineQaTabAdapter(getSupportFragmentManager(),this,targetId,from);
        vpMineQa.setAdapter(mAdapter);
        tabMineQa.setupWithViewPager(vpMineQa);
        tabMineQa.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Reopens the tab carried in the extras, or the first tab when tabPosition is still 0.
        vpMineQa.setCurrentItem(tabPosition);
        // Keeps up to four pages on each side of the current one alive.
        vpMineQa.setOffscreenPageLimit(4);
    }

    @ReceiveEvents(name = "submit_question_success")
    private void restartActivity() {
        // Cleared first so the relaunched instance does not handle the same sticky event again.
        EventBus.clearStickyEvents("submit_question_success");
        // Carries the course list, selected course, tab and total forward so the new instance
        // reopens in the same state, then this instance finishes.
        Intent intent = new Intent(this,MineQaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("module_collection", (Serializable) moduleItemList);
        bundle.putString("target_id", targetId);
        bundle.putInt("tab_position", tabPosition);
        bundle.putInt("total_count", totalCount);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

}
