package com.nd.android.weiboui.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The draft of the compose page kept while it is being written: its key and the page's state as JSON.
 */
@DatabaseTable(tableName = "tb_weibo_auto_save")
public class MicroblogAutoSaveInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "id", id = true)
    private String id;

    @DatabaseField(columnName = "content")
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
