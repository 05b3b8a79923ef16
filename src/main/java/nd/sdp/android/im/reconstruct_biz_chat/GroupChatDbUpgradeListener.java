/*
 * Database upgrade dispatcher for group chat, registered through the service loader. It maps an
 * old schema version to the upgrade step that moves the database forward.
 */
package nd.sdp.android.im.reconstruct_biz_chat;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgradeDispatcher;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

@Keep
@Service(IDbUpgradeDispatcher.class)
public class GroupChatDbUpgradeListener implements IDbUpgradeDispatcher {

    public static IIMDbUpgradeListener listener;

    public GroupChatDbUpgradeListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IDbUpgrade getUpgrade(int oldVersion) {
        IDbUpgrade upgrade = null;
        // Only old version 15 has a step here, UpgradeTo16. Any other version, for example 14 or
        // 16, falls through and returns null.
        switch (oldVersion) {
            case 15:
                upgrade = new UpgradeTo16();
                break;
        }
        return upgrade;
    }
}
