/*
 * Feeds a RecyclerView on a microblog detail screen with one of three lists, picked by
 * currentType: reposts (0), comments (1) or users who praised (2). The host sets the type, fills
 * the lists through the append, add, replace and remove methods, and then refreshes, because only
 * setLoading(true) and updatePraiseUser redraw by themselves. getRealItemCount,
 * getRealItemViewType, getItem and the bind code all read the same type and lists, so the row
 * count and the holder classes stay in step. When the chosen list is empty, or no type is set, a
 * single placeholder row shows a spinner or an empty-state image and hint. In the comment list a
 * marker entry at index 0 stands for the sort header row, and comment rows can carry a praise or
 * up-step footer view that is created once per row view and rebound when the view is reused.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.CommentMenuManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.android.weiboui.widget.weibo.CommentContentTranslateView;
import com.nd.android.weiboui.widget.weibo.PraiseAnimationLayout;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.LanguageUtils;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

public class MicroblogCommentListAdapter extends LoadMoreRecycleViewAdapter<RecyclerView.ViewHolder> {
    /**
     * Created on the first bind and shared by every avatar view; it takes the uid from the clicked
     * view's tag, not from a field.
     */
    private AvatarClickListener avatarClickListener;

    private MicroblogDetailActivity.OnCommentItemClickListener detailListener;

    private OnCommentSortListener sortCallback;

    private Context context;
    /**
     * Public and null until appendRetweets or addRetweet first runs; showContent treats null as
     * empty, so the item reads only reach this list once it holds entries.
     */
    public List<MicroblogInfoExt> retweetList;
    /**
     * On the comment tab, positions in this list are the adapter's real positions, including the
     * sort header marker when one sits at index 0.
     */
    public List<MicroblogCommentExt> commentList;
    /**
     * Unlike the other two lists, this one is owned by the adapter and is never null;
     * setPraiseUsers copies into it instead of adopting the caller's list.
     */
    private List<CmtIrtInterAction> praiseUsers = new ArrayList<>();
    private LayoutInflater inflater;
    private TranslateManager helper;
    private ViewConfig viewConfig;
    /**
     * Starts true, so the placeholder row shows a spinner until setLoading or showLoading clears
     * it; nothing in this class sets it back to true.
     */
    private boolean loading = true;
    /**
     * -1 means no tab is chosen yet; 0, 1 and 2 pick reposts, comments or praise users, and they
     * match the view type numbers used in onCreateRealViewHolder.
     */
    private int currentType = -1;
    private MicroblogUser currentUser;
    /**
     * Read when a confirmed comment is bound, to grey out and disable its reply button; a change
     * shows only on the next bind.
     */
    private boolean commentEnabled = true;

    public MicroblogCommentListAdapter(Context context, ViewConfig viewConfig) {
        super(context);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.viewConfig = viewConfig;
        this.helper = new TranslateManager();
    }

    /**
     * An unset type binds the placeholder row with the repost holder, which has every empty-state
     * view. Example: with currentType 1 and commentList [marker, c1], position 0 returns 3 (the
     * sort header) and position 1 returns 1. An empty comment list skips the lookup and returns 1.
     */
    @Override
    public int getRealItemViewType(int realItemPosition) {
        int baseType = currentType == -1 ? 0 : currentType;
        if (baseType == 1 && commentList != null && !commentList.isEmpty()) {
            MicroblogCommentExt ext = commentList.get(realItemPosition);
            if (isSortHeaderItem(ext)) {
                return 3;
            }
        }
        return baseType;
    }

    /**
     * Types 0 to 2 inflate the same row layout and differ only in holder class, which
     * onBindRealViewHolder tests with instanceof to pick its branch; type 3 inflates the sort
     * header layout. Any other type yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = RetweetViewHolder.create(inflater.inflate(R.layout.weibo_list_item_comment, parent, false));
                break;
            case 1:
                holder = CommentViewHolder.create(inflater.inflate(R.layout.weibo_list_item_comment, parent, false));
                break;
            case 2:
                holder = PraiseViewHolder.create(inflater.inflate(R.layout.weibo_list_item_comment, parent, false));
                break;
            case 3:
                holder = SortHeaderViewHolder.create(inflater.inflate(R.layout.weibo_detail_view_comment_list_head_sort_bt_item, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Returns the entry at position in the current tab's list. It returns null while the
     * placeholder row shows or when the type is not 0 to 2. The caller casts the result according
     * to the holder class, so the type from getRealItemViewType must match the list read here.
     */
    public Object getItem(int position) {
        Object o = null;
        if (showContent()) {
            return null;
        }
        switch (currentType) {
            case 0:
                if (retweetList.size() > position) {
                    return retweetList.get(position);
                }
            case 1:
                if (commentList.size() > position) {
                    return commentList.get(position);
                }
            case 2:
                if (praiseUsers.size() > position) {
                    return praiseUsers.get(position);
                }
            default:
                return o;
        }
    }

    /**
     * Binds the shared row holders and the sort header. A row holder goes through fixed steps:
     * reset the animation layer, attach or detach the praise footer, then either fill the
     * placeholder and return, or restore the content views and fill them from the item at
     * position.
     */
    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof BaseItemViewHolder) {
            final BaseItemViewHolder viewHolderTmp = (BaseItemViewHolder) viewHolder;

            // A recycled row may still show an animation layer from an earlier bind;
            // bindPraiseProxy makes it visible again only in up-step mode.
            viewHolderTmp.praiseAnimLayout.setVisibility(View.GONE);

            // Runs before the placeholder check, so on an empty tab or a tab other than comments
            // the footer is taken off a reused row view.
            bindPraiseProxy(viewHolderTmp, position);

            // On the placeholder path getRealItemCount returned 1, so position is 0 and getItem
            // would return null; nothing below that reads the item may run.
            if (showContent()) {
                if (loading) {
                    viewHolderTmp.showLoading();
                } else {
                    // Zero means no resource. Type -1 therefore shows neither image nor hint and
                    // only hides the row's content views.
                    int resId = 0;
                    int hintStrId = 0;
                    switch (currentType) {
                        case -1:
                            viewHolderTmp.hideContentViews();
                            break;
                        case 0:
                            resId = R.drawable.general_not_icon_forwarding;
                            hintStrId = R.string.weibo_no_forward_hint;
                            break;
                        case 1:
                            resId = R.drawable.general_not_icon_chat;
                            hintStrId = R.string.weibo_no_comment_hint;
                            break;
                        case 2:
                            resId = R.drawable.social_weibo_general_not_icon_praise;
                            hintStrId = R.string.weibo_no_praise_hint;
                            break;
                        default:
                            break;
                    }
                    if (resId > 0) {
                        viewHolderTmp.showEmptyImage(resId);
                    }
                    if (hintStrId > 0) {
                        viewHolderTmp.showNoCommentHint(hintStrId);
                    }
                }
                // Only praise rows show a repeat count, and a recycled praise row must not carry
                // it into the placeholder.
                if (viewHolderTmp.praiseTimesView != null) {
                    viewHolderTmp.praiseTimesView.setVisibility(View.GONE);
                }
                return;
            } else {
                // showContent makes every content view visible, including the reply button, so
                // each branch below hides what its row type does not use.
                viewHolderTmp.showContent();
                viewHolderTmp.setNoCommentHintVisible(false);
            }

            // Each branch sets uid and name. The shared steps after the branches use them for the
            // avatar image, its click tag and the display name.
            String name = "";
            long uid = 0L;
            Object obj = getItem(position);
            if (viewHolder instanceof RetweetViewHolder) {
                MicroblogInfoExt r = (MicroblogInfoExt) obj;
                uid = r.getUser().getUid();
                name = r.getUser().getNickname();
                viewHolderTmp.timeView.setText(WeiboUiUtils.formatTime(context, r.getLTimestamp()));
                // Repost rows always get the large bottom margin under the content; comment rows
                // choose theirs below, depending on the praise tips line.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolderTmp.contentView.getLayoutParams();
                lp.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge);
                viewHolderTmp.contentView.setLayoutParams(lp);
                viewHolderTmp.contentView.content.setText(r.getContentSS());
                viewHolderTmp.contentView.content.setMovementMethod(ProTextView.MovementMethodFactory.getInstance());
                viewHolderTmp.contentView.setMicroblogInfoExt(r);
                viewHolderTmp.commentButton.setVisibility(View.GONE);
                // Fresh params on each bind keep rules set by another holder type from staying on
                // the name view. In right-to-left layout the name sits left of the avatar and
                // right of the reply button; otherwise it is the mirror of that.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.avatar);
                if (LanguageUtils.isArabic()) {
                    params.addRule(RelativeLayout.LEFT_OF, R.id.avatar);
                    params.addRule(RelativeLayout.END_OF, R.id.avatar);
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_me);
                } else {
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.avatar);
                    params.addRule(RelativeLayout.LEFT_OF, R.id.comment_me);
                }
                viewHolderTmp.nameView.setLayoutParams(params);
            } else if (viewHolder instanceof CommentViewHolder) {
                MicroblogCommentExt c = (MicroblogCommentExt) obj;
                uid = c.getUser().getUid();
                name = c.getUser().getNickname();

                viewHolderTmp.repostLayout.setClickable(false);
                viewHolderTmp.commentButton.setVisibility(View.GONE);
                PostParam postParam = c.getPostParam();
                // A cmtId of zero or less marks a local comment the server has not confirmed yet.
                // Its PostParam decides the time slot: a resend prompt after markCommentFailed, or
                // an in-progress message.
                if (c.getCmtId() <= 0L) {
                    if (postParam.isFailToSend()) {
                        viewHolderTmp.timeView.setText(context.getResources().getString(R.string.weibo_click_to_repost));
                    } else {
                        viewHolderTmp.timeView.setText(context.getResources().getString(R.string.weibo_is_posing_tweet));
                    }
                } else {
                    viewHolderTmp.timeView.setText(WeiboUiUtils.formatTime(context, c.getLTimestamp()));

                    // Only confirmed comments get the reply button, and only when the comment menu
                    // is configured; the click reaches the host only when the context is the
                    // detail activity.
                    if (CommentMenuManager.isCommentMenuConfig()) {
                        viewHolderTmp.commentButton.setVisibility(View.VISIBLE);
                        viewHolderTmp.commentButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (context instanceof MicroblogDetailActivity) {
                                    ((MicroblogDetailActivity) context).replyComment(c);
                                }
                            }
                        });
                        //如果评论被禁了，回复按钮是灰色的
                        viewHolderTmp.commentButton.setImageResource(commentEnabled ? R.drawable.weibo_xy_btn_comment_normal
                                : R.drawable.weibo_xy_btn_comment_forbid);
                        // A disabled button gets no clicks, so the listener above stays attached
                        // but does nothing while comments are off.
                        viewHolderTmp.commentButton.setEnabled(commentEnabled);
                    }
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolderTmp.contentView.getLayoutParams();
                lp.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_normal);

                //是否是Praise?
                if (c.getObjectCount() != null && c.getObjectCount().getOwnerPraiseNum() > 0 && currentUser != null) {
                    viewHolderTmp.tipsView.setVisibility(View.VISIBLE);
                    // When the tips line shows under the content, the content needs no bottom
                    // margin. The tips text puts the current user's display name, passed through
                    // truncate with 5, into the praise tips string.
                    lp.bottomMargin = 0;
                    UserAdapterHelper.displayUser(currentUser.getUid(), viewHolderTmp.tipsView, new UserAdapterHelper.DisplayNameListener() {
                        @Override
                        public CharSequence filter(String original, UserInfo userInfo) {
                            return String.format(context.getResources().getString(R.string.weibo_msg_praise_item_show_tips), WeiboUiUtils.truncate(original, 5));
                        }
                    });
                } else {
                    lp.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge);
                }
                viewHolderTmp.contentView.setLayoutParams(lp);
                viewHolderTmp.contentView.content.setText(c.getContentSS());
                viewHolderTmp.contentView.content.setMovementMethod(ProTextView.MovementMethodFactory.getInstance());
                viewHolderTmp.contentView.setMicroblogCommentExt(c);

                // In right-to-left layout the name ends before the reply button when neither the
                // praise menu nor the up-step menu is configured, and before the footer container
                // otherwise; it is ellipsized at the start, which keeps the end of the name.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.avatar);
                if (LanguageUtils.isArabic()) {
                    params.addRule(RelativeLayout.LEFT_OF, R.id.avatar);
                    params.addRule(RelativeLayout.END_OF, R.id.avatar);
                    if ((!CommentMenuManager.isUpStepMenuConfig()) && (!CommentMenuManager.isPraiseMenuConfig())) {
                        params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_me);
                        params.addRule(RelativeLayout.START_OF, R.id.comment_me);
                    } else {
                        params.addRule(RelativeLayout.RIGHT_OF, R.id.llPraiseContainer);
                        params.addRule(RelativeLayout.START_OF, R.id.llPraiseContainer);
                    }
                    viewHolderTmp.nameView.setEllipsize(TextUtils.TruncateAt.START);
                } else {
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.avatar);
                    if ((!CommentMenuManager.isUpStepMenuConfig()) && (!CommentMenuManager.isPraiseMenuConfig())) {
                        params.addRule(RelativeLayout.LEFT_OF, R.id.comment_me);
                    } else {
                        params.addRule(RelativeLayout.LEFT_OF, R.id.llPraiseContainer);
                    }
                }
                viewHolderTmp.nameView.setLayoutParams(params);

            } else if (viewHolder instanceof PraiseViewHolder) {
                CmtIrtInterAction p = (CmtIrtInterAction) obj;
                uid = p.getUid();
                name = p.getDisplayName();

                //用户名
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Praise rows show only the avatar and the name, so the name is centred vertically
                // and the time, content and reply button are hidden.
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                if (LanguageUtils.isArabic()) {
                    params.addRule(RelativeLayout.LEFT_OF, R.id.avatar);
                } else {
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.avatar);
                }
                viewHolderTmp.nameView.setLayoutParams(params);

                viewHolderTmp.timeView.setVisibility(View.GONE);
                viewHolderTmp.contentView.setVisibility(View.GONE);
                viewHolderTmp.commentButton.setVisibility(View.GONE);

                //显示赞过
                RelativeLayout.LayoutParams txtNameLayoutParams = (RelativeLayout.LayoutParams) viewHolderTmp.nameView.getLayoutParams();
                // Example: getIrtNum 3 shows 3 in the weibo_praise_times text and ends the name
                // before that count view; a value of 1 or less hides the count, and anchor 0
                // clears the LEFT_OF rule.
                if (p.getIrtNum() <= 1) {
                    viewHolderTmp.praiseTimesView.setVisibility(View.GONE);
                    txtNameLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                } else {
                    viewHolderTmp.praiseTimesView.setVisibility(View.VISIBLE);
                    viewHolderTmp.praiseTimesView.setText(String.format(context.getString(R.string.weibo_praise_times), p.getIrtNum()));
                    txtNameLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_praise_times);
                }
            }
            if (LanguageUtils.isArabic()) {
                viewHolderTmp.nameView.setGravity(Gravity.RIGHT);
            } else {
                viewHolderTmp.nameView.setGravity(Gravity.LEFT);
            }
            //头像
            ContentServiceAvatarManager.displayAvatar(uid, viewHolderTmp.avatarView);
            if (avatarClickListener == null) {
                avatarClickListener = new AvatarClickListener();
            }
            // The uid is boxed to a Long here; AvatarClickListener ignores any tag that is not a
            // Long.
            viewHolderTmp.avatarView.setTag(uid);
            viewHolderTmp.avatarView.setOnClickListener(avatarClickListener);

            //用户名
            UserAdapterHelper.displayUser(uid, viewHolderTmp.nameView, name);
            //分割线
            if (position == getRealItemCount() - 1) {
                viewHolderTmp.dividerView.setVisibility(View.INVISIBLE);
            } else {
                viewHolderTmp.dividerView.setVisibility(View.VISIBLE);
            }

            // The listener keeps the position given to this bind and hands it to the detail
            // listener, with this adapter and the row view, when a listener is set.
            viewHolderTmp.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detailListener != null) {
                        detailListener.onItemClick(MicroblogCommentListAdapter.this, viewHolderTmp.rootView, position);
                    }
                }
            });

        } else if (viewHolder instanceof SortHeaderViewHolder) {
            final SortHeaderViewHolder viewHolderSort = (SortHeaderViewHolder) viewHolder;
            // Sort header clicks go straight to the sort callback; the header has no item data to
            // bind.
            viewHolderSort.setSortClickable(true);
            viewHolderSort.sortText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSortHeaderClicked(viewHolderSort);
                }
            });
        }

    }

    /**
     * Acts only when the praise or up-step menu is configured and the row root is a
     * RelativeLayout. A non-empty comment tab gets a footer that is placed, created once per row
     * view, bound to the comment at position and shown. In every other case any footer found on
     * the row is removed.
     */
    private void bindPraiseProxy(@NonNull BaseItemViewHolder viewHolderTmp, int position) {
        if ((CommentMenuManager.isPraiseMenuConfig() || CommentMenuManager.isUpStepMenuConfig())
                && viewHolderTmp.rootView instanceof RelativeLayout) {
            RelativeLayout view = (RelativeLayout) viewHolderTmp.rootView;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // A reused row view may already carry a footer from an earlier bind; it is hidden here
            // and shown again below only if this row needs it.
            FooterItem2 proxy = findPraiseProxy(view);
            if (proxy != null && proxy.getView() != null) {
                proxy.getView().setVisibility(View.GONE);
            }
            if (currentType == 1 && commentList != null && !commentList.isEmpty()) {
                lp.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_detail_view_comment_list_item_praise_bottom_margin_top);
                // Without a comment menu the footer sits at the parent's right edge; otherwise it
                // sits beside the reply button, to its right in right-to-left layout and to its
                // left otherwise.
                if (!CommentMenuManager.isCommentMenuConfig()) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    if (LanguageUtils.isArabic()) {
                        lp.addRule(RelativeLayout.RIGHT_OF, R.id.comment_me);
                    } else {
                        lp.addRule(RelativeLayout.LEFT_OF, R.id.comment_me);
                    }
                }
                lp.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);

                // These params are applied only when the footer is created. When both menus are
                // configured the praise footer wins. Tagging the view with its proxy lets
                // findPraiseProxy recover it on the next bind.
                if (proxy == null) {
                    if (CommentMenuManager.isPraiseMenuConfig()) {
                        proxy = new PraiseFooterItem(viewHolderTmp.rootView.getContext(), viewConfig);
                    } else if (CommentMenuManager.isUpStepMenuConfig()) {
                        final UpStepFooterItem upStepView = new UpStepFooterItem(viewHolderTmp.rootView.getContext(), viewConfig);
                        proxy = upStepView;

                        // In up-step mode the animation layer is moved to the footer's place, and
                        // the footer's callback passes the count and the relative x and y position
                        // to start the animation there.
                        RelativeLayout.LayoutParams lpP = (RelativeLayout.LayoutParams) viewHolderTmp.praiseAnimLayout.getLayoutParams();
                        lpP.topMargin = 0;
                        if (!CommentMenuManager.isCommentMenuConfig()) {
                            lpP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        } else {
                            if (LanguageUtils.isArabic()) {
                                lpP.addRule(RelativeLayout.RIGHT_OF, R.id.comment_me);
                            } else {
                                lpP.addRule(RelativeLayout.LEFT_OF, R.id.comment_me);
                            }
                        }
                        lpP.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);

                        viewHolderTmp.praiseAnimLayout.setLayoutParams(lpP);

                        upStepView.setOnPraiseAnimListener(new PrivilegeManager.OnPraiseAnimListener() {
                            @Override
                            public void onPraiseAnim(int count, float xRatio, float yRatio) {
                                viewHolderTmp.praiseAnimLayout.setAnimationPosition(xRatio, yRatio);
                                viewHolderTmp.praiseAnimLayout.startAnimation(count);
                            }
                        });
                    }
                    if (proxy != null) {
                        proxy.getView().setTag(proxy);
                        view.addView(proxy.getView(), lp);
                    }
                }

                // The animation layer is used only in up-step mode; the praise footer keeps it
                // hidden.
                if (CommentMenuManager.isPraiseMenuConfig()) {
                    viewHolderTmp.praiseAnimLayout.setVisibility(View.GONE);
                } else if (CommentMenuManager.isUpStepMenuConfig()) {
                    viewHolderTmp.praiseAnimLayout.setVisibility(View.VISIBLE);
                }

                if (proxy != null) {
                    // position indexes commentList directly. Sort header rows never get here,
                    // because their holder is not a BaseItemViewHolder.
                    proxy.bind(commentList.get(position));
                    proxy.getView().setVisibility(View.VISIBLE);
                    if (commentList.get(position).getPostParam() != null) {    //代表没提交成功
                        proxy.getView().setVisibility(View.GONE);
                    }
                }
            } else {
                if (proxy != null) {
                    view.removeView(proxy.getView());
                }
            }
        }
    }

    private void onSortHeaderClicked(SortHeaderViewHolder viewHolderSort) {
        if (sortCallback != null) {
            sortCallback.onSortClick(viewHolderSort);
        }
    }

    /**
     * Returns 1 while the placeholder shows, so an empty tab still has one row; on the comment tab
     * the count includes the sort header marker.
     */
    @Override
    public int getRealItemCount() {
        int i = 0;
        if (showContent()) {
            i = 1;
        } else {
            switch (currentType) {
                case 0:
                    i = retweetList.size();
                    break;
                case 1:
                    i = commentList.size();
                    break;
                case 2:
                    i = praiseUsers.size();
                    break;
                default:
                    break;
            }
        }
        return i;
    }

    //当前类型的列表为空（或类型未知）时返回true
    public boolean showContent() {
        boolean b = false;
        switch (currentType) {
            case 0:
                if (retweetList == null || retweetList.isEmpty()) {
                    b = true;
                }
                break;
            case 1:
                if (commentList == null || commentList.isEmpty()) {
                    b = true;
                }
                break;
            case 2:
                if (praiseUsers == null || praiseUsers.isEmpty()) {
                    b = true;
                }
                break;
            default:
                b = true;
                break;
        }
        return b;
    }

    /**
     * Walks the row's direct children in order and returns the tag of the first FrameLayout or
     * LinearLayout child whose tag is set. The footer view is tagged with its proxy when it is
     * added, so that is the tag found. Returns null when no such child exists.
     */
    @Nullable
    private static FooterItem2 findPraiseProxy(@NonNull RelativeLayout view) {
        int count = view.getChildCount();
        for (int i = 0; i < count; i++) {
            View viewTmp = view.getChildAt(i);
            if (viewTmp instanceof FrameLayout || viewTmp instanceof LinearLayout) {
                FooterItem2 proxy = (FooterItem2) viewTmp.getTag();
                if (proxy != null) {
                    return proxy;
                }
            }
        }
        return null;
    }

    /**
     * Only clears the loading flag and does not redraw, so the placeholder switches to its empty
     * state on the next bind.
     */
    public void showLoading() {
        setLoading(false);
    }

    /**
     * Clears the loading flag whatever the argument is; the argument only decides whether the list
     * is redrawn now.
     */
    public void setLoading(boolean isNotify) {
        this.loading = false;
        if (isNotify) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Removes the first entry of the given type whose id equals itemId; types other than 0 and 1
     * do nothing. Entries with an empty id never match on the comment tab. It does not redraw.
     */
    public void removeItem(String itemId, int type) {
        switch (type) {
            case 0:
                if (retweetList != null && !retweetList.isEmpty()) {
                    for (MicroblogInfoExt retweet : retweetList) {
                        if (retweet.getId().equals(itemId)) {
                            retweetList.remove(retweet);
                            break;
                        }
                    }
                }
                break;
            case 1:
                if (commentList != null && !commentList.isEmpty()) {
                    for (MicroblogCommentExt comment : commentList) {
                        if (!TextUtils.isEmpty(comment.getId()) && comment.getId().equals(itemId)) {
                            // When only the header marker and this comment are left, the marker
                            // goes too, so an emptied comment tab falls back to the placeholder
                            // instead of a lone sort header. Example: removing c1 from [marker,
                            // c1] leaves [].
                            if(commentList.size() == 2 && isSortHeaderItem(commentList.get(0))){
                                commentList.remove(0);
                            }
                            commentList.remove(comment);
                            // Breaking right after the removal stops the for-each from moving on
                            // over the changed list.
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adopts the caller's list as it is when none is held, so later changes here also change that
     * same list object.
     */
    public void appendRetweets(List<MicroblogInfoExt> retweetList) {
        if (this.retweetList == null) {
            this.retweetList = retweetList;
        } else {
            this.retweetList.addAll(retweetList);
        }
    }

    public void addComment(MicroblogCommentExt comment) {
        if (commentList == null) {
            commentList = new ArrayList<MicroblogCommentExt>();
        }
        // Index 1 keeps a newly posted comment just below the sort header; without a header it
        // goes to the top.
        int insertIndex = 0;
        if(!commentList.isEmpty() && isSortHeaderItem(commentList.get(0))){
            insertIndex = 1;
        }
        commentList.add(insertIndex, comment);
    }

    /**
     * Same rule as appendRetweets: with no list held, the passed list becomes the adapter's own.
     */
    public void appendComments(List<MicroblogCommentExt> commentList) {
        if (this.commentList == null) {
            this.commentList = commentList;
        } else {
            this.commentList.addAll(commentList);
        }
    }

    /**
     * Swaps the first unconfirmed local comment (cmtId 0) whose PostParam has the matching
     * localCreateAt for the server's comment, at the same index, so the row keeps its place. Does
     * nothing if none matches.
     */
    public void replaceLocalComment(MicroblogCommentExt comment, long localCreateAt) {
        if (commentList == null || commentList.isEmpty()) {
            return;
        }
        MicroblogCommentExt temp;
        for (int i = 0; i < commentList.size(); i++) {
            temp = commentList.get(i);
            if (temp.getCmtId() == 0 && temp.getPostParam() != null && temp.getPostParam().getLocalCreateAt() == localCreateAt) {
                commentList.remove(i);
                commentList.add(i, comment);
                break;
            }
        }
    }

    /**
     * Flags the matching unconfirmed comment as failed; the next bind then shows the resend prompt
     * in its time slot.
     */
    public void markCommentFailed(long localCreateAt) {
        if (commentList == null || commentList.isEmpty()) {
            return;
        }
        for (MicroblogCommentExt ri : commentList) {
            if (ri.getCmtId() == 0 && ri.getPostParam() != null && ri.getPostParam().getLocalCreateAt() == localCreateAt) {
                ri.getPostParam().setIsFailToSend(true);
                break;
            }
        }
    }

    /**
     * A null list just empties the praise users.
     */
    public void setPraiseUsers(List<CmtIrtInterAction> userList) {
        praiseUsers.clear();
        if (userList != null) {
            praiseUsers.addAll(userList);
        }
    }

    /**
     * Skips any user whose uid is already present, including one added earlier in the same call,
     * and keeps the order of first appearance.
     */
    public void addPraiseUsers(List<CmtIrtInterAction> userList) {
        if (userList != null) {
            for (CmtIrtInterAction puser : userList) {
                if (-1 == indexOfPraiseUser(praiseUsers, puser.getUid())) {
                    praiseUsers.add(puser);
                }
            }
        }
    }

    /**
     * Linear search by uid. Returns the first matching index, or -1 when nothing matches or the
     * list is null or empty.
     */
    public static int indexOfPraiseUser(List<CmtIrtInterAction> list, long uid) {
        int index = -1;
        if (list != null && !list.isEmpty()) {
            int i = 0;
            for (i = 0; i < list.size(); i++) {
                CmtIrtInterAction praiseor = list.get(i);
                if (praiseor.getUid() == uid) {
                    break;
                }
            }
            if (i >= list.size()) {
                //没找到
            } else {
                index = i;
            }
        }
        return index;
    }

    /**
     * Unliking removes the first entry with uid. Liking removes any entry with puser's uid and
     * puts puser first, so a user appears once, at the front.
     */
    public void updatePraiseUser(boolean isLike, long uid, CmtIrtInterAction puser) {
        if (!isLike) {
            for (CmtIrtInterAction praiseor : praiseUsers) {
                if (praiseor.getUid() == uid) {
                    praiseUsers.remove(praiseor);
                    break;
                }
            }
        } else {
            int index = indexOfPraiseUser(praiseUsers, puser.getUid());
            if (-1 != index) {
                praiseUsers.remove(index);
            }
            praiseUsers.add(0, puser);
        }
        // Redraws only while the praise tab shows; other tabs pick up the change on their next
        // refresh.
        if (isPraiseType()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts the repost at its time position and returns true, or returns false when an entry
     * with the same getMid is already there. A null list is created and an empty one is appended
     * to.
     */
    public boolean addRetweet(MicroblogInfoExt retweet) {
        boolean addMessage = false;
        int size = (retweetList == null ? 0 : retweetList.size());
        if (retweetList == null) {
            retweetList = new ArrayList<>();
            retweetList.add(retweet);
            addMessage = true;
        } else {
            // Each newer entry moves the insert point past itself. Example: timestamps [300, 200,
            // 100] and a new one at 150 give index 2 and [300, 200, 150, 100]. A mid match breaks
            // before the last-element step, so nothing is added.
            if (size != 0) {
                int index = 0;
                for (int i = 0; i < size; i++) {
                    MicroblogInfoExt temp = retweetList.get(i);
                    if (temp.getMid() == retweet.getMid()) {
                        break;
                    } else if (temp.getLTimestamp() > retweet.getLTimestamp()) {
                        index = i + 1;
                    }
                    if (i == size - 1) {
                        addMessage = true;
                        retweetList.add(index, retweet);
                        break;
                    }
                }
            } else {
                retweetList.add(retweet);
                addMessage = true;
            }
        }
        return addMessage;
    }

    public void setCurrentUser(MicroblogUser currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * Opens the home page of the user whose uid the bind code stored in the avatar's tag; any
     * other tag is ignored.
     */
    class AvatarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag == null || !(tag instanceof Long)) {
                return;
            }
            long uid = (long) tag;
            WeiboActivityUtils.openHomePage(context, uid);
        }
    }

    /**
     * Holds the views of the shared row layout, which serves content rows and the placeholder row.
     * The show and hide methods switch between those two uses.
     */
    public static class BaseItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        RelativeLayout repostLayout;
        ImageView avatarView;
        TextView nameView;
        CommentContentTranslateView contentView;
        TextView timeView;
        ImageButton commentButton;
        View dividerView;
        ImageView emptyImage;
        TextView noCommentHint;
        ProgressBar progressBar;
        TextView tipsView;

        TextView praiseTimesView;
        PraiseAnimationLayout praiseAnimLayout;

        public BaseItemViewHolder(View itemView) {
            super(itemView);
            this.bindViews(itemView);
        }

        private void bindViews(View itemView) {
            rootView = itemView;
            repostLayout = (RelativeLayout) rootView.findViewById(R.id.click_repost);
            avatarView = (ImageView) rootView.findViewById(R.id.avatar);
            nameView = (TextView) rootView.findViewById(R.id.name);
            contentView = (CommentContentTranslateView) rootView.findViewById(R.id.ll_content_layout);
            timeView = (TextView) rootView.findViewById(R.id.time);
            commentButton = (ImageButton) rootView.findViewById(R.id.comment_me);
            emptyImage = (ImageView) rootView.findViewById(R.id.void_img);
            noCommentHint = (TextView) rootView.findViewById(R.id.tv_no_comment_hint);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
            dividerView = rootView.findViewById(R.id.divider);
            tipsView = (TextView) rootView.findViewById(R.id.tvShowTips);

            praiseAnimLayout = (PraiseAnimationLayout) rootView.findViewById(R.id.ivPraiseEffectlayout);
            praiseTimesView = (TextView) rootView.findViewById(R.id.tv_praise_times);

        }

        /**
         * Turns the row into the empty-state placeholder by hiding every content view and the
         * spinner.
         */
        public void showEmptyImage(int resId) {
            avatarView.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(resId);
            tipsView.setVisibility(View.GONE);
        }

        public void setNoCommentHintVisible(boolean visible) {
            noCommentHint.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void showNoCommentHint(int strId) {
            noCommentHint.setVisibility(View.VISIBLE);
            noCommentHint.setText(strId);
        }

        /**
         * Also hides the tips line; the comment bind shows it again when the praise condition
         * holds.
         */
        public void showContent() {
            avatarView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            commentButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
        }

        /**
         * Leaves tipsView and the hint as they are.
         */
        public void showLoading() {
            avatarView.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        }

        /**
         * Used for an unset type; the empty image, spinner and hint keep their current state.
         */
        public void hideContentViews() {
            avatarView.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
        }
    }

    /**
     * This holder and the next two differ only in class, which picks the bind branch for repost,
     * comment or praise rows.
     */
    public static class RetweetViewHolder extends BaseItemViewHolder {
        public RetweetViewHolder(View itemView) {
            super(itemView);
        }

        public static BaseItemViewHolder create(View itemView) {
            return new RetweetViewHolder(itemView);
        }
    }

    public static class CommentViewHolder extends BaseItemViewHolder {
        public CommentViewHolder(View itemView) {
            super(itemView);
        }

        public static BaseItemViewHolder create(View itemView) {
            return new CommentViewHolder(itemView);
        }
    }

    public static class PraiseViewHolder extends BaseItemViewHolder {
        public PraiseViewHolder(View itemView) {
            super(itemView);
        }

        public static BaseItemViewHolder create(View itemView) {
            return new PraiseViewHolder(itemView);
        }
    }

    /**
     * Holds the clickable sort label of the header row; the click is handed to
     * OnCommentSortListener.
     */
    public static class SortHeaderViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView sortText;

        public SortHeaderViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            rootView = itemView;
            sortText = (TextView) itemView.findViewById(R.id.tvByHotOrTimeSort);
        }

        public static SortHeaderViewHolder create(View itemView) {
            return new SortHeaderViewHolder(itemView);
        }

        public void setSortClickable(boolean isClickable) {
            sortText.setClickable(isClickable);
        }
    }

    //评论列表中排序头的占位条目
    public MicroblogCommentExt createSortHeaderComment() {
        MicroblogCommentExt ext = new MicroblogCommentExt();
        // isSortHeaderItem checks only this ext object string, so the marker carries no other data
        // set here.
        ext.setExtObject("is_sort_view_info");
        return ext;
    }

    /**
     * A null entry is not a header.
     */
    public boolean isSortHeaderItem(MicroblogCommentExt ext) {
        if (ext != null && "is_sort_view_info".equals(ext.getExtObject())) {
            return true;
        }
        return false;
    }

    public boolean isRetweetType() {
        return currentType == 0;
    }

    public boolean isCommentType() {
        return currentType == 1;
    }

    public boolean isPraiseType() {
        return currentType == 2;
    }


    public int getCurrentType() {
        return currentType;
    }

    /**
     * Does not redraw; callers refresh after switching tabs so the count and holders follow the
     * new type.
     */
    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public void setSortCallback(OnCommentSortListener commentSortCallback) {
        this.sortCallback = commentSortCallback;
    }

    public void setDetailListener(MicroblogDetailActivity.OnCommentItemClickListener listener) {
        detailListener = listener;
    }

    /**
     * Gets the header holder so the host can update or disable the sort label after a click.
     */
    public interface OnCommentSortListener {
        void onSortClick(SortHeaderViewHolder viewHolder);
    }

    /**
     * Takes effect on the next bind of each comment row; no redraw happens here.
     */
    public void setCommentEnabled(boolean commentEnabled) {
        this.commentEnabled = commentEnabled;
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }
}
