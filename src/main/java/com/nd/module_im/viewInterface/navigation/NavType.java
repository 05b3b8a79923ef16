/*
 * Three home navigation types, each tied to an int code; getType maps a code back to its type.
 */
package com.nd.module_im.viewInterface.navigation;

import com.nd.sdp.imapp.fix.Hack;

/**
 *     首页导航类型
 */
public enum NavType {
    NORMAL(1), RECENTLIST(2), CLOUD(3);
    private int mValue;

    NavType(int iValue){
        this.mValue = iValue;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Linear scan: 2 gives RECENTLIST, and an unknown code such as 4 gives null.
     */
    public static NavType getType(int iValue){
        for (NavType e : NavType.values()){
            if(e.getValue() == iValue){
                return e;
            }
        }
        return null;
    }
}
