/*
 * Feeds a RecyclerView of a user's albums: an optional header view, one cell per Album in the
 * shared list, and an add-album footer cell that exists only when the owner's uri is the current
 * user's. getItemCount and getItemViewType agree on one layout, with the header at adapter
 * position 0 and the footer after the last album. onBindViewHolder shifts positions back by one
 * when a header exists, so every callback gets an index into data. Cover, title and title colour
 * depend on the album category, and a category 4 album also looks up its PilotAlbumExt to decide
 * on a recommendation badge. Hosts register listeners through the setters and open an album's
 * operate panel with setLongClickPosition, then refresh the adapter so the change shows.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.dao.PilotAlbumExtDao;
import com.nd.module_cloudalbum.sdk.util.CensorSettings;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.DimenUtils;
import com.nd.module_cloudalbum.ui.util.ImageUtils;
import com.nd.module_cloudalbum.ui.util.SharedPreferenceUtil;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 相册展示Adapter（主界面）
 */
public class AlbumDisplayAdapter extends RecyclerView.Adapter {
    /**
     * View types from getItemViewType; TYPE_SET_MARGIN binds exactly like TYPE_ITEM, but its cell
     * is created with a bottom margin.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_FOOT = 3;
    public static final int TYPE_SET_MARGIN = 4;
    private final Context mContext;
    /**
     * Held by reference, so the caller's edits show after a notify call; every index passed to the
     * listeners points into this list.
     */
    private final List<Album> data;
    private final AlbumOwner mOwner;
    private View mHeadView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemDeleteAlbumListener mOnItemDeleteAlbumListener;
    private OnFooterViewClickInterface mOnFooterViewClickInterface;
    private OnItemRenameAlbumListener mOnItemRenameListener;
    /**
     * Data index, not adapter position, of the album whose delete/rename panel is visible; -1
     * hides every panel.
     */
    private int mLongClickPosition = -1;
    /**
     * Title view of the first default album bound while the guide preference is on; stays null
     * until such a cell is bound.
     */
    private TextView tvDefaultAlbumTitle;
    /**
     * When false and there are no albums, getItemCount returns 0, so even the header is hidden.
     */
    private boolean isShowFooterView = false;
    /**
     * Gates only the long-click callback; the long press itself is consumed either way.
     */
    private boolean isLongClickAble = false;//判断是否能长按

    /**
     * owner must not be null, because getItemCount reads its uri on every call.
     */
    public AlbumDisplayAdapter(Context context, List data, AlbumOwner owner) {
        mContext = context;
        this.data = data;
        mOwner = owner;
    }

    /**
     * Shifts every later position by one, so set it before attaching or refresh the whole adapter
     * afterwards.
     */
    public void addHeaderView(View headView) {
        this.mHeadView = headView;
    }

    /**
     * Casts the list given to the constructor, so that list must be an ArrayList or this throws
     * ClassCastException.
     */
    public ArrayList<Album> getData() {
        return (ArrayList<Album>) data;
    }

    public TextView getDefaultAlbumTitleTv() {
        return tvDefaultAlbumTitle;
    }

    public View getHeaderView() {
        return mHeadView;
    }

    /**
     * Example: three albums with a header give 5 for the current user's albums (header, three
     * cells, footer) and 4 for anyone else's, which get no footer.
     */
    @Override
    public int getItemCount() {
        if (data.isEmpty() && !isShowFooterView) {
            return 0;
        }
        if (ImUtil.isCurrentUser(mOwner.getUri())) {
            return mHeadView == null ? data.size() + 1 : data.size() + 2;
        } else {
            return mHeadView == null ? data.size() : data.size() + 1;
        }
    }


    /**
     * With a header, position 0 is TYPE_HEAD, 1 to data.size() are albums and data.size() + 1 is
     * the footer; without one, albums fill 0 to data.size() - 1 and data.size() is the footer.
     * Example: two albums and a header give head, item, item, foot.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if (mHeadView == null) {
            if (position < data.size()) {
                type = isSetMarginItem(position) ? TYPE_SET_MARGIN : TYPE_ITEM;//最下一个ItemView需要设置Margin
            } else {
                type = TYPE_FOOT;
            }
        } else {
            if (position == 0) {
                type = TYPE_HEAD;
            } else {
                if (position <= data.size()) {
                    type = isSetMarginItem(position) ? TYPE_SET_MARGIN : TYPE_ITEM;//最下一个ItemView需要设置Margin
                } else {
                    type = TYPE_FOOT;
                }
            }
        }
        return type;
    }

    public int getLongClickPosition() {
        return mLongClickPosition;
    }


    public boolean hasHeadView() {
        return mHeadView != null;
    }

    /**
     * Takes an adapter position. Only an odd album count marks the last album; example: three
     * albums mark position 3 with a header and 2 without, while four albums mark none.
     */
    public boolean isSetMarginItem(int position) {
        if (mHeadView == null) {//没有头部时的逻辑
            return data.size() % 2 == 1 && (position == (data.size() - 1));
        } else {//有头部时的逻辑
            return data.size() % 2 == 1 && (position == data.size());
        }
    }

    /**
     * Defaults to true until the preference is written, so the guide shows until something stores
     * false.
     */
    public boolean isShowDefaultAlbumGuide(Context context) {
        return SharedPreferenceUtil.getBooleanPreference(context, "guide_info", "is_show_defaultalbum_guide", true);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            return;
        }
        // Footer and album cells both use AlbumDisplayItemViewHolder (see onCreateViewHolder), so
        // the cast holds for every non-header type.
        final AlbumDisplayItemViewHolder rvHolder = (AlbumDisplayItemViewHolder) holder;

        if (getItemViewType(position) == TYPE_FOOT) {
            // throttleFirst lets one click through per second and drops the rest, so a double tap
            // starts the footer action once.
            RxView.clicks(rvHolder.itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            if (mOnFooterViewClickInterface != null) {
                                mOnFooterViewClickInterface.onFootViewClickLintener();
                            }
                        }
                    });
            return;
        }

        if (getItemViewType(position) == TYPE_ITEM || getItemViewType(position) == TYPE_SET_MARGIN) {
            if (mHeadView != null) {
                // Converts the adapter position into a data index; from here on position is the
                // value every listener receives.
                position--;
            }
        } else {
            return;
        }

        final Album album = data.get(position);

        // Compared as a data index, so setLongClickPosition must get the same index the long-click
        // callback delivered.
        if (mLongClickPosition == position) {
            rvHolder.rlOperateAlbum.setVisibility(View.VISIBLE);
        } else {
            rvHolder.rlOperateAlbum.setVisibility(View.GONE);
        }

        if (mOnItemDeleteAlbumListener != null) {
            final int albumPosition = position;
            RxView.clicks(rvHolder.tvDeleteAlbum)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            mOnItemDeleteAlbumListener.onItemDeleteAlbum(holder.itemView, albumPosition);
                        }
                    });
        }

        if (mOnItemRenameListener != null) {
            final int albumPosition = position;
            RxView.clicks(rvHolder.tvRenameAlbum)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            mOnItemRenameListener.onItemRename(holder.itemView, albumPosition);
                        }
                    });
        }

        if (album != null) {
            if (album.getCategory() == 1) {//默认相册
                rvHolder.tvTitle.setText(R.string.cloudalbum_default_album);
            } else if (album.getCategory() == 3) {//形象相册
                rvHolder.tvTitle.setText(R.string.cloudalbum_portrait_my_portrait);
            } else {
                // Width budget for custom titles: half the window minus two name-item decorations
                // and one grid spacing; a title wider than that in the view's paint is cut at the
                // end with an ellipsis before emotions are rendered.
                int titleWidth = DimenUtils.getWindowWidth(mContext) / 2 -
                        mContext.getResources().getDimensionPixelSize(R.dimen.cloudalbum_main_album_name_item_decoration) * 2 -
                        mContext.getResources().getDimensionPixelSize(R.dimen.cloudalbum_staggered_grid_spacing_item_decoration);

                String titleEllipsize = (String) TextUtils.ellipsize(album.getTitle(), rvHolder.tvTitle.getPaint(),
                        titleWidth, TextUtils.TruncateAt.END);

                CommonUtils.setTextWithEmotion(rvHolder.tvTitle, titleEllipsize);
            }
            // Portrait albums never show the recommendation badge and keep the normal color1
            // title.
            if (album.getCategory() == 3) {
                rvHolder.tvPilotRecommendationLogo.setVisibility(View.GONE);
                rvHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color1));
                if (album.getImage() != null && !TextUtils.isEmpty(album.getImage().getSrc())) {
                    String imageUrl = CommonUtils.getImageNormalUrl(album.getImage().getSrc(), CommonUtils.DEFAULT_THUMB_SIZE);
                    ImageUtils.showImage(rvHolder.ivPhoto, imageUrl);
                } else {
                    // Only portrait albums fall back to a placeholder when there is no cover. The
                    // other branches clear the image the recycled view last had.
                    rvHolder.ivPhoto.setImageResource(R.drawable.cloudalbum_portrait_mine_picture_default);
                }

            } else if (album.getCategory() == 4 && !album.getPilotAlbumId().equals("0")) {

                // Only category 4 albums whose pilot album id isn't "0" reach this lookup, which
                // is keyed by that id, this adapter's owner and the current censor setting.
                PilotAlbumExt pilotAlbumExt = PilotAlbumExtDao.queryPilotAlbumExt(
                        mContext, album.getPilotAlbumId(), mOwner, CensorSettings.getValue());

                // The badge shows only for status 0 or 1 and only on albums owned by the current
                // user; a missing record hides it.
                if (pilotAlbumExt != null && pilotAlbumExt.getStatus() > -1 &&
                        pilotAlbumExt.getStatus() < 2 && (ImUtil.isCurrentUser(album.getUserId()))) {
                    rvHolder.tvPilotRecommendationLogo.setVisibility(View.VISIBLE);
                } else {
                    rvHolder.tvPilotRecommendationLogo.setVisibility(View.GONE);
                }
                // Pilot albums use color17 for the title whether or not the badge shows.
                rvHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color17));
                if (album.getImage() != null && !TextUtils.isEmpty(album.getImage().getSrc())) {
                    String imageUrl = CommonUtils.getImageNormalUrl(album.getImage().getSrc(), CommonUtils.DEFAULT_THUMB_SIZE);
                    ImageUtils.showImage(rvHolder.ivPhoto, imageUrl);
                } else {
                    rvHolder.ivPhoto.setImageDrawable(null);
                }
            } else {
                rvHolder.tvPilotRecommendationLogo.setVisibility(View.GONE);
                rvHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color1));
                if (album.getImage() != null && !TextUtils.isEmpty(album.getImage().getSrc())) {
                    String imageUrl = CommonUtils.getImageNormalUrl(album.getImage().getSrc(), CommonUtils.DEFAULT_THUMB_SIZE);
                    ImageUtils.showImage(rvHolder.ivPhoto, imageUrl);
                } else {
                    rvHolder.ivPhoto.setImageDrawable(null);
                }
            }
        }


        // Click and long-click callbacks are attached only when an item click listener has been
        // set.
        if (mOnItemClickListener != null) {
            final int albumPosition = position;
            RxView.clicks(holder.itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            mOnItemClickListener.onItemClick(holder.itemView, albumPosition);
                        }
                    });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isLongClickAble) {
                        mOnItemClickListener.onItemLongClick(holder.itemView, albumPosition);
                    }
                    // Returning true consumes the long press even when isLongClickAble is false,
                    // so no click follows it.
                    return true;
                }
            });
        }

        //记录默认相册的标题控件，用于显示引导
        if (album != null && album.getCategory() == 1 && isShowDefaultAlbumGuide(mContext) && tvDefaultAlbumTitle == null) {
            // The null check keeps the first matching title view; later binds of a default album
            // don't replace it.
            tvDefaultAlbumTitle = rvHolder.tvTitle;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == TYPE_HEAD) {
            // Every header holder wraps the same mHeadView instance, which only position 0 uses.
            viewHolder = new AlbumDisplayHeadViewHolder(mHeadView);
        } else {
            View itemView;
            if (viewType == TYPE_FOOT) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.cloudalbum_item_main_add_album, parent, false);
            } else {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.cloudalbum_item_main, parent, false);
            }

            viewHolder = new AlbumDisplayItemViewHolder(itemView);

            if (viewType == TYPE_FOOT || viewType == TYPE_SET_MARGIN) {//设置底部的margin值
                // The inflated params are replaced by match-parent width, wrap-content height and
                // a 65dp bottom margin, giving the footer and an unpaired last album extra space
                // below.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, DimenUtils.dip2px(parent.getContext(), 65));
                itemView.setLayoutParams(layoutParams);
            }
        }

        return viewHolder;
    }

    /**
     * isShow must not be null, since it is unboxed into the primitive field.
     */
    public void setIsShowFooterView(Boolean isShow) {
        isShowFooterView = isShow;
    }

    /**
     * Expects a data index, or -1 for none; it is read only while binding, so cells change after
     * the adapter is refreshed.
     */
    public void setLongClickPosition(int position) {
        mLongClickPosition = position;
    }

    public void setLongClickable(boolean longClickable) {
        isLongClickAble = longClickable;
    }

    public void setOnFooterViewClickInterface(OnFooterViewClickInterface onFooterViewClickInterface) {
        mOnFooterViewClickInterface = onFooterViewClickInterface;
    }

    public void setOnItemClickLitener(OnItemClickListener onItemClickLitener) {
        this.mOnItemClickListener = onItemClickLitener;
    }

    public void setOnItemDeleteListener(OnItemDeleteAlbumListener listener) {
        mOnItemDeleteAlbumListener = listener;
    }

    public void setmOnItemRenameListener(OnItemRenameAlbumListener listener) {
        this.mOnItemRenameListener = listener;
    }

    public interface OnItemRenameAlbumListener {
        void onItemRename(View view, int position);
    }

    /**
     * Both methods receive a data index already adjusted for the header.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public interface OnItemDeleteAlbumListener {
        void onItemDeleteAlbum(View view, int position);
    }

    /**
     * Called at most once per second, from the footer cell only.
     */
    public interface OnFooterViewClickInterface {
        void onFootViewClickLintener();
    }

    class AlbumDisplayHeadViewHolder extends RecyclerView.ViewHolder {
        public AlbumDisplayHeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Serves both the album cell and the footer layout; findViewById leaves a field null when the
     * inflated layout lacks that id.
     */
    class AlbumDisplayItemViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public ImageView ivPhoto;
        public LinearLayout rlOperateAlbum;
        public TextView tvDeleteAlbum;
        public TextView tvRenameAlbum;
        public TextView tvPilotRecommendationLogo;

        public AlbumDisplayItemViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        private void bindViews(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv);
            ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
            rlOperateAlbum = (LinearLayout) view.findViewById(R.id.rl_operate_album);
            tvDeleteAlbum = (TextView) view.findViewById(R.id.tv_delete_album);
            tvRenameAlbum = (TextView) view.findViewById(R.id.tv_rename_album);
            tvPilotRecommendationLogo = (TextView) view.findViewById(R.id.tv_pilot_recommendation_logo);
        }
    }

}
