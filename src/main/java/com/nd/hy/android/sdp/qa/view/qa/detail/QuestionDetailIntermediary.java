/*
 * Supplies the answer rows of a question detail list to RecyclerViewHeaderFooterAdapter, which
 * asks for holders, binds them by position and reads the item count. Each ViewHolder binds one
 * ReplyItem: avatar, name, VIP badge, adopt control, like and reply counts, linkified content and
 * an image grid that opens a full-screen gallery. Taps and long-presses go to the host's
 * OnItemClickListener. All holders share mFocusPosition: a long-press on answer text records its
 * row, and every later bind resets it to -1. setmScreenWidth must be called before holders are
 * created, because the image cell width is computed when a holder is built.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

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
import android.widget.FrameLayout;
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
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.UcUserInfo;
import com.nd.hy.android.sdp.qa.view.model.vip.VipParams;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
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

public class QuestionDetailIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QuestionDetailIntermediary.ViewHolder> {

    private FragmentActivity mContext;
    /**
     * Always a private copy: the constructor and setDatas copy the list they receive, and addData
     * appends to that copy, so later changes to the caller's list don't reach this class.
     */
    private List<QuestionReplyList.ReplyItem> mDatas;
    private OnItemClickListener mItemClickListener;
    private boolean mShowAccepted;
    /**
     * Together with mShowAccepted, this decides whether an already accepted answer still shows the
     * adopt control.
     */
    private boolean isSelfQuestion = false;
    private int mScreenWidth;
    /**
     * Holds -1 unless answer text was long-pressed after the most recent bind of any row.
     */
    private int mFocusPosition = -1;
    
    public interface OnItemClickListener {

        void onItemClick(int position);

        void onLongItemClick(QuestionReplyList.ReplyItem answer, int position);

        void onLikeAnswerClick(QuestionReplyList.ReplyItem answer, int position);

        void onAnswerReplyClick(QuestionReplyList.ReplyItem answer, int position);

        void adoptAnswer(QuestionReplyList.ReplyItem answer);
    }

    public QuestionDetailIntermediary(FragmentActivity context, List<QuestionReplyList.ReplyItem> datas, OnItemClickListener itemClickListener, boolean showAccepted) {
        mContext = context;
        // Copying means the caller must pass a non-null list, since the ArrayList copy constructor
        // throws on null.
        mDatas = new ArrayList<>(datas);
        mItemClickListener = itemClickListener;
        mShowAccepted = showAccepted;
    }

    public void setSelfQuestion(boolean selfQuestion) {
        isSelfQuestion = selfQuestion;
    }

    public void setmScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }

    public void setShowAccepted(boolean showAccepted) {
        mShowAccepted = showAccepted;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_question_detail_answer, viewGroup, false));
        return viewHolder;
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.populateView(mDatas.get(position),position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so the type is always 0.
        return 0;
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

        private ImageView ivAvatar;
        private ImageView ivVip;
        private ImageView ivVipIcon;
        private TextView tvVip;
        private FrameLayout f_vip;
        private RelativeLayout rlAdopt;
        private RelativeLayout rlReply;
        private TextView tvUserName;
        private TextView tvHasAdopted;
        private TextView tvAnswerContent;
        private TextView tvAnswerTime;
        private TextView tvCommentCount;
        private TextView tvAdopt;
        private TextView tvPraiseCount;
        private View rootView;
        private FullyShowGridView fullyShowGridView;
        private WithoutAddPicGridAdapter withoutAddPicGridAdapter;
        private List<String> listImgs = new ArrayList<>();

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        /**
         * Runs once per holder, so the views, the grid adapter and the listeners set here are
         * reused each time the holder is rebound.
         */
        private void findViews(View view) {

            rootView = view;

            ivAvatar = (ImageView) view.findViewById(R.id.iv_answer_avatar);
            ivVip =  (ImageView) view.findViewById(R.id.ele_iv_vip);
            ivVipIcon = (ImageView) view.findViewById(R.id.ele_iv_vip_icon);
            tvVip = (TextView) view.findViewById(R.id.ele_tv_vip);
            tvHasAdopted = (TextView) view.findViewById(R.id.tv_has_adopted);
            f_vip =  (FrameLayout) view.findViewById(R.id.f_vip);
            rlAdopt = (RelativeLayout) view.findViewById(R.id.rl_adopt);
            tvUserName = (TextView) view.findViewById(R.id.ele_qa_tv_user_name);
            tvAnswerContent = (TextView) view.findViewById(R.id.ele_qa_tv_answer_content);
            tvAnswerTime = (TextView) view.findViewById(R.id.tv_anser_time);
            tvCommentCount = (TextView) view.findViewById(R.id.tv_comment_count);
            tvAdopt = (TextView) view.findViewById(R.id.tv_adopt);
            AccessibilityUtils.changeAccessibilityType(tvAdopt,Button.class.getName());
            tvPraiseCount = (TextView) view.findViewById(R.id.tv_praise_count);
            rlReply = (RelativeLayout) view.findViewById(R.id.rl_reply);

            fullyShowGridView = (FullyShowGridView)view.findViewById(R.id.fsgv_answer_pics);
            // three pictures per row
            int itemWidth = (mScreenWidth - ViewUtil.dpToPx(mContext, 28.0F))/3;
            listImgs.clear();
            // The adapter gets this holder's own listImgs list, which populateView clears and
            // refills on every bind.
            withoutAddPicGridAdapter = new WithoutAddPicGridAdapter(mContext, listImgs, itemWidth);
            fullyShowGridView.setAdapter(withoutAddPicGridAdapter);

            bindListener();
        }

        /**
         * These listeners read getAdapterPosition when they fire, so they stay correct when rows
         * shift. The listeners set in populateView instead capture the position at bind time.
         */
        private void bindListener() {

            fullyShowGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BuryPointUtil.dataFusionCommon(mContext,"question_answer_course_homepage_app001003002006","1");
                    // The adapter's current list is read at click time, so the gallery shows the
                    // images of the reply bound now.
                    startPreviewImgs(withoutAddPicGridAdapter.getDatas(), position);
                }
            });

            tvAnswerContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Makes the text focusable only on long-press, which lets text selection start
                    // on it. populateView removes focusability again when the row is rebound.
                    if (!tvAnswerContent.isFocusable()) {
                        requestFocus(tvAnswerContent,true);
                    }
                    mFocusPosition = getAdapterPosition();
                    // Returning false does not consume the event, so the content view's other
                    // long-press handling still runs.
                    return false;
                }
            });

            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mItemClickListener) {
                        mItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

        /**
         * The same call both gives and removes focus, because focusFlag sets focusable and
         * focusable-in-touch-mode together.
         */
        private void requestFocus(View target,boolean focusFlag) {
            target.setFocusable(focusFlag);
            target.setFocusableInTouchMode(focusFlag);
            target.requestFocus();
        }

        public void populateView(final QuestionReplyList.ReplyItem replyItem, final int position) {

            // With a null item, every view keeps whatever the recycled holder showed before.
            if(replyItem == null) return;
            
            final UcUserInfo userInfo = replyItem.getUserInfo();
            if (userInfo != null) {
                Glide.with(mContext)
                        .load(FixedEbpUrl.from(userInfo.getIcon()))
                        .placeholder(R.drawable.ele_qa_default_user_avatar)
                        .transform(new GlideCircleTransform(mContext))
                        .into(ivAvatar);

                tvUserName.setText(userInfo.getUcName());
                
                final VipParams vip = userInfo.getVip();
                if(vip != null){
                    f_vip.setVisibility(View.VISIBLE);
                    if ("ICON".equals(vip.getType())) {
                        ivVipIcon.setVisibility(View.VISIBLE);
                        // Cancels any ICON_TEXT load still pending on ivVip from an earlier bind
                        // of this recycled holder, so it can't finish into this row.
                        Glide.clear(ivVip);
                        tvVip.setVisibility(View.GONE);
                        Glide.with(mContext)
                                .load(vip.getIconUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .into(ivVipIcon);
                    } else if ("ICON_TEXT".equals(vip.getType())) {
                        ivVipIcon.setVisibility(View.GONE);
                        Glide.with(mContext)
                                .load(vip.getIconUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .into(new GlideDrawableImageViewTarget(ivVip) {
                                    // The badge text and its colours are applied only after the
                                    // icon has loaded, so the text and the icon appear together.
                                    // Color.parseColor throws on a malformed colour string, and
                                    // the cast needs tvVip's background to be a GradientDrawable.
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
                } else {
                    f_vip.setVisibility(View.GONE);
                }
            }

            tvHasAdopted.setVisibility(replyItem.isAnswerAccepted()?View.VISIBLE : View.GONE);

            tvAnswerContent.setText(LinkUtil.getUrlLink(mContext, replyItem.getContent()));
            tvAnswerContent.setMovementMethod(LinkMovementMethod.getInstance());
            if (tvAnswerContent.isFocusable()) {
                requestFocus(tvAnswerContent,false);
            }
            // This resets the shared field whenever any row binds, including rows other than the
            // one that was long-pressed.
            mFocusPosition = -1;

            tvAnswerTime.setText(DateUtil.transferDate(replyItem.getCreateTime()));

            // The control shows for every row when mShowAccepted is set; otherwise it shows only
            // on the accepted answer of the user's own question, where it reads as unadopt.
            if (mShowAccepted || (replyItem.isAnswerAccepted() && isSelfQuestion)) {
                rlAdopt.setVisibility(View.VISIBLE);
                Drawable drawable;
                if (replyItem.isAnswerAccepted()) {
                    tvAdopt.setText(R.string.ele_qa_unadopt);
                    drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_dis_adopt);
                    // setCompoundDrawables draws a drawable at the bounds it already has, so
                    // bounds are set to the drawable's minimum size first or nothing would show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                } else {
                    tvAdopt.setText(R.string.ele_qa_adopt);
                    drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_adopt);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                tvAdopt.setCompoundDrawables(drawable, null, null, null);
                tvAdopt.setSelected(replyItem.isAnswerAccepted());
            } else {
                rlAdopt.setVisibility(View.GONE);
            }
            Drawable drawable;
            if (replyItem.is_current_user_like()) {
                drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praised);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_has_praise, replyItem.getLike_count()));
                tvPraiseCount.requestFocus();
            }else {
                drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praise);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_barrier_help_upvote_count, replyItem.getLike_count()));
            }

            tvPraiseCount.setCompoundDrawables(drawable, null, null, null);
            tvPraiseCount.setSelected(replyItem.is_current_user_like());
            // Example: a like count of 25999 is shown as "2W", because the integer division drops
            // the remainder.
            tvPraiseCount.setText(getDisplayNumString(replyItem.getLike_count()));

            // A count of zero or less shows the placeholder reply string instead of a number.
            tvCommentCount.setText(replyItem.getReply_count() > 0 ? getDisplayNumString(replyItem.getReply_count()) : mContext.getString(R.string.ele_qa_mins_reply));

            if(replyItem.getReply_count() == 0){
                tvCommentCount.setContentDescription(mContext.getString(R.string.ele_qa_barrier_help_reply));
            }else{
                tvCommentCount.setContentDescription(mContext.getString(R.string.ele_qa_list_replay_count_dex, replyItem.getReply_count()));
            }

            // Rebound on every bind so the captured replyItem and position belong to the current
            // row. Returning true consumes the long-press.
            this.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mItemClickListener.onLongItemClick(replyItem, position);
                    return true;
                }
            });

            tvPraiseCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onLikeAnswerClick(replyItem, position);
                }
            });

            rlReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onAnswerReplyClick(replyItem, position);
                }
            });

            rlAdopt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.adoptAnswer(replyItem);
                }
            });

            //刷新图文信息
            listImgs.clear();
            // A null or empty attachment list leaves listImgs empty, which hides the grid below.
            if (replyItem.getAttachImageUrls()!=null && replyItem.getAttachImageUrls().size()>0) {
                int len = replyItem.getAttachImageUrls().size();
                for (int i = 0; i < len; i++) {
                    listImgs.add(replyItem.getAttachImageUrls().get(i).getResourcePath());
                }
            }
            // The same list object is handed back to the adapter, and notifyDataSetChanged makes
            // the grid redraw for the new reply.
            withoutAddPicGridAdapter.setDatas(listImgs);
            withoutAddPicGridAdapter.notifyDataSetChanged();
            if (listImgs.size() == 0) {
                fullyShowGridView.setVisibility(View.GONE);
            } else {
                fullyShowGridView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 查看预览多张图片
         */
        private void startPreviewImgs(List<String> imgs, int postion){
            //预览多张图
            List<GalleryData> data = new ArrayList<>();
            for(String s : imgs){
                GalleryImage galleryImage = GalleryImage.newImage(null, Uri.parse(s));
                data.add(galleryImage);
            }
            Gallery.with(mContext)
                    .data(data)
                    .position(postion)
                    .plugin(new GalleryToolbarExt())
                    .start();
        }


        /**
         * Below 10000 the count is shown as is; from 10000 up it is the number of whole
         * ten-thousands plus "W". Example: 9999 gives "9999" and 10000 gives "1W".
         */
        private String getDisplayNumString(int count) {
            return count < 10000 ? String.valueOf(count) : (count / 10000) + "W";
        }
    }


    /**
     * Replaces the rows with a copy of data, but does not notify the outer adapter; the caller has
     * to do that.
     */
    public void setDatas(List<QuestionReplyList.ReplyItem> data){
        this.mDatas = new ArrayList<>(data);
    }

    /**
     * Appends to the private copy; data must be non-null, or addAll throws.
     */
    public void addData(List<QuestionReplyList.ReplyItem> data){
        this.mDatas.addAll(data);
    }

    /**
     * Gives the row whose answer text was long-pressed, or -1 if another row has been bound since.
     */
    public int getFocusPosition() {
        return mFocusPosition;
    }
}
