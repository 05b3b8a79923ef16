/*
 * Adapts a list of QaItem rows for a header/footer RecyclerView adapter, drawing two row kinds:
 * type 0 month-group headers backed by QaItemGroup and type 1 question rows backed by
 * QuestionList.QuestionItem. getItemViewType reads each item's own type, getViewHolder inflates
 * the matching layout and finds only that layout's views, and populateViewHolder casts the item's
 * data by the holder's type. The isFromCourse flag, fixed at construction, changes how the first
 * header's divider and each question's module label show.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.model.QaItem;
import com.nd.hy.android.sdp.qa.view.model.QaItemGroup;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.LayoutDirectionUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class QaIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QaIntermediary.ViewHolder> {

    private static final String TAG = QaIntermediary.class.getSimpleName();
    /**
     * Holds a private copy of the caller's list, so later changes to the caller's list do not
     * shift positions under the adapter.
     */
    private List<QaItem> mDatas;
    private OnItemClickListener onItemClickListener;
    /**
     * When true, no question row shows a module label and the first group header keeps its
     * divider.
     */
    private boolean isFromCourse;

    public QaIntermediary(List<QaItem> datas, boolean isFromCourse) {
        mDatas = new ArrayList<>(datas);
        this.isFromCourse = isFromCourse;
    }

    /**
     * Replaces the copy only; telling the RecyclerView to redraw is left to the caller.
     */
    public void setDatas(List<QaItem> datas) {
        mDatas = new ArrayList<>(datas);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(AppContextUtil.getContext());
        View view = null;

        // These values must match what QaItem.getType returns and what populateViewHolder and
        // findViews test: 0 for a group header, 1 for a question.
        if (type == 0) { // Group Date QA
            view = inflater.inflate(R.layout.ele_qa_list_item_group_qa, null);
        } else if (1 == type) { // QA content
            view =  inflater.inflate(R.layout.ele_qa_list_item_qa, null);
        }

        return new ViewHolder(view, type);
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        // The holder's type decides the cast below, so a type-0 item must carry a QaItemGroup and
        // a type-1 item a QuestionItem, or a ClassCastException follows.
        int type = viewHolder.getItemViewType();
        if (type == 0) {
            QaItemGroup itemGroup = (QaItemGroup) mDatas.get(position).getData();
            viewHolder.tvGroupTime.setText(itemGroup.getDate());
            viewHolder.tvGroupCnt.setText(String.format(AppContextUtil.getString(R.string.ele_qa_question_month_cnt_x), itemGroup.getCnt()));

            // Only the very first row, and only outside a course, drops the divider: position 0
            // with isFromCourse false is GONE, while position 0 inside a course or any later
            // header stays VISIBLE.
            if (position == 0 && !isFromCourse) {
                viewHolder.rlDivider.setVisibility(View.GONE);
            } else {
                viewHolder.rlDivider.setVisibility(View.VISIBLE);
            }
        } else if (type == 1) {
            QuestionList.QuestionItem questionItem = (QuestionList.QuestionItem) mDatas.get(position).getData();
            LayoutDirectionUtil.setTextDirection(viewHolder.tvContent);
            viewHolder.tvContent.setText(questionItem.getContent());
            viewHolder.tvDate.setText(DateUtil.transferDate(questionItem.getLastAnswerTime()));

            // Holders are recycled, so the label is reset to GONE first and shown again only when
            // this item has text: getFrom wins, else the first module name, else it stays hidden.
            if (!isFromCourse) {
                // Tab Module
                viewHolder.tvModule.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(questionItem.getFrom())) {
                    viewHolder.tvModule.setText(questionItem.getFrom());
                    viewHolder.tvModule.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(questionItem.getFirstModuleName())) {
                    viewHolder.tvModule.setText(questionItem.getFirstModuleName());
                    viewHolder.tvModule.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.tvModule.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvGroupTime;
        private TextView tvGroupCnt;
        private RelativeLayout rlDivider;
        private TextView tvDate;
        private TextView tvContent;
        private TextView tvModule;

        public ViewHolder(View itemView, int type) {
            super(itemView);

            findViews(itemView, type);

            // The listener is read once here, so a holder built before setOnItemClickListener is
            // called gets no click handling.
            if (null != onItemClickListener) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so the reported position
                        // follows the row's current place in the adapter.
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }

        private void findViews(View view, int type) {
            if (type == 0) {
                tvGroupTime = (TextView) view.findViewById(R.id.ele_qa_tv_group_time);
                tvGroupCnt = (TextView) view.findViewById(R.id.ele_qa_tv_child_qa_count);
                rlDivider = (RelativeLayout) view.findViewById(R.id.rl_divider);
            } else {
                tvDate = (TextView) view.findViewById(R.id.tv_date);
                tvContent = (TextView) view.findViewById(R.id.tv_content);
                tvModule = (TextView) view.findViewById(R.id.tv_module);
            }
        }
    }
}
