/*
 * Shows two tabs over a ViewPager of task lists, with a task count in each tab title. afterCreate
 * finds the views and sets the pager adapter. It then links the tabs to the pager and swaps each
 * tab for a TaskTabItem titled with a count of 0. Counts later arrive through the
 * ELE_TASK_EVENT_SEND_TASK_STATUS_COUNT bus event and update the matching tab. Page changes send a
 * tab-switch analytics event two seconds later. A newer selection cancels a pending one, so quick
 * swipes record only the last page.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.android.module.mutual.common.ChannelInfo;
import com.nd.sdp.android.module.mutual.common.Constants;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;

import nd.sdp.elearning.studytasks.module.TaskStatusCount;
import nd.sdp.elearning.studytasks.utils.DataCollectUtil;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.widget.custom.TaskTabItem;

public class TaskMainFragment extends BaseFragment{

    public static final String TAG = "TaskMainFragment";

    private TabLayout mTabLayout;
    private ViewPager mVpTask;
    private TaskTabPagerAdapter mFragmentPageAdapter;
    //保存所有tab view
    private TaskTabItem[] mTabItems;

    /**
     * msg.what is the selected page position. Position 0 reports task_type "0", position 1 reports
     * "1", and other positions report nothing.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            HashMap<String, String > info = new HashMap<>();
            switch (msg.what){
                case 0:
                    info.put("task_type","0");
                    DataCollectUtil.dataCollect(getActivity(),"edu_mobileleatask_homepage_changestate_click",info,"1");
                    break;
                case 1:
                    info.put("task_type", "1");
                    DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_homepage_changestate_click", info, "1");
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_main_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initTabView();
    }

    private void initView(){
        mTabLayout = (TabLayout) findViewCall(R.id.vw_tab);
        mVpTask = (ViewPager) findViewCall(R.id.vw_pager);
    }

    public static TaskMainFragment newInstance() {
        Bundle args = new Bundle();
        // Stores the localized learn-tasks title as a Serializable ChannelInfo under
        // Constants.CHANNEL_INFO.
        args.putSerializable(Constants.CHANNEL_INFO,
                new ChannelInfo(AppContextUtils.getContext().getString(R.string.el_task_learn_tasks)));
        TaskMainFragment taskMainFragment = new TaskMainFragment();
        taskMainFragment.setArguments(args);
        return taskMainFragment;
    }

    private void initTabView(){
        mFragmentPageAdapter = new TaskTabPagerAdapter(getActivity(), getChildFragmentManager());
        mVpTask.setAdapter(mFragmentPageAdapter);

        mVpTask.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Both pending messages are dropped before a new one is scheduled. For example,
                // selecting page 1 and then page 0 within a second reports only page 0, two
                // seconds after the second selection.
                mHandler.removeMessages(0);
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(position,2000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The tabs exist only after this call, so reading the tab count and setting custom views
        // must come after it.
        mTabLayout.setupWithViewPager(mVpTask);
        final int tabCount = mTabLayout.getTabCount();
        mTabItems = new TaskTabItem[tabCount];

        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            mTabItems[i] = new TaskTabItem(getContext());
            tab.setCustomView(mTabItems[i].getTabView());
            // Only the first two positions get titles, and each starts with a count of 0 until a
            // count event arrives.
            if (i == 0) {
                mTabItems[i].setTabTitle(String.format(getActivity().getResources().getString(R.string.el_task_tab_underway), String.valueOf(0)));
            } else if (i == 1) {
                mTabItems[i].setTabTitle(String.format(getActivity().getResources().getString(R.string.el_task_tab_completed), String.valueOf(0)));
            }
        }

        // The pager starts on page 0, so the first tab's text is marked as selected to match.
        mTabItems[0].setTextSelect(true);
        doSkinLoader(mTabLayout);
    }

    @ReceiveEvents(name = "ELE_TASK_EVENT_SEND_TASK_STATUS_COUNT")
    private void onReceiveTaskStatusCount(TaskStatusCount taskStatusCount) {
        if (taskStatusCount != null) {
            // Status 0 updates the underway tab and status 1 the completed tab. For example,
            // status 1 with count 5 puts "5" in the second title. Other status values are ignored.
            if (taskStatusCount.getStatus() == 0) {
                mTabItems[0].setTabTitle(String.format(getActivity().getResources().getString(R.string.el_task_tab_underway), String.valueOf(taskStatusCount.getCount())));
            } else if (taskStatusCount.getStatus() == 1) {
                mTabItems[1].setTabTitle(String.format(getActivity().getResources().getString(R.string.el_task_tab_completed), String.valueOf(taskStatusCount.getCount())));
            }
        }
    }
}
