/*
 * Lists four sync states in declaration order: unstart, syning, faild and success.
 */
package nd.sdp.android.im.sdk;

import com.nd.sdp.imapp.fix.Hack;

public enum SynState {
    unstart, syning, faild, success;

    SynState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
