/*
 * Database-upgrade listener, registered as an IGroupDbUpdateListener service, that adds the
 * contact_group_level table for GroupLevelInfo when upgrading from certain schema versions.
 * onUpgrade picks the versions. createGroupLevelInfo checks whether the table exists and creates
 * it only if absent, and errors are printed and swallowed.
 */
package nd.sdp.android.im.sdk.group.level.reconstruct;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.reconstruct.IGroupDbUpdateListener;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

/**
 * 描述：groupCore数据库升级监听者――层级等级
 */
@Keep
@Service(IGroupDbUpdateListener.class)
public class GroupDbUpgradeListener_Level implements IGroupDbUpdateListener{

    public GroupDbUpgradeListener_Level() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        // Only old versions 6 and 7 create the table. Upgrading from 7 to 9 creates it, while
        // upgrading from 5 or from 8 does nothing in this listener.
        switch (oldVersion){
            case 6:
            case 7:
                createGroupLevelInfo(db);
                break;
            default:
                break;
        }
    }

    private static void createGroupLevelInfo(DbUtils pDbUtils){
        boolean tableIsExist = isGroupLevelInfoExist(pDbUtils);
        if(!tableIsExist){
            try{
                pDbUtils.createTableIfNotExist(GroupLevelInfo.class, "contact_group_level", false);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * 群等级信息表是否存在
     * @return 存在true, 不存在false
     */
    private static boolean isGroupLevelInfoExist(DbUtils db){
        // If the existence check throws, the result stays false, and the caller then attempts
        // creation anyway.
        boolean tableIsExist = false;
        try {
            tableIsExist = db.tableIsExist(GroupLevelInfo.class, "contact_group_level");
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return tableIsExist;
    }
}
