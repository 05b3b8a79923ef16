/*
 * Keeps two process-wide registries guarded by the class lock: photo uploads per session, and the
 * quiz each upload belongs to. addUploadTask registers waiting tasks. An instance bound to a
 * problem context then watches one session and walks its waiting tasks, marking each readable
 * local file as succeeded with its file URI and failing the rest. Each success is appended as an
 * image attachment to its quiz's answer, which is flagged as changed.
 */
package com.nd.ele.android.exp.core.extra.photo;

import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.model.UserAnswerAttachment;
import com.nd.hy.android.cs.wrap.model.UploadTask;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 答案附图的上传：按作答的上传会话记下各张图的上传；图传完后记到所属题目的答案附件上，并让该答案重新提交
 */
public class CsUploadPhoto {

    /**
     * Maps a session key to its tasks in add order; nothing shown here removes entries, so
     * finished tasks stay listed.
     */
    private static final Map<String, List<UploadTask>> TASKS = new HashMap<>();
    /**
     * Maps a task id to its whole-paper quiz index; filled when the task is added and read when it
     * succeeds.
     */
    private static final Map<String, Integer> TASK_QUIZ_INDEX = new HashMap<>();

    private final ProblemContext mProblemContext;
    private String mWatchSession;

    private CsUploadPhoto(ProblemContext problemContext) {
        mProblemContext = problemContext;
    }

    public static CsUploadPhoto create(ProblemContext problemContext) {
        return new CsUploadPhoto(problemContext);
    }

    /**
     * @return 该会话的上传（含进行中与已结束的）
     */
    public static synchronized List<UploadTask> getUploadTask(String session) {
        List<UploadTask> tasks = TASKS.get(session);
        // Returns a copy, so callers can iterate without holding the lock while tasks are added;
        // an unknown session gives null.
        return tasks == null ? null : new ArrayList<>(tasks);
    }

    /**
     * 为某题添加一张图的上传
     */
    public static synchronized UploadTask addUploadTask(String session, int quizIndex, String localPath) {
        // Each task gets a random UUID id, so adding the same path twice makes two separate tasks.
        UploadTask task = new UploadTask(UUID.randomUUID().toString(), session, localPath);
        List<UploadTask> tasks = TASKS.get(session);
        if (tasks == null) {
            tasks = new ArrayList<>();
            TASKS.put(session, tasks);
        }
        tasks.add(task);
        TASK_QUIZ_INDEX.put(task.getId(), quizIndex);
        return task;
    }

    public void watchUploadTask(String session) {
        mWatchSession = session;
        uploadWaitingTasks();
    }

    public void unwatchUploadTask() {
        mWatchSession = null;
    }

    /**
     * 本地可读的图记为已上传（地址为其文件地址），读不到的记为失败；成功的图加到所属题目答案的附件中
     */
    public void uploadWaitingTasks() {
        // With no watched session, or no tasks for it, returns at once.
        List<UploadTask> tasks = getUploadTask(mWatchSession);
        if (tasks == null) {
            return;
        }
        for (UploadTask task : tasks) {
            // Skipping tasks that are not waiting keeps a second pass from attaching the same
            // photo again.
            if (task.getState() != UploadTask.STATE_WAITING) {
                continue;
            }
            File file = task.getLocalPath() == null ? null : new File(task.getLocalPath());
            if (file == null || !file.canRead()) {
                task.setFail();
                continue;
            }
            task.setSuccess(file.toURI().toString());
            Integer quizIndex;
            synchronized (CsUploadPhoto.class) {
                quizIndex = TASK_QUIZ_INDEX.get(task.getId());
            }
            if (quizIndex != null && mProblemContext != null) {
                Answer answer = mProblemContext.getUserAnswerByIndex(quizIndex);
                if (answer == null) {
                    answer = mProblemContext.getUserAnswerIfNullCreate(quizIndex);
                }
                ArrayList<UserAnswerAttachment> attachments = ExpAnswerObtainManager.getUserAnswerAttachmentList(answer);
                // Builds a new list from the current attachments plus the new image, then stores
                // it back under the attachments key.
                ArrayList<UserAnswerAttachment> updated = attachments == null
                        ? new ArrayList<UserAnswerAttachment>() : new ArrayList<>(attachments);
                updated.add(new UserAnswerAttachment(task.getId(), task.getUrl(), "image"));
                answer.putSerialExpand("attachments", updated);
                answer.updateDataChange();
            }
        }
    }
}
