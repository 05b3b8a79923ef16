/*
 * A picture-option adapter that puts every option view into a single VoteOptionGridView with
 * mColumns columns and adds that grid to the container. Each option view shows an image, a
 * caption, a select marker and a mask. Tapping the image opens an enlarged photo, and tapping the
 * marker toggles the selection through clickCheck. notifyDataSetChanged is overridden so that
 * reusing refreshes rebind the cached views in place instead of re-adding them.
 */
package com.nd.sdp.android.ndvote.module.voteoption.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.smartcan.content.CsManager;

public class VoteOptionPicAdapter extends VoteOptionBaseAdapter {
    private int mColumns;
    private VoteOptionGridView mGridView;

    public VoteOptionPicAdapter(Context context, LinearLayout container, int columns) {
        super(context, container);
        this.mColumns = columns;
        // One grid is created per adapter and reused across setData calls; it is emptied on each
        // full rebuild.
        mGridView = new VoteOptionGridView(mContext, mColumns);
    }

    @Override
    protected void notifyDataSetChanged(boolean isMultiplexing) {
        // With a null or empty list nothing is removed, so views from an earlier list stay shown.
        if (mList != null && mList.size() > 0) {
            if (!isMultiplexing) {
                mViews.clear();
                mGridView.removeAllViews();
                mContainer.removeAllViews();
            }
            for (int i = 0; i < mList.size(); i++) {
                View view = null;
                if (mViews.size() < mList.size()) {
                    view = getView(i, null, null);
                    mViews.add(view);
                } else {
                    view = getView(i, mViews.get(i), null);
                }

                // On a reusing refresh the views are already in the grid, so only their bindings
                // are refreshed.
                if (!isMultiplexing) {
                    mGridView.addView(view);
                }

            }
            if (!isMultiplexing) {
                mContainer.addView((View) mGridView);
            }
        }

    }

    @Override
    protected View getVoteView(int position, View convertView, final VoteItem voteItem) {
        ViewHolder holder;
        // Click listeners, caption and image are bound only when the view is first inflated and
        // capture that view's item. A reused view keeps them, and only setCheck is applied again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ndvote_vote_option_pic_list_item, null);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.item_pic_image_view);
            holder.selectImg = (ImageView) convertView.findViewById(R.id.item_pic_select_img);
            holder.voteText = (TextView) convertView.findViewById(R.id.item_pic_vote_text);
            holder.mask = (ImageView) convertView.findViewById(R.id.item_pic_mask);
            convertView.setTag(holder);
            holder.iconImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openPhotoView(voteItem.getDentryId(), voteItem.getItemText());
                    } catch (Exception e) {

                    }
                }
            });

            holder.selectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickCheck(voteItem);
                }
            });

            holder.voteText.setText(voteItem.getItemText());
            displayIcon(holder.iconImg, voteItem.getDentryId(), CsManager.CS_FILE_SIZE.SIZE_160);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setCheck(holder, voteItem);
        return convertView;
    }

    private void setCheck(ViewHolder holder, VoteItem voteItem) {
        int unCheckD;
        int checkD;
        // An item already flagged as checked in the data joins the selection when it is first
        // bound, which restores preselected options after setData clears checkList.
        if (voteItem.isCheck() && !checkList.contains(voteItem)) {
            checkList.add(voteItem);
        }
        // Single-select votes use the individual marker drawables, and multi-select votes use the
        // tick drawables.
        if (!mVoteInfo.isMutilSelect()) {
            unCheckD = R.drawable.ndvote_vote_pic_individual_normal;
            checkD = R.drawable.ndvote_vote_pic_individual_choose;
        } else {
            unCheckD = R.drawable.ndvote_vote_pic_tick_normal;
            checkD = R.drawable.ndvote_vote_pic_tick_choose;
        }
        // checkList decides the state; the item's own flag and the mask and marker backgrounds are
        // synced to it.
        if (checkList.contains(voteItem)) {
            voteItem.setIsCheck(true);
            holder.mask.setBackgroundResource(R.drawable.ndvote_vote_pic_option_choose);
            holder.selectImg.setBackgroundResource(checkD);
        } else {
            voteItem.setIsCheck(false);
            holder.mask.setBackgroundResource(R.drawable.ndvote_vote_pic_option_normal);
            holder.selectImg.setBackgroundResource(unCheckD);
        }
    }

    private static class ViewHolder {
        public ImageView iconImg;
        public ImageView selectImg;
        public TextView voteText;
        public ImageView mask;

        private ViewHolder() {
        }
    }
}
