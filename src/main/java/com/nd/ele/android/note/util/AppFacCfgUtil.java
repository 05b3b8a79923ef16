/*
 * Reads the note component's settings from the app-factory configuration. The singleton's
 * constructor loads two host addresses into static fields and the censor settings into instance
 * fields. The static readers query the service-level bean or the component-level bean on every
 * call. getInstance() must run before getEleNoteApi() or getEleNoteGateWay(), since those return
 * the static fields the constructor fills, which are null until then.
 */
package com.nd.ele.android.note.util;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class AppFacCfgUtil {
    private static volatile AppFacCfgUtil instance;

    /**
     * Filled only by the constructor; stays null until getInstance() has run once.
     */
    private static String ELE_NOTE_API;
    private static String ELE_NOTE_GATE_WAY;

    private static final String KEY_NOTE_API = "ele_note_api_host";
    private static final String KEY_NOTE_GATE_WAY = "ele_note_gate_way_host";
    /**
     * Component-level keys for the censor switch and highlight color, read once in
     * initSensitive().
     */
    private static final String SENSITIVE_ENABLE = "sensitive_enable";
    private static final String SENSITIVE_HIGHLIGHT_COLOR = "sensitive_highlight_color";
    private static String COMPONENTID = "com.nd.sdp.component.ele-note";
    private static String KEY_STUDY_JUM_CMP = "study_jump_cmp";

    /**
     * Both keep their defaults, false and "", unless initSensitive() finds a config bean with
     * values.
     */
    private boolean mCensorCheckEnable = false;
    private String mSensitiveHighlightColor = "";

    private AppFacCfgUtil() {
        // Service-level reads give "" when the bean is missing, so these fields become "" rather
        // than null after construction.
        ELE_NOTE_API = readServiceProperty(KEY_NOTE_API);
        ELE_NOTE_GATE_WAY = readServiceProperty(KEY_NOTE_GATE_WAY);

        initSensitive();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * get AppFacCfgUtil instance
     *
     * @return
     */
    public static AppFacCfgUtil getInstance() {
        // Double-checked locking; instance is volatile, so other threads see it only once fully
        // constructed.
        if (instance == null) {
            synchronized (AppFacCfgUtil.class) {
                if (instance == null) {
                    instance = new AppFacCfgUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 读取服务级配置文件
     *
     * @param properties
     * @return
     */
    public static String readServiceProperty(String properties) {
        // Reads the service bean, unlike readComponentConfigString, which reads the component
        // config bean; the two hold different keys.
        IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean(COMPONENTID);
        return configBean == null ? "" : configBean.getProperty(properties, "");
    }

    /**
     * 读取组件级别配置文件
     *
     * @param propertiesKey  Key
     * @param defaultValue
     * @return propertiesValue
     */
    public static String readComponentConfigString(String propertiesKey, String defaultValue) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();

        // Queried on every call with no caching, so changes to the configuration are seen right
        // away.
        IConfigBean configBean = configManager.getComponentConfigBean(COMPONENTID);
        if (configBean != null) {
            // The key's value replaces the default only when the bean exists; a missing bean gives
            // back defaultValue unchanged.
            defaultValue = configBean.getProperty(propertiesKey, defaultValue);
            Log.d("eleNote", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + defaultValue);
        }
        return defaultValue;
    }

    /**
     * 读取组件级别配置文件
     *
     * @param propertiesKey  Key
     * @param defaultValue
     * @return propertiesValue
     */
    public static boolean readComponentConfigBoolean(String propertiesKey, boolean defaultValue) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();

        IConfigBean configBean = configManager.getComponentConfigBean(COMPONENTID);
        if (configBean != null) {
            // Same flow as readComponentConfigString, but the value is parsed as a boolean by
            // getPropertyBool.
            defaultValue = configBean.getPropertyBool(propertiesKey, defaultValue);
            Log.d("eleNote", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取笔记服务地址
     *
     * @return
     */
    public static String getEleNoteApi() {
        return ELE_NOTE_API;
    }

    /**
     * 获得笔记网关地址
     *
     * @return
     */
    public static String getEleNoteGateWay() {
        return ELE_NOTE_GATE_WAY;
    }

    /**
     * 学习跳转组件配置
     * @return
     */
    public static String getKeyStudyJumCmp() {
        // Returns "" when the component bean or the key is missing.
        return readComponentConfigString(KEY_STUDY_JUM_CMP, "");
    }

    public boolean isCensorCheckEnable() {
        return mCensorCheckEnable;
    }

    private void setCensorCheckEnable(boolean censorCheckEnable) {
        this.mCensorCheckEnable = censorCheckEnable;
    }

    public String getSensitiveHighlightColor() {
        return mSensitiveHighlightColor;
    }

    private void setSensitiveHighlightColor(String sensitiveHighlightColor) {
        this.mSensitiveHighlightColor = sensitiveHighlightColor;
    }

    /**
     * Runs once from the constructor, so later config changes are not reflected in the singleton.
     */
    private void initSensitive() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getComponentConfigBean(COMPONENTID);
            if (configBean != null) {
                boolean sensitiveEnable = configBean.getPropertyBool(SENSITIVE_ENABLE, false);
                // An empty color keeps the "" default instead of overwriting it.
                String sensitiveHighlightColor = configBean.getProperty(SENSITIVE_HIGHLIGHT_COLOR, "");
                setCensorCheckEnable(sensitiveEnable);
                if (!TextUtils.isEmpty(sensitiveHighlightColor)) {
                    setSensitiveHighlightColor(sensitiveHighlightColor);
                }
            }
        }
    }
}
