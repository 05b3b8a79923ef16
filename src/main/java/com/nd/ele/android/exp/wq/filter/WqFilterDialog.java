/*
 * Shows the wrong-question filter options as a three-column grid of tags and forwards every user
 * action to a WqFilterPresenter. newInstance packs the current filter state (mastered and key
 * flags, selected question-type and wrong-reason tags, component, time range and user id) into the
 * arguments, under the same keys the @Restore fields name. afterCreate binds views first, then
 * wires listeners that need the adapter, and builds the presenter last, because its start can call
 * back into the grid. The presenter fills the grid, toggles the loading and refresh indicators,
 * reports errors, and opens a date-time picker whose result returns to it as a start or end time.
 */
package com.nd.ele.android.exp.wq.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment;
import com.nd.ele.android.exp.wq.model.FilterTag;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.builder.DateUseTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.config.PickerConfig;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 筛选对话框
 */

public class WqFilterDialog extends BaseWqDialogFragment implements WqFilterContract.View {

    public static final String TAG = WqFilterDialog.class.getName();

    private static final String IS_MASTERED = "isMastered";
    private static final String IS_MARKKEY = "isMarkKey";
    private static final String SELECTED_QUESTION_TYPE_TAGS = "selectedQuestionTypeTags";
    private static final String SELECTED_WRONG_REASON_TAGS = "selectedWrongReasonTags";
    private static final String COMPONENT = "component";
    private static final String START_TIME = "startTime";
    private static final String END_TIME = "endTime";
    private static final String USER_ID = "user_id";
    private static final int TAG_SPAN_COUNT = 3;

    /**
     * The flags are boxed, so newInstance can store null in the arguments as a Serializable.
     */
    @Restore(IS_MASTERED)
    private Boolean mIsMastered;
    @Restore(IS_MARKKEY)
    private Boolean mIsMarkKey;
    @Restore(SELECTED_QUESTION_TYPE_TAGS)
    private ArrayList<TagStat> mSelectedQuestionTypeTags;
    @Restore(SELECTED_WRONG_REASON_TAGS)
    private ArrayList<TagStat> mSelectedWrongReasonTags;
    @Restore(COMPONENT)
    private String mComponent;
    @Restore(START_TIME)
    private String mStartTime;
    @Restore(END_TIME)
    private String mEndTime;
    @Restore(USER_ID)
    private String mUserId;

    private LinearLayout mLlRoot;
    private TextView mTvReset;
    private TextView mTvDone;
    private SwipeRefreshLayoutPlus mSrlList;
    private RecyclerView mRvList;
    private LoadingAndTipView mViewLoadingAndTip;

    private WqFilterPresenter mPresenter;
    private GridLayoutManager mLayoutManager;
    private WqFilterTagsAdapter mAdapter;

    /**
     * Android recreates fragments through a public no-argument constructor, so all state is passed
     * through newInstance's arguments instead.
     */
    public WqFilterDialog() {
    }

    public static WqFilterDialog newInstance(
            Boolean isMastered,
            Boolean isMarkKey,
            ArrayList<TagStat> selectedQuestionTypeTags,
            ArrayList<TagStat> selectedWrongReasonTags,
            String component,
            String startTime,
            String endTime,
            String userId) {
        WqFilterDialog dialog = new WqFilterDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable(IS_MASTERED, isMastered);
        arguments.putSerializable(IS_MARKKEY, isMarkKey);
        arguments.putParcelableArrayList(SELECTED_QUESTION_TYPE_TAGS, selectedQuestionTypeTags);
        arguments.putParcelableArrayList(SELECTED_WRONG_REASON_TAGS, selectedWrongReasonTags);
        arguments.putString(COMPONENT, component);
        arguments.putString(START_TIME, startTime);
        arguments.putString(END_TIME, endTime);
        arguments.putString(USER_ID, userId);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; only the theme is customised.
        setStyle(0, R.style.EleExpWqCatalogueDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_dialog_fragment_wq_filter;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleExpWqFilterDialogAnim;
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initViews();
        initEvents();
        initPresenter();
    }

    private void initViews() {
        mLlRoot = (LinearLayout) findView(R.id.ll_root);
        mTvReset = (TextView) findView(R.id.tv_reset);
        mTvDone = (TextView) findView(R.id.tv_done);
        mSrlList = (SwipeRefreshLayoutPlus) findView(R.id.srl_list);
        mSrlList.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mRvList = (RecyclerView) findView(R.id.rv_list);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        // TAG_SPAN_COUNT columns; showFilterTags decides which rows span the full width.
        mLayoutManager = new GridLayoutManager(getContext(), TAG_SPAN_COUNT);
        mRvList.setLayoutManager(mLayoutManager);
        // The adapter starts with no data and is filled by showFilterTags.
        mAdapter = new WqFilterTagsAdapter(getContext(), null);
        mRvList.setAdapter(mAdapter);
        mRvList.addItemDecoration(new WqFilterSpacesItemDecoration(7));
    }

    private void initEvents() {
        //刷新
        mSrlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the tags; the presenter stops the spinner through
                // setRefreshing.
                mPresenter.loadFilterTags();
            }
        });
        //空白区域
        mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the root layout that no child consumes closes the dialog without
                // calling onDone.
                dismiss();
            }
        });
        //重置
        mTvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset stays inside the dialog; the presenter updates the tags, and the dialog is
                // not dismissed.
                mPresenter.reset();
            }
        });
        //完成
        mTvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onDone runs before dismiss, so the presenter hands off the selection while the
                // dialog is still attached.
                mPresenter.onDone();
                dismiss();
            }
        });
        mAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat clicks, tracked by view id, are dropped. Each item view carries its
                // FilterTag as the view tag.
                if (FastClickUtil.isFastDoubleClick(view.getId())) {
                    return;
                }
                if (mPresenter != null) {
                    mPresenter.onFilterTagSelect((FilterTag) view.getTag());
                }
            }
        });
    }

    private void initPresenter() {
        // Built from the restored argument fields; start begins the first tag load.
        mPresenter = new WqFilterPresenter(
                getDataLayer(),
                this,
                mIsMastered,
                mIsMarkKey,
                mSelectedQuestionTypeTags,
                mSelectedWrongReasonTags,
                mComponent,
                mStartTime,
                mEndTime,
                mUserId);
        mPresenter.start();
    }

    @Override
    public void showFilterTags(final List<FilterTag> filterTags) {
        mAdapter.setData(filterTags);
        // A new lookup is set on every call, capturing this exact list. Title rows and the start
        // and end time rows span all 3 columns, while every other tag takes 1 column, so for
        // example five question-type tags after a title fill one row of three and a second row of
        // two.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (filterTags != null) {
                    FilterTag.FilterTagType type = filterTags.get(i).getFilterTagType();
                    if (type == FilterTag.FilterTagType.MASTER_DEGREE_TITLE
                            || type == FilterTag.FilterTagType.QUESTION_TYPE_TITLE
                            || type == FilterTag.FilterTagType.WRONG_REASON_TITLE
                            || type == FilterTag.FilterTagType.TIME_TITLE
                            || type == FilterTag.FilterTagType.START_TIME_TAG
                            || type == FilterTag.FilterTagType.END_TIME_TAG) {
                        return TAG_SPAN_COUNT;
                    }
                }
                return 1;
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshFilterTags() {
        // Redraws the current list in place, keeping the existing span lookup, for example after a
        // selection toggles.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadingIndicator(boolean showLoading) {
        if (showLoading) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSrlList.setRefreshing(refreshing);
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        // Retry restarts the presenter, which repeats its initial load.
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                if (mPresenter != null) {
                    mPresenter.start();
                }
            }
        });
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void showTimepicker(String selectedDateStr, String minDateStr, String maxDateStr, final FilterTag.FilterTagType type) {
        // Without an attached activity no picker is shown.
        Context context = getActivity();
        if (context != null) {
            DateUseTimeRangeBuilder builder = Builder.withDateAndTime()
                    .setUnlimited(false);
            // The current date is set only when the string is non-empty and parses; otherwise the
            // builder keeps its own default.
            if (!TextUtils.isEmpty(selectedDateStr)) {
                Calendar selectedDate = TimeUtils.isoToCalendar(selectedDateStr);
                if (selectedDate != null) {
                    builder.setCurrentDate(selectedDate);
                }
            }
            Calendar minCalendar = null;
            Calendar maxCalendar = null;
            if (!TextUtils.isEmpty(minDateStr)) {
                minCalendar = TimeUtils.isoToCalendar(minDateStr);
            }
            if (!TextUtils.isEmpty(maxDateStr)) {
                maxCalendar = TimeUtils.isoToCalendar(maxDateStr);
            }
            PickerConfig config = new PickerConfig();
            boolean needCompare = false;
            boolean isMinNull = false;
            boolean isMaxNull = false;
            // A missing or unparseable bound falls back to a clone of the PickerConfig default, so
            // the edits below never touch the config's own Calendar.
            if (minCalendar == null) {
                isMinNull = true;
                minCalendar = (Calendar) config.minCalendar.clone();
            } else {
                needCompare = true;
            }
            if (maxCalendar == null) {
                isMaxNull = true;
                maxCalendar = (Calendar) config.maxCalendar.clone();
            } else {
                needCompare = true;
            }
            // Bounds are adjusted only when exactly one of them came from the caller. If both were
            // given they are used as they are, and if both are defaults nothing is compared.
            if (needCompare) {
                if (isMinNull && !isMaxNull) {
                    // Only a maximum was given, and it is earlier than the default minimum. For
                    // example, with the maximum in year Y, the minimum becomes the same moment in
                    // year Y-1, so the range stays valid.
                    if (maxCalendar.compareTo(minCalendar) < 0) {
                        minCalendar = (Calendar) maxCalendar.clone();
                        minCalendar.set(Calendar.YEAR, minCalendar.get(Calendar.YEAR) - 1);
                    }
                } else if (!isMinNull && isMaxNull) {
                    // Only a minimum was given, and it is later than the default maximum. With the
                    // minimum in year Y, the maximum becomes the same moment in year Y+1.
                    if (maxCalendar.compareTo(minCalendar) < 0) {
                        maxCalendar = (Calendar) minCalendar.clone();
                        maxCalendar.set(Calendar.YEAR, maxCalendar.get(Calendar.YEAR) + 1);
                    }
                }
            }
            builder.setMaxCalendar(maxCalendar);
            builder.setMinCalendar(minCalendar);
            TimePickerDialog dialog = builder.buildDialog(context);
            dialog.setOnResultListener(new OnResultListener() {
                @Override
                public void onResult(TimePickerResult... result) {
                    // Only a single result is handled. It goes to the start or end setter
                    // according to the tag type that opened the picker, and any other type is
                    // ignored.
                    if (result.length == 1) {
                        if (type == FilterTag.FilterTagType.START_TIME_TAG) {
                            mPresenter.setStartTime(result[0].getSonarCalendar());
                        } else if (type == FilterTag.FilterTagType.END_TIME_TAG) {
                            mPresenter.setEndTime(result[0].getSonarCalendar());
                        }
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending presenter work is cancelled when the dialog stops; mPresenter is null if
        // creation never reached initPresenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
