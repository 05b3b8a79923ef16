/*
 * Drives a RecyclerView list of download tasks. Each row shows a task's title, size, status text,
 * status icon, type icon and progress, read live from `MemDownloadStatusProvider`. A select mode
 * shows checkboxes and tracks chosen task ids in a set. Each bind records the holder against the
 * task id so `updateDownloadViewHolder` can redraw one row without a full refresh. The record is
 * dropped when a row leaves the window. Selection changes trigger a full `notifyDataSetChanged`.
 */
package com.nd.hy.android.course.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.course.utils.ResourceType;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatus;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatusProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载任务列表
 */
public class EleDownloadTaskAdapter extends RecyclerView.Adapter<EleDownloadTaskAdapter.BaseViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied. Changes the caller makes show up after the next notify.
     */
    private List<DownloadTask> mData;
    private boolean mIsSelectMode;
    /**
     * Task ids chosen in select mode. Being a set, selecting the same id twice keeps one entry.
     */
    private Set<Long> mSelectIds; // 选择的

    //monitor item
    private Map<Long,BaseViewHolder> mTaskViewHolderMapping = new HashMap<>();

    public EleDownloadTaskAdapter(Context context, List<DownloadTask> data) {
        this.context = context;
        mData = data;
        mSelectIds = new HashSet<>();
    }

    public List<DownloadTask> getData() {
        return mData;
    }

    public Integer getSelectedCount() {
        if (mSelectIds == null || mSelectIds.isEmpty()) {
            return 0;
        }
        return mSelectIds.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.course_dl_item_list_download_task, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.populateView(getItem(position));
        // Registered after populating, so the holder's tag already holds this task when a targeted
        // refresh arrives.
        addMonitorTask(getItem(position).getTaskId(),holder);
    }

    public DownloadTask getItem(int position) {
        // Returns null only when there is no list. `getItemCount` is then 0, so binding does not
        // request items.
        return getData() == null ? null : getData().get(position);
    }

    @Override
    public int getItemCount() {
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The holder returns the task id from its tag, or -1 if nothing was bound, and that id's
        // entry is removed.
        removeMonitorTask(holder.onViewDetachedFromWindow());
    }

    public void select(long taskId) {
        mSelectIds.add(taskId);
        notifyDataSetChanged();
    }

    public void unselect(long taskId) {
        // Refreshes only when the id was actually in the set. Unselecting an id that is not
        // selected causes no redraw.
        if (mSelectIds.remove(taskId)) {
            notifyDataSetChanged();
        }
    }

    public void selectAll() {
        for (DownloadTask task : mData) {
            long taskId = task.getTaskId();
            // Already-selected ids are skipped. A single notify follows once all tasks are added.
            if (!mSelectIds.contains(taskId)) {
                mSelectIds.add(taskId);
            }
        }
        notifyDataSetChanged();
    }

    public void unselectAll() {
        mSelectIds.clear();
        notifyDataSetChanged();
    }

    public boolean isChecked(long taskId) {
        return mSelectIds.contains(taskId);
    }

    public Set<Long> getSelectTaskId() {
        return mSelectIds;
    }

    public boolean isSelectMode() {
        return mIsSelectMode;
    }

    public void setSelectMode(boolean isSelectMode) {
        this.mIsSelectMode = isSelectMode;
        // 清空选中的
        if (!isSelectMode) {
            // Leaving select mode discards the selection. Entering it keeps any existing ids, and
            // the full refresh shows or hides every checkbox.
            mSelectIds.clear();
        }
        notifyDataSetChanged();
    }

    public void addMonitorTask(long taskId, BaseViewHolder viewHolder) {
        mTaskViewHolderMapping.put(taskId, viewHolder);
    }

    public void removeMonitorTask(long taskId) {
        mTaskViewHolderMapping.remove(taskId);
    }

    /**
     * Does nothing for a task with no bound holder. The row is redrawn from the task in the view's
     * tag, so it shows whatever task that holder currently displays.
     */
    public void updateDownloadViewHolder(long taskId){
        if (mTaskViewHolderMapping.containsKey(taskId)){
            BaseViewHolder viewHolder = mTaskViewHolderMapping.get(taskId);
            DownloadTask downloadTask = (DownloadTask) viewHolder.itemView.getTag();
            viewHolder.populateView(downloadTask);
        }
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvFileSize;
        TextView tvStatus;
        ImageView ivResourceType;
        ImageView ivStatus;
        CheckBox cbCheckBox;
        ProgressBar pbProgress;

        public BaseViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvFileSize = (TextView) itemView.findViewById(R.id.tv_file_size);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            ivResourceType = (ImageView) itemView.findViewById(R.id.iv_resource_type);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
            cbCheckBox = (CheckBox) itemView.findViewById(R.id.cb_checkbox);
            pbProgress = (ProgressBar) itemView.findViewById(R.id.pb_progress);
        }


        public void populateView(DownloadTask downloadTask) {
            try {
                // Stored first so `updateDownloadViewHolder` and detach can later read back the
                // task this row shows.
                itemView.setTag(downloadTask);
                tvTitle.setText(downloadTask.getTitle());
                cbCheckBox.setVisibility(mIsSelectMode ? View.VISIBLE : View.GONE);
                cbCheckBox.setChecked(mSelectIds.contains(downloadTask.getTaskId()));

                MemDownloadStatus downloadStatus = MemDownloadStatusProvider
                        .INSTANCE
                        .getDownloadStatus(downloadTask.getTaskId());

                // 下载完成肯定不会有状态
                if (mIsSelectMode || downloadStatus.getStatus() == DownloadStatus.STATUS_COMPLETED) {
                    ivStatus.setVisibility(View.GONE);
                } else {
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageLevel(downloadStatus.getStatus().ordinal());
                    ivStatus.setContentDescription(downloadStatus.getStatus().toPlainTextString());
                }

                // A size of 0 hides the field. A negative size shows the unknown-size text. A
                // positive size is formatted by Android's `Formatter` into a short readable
                // string.
                if (downloadStatus.getFileSize() == 0L) {
                    tvFileSize.setVisibility(View.GONE);
                } else {
                    tvFileSize.setVisibility(View.VISIBLE);
                    tvFileSize.setText(downloadStatus.getFileSize() < 0
                            ? context.getResources().getString(R.string.course_size_unknown)
                            : Formatter.formatFileSize(context, downloadStatus.getFileSize()));
                }

                if (downloadStatus.getStatus() == DownloadStatus.STATUS_ERROR) {
                    tvStatus.setText(downloadStatus.getError());
                } else {
                    tvStatus.setText(getStatusResId(downloadStatus.getStatus()));
                }

                Drawable drawable = ivResourceType.getDrawable();
                drawable.setLevel(getResourseLevel(downloadTask));
                // Error shows the error-style bar at the current progress. Completed hides the
                // bar. Every other status uses the normal bar.
                if(downloadStatus.getStatus() == DownloadStatus.STATUS_ERROR){
                    pbProgress.setVisibility(View.VISIBLE);
                    pbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.ele_dl_bg_progressbar_error));
                    pbProgress.setProgress(downloadStatus.getProgress());
                }else if(downloadStatus.getStatus() == DownloadStatus.STATUS_COMPLETED){
                    pbProgress.setVisibility(View.GONE);
                }else{
                    pbProgress.setVisibility(View.VISIBLE);
                    pbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.ele_dl_bg_progressbar_normal));
                    pbProgress.setProgress(downloadStatus.getProgress());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Returns 0 when no type name is found or it matches neither type. The match uses
         * `contains` on the enum name and checks VIDEO before DOCUMENT. So a name holding both
         * words gets the video level.
         */
        private int getResourseLevel(DownloadTask dt) {
            int level = 0;
            String resourseName = getResourseTypeName(dt);
            if (resourseName == null) {
                return level;
            }
            if (resourseName.contains(ResourceType.VIDEO.name())) {
                level = ResourceType.VIDEO.getIconDrawableLevel();
            } else if (resourseName.contains(ResourceType.DOCUMENT.name())) {
                level = ResourceType.DOCUMENT.getIconDrawableLevel();
            }
            return level;
        }

        /**
         * Reads only the first repository's extra data as JSON and takes `repoExtraDataType`. It
         * returns null for an empty repository list or unparseable data. A missing key gives an
         * empty string, which then matches no type.
         */
        private String getResourseTypeName(DownloadTask dt) {
            String typeName = null;
            List<ResourceRepository> resourceRepositorys = dt.getRepositories();
            if (resourceRepositorys.size() > 0) {
                String extraData = resourceRepositorys.get(0).getExtraData();
                try {
                    JSONObject jsonObj = new JSONObject(extraData);
                    typeName = jsonObj.optString("repoExtraDataType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return typeName;
        }


        /**
         * Gives -1 when no task was bound, so the adapter's removal then matches no real entry.
         */
        public long onViewDetachedFromWindow() {
            DownloadTask downloadTask = (DownloadTask) itemView.getTag();
            return downloadTask != null ? downloadTask.getTaskId() : -1;
        }

        private int getStatusResId(DownloadStatus downloadStatus) {
            int statusId = R.string.course_download_status_undefined;

            // Both user pause and plain pause share one text. Statuses not listed fall back to the
            // undefined text.
            switch (downloadStatus) {
                case STATUS_WAITING:
                    statusId = R.string.course_download_status_waiting;
                    break;
                case STATUS_PREPARING:
                    statusId = R.string.course_download_status_preparing;
                    break;
                case STATUS_DOWNLOADING:
                    statusId = R.string.course_download_status_downloading;
                    break;
                case STATUS_PAUSE:
                case STATUS_PAUSE_BY_USER:
                    statusId = R.string.course_download_status_pause;
                    break;
                case STATUS_PAUSE_BECAUSE_NETWORK_CHANGE:
                    statusId = R.string.course_download_status_network_change;
                    break;
                case STATUS_PAUSE_BECAUSE_NETWORK_UNAVAILABLE:
                    statusId = R.string.course_download_status_pause_for_network;
                    break;
                case STATUS_ERROR:
                    statusId = R.string.course_download_status_error;
                    break;
                case STATUS_COMPLETED:
                    statusId = R.string.course_download_status_completed;
                    break;
                default:
                    statusId = R.string.course_download_status_undefined;
                    break;
            }

            return statusId;
        }
    }
}
