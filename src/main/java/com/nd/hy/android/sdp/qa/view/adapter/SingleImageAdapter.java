/*
 * RecyclerView adapter that shows a list of image URLs as square ImageViews and reports taps. Each
 * cell's side length is mItemWidth pixels. Images are loaded with Glide, with "&size=120" appended
 * to the URL and a default drawable used while loading and on failure. A tap is forwarded to the
 * registered listener with the cell's current adapter position.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.view.utils.CheckUtil;

import java.util.List;

public class SingleImageAdapter extends RecyclerView.Adapter<SingleImageAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mDatas;
    private int mItemWidth;
    private OnItemClickListener mListener;
    public SingleImageAdapter(Context mContext, List<String> mDatas, int mItemWidth) {
        this.mContext = mContext;
        // Only the constructor runs the list through CheckUtil.checkAndCopyList. setDatas stores
        // its list as given and calls no notify method, so after calling it the caller has to
        // notify the adapter.
        this.mDatas = CheckUtil.checkAndCopyList(mDatas);
        this.mItemWidth = mItemWidth;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = createImageView();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(mContext)
                .load(mDatas.get(position) + "&size=120")
                .placeholder(R.drawable.ele_qa_ic_default)
                .error(R.drawable.ele_qa_ic_default)
                .into(holder.mImageView);
    }

    @NonNull
    private ImageView createImageView() {
        ImageView view = new ImageView(mContext);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // Both dimensions are set to mItemWidth, and FIT_XY stretches each image to fill that
        // square.
        view.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, mItemWidth));
        return view;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so nothing is bound.
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;

        public ViewHolder(ImageView itemView) {
            super(itemView);
            mImageView = itemView;
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // taps. NO_POSITION, which means the holder currently has no adapter position,
                    // is filtered out.
                    if (mListener != null && RecyclerView.NO_POSITION != getAdapterPosition()) {
                        // itemView here is the constructor's ImageView, the same view as
                        // mImageView.
                        mListener.onItemClick(itemView, getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setDatas(List<String> listImgs) {
        this.mDatas = listImgs;
    }

    public List<String> getDatas() {
        return mDatas;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
