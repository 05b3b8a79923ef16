/*
 * Serializable bean for one entry of a page category. Jackson fills item id, name, icon, type,
 * target URI and addition from JSON. Target type, what, message count, tip flag and an extra
 * object are client-side state marked JsonIgnore, so they are neither read from nor written to
 * JSON. The nested TargetType maps the type string to CMP, WEB or NONE; no member of this class
 * calls it, so targetType stays null until a caller sets it.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 页面分类中的一个入口
 */
public class PageCategoryItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("item_id")
    private String itemId;

    @JsonProperty("item_name")
    private String itemName;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("type")
    private String type;

    @JsonProperty("target_uri")
    private String targetUri;

    /**
     * Stays the raw string from JSON.
     */
    @JsonProperty("addition")
    private String addition;

    /**
     * 入口的目标类型（由 type 得出）
     */
    public enum TargetType {
        CMP, WEB, NONE;
    
        /**
         * type 为 "cmp" 时是组件页面，"web" 时是网页，其他为 NONE
         */
        public static TargetType getTargetType(String type) {
            // The literal is the receiver and case is ignored, so a null type falls through to
            // NONE instead of throwing; e.g. "Web" gives WEB and "page" gives NONE.
            if ("cmp".equalsIgnoreCase(type)) {
                return CMP;
            }
            if ("web".equalsIgnoreCase(type)) {
                return WEB;
            }
            return NONE;
        }
    }
    
    /**
     * The ignored fields keep their defaults (null, 0, false) after parsing until the app sets
     * them; Java serialization still carries them, except extObj.
     */
    @JsonIgnore
    private TargetType targetType;
    @JsonIgnore
    private int what;
    @JsonIgnore
    private int msgCount;
    @JsonIgnore
    private boolean showTip;
    /**
     * transient drops this on Java serialization, so a deserialized copy holds null here, and the
     * object stored need not be Serializable.
     */
    @JsonIgnore
    private transient Object extObj;
    
    public TargetType getTargetType() {
        return targetType;
    }
    
    public void setTargetType(TargetType targetType) {
        this.targetType = targetType;
    }
    
    public int getWhat() {
        return what;
    }
    
    public void setWhat(int what) {
        this.what = what;
    }
    
    public int getMsgCount() {
        return msgCount;
    }
    
    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
    
    public boolean isShowTip() {
        return showTip;
    }
    
    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }
    
    public Object getExtObj() {
        return extObj;
    }
    
    public void setExtObj(Object extObj) {
        this.extObj = extObj;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetUri() {
        return targetUri;
    }

    public void setTargetUri(String targetUri) {
        this.targetUri = targetUri;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }
}
