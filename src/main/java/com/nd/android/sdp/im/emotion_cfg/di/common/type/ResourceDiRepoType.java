/*
 * Identifiers for resource-DI repositories; EMOTION marks the emotion project.
 */
package com.nd.android.sdp.im.emotion_cfg.di.common.type;

import com.nd.sdp.imapp.fix.Hack;

public class ResourceDiRepoType {

    private ResourceDiRepoType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 表情项目标识
     */
    public static final String EMOTION = "emotion";
}
