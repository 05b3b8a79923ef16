/*
 * RecyclerView adapter listing wrong-reason items followed by one trailing row for adding a
 * reason. The item count is the data size plus one, and the position equal to the size, or any
 * position when data is null, maps to the add row. Each reason row shows a checkbox state and tag
 * text. It forwards clicks on the row, edit and delete to listeners set by the owner, passing the
 * WrongReasonItem or UserTag as the view's tag. updateData, deleteData and updateSelected change
 * the shared list in place by matching tags with WqDataConvertUtil.userTagIsEqual. None of them
 * notifies the RecyclerView, so the caller must refresh it.
 */
package com.nd.ele.android.exp.wq.selectreason;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.wq.model.WrongReasonItem;
import com.nd.ele.android.exp.wq.utils.WqDataConvertUtil;
import com.nd.module_collections.ui.widget.SwipeMenuLayout;

import java.util.List;

public class SelectReasonAdapter extends RecyclerView.Adapter<SelectReasonAdapter.BaseViewHolder> {

    /**
     * View types: reason rows for list entries, and the add row for the extra slot after them.
     */
    private static final int REASON_ITEM = 0;
    private static final int ADD_REASON_ITEM = 1;

    private List<WrongReasonItem> mData;
    private View.OnClickListener mAddReasonListener;
    private View.OnClickListener mEditWrongReasonListener;
    private View.OnClickListener mDeleteWrongReasonListener;
    private View.OnClickListener mWrongReasonItemClickListener;

    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0 to 2 are reason rows and position 3 is the add row; with null
        // data the only position, 0, is the add row.
        if (mData == null || position == mData.size()) {
            return ADD_REASON_ITEM;
        } else {
            return REASON_ITEM;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder holder;
        // Any type other than REASON_ITEM gets the add-reason layout.
        if (viewType == REASON_ITEM) {
            View view = layoutInflater.inflate(R.layout.ele_exp_wq_list_item_reason, parent, false);
            holder = new ReasonItemViewHodler(view);
        } else {
            View view = layoutInflater.inflate(R.layout.ele_exp_wq_list_item_add_reason, parent, false);
            holder = new AddReasonItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onPopulateView(position);
    }

    /**
     * The list is kept by reference, so later updateData, deleteData and updateSelected change the
     * caller's list too.
     */
    public void setData(List<WrongReasonItem> data) {
        mData = data;
    }

    public List<WrongReasonItem> getData() {
        return mData;
    }

    /**
     * Replaces the tag on every item whose tag matches, not only the first; a null tag or null or
     * empty data does nothing.
     */
    public void updateData(UserTag userTag) {
        if (userTag == null || mData == null || mData.isEmpty()) {
            return;
        }
        for (WrongReasonItem wrongReasonItem : mData) {
            if (WqDataConvertUtil.userTagIsEqual(userTag, wrongReasonItem.getUserTag())) {
                wrongReasonItem.setUserTag(userTag);
            }
        }
    }

    public void deleteData(UserTag userTag) {
        if (mData == null) {
            return;
        }
        // Only the first matching item is removed, and -1 marks no match, which leaves the list
        // untouched.
        int index = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (WqDataConvertUtil.userTagIsEqual(userTag, mData.get(i).getUserTag())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            mData.remove(index);
        }
    }

    /**
     * Copies only the selected flag from the given item onto each list item whose tag matches, so
     * the given item need not be the list's own instance.
     */
    public void updateSelected(WrongReasonItem wrongReasonItem) {
        if (wrongReasonItem == null || mData == null) {
            return;
        }
        UserTag userTag = wrongReasonItem.getUserTag();
        for (WrongReasonItem item : mData) {
            if (WqDataConvertUtil.userTagIsEqual(userTag, item.getUserTag())) {
                item.setSelected(wrongReasonItem.isSelected());
            }
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data size to make room for the add row, and 1 when there is no data.
        if (mData == null) {
            return 1;
        } else {
            return mData.size() + 1;
        }
    }

    public void setAddReasonListener(View.OnClickListener l) {
        mAddReasonListener = l;
    }

    public void setEditWrongReasonListener(View.OnClickListener l) {
        mEditWrongReasonListener = l;
    }

    public void setDeleteWrongReasonListener(View.OnClickListener l) {
        mDeleteWrongReasonListener = l;
    }

    public void setWrongReasonItemClickListener(View.OnClickListener l) {
        mWrongReasonItemClickListener = l;
    }

    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onPopulateView(int position);
    }

    class AddReasonItemViewHolder extends BaseViewHolder {

        private LinearLayout mLlAddReason;

        public AddReasonItemViewHolder(View itemView) {
            super(itemView);

            mLlAddReason = (LinearLayout)itemView.findViewById(R.id.ll_add_reason);

            // The click is forwarded with the clicked view itself and no tag, unlike the
            // reason-row listeners.
            mLlAddReason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAddReasonListener != null) {
                        mAddReasonListener.onClick(v);
                    }
                }
            });
        }

        @Override
        public void onPopulateView(int position) {
        }
    }

    class ReasonItemViewHodler extends BaseViewHolder {

        private LinearLayout mLlContent;
        private ImageView mIvCheckbox;
        private TextView mTvWrongReason;
        private TextView mTvEdit;
        private TextView mTvDelete;
        private SwipeMenuLayout mSwipeMenuLayout;

        public ReasonItemViewHodler(View itemView) {
            super(itemView);

            mLlContent = (LinearLayout)itemView.findViewById(R.id.ll_content);
            mIvCheckbox = (ImageView)itemView.findViewById(R.id.iv_checkbox);
            mTvWrongReason = (TextView)itemView.findViewById(R.id.tv_wrong_reason);
            mTvEdit = (TextView)itemView.findViewById(R.id.tv_edit);
            mTvDelete = (TextView)itemView.findViewById(R.id.tv_delete);
            mSwipeMenuLayout = (SwipeMenuLayout)itemView.findViewById(R.id.swipe_menu_layout);
        }

        @Override
        public void onPopulateView(final int position) {
            // Only reached for positions below the data size, since the last position maps to the
            // add row; a null entry returns before any view is touched.
            final WrongReasonItem wrongReasonItem = mData.get(position);
            if (wrongReasonItem == null) {
                return;
            }
            final UserTag userTag = wrongReasonItem.getUserTag();
            // System tags cannot be swiped open, so their edit and delete actions cannot be
            // reached; user tags can.
            if (userTag != null && userTag.isSys()) {
                mSwipeMenuLayout.setSwipeEnable(false);
            } else {
                mSwipeMenuLayout.setSwipeEnable(true);
            }

            mIvCheckbox.setSelected(wrongReasonItem.isSelected());
            if (userTag != null) {
                String wrongReason = userTag.getTagValue();
                // A null or empty tag value is shown as empty text.
                mTvWrongReason.setText(TextUtils.isEmpty(wrongReason) ? "" : wrongReason);

                // Selected rows append the selected label to the content description.
                if (mIvCheckbox.isSelected()) {
                    mTvWrongReason.setContentDescription(wrongReason + mTvWrongReason.getContext().getString(R.string.ele_exp_wq_selected));
                } else {
                    mTvWrongReason.setContentDescription(wrongReason);
                }

                mTvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The swipe menu is closed before forwarding so the row returns to its
                        // normal state; the listener reads the UserTag through v.getTag().
                        mSwipeMenuLayout.quickClose();
                        if (mEditWrongReasonListener != null) {
                            v.setTag(userTag);
                            mEditWrongReasonListener.onClick(v);
                        }
                    }
                });

                mTvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSwipeMenuLayout.quickClose();
                        if (mDeleteWrongReasonListener != null) {
                            // Delete passes the same UserTag as edit, so the owner can hand it
                            // straight to deleteData.
                            v.setTag(userTag);
                            mDeleteWrongReasonListener.onClick(v);
                        }
                    }
                });
            }

            // Row clicks pass the whole WrongReasonItem, not just its tag, so the owner can read
            // its selected state and pass it to updateSelected.
            mLlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mWrongReasonItemClickListener != null) {
                        v.setTag(wrongReasonItem);
                        mWrongReasonItemClickListener.onClick(v);
                    }
                }
            });
        }
    }
}
