/*
 * Builds the confirmation text shown before deleting photos that belong to tasks. It counts the
 * photos that carry a task id, collects their distinct tasks, and returns a pair. The first
 * element says whether a reminder is needed and the second holds its text, with a single-task
 * wording or a generic multi-task wording.
 */
package com.nd.module_cloudalbum.sdk.album;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与任务相关的提醒文本制作器
 */
public class PhotoTaskReminder {

    /**
     * 构建与任务相关的删除提示, 返回的是相应的二元组
     * 二元组的first表示,如果在批量删除的时候, 是否应该附加提示
     * 二元组的second表示, 如果需要提示时, 提示文本是什么
     *
     * @param context context
     * @param photos  准备删除的照片
     * @return 构建好的二元组
     */
    public static Pair<Boolean, String> buildTaskDeleteReminder(Context context, List<PhotoExt> photos) {
        // A missing context or empty photo list means nothing to warn about, reported as (false,
        // "").
        if (context == null || photos == null || photos.isEmpty()) {
            return new Pair<>(false, "");
        }

        // Keyed by task id, so many photos from one task collapse into a single entry; the map
        // size decides the wording below.
        Map<String, String> distinctTaskMap = new HashMap<>();
        int photoNum = 0;
        String firstTaskName = "";
        for (PhotoExt ext : photos) {
            if (ext == null || ext.getPhoto() == null) {
                continue;
            }
            Photo photo = ext.getPhoto();
            if (TextUtils.isEmpty(photo.getTask_id())) {
                continue;
            }
            photoNum++;
            // Overwritten on every task photo, so it ends up holding the display name of the last
            // task photo seen. With one distinct task, every counted photo shares that task id.
            firstTaskName = photo.getDisplayTaskName();
            distinctTaskMap.put(photo.getTask_id(), photo.getDisplayTaskName());
        }
        Pair<Boolean, String> result;
        if (distinctTaskMap.isEmpty()) {
            // 没有任务照片, 不需要提示
            result = new Pair<>(false, "");
        } else if (distinctTaskMap.size() == 1) {
            // 对于单个任务的提示
            if (TextUtils.isEmpty(firstTaskName)) {
                // 如果图片的任务名字有问题, 默认使用任务照片任务
                firstTaskName = context.getString(R.string.cloudalbum_task_photo);
            }
            // For example, three photos of the same task give a message formatted with "3" and
            // that task's name, falling back to the generic task-photo label when the name is
            // empty.
            String message = context.getString(R.string.cloudalbum_remind_photo_task_delete_same_task,
                    String.valueOf(photoNum), firstTaskName);
            result = new Pair<>(true, message);
        } else {
            // 对多个任务的提示
            String message = context.getString(R.string.cloudalbum_remind_photo_task_delete_multi_task);
            result = new Pair<>(true, message);
        }

        return result;
    }
}
