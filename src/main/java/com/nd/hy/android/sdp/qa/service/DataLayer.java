/*
 * Groups three service interfaces behind one object. QaService covers questions, answers, replies
 * and follows; QaWebService covers the upload session and accepting answers; MyStudyService covers
 * the user's courses. DaggerProAppComponent builds one instance from QaManager, QaWebManager and
 * MyStudyManager and sets it into the page bases, which reach the services through the getters.
 * Every service method returns an rx Observable, so results and failures reach callers as its
 * emissions and errors.
 */
package com.nd.hy.android.sdp.qa.service;

import com.nd.hy.android.sdp.qa.uploadimg.CsSessionVo;
import com.nd.hy.android.sdp.qa.view.data.CourseList;
import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;

import rx.Observable;

/**
 * The data layer the Q&A pages call (injected into their bases): the question server's service,
 * the web server's (upload session, accepting an answer) and the study server's (my courses).
 */
public class DataLayer {

    /**
     * Set once in the constructor; all three fields are final.
     */
    private final QaService mQaService;

    private final QaWebService mQaWebService;

    private final MyStudyService mMyStudyService;

    /**
     * Arguments are stored as given, and the getters return these same instances, so every page
     * holding this DataLayer shares the same services.
     */
    public DataLayer(QaService qaService, QaWebService qaWebService, MyStudyService myStudyService) {
        mQaService = qaService;
        mQaWebService = qaWebService;
        mMyStudyService = myStudyService;
    }

    public QaService getQaService() {
        return mQaService;
    }

    public QaWebService getQaWebService() {
        return mQaWebService;
    }

    public MyStudyService getMyStudyService() {
        return mMyStudyService;
    }

    /**
     * DaggerProAppComponent passes a QaManager here.
     */
    public interface QaService {

        /**
         * Paged by pageIndex and pageSize, as are the other list calls below.
         */
        Observable<QuestionList> getQuestionList(String targetId, int type, int pageIndex, int pageSize);

        /**
         * isAccepted is a boxed Boolean, so a caller may pass null.
         */
        Observable<QuestionList> searchQuestionList(String custom_id, int type, String content, Boolean isAccepted, int pageIndex, int pageSize, String bizView);

        Observable<MyAnswerList> getMyAnswers(String customId, Boolean isAccepted, int pageIndex, int pageSize);

        /**
         * An Observable<Void> tells the caller only whether the call completed or failed.
         */
        Observable<Void> createQuestion(CreateQuestionVo createQuestionVo);

        Observable<Void> editQuestion(EditQuestionVo editQuestionVo);

        Observable<QuestionList.QuestionItem> getQuestion(String questionId);

        /**
         * Returns the server's answer as a String.
         */
        Observable<String> deleteQuestion(String questionId);

        Observable<QuestionReplyList> getReplyList(String questionId, int pageIndex, int pageSize);

        Observable<CreateReplyVo> createReply(CreateReplyVo createReplyVo);

        Observable<EditReplyVo> editReply(EditReplyVo editReplyVo);

        Observable<String> deleteReply(String replyId);

        Observable<String> followQuestion(String questionId);

        Observable<String> cancleFollowQuestion(String questionId);

        /**
         * Unlike getQuestionList, this list takes no target or custom id.
         */
        Observable<QuestionList> getFollowQuestionList(Boolean isAccepted, int pageIndex, int pageSize);

        Observable<AnswerReplyList> getAnswerReplyList(String answerId, int pagetIndex, int pageSize);

        Observable<ReplyReturnVo> createAnswerReply(CreateAnswerReplyVo createReplyVo);

        /**
         * The boolean is passed straight through to the implementation.
         */
        Observable<QuestionReplyList.ReplyItem> answerLikeAction(String answerId, boolean isLikeAction);

        Observable<String> delectAnswerReply(String repleyId);

        /**
         * Takes the question id separately from the value object and returns a CreateQuestionVo.
         */
        Observable<CreateQuestionVo> alterQuestion(String questionId, CreateQuestionVo createQuestionVo);
    }

    /**
     * Implemented by QaWebManager, which sends isAdopt true to the web client's adoptAnswer and
     * false to cancelAdoptAnswer.
     */
    public interface QaWebService {

        Observable<CsSessionVo> getCsSession();

        Observable<QuestionReplyList.ReplyItem> adopteAnswer(String replyId, boolean isAdopt);
    }

    /**
     * Implemented by MyStudyManager, which passes the paging arguments straight to the study
     * client.
     */
    public interface MyStudyService {

        Observable<CourseList> getMyCourses(int pageIndex, int pageSize);
    }
}
