package nd.sdp.android.im.contact.group.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;

import nd.sdp.android.im.GroupCore;

/**
 * GroupConfig of the IM SDK, with the members that its callers use: the group module's settings (the group
 * database's migration done, group levels enabled), kept in the app's preferences.
 */
public class GroupConfig {
    public static final GroupConfig INSTANCE_ = new GroupConfig();
    private static final String PREFERENCES = "im_group_config";
    private static final String KEY_GROUP_LEVEL = "KEY_GROUP_LEVEL_ENABLE";

    public void clear() { preferences().edit().clear().apply(); }
    public void disableGroupLevel() { saveBoolean(KEY_GROUP_LEVEL, false); }
    public void enableGroupLevel() { saveBoolean(KEY_GROUP_LEVEL, true); }
    public boolean getBoolean(String key) { return preferences().getBoolean(key, false); }
    public static GroupConfig getInstance() { return INSTANCE_; }
    public boolean isGroupLevelEnable() { return getBoolean(KEY_GROUP_LEVEL); }
    public void saveBoolean(String key, boolean value) { preferences().edit().putBoolean(key, value).apply(); }

    private static SharedPreferences preferences() {
        Context context = GroupCore.getContext() != null ? GroupCore.getContext() : IMSDKGlobalVariable.getContext();
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
