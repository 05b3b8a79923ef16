package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.uploadimg.CsSessionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import rx.Observable;

/**
 * The Q&A web server's service: the upload session for pictures, and accepting an answer (true)
 * or taking the acceptance back (false).
 */
public class QaWebManager extends BaseManager implements DataLayer.QaWebService {

    @Override
    public Observable<CsSessionVo> getCsSession() {
        return getWebApi().getCsSession();
    }

    @Override
    public Observable<QuestionReplyList.ReplyItem> adopteAnswer(String replyId, boolean isAdopt) {
        return isAdopt ? getWebApi().adoptAnswer(replyId) : getWebApi().cancelAdoptAnswer(replyId);
    }
}
