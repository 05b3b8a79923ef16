/*
 * Renders an image-upload form field as rows of up to three thumbnails, plus an add cell while the
 * item still has room and is editable. The item's value is a list of URL strings. Every handler
 * edits that list in place and writes it back, then posts a sticky "event_form_item_change" event
 * with the item; the delete paths set the value to null once the list is empty. Tapping a
 * thumbnail hands a deletion listener to FormCacheHelper and then opens the image viewer. Tapping
 * the add cell hands an add listener to FormCacheHelper and then opens the photo picker, so each
 * listener is registered before its activity starts.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.enroll.adapter.holder.helper.FormCacheHelper;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class PictureViewHolder extends ViewHolder {

    /**
     * Number of cells per row; it is also the divisor used to work out the row count.
     */
    private final int MAX_WIDTH = 3;
    /**
     * Gap in pixels, read once from a dimension resource and truncated by the int cast. It is used
     * as the left margin between cells and as the top margin between rows.
     */
    private final int SPACE;
    private TextView mName;
    private TextView mPictureTips;
    private LinearLayout mPictureList;
    /**
     * Supplies resources, the inflater context and the Glide request scope, and is what the picker
     * and viewer are launched from.
     */
    private Fragment mFragment;

    public PictureViewHolder(View itemView, Fragment fragment) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
        mPictureList = (LinearLayout) itemView.findViewById(R.id.e_enroll_picture_list);
        mPictureTips = (TextView) itemView.findViewById(R.id.e_enroll_picture_tips);
        mFragment = fragment;

        SPACE = (int) mFragment.getResources().getDimension(R.dimen.e_enroll_image_space);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void populate(final EnrollFormItem enrollFormItem, int position, final boolean isJustShow) {
        // Null when the item has no pictures yet; each path below treats null as an empty list.
        final List<String> value = (List<String>) enrollFormItem.getValue();
        // The "number_limit" extra is unboxed straight to int, so it must be present as an
        // Integer.
        final int numberLimit = (int) enrollFormItem.getExtra().get("number_limit");
        String tips = enrollFormItem.getTips();

        mName.setText(enrollFormItem.getName());
        // Tips appear only when they are non-empty and the form is editable; otherwise the tips
        // view is removed from layout.
        if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
            mPictureTips.setVisibility(View.VISIBLE);
            mPictureTips.setText(tips);
        } else {
            mPictureTips.setVisibility(View.GONE);
        }

        // Removes every occurrence of each reported URL from the item's list. It nulls the value
        // when nothing remains, so an emptied field reads as unanswered, and then posts the change
        // event.
        OnImageDeletedListener onImageDeletedListener = new OnImageDeletedListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onImageDeleted(List<String> srcUrlList) {
                List<String> value = (List<String>) enrollFormItem.getValue();
                if (value == null) {
                    value = new ArrayList<>();
                }
                value.removeAll(srcUrlList);
                if (value.isEmpty()) {
                    enrollFormItem.setValue(null);
                } else {
                    enrollFormItem.setValue(value);
                }
                EventBus.postEventSticky("event_form_item_change", enrollFormItem);
            }
        };

        final OnImageAddListener onImageAddListener = new OnImageAddListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onImageAdd(List<String> srcUrlList) {
                List<String> value = (List<String>) enrollFormItem.getValue();
                if (value == null) {
                    value = new ArrayList<>();
                }
                // Appends the URLs after the existing ones. No limit check happens here; the count
                // is bounded through the max count passed to the picker.
                value.addAll(srcUrlList);
                enrollFormItem.setValue(value);
                EventBus.postEventSticky("event_form_item_change", enrollFormItem);
            }
        };

        final int valueSize = value == null ? 0 : value.size();
        // The add cell appears only below the limit and when editable. Example: 4 pictures with a
        // limit of 9 in edit mode gives showAdd true; 9 of 9 gives false.
        final boolean showAdd = valueSize < numberLimit && !isJustShow;

        int allAmount;
        if (showAdd) {
            allAmount = valueSize + 1;
        } else {
            allAmount = valueSize;
        }
        // Ceiling division by three. Example: 4 pictures plus the add cell make allAmount 5, and
        // 5/3 = 1 plus 1 for the remainder 2 gives 2 rows; 3 pictures at a limit of 3 gives
        // exactly 1 row.
        int amount = allAmount / MAX_WIDTH + (allAmount % MAX_WIDTH == 0 ? 0 : 1);

        // Clears rows left from an earlier populate; without this, rows would pile up on every
        // bind.
        mPictureList.removeAllViews();
        // all preview images are collected in one list so the viewer can page through them
        final List<ImageConfig.Image> images = new ArrayList<>();
        // z counts cells across all rows while j restarts at 0 in each row. The inner loop stops
        // at three cells or when z reaches allAmount, so only the last row can be shorter.
        for (int i = 0, z = 0; i < amount; i++) {
            LayoutInflater inflater = LayoutInflater.from(mFragment.getContext());
            // Inflating against mPictureList without attaching gives the row
            // LinearLayout.LayoutParams, which the cast at the end of the row relies on; the row
            // is attached later by addView.
            LinearLayout rowLayout = (LinearLayout) inflater.inflate(R.layout.e_enroll_item_picture_row, mPictureList, false);
            for (int j = 0; j < MAX_WIDTH && (z < allAmount); z++, j++) {
                View view = inflater.inflate(R.layout.e_enroll_item_picture, rowLayout, false);
                ImageView image = (ImageView) view.findViewById(R.id.e_enroll_image);
                Button delete = (Button) view.findViewById(R.id.e_enroll_delete);
                // Hidden by default; only editable picture cells show it again, and the add cell
                // never does.
                delete.setVisibility(View.GONE);

                final int startPosition = z;
                // Cells with an index below valueSize hold pictures, and the cell at index
                // valueSize is the add cell.
                if (startPosition < valueSize && value != null) {
                    final String url = value.get(startPosition);

                    // Filled as the loop runs, but clicks only arrive after populate returns, so
                    // the viewer gets the full list. A picture's index in images equals its cell
                    // index z.
                    images.add(new ImageConfig.Image(url));
                    Glide.with(mFragment)
                            .load(url)
                            .centerCrop()
                            .crossFade()
                            .into(image);
                    image.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            FormCacheHelper.setOnImageDeletedListener(onImageDeletedListener);
                            // The viewer is given startPosition + 1 as its current index, and
                            // deleting is allowed only when the form is editable.
                            startPhotoViewer(images, startPosition, !isJustShow);
                        }
                    });
                    image.setContentDescription(AppContextUtil.getString(R.string.e_enroll_preview_picture));
                    if (!isJustShow) {
                        delete.setOnClickListener(new View.OnClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(View v) {
                                // Removes the first occurrence of this URL from the same list
                                // object read at the top of populate, which is non-null here, and
                                // then writes it back or null.
                                value.remove(url);
                                if (value.isEmpty()) {
                                    enrollFormItem.setValue(null);
                                } else {
                                    enrollFormItem.setValue(value);
                                }
                                EventBus.postEventSticky("event_form_item_change", enrollFormItem);
                            }
                        });
                        delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Add cell: it shows the add drawable in place of a picture and opens the
                    // picker.
                    image.setImageResource(R.drawable.e_enroll_btn_add_selector);
                    image.setContentDescription(AppContextUtil.getString(R.string.e_enroll_add_picture));
                    image.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            FormCacheHelper.setOnImageAddListener(onImageAddListener);
                            // Example: a limit of 9 with 4 pictures lets the picker return at most
                            // 5. Because the add cell exists only while valueSize < numberLimit,
                            // maxCount is at least 1 here.
                            int maxCount = numberLimit - valueSize;
                            startTakePhoto(maxCount < 0 ? 0 : maxCount);
                        }
                    });
                }

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                // The first cell of a row gets no left margin, so spacing falls only between
                // cells.
                if (j != 0) {
                    layoutParams.leftMargin = SPACE;
                }
                view.setLayoutParams(layoutParams);
                rowLayout.addView(view);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowLayout.getLayoutParams();
            // Likewise, the first row gets no top margin, so spacing falls only between rows.
            if (i != 0) {
                layoutParams.topMargin = SPACE;
            }
            rowLayout.setLayoutParams(layoutParams);
            mPictureList.addView(rowLayout);
        }
    }

    private void startTakePhoto(int maxCount) {
        // The picker offers the camera, excludes video, does not select originals, and caps the
        // selection at maxCount.
        PickerConfig config = new PickerConfig.Builder().setShowCamera(true).setVideo(false).setSelectImagesOriginal(false).setMaxCount(maxCount)
                .setDoneTextRes(R.string.e_enroll_makesure).build();
        // 105 is the request code passed along with the fragment.
        PhotoPickerActivity.startWithConfig(mFragment, 105, config);
    }

    private void startPhotoViewer(List<ImageConfig.Image> images, int startPosition, boolean isDeletable) {
        ImageConfig imageConfig = new ImageConfig.Builder()
                .addImages(images)
                .setCurrentIndex(startPosition + 1)
                .setDeletable(isDeletable)
                .build();
        ImageViewerActivity.launch(mFragment, imageConfig);
    }

    /**
     * Implemented in populate, where it removes the given URLs from the item's value; it reaches
     * the viewer side through FormCacheHelper.
     */
    public interface OnImageDeletedListener {
        public abstract void onImageDeleted(List<String> srcUrlList);
    }

    /**
     * Implemented in populate, where it appends the given URLs to the item's value; it is
     * registered through FormCacheHelper before the picker opens.
     */
    public interface OnImageAddListener {
        public abstract void onImageAdd(List<String> srcUrlList);
    }
}
