/*
 * Holds one account User in a public field with no other state or behavior.
 */
package com.nd.android.mycontact.bean;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

public class SearchBean {

    public User user;

    public SearchBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
