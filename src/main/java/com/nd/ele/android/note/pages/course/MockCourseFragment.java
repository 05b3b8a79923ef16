/*
 * Test page standing in for a course, used to try out the note screen. Two buttons post the
 * course-study event on the EventBus, false for not started and true for already studied. A
 * one-page pager shows a CourseNoteFragment for the target id and business URL. newInstance stores
 * both values in the arguments under the keys that the @Restore fields read.
 */
package com.nd.ele.android.note.pages.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.Button;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.view.NoteViewPager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 模拟假课程，包括“我的笔记”和所有笔记
 */
public class MockCourseFragment extends BaseFragment {

    private Button btnNotStudy;
    private Button btnStudyYet;
    private NoteViewPager vp;

    /**
     * Filled from the "target_id" argument written by newInstance and passed to the note fragment
     * in the pager.
     */
    @Restore("target_id")
    private String mTargetId;

    /**
     * Filled from the "biz_url" argument and handed unchanged to the note fragment.
     */
    @Restore("biz_url")
    private String mBizUrl;

    private FragmentStatePagerAdapter pagerAdapter;

    public MockCourseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MockCourseFragment newInstance(String targetId, String bizUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("biz_url", bizUrl);
        MockCourseFragment mockCourseFragment = new MockCourseFragment();
        mockCourseFragment.setArguments(bundle);
        return mockCourseFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_course_mock;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        btnNotStudy = (Button) findView(R.id.btn_not_start_study);
        btnNotStudy.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Posts false under the course-study key; the other button posts true under the
                // same key.
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_COURSE_STUDY", false);
            }
        });
        btnStudyYet = (Button) findView(R.id.btn_start_study_yet);
        btnStudyYet.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_COURSE_STUDY", true);
            }
        });
        vp = (NoteViewPager) findView(R.id.vp);
        // Built on the child fragment manager, so the note fragment belongs to this fragment's
        // lifecycle.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Fragment getItem(int position) {
                // Every call builds a new note fragment with false for its boolean flag and a
                // fixed title string. State adapters recreate pages this way after they are
                // destroyed.
                return CourseNoteFragment.newInstance(mTargetId, false, mBizUrl, "技能测试");
            }

            @Override
            public int getCount() {
                // Exactly one page, so getItem is only asked for position 0.
                return 1;
            }
        };
        vp.setAdapter(pagerAdapter);
    }
}
