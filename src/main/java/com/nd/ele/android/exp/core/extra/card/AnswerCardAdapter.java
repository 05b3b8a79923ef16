/*
 * Feeds a sticky-header grid for the answer card: each AnswerCardInfo becomes one header section,
 * and each of its quiz indexes becomes one numbered cell. Grid positions run flat across all
 * sections, so getRealPos walks the sections to map a position back to its quiz index.
 * getAnswerResult turns the ProblemContext answer and problem type into a result code.
 * populateView maps that code, plus whether the cell is the current one, onto a background
 * drawable level, a text colour and click handling, and shows the mark icon for marked answers.
 */
package com.nd.ele.android.exp.core.extra.card;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.extra.helper.UserAnswerHelper;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.html.HtmlTagUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import java.util.List;

/**
 * 答题卡适配器
 */
class AnswerCardAdapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {

    private Context mContext;

    private List<AnswerCardInfo> mAnswerCardInfo;

    private LayoutInflater mInflater;

    private android.view.View.OnClickListener mItemClickListener;

    /**
     * Compared with the quiz index for response-type problems and with the flat grid position
     * otherwise, matching what populateView stores in the cell tag.
     */
    private int mCurrentPosition;
    private ProblemContext mProblemContext;

    AnswerCardAdapter(Context context, ProblemContext problemContext, int currentPosition,
                      List<AnswerCardInfo> answerCardInfo, android.view.View.OnClickListener itemClickListener) {
        super();
        mContext = context;
        mAnswerCardInfo = answerCardInfo;
        mItemClickListener = itemClickListener;
        mProblemContext = problemContext;
        mCurrentPosition = currentPosition;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The cell total is the sum of every section's index count, and a null list gives zero
        // cells; it must agree with the per-section counts from getCountForHeader.
        int count = 0;
        if (mAnswerCardInfo != null) {
            for (AnswerCardInfo answerCardInfo : mAnswerCardInfo) {
                count += answerCardInfo.getQuizIndexes().size();
            }
        }
        return count;
    }

    @Override
    public Integer getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The section index is the position in mAnswerCardInfo, so it must be below getNumHeaders.
     */
    @Override
    public int getCountForHeader(int section) {
        return mAnswerCardInfo.get(section).getQuizIndexes().size();
    }

    @Override
    public int getNumHeaders() {
        return mAnswerCardInfo.size();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup viewGroup) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ele_exp_core_item_answer_card_title, null);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        holder.populateView(position);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ele_exp_core_item_answer_card_num, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.populateView(position);

        return convertView;
    }

    protected class ViewHolder {

        private TextView mTvItem;
        private ImageView mIvMark;

        public ViewHolder(View view) {
            mTvItem = (TextView) view.findViewById(R.id.tv_answer_card_item);
            mIvMark = (ImageView) view.findViewById(R.id.iv_answer_card_mark);
        }

        public void populateView(int position) {
            // A result of -1 means the position lies past every section; the recycled view is then
            // left as it was.
            int realPos = getRealPos(position);
            if (realPos != -1) {

                // Cells are labelled one-based, so quiz index 0 shows as "1".
                mTvItem.setText(String.valueOf(realPos + 1));

                boolean isResponseType = isResponseType();
                // The tag lets the shared click listener tell which cell was tapped, using the
                // same kind of value that mCurrentPosition holds.
                mTvItem.setTag(isResponseType ? realPos : position);

                int userAnswerResult = getAnswerResult(realPos);

                boolean isCurrentPosition = mCurrentPosition == (isResponseType ? realPos : position);

                // Each result code picks a pair of levels, the first for the current cell; for
                // example, result 1 gives level 4 on the current cell and 5 elsewhere. Codes not
                // listed keep level 0, and code 4 is always 8.
                int bgLevel = 0;
                switch (userAnswerResult) {
                    case 0:
                        bgLevel = isCurrentPosition ? 0 : 1;
                        break;
                    case 1:
                        bgLevel = isCurrentPosition ? 4 : 5;
                        break;
                    case 2:
                        bgLevel = isCurrentPosition ? 6 : 7;
                        break;
                    case 17:
                        bgLevel = isCurrentPosition ? 9 : 10;
                        break;
                    case 4:
                        // 拖动分发题分发组
                        bgLevel = 8;
                        break;
                    case 16:
                        bgLevel = isCurrentPosition ? 2 : 3;
                        break;
                }

                // Dispense-group cells drop their listener so tapping them does nothing; the
                // others must reset it because views are recycled.
                if (userAnswerResult == 4) {
                    // 拖动分发题分发组
                    mTvItem.setOnClickListener(null);
                } else {
                    mTvItem.setOnClickListener(mItemClickListener);
                }
                // The layout's cell background must be non-null and draw by level for this to show
                // the state.
                mTvItem.getBackground().setLevel(bgLevel);

                //文字颜色
                mTvItem.setTextColor(mContext.getResources().getColor(
                        userAnswerResult == 0 || userAnswerResult == 17
                                ? R.color.ele_exp_core_card_undo_frame
                                : R.color.ele_exp_color7));

                // The icon is hidden when there is no answer at this index, so recycled cells
                // never keep a stale mark.
                Answer userAnswer = mProblemContext.getUserAnswerByIndex(realPos);
                if (userAnswer != null && userAnswer.isMark()) {
                    mIvMark.setVisibility(View.VISIBLE);
                } else {
                    mIvMark.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Problem types 1, 3, 4 and 5 count as response types for tagging and current-cell checks;
         * this is separate from the per-index check used in getAnswerResult.
         */
        private boolean isResponseType() {
            int problemType = mProblemContext.getProblemType();
            return problemType == 1
                    || problemType == 3
                    || problemType == 4
                    || problemType == 5;
        }

        /**
         * Walks the sections, keeping the number of cells before each one. Example: sections with
         * indexes [0,1,2] and [5,7], position 4: 4 is not below 3, so the offset becomes 3; 4 is
         * below 2+3, so it returns the entry at 4-3=1, which is 7.
         */
        private int getRealPos(int position) {
            int beforeGroupCount = 0;
            for (AnswerCardInfo answerCardInfo : mAnswerCardInfo) {
                if (position < answerCardInfo.getQuizIndexes().size() + beforeGroupCount) {
                    return answerCardInfo.getQuizIndexes().get(position - beforeGroupCount);
                } else {
                    beforeGroupCount += answerCardInfo.getQuizIndexes().size();
                }
            }
            return -1;
        }
    }

    protected class HeaderViewHolder {

        public TextView mTvItemTitle;

        public HeaderViewHolder(View view) {
            mTvItemTitle = (TextView) view.findViewById(R.id.tv_answer_card_item_title);
        }

        public void populateView(int position) {
            // The position here is a section index, not a grid position.
            String title = mAnswerCardInfo.get(position).getTitle();
            // An empty title clears the recycled header's old text.
            if (!TextUtils.isEmpty(title)) {
                // The title is treated as HTML and rendered as styled text.
                Spanned titleSpanned = Html.fromHtml(HtmlTagUtils.cleanHtmlLineFeed(title));
                mTvItemTitle.setText(titleSpanned);
            } else {
                mTvItemTitle.setText("");
            }
        }
    }

    /**
     * For response-type indexes, a drag-rule dispense group gives 4, a missing answer gives 0, and
     * results 1 and 2 both become 16 (levels 2/3), so these cells show answered rather than right
     * or wrong. For other problems, type 18 is always 0, type 19 gives 1 when done and otherwise
     * 2, and type 20 gives 16 when done and otherwise 0. Any other type takes the answer's result,
     * and a missing or zero result becomes 2, shown at levels 6/7.
     */
    private int getAnswerResult(int position) {
        int userAnswerResult = 0;
        Answer userAnswer = mProblemContext.getUserAnswer(position);
        if (mProblemContext.isResponseType(position)) {
            if (mProblemContext.isDragRuleResponseType() && UserAnswerHelper.isDragRuleDispense(position)) {
                // 拖动分发题分发组
                userAnswerResult = 4;
            } else if (userAnswer == null) {
                userAnswerResult = 0;
            } else {
                userAnswerResult = userAnswer.getResult();
                switch (userAnswerResult) {
                    case 1:
                    case 2:
                        // Results other than 1 and 2, such as 17, pass through unchanged.
                        userAnswerResult = 16;
                        break;
                }

            }
        } else {
            switch (mProblemContext.getProblemType()) {
                case 18:
                    userAnswerResult = 0;
                    break;
                case 19:
                    userAnswerResult = (userAnswer == null || !userAnswer.isDone()
                            ? 2
                            : 1);
                    break;
                case 20:
                    userAnswerResult = (userAnswer == null || !userAnswer.isDone()
                            ? 0
                            : 16);
                    break;
                default:
                    if (userAnswer != null) {
                        userAnswerResult = userAnswer.getResult();
                    }
                    // This branch also covers a null answer, since the value stays 0 until this
                    // check.
                    if (userAnswerResult == 0) {
                        userAnswerResult = 2;
                    }
                    break;
            }

        }
        return userAnswerResult;
    }
}
