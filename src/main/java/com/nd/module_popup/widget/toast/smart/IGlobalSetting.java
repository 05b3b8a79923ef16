package com.nd.module_popup.widget.toast.smart;

/**
 * 提示的全局设置
 */
public interface IGlobalSetting {
    /**
     * 离开界面时是否关闭提示
     */
    IGlobalSetting dismissOnLeave(boolean enable);
}
