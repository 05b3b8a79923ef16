/*
 * Holds the service interfaces that one feature's pages need and hands each out through a getter;
 * the nested interfaces declare those services, and every call returns an rx Observable of model
 * objects except AnswerService.getServerTime. Each of the eleven constructors takes the set for
 * one feature (period exams, PK, exercises, the shared set, answering, homework, ability tests,
 * questionnaires) and leaves every other field at null. A getter for a service the chosen
 * constructor did not take therefore returns null. The class has no setters, and its fields are
 * package-private.
 */
package com.nd.ele.android.exp.data.service;

import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.ActionRuleBody;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.AnswerMarkInfo;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.CsUploadParam;
import com.nd.ele.android.exp.data.model.ExamLastTimeTipInfo;
import com.nd.ele.android.exp.data.model.ExamPassedTipInfo;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.ModuleSettings;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.ele.android.exp.data.model.ProjectInfo;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.RefPath;
import com.nd.ele.android.exp.data.model.Result;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.model.UserPaperMark;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.ability.AbilityExam;
import com.nd.ele.android.exp.data.model.ability.AbilityExamDetail;
import com.nd.ele.android.exp.data.model.ability.AbilityResult;
import com.nd.ele.android.exp.data.model.ability.Overview;
import com.nd.ele.android.exp.data.model.ability.PagerResultUserAbilityExam;
import com.nd.ele.android.exp.data.model.exercise.WrongQuestion;
import com.nd.ele.android.exp.data.model.exercise.WrongQuestionBody;
import com.nd.ele.android.exp.data.model.period.OnlineAnalysisStrategy;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.OnlineResultAndQuestionMark;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionInfo;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndExam;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import com.nd.ele.android.exp.data.model.period.UserExamSessionAnswerKey;
import com.nd.ele.android.exp.data.model.period.UserQuestionAnswerKeyItem;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkAnswerResult;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkInfo;
import com.nd.ele.android.exp.data.model.pk.PkPrediction;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.model.pk.PkShareLink;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.model.pk.PkUserInfo;
import com.nd.ele.android.exp.data.model.questionnaire.PagerResultEsResourceVo;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireDetailVo;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireParam;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireResultVo;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireVo;
import com.nd.ele.android.exp.data.model.questionnaire.ResourceQuery;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.Knowledge;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.TagCount;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForSimilarParam;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.UserTagForCreate;
import com.nd.ele.android.exp.data.model.wq.UserTagForUpdate;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionInfo;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * 数据层管理容器
 */
public class DataLayer {

    /**
     * Every service field starts as null; a constructor fills only the fields its feature uses,
     * and the matching getter returns the field as it stands, null included.
     */
    PkGatewayService mPkGatewayService;

    /**
     * Among the constructors, only the PK one sets this; the shared constructor takes the PK
     * gateway but not this service.
     */
    PkService mPkService;

    PeriodGatewayService mPeriodGatewayService;

    OnlineExamGatewayService mOnlineExamGatewayService;

    PeriodService mPeriodService;

    AbilityGatewayService mAbilityGatewayService;

    /**
     * Set by eight of the eleven constructors; the one built from ExamService and
     * ExerciseCourseService alone and both questionnaire constructors leave it null.
     */
    AnswerService mAnswerService;

    /**
     * Set by nine constructors, counting the four-argument questionnaire one through its chained
     * call; the PK and shared constructors leave it null.
     */
    ExamService mExamService;

    MarkService mMarkService;

    WqService mWqService;

    WqGatewayService mWqGatewayService;

    /**
     * Among the constructors, only the shared one sets this, together with
     * mElearningGatewayService.
     */
    AnswerDbService mAnswerDbService;

    ResourceGatewayService mResourceGatewayService;
    /**
     * Filled from the ele360AbilityService argument; the constructors' abilityService argument is
     * an AbilityGatewayService and goes to mAbilityGatewayService instead.
     */
    AbilityService mAbilityService;
    ExerciseCourseService mExerciseCourseService;
    ElearningGatewayService mElearningGatewayService;
    QuestionnaireGatewayService mQuestionnaireGatewayService;
    ChannelApiService mChannelApiService;
    /**
     * This field and mChannelApiService are set only by the four-argument questionnaire
     * constructor, as their getters' comments state.
     */
    QuestionnaireServiceService mQuestionnaireServiceService;


    /**
     * 创建定时测试的数据管理容器
     *
     * @param periodService
     * @param periodGatewayService
     * @param onlineExamGatewayService
     * @param abilityService
     * @param examService
     */
    public DataLayer(PeriodService periodService,
                     PeriodGatewayService periodGatewayService,
                     OnlineExamGatewayService onlineExamGatewayService,
                     AbilityGatewayService abilityService,
                     AbilityService ele360AbilityService,
                     ExamService examService,
                     AnswerService answerService,
                     ResourceGatewayService resourceGatewayService,
                     MarkService markService
    ) {
        // Fills the period and online-exam set plus the ability, exam, answer, resource and mark
        // services; the PK, wrong-question, answer-db, exercise, elearning and questionnaire
        // fields stay null.
        this.mPeriodService = periodService;
        this.mPeriodGatewayService = periodGatewayService;
        this.mOnlineExamGatewayService = onlineExamGatewayService;
        // Despite the Javadoc naming, abilityService here is the gateway service;
        // ele360AbilityService on the next line fills mAbilityService.
        this.mAbilityGatewayService = abilityService;
        this.mAbilityService = ele360AbilityService;
        this.mExamService = examService;
        this.mAnswerService = answerService;
        this.mResourceGatewayService = resourceGatewayService;
        this.mMarkService = markService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建PK业务的数据管理容器
     *
     * @param pkService
     * @param pkGatewayService
     */
    public DataLayer(PkService pkService,
                     PkGatewayService pkGatewayService,
                     AnswerService answerService) {
        // Only the PK and answer services: getExamService, getResourceGatewayService and the
        // period getters return null for this container.
        this.mPkService = pkService;
        this.mPkGatewayService = pkGatewayService;
        this.mAnswerService = answerService;
    }

    /**
     * 创建练习的数据管理容器
     *
     */
    public DataLayer(WqService wqService,
                     WqGatewayService wqGatewayService,
                     ExamService examService,
                     AnswerService answerService,
                     ResourceGatewayService resourceGatewayService) {
        // Holds both wrong-question services, unlike the homework constructor, which takes
        // WqService without WqGatewayService.
        this.mWqService = wqService;
        this.mWqGatewayService = wqGatewayService;
        this.mExamService = examService;
        this.mAnswerService = answerService;
        this.mResourceGatewayService = resourceGatewayService;
    }

    /**
     * 创建练习、考试和组卷中心共用的管理容器
     *
     */
    public DataLayer(PkGatewayService pkGatewayService,
                     ResourceGatewayService resourceGatewayService,
                     AnswerService answerService,
                     AnswerDbService answerDbService,
                     MarkService markService,
                     ElearningGatewayService elearningGatewayService,
                     WqGatewayService wqGatewayService) {

        // The only constructor that takes AnswerDbService or ElearningGatewayService; it takes no
        // ExamService, so getExamService returns null for this container.
        this.mPkGatewayService = pkGatewayService;
        this.mResourceGatewayService = resourceGatewayService;
        this.mAnswerService = answerService;
        this.mAnswerDbService = answerDbService;
        this.mMarkService = markService;
        this.mElearningGatewayService = elearningGatewayService;
        this.mWqGatewayService = wqGatewayService;
    }

    /**
     * 答疑服务数据层容器
     *
     * @param examService
     * @param answerService
     */
    public DataLayer(ExamService examService, AnswerService answerService) {
        // A call with two null literals is ambiguous among this form, DataLayer(ExamService,
        // ExerciseCourseService) and DataLayer(QuestionnaireGatewayService, ExamService), and does
        // not compile without casts that pick one.
        this.mExamService = examService;
        this.mAnswerService = answerService;
    }

    /**
     * 作业业务数据层容器
     *
     * @param examService
     * @param answerService
     */
    public DataLayer(ExamService examService, AnswerService answerService, ExerciseCourseService exerciseCourseService,
                     WqService wqService) {

        // The answering pair plus ExerciseCourseService and WqService; WqGatewayService stays
        // null, so the wrong-question gateway cannot be fetched from this container.
        this.mExamService = examService;
        this.mAnswerService = answerService;
        this.mExerciseCourseService = exerciseCourseService;
        this.mWqService = wqService;
    }

    public DataLayer(ExamService examService, ExerciseCourseService exerciseCourseService) {

        // Leaves mAnswerService null, unlike the homework constructor, which takes the same two
        // services plus AnswerService and WqService.
        this.mExamService = examService;
        this.mExerciseCourseService = exerciseCourseService;
    }

    /**
     * 能力测试服务数据层容器
     *
     * @param abilityService
     * @param examService
     * @param answerService
     */
    public DataLayer(AbilityGatewayService abilityService, AbilityService ele360AbilityService, ExamService examService, AnswerService answerService) {
        // The four-argument constructors differ only by parameter types, so a call passing null
        // literals must cast to pick this one over the other ability form, the homework form or
        // the questionnaire form.
        this.mAbilityGatewayService = abilityService;
        this.mAbilityService = ele360AbilityService;
        this.mExamService = examService;
        this.mAnswerService = answerService;
    }

    public DataLayer(AbilityGatewayService abilityService, ExamService examService, AnswerService answerService, ResourceGatewayService resourceGatewayService) {
        // Takes ResourceGatewayService in place of AbilityService, so getAbilityService returns
        // null here while getResourceGatewayService does not.
        this.mAbilityGatewayService = abilityService;
        this.mExamService = examService;
        this.mAnswerService = answerService;
        this.mResourceGatewayService = resourceGatewayService;
    }

    /**
     * 问卷业务服务层
     *
     * @param questionnaireGatewayService
     */
    public DataLayer(QuestionnaireGatewayService questionnaireGatewayService, ExamService examService) {

        // Leaves the answer service null; the channel and questionnaire-service fields stay null
        // unless the four-argument constructor below chains to this one.
        this.mQuestionnaireGatewayService = questionnaireGatewayService;
        this.mExamService = examService;
    }

    /**
     * The questionnaire pages' container: the questionnaire gateway and service, the resource search and the
     * exam service.
     */
    public DataLayer(QuestionnaireGatewayService questionnaireGatewayService, ExamService examService,
                     ChannelApiService channelApiService, QuestionnaireServiceService questionnaireServiceService) {
        // Java requires this() to come first, so the gateway and exam service are set by the
        // two-argument constructor before the two extra services are added.
        this(questionnaireGatewayService, examService);
        this.mChannelApiService = channelApiService;
        this.mQuestionnaireServiceService = questionnaireServiceService;
    }

    /**
     * Set only by the questionnaire pages' container.
     */
    public ChannelApiService getChannelApiService() {
        return mChannelApiService;
    }

    /**
     * Set only by the questionnaire pages' container.
     */
    public QuestionnaireServiceService getQuestionnaireServiceService() {
        return mQuestionnaireServiceService;
    }

    public PkService getPkService() {
        return mPkService;
    }

    public PkGatewayService getPkGatewayService() {
        // Non-null for containers built by the PK or shared constructors with a non-null argument;
        // every other constructor leaves it null.
        return mPkGatewayService;
    }

    public PeriodService getPeriodService() {
        // Set only by the period constructor; its getPeriodicExam pages by offset and limit.
        return mPeriodService;
    }

    public PeriodGatewayService getPeriodGatewayService() {
        // Set only by the period constructor; its getResultAndQuestionMark takes an int mode,
        // while the online-exam gateway's method of the same name takes a questionIndex.
        return mPeriodGatewayService;
    }

    public OnlineExamGatewayService getOnlineExamGatewayService() {
        // Set only by the period constructor; its getPeriodicExamSessionList emits
        // ResultUserExamSession pages, while the period gateway's emits plain UserExamSession
        // pages.
        return mOnlineExamGatewayService;
    }

    public ExamService getExamService() {
        return mExamService;
    }

    public ResourceGatewayService getResourceGatewayService() {
        // Set by the period, exercise, shared and second ability constructors; every other
        // container returns null.
        return mResourceGatewayService;
    }

    public AnswerService getAnswerService() {
        // Returns null for the container built from ExamService and ExerciseCourseService alone
        // and for both questionnaire containers.
        return mAnswerService;
    }

    public AnswerDbService getAnswerDbService() {
        return mAnswerDbService;
    }

    public MarkService getMarkService() {
        // Set only by the period and shared constructors.
        return mMarkService;
    }

    public WqService getWqService() {
        // Set by the exercise and homework constructors; the shared one takes only the
        // wrong-question gateway.
        return mWqService;
    }

    public WqGatewayService getWqGatewayService() {
        // Set by the exercise and shared constructors; the homework container returns null here.
        return mWqGatewayService;
    }

    public ExerciseCourseService getExerciseCourseService() {
        return mExerciseCourseService;
    }

    public AbilityGatewayService getAbilityGatewayService() {
        // Set by the period constructor and both ability constructors.
        return mAbilityGatewayService;
    }

    public AbilityService getAbilityService() {
        // Set by the period constructor and the first ability constructor; the second ability
        // constructor leaves it null.
        return mAbilityService;
    }

    public ElearningGatewayService getElearningGatewayService() {
        return mElearningGatewayService;
    }

    public QuestionnaireGatewayService getQuestionnaireGatewayService() {
        return mQuestionnaireGatewayService;
    }

    /**
     * 定时测试数据服务层
     */
    public interface PeriodService {
        /**
         * Pages by offset and limit, unlike ExamService's list, which pages by currentPage and
         * itemsPerPage; examName is passed alongside examId.
         */
        Observable<PagerContainer<PeriodicExam>> getPeriodicExam(String examId,
                                                                 int offset,
                                                                 int limit,
                                                                 String examName);
    }

    /**
     * 考试服务
     */
    public interface ExamService {
        /**
         * create user exam session
         *
         * @param examId
         * @return
         */
        Observable<UserExamSession> createUserExamSession(String examId);

        /**
         * 创建试卷的时候，指定试卷策略
         *
         * @param examId
         * @param strategy
         * @return
         */
        Observable<UserExamSession> createUserExamSession(String examId, ExamPaperStrategy strategy);

        /**
         * 根据考试id，获取用户考试信息
         *
         * @param sessionId user exam session id
         * @return
         */
        Observable<UserExamSession> getUserExamSession(String sessionId, long userId);

        /**
         * 获取用户考试列表
         *
         * @param sessionId
         * @param currentPage
         * @param itemsPerPage
         * @param sorts
         * @return
         */
        Observable<PagerContainer<UserExamSession>> getUserExamSessionList(String sessionId,
                                                                           int currentPage,
                                                                           int itemsPerPage, String sorts);
    }

    /**
     * 作业服务
     */
    public interface ExerciseCourseService {
        /**
         * WrongQuestion here is the imported exercise model; WqService's methods write the wq
         * package's WrongQuestion in full because this import already holds the simple name.
         */
        Observable<WrongQuestion> addWrongQuestion(WrongQuestionBody wrongQuestionParam);
    }

    /**
     * 能力测试数据服务层
     */
    public interface AbilityService {
        /**
         * Same argument shape as PeriodService.getPeriodicExam: exam id, offset, limit and exam
         * name.
         */
        Observable<PagerContainer<AbilityExam>> getAbilityExam(String examId,
                                                               int offset,
                                                               int limit,
                                                               String examName);

        /**
         * Pages with long currentPage and itemsPerPage rather than int, and takes a primitive long
         * userId, so callers cannot pass null for it.
         */
        Observable<PagerResultUserAbilityExam> getUserAbilityExams(long userId, String sorts, long currentPage, long itemsPerPage);
    }

    /**
     * 定时测试数据服务层
     */
    public interface PeriodGatewayService {
        /**
         * 获取定时测试详情
         *
         * @param examId 考试ID
         * @return
         */
        Observable<PeriodicExamDetail> getPeriodicExamDetail(String examId);

        /**
         * 获取定时测试准备信息
         *
         * @param sessionId 考试会话id
         *                  1.sessionId为null, 重新创建一个新会话
         *                  2.sessionId不为null,服务器自动获取上一次答题的试卷
         * @return
         */
        Observable<Prepare> getPrepare(String sessionId);

        /**
         * 获取考试继续中会话信息
         *
         * @param periodicExamId 考试id
         * @return 继续考试中的会话
         */

        Observable<ContinuePrepare> getContinuePrepare(String periodicExamId);

        /**
         * 获取已结束会话的列表
         *
         * @param periodicId
         * @param offset
         * @param limit
         * @return
         */
        Observable<PagerContainer<UserExamSession>> getPeriodicExamSessionList(String periodicId,
                                                                               int offset, int limit);

        /**
         * 获取考试结果
         *
         * @param sessionId 考试会话id
         * @return
         */
        Observable<PeriodicResultAndExam> getResultAndExam(String sessionId, Long userId);

        /**
         * 获取考试结果和题目列表
         *
         * @param sessionId
         * @param userId
         * @param mode
         * @return
         */
        Observable<PeriodicResultAndQuestionMark> getResultAndQuestionMark(String sessionId, Long userId, int mode);

        /**
         * 操作集合
         *
         * @param periodicExamId
         * @return
         */
        Observable<ActionRules> actionRules(String periodicExamId, String actionType);

        /**
         * (获取整张试卷的答案及解析)
         *
         * @param sessionId
         * @return
         */
        Observable<UserExamSessionAnswerKey> getUserExamSessionAnswerKeys(String sessionId);

        /**
         * (获取题目列表的答案及解析)
         *
         * @param sessionId
         * @param questionIds
         * @return
         */
        Observable<List<UserQuestionAnswerKeyItem>> getUserExamSessionAnswerKeyItems(String sessionId, List<String> questionIds);
    }

    /**
     * 能力测试
     */
    public interface AbilityGatewayService {
        /**
         * 返回能力测试概览，包括是否有进行中会话和最后一次考试时间
         *
         * @return 返回能力测试概览，包括是否有进行中会话和最后一次考试时间
         */
        Observable<Overview> getOverviewInfo();

        /**
         * 根据试卷ID，获取试卷详情
         *
         * @param abilityExamId 能力测试试卷ID
         * @return 返回能力测试详情
         */
        Observable<AbilityExamDetail> getAbilityExamDetail(String abilityExamId);

        /**
         * 根据试卷ID，获取用户答题会话信息
         *
         * @param abilityExamId 能力测试试卷ID
         * @return 会话准备信息
         */
        Observable<Prepare> getPrepare(String abilityExamId);

        /**
         * 根据试卷ID，获取用户本轮正在进行的答题会话信息
         *
         * @param abilityExamId 能力测试试卷ID
         * @return 会话继续信息
         */
        Observable<ContinuePrepare> getContinuePrepare(String abilityExamId);

        /**
         * 根据会话ID，返回该会话对应的考试成绩信息
         *
         * @param sessionId 用户答题会话ID
         * @return 能力测试结果
         */
        Observable<AbilityResult> getResult(String sessionId, Long userId);

        /**
         * 获得能力题试卷相关可操作权限列表
         *
         * @param periodicExamId
         * @return
         */
        Observable<ActionRules> actionRules(String periodicExamId, String actionType);
    }

    /**
     * 考试结果及题目结果
     */
    public interface AnswerService {
        /**
         * The three paper calls are keyed by paperId alone and each emits a UserPaperAnswer;
         * getUserPaperAnswer only reads, while startPaper and submitPaper act on that paper.
         */
        Observable<UserPaperAnswer> getUserPaperAnswer(String paperId);

        Observable<UserPaperAnswer> startPaper(String paperId);

        Observable<UserPaperAnswer> submitPaper(String paperId);

        /**
         * Sends one paper's answers together with a courseId and emits the UserAnswerInfo list it
         * gets back.
         */
        Observable<List<UserAnswerInfo>> putUserAnswers(String courseId,
                                                        String paperId,
                                                        List<UserAnswerBody> userAnswerParam);

        /**
         * The one member of these interfaces that returns a value directly rather than through an
         * Observable; failure arrives as the checked ExpBizException, which callers must catch or
         * declare.
         */
        long getServerTime() throws ExpBizException;

        /**
         * Pages by currentPage and itemsPerPage, like ExamService's list, and not by the offset
         * and limit of the period methods.
         */
        Observable<PagerContainer<UserAnswerInfo>> getUserAnswerInfoList(String paperId, int currentPage, int itemsPerPage);
    }

    /**
     * 标记服务
     */
    public interface MarkService {
        /**
         * 获取批量试卷标记信息
         *
         * @param paperIds
         * @return
         */
        Observable<List<UserPaperMark>> getUserPaperMarks(List<String> paperIds);

        /**
         * paperId与questionId来标记唯一性
         *
         * @param paperId
         * @param questionId
         * @param userId
         * @return
         */
        Observable<UserQuestionMark> getUserQuestionMark(String paperId, String questionId, long userId);

        /**
         * 获取试卷的题目标记列表
         *
         * @param paperId
         * @param currentPage
         * @param itemsPerPage
         * @return
         */
        Observable<PagerContainer<UserQuestionMark>> getUserQuestionMarkSearch(String paperId, int currentPage, int itemsPerPage);
    }

    /**
     * 考试-答案服务
     */
    public interface AnswerDbService {
        /**
         * 保存用户的答题，按试卷号&题号&用户号联合唯一
         *
         * @param mark
         * @return
         */
        Observable<Boolean> saveUserMark(AnswerMarkInfo mark);

        /**
         * 删除用户对该试卷做答保存的标记
         *
         * @param paperId
         * @return
         */
        Observable<Boolean> deleteUserMark(String paperId);

        /**
         * 得到用户一张试卷所有的标记
         *
         * @param paperId
         * @return
         */
        Observable<List<AnswerMarkInfo>> getUserMarkList(String paperId);

        /**
         * 得到用户的题目保存的答案
         *
         * @param paperId
         * @param userId
         * @return
         */
        Observable<List<UserAnswerBody>> getUserAnswerBodyList(String paperId, String userId);

        /**
         * 保存单个用户的题目做答数据
         *
         * @param body
         * @return
         */
        Observable<Boolean> saveUserAnswerBody(UserAnswerBody body);

        /**
         * 考试提交删除保存的考试数据
         *
         * @param paperId
         * @param userId
         * @param questionIds
         * @return
         */
        Observable<Boolean> deleteUserAnswerBody(String paperId, String userId, List<String> questionIds);
    }

    /**
     * 资源服务
     */
    public interface ResourceGatewayService {
        /**
         * 获取试卷集合的列表
         *
         * @param paperIds
         * @return
         */
        Observable<List<Paper>> getPapers(List<String> paperIds);

        /**
         * 根据questionIds,返回题目列表
         */
        Observable<List<Question>> getQuestionStemList(List<String> questionIds);

        /**
         * 获得action后的题目列表
         */
        Observable<List<Question>> getQuestionActionList(List<String> questionIds);

        /**
         * 获取引用路径
         */
        Observable<RefPath> getRefPath();
    }

    /**
     * 教务服务
     */
    public interface ElearningGatewayService {
        /**
         * Takes one sfId string and emits its ProjectInfo.
         */
        Observable<ProjectInfo> getProjectInfo(String sfId);
    }

    /**
     * 错题服务
     */
    public interface WqService {
        /**
         * 获取用户的标签
         *
         * @param userId
         * @param courseId
         * @return
         */
        Observable<List<UserTag>> getUserTags(long userId, String courseId);

        /**
         * 添加用户标签
         *
         * @param param
         * @return
         */
        Observable<UserTag> addUserTag(UserTagForCreate param);

        /**
         * 修改用户标签
         *
         * @param param
         * @return
         */
        Observable<UserTag> updateUserTag(String tagId, UserTagForUpdate param);

        /**
         * 删除用户标签
         *
         * @param tagId
         * @return
         */
        Observable<Void> deleteUserTag(String tagId);

        /**
         * 修改错题标签
         *
         * @param questionId
         * @param courseId
         * @param tagIds
         * @return
         */
        Observable<Void> updateWrongQuestionTag(String questionId, String courseId, List<String> tagIds);

        /**
         * 修改错题是否已掌握
         *
         * @param questionId
         * @param isMastered
         * @return
         */
        Observable<com.nd.ele.android.exp.data.model.wq.WrongQuestion> updateIsMastered(String questionId, boolean isMastered);

        /**
         * 修改错题是否标记为重点
         *
         * @param questionId
         * @param isMarkKey
         * @return
         */
        Observable<com.nd.ele.android.exp.data.model.wq.WrongQuestion> updateIsMarkKey(String questionId, boolean isMarkKey);

        /**
         * 删除错题
         *
         * @param questionId
         * @return
         */
        Observable<Void> deleteWrongQuestion(String questionId);

        /**
         * 获取错题按标签获取的错题数量
         *
         * @param userId
         * @param param
         * @return
         */
        Observable<List<TagCount>> getWqUserTags(String userId, WrongQuestionStatParam param);
    }

    /**
     * Takes userId as a String for chapters, knowledge and statistics but as a long for
     * getWrongQuestionInfo and getUserAnswerResult, so callers convert between the two.
     * getWrongQuestionsStat emits QuestionTags, whose five lists cover subject, course, online
     * exam, question type and wrong-reason tags; its String[] type argument goes with courseId and
     * userId.
     */
    public interface WqGatewayService {
        /**
         * 获取错题列表
         *
         * @param param
         * @return
         */
        Observable<PagerResultWrongQuestion> getWrongQuestions(QuestionQueryParam param);

        /**
         * 获取错题详细信息
         *
         * @param userId
         * @param questionIds
         * @return
         */
        Observable<List<WrongQuestionInfo>> getWrongQuestionInfo(long userId, List<String> questionIds);

        /**
         * 获取课程的教材目录
         *
         * @param courseId
         * @param userId
         * @return
         */
        Observable<Chapter> getCourseChapters(String courseId, String userId);

        /**
         * 获取教材目录
         *
         * @param materialId
         * @param userId
         * @return
         */
        Observable<Chapter> getMaterialChapters(String materialId, String userId);

        /**
         * 获取知识点结构
         *
         * @param courseId
         * @param userId
         * @return
         */
        Observable<Knowledge> getKnowledge(String courseId, String userId);

        /**
         * 根据题目获取相关内容
         *
         * @param questionId
         * @param courseId
         * @return
         */
        Observable<WrongQuestionContent> getWrongQuestionContent(String questionId, String courseId);

        /**
         * 获取举一反三测试
         *
         * @param param
         * @return
         */
        Observable<UserExamSession> getSimilarExamSession(UserExamSessionForSimilarParam param);

        /**
         * 获取错题重做
         *
         * @param param
         * @return
         */
        Observable<UserExamSession> getWronRedoExamSession(UserExamSessionForWrongRedoParam param);

        /**
         * 获取错题的统计
         *
         * @param courseId
         * @param userId
         * @param type
         * @return
         */
        Observable<QuestionTags> getWrongQuestionsStat(String courseId, String userId, String[] type);

        /**
         * Takes a primitive long userId, so null is not possible here, and emits the Result for
         * that session.
         */
        Observable<Result> getUserAnswerResult(String sessionId, long userId);
    }

    /**
     * Held by both questionnaire constructors; getActionRules pairs a questionnaireId with an
     * actionType, as the period and ability gateways pair an exam id with an action type.
     */
    public interface QuestionnaireGatewayService {
        /**
         * 获取问卷详情
         *
         * @param questionnaireId 问卷id
         * @return
         */
        Observable<QuestionnaireDetailVo> getQuestionnaireDetail(String questionnaireId);

        /**
         * 获取问卷结果
         *
         * @param sessionId session id
         * @return
         */
        Observable<QuestionnaireResultVo> getQuestionnaireResult(String sessionId);

        /**
         * 获取问卷权限
         *
         * @param questionnaireId 问卷id
         * @param actionType      权限类型
         * @return
         */
        Observable<ActionRules> getActionRules(String questionnaireId, String actionType);

        Observable<CsUploadParam> getCsUploadParam();
    }

    /**
     * PK常规服务
     */
    public interface PkService {
        /**
         * 上一次PK
         */
        Observable<PkPrediction> getPkPrediction(String pkId, long leftUserId, long rightUserId);

        /**
         * 获取PK列表
         *
         * @param sessionId
         * @param page
         * @param pageSize
         * @param sorts
         * @return
         */
        Observable<PagerContainer<PkInfo>> getPks(String sessionId, int page, int pageSize, String sorts);

        /**
         * 获得pk操作权限
         *
         * @param param
         * @return
         */
        Observable<ActionRules> actionRules(ActionRuleBody param);

        /**
         * 获得pk分享短地址
         *
         * @param pkId
         * @return
         */
        Observable<PkShareLink> getPkShareLink(String pkId);
    }

    /**
     * PK网关服务层
     */
    public interface PkGatewayService {
        /**
         * #获取pk详情
         *
         * @param sessionId
         */
        Observable<PkDetailV2> getPkDetailsV2(String sessionId);

        /**
         * #获取PK模块开启关闭状态
         */
        Observable<ModuleSettings> getModuleSettings(int moduleId);

        /**
         * #查询是否有正在进行中的PK或PK_REQUEST
         *
         * @return
         */
        Observable<PkUserInfo> getCurrentUserPkInfos();

        /**
         * #PK随机匹配
         *
         * @param pkId
         */
        Observable<PkUser> pkRandomMatch(String pkId);

        /**
         * 随机匹配多个用户
         *
         * @param pkId
         * @param count
         * @return
         */
        Observable<List<PkRandomUser>> pkRandomMatchV2(String pkId, int count);

        /**
         * 获取同题pk记录
         *
         * @param pkId
         * @param userId
         * @return
         */
        Observable<PkRecord> getPkRecords(String pkId, Long userId);


        /**
         * Takes a primitive long userId, while getPkRecords takes a boxed Long that may be null.
         */
        Observable<PkUser> getPkUser(String pkId, long userId);

        /**
         * 发起挑战
         *
         * @param pkId
         * @param userPkId
         * @return
         */
        Observable<PkRecord> postPkChallenge(String pkId, long userPkId);

        /**
         * 选择PK题目
         *
         * @param pkId
         * @return
         */
        Observable<PkAnswer> postPkAnswer(String pkId);

        /**
         * 根据session获取pk历史详情列表，包含题目分析
         *
         * @param sessionId
         * @param userId
         * @return
         */
        Observable<PkAnswerResult> getPkAnswerResult(String sessionId, Long userId);

        /**
         * 获取pk历史列表
         *
         * @param sessionId
         * @param keyWord
         * @param page
         * @param pageSize
         * @param start
         * @param end
         * @return
         */
        Observable<PagerContainer<PkRecord>> getPkSearch(String sessionId, String keyWord, int page, int pageSize, String start, String end);
    }

    /**
     * 定时测试
     */
    public interface OnlineExamGatewayService {
        /**
         * 获取定时测试详情
         *
         * @param examId 考试ID
         * @return
         */
        Observable<OnlineExamDetail> getOnlineExamDetail(String examId);

        /**
         * 获取定时测试准备信息,含停时模式
         *
         * @param sessionId 考试会话id
         *                  1.sessionId为null, 重新创建一个新会话
         *                  2.sessionId不为null,服务器自动获取上一次答题的试卷
         * @return
         */
        Observable<Prepare> getPrepare(String sessionId);

        /**
         * 获取考试继续中会话信息
         *
         * @param periodicExamId 考试id
         * @return 继续考试中的会话
         */
        Observable<ContinuePrepare> getContinuePrepare(String periodicExamId);

        /**
         * 获取已结束会话的列表
         *
         * @param periodicId
         * @param offset
         * @param limit
         * @return
         */
        Observable<PagerContainer<ResultUserExamSession>> getPeriodicExamSessionList(String periodicId,
                                                                                     int offset, int limit);

        /**
         * 获取考试结果(含统计数据)
         *
         * @param sessionId 考试会话id
         * @return
         */
        Observable<PeriodicResultAndExam> getResultAndExam(String sessionId, Long userId);

        /**
         * 获取考试题目列表(含详情)
         *
         * @param sessionId
         * @param userId
         * @return
         */
        Observable<PeriodicResultAndQuestionMark> getResultAndQuestionMark(String sessionId, Long userId, int questionIndex);

        /**
         * 获取考试结果(含统计数据)和考试题目列表(含详情)
         *
         * @param sessionId
         * @param questionIndex
         * @return
         */
        Observable<OnlineResultAndQuestionMark> getQuestionMarkAndAnalysisStrategy(String sessionId, int questionIndex);


        /**
         * 获取考试权限
         *
         * @param periodicExamId
         * @param actionType     资源类型
         * @return
         */
        Observable<ActionRules> actionRules(String periodicExamId, String actionType);

        /**
         * Takes one session id yet emits a list of PeriodicExamSessionInfo.
         */
        Observable<List<PeriodicExamSessionInfo>> getPeriodicExamSessionInfos(String sessionId);

        /**
         * 获取考试解析策略
         *
         * @param sessionId
         */
        Observable<OnlineAnalysisStrategy> getAnalysisStrategy(String sessionId);
    }

    /**
     * The prepared sessions kept on the device (table Prepare), per user and exam session.
     */
    public interface OnlineExamDbService {

        /**
         * Reads and deletes name the periodic exam session id, while savePrepare receives the
         * whole Prepare object.
         */
        Observable<Prepare> getPrepare(String periodicExamSessionId);

        /**
         * Emits a Boolean for the save, as deletePrepare does for the delete.
         */
        Observable<Boolean> savePrepare(Prepare prepare);

        Observable<Boolean> deletePrepare(String periodicExamSessionId);
    }

    /**
     * The tips of an exam already shown to a user (passed, last time), kept on the device.
     */
    public interface AiDbService {

        /**
         * Each save here takes a whole info object; its paired get looks the info up by an id and
         * a userId, both strings.
         */
        Observable<Boolean> savePassedTipInfo(ExamPassedTipInfo passedTipInfo);

        Observable<ExamPassedTipInfo> getPassedTipInfo(String id, String userId);

        /**
         * Paired with getExamLastTimeTipInfo, as savePassedTipInfo is with getPassedTipInfo.
         */
        Observable<Boolean> saveExamLastTimeTipInfo(ExamLastTimeTipInfo info);

        Observable<ExamLastTimeTipInfo> getExamLastTimeTipInfo(String id, String userId);
    }

    /**
     * The resource channel's search (the questionnaires of the user).
     */
    public interface ChannelApiService {

        /**
         * One ResourceQuery in, one PagerResultEsResourceVo page out; a container hands it out
         * through getChannelApiService.
         */
        Observable<PagerResultEsResourceVo> queryResource(ResourceQuery resourceQuery);
    }

    /**
     * The questionnaire service: create, change, read and delete a questionnaire.
     */
    public interface QuestionnaireServiceService {

        /**
         * Create takes only the param; update takes the questionnaireId as well, with the same
         * param type.
         */
        Observable<QuestionnaireVo> createQuestionnaire(QuestionnaireParam param);

        Observable<QuestionnaireVo> updateQuestionnaire(String questionnaireId, QuestionnaireParam param);

        Observable<QuestionnaireVo> getQuestionnaire(String questionnaireId);

        /**
         * Emits a QuestionnaireVo even on delete, unlike WqService's deletes, which emit Void.
         */
        Observable<QuestionnaireVo> deleteQuestionnaire(String questionnaireId);
    }
}
