package com.nd.smartcan.content.obj.ormlite;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.smartcan.content.obj.bean.TaskInfo;

/**
 * Stored state of an upload (taskType 1) or download (taskType 2) task, kept by TaskOrmDao; the
 * data processors write its status and progress as the task runs. The task columns are those of
 * TaskInfo; this adds the row id and what only the processors read.
 */
@DatabaseTable(tableName = "content_task_record")
public class TaskRecord extends TaskInfo {

    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField(columnName = "tempUrl")
    private String tempUrl;
    @DatabaseField(columnName = "dentryInfo")
    private String dentryInfo;
    @DatabaseField(columnName = "secretkey")
    private String secretkey;

    public String getTempUrl() {
        return tempUrl;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }

    public String getDentryInfo() {
        return dentryInfo;
    }

    public void setDentryInfo(String dentryInfo) {
        this.dentryInfo = dentryInfo;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }
}
