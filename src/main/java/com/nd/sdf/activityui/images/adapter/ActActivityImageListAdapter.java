/*
 * Backs a list whose rows are ActActivityImageItemGroupView views, each bound to one
 * ActActivityImageModule. An item with uid "0" at index 0 acts as a placeholder that holds
 * in-progress uploads in its images array. addUploadData creates or extends that placeholder.
 * refreshProgress sets a pending image's percentage and data state, and updateUploadSuccess copies
 * server fields onto the matching image. Pending images are found by comparing their image id with
 * the file path.
 */
package com.nd.sdf.activityui.images.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.nd.sdf.activityui.images.view.ActActivityImageItemGroupView;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActActivityImageListAdapter extends BaseAdapter {

	/**
	 * CopyOnWriteArrayList copies on every write, so iteration never throws
	 * ConcurrentModificationException; getData hands out this same list.
	 */
	private final List<ActActivityImageModule> mActivityImageList = new CopyOnWriteArrayList<>();

	/**
	 * Passed only to newly built row views, so setItemSize must run before rows are created;
	 * existing rows keep the sizes they were built with.
	 */
	private int mItemSize;
	private int mItemMargin;
	private Context mContext;
	
	public ActActivityImageListAdapter(Activity activity) {
		mContext = activity;
	}

	/**
	 * 设置每个Item的显示宽度和Margin
	 *
	 * @param itemSize
	 *            每个Item的宽度
	 * @param itemMargin
	 *            每个Item的Margin
	 */
	public void setItemSize(int itemSize, int itemMargin) {
		mItemSize = itemSize;
		mItemMargin = itemMargin;
	}

	/**
	 * 添加数据List
	 *
	 * @param needClear 是否需要先清空数据
	 * @param value 添加的数据
	 */
	public void addData(boolean needClear, List<ActActivityImageModule> value) {
		if(value != null) {
			// With needClear the contents are replaced, otherwise value is appended; a null value
			// changes nothing, not even the clear.
			if(needClear) {
				mActivityImageList.clear();
			}
			mActivityImageList.addAll(value);
			notifyDataSetChanged();
		}
	}

	/**
	 * 给数据最前面增加一组数据
	 *
	 * @param value 添加的数据
	 */
	public void addUploadData(List<ActActivityImageModule> value) {
		if(value != null) {
			ActActivityImageModule topActivityImage;
			// The top item is reused only when it already has uid "0"; otherwise a fresh
			// placeholder is inserted at index 0.
			if(mActivityImageList.isEmpty() || !"0".equals(mActivityImageList.get(0).getUid())) {
				topActivityImage = new ActActivityImageModule();
				topActivityImage.setUid("0");
				mActivityImageList.add(0, topActivityImage);
			} else {
				topActivityImage = mActivityImageList.get(0);
			}

			// New uploads go before earlier pending ones: existing [A, B] plus value [C] becomes
			// [C, A, B].
			List<ActActivityImageModule> images = new ArrayList<>();
			images.addAll(value);
			if(topActivityImage.getImages() != null) {
				images.addAll(Arrays.asList(topActivityImage.getImages()));
			}
			topActivityImage.setImages(images.toArray(new ActActivityImageModule[images.size()]));
			notifyDataSetChanged();
		}
	}

	/**
	 * 更新刚刚上传成功的数据信息
	 *
	 * @param value 上传成功的活动图片信息
	 * @param filePath 上传文件的路径
	 */
	public void updateUploadSuccess(ActActivityImageModule value, String filePath) {
		if(mActivityImageList.isEmpty() || !"0".equals(mActivityImageList.get(0).getUid())
				|| mActivityImageList.get(0).getImages() == null) {
			return;
		}

		boolean allUploadSuccess = true;
		// Every pending image is scanned, not only the match, because allUploadSuccess needs the
		// state of all of them.
		for (ActActivityImageModule activityImage : mActivityImageList.get(0).getImages()) {
			// Matches either an image already carrying the returned id or one whose id still holds
			// the file path.
			if (activityImage.getImage_id().equals(value.getImage_id())
					|| activityImage.getImage_id().equals(filePath)) {
				activityImage.setImage_id(value.getImage_id());
				activityImage.setActivity_id(value.getActivity_id());
				activityImage.setCreated_at(value.getCreated_at());
				activityImage.setDataState(value.getDataState());
				activityImage.setFilePath(value.getFilePath());
				activityImage.setProgress(value.getProgress());
				activityImage.setUid(value.getUid());
			}

			// 计算是否全部都上传完毕
			if (activityImage.getDataState() != 275) {
				allUploadSuccess = false;
			}
		}

		// While any image has a state other than 275 only the list refreshes; once all reach 275
		// an EventBus message with what 260 is posted instead, with no refresh here.
		if(!allUploadSuccess) {
			this.notifyDataSetChanged();
		} else {
			Message message = new Message();
			message.what = 260;
			EventBus.getDefault().post(message);
		}
	}

	/**
	 * 刷新对应的数据的上传进度
	 *
	 * @param filePath 当前文件的路径
	 * @param progress 当前进度
	 * @param total 上传总进度
	 */
	public void refreshProgress(String filePath, long progress, long total) {
		if(mActivityImageList.isEmpty() || !"0".equals(mActivityImageList.get(0).getUid())
				|| mActivityImageList.get(0).getImages() == null) {
			return;
		}

		for (ActActivityImageModule activityImage : mActivityImageList.get(0).getImages()) {
			if (activityImage.getImage_id().equals(filePath)) {
				// With progress 512 and total 2048 this gives 25 and state 273; 0 gives 274; 100
				// leaves the state for updateUploadSuccess to set. The break updates only the
				// first match.
				int per = (int) (((float) progress / (float) total) * 100);

				// 判断是否上传完毕
				if (per == 0) {
					activityImage.setDataState(274);
				} else if (per < 100) {
					activityImage.setDataState(273);
				}

				activityImage.setProgress(per);
				this.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public int getCount() {
		return mActivityImageList.size();
	}

	@Override
	public Object getItem(int position) {
		return (position < 0 || position >= getCount()) ? null : mActivityImageList.get(position);
	}

	public List<ActActivityImageModule> getData() {
		return mActivityImageList;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView must be null or a view this adapter built, or the cast fails.
		ActActivityImageItemGroupView mChildView = (ActActivityImageItemGroupView)convertView;
		final ActActivityImageModule userModule = (ActActivityImageModule)getItem(position);
		if(mChildView == null) {
			mChildView = new ActActivityImageItemGroupView(mContext, mItemSize, mItemMargin);
			// The row fills the width and wraps its height, whether or not the view already
			// carries layout params.
			AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)mChildView.getLayoutParams();
			if(layoutParams==null) {
				layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			} else {
				layoutParams.width=AbsListView.LayoutParams.MATCH_PARENT;
				layoutParams.height=AbsListView.LayoutParams.WRAP_CONTENT;
			}
			mChildView.setLayoutParams(layoutParams);

		}
		mChildView.setData(userModule);
		return mChildView;
	}

	/**
	 * Drops the context and empties the list, so getCount returns 0.
	 */
	public void doDestroy() {
		mContext = null;
		mActivityImageList.clear();
	}
}
