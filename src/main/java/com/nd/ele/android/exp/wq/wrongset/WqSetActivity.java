/*
 * Opens the wrong-question set screen, whose tabs each host a WqSetFragment for one component:
 * homework, online course or online exam. launch writes the tab filter and user id into the intent
 * extras, and the @Restore fields below use the same keys. afterCreate finds the views first and
 * only then builds the tabs, because getData needs the pager and the tab strip. createTabItem
 * checks each component with hasTargetType and gives each chosen tab its own arguments bundle
 * holding the component and the user id. The tab fragments do all the loading.
 */
package com.nd.ele.android.exp.wq.wrongset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.wq.adapter.WqPagerAdapter;
import com.nd.ele.android.exp.wq.adapter.WqTabItem;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.hy.android.commons.data.Restore;

import java.util.ArrayList;
import java.util.List;

public class WqSetActivity extends BaseCoreCompatActivity {

    /**
     * Accepted values of the type extra; hasTargetType compares them ignoring case.
     */
    private static final String TYPE_INDEX = "index";
    private static final String TYPE_HOMEWORK = "homework";
    private static final String TYPE_COURSE = "course";
    private static final String TYPE_ONLINE_EXAM = "online_exam";

    private static final String TYPE = "type";
    private static final String USER_ID = "user_id";

    private TabLayout mTlTab;
    private ViewPager mVpWrongQuestions;

    private LoadingAndTipView mViewLoadingAndTip;

    /**
     * 标识进入答题集时需要进入哪个tab。index:进入默认页面。homework：进入作业tab。course：进入网课tab。online_exam：进入在线考试tab。
     */
    @Restore(TYPE)
    private String mType;

    @Restore(USER_ID)
    private String mUserId;

    /**
     * 进入错题集
     * @param context 上下文
     * @param type 标识进入错题集时需要进入哪个tab。取值：
     * [index] 进入默认页面
     * [homework] 进入作业tab
     * [course] 进入网课tab
     * [online_exam] 进入在线考试tab
     * @param userId 用户id
     */
    public static void launch(Context context, String type, String userId){
        // type may list several tabs separated by commas, such as "homework,course"; null, empty
        // or index shows all three.
        Intent intent = new Intent(context, WqSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putString(USER_ID, userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_activity_wrong_question_set;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        getData();
    }

    private void initViews() {
        ExpComSkinHeader simpleHeader = (ExpComSkinHeader) findView(R.id.esh_header);
        simpleHeader.setCenterText(R.string.ele_exp_wq_title_wq_set);
        simpleHeader.bindBackAction(this);

        mTlTab = (TabLayout) findView(R.id.tl_tab);
        mVpWrongQuestions = (ViewPager) findView(R.id.vp_wrong_questions);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void getData() {
        // The activity fetches nothing itself, so the shared loading view is dismissed straight
        // away; each tab's fragment shows its own progress.
        showLoadingIndicator(false);
        List<WqTabItem> wqTabItems = createTabItem();
        mVpWrongQuestions.setAdapter(new WqPagerAdapter(this, getSupportFragmentManager(), wqTabItems));
        // Called after setAdapter so the tab strip is filled from the pager's pages.
        mTlTab.setupWithViewPager(mVpWrongQuestions);

        // With zero or one tab the strip is hidden. For example, type "course" gives one tab and
        // no strip, while "homework,online_exam" gives two tabs and shows it.
        if (wqTabItems == null || wqTabItems.size() <= 1) {
            mTlTab.setVisibility(View.GONE);
        } else {
            mTlTab.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Tabs are always added in the order homework, course, online exam, whatever order the type
     * string lists them in.
     */
    private List<WqTabItem> createTabItem() {
        List<WqTabItem> wqTabItems = new ArrayList<>();
        Bundle bundle = new Bundle();
        if (hasTargetType(TYPE_HOMEWORK)) {
            bundle.putSerializable(WqSetFragment.COMPONENT, Component.HOMEWORK);
            bundle.putString(WqSetFragment.USER_ID, mUserId);
            WqTabItem homeworkWqTabItem = new WqTabItem(R.string.ele_exp_wq_tab_homework, WqSetFragment.class, bundle);
            wqTabItems.add(homeworkWqTabItem);
        }

        if (hasTargetType(TYPE_COURSE)) {
            // A fresh bundle for each tab, so every tab item gets its own component and user id
            // instead of sharing the bundle given to the homework tab.
            bundle = new Bundle();
            bundle.putSerializable(WqSetFragment.COMPONENT, Component.COURSE);
            bundle.putString(WqSetFragment.USER_ID, mUserId);
            WqTabItem courseWqTabItem = new WqTabItem(R.string.ele_exp_wq_tab_study_online, WqSetFragment.class, bundle);
            wqTabItems.add(courseWqTabItem);
        }

        if (hasTargetType(TYPE_ONLINE_EXAM)) {
            bundle = new Bundle();
            bundle.putSerializable(WqSetFragment.COMPONENT, Component.ONLINE_EXAM);
            bundle.putString(WqSetFragment.USER_ID, mUserId);
            WqTabItem onlineExamWqTabItem = new WqTabItem(R.string.ele_exp_wq_tab_online_exam, WqSetFragment.class, bundle);
            wqTabItems.add(onlineExamWqTabItem);
        }

        return wqTabItems;
    }

    private boolean hasTargetType(String targetType) {
        // An empty type, or index in any letter case, selects every tab.
        if (TextUtils.isEmpty(mType) || TYPE_INDEX.equalsIgnoreCase(mType)) {
            return true;
        }

        // Entries are matched whole and untrimmed, so "homework, course" matches homework but not
        // " course"; a value that matches no type yields no tabs.
        String[] types = mType.split(",");
        for (String type : types) {
            if (type.equalsIgnoreCase(targetType)) {
                return true;
            }
        }

        return false;
    }

    private void showLoadingIndicator(boolean show) {
        if (show) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }
}
