/*
 * Declares an extension action run through doAction, which can fail with the nested checked
 * ExtentActionException carrying a message string.
 */
package com.nd.android.im.extend.interfaces;

import com.nd.sdp.imapp.fix.Hack;

public interface IExtendAction {

    class ExtentActionException extends Exception {
        public ExtentActionException(String s) {
            super(s);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 触发一次扩展事件
     * @throws ExtentActionException
     */
    void doAction() throws ExtentActionException;
}
