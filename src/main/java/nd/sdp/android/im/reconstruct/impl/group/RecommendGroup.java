/*
 * Group kind with no behaviour of its own; it keeps the base blocked-action list and the data and
 * member views.
 */
package nd.sdp.android.im.reconstruct.impl.group;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

public class RecommendGroup extends AbstractGroup {
    public RecommendGroup(@NonNull Group pGroup) {
        super(pGroup);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
