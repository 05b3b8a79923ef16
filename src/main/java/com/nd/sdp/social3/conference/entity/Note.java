/*
 * Subtype of ActivityEntity that declares no fields or methods, so all its state comes from the
 * parent.
 */
package com.nd.sdp.social3.conference.entity;

import com.nd.sdp.imapp.fix.Hack;

public class Note extends ActivityEntity {

    public Note() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
