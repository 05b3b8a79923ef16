/*
 * Feeds a ViewPager two BaseTaskFragment pages, one for each entry of TYPES: position 0 lists the
 * underway tasks and position 1 the completed ones.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.app.factory.zjyx.R;

/**
 * The two pages of the task list: the underway tasks and the completed tasks.
 */
public class TaskTabPagerAdapter extends FragmentPagerAdapter {

    private static final ETaskType[] TYPES = {ETaskType.UNDERWAY, ETaskType.COMPLETED};

    private final Context mContext;

    public TaskTabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return BaseTaskFragment.newInstance(TYPES[position]);
    }

    @Override
    public int getCount() {
        return TYPES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each tab string is a format with one placeholder, filled here with "0"; position 0 gets
        // the underway title and any other position the completed title.
        return String.format(mContext.getString(position == 0 ? R.string.el_task_tab_underway
                : R.string.el_task_tab_completed), "0");
    }
}
