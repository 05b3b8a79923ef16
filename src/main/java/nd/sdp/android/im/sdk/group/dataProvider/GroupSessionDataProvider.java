/*
 * Answers key-value string lookups with a group's file-content session. getString reads the key as
 * a decimal group id, asks the GroupHttpCom singleton for that group's session, and writes its
 * session and path into a JSON object. Any lookup that cannot produce that JSON returns "" instead
 * of throwing. Writes through upDate are ignored, the numeric getters return null, and the filter
 * list stays empty.
 */
package nd.sdp.android.im.sdk.group.dataProvider;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.contact.group.GroupHttpCom;
import nd.sdp.android.im.contact.group.groupFile.GroupFileSession;

/**
 * The content service session of a group's files: the key is the group id in decimal, the value JSON
 * {"session", "path"} that the group server hands out, "" when it gives none or the key is no number.
 */
public class GroupSessionDataProvider extends KvDataProviderBase {
    public static final String ProviderName = "com.nd.sdp.im.group.SessionTaker";
    /**
     * Nothing in this class adds to it, so getProviderFilter hands back an empty list.
     */
    private final List<String> mFilters = new ArrayList<>();

    public GroupSessionDataProvider(Context pContext) {
        super();
    }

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

    @Override
    public Float getFloat(String pKey) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String pKey) {
        if (TextUtils.isEmpty(pKey)) {
            return "";
        }
        try {
            // Long.parseLong reads "42" as group 42, while "4a" or a value past Long.MAX_VALUE
            // throws NumberFormatException, which the catch below turns into "".
            GroupFileSession session = GroupHttpCom.getInstance().getGroupsContentSession(Long.parseLong(pKey));
            if (session == null) {
                return "";
            }
            return new JSONObject().put("session", session.getSession()).put("path", session.getPath()).toString();
        } catch (NumberFormatException | JSONException e) {
            return "";
        }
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
