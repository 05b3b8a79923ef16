/*
 * Lays out picture attachments as AttachPrivilegeImageView cells in a GridLayout. Each cell's size
 * comes from the content width, two margin sizes and a LayoutBean's row count, column count and
 * cell spans. setLayout rebuilds every child from scratch, stamps each AttachInfo with its
 * position and feeds each cell's lock checkbox back into its AttachInfo. setLayoutWhenMeasured
 * waits for the parent to get a height before building, since autoChangeHeight sizes cells from
 * that height. setSelectItem highlights at most one view, and setPictureLockData copies cover and
 * visibility flags in by URI and rebinds the views already built.
 */
package com.nd.android.weiboui.widget.privilege;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.android.weiboui.adapter.SecretLockAdapter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.multipicture.CellBean;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.utils.common.ImageUtils2;
import com.nd.android.weiboui.utils.weibo.WeiboLayoutUtils;
import com.nd.android.weiboui.widget.weibo.ImageSizeUtils;
import com.nd.android.weiboui.widget.weibo.attachView.AttachPrivilegeImageView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewConfig;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

public class MultiPictureLayout extends GridLayout {
	
	private int screenWidth;
	private int marginLarge;
	private int marginSmall;
	/**
	 * Side length in pixels of a one-by-one cell; recomputed on every setLayout, and spanning
	 * cells are multiples of it plus the gaps they cover.
	 */
	private int pictureSize;
	private boolean picEditable = false;
	private AttachViewConfig.Config imageConfig;
	private ArrayList<AttachInfo> attachInfos = new ArrayList<AttachInfo>();
	private SecretLockAdapter.SecretLockChangedListener secretLockChangedListener;
	/**
	 * Position in both attachInfos and privilegeImageViews, which line up because views are only
	 * added for indexes below attachInfos.size(); -1 means nothing selected.
	 */
	private int selectedIndex = -1;
	/**
	 * One-way flag: once setSecretVisible is called, every later setLayout marks all incoming
	 * attachments as secret-visible, and nothing here clears it.
	 */
	private boolean secretVisible;
	
	
	
	
	
	public void  setOnSecretLockChangedListener (SecretLockAdapter.SecretLockChangedListener secretLockChangedListener){
		this.secretLockChangedListener = secretLockChangedListener;
	}

	/**
	 * When true, setLayout shrinks pictureSize so all rows fit within the parent's current height.
	 */
	private boolean autoChangeHeight = false;
	private static final String TAG = MultiPictureLayout.class.getName();
	
	/**
	 * Filled by setLayout in attachment order and cleared at the start of each rebuild; the getter
	 * hands out this same list.
	 */
	private List<AttachPrivilegeImageView> privilegeImageViews = new ArrayList<AttachPrivilegeImageView>();
	public List<AttachPrivilegeImageView> getPrivilegeImageViewList(){
		return privilegeImageViews;
	}
	public MultiPictureLayout(Context context) {
		super(context);
        initDimens(context);
	}

	public MultiPictureLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
        initDimens(context);
	}

	public MultiPictureLayout(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
        initDimens(context);
	}
	
	/**
	 * Padding is marginLarge on every side, which is why the size formulas in setLayout subtract
	 * marginLarge twice.
	 */
	private void initDimens(Context context) {
		screenWidth = WeiboLayoutUtils.getContentWidth(context);
		marginSmall = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
		marginLarge = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);	
		setPadding(marginLarge, marginLarge, marginLarge, marginLarge);
    }
	
	public void setAotuChangeHeight(boolean aotuChangeHeight){
		this.autoChangeHeight = aotuChangeHeight;
	}
	
	public void setPicEditable(boolean ediable){
		picEditable = ediable;
	}
	
	public void setSecretVisible(){
		secretVisible = true;
	}
	
	/**
	 * Matches by reference, not equals. Choosing the selected item again clears the selection:
	 * selecting item 1 sets index 1, and selecting it again resets to -1. An object not in the
	 * list yields -1, which always leaves nothing selected.
	 */
	public void setSelectItem(AttachInfo selected){
		int index = -1;
		for(int i=0; i< attachInfos.size();i++){
			if(selected == attachInfos.get(i)){
				index = i;
				break;
			}
		}
		if(selectedIndex ==  index){
			selectedIndex = -1;
		}else{
			selectedIndex = index;
		}
		// Every other view is set unselected, so at most one highlight shows.
		for(int i=0; i< privilegeImageViews.size(); i++){
			privilegeImageViews.get(i).setSelected( i == selectedIndex);
		}
	}
	
	public boolean hasSelectedItem(){
		return selectedIndex != -1;
	}
	
	public void setLayoutWhenMeasured(final @NonNull LayoutBean layoutParams,
									  final @NonNull ArrayList<AttachInfo> attachInfos,
			final @Nullable OnLongClickListener onLongClickListener,final @Nullable AttachViewConfig.AttachActionListener attachActionListener ,final boolean isLocal){
		// A parent height of 0 means the parent has not been laid out yet, so the build waits. The
		// listener removes itself on its first callback, so the deferred build runs only once.
		if(getParentHeight() == 0){
			getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener(){
				@Override
				public void onGlobalLayout() {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
					MultiPictureLayout.this.setLayout(layoutParams,null,attachInfos, onLongClickListener,attachActionListener, isLocal);
				}

			});
		}else{
			this.setLayout(layoutParams,null, attachInfos, onLongClickListener,attachActionListener, isLocal);
		}
	} 
	
	/**
	 * Needs the layout to be attached to a parent that is a View; the cast and getHeight run
	 * without checks.
	 */
	private int getParentHeight(){
		return ((View)this.getParent()).getHeight();
	}
	
	public void setLayout(final @NonNull LayoutBean layoutParams, MicroblogInfoExt microblogInfoExt,
						  final @NonNull ArrayList<AttachInfo> attachInfos, final @Nullable OnLongClickListener onLongClickListener,
						  final @Nullable AttachViewConfig.AttachActionListener attachActionListener, final boolean isLocal) {
		// Children are cleared before the input checks, so empty input leaves an empty grid, while
		// the attachInfos field keeps the previous list.
		this.removeAllViews();
		privilegeImageViews.clear();
		if (layoutParams == null || attachInfos == null || attachInfos.size() == 0)
			return;
		if (secretVisible) {
			for (final AttachInfo attachInfo : attachInfos) {
				attachInfo.setSecretVisible(true);
			}
		}
		// Records each attachment's original position, so it can still be identified after
		// pictures are reordered.
		for (int i = 0; i < attachInfos.size(); ++i) {
			AttachInfo attachInfo = attachInfos.get(i);
			attachInfo.setIndex(i);
		}
		this.attachInfos = attachInfos;
		// Width left after outer padding and inner gaps, split evenly; e.g. width 1080, 3 columns,
		// small margin 10, large margin 30 gives (1080 - 20 - 60) / 3 = 333, with any remainder
		// dropped by integer division.
		pictureSize = (screenWidth - (layoutParams.getColumCount() - 1) * marginSmall - marginLarge * 2)
				/ layoutParams.getColumCount();
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		setLayoutParams(lp);
		// Full grid height including padding. If it exceeds the parent, the cell size is derived
		// from the height instead: parent 800, 3 rows and size 333 give 999 + 20 + 60 = 1079 >
		// 800, so the size becomes (800 - 20 - 60) / 3 = 240.
		if (autoChangeHeight) {
			int rootHeight = getParentHeight();
			int tempHeight = layoutParams.getRowCount() * pictureSize + (layoutParams.getRowCount() - 1) * marginSmall
					+ marginLarge * 2;
			if (tempHeight > rootHeight) {
				pictureSize = (rootHeight - (layoutParams.getRowCount() - 1) * marginSmall - marginLarge * 2)
						/ layoutParams.getRowCount();
				lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				this.setLayoutParams(lp);
			}
		}
		this.setColumnCount(layoutParams.getColumCount());
		this.setRowCount(layoutParams.getRowCount());
		// Loops over layout cells, not attachments; a cell with no matching attachment gets a view
		// that is never added.
		for (int i = 0; i < layoutParams.getCellLayouts().size(); ++i) {
			AttachPrivilegeImageView imageView = new AttachPrivilegeImageView(getContext());
			LayoutParams param = new LayoutParams();
			CellBean cell = layoutParams.getCellLayouts().get(i);
			// A cell spanning two columns at size 333 is 2 * 333 + 10 = 676 wide, covering the gap
			// it spans.
			param.width = pictureSize * cell.getWidth() + (cell.getWidth() - 1) * marginSmall;
			param.height = pictureSize * cell.getHeight() + (cell.getHeight() - 1) * marginSmall;

			// For a lone picture, the grid size is overridden: the real pixel size is read from
			// the URI, stored on the AttachInfo, and ImageSizeUtils turns it into the display
			// size.
			if (layoutParams.getCellLayouts().size() == 1 && !TextUtils.isEmpty(attachInfos.get(0).getUri())) {
				int[] picWidthHeight = ImageUtils2.getImageSize(attachInfos.get(0).getUri());
				attachInfos.get(0).width = picWidthHeight[0];
				attachInfos.get(0).height = picWidthHeight[1];
				int[] size = ImageSizeUtils.getImageDisplaySize(attachInfos.get(0), false);
				param.width = size[0];
				param.height = size[1];
			}

			// Cells touching the last column or last row drop their trailing margin, so only the
			// padding borders the grid there.
			int right = marginSmall;
			if (cell.getLeft() + cell.getWidth() == layoutParams.getColumCount()) {
				right = 0;
			}
			int bottom = marginSmall;
			if (cell.getTop() + cell.getHeight() == layoutParams.getRowCount()) {
				bottom = 0;
			}
			param.setMargins(0, 0, right, bottom);
			param.rowSpec = spec(cell.getTop(), cell.getHeight());
			param.columnSpec = spec(cell.getLeft(), cell.getWidth());
			imageView.setLayoutParams(param);
			if (onLongClickListener != null) {
				imageView.setOnLongClickListener(onLongClickListener);
			}
			if (attachActionListener != null) {
				imageView.setAttachActionListener(attachActionListener);
			}
			// Kept so refreshPrivilegeViews can reuse its flags; it holds only the last cell's size.
			imageConfig = createConfig(param.width, param.height, isLocal);
			// Only cells backed by an attachment become children and enter privilegeImageViews,
			// which keeps view index equal to attachment index.
			if (attachInfos.size() > i) {
				imageView.setMicroblogInfo(microblogInfoExt);
				imageView.setAttachInfo(attachInfos.get(i), createConfig(param.width, param.height, isLocal));
				privilegeImageViews.add(imageView);
				addView(imageView);
				final AttachInfo attachInfo = attachInfos.get(i);

				// A checked box means locked: unlock is the inverse of the check state, and the
				// secret cover is shown exactly when locked. The outside listener is told after
				// the AttachInfo is updated.
				imageView.setOnLockCbCheckdListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						attachInfo.setUnlock(!isChecked);
						if (!attachInfo.isUnlock()) {
							attachInfo.setNeedSecretCover(true);
						} else {
							attachInfo.setNeedSecretCover(false);
						}
						if (secretLockChangedListener != null) {
							secretLockChangedListener.onSecretLockChanged();
						}
					}
				});
			}
		}
	}
	
	/**
	 * Compares every held attachment with every incoming one by URI and copies only the cover flag
	 * and microblog visibility. Entries with a null URI are skipped, and if the incoming list
	 * repeats a URI the last match wins.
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
		
		refreshPrivilegeViews();
		
	}
	
	/**
	 * Rebinds each view with its current layout size. This reads imageConfig, so it needs a prior
	 * setLayout that built at least one cell; with no views the loop never touches it.
	 */
	private void refreshPrivilegeViews(){
		for(int i = 0; i< privilegeImageViews.size(); i++){
			AttachPrivilegeImageView view = privilegeImageViews.get(i);
			if (attachInfos.size() > i) {
				ViewGroup.LayoutParams viewParams = view.getLayoutParams();
				view.setAttachInfo(attachInfos.get(i), createConfig(viewParams.width, viewParams.height, imageConfig.localFile));
			}
		}
	}
	
	public ArrayList<AttachInfo> getAttachinfos() {
		return attachInfos;
	}

	/**
	 * Only the editable flag, the size and the local-file flag vary. Every picture is a
	 * center-cropped thumbnail with no delete button, title or GIF tag.
	 */
	private AttachViewConfig.Config createConfig(int mColumnWidth, int mColumnHeight, boolean isLocal) {
		AttachViewConfig.Config config = new AttachViewConfig.Config();
		config.editable = picEditable;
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
