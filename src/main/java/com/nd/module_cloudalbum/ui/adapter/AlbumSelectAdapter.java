/*
 * Feeds a RecyclerView for picking an album: a mandatory header at position 0, an add-album entry
 * at position 1 when the current user may create albums, then one row per Album. Create permission
 * comes from GroupMemberPermissionManager for group owners and is granted for any other non-null
 * owner. getItemCount, getItemViewType and onBindViewHolder each check it again, so the offset
 * between adapter positions and data indexes follows it. The chosen album is kept as a data index
 * in mSelectedPosition, which drives both the check mark and the accessibility checked state;
 * callbacks report data indexes too.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.view.SquareImageView;
import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.group.GroupMemberPermissionManager;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.ImageUtils;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;

import java.util.List;

public class AlbumSelectAdapter extends RecyclerView.Adapter {

    public static final int TYPE_HEAD = 1;
    public static final int TYPE_FIRST = 2;
    public static final int TYPE_ITEM = 3;
    /**
     * Data index of the selected album, not an adapter position; 0 selects the first album until
     * setSelectedPosition changes it.
     */
    public int mSelectedPosition = 0;
    private final View mHeadView;
    private final AlbumOwner mAlbumOwner;
    private final Context mContext;
    private final List<Album> data;
    /**
     * Album read by the latest onBindViewHolder; it is assigned only when the computed index falls
     * inside data.
     */
    private Album album;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Rejects a null header, so a header always occupies position 0.
     */
    public AlbumSelectAdapter(Context context, AlbumOwner owner, List data, View headView) {
        if (headView == null)
            throw new IllegalArgumentException("header may not be null");

        mHeadView = headView;
        mAlbumOwner = owner;
        mContext = context;
        this.data = data;
    }

    private boolean hasPermissionAddAlbum() {
        return hasPermission("GRP_ALBUM_CREATE");
    }

    /**
     * Marks the row checkable for accessibility services and reports it checked when position, a
     * data index, equals mSelectedPosition at the moment the node info is built.
     */
    private void setAccessibilityDelegate(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {

                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                info.setChecked(mSelectedPosition == position);
            }
        });
    }

    /**
     * Example: three albums give 5 with create permission (header, add entry, three albums) and 4
     * without; no albums give 2 with the permission and 0 without, which hides the header as well.
     */
    @Override
    public int getItemCount() {
        int count = 1;
        boolean hasAddAlbum = hasPermissionAddAlbum();

        //头部 + 添加相册入口（有权限时） + 相册列表
        if ((data != null && !data.isEmpty()) || mHeadView == null) {
            if (data != null) {
                count = hasAddAlbum ? data.size() + 2 : data.size() + 1;
            } else if (!hasAddAlbum) {
                count = 0;
            }
        } else {
            count = hasAddAlbum ? 2 : 0;
        }

        return count;
    }

    /**
     * Position 1 is the add entry only with create permission; every other position after the
     * header is an album row.
     */
    @Override
    public int getItemViewType(int position) {

        int type;

        Log.i("getItemViewType", "position=" + String.valueOf(position));

        if (position == 0) {
            type = TYPE_HEAD;
        } else {
            if (position == 1 && hasPermission("GRP_ALBUM_CREATE")) {
                type = TYPE_FIRST;
            } else {
                type = TYPE_ITEM;
            }
        }

        return type;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * A null owner passes nothing and a non-group owner passes everything; group checks use the
     * owner's uri as the group and the current user's id.
     */
    public boolean hasAnyPermissionsOf(String... permissions) {
        if (mAlbumOwner == null)
            return false;
        if (mAlbumOwner.getType().equals("OWNER_TYPE_GROUP")) {
            return GroupMemberPermissionManager.getInstance().hasAnyPermission(mAlbumOwner.getUri(), ImUtil.getCurrentUidStr(), permissions);
        } else {
            return true;
        }
    }

    /**
     * Same rule as hasAnyPermissionsOf, for a single permission.
     */
    public boolean hasPermission(String permission) {
        if (mAlbumOwner == null)
            return false;
        if (mAlbumOwner.getType().equals("OWNER_TYPE_GROUP")) {
            return GroupMemberPermissionManager.getInstance().hasPermission(mAlbumOwner.getUri(), ImUtil.getCurrentUidStr(), permission);
        } else {
            return true;
        }
    }

    public boolean isHeader(int position) {
        return getItemViewType(position) == TYPE_HEAD;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (isHeader(position)) {
            return;
        }

        final AlbumSelectItemViewHolder rvHolder = (AlbumSelectItemViewHolder) holder;

        if (getItemViewType(position) == TYPE_FIRST) {
            // The add icon goes in as the background, and the label replaces any title a recycled
            // album row left behind.
            rvHolder.ivPhoto.setBackgroundResource(R.drawable.cloudalbum_selctor_add_album);
            rvHolder.tvTitle.setText(R.string.cloudalbum_add_album);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemAddAlbum();
                    }

                }
            });

            // Drops the checkable delegate this recycled view may carry from an album row, so the
            // add entry isn't reported as checked.
            holder.itemView.setAccessibilityDelegate(null);

        } else if (getItemViewType(position) == TYPE_ITEM) {
            // Count of rows before the first album: header plus the add entry when it exists.
            // Example: with permission, position 4 gives album index 2; without it, index 3.
            int index = hasPermissionAddAlbum() ? 2 : 1;

            //处理详情数据
            final int album_position = position - index;
            if (album_position < data.size()
                    && album_position >= 0) {
                album = data.get(album_position);
            }

            // Both sides are data indexes, so the check mark stays on the same album whether or
            // not the add entry is shown.
            if (mSelectedPosition == album_position) {
                rvHolder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                rvHolder.ivSelected.setVisibility(View.GONE);
            }

            //处理ItemView
            if (album != null) {
                if (album.getCategory() == 1) {//默认相册
                    rvHolder.tvTitle.setText(R.string.cloudalbum_default_album);
                } else {
                    CommonUtils.setTextWithEmotion(rvHolder.tvTitle, album.getTitle());
                }

                if (album.getImage() != null && !TextUtils.isEmpty(album.getImage().getSrc())) {
                    String imageUrl = CommonUtils.getImageNormalUrl(album.getImage().getSrc(), CommonUtils.DEFAULT_THUMB_SIZE);
                    ImageUtils.showImage(rvHolder.ivPhoto, imageUrl);
                } else {
                    rvHolder.ivPhoto.setImageDrawable(null);
                }

            }

            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(holder.itemView, album_position);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemClickLitener.onItemLongClick(holder.itemView, album_position);
                        // Returning false leaves the long press unconsumed, so lifting the finger
                        // can still deliver onItemClick after onItemLongClick.
                        return false;
                    }
                });
            }

            setAccessibilityDelegate(holder, album_position);

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("onCreateViewHolder", "viewType=" + String.valueOf(viewType));
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEAD) {
            holder = new AlbumSelectHeadViewHolder(mHeadView);
        } else {
            // The add entry and album rows share this layout; only binding tells them apart.
            View view = LayoutInflater.from(mContext).inflate(R.layout.cloudalbum_item_upload, parent, false);
            holder = new AlbumSelectItemViewHolder(view);
        }

        return holder;

    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * Takes a data index; rows change only after the adapter is refreshed.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    /**
     * onItemClick and onItemLongClick receive data indexes; onItemAddAlbum fires from the add
     * entry, which also exists when there are no albums.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onItemAddAlbum();
    }

    class AlbumSelectHeadViewHolder extends RecyclerView.ViewHolder {

        public AlbumSelectHeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    class AlbumSelectItemViewHolder extends RecyclerView.ViewHolder {

        public SquareImageView ivPhoto;
        public ImageView ivSelected;
        public TextView tvTitle;

        public AlbumSelectItemViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        private void bindViews(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv);
            ivPhoto = (SquareImageView) view.findViewById(R.id.iv_photo);
            ivSelected = (ImageView) view.findViewById(R.id.iv_selected);
        }
    }

}
