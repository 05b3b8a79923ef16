/*
 * Shows a row of image thumbnails from a list of ImageEntity items. While adding is enabled and
 * fewer than maxSize images are present, a plus tile follows the thumbnails. getItemCount and
 * onBindViewHolder use the same rule, so the extra slot is always the last position. Taps go to an
 * IImageUploadBarWorker: the plus tile asks it to start choosing images, a thumbnail asks it to
 * display that image, and the remove badge asks it to remove that image. The adapter never edits
 * the list itself; the worker changes it and passes the result back through updateData.
 */
package com.nd.sdp.live.impl.base.uploadbar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ImageDisplayAdapter extends RecyclerView.Adapter<ImageDisplayAdapter.ViewHolder> {

	/**
	 * Upper bound on tiles, the plus tile included; while adding is enabled, getItemCount never
	 * returns more than this.
	 */
	private int maxSize;

	private List<ImageEntity> dataArray;

	private LayoutInflater mInflater;

	/**
	 * Defaults to false. When false, no plus tile is added and remove badges are hidden, which
	 * leaves a read-only row.
	 */
	private boolean addImageEnable;

	private IImageUploadBarWorker iWorker;

	private final DisplayImageOptions imageOptions;

	public ImageDisplayAdapter(Context context,
							   int length,
							   List<ImageEntity> data,
							   IImageUploadBarWorker iWorker) {
		super();

		this.mInflater = LayoutInflater.from(context);
		this.maxSize = length;
		this.dataArray = data;
		this.iWorker = iWorker;
		// Shows a placeholder while loading and an error image for an empty path or a failed load;
		// decoded images are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.general_picture_normal)
				.showImageForEmptyUri(R.drawable.general_picture_error)
				.showImageOnFail(R.drawable.general_picture_error)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	public void setAddImageEnable(boolean enable) {
		this.addImageEnable = enable;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.live_common_layout_upload_img_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// Same test as getItemCount. For example, maxSize 5 with 3 images gives 4 items, and
		// position 3 is the plus tile; with 5 images there is no plus tile.
		if (addImageEnable && dataArray.size() < maxSize && position == getItemCount() - 1) {
			// set the plus button
			holder.coreImage.setImageResource(R.drawable.ndl_list_button_add_normal);
			holder.coreImage.setOnClickListener(addListener);
			// Holders are recycled, so the badge and listener left over from an earlier image
			// binding are cleared here.
			holder.removeImg.setVisibility(View.GONE);
			holder.removeImg.setOnClickListener(null);
		} else {
			if (!addImageEnable) {
				holder.removeImg.setVisibility(View.GONE);
			} else {
				// show that user is able to remove the image
				holder.removeImg.setVisibility(View.VISIBLE);
				holder.removeImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (iWorker != null) {
							iWorker.removeImage(dataArray.get(position));
						}
					}
				});
			}

			ImageLoader.getInstance().displayImage(dataArray.get(position).getDisplayPath(), holder.coreImage, imageOptions);

			holder.coreImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (iWorker != null) {
						iWorker.displayImage(dataArray.get(position));
					}
				}
			});

		}
	}

	public void updateData(List<ImageEntity> list) {
		this.dataArray = list;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		int currentSize = dataArray.size();
		// With adding on, a list shorter than maxSize gets one extra slot for the plus tile;
		// otherwise the count is capped at maxSize, so 7 images with maxSize 5 show only the first
		// 5.
		return addImageEnable ? (currentSize < maxSize ? currentSize + 1 : maxSize) : currentSize;
	}

	/**
	 * Unlike the per-item listeners, this one calls iWorker without a null check, so the plus tile
	 * needs a non-null worker.
	 */
	private View.OnClickListener addListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			iWorker.startChooseImage();
		}
	};

	public class ViewHolder extends RecyclerView.ViewHolder {

		private ImageView removeImg;
		private ImageView coreImage;

		public ViewHolder(View cellView) {
			super(cellView);
			removeImg = (ImageView) cellView.findViewById(R.id.iv_remove);
			coreImage = (ImageView) cellView.findViewById(R.id.iv_core);
		}
	}

}
