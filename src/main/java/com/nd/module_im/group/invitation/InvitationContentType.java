/*
 * Maps each invitation content kind to the token that permission checks search for in the
 * configured allow-list text.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

public enum InvitationContentType {

    Image("picture"),
    Video("video");


    private String mValue = "";
    InvitationContentType(String str){
        mValue = str;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getValue(){
        return mValue;
    }

}
