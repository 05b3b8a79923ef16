/*
 * Resolves a conversation id to its entity group id or record. Group and big-conversation ids are
 * resolved through the in-memory list from _IMManager.instance.getMyGroups(). P2P ids use the
 * "entity_group" table of the common database, which saveEntityGroup fills whenever a record is
 * fetched remotely through EntityGroupCom. getGroupEntityGroup reads that table first and calls
 * the remote service only on a miss. Caught resource and database errors end in "" or null rather
 * than propagating.
 */
package nd.sdp.android.im.core.entityGroup;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.entityGroup.EntityGroup;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 获取本地Entity Group 管理器，对于群组类型，从本地找
 */

public class EntityGroupManager
{
    /**
     * 通用的GetEntityGroup方法
     * @param type 会话类型
     * @param conversationId 会话Id
     * @return 返回该会话Id对应的EntityGroup Id，如果没有对应，则返回""
     */
    public static String getEntityGroupIdFromServer(EntityGroupType type, String conversationId)
    {
        // The empty string is the "no id" result for null input, an unlisted type, a missing group
        // or a failed remote call.
        String entityGroupId = "";
        if (null == type || null == conversationId)
        {
            return entityGroupId;
        }

        // Only GROUP and P2P are resolved here, so BIG_CONV falls to default and yields "", unlike
        // getEntityGroupIdFromLocal.
        switch (type)
        {
            case GROUP:
                Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(conversationId);
                if (null != group)
                {
                    // Concatenating with an empty string yields the text form of the gid.
                    entityGroupId = group.getGid() + "";
                }
                else
                {
                    entityGroupId = "";
                }
                break;

            case P2P:
                try
                {
                    // A record found remotely is cached before its id is returned, so later local
                    // lookups for this conversation find it without a network call.
                    EntityGroup entityGroup = EntityGroupCom.getEntityGroup(conversationId);
                    if (entityGroup != null)
                    {
                        saveEntityGroup(entityGroup);
                        entityGroupId = entityGroup.getGroupId();
                    }
                }
                catch (ResourceException e)
                {
                    e.printStackTrace();
                    Logger.e("chatLog", "getEntityGroupIdFromServer error:" + e.getMessage() + ",conversationId:" + conversationId);
                }
                break;

            default:
                entityGroupId = "";
                break;
        }
        return entityGroupId;
    }

    /**
     * Makes no remote call: BIG_CONV is treated like GROUP, and P2P reads only rows already cached
     * in the entity_group table.
     */
    public static String getEntityGroupIdFromLocal(EntityGroupType type, String conversationId) {
        String entityGroupId = "";
        if (null == type || null == conversationId) {
            return entityGroupId;
        }
        switch (type) {
            case BIG_CONV:
            case GROUP:
                Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(conversationId);
                if (null != group) {
                    entityGroupId = group.getGid() + "";
                } else {
                    entityGroupId = "";
                }
                break;
            case P2P:
                EntityGroup entityGroup = findEntityGroupByConversationId(conversationId);
                if (entityGroup != null) {
                    entityGroupId = entityGroup.getGroupId();
                }
                break;
            default:
                entityGroupId = "";
                break;
        }
        return entityGroupId;

    }

    /**
     * Inserts or replaces the record in the entity_group table. A DbException is only printed, so
     * callers cannot tell that the save failed.
     */
    static void saveEntityGroup(EntityGroup entityGroup) {
        if (entityGroup != null) {
            //存入到本地数据库
            DbUtils db = IMDbUtils.createDefaultCommon();
            try {
                db.saveOrUpdate(entityGroup,"entity_group");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The entity group of the conversation as kept locally, null when none is kept.
     */
    public static EntityGroup getEntityGroupFromLocal(String conversationId) {
        return findEntityGroupByConversationId(conversationId);
    }

    /**
     * A null or empty id returns null without opening the database. Otherwise the first row whose
     * conversationId column equals the id is returned, and a DbException also yields null.
     */
    private static EntityGroup findEntityGroupByConversationId(String conversationId) {
        if (TextUtils.isEmpty(conversationId))
            return null;

        DbUtils db = IMDbUtils.createDefaultCommon();
        try {
            EntityGroup entityGroup = db.findFirst(Selector.from(EntityGroup.class).where("conversationId", "=",
                    conversationId), "entity_group");
            if (entityGroup != null) {
                return entityGroup;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Local-first lookup: the remote service is asked only when no cached row exists.
     */
    public static EntityGroup getGroupEntityGroup(String conversationId) {
        EntityGroup entityGroup = findEntityGroupByConversationId(conversationId);

        if(entityGroup == null) {
            try {
                entityGroup = EntityGroupCom.getEntityGroup(conversationId);
                // A fetched record whose entity group type is 0 is reported and discarded, so it
                // is neither cached nor returned. A null result reaches saveEntityGroup, which
                // ignores it.
                if(entityGroup!=null&&entityGroup.getEntityGroupType()==0){
                    Exception e=new Exception("get department group conv type error");
                    ErrorUtils.uploadError("get entity group,",0,"get department group conv type error",e);
                    entityGroup=null;
                }else {
                    saveEntityGroup(entityGroup);
                }
            } catch (ResourceException e) {
                e.printStackTrace();
                // The failure is uploaded and the method returns null.
                ErrorUtils.uploadError("get entity group",0,e.getMessage(),e);
            }
        }
        return entityGroup;
    }
}
