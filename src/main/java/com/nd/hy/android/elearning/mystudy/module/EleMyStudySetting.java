/*
 * Describes one entry of a feature-module settings list, such as a module's status, name and
 * numeric type, plus an icon, label and cmp string for display. The status, name and type fields
 * are filled from JSON keys, while the four-argument constructor fills the display fields
 * directly. Parceler handles parcelling the class. The nested ListConverter lets a whole list of
 * these entries be stored in one database string column, and it delegates the conversion both ways
 * to ConvertUtils.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

import org.parceler.Parcel;

/**
 * <p>
 * 功能模块设置
 * </p>
 */
@Parcel(parcelsIndex = false)
public class EleMyStudySetting {

    /**
     * The MODULE_TYPE_* constants are the codes compared against the type field. They are not
     * sequential: they range from -1 up to 8192.
     */
    public static int MODULE_TYPE_LIVE = -1;
    //会员排行榜
    public static int MODULE_TYPE_RANK = 8;

    //试题集评价模块
    public static int MODULE_TYPE_EVALUATE = 4;

    //打卡-推荐模块
    public static int MODULE_TYPE_VOUCH = 16;

    //错题本
    public static int MODULE_TYPE_WRONG_TITLE = 8192;

    // 试卷
    public static int MODULE_TYPE_EXAM = 3;
    // 笔记模块
    public static int MODULE_TYPE_NOTE = 2;
    // 互动问答模块
    public static int MODULE_TYPE_QA = 1;
    // 证书模块
    public static int MODULE_TYPE_CERTIFICATE = 5;
    // 课程收藏模块
    public static int MODULE_TYPE_COLLECTION = 12;
    //我的订阅模块
    public static int MODULE_TYPE_SUBSCRIBE = 17;
    // 离线下载
    public static int MODULE_TYPE_DOWNLOAD = 10;
    // 常见问题
    public static int MODULE_TYPE_FAQ = 11;
    // 购物车模块
    public static int MODULE_TYPE_SHOPPING_CART = 13;
    // 订单模块
    public static int MODULE_TYPE_ORDER = 14;
    // 我的关注模块
    public static int MODULE_TYPE_INTEREST = 15;
    // 我的模块
    public static int MODULE_TYPE_MINE = 18;

    /**
     * Filled from the JSON "status" key. The 4-argument constructor never sets it, so such entries
     * keep 0.
     */
    @JsonProperty("status")
    int status;

    @JsonProperty("name")
    String name;

    @JsonProperty("type")
    int type;

    /**
     * functionIcon, functionName and cmp have no JSON mapping, so they are set only through the
     * 4-argument constructor or their setters.
     */
    int functionIcon; // 功能图标
    String functionName; // 功能名称
    String cmp;

    public EleMyStudySetting() {
        // Boolean.FALSE unboxes to false, so this block never runs. It only puts a reference to
        // Hack in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves status at 0 and name at null. Only type and the three display fields are set here.
     */
    public EleMyStudySetting(int type, int functionIcon, String functionName, String cmp) {
        this.type = type;
        this.functionIcon = functionIcon;
        this.functionName = functionName;
        this.cmp = cmp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCmp() {
        return cmp;
    }

    public void setCmp(String cmp) {
        this.cmp = cmp;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getFunctionIcon() {
        return functionIcon;
    }

    public void setFunctionIcon(int functionIcon) {
        this.functionIcon = functionIcon;
    }

    /**
     * Maps a List<EleMyStudySetting> to a single String for a database column and back again.
     */
    public static class ListConverter extends TypeConverter<String, List<EleMyStudySetting>> {

        public ListConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue(List<EleMyStudySetting> model) {
            // Serialisation is delegated entirely to ConvertUtils. This converter adds no null or
            // empty handling of its own.
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<EleMyStudySetting> getModelValue(String data) {
            // Rebuilds the list by telling ConvertUtils the element class, so each element comes
            // back as an EleMyStudySetting.
            return ConvertUtils.getModelListValue(data, EleMyStudySetting.class);
        }
    }
}
