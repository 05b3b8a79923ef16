/*
 * Exposes interaction operations on objects (praise, tread, share, favor and a type OWL1) plus
 * lists of praises, favors, at-mentions, hot and handpicked objects, by forwarding each call to a
 * DAO built for that call alone. Overloads taking orgId and virtualOrgId pass them to the DAO
 * constructor, and the rest use the no-argument constructor. Create methods stamp a fixed
 * interaction type onto the caller's action first, and cancel methods pass the same type string to
 * the delete call. The class holds no fields, so calls share no state and need no order, and every
 * DaoException passes through uncaught.
 */
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.bean.filter.CmtIrtHandPickList;
import com.nd.android.cmtirt.bean.filter.CmtIrtHotList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfoList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterCurUserObjectList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtUidList;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.android.cmtirt.dao.filter.CmtIrtFilterDao;
import com.nd.android.cmtirt.dao.interaction.CmtIrtInterActionDao;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtInterActionObjectTypes;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.ICmtIrtInterActionService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public class CmtIrtInterActionService implements ICmtIrtInterActionService {

    public CmtIrtInterActionService() {
        // keeps the hotfix Hack class referenced
        if (Boolean.FALSE) {
            // Boolean.FALSE unboxes to false, so this branch never runs and construction does
            // nothing else.
            System.out.println(Hack.class);
        }
    }

    /**
     * Cursor form: maxId and size go to the DAO's ByMaxId query with the type fixed to PRAISE and
     * an empty select string, which makes this identical to the select overload below called with
     * "".
     */
    @Override
    public CmtIrtInterActionList getObjectPraiseList(String bizType, String objectType, String id, long maxId,
            int size, boolean isNeedCount) throws DaoException {
        CmtIrtInterActionDao dao = new CmtIrtInterActionDao();
        return dao.getObjectInterActionListByMaxId("PRAISE", bizType, objectType, id, maxId, size, isNeedCount, "");
    }

    @Override
    public CmtIrtInterActionList getObjectPraiseList(String bizType, String objectType, String id, long maxId,
            int size, boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {
        // The org pair reaches the DAO only through its constructor; the query arguments are the
        // same as in the overload above, so two calls differing only in org ids send the same
        // query to differently built DAOs.
        CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        return dao.getObjectInterActionListByMaxId("PRAISE", bizType, objectType, id, maxId, size, isNeedCount, "");
    }
    
    @Override
    public CmtIrtInterActionList getObjectPraiseList(String bizType, String objectType, String id, long maxId,
			int size, boolean isNeedCount, long orgId, long virtualOrgId,
			String bizId) throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        // This calls the wider DAO overload: select is empty, bizId is forwarded as given, and the
        // final argument is an empty string, unlike the page form below where that position
        // carries orderBy.
        return dao.getObjectInterActionListByMaxId("PRAISE", bizType, objectType, id, maxId, size, isNeedCount, "", bizId, "");
	}
    
    /**
     * Page form with bizId and orderBy: select is empty and page replaces maxId, routing to the
     * ByPage query instead of ByMaxId.
     */
    @Override
    public CmtIrtInterActionList getObjectPraiseList(String bizType, String objectType,
            String id, int page, int size, boolean isNeedCount, long orgId, long virtualOrgId,
            String bizId, String orderBy) throws DaoException {
        CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        return dao.getObjectInterActionListByPage("PRAISE", bizType, objectType, id, page, size, isNeedCount, "", bizId, orderBy);
    }

    /**
     * Overload choice depends on the static type of the fourth argument: getObjectPraiseList(b, t,
     * id, 0, 20, true, "") binds to the int page overload further down, since an int literal
     * matches int exactly; a caller wanting this cursor form must pass 0L or a long variable.
     */
    @Override
    public CmtIrtInterActionList getObjectPraiseList(String bizType, String objectType, String id, long maxId,
            int size, boolean isNeedCount, String select) throws DaoException {
        CmtIrtInterActionDao dao = new CmtIrtInterActionDao();
        return dao.getObjectInterActionListByMaxId("PRAISE", bizType, objectType, id, maxId, size, isNeedCount, select);
    }
    
    @Override
	public CmtIrtInterActionList getObjectPraiseList(String bizType, String objectType, String id, long maxId,
			int size, boolean isNeedCount, String select, long orgId, long virtualOrgId) throws DaoException {
    	CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        return dao.getObjectInterActionListByMaxId("PRAISE", bizType, objectType, id, maxId, size, isNeedCount, select);
	}

    @Override
    public CmtIrtInterActionList getObjectPraiseList(String bizType, String objectType, String id, int page,
            int size, boolean isNeedCount, String select) throws DaoException {
        CmtIrtInterActionDao dao = new CmtIrtInterActionDao();
        // With no bizId or orderBy parameters here, both are sent as empty strings in the wider
        // ByPage call.
        return dao.getObjectInterActionListByPage("PRAISE", bizType, objectType, id, page, size, isNeedCount, select, "", "");
    }
    
    @Override
	public CmtIrtInterActionList getObjectPraiseList(String bizType, String objectType,
			String id, int page, int size, boolean isNeedCount, String select,
			long orgId, long virtualOrgId) throws DaoException {
    	CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        return dao.getObjectInterActionListByPage("PRAISE", bizType, objectType, id, page, size, isNeedCount, select, "", "");
	}

    /**
     * The current uid is read from the CmtIrtConfigManager singleton on every call, and the types
     * list is wrapped in a CmtIrtInterActionObjectTypes before it goes to the ByMe query with type
     * FAVOR.
     */
    @Override
    public CmtIrtInterActionList getUserFavorObjectList(String bizType, List<String> types, long maxId, int size,
            boolean isNeedCount) throws DaoException {
        CmtIrtInterActionDao dao = new CmtIrtInterActionDao();
        CmtIrtInterActionObjectTypes objectTypes = new CmtIrtInterActionObjectTypes();
        objectTypes.setObjectTypes(types);
        return dao.getObjectByMeInterActionList("FAVOR", CmtIrtConfigManager.INSTANCE.getCurrentUid(), bizType, objectTypes,
                maxId, size, isNeedCount);
    }
    
    @Override
	public CmtIrtInterActionList getUserFavorObjectList(String bizType,
			List<String> types, long maxId, int size, boolean isNeedCount,
			long orgId, long virtualOrgId) throws DaoException {
    	CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        CmtIrtInterActionObjectTypes objectTypes = new CmtIrtInterActionObjectTypes();
        objectTypes.setObjectTypes(types);
        return dao.getObjectByMeInterActionList("FAVOR", CmtIrtConfigManager.INSTANCE.getCurrentUid(), bizType, objectTypes,
                maxId, size, isNeedCount);
	}

    /**
     * The type is written into the caller's own action object before the DAO call, replacing any
     * type it held and remaining set after return; the context argument sent to createInterAction
     * is null.
     */
    @Override
    public CmtIrtInterAction praiseObject(CmtIrtPostInterAction action) throws DaoException {
        CmtIrtInterActionDao dao = new CmtIrtInterActionDao();
        action.setIrtType("PRAISE");
        return dao.createInterAction(action, null);
    }

    /**
     * Same path as praiseObject(action) with SHARE stamped instead of PRAISE.
     */
    @Override
    public CmtIrtInterAction shareObject(CmtIrtPostInterAction action) throws DaoException {
        CmtIrtInterActionDao dao = new CmtIrtInterActionDao();
        action.setIrtType("SHARE");
        return dao.createInterAction(action, null);
    }
    
    @Override
	public CmtIrtInterAction shareObject(CmtIrtPostInterAction action,
			long orgId, long virtualOrgId) throws DaoException {
    	CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
    	action.setIrtType("SHARE");
        return dao.createInterAction(action, null);
	}
    
    @Override
	public CmtIrtInterAction shareObject(CmtIrtPostInterAction action,
			long orgId, long virtualOrgId, String bizId) throws DaoException {
    	CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
    	action.setIrtType("SHARE");
        // bizId is passed as the second createInterAction argument, the slot that holds null in
        // the overloads without it.
        return dao.createInterAction(action, bizId);
	}
    
    /**
     * Uses the no-argument DAO, so bizContextId is forwarded without any org ids; the type must be
     * set before the action is handed to createInterAction, since the DAO receives the same
     * object.
     */
    @Override
	public CmtIrtInterAction praiseObject(CmtIrtPostInterAction action, String bizContextId) throws DaoException {
        action.setIrtType("PRAISE");
        return new CmtIrtInterActionDao().createInterAction(action, bizContextId);
	}

    @Override
	public CmtIrtInterAction cancelPraiseObject(String bizType, String objectType, String id, String bizContextId)
            throws DaoException {
        // Cancel takes identifiers instead of an action: the PRAISE type, biz type, object type,
        // id and context go straight to deleteInterAction, whose CmtIrtInterAction result is
        // returned.
        return new CmtIrtInterActionDao().deleteInterAction("PRAISE", bizType, objectType, id, bizContextId);
	}

    @Override
	public CmtIrtInterAction praiseObject(CmtIrtPostInterAction action, long orgId, long virtualOrgId) throws DaoException {
    	CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        action.setIrtType("PRAISE");
        return dao.createInterAction(action, null);
	}

    @Override
	public CmtIrtInterAction praiseObject(CmtIrtPostInterAction action,
			long orgId, long virtualOrgId, String bizId) throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        action.setIrtType("PRAISE");
        return dao.createInterAction(action, bizId);
	}
    
    /**
     * TREAD uses the same create path as praise; both tread overloads in this class take org ids,
     * so a tread here always goes through a DAO built with them.
     */
    @Override
    public CmtIrtInterAction treadObject(CmtIrtPostInterAction action,
			long orgId, long virtualOrgId) throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        action.setIrtType("TREAD");
        return dao.createInterAction(action, null);
	}

	@Override
	public CmtIrtInterAction treadObject(CmtIrtPostInterAction action,
			long orgId, long virtualOrgId, String bizContextId)
			throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        action.setIrtType("TREAD");
        return dao.createInterAction(action, bizContextId);
	}

	@Override
	public CmtIrtInterAction cancelTreadObject(String bizType, String objectType,
			String id, long orgId, long virtualOrgId) throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        // A null context is passed, matching the overload below called with a null bizContextId.
        return dao.deleteInterAction("TREAD", bizType, objectType, id, null);
	}

	@Override
	public CmtIrtInterAction cancelTreadObject(String bizType, String objectType,
			String id, long orgId, long virtualOrgId, String bizContextId)
			throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        return dao.deleteInterAction("TREAD", bizType, objectType, id, bizContextId);
	}
    
    /**
     * Privilege praise stamps PRAISE like praiseObject but calls createPrivilegeInterAction, a
     * different DAO entry point; the type string alone does not distinguish the two.
     */
    @Override
	public CmtIrtInterAction privilegePraiseObject(CmtIrtPostInterAction action, long orgId,
			long virtualOrgId) throws DaoException {
    	CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        action.setIrtType("PRAISE");
        return dao.createPrivilegeInterAction(action, null);
	}

    @Override
	public CmtIrtInterAction privilegePraiseObject(CmtIrtPostInterAction action,
			long orgId, long virtualOrgId, String bizId) throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        action.setIrtType("PRAISE");
        return dao.createPrivilegeInterAction(action, bizId);
	}
    
	@Override
    public CmtIrtInterAction cancelPraiseObject(String bizType, String objectType, String id) throws DaoException {
        CmtIrtInterActionDao dao = new CmtIrtInterActionDao();
        // Default-DAO cancel with a null context; the bizContextId overload above differs only in
        // that argument.
        return dao.deleteInterAction("PRAISE", bizType, objectType, id, null);
    }
    
    @Override
	public CmtIrtInterAction cancelPraiseObject(String bizType, String objectType,
			String id, long orgId, long virtualOrgId) throws DaoException {
    	CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        return dao.deleteInterAction("PRAISE", bizType, objectType, id, null);

	}

	@Override
	public CmtIrtInterAction cancelPraiseObject(String bizType,
			String objectType, String id, long orgId, long virtualOrgId,
			String bizId) throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        return dao.deleteInterAction("PRAISE", bizType, objectType, id, bizId);

	}

	/**
	 * Stamps FAVOR, the same type string that getUserFavorObjectList and cancelFavorObject pass,
	 * so all three refer to one interaction type.
	 */
	@Override
    public CmtIrtInterAction favorObject(CmtIrtPostInterAction action) throws DaoException {
        CmtIrtInterActionDao dao = new CmtIrtInterActionDao();
        action.setIrtType("FAVOR");
        return dao.createInterAction(action, null);
    }
    
    @Override
	public CmtIrtInterAction favorObject(CmtIrtPostInterAction action,
			long orgId, long virtualOrgId) throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        action.setIrtType("FAVOR");
        return dao.createInterAction(action, null);
	}

	@Override
    public CmtIrtInterAction cancelFavorObject(String bizType, String objectType, String id)
            throws DaoException {
        CmtIrtInterActionDao dao = new CmtIrtInterActionDao();
        return dao.deleteInterAction("FAVOR", bizType, objectType, id, null);
    }
	
    @Override
	public CmtIrtInterAction cancelFavorObject(String bizType, String objectType,
			String id, long orgId, long virtualOrgId) throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        return dao.deleteInterAction("FAVOR", bizType, objectType, id, null);
	}

	/**
	 * Uses getObjectToMeInterActionList rather than the ByMe query the favor list uses; the type
	 * is AT and the uid is read from the config singleton on each call.
	 */
	@Override
    public CmtIrtInterActionList getAtMeObjectList(String bizType, List<String> types, long maxId,
            int size, boolean isNeedCount) throws DaoException {
        CmtIrtInterActionDao dao = new CmtIrtInterActionDao();
        CmtIrtInterActionObjectTypes objectTypes = new CmtIrtInterActionObjectTypes();
        objectTypes.setObjectTypes(types);
        return dao.getObjectToMeInterActionList("AT", CmtIrtConfigManager.INSTANCE.getCurrentUid(), bizType, objectTypes,
                maxId, size, isNeedCount);
    }

	@Override
	public CmtIrtInterActionList getAtMeObjectList(String bizType,
			List<String> types, long maxId, int size, boolean isNeedCount,
			long orgId, long virtualOrgId) throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        CmtIrtInterActionObjectTypes objectTypes = new CmtIrtInterActionObjectTypes();
        objectTypes.setObjectTypes(types);
        return dao.getObjectToMeInterActionList("AT", CmtIrtConfigManager.INSTANCE.getCurrentUid(), bizType, objectTypes,
                maxId, size, isNeedCount);
	}

    /**
     * Same ToMe query as the at-mention list, differing only in the PRAISE type string.
     */
    @Override
    public CmtIrtInterActionList getPraiseMeObjectList(String bizType, List<String> types, long maxId,
            int size, boolean isNeedCount) throws DaoException {
        CmtIrtInterActionDao dao = new CmtIrtInterActionDao();
        CmtIrtInterActionObjectTypes objectTypes = new CmtIrtInterActionObjectTypes();
        objectTypes.setObjectTypes(types);
        return dao.getObjectToMeInterActionList("PRAISE", CmtIrtConfigManager.INSTANCE.getCurrentUid(), bizType, objectTypes,
                maxId, size, isNeedCount);
    }
    
    @Override
	public CmtIrtInterActionList getPraiseMeObjectList(String bizType,
			List<String> types, long maxId, int size, boolean isNeedCount,
			long orgId, long virtualOrgId) throws DaoException {
    	CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        CmtIrtInterActionObjectTypes objectTypes = new CmtIrtInterActionObjectTypes();
        objectTypes.setObjectTypes(types);
        return dao.getObjectToMeInterActionList("PRAISE", CmtIrtConfigManager.INSTANCE.getCurrentUid(), bizType, objectTypes,
                maxId, size, isNeedCount);
	}
	
	/**
	 * Returns a CmtIrtUidList rather than interactions; type AT and the current uid are supplied
	 * here, so callers pass only biz type, size and the count flag.
	 */
	@Override
	public CmtIrtUidList getRecentAtUserList(String bizType, int size,
			boolean isNeedCount) throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao();
		return dao.getRecentAtUserList("AT", bizType, CmtIrtConfigManager.INSTANCE.getCurrentUid(), size, isNeedCount);
	}
	
	@Override
	public CmtIrtUidList getRecentAtUserList(String bizType, int size,
			boolean isNeedCount, long orgId, long virtualOrgId)
			throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
        return dao.getRecentAtUserList("AT", bizType, CmtIrtConfigManager.INSTANCE.getCurrentUid(), size, isNeedCount);
	}
	
	/**
	 * Handpicked and hot lists go to CmtIrtFilterDao instead of the interaction DAO, with the same
	 * org-pair constructor pattern; page, size, isNeedCount and getAll pass through unchanged.
	 */
	@Override
	public CmtIrtHandPickList getHandpickedObjectByHeat(String bizType, int page,
			int size, boolean isNeedCount, boolean getAll, long orgId, long virtualOrgId)
			throws DaoException {
		CmtIrtFilterDao dao = new CmtIrtFilterDao(orgId, virtualOrgId);
		return dao.filterHandpickedObjectByHeat(bizType, page, size, isNeedCount, getAll);
	}

	/**
	 * Unlike the fixed-type methods, irtType comes from the caller, and no current uid is read
	 * here; updateTime and offset are forwarded unchanged.
	 */
	@Override
	public CmtIrtInterCurUserObjectList getCmtIrtInterCurUserObjectList(String bizType, String irtType,
			List<String> types, long updateTime, int offset, long orgId, long virtualOrgId)
			throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
		CmtIrtInterActionObjectTypes objectTypes = new CmtIrtInterActionObjectTypes();
		objectTypes.setObjectTypes(types);
		return dao.getCmtIrtInterCurUserObjectList(bizType, irtType, objectTypes, updateTime, offset);
	}

	/**
	 * The id list is wrapped in a CmtIrtObjectIds before the DAO call, and the DAO's Map result is
	 * returned directly, with no typed bean around it.
	 */
	@Override
	public Map<String, Object> getCmtIrtPraiseInfoList(String bizType, String irtType, List<String> objectIds, boolean isNeedPraiseCount,
			String sequence, boolean isNeedCount, int limit, int page, long orgId, long virtualOrgId)
			throws DaoException {
		CmtIrtObjectIds irtObjectIds = new CmtIrtObjectIds();
		irtObjectIds.setObjectIds(objectIds);
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(orgId, virtualOrgId);
		return dao.getCmtIrtPraiseInfoList(bizType, irtType, irtObjectIds, isNeedPraiseCount, sequence, isNeedCount, limit, page);
	}

	@Override
	public CmtIrtHandPickList getHandpickedObjectByHeat(String bizType, int page,
			int size, boolean isNeedCount, boolean getAll) throws DaoException {
		CmtIrtFilterDao dao = new CmtIrtFilterDao();
		return dao.filterHandpickedObjectByHeat(bizType, page, size, isNeedCount, getAll);
	}

	/**
	 * minScore, page and size are forwarded unchanged to filterObjectByHeat; this class applies no
	 * bounds to them, so a zero or negative value reaches the DAO as given.
	 */
	@Override
	public CmtIrtHotList getHotObjectList(String bizType, String objectType,
			long minScore, int page, int size, boolean isNeedCount)
			throws DaoException {
		CmtIrtFilterDao dao = new CmtIrtFilterDao();
		return dao.filterObjectByHeat(bizType, objectType, minScore, page, size, isNeedCount);
	}

	@Override
	public CmtIrtHotList getHotObjectList(String bizType, String objectType,
			long minScore, int page, int size, boolean isNeedCount, long orgId, long virtualOrgId)
			throws DaoException {
		CmtIrtFilterDao dao = new CmtIrtFilterDao(orgId, virtualOrgId);
		return dao.filterObjectByHeat(bizType, objectType, minScore, page, size, isNeedCount);
	}
	
	/**
	 * Adds topCategory between objectType and minScore in the DAO call; otherwise the same as
	 * getHotObjectList.
	 */
	@Override
	public CmtIrtHotList getHotObjectListByCategory(String bizType,
			String objectType, String topCategory, long minScore, int page, int size,
			boolean isNeedCount) throws DaoException {
		CmtIrtFilterDao dao = new CmtIrtFilterDao();
		return dao.getHotObjectListByCategory(bizType, objectType, topCategory, minScore, page, size, isNeedCount);
	}
	
	@Override
	public CmtIrtHotList getHotObjectListByCategory(String bizType,
			String objectType, String topCategory, long minScore, int page, int size,
			boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {
		CmtIrtFilterDao dao = new CmtIrtFilterDao(orgId, virtualOrgId);
		return dao.getHotObjectListByCategory(bizType, objectType, topCategory, minScore, page, size, isNeedCount);
	}

    @Override
	public CmtIrtInterAction likeObject(CmtIrtPostInterAction action)
			throws DaoException {
    	CmtIrtInterActionDao dao = new CmtIrtInterActionDao();
        // Stamps the type string OWL1 and otherwise follows praiseObject(action): default DAO and
        // null context.
        action.setIrtType("OWL1");
        return dao.createInterAction(action, null);
	}
	
	@Override
	public CmtIrtCommentedInfoList getCommentedInfoList(String bizType,
			List<CmtIrtCommentedInfo> ids) throws DaoException {
		
		// ids is handed to the DAO as given, with no wrapping, unlike the other list inputs in
		// this class.
		return new CmtIrtInterActionDao().getCommentedInfoList(bizType, ids);	
	}
	
	@Override
	public CmtIrtConfig getCmtIrtConfig(String bizType, String type)
			throws DaoException {
		// The third argument is fixed to true, so callers of this service cannot choose it.
		return new CmtIrtInterActionDao().getCmtIrtConfig(bizType, type, true);
	}
}
