/*
 * Carries one task's id, its name and a map of the name in other languages, and can be passed
 * between Android components as a Parcelable as well as serialized. writeToParcel writes the id,
 * then the name, then the map. The Parcel constructor, reached through CREATOR.createFromParcel,
 * reads them back in that same order, so the two must be changed together. build fills all three
 * fields at once.
 */
package com.nd.module_cloudalbum.sdk.bean.realm;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.module_cloudalbum.sdk.model.ParcelableMap;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * <p>
 * Description: 服务端相册绑定俺理任务类
 */
public class PhotoTask implements Parcelable,Serializable {
    /**
     * 任务编码
     */
    private String task_id;
    /**
     * 任务名称
     */
    private String task_name;
    /**
     * 任务名称多语
     */
    private ParcelableMap task_name_multi;

    public PhotoTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads must follow the exact order used in writeToParcel, or the strings and the map are read
     * into the wrong fields. ParcelableMap's own class loader is passed so the map can be
     * recreated.
     */
    protected PhotoTask(Parcel in){
        task_id = in.readString();
        task_name = in.readString();
        task_name_multi = in.readParcelable(ParcelableMap.class.getClassLoader());
    }

    public static final PhotoTask build(String task_id, String task_name, ParcelableMap task_name_multi) {
        PhotoTask photoTask = new PhotoTask();
        photoTask.task_id = task_id;
        photoTask.task_name = task_name;
        photoTask.task_name_multi = task_name_multi;
        return photoTask;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(task_id);
        dest.writeString(task_name);
        // The map goes last, after the two strings, and the caller's flags are passed on to its
        // own writeToParcel.
        dest.writeParcelable(task_name_multi,flags);
    }

    /**
     * Android looks up this static CREATOR field to rebuild PhotoTask objects from a Parcel.
     * newArray returns an array of the requested size whose slots are all null.
     */
    public static final Parcelable.Creator<PhotoTask> CREATOR = new Parcelable.Creator<PhotoTask>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public PhotoTask createFromParcel(Parcel in) {
            return new PhotoTask(in);
        }

        @Override
        public PhotoTask[] newArray(int i) {
            return new PhotoTask[i];
        }
    };

    public String getTaskId() {
        return task_id;
    }

    public String getTaskName() {
        return task_name;
    }

    public ParcelableMap getTaskNameMulti() {
        return task_name_multi;
    }

    public void setTaskId(String task_id) {
        this.task_id = task_id;
    }

    public void setTaskName(String task_name) {
        this.task_name = task_name;
    }

    public void setTaskNameMulti(ParcelableMap task_name_multi) {
        this.task_name_multi = task_name_multi;
    }

}
