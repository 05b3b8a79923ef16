/*
 * Package-private class with no members beyond its no-argument constructor.
 */
package com.nd.ele.android.note.usecase;

import com.nd.sdp.imapp.fix.Hack;

class UseCase {

    UseCase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
