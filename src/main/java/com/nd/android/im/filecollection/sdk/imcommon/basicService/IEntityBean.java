package com.nd.android.im.filecollection.sdk.imcommon.basicService;

/**
 * One entry of a file collection (a file or a folder), as the server's bean and the database row
 * both carry it. DataConverter copies every field of it into a CommonDbEntity.
 */
public interface IEntityBean {

    long getEntityID();

    long getParentID();

    void setParentID(long pParentID);

    String getName();

    String getDentryID();

    long getOwnerID();

    String getFileType();

    int getDirFlag();

    int getTopFlag();

    long getFileSize();

    String getMime();

    String getMd5();

    int getSecretFlag();

    String getCreateTime();

    String getUpdateTime();

    int getSystemFileFlag();
}
