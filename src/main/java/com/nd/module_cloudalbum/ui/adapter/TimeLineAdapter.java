/*
 * Renders a timeline from TimeLineItems, one row per day followed by a single footer row. Each day
 * row rebuilds a four-column grid of square photo cells every time it is bound. A tap on a cell
 * either toggles that photo in the shared static selection list, when selecting, or calls every
 * registered open listener. setSelecting, setLoadStatus and setData each refresh the whole list.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.DimenUtils;
import com.nd.module_cloudalbum.ui.util.ImageUtils;

import java.util.ArrayList;

/**
 * The timeline: one row a day (its date and its photos in a grid of four), then a footer row that
 * tells whether more is loading (load status 1) or all is loaded (2). A photo opens the viewer, or,
 * while selecting, is selected or unselected.
 */
public class TimeLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called after every toggle made while selecting, so the owner can update its own controls.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    /**
     * Receives the day's photo list, the index of the tapped photo in it and the index of the day
     * row.
     */
    public interface OnOpenPhotoScanPageListener {
        void onOpenPhotoScanPage(ArrayList<PhotoExt> photoExts, int selectIndex, int parentItemIndex);
    }

    private static final int TYPE_DAY = 0;

    private static final int TYPE_FOOTER = 1;

    /**
     * Number of grid columns; it also divides the width to size each cell.
     */
    private static final int COLUMNS = 4;

    /** The photos selected in the timeline shown last. */
    public static ArrayList<PhotoExt> mSelectedPhotoExts = new ArrayList<>();

    private final Context mContext;

    private final OnSelectionChangedListener mSelectionChangedListener;

    private final String mOwnerType;

    /**
     * Every registered listener is called for each tap made outside selection mode.
     */
    private final ArrayList<OnOpenPhotoScanPageListener> mOpenListeners = new ArrayList<>();

    private TimeLineItems mData;

    /**
     * While true, taps toggle selection instead of opening the viewer.
     */
    private boolean mSelecting;

    /**
     * 0 hides the footer, 1 shows the loading text, and any other value shows the all-loaded text.
     */
    private int mLoadStatus;

    public TimeLineAdapter(Context context, TimeLineItems data, OnSelectionChangedListener listener, String ownerType) {
        mContext = context;
        mData = data;
        mSelectionChangedListener = listener;
        mOwnerType = ownerType;
        // Creating an adapter replaces the static list with an empty one, so a new timeline starts
        // with nothing selected.
        mSelectedPhotoExts = new ArrayList<>();
    }

    public void setData(TimeLineItems data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void addOnOpenPhotoScanPageListener(OnOpenPhotoScanPageListener listener) {
        mOpenListeners.add(listener);
    }

    public ArrayList<PhotoExt> getSelectedPhotos() {
        return mSelectedPhotoExts;
    }

    public boolean isSelecting() {
        return mSelecting;
    }

    /** Starts or ends selecting; ending it drops the selection. */
    public void setSelecting(boolean selecting) {
        mSelecting = selecting;
        if (!selecting) {
            // Leaving selection mode clears the list. Rebinding then resets every cell's alpha to
            // 1.
            mSelectedPhotoExts.clear();
        }
        notifyDataSetChanged();
    }

    public int getmLoadStatus() {
        return mLoadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        mLoadStatus = loadStatus;
        notifyDataSetChanged();
    }

    private int dayCount() {
        // Counts as zero when there is no data or no item list, leaving only the footer.
        return mData == null || mData.getItems() == null ? 0 : mData.getItems().size();
    }

    @Override
    public int getItemCount() {
        // Adds one for the footer row, so the count is at least 1 even with no data.
        return dayCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. For example, with 3 days, positions 0 to 2 are
        // days and 3 is the footer.
        return position < dayCount() ? TYPE_DAY : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(viewType == TYPE_DAY
                ? R.layout.cloudalbum_item_timeline_day : R.layout.cloudalbum_item_timeline_footer, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            TextView footer = (TextView) holder.itemView.findViewById(R.id.tv_timeline_footer);
            footer.setVisibility(mLoadStatus == 0 ? View.GONE : View.VISIBLE);
            footer.setText(mLoadStatus == 1 ? R.string.cloudalbum_loading : R.string.cloudalbum_timeline_all_loaded);
            return;
        }
        // Positions below dayCount map directly to day indexes, because the footer comes last.
        final int dayIndex = position;
        final TimeLineItems.TimeLineItem item = mData.getItems().get(dayIndex);
        ((TextView) holder.itemView.findViewById(R.id.tv_timeline_date)).setText(item.getDate());
        GridLayout grid = (GridLayout) holder.itemView.findViewById(R.id.gl_timeline_photos);
        // A recycled holder still holds the previous day's cells, so the grid is emptied before it
        // is refilled.
        grid.removeAllViews();
        grid.setColumnCount(COLUMNS);
        // Each cell's side is a quarter of the window width less a 16 dip margin. For example,
        // with a 1080 px window and dip2px returning 48, each cell is (1080 - 48) / 4 = 258 px.
        int size = (DimenUtils.getWindowWidth(mContext) - DimenUtils.dip2px(mContext, 16)) / COLUMNS;
        // A day without a photo list gets an empty grid instead of failing.
        final ArrayList<PhotoExt> photos = item.getPhotos() == null ? new ArrayList<PhotoExt>() : item.getPhotos();
        for (int i = 0; i < photos.size(); i++) {
            final PhotoExt photoExt = photos.get(i);
            final int photoIndex = i;
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(mContext.getString(R.string.cloudalbum_photo));
            // Half alpha marks a selected photo. It is recomputed on every bind, so selection
            // survives scrolling.
            imageView.setAlpha(mSelectedPhotoExts.contains(photoExt) ? 0.5f : 1f);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            grid.addView(imageView, params);
            if (photoExt.getPhoto() != null && photoExt.getPhoto().getImage() != null) {
                ImageUtils.showImage(imageView, CommonUtils.getImageNormalUrl(photoExt.getPhoto().getImage().getSrc(),
                        CommonUtils.DEFAULT_THUMB_SIZE));
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelecting) {
                        // remove returns false when the photo was not selected, so the same call
                        // both unselects and, through the add, selects. Both rely on PhotoExt's
                        // equals.
                        if (!mSelectedPhotoExts.remove(photoExt)) {
                            mSelectedPhotoExts.add(photoExt);
                        }
                        // Updates only the tapped view, so the rest of the list is not rebound.
                        v.setAlpha(mSelectedPhotoExts.contains(photoExt) ? 0.5f : 1f);
                        if (mSelectionChangedListener != null) {
                            mSelectionChangedListener.onSelectionChanged();
                        }
                    } else {
                        for (OnOpenPhotoScanPageListener listener : mOpenListeners) {
                            listener.onOpenPhotoScanPage(photos, photoIndex, dayIndex);
                        }
                    }
                }
            });
        }
    }
}
