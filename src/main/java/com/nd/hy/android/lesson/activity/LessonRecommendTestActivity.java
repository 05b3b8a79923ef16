package com.nd.hy.android.lesson.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.script.react.ReactContainerFragment;

public class LessonRecommendTestActivity extends BaseCourseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_activity_recommend_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        addRecommendFragment();
    }

    private void addRecommendFragment() {
        String url = "react://com.nd.sdp.component.e-recommend-course/recommend_course?courseId=fff4e34a-df20-4817-a57f-b5a202638efa";
        Fragment reactFragment = ReactContainerFragment.getReactFragment(getBaseContext(), url);
        // When no fragment is produced for the URL, the container stays empty; replace drops any
        // fragment already in it.
        if (reactFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.replace(R.id.fl_recommend_course, reactFragment);
            trans.commit();
        }
    }
}
