/*
 * Backs the list in one tab of the wrong-question set, showing one row per tag with its name and
 * wrong-question count. The component fixed at construction picks which list of QuestionTags is
 * shown: subject tags for homework, course tags for course, online exam tags for online exam.
 * getItemCount and onBindViewHolder read that same list, so bound positions stay in range. Tags
 * arrive later through setQuestionTags. A click puts the row's stat object on the clicked view as
 * its tag and forwards the view to one shared listener, which reads the tag back.
 */
package com.nd.ele.android.exp.wq.wrongset;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.SubjectTagStat;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.wq.model.Component;

import java.util.List;

public class WqSetAdapter extends RecyclerView.Adapter<WqSetAdapter.ViewHolder> {

    /**
     * Null until the fragment delivers data; getItemCount then returns 0, so no row is bound.
     */
    private QuestionTags mQuestionTags;

    private Component    mComponent;

    /**
     * Shared row click handler; while it is null, row clicks do nothing.
     */
    private View.OnClickListener    mOnItemClickListener;

    public WqSetAdapter(QuestionTags questionTags, Component component) {
        mQuestionTags = questionTags;
        mComponent = component;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_exp_wq_list_item_wq_set, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // mComponent needs no null check here, because getItemCount returns 0 for a null component
        // and binding then never happens.
        switch (mComponent) {
            case HOMEWORK:
                List<SubjectTagStat> subjectTags = mQuestionTags.getSubjectTags();
                final SubjectTagStat subjectTagStat = subjectTags.get(position);
                viewHolder.onBindView(subjectTagStat.getTagName(), subjectTagStat.getNumber());
                // A new listener is set on every bind and replaces the one from the row's previous
                // position, so a recycled row reports the item it now shows.
                viewHolder.mLlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            // The tag is set just before forwarding, so the listener can tell from
                            // its type which kind of stat was clicked.
                            v.setTag(subjectTagStat);
                            mOnItemClickListener.onClick(v);
                        }
                    }
                });
                break;
            case COURSE:
                List<TagStat> courseTags = mQuestionTags.getCourseTags();
                final TagStat courseTagStat = courseTags.get(position);
                viewHolder.onBindView(courseTagStat.getTagName(), courseTagStat.getNumber());
                viewHolder.mLlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            v.setTag(courseTagStat);
                            mOnItemClickListener.onClick(v);
                        }
                    }
                });
                break;
            case ONLINE_EXAM:
                List<TagStat> onlineExamTags = mQuestionTags.getOnlineExamTags();
                final TagStat onlineExamStat = onlineExamTags.get(position);
                viewHolder.onBindView(onlineExamStat.getTagName(), onlineExamStat.getNumber());
                viewHolder.mLlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            v.setTag(onlineExamStat);
                            mOnItemClickListener.onClick(v);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Stays 0 when the tags, the component or the component's list is null. For example, a
        // course component with three course tags gives 3, whatever the other lists hold.
        int count = 0;
        if (mQuestionTags != null && mComponent != null) {
            switch (mComponent) {
                case HOMEWORK:
                    List<SubjectTagStat> subjectTags = mQuestionTags.getSubjectTags();
                    if (subjectTags != null) {
                        count = subjectTags.size();
                    }
                    break;
                case COURSE:
                    List<TagStat> courseTags = mQuestionTags.getCourseTags();
                    if (courseTags != null) {
                        count = courseTags.size();
                    }
                    break;
                case ONLINE_EXAM:
                    List<TagStat> onlineExamTags = mQuestionTags.getOnlineExamTags();
                    if (onlineExamTags != null) {
                        count = onlineExamTags.size();
                    }
                    break;
            }
        }
        return count;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvNumber;
        LinearLayout mLlRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            mLlRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }

        public void onBindView(String title, int number) {
            // A null or empty tag name shows as blank text, and the count shows as plain decimal
            // text, e.g. 12 as "12".
            mTvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            mTvNumber.setText(String.valueOf(number));
        }
    }

    /**
     * Only swaps the data; the caller must call notifyDataSetChanged for the rows to refresh.
     */
    public void setQuestionTags(QuestionTags questionTags) {
        this.mQuestionTags = questionTags;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
