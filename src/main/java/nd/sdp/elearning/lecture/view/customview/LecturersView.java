/*
 * A self-contained block that loads a course's lecturers through a presenter and shows up to a
 * limit of them in a RecyclerView. A "more" row opens a screen with the full list. The host calls
 * setCourseIdAndCount, which starts the presenter; results come back through setModel or error
 * from the IView contract and either fill the list or hide the whole block. The presenter is
 * attached in the constructor and detached when the view leaves the window.
 */
package nd.sdp.elearning.lecture.view.customview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.elearning.lecture.api.bean.LecturerBean;
import nd.sdp.elearning.lecture.api.bean.PageCommonBean;
import nd.sdp.elearning.lecture.presenter.LectureViewPresenter;
import nd.sdp.elearning.lecture.view.IView;
import nd.sdp.elearning.lecture.view.activity.LecturerOfCourseActivity;
import nd.sdp.elearning.lecture.view.adapter.LectureViewAdapter;

import utils.SocialErrorMsgHelper;

public class LecturersView extends RelativeLayout implements IView<PageCommonBean<LecturerBean>> {
    TextView textView;
    private LinearLayout mMoreLinearLayout;
    private RecyclerView mRvRecyclerView;
    private Context mContext;
    private LectureViewPresenter lectureViewPresenter;
    private String courseId;
    private String courseName;

    /**
     * Defaults to 3 until setCourseIdAndCount replaces it.
     */
    private int limit = 3;
    /**
     * Holds the full list from the last model, not only the rows shown, so the more row can pass
     * every lecturer on.
     */
    private List<LecturerBean> data = new ArrayList<>();

    public LecturersView(Context context) {
        super(context);
        mContext = context;
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView() {
        lectureViewPresenter = new LectureViewPresenter();
        lectureViewPresenter.attach(this);
        // attachToRoot is true, so the layout's views become children of this RelativeLayout, and
        // the findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.lecture_view_lecturers, this, true);
        mRvRecyclerView = (RecyclerView) findViewById(R.id.rv);
        textView = (TextView) findViewById(R.id.title_tv);
        mRvRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMoreLinearLayout = (LinearLayout) findViewById(R.id.llyt_more);
        mMoreLinearLayout.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                try {
                    // The whole list is serialised to JSON and passed as an extra along with the
                    // course name. FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is
                    // not an Activity.
                    String json = Json2Std.getObectMapper().writeValueAsString(data);
                    Intent intent = new Intent(mContext, LecturerOfCourseActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("lecturers", json);
                    intent.putExtra("course_name", courseName);
                    mContext.startActivity(intent);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setCourseIdAndCount(String courseId, int limit, String courseName) {
        // Clamps the limit to at least 1, so the subList in setModel always shows at least one
        // row.
        if (limit < 1) {
            limit = 1;
        }
        // The presenter is started before limit and courseName are stored. This matters only if
        // the presenter answers synchronously, since setModel would then see the previous limit.
        lectureViewPresenter.start(courseId);
        this.limit = limit;
        this.courseName = courseName;
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void setModel(PageCommonBean<LecturerBean> model) {
        // A null model, null items or an empty list hides the title, the list and the more row
        // together, so the block takes no space.
        if (model == null || model.getItems() == null || model.getItems().isEmpty()) {
            mMoreLinearLayout.setVisibility(GONE);
            mRvRecyclerView.setVisibility(GONE);
            textView.setVisibility(GONE);
            return;
        }
        data = model.getItems();
        mRvRecyclerView.setVisibility(VISIBLE);
        textView.setVisibility(VISIBLE);

        // With more items than the limit, only the first limit are shown and the more row appears.
        // For example, a limit of 3 with 5 lecturers shows 3 rows plus "more", while 3 lecturers
        // show all 3 with no more row.
        if (data.size() > limit) {
            mMoreLinearLayout.setVisibility(VISIBLE);
            // subList is a view backed by data, so the adapter sees the first limit entries of the
            // stored list.
            LectureViewAdapter adapter = new LectureViewAdapter(data.subList(0, limit));
            mRvRecyclerView.setAdapter(adapter);
        } else {
            mMoreLinearLayout.setVisibility(GONE);
            LectureViewAdapter adapter = new LectureViewAdapter(data);
            // Only this branch sets an empty view. Because of the early return above, the list is
            // non-empty when it is set.
            adapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.lecture_view_adapter_empty_view, (ViewGroup) mRvRecyclerView.getParent(), false));
            mRvRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void error(Throwable e) {
        // Only a DaoException produces a toast message. Every error then hides the block, just as
        // an empty result does.
        if (e instanceof DaoException) {
            DaoException daoException = (DaoException) e;
            SocialErrorMsgHelper.toastDaoErrorMsg(getContext(), daoException);
        }
        mMoreLinearLayout.setVisibility(GONE);
        mRvRecyclerView.setVisibility(GONE);
        textView.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaches the presenter from this view when it leaves the window, before the superclass
        // handles the detach.
        if (lectureViewPresenter != null) {
            lectureViewPresenter.detach();
        }
        super.onDetachedFromWindow();
    }
}
