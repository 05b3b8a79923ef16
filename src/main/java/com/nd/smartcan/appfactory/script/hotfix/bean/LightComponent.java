/*
 * Describes one version of a light component as a row of light_component, keyed by a string that
 * combines the component id and the type. getType maps type names to the two type constants,
 * valueOf turns a bundled components.json entry into an ASSET or ONLINE component, and isOlder
 * compares versions by createTime. The setters for component id and type rebuild the key, so it
 * stays consistent with those fields.
 */
package com.nd.smartcan.appfactory.script.hotfix.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.smartcan.appfactory.Config.dao.ComponentJsonBean;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.List;
import java.util.Locale;

/**
 * 轻组件（H5 或 React）的一个版本：组件 id、类型、版本时间（createTime）、存放位置和 host
 */
@DatabaseTable(tableName = "light_component")
public class LightComponent {

    /** H5 轻组件 */
    public static final int TYPE_H5 = 0;
    /** React 轻组件 */
    public static final int TYPE_REACT = 1;

    /**
     * 组件文件的存放位置：安装包 assets 内、下载到数据目录、或在线
     */
    public enum Location {
        ASSET, DATA, ONLINE
    }

    /** componentId + "+" + type */
    @DatabaseField(id = true, columnName = "id")
    private String id;
    @DatabaseField(columnName = "componentId")
    private String componentId;
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "createTime")
    private long createTime;
    @DatabaseField(columnName = "location")
    private Location location;
    @DatabaseField(columnName = "host")
    private String host;
    @DatabaseField(columnName = "dirty")
    private boolean dirty;

    /**
     * ORMLite needs this no-argument constructor to build instances when it reads rows.
     */
    public LightComponent() {
    }

    public LightComponent(String componentId, int type, long createTime, Location location, String host) {
        this.componentId = componentId;
        this.type = type;
        this.createTime = createTime;
        this.location = location;
        this.host = host;
        this.id = makeId(componentId, type);
    }

    /**
     * String.format prints a null component id as "null", so ("a.b", 1) gives "a.b+1" and (null,
     * 0) gives "null+0".
     */
    public static String makeId(String componentId, int type) {
        return String.format(Locale.US, "%s+%d", componentId, type);
    }

    /**
     * 服务端/配置中的组件类型名转为类型：h5 类为 {@link #TYPE_H5}，react 类为 {@link #TYPE_REACT}，其他为 -1
     */
    public static int getType(String componentType) {
        if (componentType == null) {
            return -1;
        }
        // The h5 test runs first: "online-h5" and "local-h5" give TYPE_H5, "react" and "Widget"
        // give TYPE_REACT, and "react-h5" also gives TYPE_H5.
        String lower = componentType.toLowerCase(Locale.US);
        if (lower.contains("h5")) {
            return TYPE_H5;
        }
        if (lower.contains("react") || lower.equals("widget")) {
            return TYPE_REACT;
        }
        return -1;
    }

    /**
     * 安装包预置的组件（components.json 中的一项）转为轻组件；不是轻组件时返回 null。
     * local-h5 / react / widget 随包放在 assets 中，online-h5 在线加载
     */
    public static LightComponent valueOf(ComponentJsonBean bean) {
        if (bean == null || bean.getType() == null) {
            return null;
        }
        List<String> types = bean.getType();
        String componentId = ProtocolUtils.getComId(bean.getNamespace(), bean.getName());
        // Only the first type name that maps to a light type is used; later names in the list are
        // ignored, and a bean with no such name returns null.
        for (String typeName : types) {
            int type = getType(typeName);
            if (type < 0) {
                continue;
            }
            // Only the exact, case-sensitive name "online-h5" yields ONLINE; every other accepted
            // name yields ASSET.
            Location location = "online-h5".equals(typeName) ? Location.ONLINE : Location.ASSET;
            Object host = bean.getTypeValue(typeName, "host");
            Object time = bean.getTypeValue(typeName, "createTime");
            long createTime = 0;
            // A missing or non-numeric createTime becomes 0: "1500" gives 1500, and "abc" gives 0.
            if (time != null) {
                try {
                    createTime = Long.parseLong(time.toString());
                } catch (NumberFormatException e) {
                    createTime = 0;
                }
            }
            return new LightComponent(componentId, type, createTime, location, host == null ? null : host.toString());
        }
        return null;
    }

    /**
     * @return other 是同一组件的更新版本（版本时间更晚）时为 true
     */
    public boolean isOlder(LightComponent other) {
        // Needs the same type, the same component id and a strictly later time; an equal
        // createTime gives false, and so does a null component id on this object.
        return other != null && other.getType() == type && componentId != null
                && componentId.equals(other.getComponentId()) && other.getCreateTime() > createTime;
    }

    public String getId() {
        return id;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
        this.id = makeId(componentId, type);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        this.id = makeId(componentId, type);
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
