/*
 * Database upgrade step that deletes every conversationExt row whose key is 'NAME'. It returns
 * false when there is no DbUtils or the table does not exist, and true once the delete has been
 * attempted.
 */
package nd.sdp.android.im.core.im.upgrade;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;

/**
 * 版本升级
 * <p/>
 * 删除conversationExt中key=NAME的记录
 */
public class UpgradeTo32 implements IDbUpgrade {

    public UpgradeTo32() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean upgrade(DbUtils dbUtils) {
        if (dbUtils != null) {
            try {
                // A missing table means there is nothing to delete, and that is reported as false.
                if (!dbUtils.tableIsExist(ConversationExt.class, "conversationExt")) {
                    return false;
                }
                PlutoSqliteInstrumentation.execSQL(dbUtils.getDatabase(), "delete from conversationExt where key='NAME'");
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return false;
    }
}
