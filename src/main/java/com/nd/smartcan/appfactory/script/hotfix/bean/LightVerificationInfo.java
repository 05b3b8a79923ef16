/*
 * Stores one file's checksum record as a row of light_component_verification, with accessors only.
 */
package com.nd.smartcan.appfactory.script.hotfix.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 组件中一个文件的校验信息：文件的绝对路径和按时间、大小计算的 md5
 */
@DatabaseTable(tableName = "light_component_verification")
public class LightVerificationInfo {

    /**
     * The file name is the primary key, so each path has one record; componentId and type tie the
     * record to a component the way LightComponent's fields do, though no combined key is built
     * here.
     */
    @DatabaseField(id = true, columnName = "fileName")
    private String fileName;
    @DatabaseField(columnName = "componentId")
    private String componentId;
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "md5")
    private String md5;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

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

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
