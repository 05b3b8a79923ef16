/*
 * Aspect-ratio choices with int codes 1, 2 and 3, declared as a Control so they can be passed
 * where that type is expected.
 */
package com.nd.sdp.android.common.ndcamera.enumconfig;

import com.nd.sdp.android.common.ndcamera.parameter.Control;

import java.io.Serializable;

/**
 * 画幅比例
 */
public enum ScreenSize implements Serializable,Control{
    /** 1比1*/
    ONE_AND_ONE(1),
    FOUR_AND_THREE(2),
    SIXTEEN_AND_NINE(3);
    
    private int value;
    
    private ScreenSize(int value){
        this.value = value;
    }
    
    /**
     * @return 整型值
     */
    public int value(){
        return this.value;
    }
    
    /**
     * 将值转化为枚举
     */
    public static ScreenSize fromValue(int value){
        // Linear search over the three constants; any other value, such as 0, gives null.
        ScreenSize[] list = ScreenSize.values();
        for(ScreenSize f:list){
            if(f.value()==value)
                return f;
        }
        return null;
    }
}
