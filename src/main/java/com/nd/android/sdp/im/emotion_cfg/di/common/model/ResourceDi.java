/*
 * Data holder for one resource dependency: the interface and method that configure it, the
 * resource type, that method's return type, and the config file paths. All fields are public and
 * left unset by the constructor.
 */
package com.nd.android.sdp.im.emotion_cfg.di.common.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ResourceDi {

    /**
     * 资源依赖项接口
     */
    public String interfaze;

    /**
     * 资源依赖项配置方法名称
     */
    public String methodName;

    /**
     * 资源类型
     */
    public String diResType;


    /**
     * 配置接口中方法的返回值类型
     */
    public String methodReturnType;


    /**
     * 资源依赖项配置文件路径
     */
    public List<String> diResFilePath;

    public ResourceDi() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
