/*
 * Names the events native code raises toward JavaScript. Each constant carries the event name
 * string that getEventName returns, and in every case that string equals the constant's own name.
 */
package com.nd.sdp.module.bridge.module;

import com.nd.sdp.imapp.fix.Hack;

public enum ModuleJsEvent {
    /** 输入法弹出 */
    InputMethod("InputMethod"),
    /** 保存文件事件 */
    SaveFileCallback("SaveFileCallback"),
    /** 截屏事件 */
    ScreenShotCallback("ScreenShotCallback"),
    /** 获取传入的输入区域信息事件 */
    GetCurrentInputArea("GetCurrentInputArea");

    private String eventName = null;

    ModuleJsEvent(String eventName) {
        this.eventName = eventName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getEventName() {
        return eventName;
    }
}
