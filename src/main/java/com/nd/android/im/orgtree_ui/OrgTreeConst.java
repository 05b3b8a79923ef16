/*
 * Defines the org tree's root node id, 0.
 */
package com.nd.android.im.orgtree_ui;

import android.support.annotation.Keep;

import com.nd.sdp.imapp.fix.Hack;

@Keep
public class OrgTreeConst {

    public OrgTreeConst(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final long ROOT_NODE_ID = 0;
}
