/*
 * Supplies the rows of a header/footer RecyclerView adapter from a list of question items, using
 * one view type for every row. The constructor and setDatas copy the list they are given, addData
 * appends to that copy, and setSearchKey stores a keyword that is highlighted in titles at bind
 * time. isMine picks one of two item layouts and also decides whether the asker's name and avatar
 * are filled. Each bound row shows the title, time, source, follow state and count, reply count
 * and resource location. Follow taps, row taps and long presses go to the OnItemClickListener
 * together with the item.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.UcUserInfo;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.KeywordUtil;
import com.nd.hy.android.sdp.qa.view.utils.ResourceUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class QaListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QaListIntermediary.ViewHolder> {

    private Context mContext;

    private List<QuestionList.QuestionItem> mDatas;

    private OnItemClickListener mItemClickListener;
    
    private String mKeyContent;

    private boolean isSearchMode = false;

    private boolean isMine = true;

    /**
     * The listener is called on every tap without a null check, so l must be non-null; a null data
     * list throws when it is copied.
     */
    public QaListIntermediary(Context context, List<QuestionList.QuestionItem> data, OnItemClickListener l, boolean isMine) {
        mContext = context;
        // The list is copied, so later changes to the caller's list are not seen until setDatas is
        // called.
        mDatas = new ArrayList<>(data);
        mItemClickListener = l;
        this.isMine = isMine;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * viewType is ignored and getItemViewType always returns 0, so isMine alone picks the layout.
     */
    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // 我的问题使用单独的item布局
        final ViewHolder viewHolder = isMine ? new ViewHolder(LayoutInflater.from(mContext).inflate
                (R.layout.ele_qa_item_base_question_mine, parent, false)) :
                new ViewHolder(LayoutInflater.from(mContext).inflate
                        (R.layout.ele_qa_item_base_question, parent, false));
        return viewHolder;
    }

    @Override
    public void populateViewHolder(ViewHolder QuestionViewHolder, int position) {
        // position is used directly as an index into mDatas, so it must lie in
        // 0..getItemCount()-1.
        QuestionViewHolder.populateView(position, mDatas.get(position));
    }

    @Override
    public int getItemViewType(int position) {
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

    /**
     * 设置数据源
     *
     * @param items
     */
    public void setDatas(List<QuestionList.QuestionItem> items) {
        // Replaces the rows with a copy of items. Nothing here notifies the adapter, so the caller
        // must refresh it.
        mDatas = new ArrayList<>(items);
    }

    /**
     * 添加数据源
     *
     * @param items
     */
    public void addData(List<QuestionList.QuestionItem> items) {
        // Appends to the current copy; for example, 10 rows plus a page of 10 gives getItemCount
        // 20. items must be non-null.
        mDatas.addAll(items);
    }

    /**
     * A null or empty key turns highlighting off in populateView.
     */
    public void setSearchKey(String keyContent) {
        this.mKeyContent = keyContent;
    }

    public void setSearchMode(boolean searchMode) {
        this.isSearchMode = searchMode;
    }

    /**
     * 封装QuestionViewHolder,服务RecyclerViewHeaderFooterAdapter
     */
    class ViewHolder extends  RecyclerView.ViewHolder {
        private View rootView;
        private TextView tvDetail;//question具体内容
        private TextView tvTime;//发表问题时间
        private TextView tvFrom;//来源
        private TextView tvSource;//资源名称
        private TextView tvNickName;
        private TextView tvComment;//回复数量
        private TextView tvFollowQuestion;//follow question ，或者has follow question
        private TextView tvResPosition;//资源位置
        private ImageView sdvAvatar;
        private LinearLayout llResource;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 绑定view属性
         *
         * @param view
         */
        private void findViews(View view) {
            // rootView is kept so that populateView can attach the row click and long-press
            // listeners.
            rootView = view;
            tvDetail = (TextView) view.findViewById(R.id.tv_detail);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvFrom = (TextView) view.findViewById(R.id.tv_from);
            tvSource = (TextView) view.findViewById(R.id.tv_source);
            tvComment = (TextView) view.findViewById(R.id.tv_comment);
            tvFollowQuestion = (TextView) view.findViewById(R.id.tv_follow_question);
            tvResPosition = (TextView) view.findViewById(R.id.tv_res_position);
            sdvAvatar = (ImageView) view.findViewById(R.id.ele_qa_sdv_user_avatar);
            tvNickName = (TextView) view.findViewById(R.id.ele_qa_tv_user_name);
            // findViewById returns null when a layout lacks an id. Only llResource is null-checked
            // later, so every other id must exist in both item layouts.
            llResource = (LinearLayout) view.findViewById(R.id.ll_resource);
        }


        public void populateView(final int position, final QuestionList.QuestionItem questionItem) {
            // A null item leaves the row as it was last bound, because none of its views are
            // reset.
            if (questionItem == null) {
                return;
            }
            //设置提问者相关信息
            if (!isMine) {
                // The else branch clears the name, clears the avatar view in Glide and restores
                // the placeholder, so a recycled row does not keep the previous user's avatar.
                UcUserInfo userInfo = questionItem.getUserInfo();
                if (userInfo != null) {
                    tvNickName.setText(userInfo.getUcName());
                    Glide.with(mContext).load(FixedEbpUrl.from(userInfo.getIcon())).placeholder(R.drawable.ele_qa_default_user_avatar)
                            .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).into(sdvAvatar);
                } else {
                    tvNickName.setText(null);
                    Glide.clear(sdvAvatar);
                    sdvAvatar.setImageResource(R.drawable.ele_qa_default_user_avatar);
                }
            }
            //设置内容
            tvDetail.setText(questionItem.getTitle());
            // The plain title is set first. It is replaced by a highlighted version only when the
            // title and key are both non-empty and the title contains the key; for example, key
            // "java" in "learn java" is shown in #38adff.
            if (!TextUtils.isEmpty(questionItem.getTitle()) && !TextUtils.isEmpty(mKeyContent)
                    && questionItem.getTitle().contains(mKeyContent)) {
                tvDetail.setText(KeywordUtil.matcherSearchTitle(Color.parseColor("#38adff"), questionItem.getTitle(), mKeyContent));
            }
            tvTime.setText(DateUtil.transferDate(questionItem.getCreateTime()));
            // 源资源描述为空，不显示
            if (TextUtils.isEmpty(questionItem.getFrom())) {
                if (llResource != null) {
                    llResource.setVisibility(View.GONE);
                }
                tvSource.setVisibility(View.GONE);
                tvFrom.setVisibility(View.GONE);
            } else {
                if (llResource != null) {
                    llResource.setVisibility(View.VISIBLE);
                }
                tvSource.setVisibility(View.VISIBLE);
                tvFrom.setVisibility(View.VISIBLE);
                tvSource.setText(questionItem.getFrom());
            }
            // The selected state follows isCurrentUserFollow, so the row's styling can reflect
            // whether the user follows the question.
            tvFollowQuestion.setSelected(questionItem.isCurrentUserFollow());
            Drawable drawable = null;
            if (questionItem.isCurrentUserFollow()) {
                //已经关注显示的图片和文字
                drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_has_follow);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvFollowQuestion.setCompoundDrawables(drawable, null, null, null);
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_not_follow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // This description is overwritten below when followCount is above zero.
                tvFollowQuestion.setContentDescription(mContext.getString(R.string.ele_qa_list_follow_question));
            }
            // For example, a count of 3 shows "3" with the ele_qa_has_follow description, and a
            // count of 0 shows the ele_qa_list_follow_question text instead.
            if (questionItem.getFollowCount() > 0) {
                tvFollowQuestion.setText(String.valueOf(questionItem.getFollowCount()));
                tvFollowQuestion.setContentDescription(mContext.getString(R.string.ele_qa_has_follow, questionItem.getFollowCount()));
            } else {
                tvFollowQuestion.setText(mContext.getString(R.string.ele_qa_list_follow_question));
            }

            // Applies the icon chosen above in either case; for a followed item it was already set
            // once.
            tvFollowQuestion.setCompoundDrawables(drawable, null, null, null);
            // The reply count is shown as plain digits, and the screen-reader description is
            // formatted with the same count.
            tvComment.setText(String.valueOf(questionItem.getReplyCount()));
            tvComment.setContentDescription(mContext.getString(R.string.ele_qa_list_replay_count_dex, questionItem.getReplyCount()));

            //判断位置
            ResourceUtil.setLocationView(tvResPosition, questionItem.getBizDataBean());

            // The listeners are replaced on each bind so that they capture this row's item and the
            // position it had at bind time.
            tvFollowQuestion.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    mItemClickListener.followQuestionClick(position, questionItem);
                }
            });

            rootView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    CloudAtlasUtil.eventViewQuestion(mContext, questionItem.getQuestionId());
                    // The bind-time position is written onto the item before it is handed to the
                    // listener, so the receiver can find it in its list.
                    questionItem.setIndex(position);
                    mItemClickListener.onItemClick(questionItem);
                }
            });

            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean onLongClick(View v) {
                    questionItem.setIndex(position);
                    mItemClickListener.onItemLongClick(questionItem);
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });
        }
    }


    /**
     * The host implements this interface to act on follow taps, row taps and long presses; the
     * row's position is passed directly to followQuestionClick and is set on the item as its index
     * for onItemClick and onItemLongClick.
     */
    public interface OnItemClickListener {

        /**
         * 关注问题点击
         *
         * @param position
         */
        void followQuestionClick(int position, QuestionList.QuestionItem questionItem);

        /**
         * 问题item被点击
         *
         * @param item
         */
        void onItemClick(QuestionList.QuestionItem item);

        /**
         * 问题item被长按
         *
         * @param item
         */
        void onItemLongClick(QuestionList.QuestionItem item);
    }
}
