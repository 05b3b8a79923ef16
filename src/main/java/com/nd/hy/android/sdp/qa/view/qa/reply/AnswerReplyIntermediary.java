/*
 * Supplies the rows for a header/footer RecyclerView adapter that shows one reply at the top and
 * its follow-up replies below it. Position 0 is bound from the held ReplyItem through
 * populateQuestionReplyView. Every later position p is bound from mDatas at index p-1 through
 * populateView, so the item count is one more than the list size. Each holder fills in the avatar,
 * name, VIP badge, linked text, time and like count, and passes clicks, long clicks and like taps
 * to the OnItemClickListener. mFocusPosition is shared by all holders: a long press on a row's
 * text records that row, and binding any row resets it to -1.
 */
package com.nd.hy.android.sdp.qa.view.qa.reply;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.view.adapter.WithoutAddPicGridAdapter;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.hy.android.sdp.qa.view.model.UcUserInfo;
import com.nd.hy.android.sdp.qa.view.model.vip.VipParams;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.LinkUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.FullyShowGridView;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.toolbar.GalleryToolbarExt;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

public class AnswerReplyIntermediary  implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<AnswerReplyIntermediary.ViewHolder>{

    private FragmentActivity mContext;
    private QuestionReplyList.ReplyItem replyItem;
    /**
     * Always a private copy: the constructor and setDatas copy the caller's list, and addData
     * appends to that copy, so later changes to the caller's list are not seen.
     */
    private List<ReplyReturnVo> mDatas;
    /**
     * Read only when a ViewHolder is built, so it must be set before holders are created; changing
     * it later does not resize the grids of holders that already exist.
     */
    private int mScreenWidth;
    /**
     * -1 means no row holds the focus that a long press gives. Callers read it through
     * getFocusPosition.
     */
    private int mFocusPosition = -1;
    private OnItemClickListener mItemClickListener;

    /**
     * Copying the list means that a null datas throws here, even though getItemCount allows for a
     * null list.
     */
    public AnswerReplyIntermediary(FragmentActivity context, List<ReplyReturnVo> datas,OnItemClickListener listener,QuestionReplyList.ReplyItem replyItem) {
        mContext = context;
        mDatas = new ArrayList<>(datas);
        this.replyItem = replyItem;
        this.mItemClickListener = listener;
    }

    public int getmScreenWidth() {
        return mScreenWidth;
    }

    public void setmScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_question_detail_answer, parent, false));
    }

    public void setReplyItem(QuestionReplyList.ReplyItem replyItem){
        this.replyItem = replyItem;
    }
    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        if(position == 0){//回复在上,位置为第一项
            holder.populateQuestionReplyView(replyItem, position);
        }else{
            // Reply rows are shifted by one for the header. For example, adapter position 3 binds
            // mDatas.get(2), and the index 2, not 3, is what the like and long-press callbacks
            // later receive.
            holder.populateView(mDatas.get(position - 1), position-1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 1 : mDatas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    public void setDatas(List<ReplyReturnVo> datas) {
        mDatas = new ArrayList<>(datas);
    }

    /**
     * Appends to the internal copy. A null list throws from addAll.
     */
    public void addData(List<ReplyReturnVo> datas){
        mDatas.addAll( datas);
    }

    /**
     * One row of the shared answer layout. The same holder class binds either the header reply or
     * a follow-up, depending on which populate method is called.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivAvatar;
        private ImageView ivVip;
        private ImageView ivVipIcon;
        private TextView tvVip;
        private TextView tvHasAdopted;
        private TextView tvUserName;
        private TextView tvAnswerContent;
        private TextView tvAnswerTime;
        private TextView tvCommentCount;//回复
        private TextView tvAdopt;
        private TextView tvPraiseCount;
        private RelativeLayout rl_reply;

        private FullyShowGridView fullyShowGridView;
        private WithoutAddPicGridAdapter withoutAddPicGridAdapter;
        private List<String> listImgs = new ArrayList<>();

        private View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View itemView) {
            rootView = itemView;
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_answer_avatar);
            ivVip = (ImageView) itemView.findViewById(R.id.ele_iv_vip);
            ivVipIcon= (ImageView) itemView.findViewById(R.id.ele_iv_vip_icon);
            tvVip = (TextView) itemView.findViewById(R.id.ele_tv_vip);

            tvHasAdopted = (TextView) itemView.findViewById(R.id.tv_has_adopted);
            tvUserName = (TextView) itemView.findViewById(R.id.ele_qa_tv_user_name);
            tvAnswerContent = (TextView) itemView.findViewById(R.id.ele_qa_tv_answer_content);
            tvAnswerTime = (TextView) itemView.findViewById(R.id.tv_anser_time);
            tvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
            tvAdopt = (TextView) itemView.findViewById(R.id.tv_adopt);
            tvPraiseCount = (TextView) itemView.findViewById(R.id.tv_praise_count);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
            // The reply area is hidden but keeps its space, while the comment count and adopt
            // controls are removed from layout entirely.
            rl_reply.setVisibility(View.INVISIBLE);
            tvCommentCount.setVisibility(View.GONE);
            tvAdopt.setVisibility(View.GONE);

            fullyShowGridView = (FullyShowGridView) itemView.findViewById(R.id.fsgv_answer_pics);
            // Each picture cell is one third of the screen width after 80dp of margins. For
            // example, at 1080px wide and density 3, (1080 - 240) / 3 gives 280px.
            int itemWidth = (mScreenWidth - ViewUtil.dpToPx(mContext, 80)) / 3;
            // The grid adapter is given listImgs itself, which populateQuestionReplyView clears
            // and refills for each bind.
            withoutAddPicGridAdapter = new WithoutAddPicGridAdapter(mContext, listImgs, itemWidth);
            fullyShowGridView.setAdapter(withoutAddPicGridAdapter);
            // Makes accessibility services announce the adopt text as a button.
            AccessibilityUtils.changeAccessibilityType(tvAdopt, Button.class.getName());
            bindListener();
        }

        private void bindListener() {
            fullyShowGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped cell's index becomes the gallery's starting page.
                    startPreviewImgs(withoutAddPicGridAdapter.getDatas(), position);
                }
            });
            tvAnswerContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Makes the text focusable on a long press and records the row. Returning
                    // false leaves the long press unconsumed, so it still reaches the view's
                    // default handling.
                    if (!tvAnswerContent.isFocusable()) {
                        requestFocus(tvAnswerContent, true);
                    }
                    mFocusPosition = getAdapterPosition();
                    return false;
                }
            });
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mItemClickListener != null){
                        // Reports the adapter position, which includes the header. This differs
                        // from the populate methods, which pass the mDatas index.
                        mItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

        public void populateView(final ReplyReturnVo replyItem, final int position) {
            if (replyItem != null) {
                UcUserInfo userInfo = replyItem.getReplyUserInfo();
                // Cancels any badge load still pending from an earlier bind of this recycled view,
                // and clears the image, so an earlier user's badge cannot appear here.
                Glide.clear(ivVip);
                ivVip.setImageDrawable(null);
                ivVipIcon.setVisibility(View.GONE);
                tvVip.setVisibility(View.GONE);
                if (userInfo != null) {
                    Glide.with(mContext).load(FixedEbpUrl.from(userInfo.getIcon()))
                            .placeholder(R.drawable.ele_qa_default_user_avatar)
                            .transform(new GlideCircleTransform(mContext)).into(ivAvatar);
                    tvUserName.setText(userInfo.getUcName());
                    final VipParams vip = userInfo.getVip();
                    // Badge views are reset above, so a VIP type other than ICON or ICON_TEXT
                    // leaves no badge shown.
                    if (vip != null) {
                        if ("ICON".equals(vip.getType())) {
                            ivVipIcon.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(vip.getIconUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(ivVipIcon);
                        } else if ("ICON_TEXT".equals(vip.getType())) {
                            ivVipIcon.setVisibility(View.GONE);
                            Glide.with(mContext).load(vip.getIconUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(new GlideDrawableImageViewTarget(ivVip) {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                    super.onResourceReady(resource, animation);
                                    tvVip.setText(vip.getValue());
                                    tvVip.setTextColor(Color.parseColor(vip.getFgColor()));
                                    GradientDrawable background = (GradientDrawable) tvVip.getBackground();
                                    background.setColor(Color.parseColor(vip.getBgColor()));
                                    tvVip.setVisibility(View.VISIBLE);
                                }
                            });

                        }
                    }
                }
                tvAnswerContent.setText(LinkUtil.getUrlLink(mContext, replyItem.getContent()));
                tvAnswerContent.setMovementMethod(LinkMovementMethod.getInstance());
                // Undoes the focusable state that an earlier long press may have left on this
                // recycled view before the new content is shown.
                if (tvAnswerContent.isFocusable()) {
                    requestFocus(tvAnswerContent, false);
                }
                mFocusPosition = -1;
                tvAnswerTime.setText(DateUtil.transferDate(replyItem.getCreateTime()));

                Drawable drawable;
                // The praised or plain icon, content description and selected state all follow
                // isCurrentUserLike. Only a liked reply also moves focus to the count.
                if (replyItem.isCurrentUserLike()) {
                    drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praised);
                    // setCompoundDrawables uses the drawable's bounds as they are, so without
                    // explicit bounds the icon would not be drawn.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_has_praise, replyItem.getLikeCount()));
                    tvPraiseCount.requestFocus();
                } else {
                    drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praise);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_barrier_help_upvote_count, replyItem.getLikeCount()));
                }
                tvPraiseCount.setCompoundDrawables(drawable, null, null, null);
                tvPraiseCount.setSelected(replyItem.isCurrentUserLike());
                tvPraiseCount.setText(getDisplayNumString(replyItem.getLikeCount()));
                // The listeners are recreated on every bind so that they capture this bind's item
                // and index, not those of whatever row the view showed before.
                rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mItemClickListener.onLongItemClick(replyItem,position);
                        return true;
                    }
                });
                tvPraiseCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onLikeAnswerClick(replyItem, position);
                    }
                });
            }
        }

        /**
         * Binds the header reply from the ReplyItem model, and is the only bind that fills the
         * picture grid. Unlike populateView, it neither resets the VIP badge views nor swaps the
         * praise icon; it sets only the selected state and the content description.
         */
        public void populateQuestionReplyView(final QuestionReplyList.ReplyItem replyItem, final int position) {
            if (replyItem != null) {
                UcUserInfo userInfo = replyItem.getUserInfo();
                if (userInfo != null) {
                    Glide.with(mContext).load(FixedEbpUrl.from(userInfo.getIcon()))
                            .placeholder(R.drawable.ele_qa_default_user_avatar)
                            .transform(new GlideCircleTransform(mContext)).into(ivAvatar);
                    tvUserName.setText(userInfo.getUcName());
                    final VipParams vip = userInfo.getVip();
                    if (vip != null) {
                        if ("ICON".equals(vip.getType())) {
                            ivVipIcon.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(vip.getIconUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(ivVipIcon);
                        } else if ("ICON_TEXT".equals(vip.getType())) {
                            ivVipIcon.setVisibility(View.GONE);
                            Glide.with(mContext).load(vip.getIconUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(new GlideDrawableImageViewTarget(ivVip) {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                    super.onResourceReady(resource, animation);
                                    tvVip.setText(vip.getValue());
                                    tvVip.setTextColor(Color.parseColor(vip.getFgColor()));
                                    GradientDrawable background = (GradientDrawable) tvVip.getBackground();
                                    background.setColor(Color.parseColor(vip.getBgColor()));
                                    tvVip.setVisibility(View.VISIBLE);
                                }
                            });

                        }
                    }
                }
                tvAnswerContent.setText(LinkUtil.getUrlLink(mContext, replyItem.getContent()));
                tvAnswerContent.setMovementMethod(LinkMovementMethod.getInstance());
                if (tvAnswerContent.isFocusable()) {
                    requestFocus(tvAnswerContent, false);
                }
                mFocusPosition = -1;
                tvAnswerTime.setText(DateUtil.transferDate(replyItem.getCreateTime()));
                tvPraiseCount.setSelected(replyItem.is_current_user_like());
                tvPraiseCount.setText(getDisplayNumString(replyItem.getLike_count()));
                if(replyItem.is_current_user_like()){
                    tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_has_praise, replyItem.getLike_count()));
                }else {
                    tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_barrier_help_upvote_count, replyItem.getLike_count()));
                }
                rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mItemClickListener.onLongItemClick(replyItem,position);
                        return true;
                    }
                });
                tvPraiseCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onLikeAnswerClick(replyItem, position);
                    }
                });

                // Rebuilds the grid from the attachments' resource paths. An absent or empty
                // attachment list leaves the grid empty.
                listImgs.clear();
                if(replyItem.getAttachImageUrls() != null && replyItem.getAttachImageUrls().size() > 0){
                    for (int i = 0,len = replyItem.getAttachImageUrls().size(); i < len; i++) {
                        listImgs.add(replyItem.getAttachImageUrls().get(i).getResourcePath());
                    }
                }
                withoutAddPicGridAdapter.setDatas(listImgs);
                withoutAddPicGridAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Each path is parsed as a Uri. The full-screen gallery then opens at the tapped index,
         * with the toolbar plugin attached.
         */
        private void startPreviewImgs(List<String> imgs, int postion) {
            List<GalleryData> data = new ArrayList<>();
            for (String s : imgs) {
                GalleryImage galleryImage = GalleryImage.newImage(null, Uri.parse(s));
                data.add(galleryImage);
            }
            Gallery.with(mContext).data(data).position(postion).plugin(new GalleryToolbarExt()).start();
        }

        /**
         * Counts below 10000 are shown as they are. Larger counts are divided by 10000 with the
         * remainder dropped: 9999 gives "9999" and 25300 gives "2W".
         */
        private String getDisplayNumString(int num) {
            return (num < 10000 ? String.valueOf(num) : (num / 10000) + "W");
        }
    }

    /**
     * Sets both focus flags before requesting focus. When isFocusable is false, the view cannot
     * take focus, so the request leaves it unfocused.
     */
    private void requestFocus(View view, boolean isFocusable) {
        view.setFocusable(isFocusable);
        view.setFocusableInTouchMode(isFocusable);
        view.requestFocus();
    }

    public int getFocusPosition() {
        return mFocusPosition;
    }

    /**
     * Each callback has one overload for the header's ReplyItem and one for a follow-up's
     * ReplyReturnVo. Their position is 0 for the header or the mDatas index for a follow-up, while
     * onItemClick receives the adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(int postion);

        void onLikeAnswerClick(ReplyReturnVo replyItem, int position);

        void onLongItemClick(ReplyReturnVo replyItem,int position);

        void onLikeAnswerClick(QuestionReplyList.ReplyItem replyItem, int position);

        void onLongItemClick(QuestionReplyList.ReplyItem replyItem,int position);
    }
}
