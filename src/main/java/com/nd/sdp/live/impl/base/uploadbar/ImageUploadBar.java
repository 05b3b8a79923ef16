/*
 * A LinearLayout that inflates a horizontal RecyclerView and acts as the worker for its
 * ImageDisplayAdapter, holding the ImageEntity list the adapter shows. Entries are either local or
 * not, and the bar allows 5 in total. The adapter's plus tile calls startChooseImage, which opens
 * the photo picker with request code 8001. The host then passes the activity result to
 * onRcvImageResult, which rebuilds the local entries from the picker's selection. Remove and
 * preview taps come back from the adapter to removeImage and displayImage.
 */
package com.nd.sdp.live.impl.base.uploadbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.impl.base.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择照片条
 */
public class ImageUploadBar extends LinearLayout implements IImageUploadBarWorker {

	/**
	 * The adapter holds this same list object until updateData gives it a new one.
	 */
	private List<ImageEntity> imageArray = new ArrayList<ImageEntity>();

	private RecyclerView container;

	private ImageDisplayAdapter mAdapter;

	public ImageUploadBar(Context context) {
		super(context);

		initView();
	}

	public ImageUploadBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		initView();
	}

	public ImageUploadBar(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);

		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.live_common_layout_upload_img, this, true);
		container = (RecyclerView) findViewById(R.id.rv_upload_bar);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		container.setLayoutManager(linearLayoutManager);

		// The 5 here matches the limit in getMaxSelectSize, so the two values must change
		// together.
		mAdapter = new ImageDisplayAdapter(getContext(), 5, imageArray, this);
		container.setAdapter(mAdapter);
	}

	public void setData(List<ImageEntity> list) {
		this.imageArray = list;
		mAdapter.updateData(list);
	}

	/**
	 * 从系統选择模块获取图片
	 */
	public void onRcvImageResult(int requestCode, int resultCode, Intent intent) {
		if (intent != null) {

			// Non-local entries are kept. Local ones are dropped and rebuilt from the picker
			// result, because the picker was opened with them preselected.
			List<ImageEntity> tempArray = new ArrayList<ImageEntity>();

			for (ImageEntity obj : imageArray) {
				if (!obj.isLocal()) {
					tempArray.add(obj);
				}
			}

			imageArray = tempArray;

			// 得到图库选择返回的数据
			PhotoIncludeVideoResult photoIncludeVideoResult = PhotoPickerManger.getPickerResultFromActivityResult(intent);
			if (photoIncludeVideoResult != null && photoIncludeVideoResult.getPickerDataList() != null) {
				for (IPickerData iPickerData : photoIncludeVideoResult.getPickerDataList()) {
					ImageEntity obj = new ImageEntity();
					// Each picked item becomes a new entity that carries only its file path.
					obj.setFilePath(iPickerData.getPath());
					imageArray.add(obj);
				}
				mAdapter.updateData(imageArray);
			}
		}
	}

	@Override
	public void startChooseImage() {
		// The picker is started only from an Activity; with any other context the tap does
		// nothing.
		if (getThisContext() instanceof Activity) {
			SmartLiveSDPManager.instance.startPhotoPicker((Activity) getThisContext(), getMaxSelectSize(), getSelectedImageArray(), 8001);
		}
	}

	public Context getThisContext() {

		// Unwraps the view's context to an Activity so the picker and the preview can be started
		// from it, and falls back to the raw context when that gives null.
		Context context = StyleUtils.contextWrapperToActivity(getContext());
		if (context == null) {
			context = getContext();
		}

		return context;
	}

	@Override
	public void removeImage(ImageEntity entity) {
		for (ImageEntity i : imageArray) {
			// Compares by identity, so only the exact object the adapter bound is removed. The
			// break stops the loop right after the removal, so iteration does not continue over
			// the changed list.
			if (i == entity) {
				imageArray.remove(i);
				break;
			}
		}

		mAdapter.updateData(imageArray);
	}

	@Override
	public void displayImage(ImageEntity entity) {
		ImagePreviewActivity.startThisActivity(getThisContext(), entity.getDisplayPath());
	}

	private int getMaxSelectSize() {

		int resultMaxSelectSize;

		int tempSize = 0;
		for (ImageEntity entity : imageArray) {
			if (!entity.isLocal()) {
				tempSize++;
			}
		}

		// For example, 2 non-local images leave 5 - 2 = 3 picker slots. Local images are not
		// subtracted because they go to the picker as preselected and are replaced by its result.
		resultMaxSelectSize = 5 - tempSize;

		return resultMaxSelectSize;
	}

	private ArrayList<String> getSelectedImageArray() {
		// Collects only the paths of local images, which are handed to the picker as its current
		// selection.
		ArrayList<String> strings = new ArrayList<String>();
		for (ImageEntity entity : imageArray) {
			if (entity.isLocal()) {
				strings.add(entity.getFilePath());
			}
		}

		return strings;
	}

	/**
	 * Returns the list itself rather than a copy, so callers see and can change the bar's current
	 * entries.
	 */
	public List<ImageEntity> getImageEntityArray() {
		return this.imageArray;
	}

	public void setAddImageEnable(boolean enable) {
		this.mAdapter.setAddImageEnable(enable);
	}

}
