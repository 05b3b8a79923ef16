/*
 * Chat kinds with integer codes used as provider filter values: P2P is 1 and Group is 2.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import com.nd.sdp.imapp.fix.Hack;

public enum ChatEntityType {
    P2P(1),
    Group(2);

    private int mValue = 1;

    ChatEntityType(int value){
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }
}
