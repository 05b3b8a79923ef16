/*
 * Shows a notice that evaluation is under maintenance, with a header title, a close button and a
 * centred empty-state view. Callers build it through newInstance, which stores an optional title
 * in the arguments bundle. afterCreate then reads that title, finds the views in mRootView, fills
 * the header, wires the close button and draws the empty state. If the title is missing or empty,
 * the header shows the tips string instead.
 */
package com.nd.hy.android.ele.evaluation.view.cfgCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.ele.evaluation.view.base.BaseFragment;
import com.nd.sdp.android.ele.state.view.StateViewManager;

/**
 * <p> 评价维护提示fragment </p>
 */
public class EvaluationMaintenanceFragment extends BaseFragment {
    private TextView mTvCenter;
    private ImageView mIvCancel;
    private String mTitle;

    public static EvaluationMaintenanceFragment newInstance() {
        return newInstance(null);
    }

    /**
     * A bundle is set even when title is null, so fetchIntent gets non-null arguments for
     * fragments made here and simply finds no "title" key.
     */
    public static EvaluationMaintenanceFragment newInstance(String title) {
        EvaluationMaintenanceFragment fragment = new EvaluationMaintenanceFragment();
        Bundle bundle = new Bundle();
        if (title != null) {
            bundle.putString("title", title);
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_evaluation_activity_semester_viable;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // findViews must run before initHeader and bindListener, because both dereference the
        // views it assigns.
        fetchIntent();
        findViews();
        initHeader();
        bindListener();
        initStateView();
    }

    private void fetchIntent() {
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
        }
    }

    private void findViews() {
        mTvCenter = (TextView) mRootView.findViewById(R.id.tv_center);
        mIvCancel = (ImageView) mRootView.findViewById(R.id.iv_cancel);
    }

    private void initHeader() {
        String title = mTitle;
        // TextUtils.isEmpty is true for both null and "", so newInstance(null) and newInstance("")
        // both fall back to the default title.
        if (TextUtils.isEmpty(title)) {
            title = getDefaultTitle();
        }
        mTvCenter.setText(title);
    }

    private void bindListener() {
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole hosting activity rather than just removing this fragment.
                getActivity().finish();
            }
        });
    }

    private void initStateView() {
        // 无数据,显示缺省页正在维护
        StateViewManager.with(mRootView.findViewById(R.id.rl_viable))
                .empty(getResources().getDrawable(R.drawable.ele_evaluation_ic_qa_no_data),
                        getString(R.string.ele_evaluation_maintenance), "")
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .build()
                .showEmpty();
    }

    /**
     * Resolved through getString, so the fragment must be attached to a context when this is
     * called.
     */
    private String getDefaultTitle() {
        return getString(R.string.ele_evaluation_tips);
    }
}
