package com.nd.sdp.android.commentui.fragment.msg;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;

/**
 * 消息中心的列表页：接收未读计数
 */
public interface IMsgSetUnReadCount {

    void setUnReadCount(CmtIrtUnreadCounter counter);
}
