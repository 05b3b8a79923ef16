/*
 * Shows atlas cards in a RecyclerView, each with its first image as cover, an image-count badge,
 * the uploader's avatar and name, and an optional department, and opens a full-screen gallery of
 * the atlas when a card is tapped. Fields mGalleryPager, mCurrentAtlas and mTvIndex are set by
 * showImage and then read by the save, delete, exit and update handlers, so those do nothing or
 * fail until a gallery has been opened. Save, delete and edit are handed to an
 * ImageExtOptionsListener, and after a delete the caller is expected to call update(String) to
 * drop the image from both the pager and the card.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.GestureListenerOptions;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.CofAtlas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static com.nd.social3.cshelper.CSHelper.CS_IMAGE_SIZE.SIZE_320;
import static com.nd.social3.cshelper.CSHelper.CS_IMAGE_SIZE.SIZE_960;

/**
 * 图集
 */
public class AtlasAdapter extends RecyclerView.Adapter<AtlasAdapter.AtlasItemViewHolder> {
    /**
     * Load-state values for paging callers; the adapter only stores and returns the chosen one and
     * never uses it when binding.
     */
    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;

    /**
     * The same instance is returned by getAtlasList, so outside edits to it skip the adapter's
     * change notifications.
     */
    private List<CofAtlas> mAtlasList = new ArrayList<>();
    /**
     * Captured when the first holder is created; binding, showImage and setIndex all rely on it
     * being set by then.
     */
    private Context mContext;
    private int mLoadState = LOADING_COMPLETE;

    private GalleryPager mGalleryPager;
    private TextView mTvIndex;

    /**
     * The atlas open in the gallery; exitImage clears it, after which save, delete and
     * update(String) return early.
     */
    private CofAtlas mCurrentAtlas;
    private ImageExtOptionsListener mOptionsListener;

    public void setOptionsListener(ImageExtOptionsListener listener) {
        mOptionsListener = listener;
    }

    @NonNull
    @Override
    public AtlasItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new AtlasItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.act_item_atlas, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AtlasItemViewHolder holder, int position) {
        CofAtlas item = mAtlasList.get(position);

        // An empty or null list passes "" to the loader and hides the badge; otherwise the first
        // id is the cover, and the badge shows only for two or more images, for example "3" for
        // three ids.
        List<String> dentryIdList = item.getDentryIdList();
        if (dentryIdList == null || dentryIdList.isEmpty()) {
            ImageUtil.displayImageByDentryId("", holder.ivAtlasImage, SIZE_320);
            holder.tvCount.setVisibility(View.GONE);
        } else {
            int count = dentryIdList.size();
            if (count > 1) {
                holder.tvCount.setText(mContext.getString(R.string.act_atlas_image_count, item.getDentryIdList().size()));
                holder.tvCount.setVisibility(View.VISIBLE);
            } else {
                holder.tvCount.setVisibility(View.GONE);
            }

            ImageUtil.displayImageByDentryId(dentryIdList.get(0), holder.ivAtlasImage, SIZE_320);
        }
        ImageUtil.displayAvatar(holder.ivAvatar, item.getUid());
        holder.tvName.setText(item.getUserName());
        if (StringUtil.isEmpty(item.getDeptName())) {
            holder.tvDept.setVisibility(View.GONE);
        } else {
            holder.tvDept.setVisibility(View.VISIBLE);
            holder.tvDept.setText(item.getDeptName());
        }

        // The lambda captures this position's item, so a rebind replaces the listener with one for
        // the new item.
        holder.itemView.setOnClickListener(view -> showImage(item));

        // Returns false, so the long press is reported as not consumed.
        holder.itemView.setOnLongClickListener(view -> {
            if (mOptionsListener != null) {
                mOptionsListener.editAtlas(item);
            }

            return false;
        });
    }

    private void showImage(CofAtlas item) {
        // The gallery needs an Activity, so nothing opens when the inflating context is not one.
        if (mContext instanceof Activity) {
            mCurrentAtlas = item;
            List<GalleryData> list = createGalleryImages(item);
            @SuppressLint("InflateParams") View extView = LayoutInflater.from(mContext).inflate(R.layout.act_layout_image_page_ext_view, null);
            Gallery gallery = Gallery.with((Activity) mContext).data(list)
                    .immersive(false);

            // A single tap on any page toggles the overlay with the save, delete, back and index
            // controls.
            mGalleryPager = gallery.loader(Loader.with(mContext).gesture(GestureListenerOptions.singleTap((view, galleryData, position) -> showDetail(extView)))).start();
            mGalleryPager.addExtView(extView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // 保存
            mGalleryPager.findViewById(R.id.tv_image_page_save).setOnClickListener(view -> saveImage());
            // 删除
            if (item.getUid() != ActUserUtil.getUid()) {
                // Only the uploader of the atlas gets a working delete button; for everyone else
                // it is hidden.
                mGalleryPager.findViewById(R.id.iv_image_page_delete).setVisibility(View.GONE);
            } else {
                mGalleryPager.findViewById(R.id.iv_image_page_delete).setOnClickListener(view -> deleteImage());
            }

            mGalleryPager.findViewById(R.id.iv_image_page_back).setOnClickListener(view -> exitImage());
            // 图片序号及总数
            mTvIndex = (TextView) mGalleryPager.findViewById(R.id.tv_index_count);
            // Pager positions start at 0 while the label starts at 1, so the first page reads 1 of
            // N.
            setIndex(mGalleryPager.getCurrentItem() + 1, list.size());
            mGalleryPager.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // The count is read from the current atlas's id list, which update(String)
                    // shrinks after a delete.
                    setIndex(mGalleryPager.getCurrentItem() + 1, mCurrentAtlas.getDentryIdList().size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    /**
     * A null id list gives an empty gallery; otherwise each id gives one page with a 320 thumbnail
     * and a 960 full image, in id order, so a pager position equals an index into the id list.
     */
    private List<GalleryData> createGalleryImages(CofAtlas atlas) {
        if (atlas.getDentryIdList() == null) {
            return new ArrayList<>();
        }
        List<GalleryData> list = new ArrayList<>(atlas.getDentryIdList().size());
        GalleryImage galleryImage;

        for (String dentryId : atlas.getDentryIdList()) {
            galleryImage = GalleryImage.newImage(getImageThumbUrl(dentryId), getImageUrl(dentryId));
            list.add(galleryImage);
        }

        return list;
    }

    /**
     * update(String) finds the deleted page by comparing each GalleryImage's uri with this value,
     * so both must use the same size.
     */
    private Uri getImageUrl(String dentryId) {
        return Uri.parse(ImageUtil.getImageUrl(dentryId, SIZE_960));
    }

    private Uri getImageThumbUrl(String dentryId) {
        return Uri.parse(ImageUtil.getImageUrl(dentryId, SIZE_320));
    }

    private void saveImage() {
        if (mGalleryPager != null && mCurrentAtlas != null && mOptionsListener != null) {
            // Relies on the page order built by createGalleryImages matching the id list.
            int index = mGalleryPager.getCurrentItem();
            String dentryId = mCurrentAtlas.getDentryIdList().get(index);
            mOptionsListener.saveImage(dentryId);
        }
    }

    private void deleteImage() {
        if (mGalleryPager != null && mCurrentAtlas != null && mOptionsListener != null) {
            int index = mGalleryPager.getCurrentItem();
            String dentryId = mCurrentAtlas.getDentryIdList().get(index);
            mOptionsListener.deleteImage(mCurrentAtlas, dentryId);
        }
    }

    /**
     * The pager reference is kept, but clearing the current atlas makes later save, delete and
     * update calls return early.
     */
    public void exitImage() {
        if (mGalleryPager != null) {
            mCurrentAtlas = null;
            mGalleryPager.exit();
        }
    }

    /**
     * index counts every item visited, including the match, so after the break it is the 1-based
     * position of the removed page; removing the 3rd of 5 shows 3 of 4, and removing the last of 3
     * is capped by min to 2 of 2.
     */
    public void update(String deletedDentryId) {
        if (mGalleryPager == null || mCurrentAtlas == null) {
            return;
        }

        int index = 0;
        List<GalleryData> adapterData = mGalleryPager.getData();
        Uri deleteImageUri;
        Iterator<GalleryData> iterator = adapterData.iterator();
        while (iterator.hasNext()) {
            GalleryData data = iterator.next();
            index++;
            if (!(data instanceof GalleryImage)) {
                continue;
            }

            deleteImageUri = getImageUrl(deletedDentryId);
            if (((GalleryImage) data).uri.equals(deleteImageUri)) {
                iterator.remove();
                List<String> dentryIdList = mCurrentAtlas.getDentryIdList();
                dentryIdList.remove(deletedDentryId);
                break;
            }
        }

        // Without a match, index ends at the pager's size and the list is unchanged, so the label
        // shows the last page.
        int remaining = mCurrentAtlas.getDentryIdList().size();
        setIndex(Math.min(index, remaining), remaining);
        mGalleryPager.notifyDataSetChanged();
        // The matching card is found by atlasId and redrawn so its cover and count follow the
        // deletion.
        int size = mAtlasList.size();
        for (int i = 0; i < size; i++) {
            CofAtlas atlas = mAtlasList.get(i);
            if (atlas.getAtlasId().equals(mCurrentAtlas.getAtlasId())) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Replaces the card with the same atlasId and redraws it; when no card matches, nothing
     * changes.
     */
    public void update(CofAtlas cofAtlas) {
        int size = mAtlasList.size();
        for (int i = 0; i < size; i++) {
            CofAtlas atlas = mAtlasList.get(i);
            if (atlas.getAtlasId().equals(cofAtlas.getAtlasId())) {
                mAtlasList.set(i, cofAtlas);
                notifyItemChanged(i);
                break;
            }
        }
    }

    private void showDetail(View extView) {
        if (extView.getVisibility() == View.VISIBLE) {
            extView.setVisibility(View.GONE);
        } else {
            extView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mTvIndex is only set in showImage, so this must not run before a gallery has been opened.
     */
    private void setIndex(int index, int count) {
        mTvIndex.setText(mContext.getResources().getString(R.string.act_atlas_image_index_count, index, count));
    }

    /**
     * The first batch refreshes the whole list; later batches report an inserted range starting at
     * the old size, for example 10 existing plus 5 new gives start 10 and count 5.
     */
    public void addAtlasList(List<CofAtlas> list) {
        if (mAtlasList.isEmpty()) {
            mAtlasList.addAll(list);
            notifyDataSetChanged();
        } else {
            mAtlasList.addAll(list);
            notifyItemRangeInserted(mAtlasList.size() - list.size(), list.size());
        }
    }

    /**
     * New atlases go to the top at position 0.
     */
    public void addAtlas(CofAtlas atlas) {
        mAtlasList.add(0, atlas);
        notifyItemInserted(0);
    }

    public List<CofAtlas> getAtlasList() {
        return mAtlasList;
    }

    /**
     * No change is reported here; a following addAtlasList sees the empty list and calls
     * notifyDataSetChanged.
     */
    public void clearAtlasList() {
        mAtlasList.clear();
    }

    public void setLoadState(int loadState) {
        mLoadState = loadState;
    }

    public int getLoadState() {
        return mLoadState;
    }

    @Override
    public int getItemCount() {
        return mAtlasList.size();
    }

    /**
     * Callbacks for gallery and card actions; the adapter never deletes or edits data itself.
     */
    public interface ImageExtOptionsListener {
        void saveImage(String dentryId);
        void deleteImage(CofAtlas atlas, String dentryId);
        void editAtlas(CofAtlas atlas);
    }

    /**
     * Looks up each card's views once so binding does not search the layout again.
     */
    class AtlasItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAtlasImage;
        TextView tvCount;
        ImageView ivAvatar;
        TextView tvName;
        TextView tvDept;

        AtlasItemViewHolder(View itemView) {
            super(itemView);
            ivAtlasImage = (ImageView) itemView.findViewById(R.id.iv_atlas_image);
            tvCount = (TextView) itemView.findViewById(R.id.tv_image_count);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDept = (TextView) itemView.findViewById(R.id.tv_dept);
        }
    }
}
