/*
 * Holds one dropdown entry: its display text, an icon resource id, the value of type T it stands
 * for, and separate selected and default flags.
 */
package com.nd.sdp.android.common.ndcamera.dropdown;

/**
 * 下拉菜单的一项：文字、图标、对应的参数值、是否选中与是否默认
 */
public class NdDropDownData<T> {

    private String content;
    private int icon;
    private T type;
    private boolean select;
    /**
     * Kept apart from select, so an entry can be the default without being the current choice.
     */
    private boolean isDefault;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public T getType() {
        return type;
    }

    public void setType(T type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
