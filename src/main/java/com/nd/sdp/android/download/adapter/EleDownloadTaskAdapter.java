/*
 * Shows download tasks in a RecyclerView. Each row gets its title, size, status text and icon,
 * progress bar, resource-type icon and a selection checkbox. Every bound holder is recorded by
 * task id, so updateDownloadViewHolder can redraw one row from the live status in
 * MemDownloadStatusProvider without rebinding the whole list. A row's entry is dropped when its
 * view detaches. Selection is a set of task ids kept across rebinds, and every selection or mode
 * change calls notifyDataSetChanged so all visible rows redraw.
 */
package com.nd.sdp.android.download.adapter;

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
import com.nd.sdp.android.download.utils.ResourceType;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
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

public class EleDownloadTaskAdapter extends RecyclerView.Adapter<EleDownloadTaskAdapter.BaseViewHolder>{

	/**
	 * Used by the inner holders to reach resources and to format file sizes.
	 */
	private Context context;
	private List<DownloadTask> mData;
	private boolean mIsSelectMode;
	/**
	 * Holds task ids rather than positions, so a selection follows its task if the list order
	 * changes. Adding an id that is already present changes nothing.
	 */
	private Set<Long> mSelectIds;
	/**
	 * Maps a task id to the holder last bound to it. updateDownloadViewHolder reads the task back
	 * from the holder's tag. So if a holder has been rebound to another task, an old entry redraws
	 * whichever task the holder shows now.
	 */
	private Map<Long,BaseViewHolder> mTaskViewHolderMapping = new HashMap<>();

	public EleDownloadTaskAdapter(Context context, List<DownloadTask> data){

	    this.context = context;
		mData = data;
		mSelectIds = new HashSet<Long>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public List<DownloadTask> getData() {
		return mData;
	}

	public Integer getSelectedCount(){
		// Both branches give the set's size, so an empty set yields 0.
		return mSelectIds != null && !mSelectIds.isEmpty() ? Integer.valueOf(mSelectIds.size()) : Integer.valueOf(0);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.ele_down_dl_item_list_download_task, parent, false);
		return new BaseViewHolder(view);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		holder.populateView(getItem(position));
		// Registration runs on every bind, so a later bind of the same task id replaces the
		// earlier holder in the map.
		addMonitorTask(getItem(position).getTaskId(), holder);
	}

	public DownloadTask getItem(int position) {
		// Returns null only when there is no data list. In that case getItemCount reports 0, so
		// binding never asks for a position.
		return getData() == null ? null : getData().get(position);
	}

	@Override
	public int getItemCount() {
		return getData() == null ? 0 : getData().size();
	}

	@Override
	public void onViewDetachedFromWindow(BaseViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		// The holder reports -1 if it was never populated. Removing -1 leaves the map unchanged
		// unless a task really has that id.
		removeMonitorTask(holder.onViewDetachedFromWindow());
	}

	/**
	 * Notifies even when the id was already selected. unselect notifies only when the id was
	 * actually removed.
	 */
	public void select(long taskId) {
		mSelectIds.add(taskId);
		this.notifyDataSetChanged();
	}

	public void unselect(long taskId){
		if (mSelectIds.remove(taskId)) {
			this.notifyDataSetChanged();
		}
	}

	public void selectAll(){
		long taskId;
		for (DownloadTask downloadTask : mData) {
			taskId = downloadTask.getTaskId();
			if (!mSelectIds.contains(taskId)) {
				mSelectIds.add(taskId);
			}
		}
		// A full refresh is needed because every visible checkbox may have changed.
		this.notifyDataSetChanged();
	}

	public void unselectAll(){
		mSelectIds.clear();
		this.notifyDataSetChanged();
	}

	public boolean isChecked(long taskId){
		return mSelectIds.contains(taskId);
	}

	public Set<Long> getSelectTaskId() {
		// This is the adapter's own set, not a copy. Changes made through it alter the selection
		// without triggering a redraw.
		return mSelectIds;
	}

	public boolean isSelectMode() {
		return mIsSelectMode;
	}

	public void setSelectMode(boolean isSelectMode){
		mIsSelectMode = isSelectMode;
		if (!isSelectMode) {
			// Leaving select mode drops the whole selection, so reentering it starts with nothing
			// checked.
			mSelectIds.clear();
		}
		this.notifyDataSetChanged();
	}

	public void addMonitorTask(long taskId, BaseViewHolder viewHolder) {
		mTaskViewHolderMapping.put(taskId, viewHolder);
	}

	public void removeMonitorTask(long taskId) {
	    mTaskViewHolderMapping.remove(taskId);
	}

	/**
	 * Does nothing for ids with no bound holder. populateView fetches the status again from the
	 * provider, so this refreshes progress and state without touching mData.
	 */
	public void updateDownloadViewHolder(long taskId){
		if (mTaskViewHolderMapping.containsKey(taskId)) {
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
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		/**
		 * The tag is set first so that later refreshes and detach handling can find the task. Any
		 * exception is printed and swallowed, which can leave the row partly updated.
		 */
		public void populateView(DownloadTask downloadTask) {
			try {
				itemView.setTag(downloadTask);
				tvTitle.setText(downloadTask.getTitle());
				cbCheckBox.setVisibility(mIsSelectMode ? View.VISIBLE : View.GONE);
				cbCheckBox.setChecked(mSelectIds.contains(downloadTask.getTaskId()));
				MemDownloadStatus status = MemDownloadStatusProvider.INSTANCE.getDownloadStatus(downloadTask.getTaskId());
				// The status icon is hidden in select mode, where the checkbox takes its place,
				// and for completed tasks. Otherwise its level is the enum ordinal, so the
				// level-list drawable must follow the DownloadStatus order.
				if (mIsSelectMode || status.getStatus() == DownloadStatus.STATUS_COMPLETED) {
					ivStatus.setVisibility(View.GONE);
				} else {
					ivStatus.setVisibility(View.VISIBLE);
					ivStatus.setImageLevel(status.getStatus().ordinal());
					ivStatus.setContentDescription(status.getStatus().toPlainTextString());
				}
				// A size of 0 hides the field, a negative size shows the "unknown" string, and a
				// positive size is formatted with localized units.
				if(status.getFileSize() == 0){
					tvFileSize.setVisibility(View.GONE);
				} else {
					tvFileSize.setVisibility(View.VISIBLE);
					tvFileSize.setText(status.getFileSize() < 0 ? context.getResources().getString(R.string.ele_down_size_unknown) : Formatter.formatFileSize(context, status.getFileSize()));
				}
				tvStatus.setText(getStatusResId(status.getStatus()));
				ivResourceType.getDrawable().setLevel(getResourseLevel(downloadTask));
				// An error keeps the bar visible at its last progress, using the error drawable. A
				// completed task hides the bar. Every other state uses the normal drawable.
				if(status.getStatus() == DownloadStatus.STATUS_ERROR){
					pbProgress.setVisibility(View.VISIBLE);
					pbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.ele_dl_bg_progressbar_error));
					pbProgress.setProgress(status.getProgress());
				} else if (status.getStatus() == DownloadStatus.STATUS_COMPLETED){
					pbProgress.setVisibility(View.GONE);
				} else {
					pbProgress.setVisibility(View.VISIBLE);
					pbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.ele_dl_bg_progressbar_normal));
					pbProgress.setProgress(status.getProgress());
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	    /**
	     * 根据首个资源的附加数据类型获取对应资源图标的level
	     */
	    private int getResourseLevel(DownloadTask downloadTask) {
			// Stays 0 when the task has no resources, when the first resource has no extra data,
			// or when the type is not one listed below. Matching is exact and case-sensitive, so
			// "Videos" also gives 0.
			int resourseLevel = 0;
			List<DownloadResource> downloadResourceList = downloadTask.getResources();
			if (downloadResourceList != null && downloadResourceList.size() > 0) {
				DownloadResource downloadResource = downloadResourceList.get(0);
				String typeName = downloadResource.getExtraData();
				if(null != typeName){
					// Audio and video share the VIDEO icon level.
					if (typeName.equals("videos") ||
							typeName.equals("audios")) {
						resourseLevel = ResourceType.VIDEO.getIconDrawableLevel();
						// 文档类型
					} else if (typeName.equals("documents")) {
						resourseLevel = ResourceType.DOCUMENT.getIconDrawableLevel();
					} else if (typeName.equals("VR")) {
						resourseLevel = ResourceType.VR.getIconDrawableLevel();
					} else if (typeName.equals("images")) {
						resourseLevel = ResourceType.IMAGE.getIconDrawableLevel();
					} else if (typeName.equals("coursewares")) {
						resourseLevel = ResourceType.COURSEWARES.getIconDrawableLevel();
					}
			    }
			}
			return resourseLevel;
		}

		private String getResourseTypeName(DownloadTask downloadTask) {
	        String typeName = null;
	        List<ResourceRepository> resourceRepositorys = downloadTask.getRepositories();
	        if (resourceRepositorys.size() > 0) {
	            String extra = resourceRepositorys.get(0).getExtraData();
	            try {
	                JSONObject jsonExtra = new JSONObject(extra);
	                typeName = jsonExtra.optString("repoExtraDataType");
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	        }
	        return typeName;
	    }

		/**
		 * Called from the adapter's own onViewDetachedFromWindow to learn which map entry to
		 * remove. It returns -1 when the row was never populated.
		 */
		public long onViewDetachedFromWindow() {
			DownloadTask downloadTask = (DownloadTask) itemView.getTag();
			return downloadTask == null ? -1 : downloadTask.getTaskId();
		}

	    private int getStatusResId(DownloadStatus status){
	        // Starts as the undefined string, so any status the switch misses still gets a
	        // description.
	        int descResId = R.string.ele_down_download_status_undefined;
		    switch (status) {
		        case STATUS_WAITING:
		            descResId = R.string.ele_down_download_status_waiting;
		            break;

		        case STATUS_PREPARING:
		            descResId = R.string.ele_down_download_status_preparing;
		            break;

		        case STATUS_DOWNLOADING:
		            descResId = R.string.ele_down_download_status_downloading;
		            break;

	            case STATUS_ERROR:
		            descResId = R.string.ele_down_download_status_error;
		            break;

		        case STATUS_PAUSE:
	            // Both pause variants use the same pause string.
	            case STATUS_PAUSE_FOR_SHUTDOWN:
		            descResId = R.string.ele_down_download_status_pause;
		            break;

	            case STATUS_PAUSE_FOR_NETWORK_CHANGE:
		            descResId = R.string.ele_down_download_status_network_change;
		            break;

	            case STATUS_PAUSE_FOR_NETWORK:
	                descResId = R.string.ele_down_download_status_pause_for_network;
	                break;

		        case STATUS_COMPLETED:
		            descResId = R.string.ele_down_download_status_completed;
		            break;

		        default:
		        // The default label sits beside STATUS_UNDEFINED, so any enum value added later
		        // falls back to the undefined string.
		        case STATUS_UNDEFINED:
		        	descResId = R.string.ele_down_download_status_undefined;
		            break;
		    }

			return descResId;
		}
	}
}
