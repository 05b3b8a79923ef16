/*
 * Holds activity-UI state shared across screens in one process-wide object: node and area ids,
 * scope settings, the detail web URL, the item view provider, cached query and filter parameters,
 * and a login-cancel flag. Callers reach it through instance(), which creates it lazily, then read
 * and write each field through plain accessors. Setters store the given reference and getters
 * return that same reference, so a list or map changed by one caller is seen by every other
 * caller. Fields start as null, except the scope pair, which starts at "0", the component map,
 * which starts empty, the country id, which starts at 0, and the login-cancel flag, which starts
 * true.
 */
package com.nd.sdf.activityui;

import com.nd.sdf.activityui.view.items.ICreateActivityItemView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityFilterParam;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.sdp.entiprise.activity.sdk.lbs.model.Area;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 获取活动所需信息在此生命周期稳定的存取
 */
public final class ActActivityInstance {
    /**
     * Volatile so that a thread reading it outside the lock in instance() sees a fully built
     * object, not a reference published before construction finished.
     */
    private static volatile ActActivityInstance sInstance;
    /**
     * 当前用户权限域下的所有的结点
     */
    private ArrayList<Long> mMyNodeIds;
    /**
     * 审核页，我所在的地图领域ID
     */
    private ArrayList<Long> mLocationAreaIds;
    /**
     * 活动详情的web地址
     */
    private String mActDetailWebUrl;
    /**
     * 提供活动类型项视图
     */
    private ICreateActivityItemView mItemView;
    /**
     * 活动的所属的权限域
     */
    private String mScopeType = "0";
    /**
     * 活动所属的权限域Id
     */
    private String mScopeId = "0";
    /**
     * 发起活动如果没有相应权限范围内的结点，则创建活动权限默认是公开的
     */
    private Area[] mLocationAreas;
    /**
     * 发起活动中当前地图中的国家ID
     */
    private long mCurrentCountryId;

    /**
     * 审核活动中，"我"可以管辖的节点，和其所在的地区的映射
     */
    private HashMap<Long, ArrayList<AreaTreeNode>> mApplyLocationLimitMap;
    /**
     * 由外部传入要显示的UI组件项值
     */
    private HashMap<String, String> componentDataMap = new HashMap<>();
    /**
     * 缓存参数
     */
    private ActParamGetActs mActParamGetActs;
    /**
     * 筛选查询过滤条件
     */
    private ActivityFilterParam mActivityFilterParam;
    /**
     * 首页筛选状态
     */
    private String mFilterTypeId;
    /**
     * 登录返回时，需要判断是否是登录取消
     */
    private boolean isLoginCancelCallback = true;

    public ActActivityInstance() {
        // keeps the hotfix Hack class referenced
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the object exists, and the
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static ActActivityInstance instance() {
        if (sInstance == null) {
            synchronized (ActActivityInstance.class) {
                if (sInstance == null) {
                    sInstance = new ActActivityInstance();
                }
            }
        }
        return sInstance;
    }


    /**
     * Returns the stored list itself, so changes made through it affect what every later caller
     * reads; it is null until setMyNodeIds is called.
     */
    public ArrayList<Long> getMyNodeIds() {
        return mMyNodeIds;
    }

    public void setMyNodeIds(ArrayList<Long> myNodeIds) {
        mMyNodeIds = myNodeIds;
    }

    public ArrayList<Long> getLocationAreaIds() {
        return mLocationAreaIds;
    }

    public void setLocationAreaIds(ArrayList<Long> locationAreaIds) {
        mLocationAreaIds = locationAreaIds;
    }

    public String getActDetailWebUrl() {
        return mActDetailWebUrl;
    }

    public void setActDetailWebUrl(String actDetailWebUrl) {
        mActDetailWebUrl = actDetailWebUrl;
    }

    public ICreateActivityItemView getItemView() {
        return mItemView;
    }

    public void setItemView(ICreateActivityItemView itemView) {
        mItemView = itemView;
    }

    public String getScopeType() {
        return mScopeType;
    }

    public void setScopeType(String scopeType) {
        mScopeType = scopeType;
    }

    public String getScopeId() {
        return mScopeId;
    }

    public void setScopeId(String scopeId) {
        mScopeId = scopeId;
    }

    public Area[] getLocationAreas() {
        return mLocationAreas;
    }

    public void setLocationAreas(Area[] locationAreas) {
        mLocationAreas = locationAreas;
    }

    /**
     * Reads 0 until setCurrentCountryId is called, since the field is a primitive long with no
     * initializer.
     */
    public long getCurrentCountryId() {
        return mCurrentCountryId;
    }

    public void setCurrentCountryId(long currentCountryId) {
        mCurrentCountryId = currentCountryId;
    }

    public HashMap<Long, ArrayList<AreaTreeNode>> getApplyLocationLimitMap() {
        return mApplyLocationLimitMap;
    }

    public void setApplyLocationLimitMap(HashMap<Long, ArrayList<AreaTreeNode>> applyLocationLimitMap) {
        mApplyLocationLimitMap = applyLocationLimitMap;
    }

    /**
     * Not null unless a caller passes null to setComponentDataMap, because the field starts as an
     * empty map.
     */
    public HashMap<String, String> getComponentDataMap() {
        return componentDataMap;
    }

    /**
     * Replaces the whole map, so entries put into the previous map through getComponentDataMap no
     * longer show up here.
     */
    public void setComponentDataMap(HashMap<String, String> componentDataMap) {
        this.componentDataMap = componentDataMap;
    }

    public ActParamGetActs getActParamGetActs() {
        return mActParamGetActs;
    }

    public void setActParamGetActs(ActParamGetActs actParamGetActs) {
        mActParamGetActs = actParamGetActs;
    }

    public ActivityFilterParam getActivityFilterParam() {
        return mActivityFilterParam;
    }

    public void setActivityFilterParam(ActivityFilterParam activityFilterParam) {
        mActivityFilterParam = activityFilterParam;
    }

    public String getFilterTypeId() {
        return mFilterTypeId;
    }

    public void setFilterTypeId(String filterTypeId) {
        mFilterTypeId = filterTypeId;
    }

    /**
     * Defaults to true and reads false only after setLoginCancelCallback(false) has been called.
     */
    public boolean isLoginCancelCallback() {
        return isLoginCancelCallback;
    }

    public void setLoginCancelCallback(boolean loginCancelCallback) {
        isLoginCancelCallback = loginCancelCallback;
    }
}
