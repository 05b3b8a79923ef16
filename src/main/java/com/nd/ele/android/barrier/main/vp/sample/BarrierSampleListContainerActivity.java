/*
 * Hosts two tabbed barrier lists for testing. `launch` packs a business course id, a study
 * progress value and a train id into the intent extras under the same keys that the `@Restore`
 * fields name, and `afterCreate` builds the pager once the layout is set. The inner adapter reads
 * those fields when it creates each page: page 0 shows the course list built from the course id
 * and progress, and page 1 shows the train list built from the train id. The `TabLayout` takes its
 * tab labels from the adapter's page titles.
 */
package com.nd.ele.android.barrier.main.vp.sample;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.barrier.main.vp.base.view.BaseBarrierMvpActivity;
import com.nd.ele.android.barrier.main.vp.list.BarrierListFragment;
import com.nd.ele.android.mvp.presenter.EleMvpPresenter;
import com.nd.hy.android.commons.data.Restore;

/**
 * Barrier list container
 */
public class BarrierSampleListContainerActivity extends BaseBarrierMvpActivity {

    private static final String TAG = BarrierSampleListContainerActivity.class.getSimpleName();

    private static final String BUSINESS_COURSE_ID = "business_course_id";
    private static final String USER_STUDY_PROGRESS = "user_study_progress";
    private static final String TRAIN_ID = "train_id";

    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    @Restore(BUSINESS_COURSE_ID)
    private String mBusinessCourseId;
    @Restore(USER_STUDY_PROGRESS)
    private int mUserStudyProgress;
    @Restore(TRAIN_ID)
    private String mTrainId;

    /**
     * Pager adapter whose page count, fragments and titles are fixed by position; because it is an
     * inner class, it reads the activity's restored fields at the moment each page is created.
     */
    private class ContainerPagerAdapter extends FragmentStatePagerAdapter {

        ContainerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = BarrierListFragment.newBusinessCourseBarrierListInstance(mBusinessCourseId, mUserStudyProgress);
                    break;
                case 1:
                    fragment = BarrierListFragment.newTrainBarrierListInstance(mTrainId);
                    break;
                // Not reached while `getCount` returns 2, because the pager only asks for
                // positions below the count.
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = "Course";
                    break;
                case 1:
                    title = "Train";
                    break;
                default:
                    break;
            }
            return title;
        }
    }

    public static void launch(Context context, String businessCourseId, int userStudyProgress, String trainId){
        Intent intent = new Intent(context, BarrierSampleListContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BUSINESS_COURSE_ID, businessCourseId);
        bundle.putInt(USER_STUDY_PROGRESS, userStudyProgress);
        bundle.putString(TRAIN_ID, trainId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected EleMvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_bar_main_activity_sample_list_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    private void initView(){
        mTabLayout = (TabLayout) findViewById(R.id.tl_tab);
        mViewPager = (ViewPager) findViewById(R.id.vp_list);
        ContainerPagerAdapter pagerAdapter = new ContainerPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate a list.
        mViewPager.setOffscreenPageLimit(2);
        // Called after `setAdapter` so that the tabs are built from the adapter's two page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
