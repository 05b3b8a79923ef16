/*
 * Holds the questionnaire list and binds it to rows for RecyclerViewHeaderFooterAdapter. The
 * activity fills it with addData, or with clearData then addData. The adapter asks it for counts,
 * holders and bindings, and each bound row passes taps to the single OnItemClickListener together
 * with that row's ResourceVo. A null list counts as empty.
 */
package com.nd.ele.android.exp.questionnaire.vp.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.data.model.questionnaire.ResourceVo;
import com.nd.hy.ele.common.widget.util.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

public class MineQuestionnaireIntermediary
        implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<MineQuestionnaireIntermediary.SimpleViewHolder> {

    private Context mContext;
    /**
     * Null until the first addData or setData; setData keeps the caller's list itself, so later
     * clearData and addData change that list.
     */
    private List<ResourceVo> mData;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(ResourceVo resourceVo);
    }

    public MineQuestionnaireIntermediary(Context context) {
        this.mContext = context;
    }

    public void setData(List<ResourceVo> data) {
        mData = data;
    }

    public List<ResourceVo> getData() {
        return mData;
    }

    /**
     * Empties the list in place and keeps the same list object.
     */
    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
    }

    /**
     * A null argument makes addAll throw NullPointerException.
     */
    public void addData(List<ResourceVo> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ele_exp_questionnaire_item_mine, parent, false));
    }

    @Override
    public void populateViewHolder(SimpleViewHolder holder, int position) {
        // Returns null only when there is no list, and the row is then left unbound; a position
        // outside the list throws from List.get.
        final ResourceVo resourceVo = getItem(position);
        if (resourceVo != null) {
            holder.mTvTitle.setText(resourceVo.getTitle());

            // Glide shows the placeholder until the cover loads, and also when the cover URL
            // cannot be loaded.
            Glide.with(mContext)
                    .load(resourceVo.getCoverUrl())
                    .placeholder(R.drawable.ele_exp_questionnaire_bg_cover)
                    .into(holder.mIvCover);

            // The listener is replaced on every bind, so a recycled row always reports the item it
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtils.isFastClick()) {
                        if (mListener != null) {
                            mListener.onItemClick(resourceVo);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ResourceVo getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }


    /**
     * Looks up the cover and title views once per inflated row so that bindings reuse them.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvCover;
        private TextView mTvTitle;

        public SimpleViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
