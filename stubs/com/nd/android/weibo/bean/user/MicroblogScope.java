/*
 * Stand-in for the maker's SDK bean: the scope a microblog is posted in or a timeline read from: its type, id and name
 */
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "tb_weibo_scope")
public class MicroblogScope implements Serializable {
    private static final long serialVersionUID = 1L;

    /** the row's key when cached: the scope's id and the user it was read for */
    @DatabaseField(columnName = "id", id = true)
    @JsonProperty("id")
    public String id;
    @DatabaseField(columnName = "request_from_id")
    public long requestFromId;
    @DatabaseField(columnName = "scope_type")
    @JsonProperty("scope_type")
    public String scopeType;
    @DatabaseField(columnName = "scope_id")
    @JsonProperty("scope_id")
    public String scopeId;
    @DatabaseField(columnName = "scope_name")
    @JsonProperty("scope_name")
    public String scopeName;
    /** the timeline a list reads: 0 circle, 1 square, 2 followed users, 3 a user's own, 4 topic... */
    @JsonProperty("branch")
    public int branch;
    @JsonProperty("scope_extend")
    public String scopeExtend;
    /** whether the scope is the one chosen in a scope list */
    public transient boolean isSelected;
    /** what the UI attaches to the scope (its extra settings) */
    private transient Object extObject;

    public Object getExtObject() {
        return extObject;
    }

    public void setExtObject(Object extObject) {
        this.extObject = extObject;
    }

    /** the square, whose posts also show in the followed and own timelines */
    public boolean isPublicScope() {
        return branch == 1;
    }

    /** the circle timeline */
    public boolean isCircleScope() {
        return branch == 0;
    }

    public boolean isSameBranch(MicroblogScope other) {
        return other != null && branch == other.branch
                && equal(scopeType, other.scopeType) && equal(scopeId, other.scopeId);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
