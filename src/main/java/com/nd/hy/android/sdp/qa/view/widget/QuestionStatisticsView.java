package com.nd.hy.android.sdp.qa.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The head of a question list: how many questions it holds, the latest askers, and the sort
 * choice that opens the sort drop-down (the list's mode picks the choices).
 */
public class QuestionStatisticsView extends LinearLayout {

    private final TextView mTvCount;

    private final TextView mTvSort;

    private final TextView mTvAllQuestion;

    private final List<String> mAvatars = new ArrayList<>();

    private int mMode;

    private QuestionSortPopupWindow.PopMenuListener mListener;

    public QuestionStatisticsView(Context context) {
        this(context, null);
    }

    public QuestionStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mTvCount = new TextView(context);
        mTvSort = new TextView(context);
        mTvSort.setText("\u21C5");
        mTvSort.setContentDescription("Sort");
        addView(mTvCount, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTvSort);
        mTvAllQuestion = new TextView(context);
        mTvAllQuestion.setText(R.string.ele_qa_all_course);
        addView(mTvAllQuestion);
        mTvSort.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new QuestionSortPopupWindow(getContext(), sortItems(), mListener).showAsDropDown(mTvSort);
            }
        });
    }

    /** The sort choices: newest or most answered; the lists of all questions also filter the unsolved ones. */
    private List<SortItem> sortItems() {
        List<SortItem> items = new ArrayList<>();
        items.add(new SortItem("Newest", 1, null));
        items.add(new SortItem("Most answered", 2, null));
        if (mMode == 1 || mMode == 3) {
            items.add(new SortItem("Unsolved", 1, false));
        }
        return items;
    }

    /** The "all questions" choice, for a page that opens the questions of all courses. */
    public TextView getmTv_all_question() {
        return mTvAllQuestion;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setPopSortListener(QuestionSortPopupWindow.PopMenuListener listener) {
        mListener = listener;
    }

    public void updateViewData(int count) {
        mTvCount.setText(String.valueOf(count));
    }

    public void updateReverseAvatar(List<String> avatars) {
        mAvatars.clear();
        if (avatars != null) {
            mAvatars.addAll(avatars);
        }
    }
}
