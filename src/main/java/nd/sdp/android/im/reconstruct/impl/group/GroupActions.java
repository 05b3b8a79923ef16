/*
 * Serializable holder that pairs one group with a list of supported action names, both set once in
 * the constructor.
 */
package nd.sdp.android.im.reconstruct.impl.group;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

public class GroupActions implements Serializable {

    private final Group mGroup;
    private final List<String> mSupportActions;

    public GroupActions(@NonNull Group pGroup, List<String> pSupportActions) {
        mGroup = pGroup;
        // The caller's list is stored by reference, with no copy, so later changes the caller
        // makes to it show through here.
        mSupportActions = pSupportActions;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
