/*
 * Keeps in static fields the granted template layouts, the template the user chose and two
 * compose-page hint flags. The layout list stays empty here, so getLayoutBeanUsingId gives null
 * and getLayoutBeanConfigByCount gives an empty list. The chosen template is dropped when used, on
 * a publish error, on a forced refresh and on reset.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weiboui.bean.multipicture.CellBean;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图模板：按图片数给出版式。带编号的特权模板要由特权服务授予（当前用户选用的是
 * mCurPrivilegeIdItem），这里不授予任何模板，只给出默认的九宫格式版式。
 */
public enum PrivilegePictureManger {
    INSTANCE;

    public static final String PRIVILEGE_TIP_SP_NAME = "weibo_privilege_tip";
    public static final String SHOW_USER_PRIVILEGE_TIP_SP_KEY = "show_user_privilege_tip";
    /** 发微博页是否还提示特权（权限）和模板，注销后恢复提示 */
    public static boolean SHOW_USER_PRIVILEGE_PERMISSION_HINT = true;
    public static boolean SHOW_USER_PRIVILEGE_TEMPLATE_HINT = true;

    /** 当前用户选用的特权模板，未选用时为 null */
    public static PrivilegeItem mCurPrivilegeIdItem;

    private static final List<LayoutBean> sLayouts = new ArrayList<>();

    /** 一项特权：功能 id 和授予该用户的 id */
    public static class PrivilegeItem {
        private String functionId;
        private String userFunctionId;

        public String getFunctionId() {
            return functionId;
        }

        public String getUserFunctionId() {
            return userFunctionId;
        }
    }

    /** 读取已授予的模板版式；未授予时没有 */
    public static void readPrivilegeLayoutPicJson() {
        // Every access to sLayouts is synchronized on the list itself, so this clear never
        // overlaps a lookup.
        synchronized (sLayouts) {
            sLayouts.clear();
        }
    }

    /** 读取当前用户的模板特权；forceRefresh 时先清掉已选的 */
    public static void getPrivilegePictureConfig(boolean forceRefresh) {
        if (forceRefresh) {
            mCurPrivilegeIdItem = null;
        }
    }

    /** 发布用掉一次特权 */
    public static void usePrivilege(String userFunctionId) {
        // Only a matching userFunctionId clears the choice; a null id or a different id leaves it.
        if (mCurPrivilegeIdItem != null && userFunctionId != null
                && userFunctionId.equals(mCurPrivilegeIdItem.getUserFunctionId())) {
            mCurPrivilegeIdItem = null;
        }
    }

    /** 发布失败（如特权已失效）时不再使用所选特权 */
    public static void handlePrivilegePictureError(DaoException exception) {
        // Any non-null exception drops the choice, whatever its cause.
        if (exception != null) {
            mCurPrivilegeIdItem = null;
        }
    }

    /** 编号的模板版式，没有时为 null */
    public static LayoutBean getLayoutBeanUsingId(String layoutId) {
        if (layoutId == null) {
            return null;
        }
        synchronized (sLayouts) {
            for (LayoutBean bean : sLayouts) {
                if (layoutId.equals(bean.getId())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /** 能放下 count 张图的模板版式 */
    public List<LayoutBean> getLayoutBeanConfigByCount(int count) {
        // Builds a new list on each call, but the LayoutBeans inside it are the stored ones.
        List<LayoutBean> result = new ArrayList<>();
        synchronized (sLayouts) {
            for (LayoutBean bean : sLayouts) {
                if (bean.getImageCount() == count) {
                    result.add(bean);
                }
            }
        }
        return result;
    }

    /** count 张图的默认版式：每行三张 */
    public LayoutBean getDefaulttLayoutBean(int count) {
        LayoutBean bean = new LayoutBean();
        // Columns are count capped at 3 and at least 1, and rows are count divided by columns,
        // rounded up. Example: count 5 gives 3 columns and 2 rows, with cells (0,0), (1,0), (2,0),
        // (0,1), (1,1). Count 0 gives 1 column, 0 rows and no cells. The id is left null.
        int columns = Math.min(3, Math.max(1, count));
        int rows = (count + columns - 1) / columns;
        List<CellBean> cells = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            cells.add(new CellBean(i % columns, i / columns, 1, 1));
        }
        bean.setImageCount(count);
        bean.setColumCount(columns);
        bean.setRowCount(rows);
        bean.setCellLayouts(cells);
        return bean;
    }

    /**
     * Both hint flags keep their values.
     */
    public static void reset() {
        mCurPrivilegeIdItem = null;
        readPrivilegeLayoutPicJson();
    }
}
