// Stand-in for the activity component's base classes (package com.nd.sdf.activityui.base not in the first commit), written from their callers in part social3.
package com.nd.sdf.activityui.base;

/**
 * 一次加载的方式：首次加载、下拉刷新、加载更多
 */
public enum ActCallStyle {
    CALL_STYLE_INIT,
    CALL_STYLE_REFRESH,
    CALL_STYLE_LOAD_MORE
}
