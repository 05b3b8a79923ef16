package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A kind of backpack item (a gift, a ticket...): its name, icon and what the user may do with it.
 * The show flags are 2 where the button is hidden.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemType implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("type_id")
    private int typeId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("icon_path")
    private String iconPath;
    @JsonProperty("note")
    private String note;
    @JsonProperty("item_group_id")
    private int itemGroupId;
    @JsonProperty("use_action_url")
    private String useActionUrl;
    @JsonProperty("send_button_show_flag")
    private int sendButtonShowFlag;
    @JsonProperty("use_button_show_flag")
    private int useButtonShowFlag;
    /** The greeting a gift of this type is sent with unless the user writes one. */
    @JsonProperty("send_msg")
    private String sendMsg;
    /** Whether items of this type expire (1) or not (0). */
    @JsonProperty("expire_enable")
    private int expireEnable;

    public int getExpireEnable() {
        return expireEnable;
    }

    public String getSendMsg() {
        return sendMsg;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getItemGroupId() {
        return itemGroupId;
    }

    public void setItemGroupId(int itemGroupId) {
        this.itemGroupId = itemGroupId;
    }

    public String getUseActionUrl() {
        return useActionUrl;
    }

    public void setUseActionUrl(String useActionUrl) {
        this.useActionUrl = useActionUrl;
    }

    public int getSendButtonShowFlag() {
        return sendButtonShowFlag;
    }

    public void setSendButtonShowFlag(int sendButtonShowFlag) {
        this.sendButtonShowFlag = sendButtonShowFlag;
    }

    public int getUseButtonShowFlag() {
        return useButtonShowFlag;
    }

    public void setUseButtonShowFlag(int useButtonShowFlag) {
        this.useButtonShowFlag = useButtonShowFlag;
    }
}
