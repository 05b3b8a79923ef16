/*
 * ORMLite entity for the announce_json table, with one row per component and type, holding its
 * host and update time. Rows are either built from a component's type configuration or loaded by
 * ORMLite through the no-argument constructor. Afterwards only id, host, version status and update
 * time have setters.
 */
package com.nd.smartcan.appfactory.Config.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * announce_json 表的一行：一个 H5 组件（namespace + name）的类型与主机地址
 */
@DatabaseTable(tableName = "announce_json")
public class AnnounceJsonBean {

    /**
     * Assigned by the database on insert; it stays 0 on an object that has not been stored.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String namespace;

    @DatabaseField
    private String name;

    @DatabaseField
    private String type;

    @DatabaseField
    private String host;

    @DatabaseField
    private long updatetime;

    @DatabaseField
    private String version_status;

    public AnnounceJsonBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stamps updatetime with the current time in milliseconds. id and version_status keep their
     * defaults until the row is stored or they are set.
     */
    public AnnounceJsonBean(String namespace, String name, String type, String host) {
        this.namespace = namespace;
        this.name = name;
        this.type = type;
        this.host = host;
        this.updatetime = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getVersion_status() {
        return version_status;
    }

    public void setVersion_status(String versionStatus) {
        this.version_status = versionStatus;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }
}
