/*
 * Serves user data for the account client through a cached REST data layer: key searches over all
 * users, pages of one organization node or of a whole organization, node searches with optional
 * extra filters, and single or batch user details. Per-query list layers are built lazily and kept
 * in fields, so repeated calls reuse one layer and its cache. The node-search layer depends on
 * state that search() writes first, so search() must run before that layer is fetched. Detail
 * reads use a fixed default realm, and extras for other realms are merged in from
 * UserRealmCacheDao. Failures from list and get are reported with the current trace id before they
 * are rethrown.
 */
package com.nd.smartcan.accountclient.dao;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.common.UCClientConst;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.model.UserList;
import com.nd.smartcan.accountclient.model.UserRealm;
import com.nd.smartcan.accountclient.utils.CacheUtil;
import com.nd.smartcan.accountclient.utils.RealmUtil;
import com.nd.smartcan.accountclient.utils.UcApiHelper;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.db.IDbInfo;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.DetailDataLayer;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserCacheDao extends CacheDao<User> implements UserDao {

    public UserCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	public UserCacheDao(final String defaultLang) {
        super(defaultLang);
    }

    private static final String TAG = "UserCacheDao";

    private ListDataLayer mOrgNodeUserListDataLayer;
    private ListDataLayer mOrgNodeUserSearchListDataLayer;
    private ListDataLayer mOrgAllUserListDataLayer;
    /**
     * URL the next node search should use, with extra filters already appended; it is written only
     * by search().
     */
    private String mOrgNodeUserSearchUrl;
    /**
     * URL the cached search layer was built from, compared with mOrgNodeUserSearchUrl to decide
     * whether that layer is still valid.
     */
    private String mOrgNodeUserSearchLayerUrl;

    @Override
    protected DataSourceDefine getDefaultListDefine() {
        // Backs search(keyword, size, pageNum), which fills the key placeholder; list results are
        // keyed and sorted by user_id.
        return super.getDefaultListDefine()
                .withApi("${UCBaseUrl}users?$key=${key}&$offset=${__start}&$limit=${__count}")
                .withKeyField("user_id")
                .withSortField("user_id")
                .withExpire(86400);
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // The realm placeholder is filled by callers; get() and getUserDetailFromCache() always
        // bind "uc.sdp.nd" here.
        return super.getDefaultDetailDefine()
                .withApi("${UCBaseUrl}users/${user_id}?realm=${realm}")
                .withKeyField("user_id")
                .withExpire(86400);
    }

    @Override
    protected String getResourceUri() {
        // No used in this class
        return null;
    }

    /**
     * Built once on first use; later calls return the same layer, so its cached pages are shared
     * between calls.
     */
    public ListDataLayer getOrgNodeUserListDataLayer(){
        if (mOrgNodeUserListDataLayer == null) {
            mOrgNodeUserListDataLayer = newListDataLayer(
                    newListDefine()
                            .withApi("${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}/users?$offset=${__start}&$limit=${__count}")
                            .withKeyField("user_id")
                            .withSortField("user_id")
                            .withExpire(86400));
        }
        return mOrgNodeUserListDataLayer;
    }

    public List<User> listOrgNodeUser(Map<String, Object> extParam, boolean forceRefresh) throws DaoException{
        return list(getOrgNodeUserListDataLayer(), extParam, forceRefresh);
    }

    /**
     * Precondition: search() must have set mOrgNodeUserSearchUrl first, because the layer's API is
     * taken from that field.
     */
    public ListDataLayer getOrgNodeUserSearchListDataLayer(){
        if (mOrgNodeUserSearchListDataLayer == null
                || !TextUtils.equals(mOrgNodeUserSearchLayerUrl, mOrgNodeUserSearchUrl)) {
            // The layer is rebuilt whenever search() sets a different URL, so each call's query
            // string, including any extra filters, is the one sent.
            mOrgNodeUserSearchLayerUrl = mOrgNodeUserSearchUrl;
            mOrgNodeUserSearchListDataLayer = newListDataLayer(
                    newListDefine()
                            .withApi(mOrgNodeUserSearchUrl)
                            .withKeyField("user_id")
                            .withSortField("user_id")
                            .withExpire(86400));
        }
        return mOrgNodeUserSearchListDataLayer;
    }

    public List<User> searchOrgNodeUser(Map<String, Object> extParam, boolean forceRefresh) throws DaoException{
        return list(getOrgNodeUserSearchListDataLayer(), extParam, forceRefresh);
    }

    @Override
    public List<User> list(long orgId, long nodeId, int size, int pageNum) throws DaoException {
        // Page size and page number go in as __count and __page; org_id and node_id fill the
        // placeholders in the node-user URL.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("__count", size);
        param.put("__page", pageNum);
        param.put("org_id", orgId);
        param.put("node_id", nodeId);
        return listOrgNodeUser(param, false);
    }

    @Override
    public List<User> search(String keyword, long orgId, long nodeId, int size, int pageNum) throws DaoException {
        // An empty realm is passed on, so the search URL is sent with an empty filter value.
        return search(keyword, "", orgId, nodeId, size, pageNum);
    }

    @Override
    public List<User> search(String keyword, String realm, long orgId, long nodeId, int size, int pageNum) throws DaoException {
        return search(keyword, realm, orgId, nodeId, size, pageNum, null);
    }

    @Override
    public List<User> search(String keyword, String realm, long orgId, long nodeId, int size, int pageNum, Map<String, String> filters) throws DaoException {
        Log.d(TAG, "key="+keyword+",filter="+realm+",size="+size+",pageNum="+pageNum);
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("__count", size);
        param.put("__page", pageNum);
        param.put("org_id", orgId);
        param.put("node_id", nodeId);
        // The keyword and realm are URI-encoded here because they are substituted straight into
        // the query string.
        param.put("user_name", Uri.encode(keyword));
        param.put("filter", Uri.encode(realm));

        mOrgNodeUserSearchUrl = "${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}/users/actions/search?name=${user_name}&filter=${filter}&$offset=${__start}&$limit=${__count}";

        // Each entry is appended as given, without encoding, and entries with an empty key or
        // value are skipped; for example {"dept":"a", "":"b"} adds only "&dept=a".
        if (filters != null) {

            StringBuilder builder = new StringBuilder(mOrgNodeUserSearchUrl);
            for (Map.Entry<String, String> entry : filters.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {

                    builder.append("&").append(key).append("=").append(value);
                }
            }

            mOrgNodeUserSearchUrl = builder.toString();
        }

        // Must run after the URL is set above, since getOrgNodeUserSearchListDataLayer compares
        // against it to rebuild the layer.
        List<User> user = searchOrgNodeUser(param, false);
        Log.d(TAG, "user.size=" +(user == null ? 0 : user.size()));
        return user;
    }

    @Override
    public List<User> search(String keyword, int size, int pageNum) throws DaoException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("__count", size);
        param.put("__page", pageNum);
        // Searches all users through the default list define, with the keyword URI-encoded into
        // the key placeholder.
        param.put("key", Uri.encode(keyword));
        return list(param, false);
    }

    @Override
    public User get(long uid, String realm) throws DaoException {
    	return get(uid, realm, false);
    }

    public User get(long uid, boolean forceRefresh) throws DaoException{
        // An empty realm skips the realm merge in the three-argument get, so only the
        // default-realm detail is returned.
        return get(uid, "", forceRefresh);
    }

    @Override
    public User get(long uid, String realm, boolean forceRefresh) throws DaoException{
    	Log.i(TAG, "get user, 强制网络获取="+forceRefresh);
    	Map<String, Object> param = new HashMap<String, Object>();
    	param.put("user_id", uid);
        // The base detail is always looked up under "uc.sdp.nd", whatever realm the caller passed,
        // so all realms share one cached detail entry.
        param.put("realm", "uc.sdp.nd");

        User userInfo = get(getDefaultDetailDataLayer(), param, forceRefresh);

        if (userInfo != null) {
            userInfo.setHasDetail(true);
	        // For a non-default realm, that realm's extra info is fetched, from the network as
	        // forceRefresh allows, and added to the user's realm map; a missing realm record
	        // leaves the base detail unchanged.
	        if (!TextUtils.isEmpty(realm) && !RealmUtil.equalsDefaultRealm(realm)) {
                UserRealm userRealm = (new UserRealmCacheDao()).get(uid, realm, forceRefresh);
                if(userRealm != null && userRealm.getRealmExInfo()!=null){
                    userInfo.getRealmExInfo().putAll(userRealm.getRealmExInfo());
                }
	        }
        }

        return userInfo;
    }
    
	@Override
	public List<User> getUserInfo(long[] uids, String realm) throws DaoException {
        List<User> list = new ArrayList<User>();
        // Null or empty input returns an empty mutable list without any request.
        if (uids == null || uids.length < 1) {
        	return list;
        }
        
        List<User> requestList = new ArrayList<User>();
        for (long uid : uids) {
        	// The request body is a list of User objects that hold only the ids to look up.
        	requestList.add(new User(uid));
        }
        
		Map<String, Object> param = new HashMap<String, Object>();
	    param.put("realm", realm);
	    UserList userList = post(
	    		"${UCBaseUrl}users/actions/query?realm=${realm}", 
	    		requestList, 
	    		param,
	    		UserList.class);

		// A null or empty response returns the empty list created above, not null.
		if (userList != null && userList.getItems() != null && !userList.getItems().isEmpty()) {
			list = userList.getItems();
			// 缓存用户详细信息（仅默认 realm）
			if (RealmUtil.equalsDefaultRealm(realm)) {
				CacheUtil.updateUserDetailCacheAsync(userList.getItems(), 
						getDefaultDetailDefine(), 
						getUserURIBindMap(getDefaultDetailDefine().getApi()));
			}
		}	
		
		return list;
	}
	
	/**
	 * Binds only realm "uc.sdp.nd" into the detail API template, matching the realm that get()
	 * uses, and returns the client's URI bind map; user_id is left unbound here.
	 */
	private String getUserURIBindMap(String api) {
		ClientResource clientResource = new ClientResource(api);
		Map<String, Object> param = new HashMap<String, Object>();
	    param.put("realm", "uc.sdp.nd");
		clientResource.bindArgument(param );
    	return clientResource.getURIBindMap();
	}

    @Override
    public void triggerSynchronize(long orgId) throws DaoException {
        // Do nothing
    }

    public ListDataLayer getOrgAllUserListDataLayer(){
        if (mOrgAllUserListDataLayer == null) {
            mOrgAllUserListDataLayer = newListDataLayer(
                    newListDefine()
                            .withApi("${UCBaseUrl}organizations/${org_id}/users?$offset=${__start}&$limit=${__count}&update_time=0")
                            .withKeyField("user_id")
                            .withSortField("user_id")
                            .withExpire(86400)
                            .withPagesize(150));
        }
        return mOrgAllUserListDataLayer;
    }

    @Override
    public List<User> listAll(long orgId, int size, int pageNum, boolean forceRefresh) throws DaoException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("__count", size);
        param.put("__page", pageNum);
        param.put("org_id", orgId);
        return list(getOrgAllUserListDataLayer(), param, forceRefresh);
    }
    
    @Override
    public User setCurrentNode(long uid, long orgid, long nid) throws DaoException {
        // Sends a PATCH with node_id as a string field and returns the user from the server
        // response.
        String url = "${UCBaseUrl}organizations/${org_id}/users/${user_id}/current_node";
        ClientResource cr = new ClientResource(url);
        try {
            cr.bindArgument("org_id", Long.valueOf(orgid));
            cr.bindArgument("user_id", Long.valueOf(uid));

            cr.addField("node_id", String.valueOf(nid));
            User retUser = cr.patch(User.class);

            return retUser;

        } catch (ResourceException e) {
        	// 重上报异常信息
        	UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
            Log.w(TAG, e.getMessage());
            throw new DaoException(e);
        }
    }

	@Override
	public User getUserDetailFromCache(long uid, String realm) {
		 	// Reads the caches only and never calls the network; it returns null when the
		 	// default-realm detail is not cached.
		 	Map<String, Object> param = new HashMap<String, Object>();
	        param.put("user_id", uid);
	        param.put("realm", "uc.sdp.nd");

	        User userInfo = getDetailCache(param);

	        if (userInfo != null) {
	            userInfo.setHasDetail(true);
	 	        if (!TextUtils.isEmpty(realm) && !RealmUtil.equalsDefaultRealm(realm)) {
	 	        	// The same map is reused with realm overwritten, so user_id is kept for the
	 	        	// realm-cache lookup.
	 	        	param.put("realm", realm);

	 	            UserRealm userRealm = (new UserRealmCacheDao()).getDetailCache(param);
	 	            if(userRealm != null && userRealm.getRealmExInfo()!=null){
	 	                userInfo.getRealmExInfo().putAll(userRealm.getRealmExInfo());
	 	            }
	 	        }
	        }

	        return userInfo;
	}

	@Override
	public void getUserInfo(long uid, String realm, boolean forceRefresh, IDataRetrieveListener<User> listener) {
		// The realm is normalized by RealmUtil.defaultRealm before binding, and the result is
		// delivered to the listener, not returned.
		realm = RealmUtil.defaultRealm(realm);

	    Map<String, Object> param = new HashMap<String, Object>();
	    param.put("user_id", uid);
	    param.put("realm", realm);

	    get(listener, param, forceRefresh);
	}

    @Override
    protected List<User> list(final ListDataLayer<User> listDataLayer, final Map<String, Object> param, final boolean forceRefresh) throws DaoException {
        // Every list call in this class that names a layer goes through here, so any failure is
        // reported with getTraceId() and the original exception is rethrown unchanged.
        try {
            return super.list(listDataLayer, param, forceRefresh);
        } catch (DaoException e) {
            // ID上报
            UcExceptionReporterHelper.reportException(getTraceId(), e);
            throw e;
        }
    }

    @Override
    public User get(final DetailDataLayer<User> dataLayer, final Map<String, Object> param, final boolean forceRefresh) throws DaoException {
        // Does the same as the list override for detail reads, including get(uid, realm,
        // forceRefresh).
        try {
            return super.get(dataLayer, param, forceRefresh);
        } catch (DaoException e) {
            // ID上报
            UcExceptionReporterHelper.reportException(getTraceId(), e);
            throw e;
        }
    }
    @Override
    protected IDbInfo getSelfDbInfo() {
        return UCClientConst.UC_CACHE_DB_INFO;
    }

	@Override
	public Api getApi() {
		// Looks up the UC API by the "cache" kind and the simple name of User.
		return UcApiHelper.getUcApi("cache", User.class.getSimpleName());
	}

}
