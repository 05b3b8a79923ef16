// The lecture module's lecturer home page (its package holds no file of the sources; LectureComponent opens it
// as lectureHomepageV2?lectureId=): the lecturer's photo and name, then two tabs: the introduction
// (LectureDetailFragment, handed the lecturer on the event bus) and the lecturer's courses (LectureCourseFragment).
package nd.sdp.elearning.lecture.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.elearning.lecture.LectureConstants;
import nd.sdp.elearning.lecture.api.bean.LecturerBean;
import nd.sdp.elearning.lecture.presenter.LectureDetailPresenter;
import nd.sdp.elearning.lecture.util.GlidePhotoUtil;
import nd.sdp.elearning.lecture.view.IView;
import nd.sdp.elearning.lecture.view.adapter.TabPageAdapter;
import nd.sdp.elearning.lecture.view.fragment.LectureCourseFragment;
import nd.sdp.elearning.lecture.view.fragment.LectureDetailFragment;
import nd.sdp.elearning.lecture.view.fragment.base.LectureBaseFragment;

public class LectureDetailActivity extends AppCompatActivity implements IView<LecturerBean> {

    private final LectureDetailPresenter mPresenter = new LectureDetailPresenter();
    private StateViewManager mStateViewManager;
    private String mLectureId;
    private LecturerBean mLecturer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lecture_activity_detail);
        mLectureId = getIntent().getStringExtra(LectureConstants.INTENT_LECTURE_ID);
        List<LectureBaseFragment> fragments = new ArrayList<>();
        fragments.add(LectureDetailFragment.newInstance());
        fragments.add(LectureCourseFragment.newInstance(mLectureId == null ? "" : mLectureId));
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_lecture);
        viewPager.setAdapter(new TabPageAdapter(getSupportFragmentManager(), this, fragments,
                new int[]{R.string.lecture_tab_introduce, R.string.lecture_tab_course}));
        ((TabLayout) findViewById(R.id.tl_lecture)).setupWithViewPager(viewPager);
        mStateViewManager = StateViewManager.with(findViewById(R.id.llyt_lecture_header))
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        load();
                    }
                }).build();
        mPresenter.attach(this);
        load();
    }

    private void load() {
        mStateViewManager.showLoading();
        mPresenter.start(0, mLectureId);
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void setModel(LecturerBean model) {
        mStateViewManager.showContent();
        ((TextView) findViewById(R.id.lecture_name_tv)).setText(model.getName());
        setTitle(model.getName());
        GlidePhotoUtil.showCircle(this, (ImageView) findViewById(R.id.lecture_photo_iv), model.getPhotoId());
        mLecturer = model;
        EventBus.postEvent(LectureConstants.EVENTBUS_LECTURE_DETAIL, model);
    }

    /** An introduction tab made after the lecturer came (the pager makes its pages late) is handed the lecturer too. */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof LectureDetailFragment) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (mLecturer != null) {
                        EventBus.postEvent(LectureConstants.EVENTBUS_LECTURE_DETAIL, mLecturer);
                    }
                }
            });
        }
    }

    @Override
    public void error(Throwable e) {
        mStateViewManager.showLoadFail();
    }

    @Override
    protected void onDestroy() {
        mPresenter.detach();
        super.onDestroy();
    }
}
