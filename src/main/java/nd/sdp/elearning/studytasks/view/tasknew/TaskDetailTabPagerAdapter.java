/*
 * Supplies the pages of the task detail pager: an intro page first, then sub-task list pages
 * chosen by orderRequire in the constructor. The fragment list is built once, and getItem,
 * getCount and getPageTitle read it or orderRequire by position.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.elearning.studytasks.view.base.BaseFragment;

public class TaskDetailTabPagerAdapter extends FragmentPagerAdapter {

    private Context mCtx;

    private List<BaseFragment> mFragments;

    private int orderRequire;

    public TaskDetailTabPagerAdapter(Context ctx, FragmentManager fm, int orderRequire, String userTaskId) {
        super(fm);
        mCtx = ctx;
        this.orderRequire = orderRequire;
        mFragments = new ArrayList<>();
        mFragments.add(TaskIntroFragment.newInstance());
        // orderRequire 0 splits sub-tasks into underway and completed pages, for three pages in
        // total; 1 uses a single page of all sub-tasks, for two pages; any other value leaves only
        // the intro page.
        if (orderRequire == 0){
            mFragments.add(SubTaskListFragment.newInstance(ETaskType.UNDERWAY, userTaskId));
            mFragments.add(SubTaskListFragment.newInstance(ETaskType.COMPLETED, userTaskId));
        } else if (orderRequire == 1){
            mFragments.add(SubTaskListFragment.newInstance(ETaskType.ALL, userTaskId));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String pageTitle = "";
        // Titles follow the page order built by the constructor: position 1's title depends on
        // orderRequire, position 2 exists only when orderRequire is 0, and any other position gets
        // an empty title.
        if (position == 0) {
            pageTitle = mCtx.getResources().getString(R.string.el_task_intro);
        } else if (position == 1){
            if (orderRequire == 0){
                pageTitle = mCtx.getResources().getString(R.string.el_task_detail_tab_underway);
            } else if (orderRequire == 1){
                pageTitle = mCtx.getResources().getString(R.string.el_task_detail_title);
            }
        } else if (position == 2){
            pageTitle = mCtx.getResources().getString(R.string.el_task_detail_tab_completed);
        }
        return pageTitle;
    }
}
