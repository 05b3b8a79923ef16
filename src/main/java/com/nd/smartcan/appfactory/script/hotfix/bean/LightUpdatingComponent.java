/*
 * Stores one downloaded component version that is not yet active, as a row of
 * light_updating_component, with plain accessors and no logic.
 */
package com.nd.smartcan.appfactory.script.hotfix.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 已下载、等待重命名生效的组件版本；fileMd5 为各文件的校验 json {相对路径: md5}
 */
@DatabaseTable(tableName = "light_updating_component")
public class LightUpdatingComponent {

    /**
     * The primary key is the component id alone, unlike LightComponent's combined id and type, so
     * the table holds at most one pending version per component id whatever its type.
     */
    @DatabaseField(id = true, columnName = "componentId")
    private String componentId;
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "createTime")
    private long createTime;
    @DatabaseField(columnName = "host")
    private String host;
    /**
     * Kept as the single string passed to setFileMd5; nothing here parses it.
     */
    @DatabaseField(columnName = "fileMd5")
    private String fileMd5;

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }
}
