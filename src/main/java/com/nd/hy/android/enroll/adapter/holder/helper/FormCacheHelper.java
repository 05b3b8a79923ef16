/*
 * Static cache shared by every form row in the process. It holds address pickers keyed by row
 * position together with the list of those positions, plus one pending image-add and one pending
 * image-delete listener. addDialog records a picker and its position, and clear walks the recorded
 * positions, clears each picker, then empties both collections. EnrollFromIntermediary reads each
 * listener, invokes it once and sets it back to null.
 */
package com.nd.hy.android.enroll.adapter.holder.helper;

import android.util.SparseArray;

import com.nd.hy.android.enroll.adapter.holder.PictureViewHolder;
import com.nd.sdp.android.ele.addr.picker.common.tree.TreePicker;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写表单缓存帮助类
 */
public class FormCacheHelper {

    /**
     * Keyed by adapter position; a second addDialog for the same position replaces the stored
     * picker.
     */
    private static SparseArray<TreePicker> dialogArray = new SparseArray<>();
    /**
     * Every position passed to addDialog, in call order and with duplicates, so clear can reach
     * each cached picker.
     */
    private static List<Integer> locationTypePositions = new ArrayList<>();
    /**
     * Only one listener of each kind is held; setting a new one replaces the earlier one.
     */
    private static PictureViewHolder.OnImageDeletedListener onImageDeletedListener;
    private static PictureViewHolder.OnImageAddListener onImageAddListener;

    public FormCacheHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setOnImageDeletedListener(PictureViewHolder.OnImageDeletedListener onImageDeletedListener) {
        FormCacheHelper.onImageDeletedListener = onImageDeletedListener;
    }

    public static void setOnImageAddListener(PictureViewHolder.OnImageAddListener onImageAddListener) {
        FormCacheHelper.onImageAddListener = onImageAddListener;
    }

    public static PictureViewHolder.OnImageDeletedListener getOnImageDeletedListener() {
        return onImageDeletedListener;
    }

    public static PictureViewHolder.OnImageAddListener getOnImageAddListener() {
        return onImageAddListener;
    }

    public static SparseArray<TreePicker> getDialogArray() {
        return dialogArray;
    }

    /**
     * @param position      位置
     * @param addressPicker 地址选择器
     */
    public static void addDialog(int position, TreePicker addressPicker) {
        dialogArray.put(position, addressPicker);
        locationTypePositions.add(position);
    }

    /**
     * 清除dialog缓存
     */
    public static void clear() {
        for (Integer position : locationTypePositions) {
            dialogArray.get(position).clear();
        }
        // Pickers are cleared first, then both collections are emptied so the next form starts
        // with no cached pickers.
        dialogArray.clear();
        locationTypePositions.clear();
    }

}
