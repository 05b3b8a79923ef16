/*
 * Represents the options for a comment object. It carries no fields: buildDefaultOption returns a
 * new instance, and checkOptionIsValid rejects only null.
 */
package com.nd.sdp.android.commentui.business;

import com.nd.sdp.imapp.fix.Hack;

/**
 * desc: 评论对象配置类
 *
 */
public class ObjectExtOption {

    public ObjectExtOption() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造一个默认选项
     * @return 返回默认选项
     */
    public static ObjectExtOption buildDefaultOption() {
        ObjectExtOption option = new ObjectExtOption();
        return option;
    }

    /**
     * 检查选项是否有效
     * @param option 选项
     */
    public static void checkOptionIsValid(final ObjectExtOption option) {
        // 检查option是否已经初始化
        if (null == option) {
            // Only null is rejected; any instance, including the default option, passes.
            throw new IllegalArgumentException("ObjectExtOption not be initial!");
        }
    }
}
