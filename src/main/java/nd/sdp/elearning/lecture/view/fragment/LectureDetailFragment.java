/*
 * Shows a lecturer's introduction as HTML in a WebView, filled from an event rather than from
 * arguments. The fragment registers on the EventBus in onCreate and unregisters in onDetach.
 * Between those calls, each eventbus_lecture_detail event carrying a LecturerBean redraws the
 * page. The empty screen shows from view creation until an event brings text that is not empty.
 */
package nd.sdp.elearning.lecture.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import nd.sdp.elearning.lecture.api.bean.LecturerBean;
import nd.sdp.elearning.lecture.event.EventManager;
import nd.sdp.elearning.lecture.view.fragment.base.LectureBaseFragment;

/**
 * To show the bean of the Lecture.{@link Fragment}
 */
public class LectureDetailFragment extends LectureBaseFragment {

    private StateViewManager stateViewManager;
    WebView webView = null;

    public LectureDetailFragment() {
        //这里不用写任何东西
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment LectureDetailFragment.
     */
    public static LectureDetailFragment newInstance() {
        LectureDetailFragment fragment = new LectureDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.registerAnnotatedReceiver(this);
        // Sends a named custom event through EventManager each time the fragment is created.
        EventManager.INSTANCE.sendCustomEvent(getContext(), "elearning_lectureManagement_lectureHomepage_lectureInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.lecture_fragment_detail, container, false);
        webView = (WebView) contentView.findViewById(R.id.webView);

        stateViewManager = StateViewManager.with(contentView).build();
        // Stays empty until onCourseCountReceived gets an introduction.
        stateViewManager.showEmpty();

        return stateViewManager.getContainer();
    }

    /**
     * Prefers getIntroduce and falls back to getIntro, and shows the empty screen when both are
     * null or empty. The chosen text loads as UTF-8 HTML with no base URL.
     */
    @ReceiveEvents(name = {"eventbus_lecture_detail"})
    public void onCourseCountReceived(LecturerBean lecturerBean) {

        String intro = lecturerBean.getIntroduce();
        if (!TextUtils.isEmpty(intro)) {
            stateViewManager.showContent();
            webView.loadDataWithBaseURL(null, intro, "text/html", "UTF-8", null);
        } else if(!TextUtils.isEmpty(lecturerBean.getIntro())) {
            stateViewManager.showContent();
            webView.loadDataWithBaseURL(null, lecturerBean.getIntro(), "text/html", "UTF-8", null);
        } else {
            stateViewManager.showEmpty();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.unregisterAnnotatedReceiver(this);
    }
}
