/*
 * Handles a tap on a photo cell in the picker grid by toggling that photo in the adapter's
 * selection. A photo already in the adapter's selected list is removed. Otherwise the position is
 * recorded and the adapter is asked to select the photo, and each limit or file exception it
 * throws becomes a toast. The clicked checkbox is cleared first, and the item is rebound with
 * notifyItemChanged only when the selection really changed, so the shown tick always comes from
 * the adapter's state.
 */
package com.nd.android.sdp.common.photopicker.event;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.adapter.PhotoGridAdapter;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.utils.FileTooBigException;
import com.nd.android.sdp.common.photopicker.utils.OverRangeException;
import com.nd.android.sdp.common.photopicker.utils.PictureOverRangeException;
import com.nd.android.sdp.common.photopicker.utils.VideoOverRangeException;
import com.nd.android.sdp.common.photopicker.utils.VideoTooLongException;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.FileNotFoundException;

public class OnPhotoSelectListener {
    /**
     * Adapter that owns the selected-photo list, the select index and the count limits read for
     * the toast texts.
     */
    private PhotoGridAdapter mAdapter;

    public OnPhotoSelectListener(PhotoGridAdapter adapter) {
        mAdapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 选中相片。
     *
     * @param v        相片View
     * @param photo    当前View绑定的相片
     * @param position 当前相片的位置
     */
    public void onPhotoSelect(View v, Photo photo, int position) {
        ((CheckBox) v).setChecked(false);
        // Only cleared by a caught exception, so a removal or a successful selection both lead to
        // a rebind of the item.
        boolean isChange = true;
        // The null check lets an adapter with no selection list yet fall through to the select
        // branch; contains relies on Photo equality.
        if (mAdapter.getSelectedPhotos() != null && mAdapter.getSelectedPhotos().contains(photo)) {
            mAdapter.removePhoto(photo);
        } else {
            Context context = v.getContext();
            try {
                // The index is set before selectPhoto runs, so it stays set even when selectPhoto
                // then throws.
                mAdapter.setSelectIndex(position);
                mAdapter.selectPhoto(photo);
            } catch (FileTooBigException e) {
                isChange = false;
                Toast.makeText(context, context.getString(R.string.picker_file_too_big), Toast.LENGTH_LONG).show();
            } catch (OverRangeException e) {
                isChange = false;
                // The tip is formatted with the adapter's overall choose count, e.g. a limit of 9
                // is shown as 9.
                Toast.makeText(context, context.getString(R.string.picker_over_max_count_tips, mAdapter
                                .getChoosePhotoCount()),
                        Toast.LENGTH_LONG).show();
            } catch (VideoOverRangeException e) {
                isChange = false;
                Toast.makeText(context, context.getString(R.string.picker_video_over_max_count_tips, mAdapter
                        .getVideoMaxCount()), Toast.LENGTH_LONG).show();
            } catch (FileNotFoundException e) {
                isChange = false;
                Toast.makeText(context, context.getString(R.string.picker_file_not_exist), Toast.LENGTH_SHORT).show();
            } catch (VideoTooLongException e) {
                isChange = false;
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.picker_video_too_long_exception), Toast
                        .LENGTH_SHORT).show();
            } catch (PictureOverRangeException e) {
                isChange = false;
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.picker_picture_over_max_count_tips,
                                mAdapter.getPictureMaxCount()),
                        Toast.LENGTH_SHORT).show();
            }
        }

        // On failure there is no rebind, so the checkbox keeps the unchecked state set at the
        // start of the method.
        if (isChange) {
            mAdapter.notifyItemChanged(position);
        }
    }
}
