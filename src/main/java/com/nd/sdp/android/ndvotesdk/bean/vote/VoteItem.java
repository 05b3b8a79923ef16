/*
 * One choice inside a vote, mapped from JSON and to ORMLite table nd_vote_item under differing
 * names: item_name is stored as item_text and item_image as dentry_id. Besides the stored fields,
 * it carries a checked flag and display text that live only in memory.
 */
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 投票子选项
 *
 */
@DatabaseTable(tableName = "nd_vote_item")
public class VoteItem implements Serializable {

    private static final long serialVersionUID = 4607117804520986078L;

    @JsonProperty("it_id")
    @DatabaseField(columnName = "it_id")
    private long itemId;
    @JsonProperty("item_name")
    @DatabaseField(columnName = "item_text")
    private String itemText;

    /**
     * Holds whatever the JSON item_image key carried, stored under the name dentryId.
     */
    @JsonProperty("item_image")
    @DatabaseField(columnName = "dentry_id")
    private String dentryId;

    /**
     * Ignored by JSON and not a column, so after parsing or loading check is false and itemChar is
     * null until set.
     */
    @JsonIgnore
    private boolean check;
    @JsonIgnore
    private CharSequence itemChar;

    public VoteItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public boolean isCheck() {
        return check;
    }

    public void setIsCheck(boolean isCheck) {
        this.check = isCheck;
    }

    public CharSequence getItemChar() {
        return itemChar;
    }

    public void setItemChar(CharSequence mItemChar) {
        this.itemChar = mItemChar;
    }

}
