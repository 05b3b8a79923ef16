package com.nd.sdp.android.commentui.activity.viewInterface;

import java.util.List;

/**
 * 评论列表页面：列表数据到达、一次加载结束、加载出错
 */
public interface ICommentList<T> {

    void onSetCommentInfoList(List<T> itemInfos, boolean isPullRefresh, boolean isCache);

    void onOpFinish(boolean isPullRefresh);

    void onError(Throwable e, boolean isPullRefresh);
}
