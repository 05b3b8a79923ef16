/*
 * A RecyclerView adapter that shows one level of choices as text rows and marks the checked entry
 * with blue text and a visible icon. setData takes the level's list and the entry to check. When
 * nothing is checked and the list has exactly one entry, setData may check that entry itself and
 * report it to the click listener as if it were tapped. Row taps only go to the listener, which in
 * TreePicker drives the tabs; the adapter does not change the checked entry on a tap. Binding
 * compares the checked entry by reference, while getCheckedIndex uses equals through indexOf.
 */
package com.nd.sdp.android.ele.addr.picker.common.tree;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.android.ele.addr.picker.common.IModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class RecAdatper<DataModel> extends RecyclerView.Adapter<RecAdatper.TextViewHolder> {
    private List<DataModel> mData;
    private DataModel mCheckedUnit;
    private IOnItemClickListener<DataModel> mListener;
    private boolean mIsLastPage;

    public RecAdatper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The single entry counts as final when it is an ITreeModel that is not async and has no
     * children; for other types mIsLastPage decides. For example, one node with an empty child
     * list and isAsyncData false is checked and passed to the listener. Because the listener is
     * called from inside setData, the listener and setIsLastPage must be set beforehand for this
     * to take effect.
     */
    public void setData(List<DataModel> data, DataModel checkedUnit) {
        mData = data;
        this.mCheckedUnit = checkedUnit;
        if (this.mCheckedUnit == null && mData != null && mData.size() == 1) {
            // A single leaf entry is checked automatically
            boolean next = true;
            if (mData.get(0) instanceof ITreeModel) {
                ITreeModel node = (ITreeModel) mData.get(0);
                List<ITreeModel> children = node.getChildren();
                next = !(node.isAsyncData() || (children != null && children.size() != 0));
            } else {
                next = mIsLastPage;
            }
            if (next) {
                this.mCheckedUnit = mData.get(0);
                if (mListener != null) {
                    mListener.onClick(mData.get(0));
                }
            }
        }
    }

    public void setCheckedUnit(DataModel checkedUnit) {
        this.mCheckedUnit = checkedUnit;
    }

    /**
     * Returns -1 when there is no data or the checked entry is not in the list; TreePicker passes
     * this value straight to notifyItemChanged.
     */
    public int getCheckedIndex() {
        return mData == null ? -1 : mData.indexOf(mCheckedUnit);
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView mTv;
        public ImageView mIv;
        public View mItemView;

        public TextViewHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
            mTv = (TextView) itemView.findViewById(R.id.text);
            mIv = (ImageView) itemView.findViewById(R.id.iv);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's layout params are set by hand to full width and
        // a fixed height of 44dp.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_picker_addr_list, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ResourceUtils.dpToPx(parent.getContext(), 44.0F)));
        TextViewHolder holder = new TextViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        // A position outside the list gives null, and the row text is then cleared; every non-null
        // entry must implement IModel for the cast.
        final DataModel item = getDataItem(position);
        if (item != null) {
            holder.mTv.setText(((IModel) item).getText());
            holder.mTv.setTextColor(holder.mTv.getResources().
                    getColor(mCheckedUnit == item ?
                            R.color.general_button_text_color_blue : R.color.color1));
            // INVISIBLE rather than GONE keeps the text in the same place whether or not the row
            // is checked.
            holder.mIv.setVisibility(mCheckedUnit == item ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.mTv.setText(null);
        }

        // A new listener is attached on each bind and captures that row's item, so a recycled view
        // always reports its current entry; a null item is passed on as null.
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(item);
                }
            }
        });

    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private DataModel getDataItem(int pos) {
        return pos < 0 || pos >= getItemCount() ? null : mData.get(pos);
    }

    /**
     * Read only in setData, and only for a single entry that is not an ITreeModel.
     */
    public void setIsLastPage(boolean isLastPage) {
        this.mIsLastPage = isLastPage;
    }
}
