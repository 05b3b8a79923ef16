/*
 * Keeps the media shown in a RecyclerView picker and the subset the user has checked, and enforces
 * a total cap and optional video and picture caps on that subset. selectPhoto first checks the
 * file, then drops an earlier or duplicate choice, counts the selected videos and pictures, and
 * either throws one of several exceptions or adds the photo. selectPhoto and removePhoto refresh
 * the affected row through notifyItem, which shifts indexes by one while the camera tile is shown.
 * The selection methods call the item-check listener without a null check, so
 * setOnItemCheckListener must come before them. Membership follows Photo.equals, which compares
 * ids only.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.event.OnItemCheckListener;
import com.nd.android.sdp.common.photopicker.event.Selectable;
import com.nd.android.sdp.common.photopicker.utils.FileTooBigException;
import com.nd.android.sdp.common.photopicker.utils.OverRangeException;
import com.nd.android.sdp.common.photopicker.utils.PictureOverRangeException;
import com.nd.android.sdp.common.photopicker.utils.VideoHelper;
import com.nd.android.sdp.common.photopicker.utils.VideoOverRangeException;
import com.nd.android.sdp.common.photopicker.utils.VideoTooLongException;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements Selectable {

    /**
     * Whether row 0 is the camera tile; while true, each photo's adapter position is its index in
     * mPhotos plus one.
     */
    private boolean mHasCamera = true;
    private OnItemCheckListener mOnItemCheckListener = null;
    /**
     * Total selection cap, starting at 0; since isMax tests equality, any branch of selectPhoto
     * that consults isMax rejects everything until setMaxCount supplies a positive value.
     */
    private int mMaxCount;
    private boolean isOriginal;
    private int mVideoMaxCount = -1;    //视频最大数量，默认为-1，无限制
    private int mPictureMaxCount = -1;  //图片最大，默认为-1，无限制
    /**
     * Media shown in the grid; notifyItem finds a photo's row from its index in this list.
     */
    final List<Photo> mPhotos = new ArrayList<>();
    /**
     * Checked photos in the order they were added; getSelectedPhotos hands out this same list, so
     * changes made by a caller alter the adapter's selection.
     */
    private final List<Photo> mSelectedPhotoList = new ArrayList<>();

    SelectableAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(boolean original) {
        isOriginal = original;
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener){
        this.mOnItemCheckListener = onItemCheckListener;
    }



    /**
     * 该图片是否选中，页面上显示勾勾时视为“被选中”
     * @param photo 图片
     * @return
     */
    @Override
    public boolean isSelected(Photo photo) {
        // contains relies on Photo.equals, so any Photo with the same id counts as selected
        // whatever its path.
        return mSelectedPhotoList.contains(photo);
    }

    public List<Photo> getCurrentPhotos(){
        return mPhotos;
    }

    /**
     * Drops photos whose path is empty or whose file no longer exists, unchecks them, and
     * refreshes the whole grid once if anything was removed.
     */
    public void filterInvalidPhoto(){
        if(mPhotos.size() == 0){
            return;
        }
        Iterator<Photo> iterator = mPhotos.iterator();
        boolean isRefresh = false;
        while (iterator.hasNext()){
            Photo photo = iterator.next();

            String path = photo.getPath();
            if(TextUtils.isEmpty(path) || !new File(path).exists()){
                isRefresh = true;
                // removePhoto runs before iterator.remove so that notifyItem can still find the
                // photo's index in mPhotos; removing through the iterator keeps the loop valid
                // while mPhotos shrinks.
                removePhoto(photo);
                iterator.remove();
            }
        }

        if(isRefresh){
            notifyDataSetChanged();
        }
    }

    public int photoSize(){
        List<Photo> photos = getCurrentPhotos();
        int count = photos.size();
        return count;
    }

    @Override
    public List<Photo> getSelectedPhotos() {
        return mSelectedPhotoList;
    }

    /**
     * Appends without checking limits or duplicates, skipping nulls and firing the listener once
     * for each photo added.
     */
    public void addSelectedPhotos(List<Photo> photos) {
        for(Photo photo :photos){
            if(photo != null){
                mSelectedPhotoList.add(photo);
                mOnItemCheckListener.OnItemCheck();
            }
        }
    }

    /**
     * Replaces the selection; with an empty or all-null list the selection ends up empty but the
     * listener is not called.
     */
    public void setSelectedPhotos(List<Photo> photos){
        mSelectedPhotoList.clear();
        for(Photo photo :photos){
            if(photo != null){
                mSelectedPhotoList.add(photo);
                mOnItemCheckListener.OnItemCheck();
            }
        }
    }

    /**
     * 满足条件则 可选择此图片
     * @param photo 图片
     * @throws OverRangeException 当前选中超出限定最大的数量
     */
    public void selectPhoto(Photo photo) throws OverRangeException, FileTooBigException, VideoOverRangeException, FileNotFoundException, VideoTooLongException, PictureOverRangeException {
        // Rejects missing files first, then applies a cap of 40 * 1024 * 1024 = 41,943,040 bytes
        // to every item that is not a video.
        File tmp = new File(photo.getPath());
        if(!tmp.exists()) {
            throw new FileNotFoundException("photo has not exists!");
        }
        if(!photo.isVideo()){
            /**图片*/
            if(tmp.length() > 40 * 1024 * 1024){
                //文件过长，请重试
                throw new FileTooBigException("file is too big");
            }
        } else{
            /**视频*/
            Uri uri = Uri.parse(tmp.getAbsolutePath());
            // The value from VideoHelper.getDuration is divided by 1000 with integer division
            // before the comparison with 600, so 600999 becomes 600 and passes, while 601000
            // becomes 601 and throws VideoTooLongException.
            long duration = VideoHelper.getDuration(uri) / 1000;
            if(duration > 600){
                //视频时间超出
                throw new VideoTooLongException("video is too long");
            }
        }

        // In single-select mode the earlier choice is dropped and its row refreshed, so the new
        // photo replaces it. Otherwise a photo that is already checked is removed so it is not
        // added twice, and it stays removed if a limit check below throws.
        if (mMaxCount == 1 && mSelectedPhotoList.size() == 1) {
            Photo picture = mSelectedPhotoList.get(0);
            notifyItem(picture);
            mSelectedPhotoList.remove(0);
        } else if(mSelectedPhotoList.contains(photo)){
            //已选则先移除，避免重复添加
            mSelectedPhotoList.remove(photo);
        }
        //图片或者视频类型计数（为后面判断提供条件）
        int currentVideoCount = 0;
        int currentPictureCount = 0;
        // Counting happens after that removal, so the photo being selected never counts against
        // its own limit; items of any other media type fall into neither count.
        for (Photo picture1 : mSelectedPhotoList) {
            if (picture1.isVideo()) {
                currentVideoCount++;
            } else if (picture1.isPicture()) {
                currentPictureCount++;
            }
        }

        // With both type limits set, only those are checked and mMaxCount is ignored. With one
        // set, that type's limit is checked first and then the total through isMax; with neither,
        // only the total applies. Example: video limit 2, picture limit unset, max 9, two videos
        // selected: a third video throws VideoOverRangeException, while a picture passes unless
        // nine items are already selected.
        if(mVideoMaxCount != -1 && mPictureMaxCount != -1){
            //视频，超过最大数量 则不允许
            if(photo.isVideo() && currentVideoCount >= mVideoMaxCount){
                throw new VideoOverRangeException("Video Over Maximum Range");
            }
            //图片，超过最大数量 则不允许
            if(photo.isPicture() && currentPictureCount >= mPictureMaxCount){
                throw new PictureOverRangeException("Picture Over Maximum Range");
            }
        }else if(mVideoMaxCount != -1){
            //视频超出最大数量 则不允许
            if (photo.isVideo() && currentVideoCount >= mVideoMaxCount) {
                throw new VideoOverRangeException("Video Over Maximum Range");
            } else if(isMax()){
                throw new OverRangeException("Over Maximum Range ");
            }
        }else if(mPictureMaxCount != -1){
            //图片，超过最大数量 则不允许
            if(photo.isPicture() && currentPictureCount >= mPictureMaxCount){
                throw new PictureOverRangeException("Picture Over Maximum Range");
            } else if(isMax()){
                throw new OverRangeException("Over Maximum Range ");
            }
        }else{
            //未设置视频/图片数量限制，仅受 mMaxCount 限制
            if(isMax()){
                throw new OverRangeException("Over Maximum Range ");
            }
        }

        mSelectedPhotoList.add(photo);
        notifyItem(photo);
        mOnItemCheckListener.OnItemCheck();
    }

    /**
     * Turns a photo into an adapter position, e.g. index 3 becomes position 4 while the camera
     * tile is shown; without the tile, a photo absent from mPhotos gives -1 and nothing is
     * refreshed.
     */
    private void notifyItem(Photo photo){
        int position = getCurrentPhotos().indexOf(photo);
        if(mHasCamera){
            position++;
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * Does nothing, not even a listener call, when the photo is not selected.
     */
    public void removePhoto(Photo photo){
        if(mSelectedPhotoList.contains(photo)){
            mSelectedPhotoList.remove(photo);
            notifyItem(photo);
            mOnItemCheckListener.OnItemCheck();
        }
    }

    public int getChoosePhotoCount(){
        return mSelectedPhotoList.size();
    }

    public void setMaxCount(int maxCount) {
        this.mMaxCount = maxCount;
    }

    public void setVideoMaxCount(int videoMaxCount) {
        this.mVideoMaxCount = videoMaxCount;
    }

    public void setPictureMaxCount(int pictureMaxCount) {
        this.mPictureMaxCount = pictureMaxCount;
    }

    public int getVideoMaxCount() {
        return mVideoMaxCount;
    }

    public int getPictureMaxCount() {
        return mPictureMaxCount;
    }

    /**
     * Empties only the displayed photos, and the selection list keeps its entries; the listener is
     * optional here.
     */
    public void clear() {
        mPhotos.clear();
        if(mOnItemCheckListener != null){
            mOnItemCheckListener.OnItemCheck();
        }
        notifyDataSetChanged();
    }

    /**
     * 获取 相册文件的 Max 限额
     * @return 相册文件的 Max 限额
     */
    public int getMaxCount() {
        return mMaxCount;
    }

    /**
     * Appends a count once something is selected: with 2 selected and a max of 9 the result is the
     * label followed by (2/9); with none it is the bare resource string.
     */
    public String getBtnText(Context context,@StringRes int strId){
        String txt = context.getResources().getString(strId);
        if(getChoosePhotoCount() != 0){
            txt = txt + "(" + getChoosePhotoCount() + "/" + mMaxCount + ")";
        }
        return txt;
    }

    public String getPreviewBtnText(Context context){
        return context.getResources().getString(R.string.picker_preview);
    }

    /**
     * @return 已选数量 ==  Max
     */
    public boolean isMax(){
        // Because this tests equality, it reports false once the count passes mMaxCount, which
        // addSelectedPhotos can cause since it skips the limit checks.
        return getChoosePhotoCount() == mMaxCount;
    }

    /**
     * @return 是否已有选中项
     */
    public boolean isSendEnable(){
        return getChoosePhotoCount() > 0;
    }

    /**
     * 图片是否 “被选中”，即页面上显示勾勾的等
     * @param photo 图片
     * @return 图片是否被选中
     */
    public boolean isContains(Photo photo) {
        return mSelectedPhotoList.contains(photo);
    }

    /**
     * 设置是否显示拍照按钮
     * @param hasCamera 是否显示
     */
    public void setShowCamera(boolean hasCamera){
        this.mHasCamera = hasCamera;
    }

    public boolean showCamera(){
        return mHasCamera;
    }

}
