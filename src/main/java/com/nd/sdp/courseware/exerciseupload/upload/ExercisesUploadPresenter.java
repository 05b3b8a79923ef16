/*
 * Uploads the local-file and Base64 attachments found in exercise answers to a content service,
 * then rewrites each answer so its attachments point at the returned download urls. A singleton
 * keeps two maps keyed by a random task id: one holds the task's config, answers, callback,
 * progress counters and failed question ids, and the other holds the attachments parsed from each
 * question's answer JSON along with their upload status. upload parses the answers and starts one
 * CSClient upload per attachment. UploadProcessListener sends each outcome to uploadSuccess or
 * uploadFail, which mark the cached attachment UPLOADED and check whether every attachment is
 * done. Start, progress and finish notices are posted to one Handler, and the finish runnable
 * builds the UploadResult, calls the callback and drops both cache entries for the task.
 */
package com.nd.sdp.courseware.exerciseupload.upload;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JavaType;
import com.nd.sdp.courseware.exercise.common.util.ObjectMapperUtils;
import com.nd.sdp.courseware.exerciseupload.inf.ICSConfig;
import com.nd.sdp.courseware.exerciseupload.inf.IUploadCallback;
import com.nd.sdp.courseware.exerciseupload.model.Answer;
import com.nd.sdp.courseware.exerciseupload.model.AttachmentData;
import com.nd.sdp.courseware.exerciseupload.model.AttachmentInfo;
import com.nd.sdp.courseware.exerciseupload.model.AttachmentType;
import com.nd.sdp.courseware.exerciseupload.model.ResultCode;
import com.nd.sdp.courseware.exerciseupload.model.UploadResult;
import com.nd.sdp.courseware.exerciseupload.model.UploadStatus;
import com.nd.sdp.courseware.exerciseupload.model.UploadTaskInfo;
import com.nd.sdp.courseware.exerciseupload.utils.LogUtils;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:习题资源(私有库)上传 </p>
 * <p>Description: 对于具有多个题目来说，答案表为Map<题目ID, 答案>, 每一道题目里面有多个资源</p>
 * <p/>
 * <pre>
 * <p/>
 * <p/>
 *   Map<题目ID, 答案>
 * --------------------------
 * "question_01":{
 * "attachments": {
 * "attachment_01":{
 * "type":"val01",
 * "displayType":"val01",
 * "format":"video",
 * "size":"1024",
 * "content":"content01",
 * "url":"url01"
 * },
 * "attachment_02":{
 * "type":"val02",
 * "displayType":"val02",
 * "format":"path",
 * "size":"2048",
 * "content":"content02",
 * "url":"url02"
 * }}
 * },
 * "question_02":{
 * "attachments": {
 * "attachment_03":{
 * "type":"val03",
 * "displayType":"val03",
 * "format":"img",
 * "size":"3096",
 * "content":"content03",
 * "url":"url03"
 * },
 * "attachment_04":{
 * "type":"val04",
 * "displayType":"val04",
 * "format":"path",
 * "size":"4096",
 * "content":"content04",
 * "url":"url04"
 * }}
 * }
 * <p/>
 * </pre>
 * <p/>
 * <p>用法简述：</p>
 * <code>
 * mPscCsConfig = new CsConfig.Builder()
 * .setAppId(appId)
 * .setNdeUrl(ndeUrl)
 * .setServiceName(serviceName)
 * .setRemoteDstPath(remoteDstPath)
 * .setTag(tag)
 * .setScope(scope)
 * .setToken(token)
 * .setUid(uid)
 * .create();
 */
public final class ExercisesUploadPresenter {

    /**
     * Log tag passed to every LogUtils call in this class.
     */
    private final String TAG = "ExercisesUpload";

    /**
     * getInstance reads this field without locking, so volatile is needed for other threads to see
     * the fully constructed presenter once the double-checked block assigns it.
     */
    private static volatile ExercisesUploadPresenter instance;

    /**
     * Task id (uuid) to cached task info; entries are added per upload call and removed when the
     * task finishes or by destroy.
     */
    private final Map<String, UploadTaskInfo> mUploadTaskMap;
    /**
     * Task id to (question id to that question's parsed attachments). The AttachmentInfo objects
     * held here are the same ones handed to uploads and listeners, so status, task id and url
     * changes land here directly. analysisAnswer adds entries, and the finish runnable or destroy
     * removes them.
     */
    private final Map<String, Map<String, List<AttachmentInfo>>> mAttachmentMap;
    /**
     * Every start, progress and finish notice goes through this handler, and it is bound once in
     * the constructor.
     */
    private Handler mMainHandler;

    private ExercisesUploadPresenter() {
        mUploadTaskMap = new HashMap<>();
        mAttachmentMap = new HashMap<>();

        if (mMainHandler == null) {
            // Binds to the looper of the thread that first calls getInstance, so every posted
            // notice and the finish cleanup run on that thread, whichever thread called upload or
            // delivered a listener result.
            mMainHandler = new Handler(Looper.myLooper());
        }
    }

    /**
     * 获取 ExercisesUploadPresenter 实例
     *
     * @return
     */
    public static ExercisesUploadPresenter getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building a presenter.
        if (instance == null) {
            synchronized (ExercisesUploadPresenter.class) {
                if (instance == null) {
                    instance = new ExercisesUploadPresenter();
                }
            }
        }

        return instance;
    }

    /**
     * 习题资源上传
     *
     * @param csConfig
     * @param answers  原始答案
     * @param callback 回调
     * @return* 任务号 uuid
     */
    public synchronized String upload(ICSConfig csConfig, List<Answer> answers, IUploadCallback callback) {
        // 业务对方（APP）一次 upload 操作时，调用者需要知道具体的 task, 用于状态回调
        String uuid = UUID.randomUUID().toString();

        // 缓存任务
        disposeTaskStart(uuid, csConfig, answers, callback);

        // The task was cached before this check, so every exit path below can record a result code
        // and post a finish. With null or empty answers, control falls through to
        // ERROR_NULL_ANSWER at the end.
        if (answers != null && answers.size() > 0) {
            if (csConfig == null) {
                // A missing config ends the task at once. The finish runnable then reports every
                // question id as an error and does not parse any attachments.
                setResultCode(uuid, ResultCode.ERROR_CS_CONFIG);
                disposeTaskFinish(uuid);

                return uuid;
            }

            // 缓存 *原始* 答案及资源
            int allResCount = analysisAnswer(uuid, answers);
            LogUtils.d(TAG, "allResCount：" + allResCount);

            // Answers with no attachments object, or with no valid entries in it, leave nothing to
            // upload, so the task ends as SUCCESS without any upload.
            if (allResCount <= 0) { // 资源上传为 0 ：算执行成功
                setResultCode(uuid, ResultCode.SUCCESS);
                disposeTaskFinish(uuid);

                return uuid;
            }

            // 初始化算法进度（虽然存在误差）
            initProgress(uuid, allResCount);

            // 上传 *原始* 答案表里面的每一个资源
            Map<String, List<AttachmentInfo>> attachmentMap = mAttachmentMap.get(uuid);
            // Iterates a shallow copy of the question map. The lists and AttachmentInfo objects
            // inside are still the cached ones, and the status updates depend on that.
            Map<String, List<AttachmentInfo>> tempAttachmentMap = new HashMap<>();
            tempAttachmentMap.putAll(attachmentMap);

            for (Entry<String, List<AttachmentInfo>> entry : tempAttachmentMap.entrySet()) {
                String questionId = entry.getKey();
                List<AttachmentInfo> attachmentList = entry.getValue();
                LogUtils.d(TAG, "待上传的资源 questionId：" + questionId + ";size:" + attachmentList.size());

                for (AttachmentInfo attachmentInfo : attachmentList) {
                    if (attachmentInfo == null) {
                        LogUtils.e(TAG, "资源上传失败 attachmentInfo is null");
                        continue;
                    }

                    // Each call either settles the attachment at once (url already set, bad data,
                    // unknown format) or starts an asynchronous upload. A settle made here can
                    // post the finish before the loop ends, when every other cached attachment is
                    // already UPLOADED.
                    uploadAttachment(csConfig, uuid, questionId, attachmentInfo);
                }
            }

            // Returns while uploads are still running; the result arrives later through
            // onTaskFinish.
            return uuid;
        }

        // 答案为空
        setResultCode(uuid, ResultCode.ERROR_NULL_ANSWER);
        // Reached only for null or empty answers. The finish runnable then uses
        // getUploadErrAnswer, which gives null for null answers and an empty list for an empty
        // one.
        disposeTaskFinish(uuid);

        return uuid;
    }

    /**
     * 资源上传
     */
    private synchronized void uploadAttachment(@NonNull ICSConfig csConfig, @NonNull String uuid, @NonNull String questionId, @NonNull AttachmentInfo attachmentInfo) {
        String id = attachmentInfo.getId();
        LogUtils.d(TAG, "upload Attachment uuid:" + uuid + ";questionId:" + questionId + ";Answer Attachment ID:" + id);

        AttachmentData attachmentData = attachmentInfo.getData();
        // A failure here adds the question to the task's error list and marks the cached entry
        // UPLOADED with result false, so it no longer holds the task open.
        if (TextUtils.isEmpty(id) || attachmentData == null) {
            LogUtils.e(TAG, "upload Attachment FAIL, id OR attachmentData is null");
            uploadFail(uuid, questionId, attachmentInfo);

            return;
        }

        // These four fields decide the branch below: url first, then the presence of type, format
        // and content, then the format value.
        String type = attachmentData.getType();
        String format = attachmentData.getFormat();
        String content = attachmentData.getContent();
        String url = attachmentData.getUrl();
        LogUtils.d(TAG, "questionId:" + questionId + ";type:" + type + ";format:" + format + ";url:" + url);

        // An existing url means the file is already hosted. The attachment counts toward progress
        // and as a success, and disposeUploadResult will still clear its content and write the
        // same url back.
        if (!TextUtils.isEmpty(url)) { // 不需要上传
            disposeTaskProgress(uuid);
            uploadSuccess(uuid, questionId, attachmentInfo);

            return;
        }

        // Type, format and content are required only for attachments that still need uploading.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(format) || TextUtils.isEmpty(content)) { // 数据有误
            LogUtils.e(TAG, "answer Attachment Data invalid");
            uploadFail(uuid, questionId, attachmentInfo);

            return;
        }

        String serviceName = csConfig.getServiceName();
        String remoteDstPathTemp = getRemoteDstPath(csConfig, uuid);
        String tag = csConfig.getTag();
        int scope = csConfig.getScope();

        // Path format: content is a local file path and the remote name keeps the local file name.
        // For example, content /sdcard/a.jpg with base /svc/root/u/ gives /svc/root/u/a.jpg.
        if (AttachmentType.FORMAT_PATH.getFormat().equals(format)) {// path（本地文件路径）
            LogUtils.d(TAG, "content:" + content);

            File file = new File(content);
            String remoteDstPath = remoteDstPathTemp + file.getName();
            // The task id returned by CSClient.upload is what stopUploadTask later passes to
            // CSClient.stop. The listener carries the task, question and attachment needed to
            // route the result back into this task's cache.
            String taskID = CSClient.upload(serviceName, content, remoteDstPath, tag, scope, new UploadProcessListener(uuid, questionId, serviceName, attachmentInfo), null, new CSSession(csConfig));
            attachmentInfo.setTaskId(taskID);
            // Marking the entry UPLOADING makes checkUploadFinish wait for it and lets
            // stopUploadTask cancel it.
            uploadStart(uuid, questionId, attachmentInfo);
        } else if (AttachmentType.FORMAT_BASE_64.getFormat().equals(format)) {// base64（Base64 编码）
            // 目前统一定义为 txt 文档
            String remoteDstPath = remoteDstPathTemp + id + ".txt";
            // Base64 content is uploaded as the text's own bytes in the default charset, named
            // after the attachment id with a .txt suffix. For example, id attachment_01 under
            // /svc/root/u/ gives /svc/root/u/attachment_01.txt.
            String taskID = CSClient.upload(serviceName, content.getBytes(), remoteDstPath, tag, scope, new UploadProcessListener(uuid, questionId, serviceName, attachmentInfo), null, new CSSession(csConfig));
            attachmentInfo.setTaskId(taskID);
            uploadStart(uuid, questionId, attachmentInfo);
        } else { // 格式有误（不明格式）
            LogUtils.e(TAG, "Attachment format error");
            // Any other format fails the attachment without contacting the service.
            uploadFail(uuid, questionId, attachmentInfo);

            return;
        }
    }

    /**
     * ***************
     * 生成远程路径：
     * 服务名/根目录/uuid/资源Id
     * <p/>
     * getRemoteDstPath
     *
     * @param csConfig 服务配置信息
     * @param uuid     任务
     * @return
     */
    private String getRemoteDstPath(@NonNull ICSConfig csConfig, @NonNull String uuid) {
        // Appends separator, service name, separator, configured root, separator, task id and
        // separator. With separator /, service svc, root root and task u, the result is
        // /svc/root/u/. Each task gets its own folder, and the trailing separator lets callers
        // append a file name directly.
        StringBuffer pathSB = new StringBuffer(File.separator);
        pathSB.append(csConfig.getServiceName());
        pathSB.append(File.separator);
        pathSB.append(csConfig.getRemoteDstPath());
        pathSB.append(File.separator);
        pathSB.append(uuid);
        pathSB.append(File.separator);

        return pathSB.toString();
    }

    /**
     * 资源上传 Start
     *
     * @param uuid
     * @param questionId
     * @param attachmentInfo 上传的资源信息
     */
    private void uploadStart(@NonNull String uuid, @NonNull String questionId, @NonNull AttachmentInfo attachmentInfo) {
        LogUtils.d(TAG, "upload start, uuid:" + uuid + ";questionId:" + questionId);

        // Looks up the entry by question and attachment id. A miss, such as after the task
        // finished or destroy ran, leaves nothing to update.
        AttachmentInfo cacheAttachmentInfo = getAttachmentData(uuid, questionId, attachmentInfo.getId());
        if (cacheAttachmentInfo != null) {
            cacheAttachmentInfo.setStatus(UploadStatus.UPLOADING);
            cacheAttachmentInfo.setTaskId(attachmentInfo.getTaskId());
        }
    }

    /**
     * 资源上传 Fail
     *
     * @param uuid
     * @param questionId
     * @param attachmentInfo 上传的资源信息
     */
    private void uploadFail(@NonNull String uuid, @NonNull String questionId, @NonNull AttachmentInfo attachmentInfo) {
        // 更新缓存
        AttachmentInfo cacheAttachmentInfo = getAttachmentData(uuid, questionId, attachmentInfo.getId());
        if (cacheAttachmentInfo != null) {
            // Result false together with UPLOADED counts the attachment as done for
            // checkUploadFinish while leaving its url empty, so disposeUploadResult keeps its
            // original content.
            cacheAttachmentInfo.setResult(false);
            cacheAttachmentInfo.setStatus(UploadStatus.UPLOADED);
        }

        // 获取上传失败的 questionId
        UploadTaskInfo uploadTaskInfo = getUploadTask(uuid);
        if (uploadTaskInfo != null) {
            List<String> questionList = uploadTaskInfo.getErrQuestionList();
            // If the task has no error list, the method returns here, before the finish check
            // runs.
            if (questionList == null) {
                LogUtils.e(TAG, "questionList is null");
                return;
            }

            // A question is listed once no matter how many of its attachments fail. Any listed
            // question makes the final code FAIL.
            if (!questionList.contains(questionId)) {
                questionList.add(questionId);
            }
        } else {
            LogUtils.e(TAG, uuid + " 缓存答案异常");
        }

        // end
        if (checkUploadFinish(uuid)) {
            // Only a call that finds every cached attachment UPLOADED posts the finish. A call
            // arriving after the cache was removed also counts as finished, and its runnable finds
            // no task and only logs.
            disposeTaskFinish(uuid);
        }
    }

    /**
     * 资源上传 success
     *
     * @param uuid
     * @param questionId
     * @param attachmentInfo 上传的资源信息
     */
    private void uploadSuccess(@NonNull String uuid, @NonNull String questionId, @NonNull AttachmentInfo attachmentInfo) {
        // 更新缓存
        AttachmentInfo cacheAttachmentInfo = getAttachmentData(uuid, questionId, attachmentInfo.getId());
        if (cacheAttachmentInfo != null) {
            // The data carrying the new url stays on the cached entry, and disposeUploadResult
            // reads the url from there.
            cacheAttachmentInfo.setResult(true);
            cacheAttachmentInfo.setStatus(UploadStatus.UPLOADED);
            cacheAttachmentInfo.setData(attachmentInfo.getData());
        }

        // end
        if (checkUploadFinish(uuid)) {
            disposeTaskFinish(uuid);
        }
    }

    /**
     * 处理上传后的资源结果（ Json串 ）
     * -----------------------
     * /r/cs_res_preview/课题/...jpg
     *
     * @param uuid
     * @param originalAnswers  原始答案表
     * @param errQuestionList 上传错误问题表
     * @return 处理后的答案
     */
    private UploadResult disposeUploadResult(@NonNull String uuid, List<Answer> originalAnswers, List<String> errQuestionList) {
        // The code is FAIL if any question failed, otherwise SUCCESS. A JSON error below does not
        // change it.
        ResultCode resultCode = ResultCode.SUCCESS;
        if (errQuestionList != null && errQuestionList.size() > 0) {
            resultCode = ResultCode.FAIL;
        }

        UploadResult uploadResult = new UploadResult();
        // Only questions that had cached attachments are rewritten; every other answer passes
        // through as it was.
        Map<String, List<AttachmentInfo>> attachmentMap = getAttachment(uuid);
        if (originalAnswers != null && attachmentMap != null) {
            try {
                for (Entry<String, List<AttachmentInfo>> entry : attachmentMap.entrySet()) {
                    String questionId = entry.getKey();
                    List<AttachmentInfo> attachmentInfoList = entry.getValue();

                    // The user answer is serialized with Jackson and then re-parsed with org.json
                    // so that its attachments object can be edited in place.
                    String originalUserAnswer = getOriginalAnswer(questionId, originalAnswers);
                    if (TextUtils.isEmpty(originalUserAnswer) || attachmentInfoList == null) {
                        continue;
                    }

                    // 扫描配置文档： attachments 为空，跳过本题
                    JSONObject userAnswerObject = new JSONObject(originalUserAnswer);
                    if (!userAnswerObject.has("attachments")) {
                        continue;
                    }

                    // 有资源：每一个都需要特别处理
                    JSONObject attachmentObjects;
                    for (AttachmentInfo attachmentInfo : attachmentInfoList) {
                        // Attachments that failed, or that succeeded with no url, are skipped, so
                        // their fields stay as the user sent them.
                        if (attachmentInfo == null ||
                                TextUtils.isEmpty(attachmentInfo.getId()) ||
                                attachmentInfo.getData() == null ||
                                TextUtils.isEmpty(attachmentInfo.getData().getUrl())) {
                            continue;
                        }

                        String url = attachmentInfo.getData().getUrl();
                        String id = attachmentInfo.getId();

                        // 更新上传 url
                        attachmentObjects = userAnswerObject.getJSONObject("attachments");
                        // For each uploaded attachment the url is set and the content cleared. For
                        // example, a path attachment with content /sdcard/a.jpg ends up with the
                        // download url and an empty content. Ids missing from the JSON are
                        // skipped.
                        if (attachmentObjects.has(id)) {
                            attachmentObjects.getJSONObject(id).put("url", url);
                            attachmentObjects.getJSONObject(id).put("content", "");
                        }
                    }

                    // 写回组合答案
                    updateOriginalAnswer(questionId, originalAnswers, userAnswerObject);
                }
            } catch (JSONException e) {
                // One JSONException stops the rewrite of the current question and every question
                // after it. Questions already rewritten keep their changes, and the result is
                // still returned.
                LogUtils.e(TAG, "组合答案解析异常" + e.getMessage());
            }
        }

        // 答案表
        uploadResult.setAnswers(originalAnswers);

        // 异常结果
        uploadResult.setErrorAnswers(errQuestionList);

        // 反馈结果
        uploadResult.setCode(resultCode.getCode());
        uploadResult.setMsg(resultCode.getMsg());

        return uploadResult;
    }

    /**
     * 获取原始问题的完整答案
     *
     * @param questionId
     * @param originalAnswers
     * @return
     */
    private String getOriginalAnswer(String questionId, @NonNull List<Answer>  originalAnswers) {
        String originalUserAnswer = null;

        if (TextUtils.isEmpty(questionId)) {
            return null;
        }

        // Returns the Jackson JSON of the first answer with this question id, or null when the id
        // is empty or nothing matches. Null answers and answers with empty ids are passed over.
        for (Answer answer : originalAnswers) {
            if (answer == null || TextUtils.isEmpty(answer.getQuestionId())) {
                continue;
            }

            if (questionId.equals(answer.getQuestionId())) {
                originalUserAnswer = ObjectMapperUtils.writeValueAsString(answer.getUserAnswer());

                break;
            }
        }

        return originalUserAnswer;
    }

    /**
     * 写回原始问题的完整有效答案
     *
     * @param questionId
     * @param originalAnswers
     * @param newAnswer
     * @return
     */
    private void updateOriginalAnswer(String questionId, @NonNull List<Answer> originalAnswers, JSONObject newAnswer) {
        if (TextUtils.isEmpty(questionId)) {
            return;
        }

        for (Answer answer : originalAnswers) {
            if (answer == null || TextUtils.isEmpty(answer.getQuestionId())) {
                continue;
            }

            if (questionId.equals(answer.getQuestionId())) {
                String json = newAnswer.toString();
                // The edited JSON is read back as a plain Object, so the user answer takes
                // Jackson's untyped form (maps and lists) instead of whatever type it held before.
                Object answerData = ObjectMapperUtils.readValue(json,Object.class);
                answer.setUserAnswer(answerData);

                break;
            }
        }
    }

    /**
     * 有效资源处理：解析答案中的 attachments 节点
     *
     * @param userAnswer
     * @return
     */
    private Map<String, AttachmentData> analysisAttachment(@NonNull String userAnswer) {
        Map<String, AttachmentData> answerAttachmentMap = null;

        // Returns null when the answer is not valid JSON, has no attachments key, has an
        // attachments value that is not an object, or cannot be mapped by Jackson. Every exception
        // is logged and swallowed.
        try {
            JSONObject userAnswerObject = new JSONObject(userAnswer);

            // 查找是否有资源文件（属性），没有直接跳过
            if (!userAnswerObject.has("attachments")) {
                return null;
            }

            // 资源节点
            String attachmentData = userAnswerObject.getJSONObject("attachments").toString();

            // 资源解析
            JavaType javaType = ObjectMapperUtils.getInstance().getTypeFactory().constructParametricType(HashMap.class, String.class, AttachmentData.class);
            // Each key of attachments is an attachment id and each value is bound to
            // AttachmentData, as in the class example where attachment_01 maps to type,
            // displayType, format, size, content and url.
            answerAttachmentMap = ObjectMapperUtils.getInstance().readValue(attachmentData, javaType);

        } catch (Exception e) {
            LogUtils.e(TAG, "userAnswer json object:" + e.getMessage());

        }

        return answerAttachmentMap;
    }

    /**
     * 缓存资源: 问题和有效资源对应的关系
     *
     * @param uuid
     * @param answers 原始答案表
     * @return 资源节点数量：如 ： 资源上传为0：算执行成功
     */
    private int analysisAnswer(@NonNull String uuid, @NonNull List<Answer> answers) {
        Map<String, List<AttachmentInfo>> attachmentInfoMap = new HashMap<>();
        int allResCount = 0;

        for (Answer answer : answers) {
            // Answers with no question id or no user answer are skipped and get no cache entry, so
            // they are neither uploaded nor rewritten.
            if (!checkAnswer(answer)) {
                LogUtils.e(TAG, "uuid:" + uuid + " answer data invalid");
                continue;
            }

            String questionId = answer.getQuestionId();
            String userAnswer = ObjectMapperUtils.writeValueAsString(answer.getUserAnswer());
            if (TextUtils.isEmpty(userAnswer)) {
                LogUtils.e(TAG, "uuid:" + uuid + " questionId:" + questionId + " userAnswer is null");
                continue;
            }

            Map<String, AttachmentData> answerAttachmentMap = analysisAttachment(userAnswer);
            // Questions without usable attachments add no entry at all.
            if (answerAttachmentMap == null || answerAttachmentMap.size() <= 0) {
                LogUtils.e(TAG, "uuid:" + uuid + " questionId:" + questionId + " userAnswer Attachment Data is null");
                continue;
            }

            List<AttachmentInfo> attachmentList = new ArrayList<>();
            for (Entry<String, AttachmentData> entry : answerAttachmentMap.entrySet()) {
                String id = entry.getKey();
                AttachmentData data = entry.getValue();

                // Entries with an empty id or null data are dropped. A question whose entries are
                // all dropped is still stored with an empty list, which checkUploadFinish skips.
                if (TextUtils.isEmpty(id) || data == null) {
                    continue;
                }

                attachmentList.add(new AttachmentInfo(id, data));
                // The count includes attachments that already have a url, so progress reaches its
                // total only when every attachment has succeeded. For example, two attachments in
                // question_01 and two in question_02 give 4.
                allResCount++;
            }
            attachmentInfoMap.put(questionId, attachmentList);
        }

        // Cached under the task id; the cache is cleared when the task finishes or by destroy.
        mAttachmentMap.put(uuid, attachmentInfoMap);

        return allResCount;
    }

    /**
     * 过滤已经完成的同道题目里面的答案,通过id
     *
     * @param questionId 问题Id
     * @param uploadTaskInfo
     */
    private void removeUploadAnswer(String questionId, @NonNull UploadTaskInfo uploadTaskInfo) {
        if (TextUtils.isEmpty(questionId)) {
            LogUtils.e(TAG, "questionId is null");
            return;
        }

        List<Answer> answers = uploadTaskInfo.getAnswers();
        if (answers == null) {
            LogUtils.e(TAG, "answers is null");
            return;
        }

        Answer tempAnswer = null;
        // Removes only the first answer whose question id matches; answers with empty ids are
        // passed over.
        for (Answer answer : answers) {
            String id = answer.getQuestionId();
            if (TextUtils.isEmpty(id)) {
                continue;
            }

            if (questionId.equals(id)) {
                tempAnswer = answer;
                break;
            }
        }

        if (tempAnswer != null) {
            answers.remove(tempAnswer);
        }
    }

    /**
     * 缓存任务并告知任务开始执行
     *
     * @param uuid     每一次的任务Id - 处理对于同一任务的不同答案
     * @param csConfig 服务配置
     * @param answers
     * @param callback 回调
     */
    private void disposeTaskStart(String uuid, ICSConfig csConfig, List<Answer> answers, IUploadCallback callback) {
        // 不同答案任务存储
        UploadTaskInfo uploadTaskInfo = createUploadTaskInfo(uuid, csConfig, answers, callback);
        // The task must be in the map before anything is posted or looked up, because every later
        // step finds it by uuid.
        mUploadTaskMap.put(uuid, uploadTaskInfo);

        // 任务开始通知
        mMainHandler.post(new Runnable() {

            // Posted before any progress or finish notice for this task on the same handler queue,
            // so onTaskStart arrives first. If destroy cleared the map in the meantime, it only
            // logs.
            @Override
            public void run() {
                LogUtils.d(TAG, "upload Task start, uuid:" + uuid);

                UploadTaskInfo uploadTaskInfo = getUploadTask(uuid);
                if (uploadTaskInfo != null) {
                    IUploadCallback uploadCallback = uploadTaskInfo.getCallback();
                    if (uploadCallback != null) {
                        uploadCallback.onTaskStart(uuid);
                    }
                } else {
                    LogUtils.e(TAG, uuid + " 缓存答案异常");
                }
            }
        });
    }

    /**
     * 任务进度回调
     *
     * @param uuid 每一次的任务Id - 处理对于同一任务的不同答案
     */
    private void disposeTaskProgress(String uuid) {
        mMainHandler.post(new Runnable() {

            @Override
            public void run() {
                // The counter is read and written only inside these runnables on the handler's
                // thread, so increments coming from different upload threads don't interleave.
                UploadTaskInfo uploadTaskInfo = getUploadTask(uuid);
                if (uploadTaskInfo != null) {
                    IUploadCallback callback = uploadTaskInfo.getCallback();
                    // 完成消息：当前执行完成资源数+1
                    int uploadedCount = uploadTaskInfo.getUploadedRerCount() + 1;
                    // Only successes post progress. With 3 attachments where one fails, the
                    // callback sees 1/3 and 2/3, and the finish follows without 3/3.
                    int allCount = uploadTaskInfo.getAllRerCount();

                    // 更新已上传的资源数
                    uploadTaskInfo.setUploadedRerCount(uploadedCount);

                    LogUtils.d(TAG, uuid + " progress uploadedCount:" + uploadedCount + ";allCount:" + allCount);
                    if (callback != null) {
                        callback.onTaskProgress(uuid, uploadTaskInfo.getUploadedRerCount(), allCount);
                    }
                } else {
                    LogUtils.e(TAG, uuid + " 缓存答案异常");
                }
            }
        });
    }

    /**
     * 通知任务结束: 任务结束即上传流程完毕
     *
     * @param uuid 每一次的任务Id - 处理对于同一任务的不同答案
     */
    private void disposeTaskFinish(String uuid) {
        mMainHandler.post(new Runnable() {

            @Override
            public void run() {
                LogUtils.d(TAG, "upload finish, uuid:" + uuid);

                UploadTaskInfo uploadTaskInfo = getUploadTask(uuid);
                if (uploadTaskInfo != null) {
                    List<Answer> originalAnswer = uploadTaskInfo.getAnswers();
                    IUploadCallback callback = null;

                    UploadResult uploadResult = null;
                    ResultCode resultCode = uploadTaskInfo.getResultCode();

                    // Setup errors report every question as failed and skip the JSON rewrite. Any
                    // other code, including SUCCESS for zero attachments or no code set at all,
                    // goes through disposeUploadResult, which recomputes the code from the error
                    // list.
                    if (resultCode == ResultCode.ERROR_NULL_ANSWER || resultCode == ResultCode.ERROR_CS_CONFIG) {
                        uploadResult = createUploadResult(resultCode, originalAnswer, getUploadErrAnswer(originalAnswer));
                    } else {
                        uploadResult = disposeUploadResult(uuid, originalAnswer, uploadTaskInfo.getErrQuestionList());
                    }

                    callback = uploadTaskInfo.getCallback();
                    if (callback != null) {
                        callback.onTaskFinish(uuid, uploadResult);
                    }

                    // The callback runs before the cache entries are dropped. The drop holds the
                    // presenter lock, so it cannot interleave with upload or uploadAttachment.
                    synchronized (ExercisesUploadPresenter.this) {
                        removeUploadTask(uuid);
                        mAttachmentMap.remove(uuid);
                    }
                } else {
                    LogUtils.e(TAG, uuid + " 缓存答案异常");
                }
            }
        });
    }

    /**
     * 处理异常列表问题
     *
     * @param answers
     * @return
     */
    private List<String> getUploadErrAnswer(List<Answer> answers) {
        List<String> errorAnswer = null;

        // Null answers give null. Otherwise the question id of every non-null answer is listed,
        // even an empty one.
        if (answers != null) {
            errorAnswer = new ArrayList<>();

            for (Answer answer : answers) {
                if (answer != null) {
                    errorAnswer.add(answer.getQuestionId());
                }
            }
        }

        return errorAnswer;
    }

    /**
     * 创建反馈的数据
     *
     * @param resultCode
     * @param answers
     * @param errAnswers
     * @return
     */
    private UploadResult createUploadResult(ResultCode resultCode, List<Answer> answers, List<String> errAnswers) {
        UploadResult uploadResult = new UploadResult();
        // A null code leaves the code and message unset on the result.
        if (resultCode != null) {
            uploadResult.setCode(resultCode.getCode());
            uploadResult.setMsg(resultCode.getMsg());
        }

        uploadResult.setAnswers(answers);
        uploadResult.setErrorAnswers(errAnswers);

        return uploadResult;
    }

    /**
     * 检测答案的有效性: 答案本身为空、答案里面的数据结构有异常 ， 跳过不处理
     *
     * @param answer
     * @return 有效： true
     */
    private boolean checkAnswer(Answer answer) {
        boolean result = false;

        if (answer != null) {
            String questionId = answer.getQuestionId();
            Object userAnswer = answer.getUserAnswer();
            // Valid means a non-empty question id and a non-null user answer; analysisAttachment
            // checks the shape of the answer later.
            if (!TextUtils.isEmpty(questionId) && userAnswer != null) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 获取上传任务信息
     *
     * @param uuid
     * @return
     */
    private UploadTaskInfo getUploadTask(String uuid) {
        UploadTaskInfo uploadTaskInfo = null;

        // Returns null for an empty id or for a task that is unknown or already removed; callers
        // log and carry on.
        if (!TextUtils.isEmpty(uuid) && mUploadTaskMap.containsKey(uuid)) {
            uploadTaskInfo = mUploadTaskMap.get(uuid);
        }

        return uploadTaskInfo;
    }

    /**
     * 清除某一个任务
     *
     * @param uuid
     */
    private void removeUploadTask(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            mUploadTaskMap.remove(uuid);
        }
    }

    /**
     * 获取本次上传资源映射表
     *
     * @param uuid
     * @return
     */
    private Map<String, List<AttachmentInfo>> getAttachment(String uuid) {
        Map<String, List<AttachmentInfo>> answerAttachmentMap = null;
        if (!TextUtils.isEmpty(uuid) && mAttachmentMap.containsKey(uuid)) {
            answerAttachmentMap = mAttachmentMap.get(uuid);
        }

        return answerAttachmentMap;
    }

    /**
     * 获取某一个问题的缓存资源
     *
     * @param uuid
     * @param questionId
     * @return
     */
    private List<AttachmentInfo> getQuestionList(String uuid, String questionId) {
        List<AttachmentInfo> list = null;

        if (!TextUtils.isEmpty(questionId)) {
            Map<String, List<AttachmentInfo>> attachmentMap = getAttachment(uuid);
            if (attachmentMap != null && attachmentMap.containsKey(questionId)) {
                list = attachmentMap.get(questionId);
            }
        }

        return list;
    }

    /**
     * 获取一个资源
     *
     * @param uuid
     * @param questionId
     * @param id
     * @return
     */
    private AttachmentInfo getAttachmentData(String uuid, String questionId, String id) {
        AttachmentInfo cacheAttachmentInfo = null;

        if (TextUtils.isEmpty(id)) {
            return null;
        }

        // Returns the first cached entry with this id within the question, or null when the id is
        // empty or the task, question or id is not cached.
        List<AttachmentInfo> questionList = getQuestionList(uuid, questionId);
        if (questionList != null) {
            for (AttachmentInfo attachmentInfo : questionList) {
                if (attachmentInfo == null) {
                    continue;
                }

                String cacheId = attachmentInfo.getId();
                if (id.equals(cacheId)) {
                    cacheAttachmentInfo = attachmentInfo;
                    break;
                }
            }
        }

        return cacheAttachmentInfo;
    }

    /**
     * 获取回调监听
     *
     * @param uuid
     * @return
     */
    private IUploadCallback getUploadCallback(String uuid) {
        IUploadCallback callback = null;

        // Returns null, after logging, for an unknown task.
        UploadTaskInfo uploadTaskInfo = getUploadTask(uuid);
        if (uploadTaskInfo != null) {
            callback = uploadTaskInfo.getCallback();
        } else {
            LogUtils.e(TAG, uuid + " 缓存答案异常");
        }

        return callback;
    }

    /**
     * 设置反馈代码
     *
     * @param uuid
     * @param code
     */
    private void setResultCode(String uuid, ResultCode code) {
        UploadTaskInfo uploadTaskInfo = getUploadTask(uuid);
        if (uploadTaskInfo != null) {
            uploadTaskInfo.setResultCode(code);
        } else {
            LogUtils.e(TAG, uuid + " 缓存答案异常");
        }
    }

    /**
     * 创建上传任务缓存
     *
     * @param uuid
     * @param csConfig 服务信息
     * @param answers
     * @param callback 上传的回调
     * @return 任务信息缓存
     */
    private UploadTaskInfo createUploadTaskInfo(String uuid, ICSConfig csConfig, List<Answer> answers, IUploadCallback callback) {
        UploadTaskInfo uploadTaskInfo = new UploadTaskInfo();

        uploadTaskInfo.setUuid(uuid);
        if (answers != null) {
            uploadTaskInfo.setAnswers(answers);
        }

        // Keeps an existing error list or installs an empty one, so uploadFail normally finds a
        // list to add to.
        List<String> errList = uploadTaskInfo.getErrQuestionList();
        if (errList == null) {
            errList = new ArrayList<>();
        }
        uploadTaskInfo.setErrQuestionList(errList);

        uploadTaskInfo.setCsConfig(csConfig);
        uploadTaskInfo.setCallback(callback);

        return uploadTaskInfo;
    }

    /**
     * 清除（取消）所有任务
     */
    public void destroy() {
        // Only uploads whose entries are UPLOADING get stopped. Clearing both maps afterwards
        // means any finish runnable still queued, or any listener result arriving later, finds no
        // task and only logs.
        stopAllUploadTask();

        mAttachmentMap.clear();
        mUploadTaskMap.clear();
    }

    /**
     * 初始化进度条
     *
     * @param uuid
     * @param allCount 总数量
     */
    private void initProgress(@NonNull String uuid, int allCount) {
        UploadTaskInfo uploadTaskInfo = getUploadTask(uuid);
        if (uploadTaskInfo != null) {
            // Sets the progress total once, before any upload starts, so the first progress notice
            // already carries it.
            uploadTaskInfo.setAllRerCount(allCount);
        } else {
            LogUtils.e(TAG, uuid + " 缓存答案异常");
        }
    }

    /**
     * 判断资源是否全部上传结束 ： 本次答案有效资源（ 把原始答案所有资源用作样本参考 ）
     *
     * @param uuid 本次上传任务
     * @return true : 上传完成, false: 上传中
     */
    private boolean checkUploadFinish(String uuid) {
        boolean result = true;

        Map<String, List<AttachmentInfo>> attachmentMap = getAttachment(uuid);
        // An absent or empty cache counts as finished, and that is also what late results see
        // after the task was removed.
        if (attachmentMap == null || attachmentMap.size() <= 0) {
            LogUtils.d(TAG, "attachmentMap is null, 检测上传结果：完成");

            return true;
        }

        for (Entry<String, List<AttachmentInfo>> entry : attachmentMap.entrySet()) {
            String questionId = entry.getKey();
            List<AttachmentInfo> attachmentList = entry.getValue();
            if (TextUtils.isEmpty(questionId) || attachmentList == null || attachmentList.size() <= 0) {
                continue;
            }

            boolean isBack = false;
            for (AttachmentInfo attachmentInfo : attachmentList) {
                if (attachmentInfo == null) {
                    continue;
                }

                // A status other than UPLOADED keeps the task open. The first such entry ends both
                // loops.
                if (UploadStatus.UPLOADED != attachmentInfo.getStatus()) {
                    result = false;
                    isBack = true;

                    break;
                }
            }

            if (isBack) {
                break;
            }
        }

        return result;
    }

    /**
     * 停止所有任务
     */
    private void stopAllUploadTask() {
        // Stops the uploads of every task that is still cached.
        for (Entry<String, Map<String, List<AttachmentInfo>>> entry : mAttachmentMap.entrySet()) {
            stopUploadTask(entry.getKey());
        }
    }

    /**
     * 停止上传(即停止所有 questionId 里面的上传任务)
     *
     * @param uuid
     */
    public void stopUploadTask(String uuid) {
        LogUtils.d(TAG, "stop upload task, uuid:" + uuid);

        Map<String, List<AttachmentInfo>> attachmentMap = getAttachment(uuid);
        if (attachmentMap == null || attachmentMap.size() <= 0) {
            LogUtils.d(TAG, "attachmentMap is null, 检测上传结果：完成");
            return;
        }

        for (Entry<String, List<AttachmentInfo>> entry : attachmentMap.entrySet()) {
            String questionId = entry.getKey();
            List<AttachmentInfo> attachmentList = entry.getValue();
            if (TextUtils.isEmpty(questionId) || attachmentList == null || attachmentList.size() <= 0) {
                continue;
            }

            for (AttachmentInfo attachmentInfo : attachmentList) {
                if (attachmentInfo == null) {
                    continue;
                }

                // Only entries marked UPLOADING have a CSClient task id to stop. Statuses are not
                // changed and the task stays in the cache.
                if (UploadStatus.UPLOADING == attachmentInfo.getStatus()) {
                    String id = attachmentInfo.getId();
                    String taskId = attachmentInfo.getTaskId();
                    boolean result = CSClient.stop(taskId);
                    LogUtils.d(TAG, "stop upload task, questionId:" + questionId + ";attachment id:" + id + ";taskId:" + taskId + ";result:" + result);
                }
            }
        }
    }

    /**
     * 资源上传监听
     */
    class UploadProcessListener implements IUploadProcessListener {

        /**
         * Fixed for a single attachment upload: the task and question ids route the outcome back
         * into the cache, and serviceName is needed to request the download url.
         */
        private String uuid;
        private String questionId;
        private String serviceName;
        private AttachmentInfo attachmentInfo;

        public UploadProcessListener(String uuid, String questionId, String serviceName, AttachmentInfo attachmentInfo) {
            this.uuid = uuid;
            this.questionId = questionId;
            this.serviceName = serviceName;
            this.attachmentInfo = attachmentInfo;
        }

        /**
         * Byte-level progress is ignored, because task progress counts whole attachments.
         */
        @Override
        public void onNotifyProgress(String taskId, long progress, long total,
                                     float speed) {

        }

        @Override
        public void onNotifySuccess(String taskId, Dentry dentry) {

            // If the url lookup throws, the attachment counts as failed, and the original content
            // stays in the answer.
            String url = "";
            // Without a Dentry or a service name, no url is requested and the attachment still
            // counts as a success. disposeUploadResult then skips it because its url is empty, so
            // its content stays.
            if (dentry != null && !TextUtils.isEmpty(serviceName)) {
                try {
                    // The path of the stored Dentry is turned into the download url that is later
                    // written into the answer.
                    url = CSClient.getDownloadUrlByPath(serviceName, dentry.getPath(), 0, null, null, null);
                } catch (Exception e) {
                    LogUtils.e(TAG, "get url FAIL, taskId:" + taskId + ";uuid:" + uuid + ";questionId:" + questionId + ";fail msg:" + e.getMessage());
                    uploadFail(uuid, questionId, attachmentInfo);
                    return;
                }
            }

            LogUtils.d(TAG, "upload SUCCESS, taskId:" + taskId + ";uuid:" + uuid + ";questionId:" + questionId + ";url:" + url);

            // This data object is the cached one, so the new url is visible to disposeUploadResult
            // even before uploadSuccess runs.
            if (attachmentInfo != null) {
                AttachmentData data = attachmentInfo.getData();
                data.setUrl(url);
            }

            // 状态回调
            disposeTaskProgress(uuid);

            // 更新上传结果
            uploadSuccess(uuid, questionId, attachmentInfo);
        }

        @Override
        public void onNotifyFail(String taskId, Exception e) {
            // Any upload error counts the attachment as failed and adds its question to the error
            // list; nothing is retried.
            LogUtils.d(TAG, "upload FAIL, taskId:" + taskId + ";uuid:" + uuid + ";questionId:" + questionId + ";fail msg:" + e.getMessage());

            // 更新上传结果
            uploadFail(uuid, questionId, attachmentInfo);
        }
    }


}
