/*
 * Lays out a post's pictures in a GridLayout for list rows, using the same cell arithmetic as
 * MultiPictureLayout but sized without subtracting the padding. The AttachImageForListView
 * instances are cached and reused by cell position across setLayout calls, and pictures are never
 * editable. For a single picture, the size comes from the post's image metadata rather than the
 * file. setPictureLockData copies lock flags in by URI and then rebinds every cached view.
 */
package com.nd.android.weiboui.widget.privilege;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.multipicture.CellBean;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.utils.weibo.WeiboLayoutUtils;
import com.nd.android.weiboui.widget.weibo.ImageSizeUtils;
import com.nd.android.weiboui.widget.weibo.attachView.AttachImageForListView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewConfig;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

public class MultiPictureLayoutForList extends GridLayout {
	private int screenWidth;
	private int marginLarge;
	private int marginSmall;
	private int pictureSize;
	private AttachViewConfig.Config config;
	private ArrayList<AttachInfo> attachInfos = new ArrayList<AttachInfo>();
	private static final String TAG = MultiPictureLayout.class.getName();
	/**
	 * Passed to ImageSizeUtils when sizing a lone picture; only the two-argument constructor sets
	 * it.
	 */
	private boolean fromDetail = false;
	@SuppressWarnings("unused")
	public MultiPictureLayoutForList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDimens(context);
	}

	@SuppressWarnings("unused")
	public MultiPictureLayoutForList(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initDimens(context);
	}

	public MultiPictureLayoutForList(Context context,boolean fromDetail) {
		super(context);
		this.fromDetail = fromDetail;
		initDimens(context);
	}
	
	/**
	 * View cache indexed by cell position; it grows to the largest cell count seen and never
	 * shrinks.
	 */
	private List<AttachView> attachViews = new ArrayList<AttachView>();
	private void initDimens(Context context) {
		screenWidth = WeiboLayoutUtils.getContentWidth(context);
		marginSmall = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
		marginLarge = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);	
		setPadding(marginLarge, marginLarge, marginLarge, marginLarge);
    }

	public void setLayout(final @NonNull LayoutBean layoutParams, MicroblogInfoExt microblogInfoExt,
						  final @NonNull ArrayList<AttachInfo> attachInfos, final @Nullable OnLongClickListener onLongClickListener,
						  final @Nullable AttachViewConfig.AttachActionListener attachActionListener, final boolean isLocal) {
		// Returns before removeAllViews, so invalid input leaves the previous pictures on screen.
		if (layoutParams == null || attachInfos == null || attachInfos.size() == 0) {
			return;
		}
		this.removeAllViews();

		//记录每个附件的原始位置
		for (int i = 0; i < attachInfos.size(); ++i) {
			AttachInfo attachInfo = attachInfos.get(i);
			attachInfo.setIndex(i);
		}

		this.attachInfos = attachInfos;

		// Padding is not subtracted here. With width 1080, 3 columns and margin 10: size = (1080 -
		// 20) / 3 = 353, and the rebuilt row width is 353 * 3 + 20 = 1079, 1 px short of the
		// screen.
		pictureSize = (screenWidth - (layoutParams.getColumCount() - 1) * marginSmall) / layoutParams.getColumCount();
		int layoutWidthNow = pictureSize * layoutParams.getColumCount() + (layoutParams.getColumCount() - 1) * marginSmall;

		this.setColumnCount(layoutParams.getColumCount());
		this.setRowCount(layoutParams.getRowCount());

		int cellSize = layoutParams.getCellLayouts().size();
		int attachSize = attachInfos.size();
		int mCacheViewSize = attachViews.size();

		for (int i = 0; i < cellSize; ++i) {
			LayoutParams param = new LayoutParams();

			CellBean cell = layoutParams.getCellLayouts().get(i);
			param.width = pictureSize * cell.getWidth() + (cell.getWidth() - 1) * marginSmall;
			param.height = pictureSize * cell.getHeight() + (cell.getHeight() - 1) * marginSmall;

			// For a lone picture, width and height come from the post's first image record, and
			// ImageSizeUtils picks the display size, replacing the grid size.
			if (cellSize == 1 && microblogInfoExt != null && microblogInfoExt.getMicroblogImages() != null) {
				attachInfos.get(0).width = microblogInfoExt.getMicroblogImages().get(0).getImageWidth();
				attachInfos.get(0).height = param.height = microblogInfoExt.getMicroblogImages().get(0).getImageHeight();

				int[] size = ImageSizeUtils.getImageDisplaySize(attachInfos.get(0), fromDetail);

				param.width = size[0];
				param.height = size[1];
			}

			/**
			 * 最后一列图片的右边距用来补齐整除后与屏幕宽度的差值
			 */
			int right = marginSmall;
			// In the example above, the last column's right margin becomes 1080 - 1079 = 1,
			// absorbing the rounding loss so the row spans the full width.
			if (cell.getLeft() + cell.getWidth() == layoutParams.getColumCount()) {
				right = 0;
				
				if (layoutWidthNow < screenWidth)
					right = screenWidth - layoutWidthNow;
			}
			int bottom = marginSmall;
			if (cell.getTop() + cell.getHeight() == layoutParams.getRowCount()) {
				bottom = 0;
			}
			param.setMargins(0, 0, right, bottom);
			param.rowSpec = spec(cell.getTop(), cell.getHeight());
			param.columnSpec = spec(cell.getLeft(), cell.getWidth());

			// Reuses the cached view for this cell position; a new one is appended when the cache
			// is shorter, which puts it at index i.
			AttachView view = null;
			if (mCacheViewSize > i) {
				view = attachViews.get(i);
			}
			if (view == null) {
				view = new AttachImageForListView(getContext());
				attachViews.add(view);
			}
			view.setLayoutParams(param);
			if (onLongClickListener != null) {
				view.setOnLongClickListener(onLongClickListener);
			}
			if (attachActionListener != null) {
				view.setAttachActionListener(attachActionListener);
			}
			config = createConfig(param.width, param.height, isLocal);
			// Views for cells without an attachment stay in the cache but are not added to the
			// grid.
			if (attachSize > i) {
				view.setMicroblogInfo(microblogInfoExt);
				view.setAttachInfo(attachInfos.get(i), createConfig(param.width, param.height, isLocal));
				addView(view);
			}
		}
	}
	
	/**
	 * Same URI matching as MultiPictureLayout: entries with a null URI are skipped, only the cover
	 * flag and visibility are copied, and the last matching entry wins.
	 */
	public void setPictureLockData(List<AttachInfo> attachInfoList){
		if(attachInfoList == null || attachInfos == null )
			return;
		
		for(AttachInfo a: attachInfos) {
			for(AttachInfo b: attachInfoList) {
				if(a.getUri() != null & b.getUri() != null) {
					if(a.getUri().equals(b.getUri())) {
						a.setNeedSecretCover(b.isNeedSecretCover());
						a.setMicroblogVisibility(b.getMicroblogVisibility());
					}
				}
			}

		}
		refreshAttachViews();
	}
	
	/**
	 * Walks the whole cache, not just the current children, and needs config to be set by a
	 * setLayout that built at least one cell.
	 */
	private void refreshAttachViews(){
		for(int i = 0; i< attachViews.size(); i++){
			AttachView view = attachViews.get(i);
			if (attachInfos.size() > i) {
				view.setAttachInfo(attachInfos.get(i), createConfig(view.getLayoutParams().width, view.getLayoutParams().height, config.localFile));
			}
		}
	}
	
	/**
	 * Config of the last cell built, or null before the first setLayout.
	 */
	public AttachViewConfig.Config getConfig() {
		return config;
	}

	private AttachViewConfig.Config createConfig(int mColumnWidth, int mColumnHeight, boolean isLocal) {
		AttachViewConfig.Config config = new AttachViewConfig.Config();
		config.editable = false;
		config.scaleType = ImageView.ScaleType.CENTER_CROP;
		config.width = mColumnWidth;
		config.height = mColumnHeight;
		config.showDelete = false;
		config.showTitle = false;
		config.localFile = isLocal;
		config.showGifTag = false;
		config.useThumbnail = true;
		return config;
	}

}
