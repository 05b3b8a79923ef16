/*
 * RecyclerView adapter that lists download tasks, one row per task, showing title, file size, a
 * status icon and text, a progress bar, a resource-type icon and, in select mode, a checkbox. The
 * inner view holder reads the adapter's select mode and selected-id set directly, so selection
 * changes go through the adapter and then notifyDataSetChanged redraws every row. Binding records
 * which holder shows which task id, and detaching removes that entry. updateDownloadViewHolder
 * uses this map to redraw one row from the live status held by MemDownloadStatusProvider, without
 * a full refresh.
 */
package com.nd.hy.android.lesson.adapter;

import android.content.Context;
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
import com.nd.hy.android.lesson.utils.ResourceType;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatus;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatusProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class EleDownloadTaskAdapter extends RecyclerView.Adapter<EleDownloadTaskAdapter.BaseViewHolder> {

    private List<DownloadTask> mData;
    /**
     * Ids of the checked tasks, keyed by task id rather than list position, so a selection
     * survives the list being reordered.
     */
    private Set<Long>          mSelectIds;
    private boolean            mIsSelectMode;//是否为选择模式
    private Context context;

    public EleDownloadTaskAdapter(Context context, List<DownloadTask> data) {
        this.context = context;
        this.mData = data;
        this.mSelectIds = new HashSet<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<DownloadTask> getData() {
        return mData;
    }

    /**
     * The set is created in the constructor, so this returns 0 when nothing is selected and the
     * set size otherwise.
     */
    public Integer getSelectedCount() {
        return mSelectIds != null && !mSelectIds.isEmpty() ? mSelectIds.size() : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context mContext = parent.getContext();
        View mItemView = LayoutInflater.from(mContext)
                .inflate(R.layout.e_lesson_dl_item_list_download_task, parent, false);
        return new BaseViewHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // populateView stores the task as the item view's tag, which detach and
        // updateDownloadViewHolder later read back.
        holder.populateView(getItem(position));
        // Registers this holder as the one showing this task id, replacing any holder stored
        // earlier for the same id.
        addMonitorTask(getItem(position).getTaskId(), holder);
    }

    public DownloadTask getItem(int position) {
        // position must lie between 0 and size minus 1 of the list passed to the constructor.
        return getData() == null ? null : getData().get(position);
    }

    @Override
    public int getItemCount() {
        return getData() == null ? 0 : getData().size();
    }


    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The holder returns the id of the task it last showed, or -1 if it never showed one, so
        // the map stops routing updates for that task to a row that is off screen.
        removeMonitorTask(holder.onViewDetachedFromWindow());
    }


    /**
     * Set.add ignores duplicates, but the list is refreshed on every call.
     */
    public void select(long taskId) {
        mSelectIds.add(taskId);
        notifyDataSetChanged();
    }

    public void unselect(long taskId) {
        // Refreshes only when the id was actually selected.
        if (mSelectIds.remove(taskId)) {
            notifyDataSetChanged();
        }
    }

    public void selectAll() {
        // For example, with tasks 3, 5 and 7 and only 5 selected, ids 3 and 7 are added, giving a
        // count of 3.
        for (DownloadTask downloadTask : mData) {
            long taskId = downloadTask.getTaskId();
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

    /**
     * Returns the live set, so a caller that changes it alters the selection without any refresh.
     */
    public Set<Long> getSelectTaskId() {
        return mSelectIds;
    }

    public boolean isSelectMode() {
        return mIsSelectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.mIsSelectMode = selectMode;
        // Leaving select mode drops every selection, so the checkboxes start empty the next time
        // the mode is entered.
        if (!selectMode) {
            mSelectIds.clear();
        }
        notifyDataSetChanged();
    }

    private Map<Long, BaseViewHolder> mTaskViewHolderMapping = new HashMap<>();//task和viewholder的映射关系

    public void addMonitorTask(long taskId, BaseViewHolder viewHolder) {
        mTaskViewHolderMapping.put(taskId, viewHolder);
    }

    public void removeMonitorTask(long taskId) {
        mTaskViewHolderMapping.remove(taskId);
    }

    /**
     * 更新下载窗口
     *
     * @param taskId
     */
    public void updateDownloadViewHolder(long taskId) {
        // Only rows currently bound are redrawn; tasks whose rows are off screen are drawn again
        // when they are next bound.
        if (mTaskViewHolderMapping.containsKey(taskId)) {
            BaseViewHolder viewHolder = mTaskViewHolderMapping.get(taskId);
            // Uses the task in the tag, so a holder that was rebound to another task redraws that
            // task.
            DownloadTask task = (DownloadTask) viewHolder.itemView.getTag();
            viewHolder.populateView(task);
        }
    }

    /**
     * 行视图
     */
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
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void populateView(DownloadTask downloadTask) {
            try {
                // Everything below sits in one try block, so an exception part way through leaves
                // the row partly updated and only prints the stack trace.
                itemView.setTag(downloadTask);

                tvTitle.setText(downloadTask.getTitle());
                cbCheckBox.setVisibility(mIsSelectMode ? View.VISIBLE : View.GONE);
                cbCheckBox.setChecked(mSelectIds.contains(downloadTask.getTaskId()));

                MemDownloadStatus downloadStatus = MemDownloadStatusProvider.INSTANCE.getDownloadStatus(downloadTask.getTaskId());

                //选择模式和完成状态无图标显示
                if (mIsSelectMode || downloadStatus.getStatus() == DownloadStatus.STATUS_COMPLETED) {
                    ivStatus.setVisibility(View.GONE);
                } else {
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageLevel(downloadStatus.getStatus().ordinal());
                    ivStatus.setContentDescription(downloadStatus.getStatus().toPlainTextString());
                }

                // A size of 0 hides the label, a negative size shows the "unknown" string, and a
                // positive size is formatted into readable units.
                if (downloadStatus.getFileSize() == 0L){
                    tvFileSize.setVisibility(View.GONE);
                }else {
                    tvFileSize.setVisibility(View.VISIBLE);
                    tvFileSize.setText(downloadStatus.getFileSize() < 0 ?
                            context.getResources().getString(R.string.e_lesson_size_unknown):
                            Formatter.formatFileSize(context, downloadStatus.getFileSize()));
                }

                // Errors show the message stored with the status; every other state shows a fixed
                // string from getStatusResId.
                if (downloadStatus.getStatus() == DownloadStatus.STATUS_ERROR) {
                    tvStatus.setText(downloadStatus.getError());
                } else {
                    tvStatus.setText(getStatusResId(downloadStatus.getStatus()));
                }

                // Level 0 is used when the type is neither video nor document.
                ivResourceType.getDrawable().setLevel(this.getResourseLevel(downloadTask));

                // Errors keep the bar visible with the error drawable and the last progress,
                // completed tasks hide it, and every other state uses the normal drawable.
                if (downloadStatus.getStatus() == DownloadStatus.STATUS_ERROR) {
                    pbProgress.setVisibility(View.VISIBLE);
                    pbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.ele_dl_bg_progressbar_error));
                    pbProgress.setProgress(downloadStatus.getProgress());
                } else if (downloadStatus.getStatus() == DownloadStatus.STATUS_COMPLETED) {
                    pbProgress.setVisibility(View.GONE);
                } else {
                    pbProgress.setVisibility(View.VISIBLE);
                    pbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.ele_dl_bg_progressbar_normal));
                    pbProgress.setProgress(downloadStatus.getProgress());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private int getResourseLevel(DownloadTask downloadTask) {
            int level = 0;
            // A null name, from no repository or unparsable extra data, leaves the level at 0.
            String resourseType = getResourseTypeName(downloadTask);
            if (resourseType != null) {
                if (ResourceType.VIDEO.name().equals(resourseType)) {
                    level = ResourceType.VIDEO.getIconDrawableLevel();
                } else if (ResourceType.DOCUMENT.name().equals(resourseType)) {
                    level = ResourceType.DOCUMENT.getIconDrawableLevel();
                }
            }
            return level;
        }

        private String getResourseTypeName(DownloadTask downloadTask) {
            String typeName = null;
            List<ResourceRepository> resourceRepositorys = downloadTask.getRepositories();
            // Only the first repository's extra data is read, parsed as JSON and its
            // "repoExtraDataType" value taken; a missing key gives an empty string and a parse
            // failure gives null.
            if (resourceRepositorys.size() > 0) {
                String extra = resourceRepositorys.get(0).getExtraData();
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    typeName = jsonObject.optString("repoExtraDataType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return typeName;
        }

        /**
         * Returns the id of the task in the tag, or -1 when the holder never showed a task.
         */
        public long onViewDetachedFromWindow() {
            DownloadTask downloadTask = (DownloadTask) itemView.getTag();
            if (downloadTask != null) {
                return downloadTask.getTaskId();
            }
            return -1L;
        }

        private int getStatusResId(DownloadStatus downloadStatus) {
            int statusResId = R.string.e_lesson_download_status_undefined;
            switch (downloadStatus) {
                case STATUS_WAITTING:
                    statusResId = R.string.e_lesson_download_status_waiting;
                    break;
                case STATUS_PREPARING:
                    statusResId = R.string.e_lesson_download_status_preparing;
                    break;
                case STATUS_RUNNING:
                    statusResId = R.string.e_lesson_download_status_downloading;
                    break;
                case STATUS_PAUSED:
                // Paused and pausing share one "pause" label, and any status not listed keeps the
                // "undefined" string.
                case STATUS_PAUSING:
                    statusResId = R.string.e_lesson_download_status_pause;
                    break;
                case STATUS_ERROR:
                    statusResId = R.string.e_lesson_download_status_error;
                    break;
                case STATUS_COMPLETED:
                    statusResId = R.string.e_lesson_download_status_completed;
                    break;
                case STATUS_UNDEFINED:
                    statusResId = R.string.e_lesson_download_status_undefined;
                    break;
                case STATUS_NETWORK_CHANGE:
                    statusResId = R.string.e_lesson_download_status_network_change;
                    break;
                case STATUS_PAUSED_FOR_NETWORK:
                    statusResId = R.string.e_lesson_download_status_pause_for_network;
                    break;
            }
            return statusResId;
        }
    }
}
