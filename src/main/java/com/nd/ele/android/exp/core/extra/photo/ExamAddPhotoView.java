/*
 * Builds the attachment row under a quiz: a count of photos attached to that quiz's answer and a
 * button that opens a photo picker limited to nine images. The picker result returns as an
 * event-bus event tagged with this view's random id, so several rows can share one event name.
 * Picked paths are registered as upload tasks in the cached upload session and processed at once,
 * then the count is refreshed. The receiver stays registered until destory is called.
 */
package com.nd.ele.android.exp.core.extra.photo;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.ExpActivityResult;
import com.nd.ele.android.exp.core.data.model.UserAnswerAttachment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;
import java.util.UUID;

/**
 * 问答题下方的附图区：已附几张图，以及“添加图片”按钮（打开选图，选好的图加入上传）
 */
public class ExamAddPhotoView {

    private static final int PICK_PHOTO_REQUEST_CODE = 0x3A1;
    private static final String ADD_ATTACHMENT_PICK_PHOTO = "ele.exp.core.ADD_ATTACHMENT_PICK_PHOTO";

    /**
     * Random per-instance id sent with the picker request and compared against each result, so a
     * row handles only its own picks.
     */
    private final UUID mId = UUID.randomUUID();
    private ProblemContext mProblemContext;
    private int mQuizIndex;
    private TextView mTvCount;
    private EventReceiver<ExpActivityResult> mReceiver;

    public View onCreateView(final Context context, ProblemContext problemContext, int position) {
        mProblemContext = problemContext;
        // The position is converted once to the whole-paper index, because upload tasks and
        // answers are looked up by index.
        mQuizIndex = problemContext.getQuizIndexByPosition(position);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        mTvCount = new TextView(context);
        layout.addView(mTvCount, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button btnAdd = new Button(context);
        btnAdd.setText(R.string.ele_exp_core_add_attachment);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpPhotoPickerDelegateActivity.launch(context, mId, PICK_PHOTO_REQUEST_CODE,
                        new PickerConfig.Builder().setMaxCount(9).build());
            }
        });
        layout.addView(btnAdd);

        mReceiver = new EventReceiver<ExpActivityResult>() {
            @Override
            public void onEvent(String eventName, ExpActivityResult result) {
                if (result != null && mId.equals(result.getId())) {
                    onPhotosPicked(context, result);
                }
            }
        };
        EventBus.registerReceiver(mReceiver, ADD_ATTACHMENT_PICK_PHOTO);
        refreshCount(context);
        return layout;
    }

    private void onPhotosPicked(Context context, ExpActivityResult result) {
        PhotoIncludeVideoResult picked = PhotoPickerManger.getPickerResultFromActivityResult(result.getData());
        // A cancelled or empty pick leaves uploads and the count unchanged.
        if (picked == null || picked.getPickerDataList() == null) {
            return;
        }
        String session = ExpCacheManager.getInstance().getUploadSession();
        for (IPickerData data : picked.getPickerDataList()) {
            CsUploadPhoto.addUploadTask(session, mQuizIndex, data.getPath());
        }
        // A fresh uploader processes the session right away; because only waiting tasks are
        // handled, photos attached earlier are not added again.
        CsUploadPhoto uploader = CsUploadPhoto.create(mProblemContext);
        uploader.watchUploadTask(session);
        refreshCount(context);
    }

    private void refreshCount(Context context) {
        Answer answer = mProblemContext.getUserAnswerByIndex(mQuizIndex);
        List<UserAnswerAttachment> attachments = answer == null ? null
                : ExpAnswerObtainManager.getUserAnswerAttachmentList(answer);
        // No answer, or no attachment list, shows a count of 0.
        int count = attachments == null ? 0 : attachments.size();
        mTvCount.setText(context.getString(R.string.ele_exp_core_attachment_count, count));
    }

    public void destory() {
        if (mReceiver != null) {
            EventBus.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
