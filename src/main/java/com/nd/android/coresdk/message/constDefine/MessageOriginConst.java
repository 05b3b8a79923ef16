/*
 * Holds six named int codes, 0 through 5, as public constants; creating an instance stores no
 * state, so the values are read statically.
 */
package com.nd.android.coresdk.message.constDefine;

import com.nd.sdp.imapp.fix.Hack;

public class MessageOriginConst {
    public final static int UNSET = 0;
    public final static int ONLINE = 1;
    public final static int OFFLINE = 2;
    public final static int COMPLETE = 3;
    public final static int LOCAL = 4;
    public final static int QUERY = 5;

    public MessageOriginConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
