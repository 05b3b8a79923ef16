/*
 * Builds and sends a comment on an activity, either as a top-level comment or as a reply to an
 * existing comment, on the IO scheduler. Before createOrReport is called, mActivityEntity and the
 * text in mCommentContentLiveData must be set, and for a reply also mParentComment, mOnlyContent
 * and mSourceContent. When the created comment comes back without a display name, one is filled in
 * from the org user info. The result is then wrapped in a Response on the main thread, and a
 * failure becomes the Response that instance builds from the throwable.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.cmtirt.service.ICmtIrtCommentService;
import com.nd.android.im.userinfo_extend.UserInfoUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentCreateViewModel extends BasicViewModel {

    private static final String TAG = "CommentViewModel";

    /**
     * Read once at the start of createOrReport, so later edits do not affect a post already sent.
     */
    public MutableLiveData<String> mCommentContentLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mCreateCommentResponseLiveData = new MutableLiveData<>();
    public ActivityEntity mActivityEntity;
    /**
     * A non-null value switches createOrReport to reply mode.
     */
    public CmtIrtComment mParentComment;
    /**
     * In reply mode every occurrence of mOnlyContent in the text is swapped for mSourceContent;
     * e.g. text "x hi x" with "x" and "y" is sent as "y hi y".
     */
    public String mOnlyContent;
    public String mSourceContent;
    /**
     * Read once when the view model is constructed.
     */
    public long uid = ActUserUtil.getUid();
    private ICmtIrtCommentService mCommentService = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService();

    public CommentCreateViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressLint("CheckResult")
    public void createOrReport(String bizContextId) {
        CmtIrtPostComment cmtIrtPostComment = new CmtIrtPostComment();
        // In reply mode this must not be null, because replace is called on it.
        String content = mCommentContentLiveData.getValue();
        cmtIrtPostComment.setObjectId(mActivityEntity.getId());
        cmtIrtPostComment.setBizType("ACTIVITY");
        cmtIrtPostComment.setObjectType("COMMENT");
        // In a reply, the activity is the parent object, the object uid is the parent comment's
        // author and the addition is the parent text; a top-level comment uses the activity owner
        // and the activity name.
        if (mParentComment != null) {
            // replace treats mOnlyContent and mSourceContent as literal text, so characters such
            // as . * $ or \ in them are taken as they are.
            content = content.replace(mOnlyContent, mSourceContent);
            cmtIrtPostComment.setContent(content);
            cmtIrtPostComment.setParentObjectType("OBJECT");
            cmtIrtPostComment.setParentObjectId(mActivityEntity.getId());
            cmtIrtPostComment.setParentObjectUid(mActivityEntity.getUid());
            cmtIrtPostComment.setObjectUid(mParentComment.getUid());
            cmtIrtPostComment.setAddition(mParentComment.getContent());
        } else {
            cmtIrtPostComment.setContent(content);
            cmtIrtPostComment.setObjectUid(mActivityEntity.getUid());
            cmtIrtPostComment.setAddition(mActivityEntity.getName());
        }
        Observable.create((ObservableOnSubscribe<CmtIrtComment>) emitter -> {
            CmtIrtComment data = mCommentService.createComment(cmtIrtPostComment, bizContextId);
            // The display name is looked up only when the service left it empty, and it stays
            // empty when the org has no user info for that uid.
            if(data != null && StringUtil.isEmpty(data.getDisplayName())) {
                UserInfo userInfo = Org.getIOrgManager().getUserInfo(data.getUid());
                if(userInfo != null) {
                    data.setDisplayName(UserInfoUtil.getDisplayName(userInfo));
                }
            }
            emitter.onNext(data);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> mCreateCommentResponseLiveData.setValue(new Response(data)),
                        throwable -> {
                            Log.e(TAG, "Create comment fail.", throwable);
                            mCreateCommentResponseLiveData.setValue(instance(throwable));
                        }
                );
    }

}
