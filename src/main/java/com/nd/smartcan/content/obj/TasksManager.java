/*
 * Reads transfer-task records persisted through TaskOrmDao and converts them to TaskInfo objects,
 * correcting their status against the tasks DataTransfer still knows. Lookups go by tag, by tag
 * with status and type, or by task id, with or without type, and all of them funnel through
 * taskRecordToTaskInfo. stop and pause both delegate to DataTransfer.stop and differ only in its
 * boolean flag.
 */
package com.nd.smartcan.content.obj;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.bean.TaskInfo;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.datatransfer.DataTransfer;

import java.util.ArrayList;
import java.util.List;

public class TasksManager {
    private volatile static TasksManager instance;

    public TasksManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check skip the lock once
     * the instance exists.
     */
    public static TasksManager getInstance() {
        if (instance == null) {
            synchronized (TasksManager.class) {
                if (instance == null) {
                    instance = new TasksManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null, not an empty list, when no records match the tag, so callers must check for
     * null.
     */
    protected List<TaskInfo> getTasks(String tag) {
        List<TaskInfo> result = null;
        List<TaskRecord> list = TaskOrmDao.queryTasks(tag);
        if (list != null && list.size() > 0) {
            result = new ArrayList<TaskInfo>();
            for (int i = 0; i < list.size(); i++) {
                TaskRecord taskRecord = list.get(i);
                TaskInfo taskInfo = taskRecordToTaskInfo(taskRecord);
                result.add(taskInfo);
            }
        }
        return result;
    }

    /**
     * Same null-on-empty rule as the tag-only variant, filtered further by status and task type.
     */
    protected List<TaskInfo> getTasks(String tag, int status, int taskType) {
        List<TaskInfo> result = null;
        List<TaskRecord> list = TaskOrmDao.queryTasks(tag, status, taskType);
        if (list != null && list.size() > 0) {
            result = new ArrayList<TaskInfo>();
            for (int i = 0; i < list.size(); i++) {
                TaskRecord taskRecord = list.get(i);
                TaskInfo taskInfo = taskRecordToTaskInfo(taskRecord);
                result.add(taskInfo);
            }
        }
        return result;
    }

    /**
     * Returns null when no record matches the id and type.
     */
    protected TaskInfo getTaskInfo(String taskId, int taskType) {
        TaskInfo taskInfo = null;

        TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, taskType);
        if (taskRecord != null) {
            taskInfo = taskRecordToTaskInfo(taskRecord);
        }

        return taskInfo;
    }

    protected TaskInfo getTaskInfo(String taskId) {
        TaskInfo taskInfo = null;

        TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId);
        if (taskRecord != null) {
            taskInfo = taskRecordToTaskInfo(taskRecord);
        }

        return taskInfo;
    }

    /**
     * Copies every field from the record one to one, except status. DataTransfer.isTaskExist is
     * queried for each record, whatever its status, and a null record gives null.
     */
    private TaskInfo taskRecordToTaskInfo(TaskRecord taskRecord) {
        TaskInfo taskInfo = null;
        if (taskRecord != null) {
            taskInfo = new TaskInfo();

            // a record in status 4 whose transfer task no longer exists is reported as status 5
            boolean exist = DataTransfer.getInstance().isTaskExist(taskRecord.getTaskId());
            if (taskRecord.getStatus() == 4 && !exist) {
                taskInfo.setStatus(5);
            } else {
                taskInfo.setStatus(taskRecord.getStatus());
            }

            taskInfo.setTaskId(taskRecord.getTaskId());
            taskInfo.setTaskType(taskRecord.getTaskType());
            taskInfo.setServiceName(taskRecord.getServiceName());
            taskInfo.setDentryId(taskRecord.getDentryId());
            taskInfo.setRemotePath(taskRecord.getRemotePath());
            taskInfo.setLocalFilePath(taskRecord.getLocalFilePath());
            taskInfo.setLocalTmpFilePath(taskRecord.getLocalTmpFilePath());
            taskInfo.setSignType(taskRecord.getSignType());
            taskInfo.setSign(taskRecord.getSign());
            taskInfo.setTotalLength(taskRecord.getTotalLength());
            taskInfo.setProcessedLength(taskRecord.getProcessedLength());
            taskInfo.setThumbSize(taskRecord.getThumbSize());
            taskInfo.setTag(taskRecord.getTag());
            taskInfo.setAuthType(taskRecord.getAuthType());
            taskInfo.setErrorInfo(taskRecord.getErrorInfo());
            taskInfo.setLastModify(taskRecord.getLastModify());
            taskInfo.setScope(taskRecord.getScope());
        }
        return taskInfo;
    }

    /**
     * Passes true to DataTransfer.stop, where pause passes false; the result is DataTransfer's
     * boolean.
     */
    protected static boolean stop(String taskId) {
        return DataTransfer.getInstance().stop(taskId, true);
    }

    protected static boolean pause(String taskId) {
        return DataTransfer.getInstance().stop(taskId, false);
    }

}
