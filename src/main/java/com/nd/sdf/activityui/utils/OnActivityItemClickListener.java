package com.nd.sdf.activityui.utils;

/**
 * Activity点击事件接口
 */
public interface OnActivityItemClickListener {

    /**
     * 根据ActivityId进入活动详情
     *
     * @param actId
     */
    public void OnActivityItemClick(String actId);

    /**
     * 根据ActivityId删除
     *
     * @param actId
     */
    public void onDelete(String actId);
}
