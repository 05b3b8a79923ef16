/*
 * Key-value provider that answers string lookups with the current user's role in a group,
 * serialized as JSON. The key is a group id. getString finds the group, first in local data and
 * then through MyGroupsProxy.getGroup. It then blocks on GroupRoleManager for the role matching
 * the group's role id and converts that role to JSON. Writes are ignored, and the numeric getters
 * return null.
 */
package nd.sdp.android.im.sdk.group.dataProvider;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.reconstruct.GroupLogUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 描述：群角色信息的KvDataProvider
 */
public class GroupRoleDataProvider extends KvDataProviderBase {
    public static final String ProviderName = "com.nd.sdp.im.group.RoleInfoTaker";
    /**
     * Nothing here adds to this list. getProviderFilter returns it empty unless a caller changes
     * the list it gets back.
     */
    private List<String> mFilters = new ArrayList<>();
    private Context mContext = null;

    public GroupRoleDataProvider(Context pContext) {
        super();
        if(pContext == null){
            throw new IllegalArgumentException("GroupRoleDataProvider construction Error");
        }

        // Keeps the application context rather than the given one, so the provider does not hold a
        // shorter-lived context such as an Activity.
        this.mContext = pContext.getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both upDate overloads ignore their input, so values written through them are not stored.
     */
    @Override
    public void upDate(Map<String, String> pMap) {

    }

    @Override
    public void upDate(String pKey, String pValue) {

    }

    @Override
    public List<String> getProviderFilter() {
        return mFilters;
    }

    @Override
    public String getProviderName() {
        return ProviderName;
    }

    /**
     * getFloat, getInt and getLong always return null, so only getString yields data.
     */
    @Override
    public Float getFloat(String pKey) throws NumberFormatException {
        return null;
    }

    /**
     * Returns "" for an empty key, a missing group, a role id of 0 or less, or any exception. A
     * non-numeric key such as "abc" makes parseLong throw, and that exception is caught. For key
     * "42" whose group has role id 3, it returns role 3 as JSON.
     */
    @Override
    public String getString(String pKey) {
        String roleJson = "";
        try {
            if(TextUtils.isEmpty(pKey)){
                roleJson = "";
            }else{
                long gid = Long.parseLong(pKey);
                Group group = MyGroupsProxy.getInstance().getLocalGroupByGid(gid);
                if(group == null){
                    group = MyGroupsProxy.getInstance().getGroup(gid);
                }
                if(group != null && group.getRoleID() > 0){
                    // toBlocking().last() blocks the calling thread until the observable
                    // completes. If nothing was emitted it throws, and the catch below turns that
                    // into "".
                    RoleInfo mRole = GroupRoleManager.INSTANCE.getRoleByIdObservable(mContext, pKey, group.getRoleID())
                            .toBlocking()
                            .last();
                    roleJson = ClientResourceUtils.turnObjectToJsonParams(mRole);
                }else{
                    // group may be null here, in which case the message reads "group:null".
                    String err = "get Role data Error, group:" + group;
                    GroupLogUtils.w(ProviderName, err);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            roleJson = "";
        }

        return roleJson;
    }

    @Override
    public Integer getInt(String pKey) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String pKey) throws NumberFormatException {
        return null;
    }
}
