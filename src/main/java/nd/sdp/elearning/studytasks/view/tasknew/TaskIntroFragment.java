/*
 * Shows a task's introduction text, which arrives on the event bus rather than through fragment
 * arguments. afterCreate looks up the views, then onReceiveTaskIntro either displays the text or
 * shows the empty-state panel. hideLoading and showEmptyView toggle that panel, and they return
 * early when the fragment has no activity or its container view has not been looked up yet.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import nd.sdp.elearning.studytasks.utils.EmptyDataStringUtil;
import nd.sdp.elearning.studytasks.utils.LinkUtil;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;

public class TaskIntroFragment extends BaseFragment {

    private RelativeLayout mEmptyContainer;
    private ProgressBar mProgressBar;
    private ImageView mIvStatus;
    private TextView mTvEmpty;
    private TextView mTvRetry;
    private NestedScrollView mNsvCommon;
    private TextView mTvTaskIntro;

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_detail_intro_fragment;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initView();
    }

    private void initView() {
        mTvTaskIntro = (TextView) findViewCall(R.id.tv_task_intro);
        mEmptyContainer = (RelativeLayout) findViewCall(R.id.vg_empty_container);
        mProgressBar = (ProgressBar) findViewCall(R.id.pb_empty_loader);
        mIvStatus = (ImageView) findViewCall(R.id.iv_status);
        mTvEmpty = (TextView) findViewCall(R.id.tv_empty);
        mTvRetry = (TextView) findViewCall(R.id.tv_retry);
        mNsvCommon = (NestedScrollView) findViewCall(R.id.nsv_common);
    }

    public TaskIntroFragment() {
    }

    public static TaskIntroFragment newInstance() {
        TaskIntroFragment fragment = new TaskIntroFragment();
        return fragment;
    }

    /**
     * 获取任务说明
     */
    @ReceiveEvents(name = "ELE_TASK_EVENT_SEND_TASK_INTRO")
    private void onReceiveTaskIntro(Object taskIntro) {
        // The ELE_TASK_EVENT_SEND_TASK_INTRO payload is cast to String, and a null payload is
        // ignored, which leaves the views unchanged.
        if (taskIntro != null) {
            // An empty string shows the empty panel on a white background and hides the text view.
            if (TextUtils.isEmpty((String)taskIntro)){
                showEmptyView();
                mNsvCommon.setBackgroundColor(getResources().getColor(R.color.el_task_white_primary));
                mTvTaskIntro.setVisibility(View.GONE);
            }else {
                hideLoading();
                mNsvCommon.setBackgroundColor(getResources().getColor(R.color.color10));
                mTvTaskIntro.setVisibility(View.VISIBLE);
                // The text passes through LinkUtil.getUrlLink before display, and
                // LinkMovementMethod lets any link spans in it respond to taps.
                mTvTaskIntro.setText(LinkUtil.getUrlLink(getContext(), (String)taskIntro));
                mTvTaskIntro.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    public void hideLoading() {
        if (mEmptyContainer == null || getActivity() == null) {
            return;
        }
        mEmptyContainer.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        if (getActivity() == null || mEmptyContainer == null) {
            return;
        }
        // Shows the empty-state message and icon, and hides the spinner and the retry button.
        mEmptyContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mTvEmpty.setText(EmptyDataStringUtil.get());
        mIvStatus.setImageResource(R.drawable.ele_esv_icon_empty);
        mIvStatus.setVisibility(View.VISIBLE);
        mTvRetry.setVisibility(View.GONE);
    }
}
