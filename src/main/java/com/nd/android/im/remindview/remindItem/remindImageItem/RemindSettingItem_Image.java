/*
 * A settings row that shows reminder images as tiles in a grid, with at most nine images. setData
 * rebuilds the grid from the alarm contents, keeping only image entries whose source is a dentry
 * reference or an existing local file. A trailing add tile opens the photo picker with the slots
 * still free. Each returned path becomes a new tile, and the add tile is moved back to the end.
 * Removing an image tile puts the add tile back if it is missing.
 */
package com.nd.android.im.remindview.remindItem.remindImageItem;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentImage;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.ui.utils.AlarmUiUtils;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.IChangable;
import com.nd.android.im.remindview.remindItem.IRemindSettingItem;
import com.nd.android.im.remindview.remindItem.SelectPhotoListener;
import com.nd.android.im.remindview.remindItem.remindImageItem.tile.RemindImageTile;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.editwidget.tilePlatter.platter.grid.GridPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileAddListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片类型闹钟设置项
 */
public class RemindSettingItem_Image extends LinearLayout implements IRemindSettingItem, IChangable, SelectPhotoListener {

    private RemindSettingBean mData;

    /**
     * The cap applies to all tiles on the platter, and in setEditable and onSelectPhotoResult that
     * count includes the add tile when present.
     */
    private int maxFileCount = 9;
    private GridPlatter mPlatter;
    private BaseAddTile mAddTile;

    private boolean mEditable = false;

    /**
     * After any removal, the add tile returns if it is absent, so there is again room to add an
     * image.
     */
    private ITileRemovedListener mRemovedListener = new ITileRemovedListener() {
        @Override
        public void onTileRemoved(BaseTile tile) {
            mPlatter.removeTile(tile);
            if (!mPlatter.contains(mAddTile)) {
                mPlatter.addTile(mAddTile);
            }
        }
    };

    public RemindSettingItem_Image(Context context) {
        super(context);
        initView();
    }

    public RemindSettingItem_Image(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RemindSettingItem_Image(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating attaches the layout to this view. It must run before findViewById can find the
        // platter.
        LayoutInflater.from(getContext()).inflate(R.layout.im_remind_view_image, this, true);

        mPlatter = (GridPlatter) findViewById(R.id.platterImage);
        mAddTile = new BaseAddTile(getContext(), mPlatter, new ITileAddListener() {
            @Override
            public void onAddNewTile(View v) {
                // 获取图片
                AlarmUiUtils.hideSoftInput(getContext());
                // Casts the context to Activity, so this view must be created with an Activity
                // context. 2003 is the request code given to the picker.
                PhotoPickerActivity.startWithConfig((Activity) getContext(), 2003, getImagePickerConfig());
            }
        });
        // The platter gets a new view factory that maps add tiles and image tiles to their views.
        mPlatter.init(new RemindImageViewFactory());
    }

    @Override
    public boolean bindParam() {
        return true;
    }

    @Override
    public void setData(@NonNull RemindSettingBean pData) {
        mData = pData;
        // Each call clears and rebuilds the whole grid from the given contents.
        initPlatter(mData.getAlarmContents());
    }

    @Override
    public boolean isChanged() {
        // Always reports no change, whatever tiles the user has added or removed.
        return false;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setEditable(boolean pEditable) {
        mEditable = pEditable;
        mPlatter.setEditable(pEditable);
        if (pEditable) {
            // At the cap, it returns early. The add tile is not added, and visibility is not
            // forced to VISIBLE.
            if (mPlatter.getAllTiles().size() >= maxFileCount) {
                return;
            }
            mPlatter.addTile(mAddTile);
        } else {
            // Leaving edit mode removes the add tile, but it does not hide the view.
            mPlatter.removeTile(mAddTile);
        }
        if (pEditable) {
            setVisibility(View.VISIBLE);
        }
    }

    private void initPlatter(List<BaseAlarmContent> list) {
        mPlatter.clearAllTiles();

        // The platter is left editable here regardless of mEditable. A later setEditable call
        // decides the final state.
        mPlatter.setEditable(true);

        List<BaseTile> tiles = new ArrayList<>();
        if (list != null) {
            for (BaseAlarmContent content : list) {
                if (content instanceof AlarmContentImage) {
                    String src = ((AlarmContentImage) content).getSrcDentryID();
                    if (TextUtils.isEmpty(src)) {
                        continue;
                    }

                    RemindImageTile tile;
                    // A dentry reference is used as it stands. Any other value is treated as a
                    // local path, and the entry is skipped when no file exists there.
                    if (src.startsWith("dentry://")) {
                        tile = new RemindImageTile(getContext(), mPlatter, ((AlarmContentImage) content), mData.getBizCode(), mRemovedListener);
                    } else {
                        File file = new File(src);
                        if (!file.exists()) {
                            continue;
                        }
                        tile = new RemindImageTile(getContext(), mPlatter, mData.getBizCode(), file, mRemovedListener);
                    }
                    tiles.add(tile);
                }
            }
        }

        // The view is hidden only when no images survive and it is not in edit mode. Otherwise
        // visibility is left unchanged.
        if (tiles.isEmpty() && !mEditable) {
            setVisibility(GONE);
        }

        // The add tile goes last, whatever mEditable is, while there are fewer images than the cap.
        if (tiles.size() < maxFileCount) {
            tiles.add(mAddTile);
        }
        for (BaseTile tile : tiles) {
            mPlatter.addTile(tile);
        }
    }

    private PickerConfig getImagePickerConfig() {
        // The picker allows only the slots still free. For example, with 3 image tiles it allows 9
        // - 3 = 6 more.
        List<BaseTile> tiles = mPlatter.getExistedTiles(RemindImageTile.class);
        if (tiles == null || tiles.isEmpty()) {
            return generateConfig(maxFileCount);
        }

        return generateConfig(maxFileCount - tiles.size());
    }

    private PickerConfig generateConfig(int maxImageCount) {
        return new PickerConfig.Builder()
                .setMaxCount(maxImageCount)
                .setNeedOriginal(false)
                .setSelectImagesOriginal(false)
                .setDoneTextRes(R.string.picker_choose)
                .setVideo(false)
                .build();
    }

    @Override
    public void onSelectPhotoResult(String pPath) {
        if (pPath != null) {
            // The add tile is taken out first, so the new image goes before it and the add tile
            // ends up last.
            mPlatter.removeTile(mAddTile);

            File file = new File(pPath);
            RemindImageTile tile = new RemindImageTile(getContext(), mPlatter, mData.getBizCode(), file, mRemovedListener);
            mPlatter.addTile(tile);
            List<BaseTile> allTiles = mPlatter.getAllTiles();
            // Only image tiles are on the platter at this point. For example, adding the 9th image
            // leaves 9 tiles, so the add tile stays out.
            if (allTiles.size() < maxFileCount) {
                mPlatter.addTile(mAddTile);
            }
        }
    }

    @NonNull
    public List<RemindImageTile> getImageTiles() {
        // Returns a new list containing only image tiles, in platter order. The add tile is
        // excluded.
        List<RemindImageTile> tiles = new ArrayList<>();

        for (BaseTile tile : mPlatter.getAllTiles()) {
            if (tile instanceof RemindImageTile) {
                tiles.add((RemindImageTile) tile);
            }
        }

        return tiles;
    }
}
