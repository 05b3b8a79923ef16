/*
 * Supplies one numbered cell per question to a sticky-header grid, with header support stubbed out
 * so that no headers appear. getView inflates a cell or reuses one, then its ViewHolder writes the
 * 1-based number, stores the 0-based position as the view's tag and attaches the shared click
 * listener. The listener reads that tag to learn which question was tapped. The cell at the
 * current position gets background level 0 and every other cell gets level 1.
 */
package com.nd.ele.android.exp.wq.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

/**
 * 答题卡adapter
 */
class AnswerCardAdapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private int mTotal;
	private int mCurrentPosition;

	// 用于接收数字控件的点击事件
	private View.OnClickListener mItemClickListener;

	AnswerCardAdapter(Context context, int currentPosition, int total, View.OnClickListener l) {
		this.mContext = context;
		this.mItemClickListener = l;
		this.mCurrentPosition = currentPosition;
		this.mTotal = total;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The cell count is the total passed in by the caller, not the size of any loaded data
		// set.
		return mTotal;
	}

	@Override
	public Integer getItem(int position) {
		// Cells carry no item data, so every position returns 0.
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCountForHeader(int header) {
		// Zero headers means the sticky-header grid lays out the cells as a plain grid.
		return 0;
	}

	@Override
	public int getNumHeaders() {
		return 0;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ele_exp_core_item_answer_card_num, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled view already holds its ViewHolder as its tag, so the child views are not
			// looked up again.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.populateView(position);

		return convertView;
	}

	protected class ViewHolder {

		private TextView mTvItem;

		public ViewHolder(View view) {

			mTvItem = (TextView) view.findViewById(R.id.tv_answer_card_item);

		}

		public void populateView(int position) {

			// 填充数据
			mTvItem.setText(String.valueOf(position + 1));

			mTvItem.setOnClickListener(mItemClickListener);

            // Level 0 marks the question currently open, and level 1 marks every other question.
            if (mCurrentPosition == position) {
                mTvItem.getBackground().setLevel(0);
            } else {
                mTvItem.getBackground().setLevel(1);
            }

			mTvItem.setTextColor(mContext.getResources().getColor(R.color.ele_exp_core_card_undo_frame));

			// The listener casts this Integer tag back to an int, so the tag must stay the 0-based
			// position.
			mTvItem.setTag(position);

		}
	}
}
