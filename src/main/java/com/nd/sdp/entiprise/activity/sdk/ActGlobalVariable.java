/*
 * Keeps process-wide state for the activity SDK in one lazily built singleton: a session slot and,
 * per activity id, a list of upload tasks that pair a task id with a local file path.
 * addUploadData inserts new pairs at the front of an activity's list, so getUploadList and
 * getFilePath see the newest entries first. removeUploadData drops entries by task id, and
 * removeUploadDataByActivityId drops a whole activity. Readers treat a missing map, activity or
 * list as empty.
 */
package com.nd.sdp.entiprise.activity.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.entiprise.activity.sdk.images.model.ActTaskPathModule;
import com.nd.sdp.entiprise.activity.sdk.user.ActCSession;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ActGlobalVariable {
    private static final String TAG = "ActGlobalVariable";
    public static final String EMPTY_SESSION_TASK_ID = "emptySessionTaskId";

    private ActGlobalVariable(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public static ActGlobalVariable getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder{
        private static final ActGlobalVariable INSTANCE = new ActGlobalVariable();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private ActCSession mCSessionAct;
    public ActCSession getCSession(){
        return mCSessionAct;
    }
    public void setCSession(ActCSession session){
         mCSessionAct = session;
    }

    /**
     * Keyed by activity id and null until the first addUploadData with a non-empty path, which is
     * why each method checks it for null first.
     */
    private HashMap<String, List<ActTaskPathModule>> mUploadTaskMap;



    /**
     * Returns paths in list order, newest first: adding (t1, a.jpg) then (t2, b.jpg) yields
     * [b.jpg, a.jpg]. A null or unknown activity id gives a new empty list, never null.
     */
    public List<String> getUploadList(String activity_id){
        List<String> list = new ArrayList<>();
        if(mUploadTaskMap != null && activity_id != null){
            List<ActTaskPathModule> task_list = mUploadTaskMap.get(activity_id);
            if(task_list == null || task_list.isEmpty()){
                return list;
            }
            for(ActTaskPathModule item : task_list){
                list.add(item.getFilePath());
            }

        }
        return list;
    }

    /**
     * Returns the path of the first entry whose task id matches, or an empty string. Since
     * additions go to the front, if t1 was added with a.jpg and then b.jpg, this returns b.jpg.
     */
    public String getFilePath(String activity_id, String task_id){
        String path = "";
        if(mUploadTaskMap != null && activity_id != null) {
            List<ActTaskPathModule> task_list = mUploadTaskMap.get(activity_id);
            if(task_list == null || task_list.isEmpty()){
                return path;
            }
            for(ActTaskPathModule item : task_list){
                if (item.getTaskId().equals(task_id)){
                    path = item.getFilePath();
                    break;
                }
            }
        }
        return path;
    }


    /**
     * A null or empty path is ignored. Only an exact (task id, path) duplicate is skipped, so one
     * task can hold several paths. A new activity key is stored only once it has an entry.
     */
    public void addUploadData(String activity_id, String task_id, String file_path){
        if(TextUtils.isEmpty(file_path)){
            return;
        }
        if(mUploadTaskMap == null){
            mUploadTaskMap = new HashMap<>();
        }
        List<ActTaskPathModule> task_list = mUploadTaskMap.get(activity_id);
        if(task_list == null){
            task_list = new ArrayList<>();
        }
        // 相同任务和路径已存在时不重复添加
        boolean inList = false;
        for(ActTaskPathModule item : task_list){
            if (item.getTaskId().equals(task_id) && item.getFilePath().equals(file_path)){
                inList = true;
                break;
            }
        }
        if(!inList){
            task_list.add(0, new ActTaskPathModule(task_id, file_path));
            mUploadTaskMap.put(activity_id, task_list);
        }
    }

    public void removeUploadData(String activity_id, String task_id){
        if(mUploadTaskMap == null){
            return;
        }
        List<ActTaskPathModule> task_list = mUploadTaskMap.get(activity_id);
        if(task_list == null){
            return;
        }
        // Iterator.remove deletes entries during the walk without a
        // ConcurrentModificationException; every entry with the task id goes, not only the first.
        Iterator<ActTaskPathModule> it = task_list.iterator();
        while (it.hasNext()) {
            ActTaskPathModule item = it.next();
            if (item.getTaskId().equals(task_id)) {
                it.remove();
            }
        }
        Log.d(TAG, "removeUploadData list size = " + task_list.size());
        mUploadTaskMap.put(activity_id, task_list);
    }

    public void removeUploadDataByActivityId(String activity_id){
        // 清除该活动下所有任务
        if(mUploadTaskMap == null){
            return;
        }
        if (mUploadTaskMap.containsKey(activity_id)){
            mUploadTaskMap.remove(activity_id);
        }
    }

    /**
     * Joins the constant and the path with a slash: "/sdcard/a.jpg" becomes
     * "emptySessionTaskId//sdcard/a.jpg".
     */
    public String getEmptySessionTaskId(String filePath){
        return ActGlobalVariable.EMPTY_SESSION_TASK_ID + "/" + filePath;
    }

}
