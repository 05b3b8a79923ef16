/*
 * Wraps one configuration as a property map and reads it back through typed getters. Single-key
 * getters all go through getProperty(key, defValue), which treats null and empty values as unset,
 * and the bool, int and PageUri getters parse its string. Group getters read a property holding a
 * List of Map items by zero-based index. setProperty writes to the same map that the getters and
 * toJsString read.
 */
package com.nd.smartcan.appfactory.Config.Bean;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IConfigBean 的实现：包着一个属性 Map（及可选的 native-injections Map），读写都作用于这个 Map
 */
public class ConfigBean implements IConfigBean {

    private final String mId;
    private final Map<String, Object> mProperties;
    /**
     * Null when the two-argument constructor is used.
     */
    private final Map<String, Object> mInjections;

    public ConfigBean(String id, Map<String, Object> properties) {
        this(id, properties, null);
    }

    public ConfigBean(String id, Map<String, Object> properties, Map<String, Object> injections) {
        mId = id;
        // 不复制：组件属性的更新（如轻应用更新后的 build.json）与 setProperty 对同一份属性生效
        mProperties = properties != null ? properties : new ConcurrentHashMap<String, Object>();
        mInjections = injections;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getConfigId() {
        return mId;
    }

    public Map<String, Object> getInjections() {
        return mInjections;
    }

    @Override
    public String getProperty(String key, String defValue) {
        // A null key gets the default without a lookup, since the default ConcurrentHashMap store
        // would reject a null key.
        Object value = key == null ? null : mProperties.get(key);
        // a property configured empty reads as unset, as the typed getters below read it
        return value == null || value.toString().isEmpty() ? defValue : value.toString();
    }

    @Override
    public boolean getPropertyBool(String key, boolean defValue) {
        String value = getProperty(key, null);
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        // Only the text true counts, in any case and after trimming: " TRUE " gives true, while
        // "yes" or "1" give false, not the default.
        return "true".equalsIgnoreCase(value.trim());
    }

    @Override
    public int getPropertyInt(String key, int defValue) {
        String value = getProperty(key, null);
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        // " 42 " gives 42; "4.2", a blank string, or 3000000000 (beyond int range) each throw
        // NumberFormatException and return defValue.
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    @Override
    public PageUri getPropertyPageUri(String key, PageUri defValue) {
        String value = getProperty(key, null);
        return TextUtils.isEmpty(value) ? defValue : new PageUri(value);
    }

    /**
     * Null when the group is missing or not a List, when the index is out of range, or when the
     * item is not a Map.
     */
    private Map<String, Object> getGroupItem(String group, int index) {
        Object list = group == null ? null : mProperties.get(group);
        if (list instanceof List && index >= 0 && index < ((List) list).size()) {
            Object item = ((List) list).get(index);
            if (item instanceof Map) {
                return (Map<String, Object>) item;
            }
        }
        return null;
    }

    @Override
    public String getProperty(String group, int index, String key) {
        Map<String, Object> item = getGroupItem(group, index);
        Object value = item == null ? null : item.get(key);
        // There is no default here, and an empty value comes back as an empty string rather than
        // null.
        return value == null ? null : value.toString();
    }

    @Override
    public int getGroupItemCount(String group) {
        Object list = group == null ? null : mProperties.get(group);
        return list instanceof List ? ((List) list).size() : 0;
    }

    @Override
    public Map<String, Object> getPropertyMap(String group, int index, String key) {
        Map<String, Object> item = getGroupItem(group, index);
        Object value = item == null ? null : item.get(key);
        // A fresh map is built on each call, so callers can change it without touching the stored
        // item; nested values are still shared.
        Map<String, Object> result = new HashMap<String, Object>();
        if (value instanceof Map) {
            result.putAll((Map<String, Object>) value);
        }
        return result;
    }

    @Override
    public HashMap<String, String> getAllSingleProperty() {
        HashMap<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : mProperties.entrySet()) {
            // Non-String values are skipped: a stored Integer 3 is missing here, though
            // getProperty returns "3".
            if (entry.getValue() instanceof String) {
                result.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return result;
    }

    @Override
    public String toJsString() {
        return new JSONObject(mProperties).toString();
    }

    @Override
    public void setProperty(String key, String value) {
        // Null keys and values never reach the map; a null value removes the key, so later reads
        // fall back to their default.
        if (key == null) {
            return;
        }
        if (value == null) {
            mProperties.remove(key);
        } else {
            mProperties.put(key, value);
        }
    }
}
