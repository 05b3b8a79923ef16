/*
 * Builds the permission-settings data shown to the user from a locale-specific JSON config map,
 * which is loaded through the app factory's JSON factory and falls back to zh-CN. That map is
 * turned into a PermissionData holding two text fields and one PermissionItem for each
 * high-sensitivity permission whose key is a prefix of some map key. Each item's granted state
 * comes from a bundled asset JSON that maps a permission key to Android permission names, each
 * checked with ContextCompat. All members are static and nothing is cached, so each
 * getPermissionDatas call reads and parses everything again.
 */
package com.nd.component.permission;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PermissionUtils {
    private static final String TAG = PermissionUtils.class.getSimpleName();
    static final String KEY_INFORMATION_SECURITY = "InformationSecurity";
    static final String KEY_PERMISSION_SETTING_EXPLAIN = "PermissionSettingExplain";



    /**
     * intro key
     */
    private static final String INTRO = "_intro";

    /**
     * detail key
     */
    private static final String DETAIL = "_detail";


    /**
     * 获取权限数据
     */
    public static PermissionData getPermissionDatas() {
        // The result is null when no config map is found, the map is empty, or the application
        // context is null.
        String env = ProtocolUtils.getLocalConfig();// 当前语言环境
        Map<String, Object> map = getPermissionConfigJson(env);
        return parsePermissionData(map);
    }

    /**
     * 获取权限配置Json
     */
    private static Map<String, Object> getPermissionConfigJson(String env) {
        Map<String, Object> map = null;

        // For example, env "en-US" gives "/en-US/components/permission_config_data.json".
        String shortPath = "/" + env + "/components/permission_config_data.json";

        IJsonFactory jsonFactory = AppFactory.instance().getJsonFactory();
        // Without a JSON factory the map stays null, which makes getPermissionDatas return null.
        if (jsonFactory == null) {
            Logger.e(TAG, "JsonFactory is null");

        } else {
            map = jsonFactory.getMapByPath(shortPath);

            // When the locale file is absent, the zh-CN permission config map is used instead.
            if (map == null) {
                shortPath = "/zh-CN/components/permission_config_data.json";

                map = jsonFactory.getMapByPath(shortPath);
            }
        }

        return map;
    }

    private static PermissionData parsePermissionData(Map<String, Object> map) {
        PermissionData permissionData = null;

        if (map == null || map.isEmpty()) {
            return null;
        }

        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();

        if (context == null) {
            return null;
        }

        permissionData = new PermissionData();

        if (map.containsKey(KEY_INFORMATION_SECURITY)) {
            permissionData.setStrInformationSecurity((String) map.get(KEY_INFORMATION_SECURITY));
        }

        if (map.containsKey(KEY_PERMISSION_SETTING_EXPLAIN)) {
            permissionData.setStrPermissionSettingExplain((String) map.get(KEY_PERMISSION_SETTING_EXPLAIN));
        }

        List<PermissionItem> permissionItems = new ArrayList<>();

        // Records enum keys already turned into items, so several map entries sharing one prefix,
        // such as "K_intro" and "K_detail", yield a single item for permission key K.
        Set<String> keySet = new HashSet<>();

        String appName = getAppName(context);
        String strItemTitle = context.getString(R.string.maincomponent_permission_item_title);

        // Item order follows the map's key iteration order, not the enum's declaration order.
        for (String key : map.keySet()) {
            for (HighSensitivePermission permission : HighSensitivePermission.values()) { // 权限Json文件的key与高敏权限key匹配
                String keyPermission = permission.getKey();
                if ((!key.startsWith(keyPermission)) || keySet.contains(keyPermission)) { // 若没有以该key开头，则重新循环
                    continue;
                }

                String name = context.getString(permission.getNameResid());
                PermissionItem permissionItem = new PermissionItem();
                permissionItem.setStrDetailTitle(name);
                // The item-title resource is a format string filled with the app name and then the
                // permission name; the app name can be null if the label lookup failed.
                permissionItem.setStrTitle(String.format(strItemTitle, appName,
                        permissionItem.getStrDetailTitle()));

                // Intro and detail are looked up by exact key, so for key K only "K_intro" and
                // "K_detail" are read; either may be absent and left unset.
                String strKey = keyPermission + INTRO;
                if (map.containsKey(strKey)) {
                    permissionItem.setStrIntro((String) map.get(strKey));
                }

                strKey = keyPermission + DETAIL;
                if (map.containsKey(strKey)) {
                    permissionItem.setStrDetail((String) map.get(strKey));
                }

                // 权限状态判断
                List<String> permissions = getPermissions(context, keyPermission);
                // A permission counts as granted if any one of its mapped Android permissions is
                // granted; a missing or empty list leaves it not granted.
                boolean isPermitted = false;
                if (permissions != null && !permissions.isEmpty()) {
                    for (String item : permissions) {
                        if (ContextCompat.checkSelfPermission(context, item)
                                == PackageManager.PERMISSION_GRANTED) {
                            isPermitted = true;
                            break;
                        }
                    }
                }
                // Granted items show the "allowed" text in gray; the rest show the dialog-title
                // text in the pressed colour.
                if (isPermitted) {
                    permissionItem.setStrSet(context.getResources().getString(
                            R.string.maincomponent_permission_allowed));
                    permissionItem.setColor(ContextCompat.getColor(context, R.color.skin_maincomponent_gray));
                } else {
                    permissionItem.setStrSet(context.getResources().getString(
                            R.string.maincomponent_permission_dialog_title));
                    permissionItem.setColor(ContextCompat.getColor(context, R.color.bottom_pressed_color));
                }

                permissionItems.add(permissionItem);
                keySet.add(keyPermission);
            }
        }

        permissionData.setPermissionItems(permissionItems);

        return permissionData;
    }

    public static List<String> getPermissions(Context context, String key) {
        List<String> list = null;

        // The asset is opened and parsed again on every call, which happens once per matched
        // permission during parsePermissionData.
        JSONObject json = getPermissionJsonFromAssets(context, "com.nd.component.android.maincomponent.permission/highsensitive_permissions.json");
        list = getPermissionFromJson(json, key);

        return list;
    }

    /**
     * 获取当前应用名称
     * @return 当前应用名称
     */
    public static String getAppName(@NonNull Context context) {
        String appName = null;

        // @NonNull is not enforced at runtime, so a null context still has to be handled here.
        if (context == null) {
            Log.e(TAG, "context 为空，无法获取应用名称");
            return null;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            appName = (String)packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the method logs and returns null rather than throwing.
            Log.w(TAG, "PackageManager.NameNotFoundException, e = " + e.getMessage());
        }

        return appName;
    }

    public static JSONObject getPermissionJsonFromAssets(Context context, String path) {
        JSONObject json = null;

        if (context == null) {
            Logger.w(TAG, "参数不合法");
            return null;
        }

        if (TextUtils.isEmpty(path)) {
            Logger.w(TAG, "参数不合法");
            return null;
        }

        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        try {
            AssetManager am1 = context.getAssets();
            // Lines are appended without their line breaks, which JSON parsing tolerates between
            // tokens.
            isr=new InputStreamReader(am1.open(path));
            br=new BufferedReader(isr);


            String str = null;

            while((str = br.readLine()) != null)
                sb.append(str);
            // Any read or parse failure is logged, and null is returned.
            json=new JSONObject(sb.toString());

        } catch (IOException e) {
            Logger.e(TAG, e.getMessage());
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }finally{
            try {
                if(br != null)
                    br.close();
                if(isr != null)
                    isr.close();

            } catch (IOException e) {
                Logger.e(TAG, e.getMessage());
            }
        }

        return json;
    }

    public static List<String> getPermissionFromJson(JSONObject json, String key)  {
        // Never returns null: bad arguments or a missing key give an empty list, and a read error
        // on an element keeps the elements added before it.
        List<String> list = new ArrayList<>();
        try {
            if (json == null || TextUtils.isEmpty(key)) {
                Logger.w(TAG, "参数不合法");

            } else {
                JSONArray jsonArray = json.optJSONArray(key);
                if (jsonArray == null) {
                    Logger.w(TAG, "json 没有对应key:" + key);

                } else {
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        list.add(jsonArray.getString(i));
                    }
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }

        return list;
    }

}
