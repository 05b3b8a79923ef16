/*
 * Codes for the camera's top-bar entries (close, flash, aspect ratio, facing), each carrying an
 * int value used to find an entry by number.
 */
package com.nd.sdp.android.common.ndcamera.enumconfig;

public enum Menu {
    
    /***关闭**/
    CLOSE(0),
    /***闪光灯**/
    FLASH(1),
    /***画幅比例**/
    SCREEN(2),
    /***镜头方向**/
    FACING(3);
    
    private int value;
    
    private Menu(int value){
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
    public static Menu fromValue(int value){
        // Returns null when no constant has the value.
        Menu[] list = Menu.values();
        for(Menu f:list){
            if(f.value()==value)
                return f;
        }
        return null;
    }
    
}
