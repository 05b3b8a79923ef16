/*
 * Shared helpers for the comment screens, covering text rendering, relative time labels,
 * word-count display, @-mention insertion, result events and toasts. Comment data is built from
 * JSON strings and enriched with source info parsed from each comment's "addition" and with
 * counters matched by id. generateReplyParamInfo builds a reply parameter (edit type 1) whose
 * fields are the ones paramCheck requires for replies. ShowInputTouchListener opens the soft
 * keyboard only on a tap. The OnTouchCallback set on it takes over from the default step of hiding
 * the smiley panel.
 */
package com.nd.sdp.android.commentui.utils.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.bean.cmpparam.CommentListAddationInfo;
import com.nd.sdp.android.commentui.bean.cmpparam.CommentListParamExtraParamInfo;
import com.nd.sdp.android.commentui.bean.cmpparam.CommentListParamInfo;
import com.nd.sdp.android.commentui.bean.cmpparam.CommentListParamSourceParamInfo;
import com.nd.sdp.android.commentui.business.UserExt;
import com.nd.sdp.android.commentui.utils.common.CommonUtils;
import com.nd.sdp.android.commentui.utils.common.FastDateFormat;
import com.nd.sdp.android.commentui.utils.common.InputMethodUtils;
import com.nd.sdp.android.commentui.widget.LoadDataProgressDialog;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;
import utils.SocialCommonToastUtil;
import utils.wbAtUtils.WbAtView;

/**
 * 评论的工具方法类
 */
public class CommentUtils {
    private static final String TAG = CommentUtils.class.getSimpleName();
    /**
     * Passed to ContentUtils.getWordCount as the tweet length limit.
     */
    public static final int MAX_SIZE_OF_TWEET = 140;
    public static final int MAX_SIZE_COMMENT_POST_SIZE = 20;

    /**
     * Delegates rich-text resolution to ContentUtils, passing the text size, drawable size and
     * click listener through unchanged.
     */
    public static SpannableString resolveAll(Context context, String sourceContent, int pTextSize,
                                             int pDrawableSize, ContentUtils.IClickContentListener listener) {
        return ContentUtils.resolveAll(context, sourceContent, pTextSize, pDrawableSize, listener);
    }

    /**
     * Decodes emotion codes into image spans using the same size for width and height; the result
     * is cast to Spannable.
     */
    public static Spannable resolveSmiley(CharSequence sourceContent, int smileySize) {
        return (Spannable) EmotionManager.getInstance().decode(sourceContent,smileySize, smileySize);
    }

    public static String format2HumanTime(Context ctx, long timestamp) {
        // The difference is in milliseconds despite the name, and a timestamp in the future is
        // clamped to 0 so it reads as "just now".
        long diffSecond = System.currentTimeMillis() - timestamp;
        if (diffSecond <= 0) {
            diffSecond = 0;
        }
        // Under one hour the label is relative: 30 s gives minute 0 and the "just now" string; 59
        // min (3,540,000 ms) gives minute 59 for the "minutes before" string.
        if (diffSecond < 3600 * 1000) {
            long minute = diffSecond / (60 * 1000);
            if (minute == 0) {
                return ctx.getResources().getString(R.string.comment_just_now);
            } else {
                return ctx.getResources().getString(R.string.comment_minutes_before, minute);
            }
        } else {
            StringBuilder formateDate = new StringBuilder();
            String pattern;

            Calendar nowCalender = Calendar.getInstance();
            Calendar createCalender = Calendar.getInstance();
            createCalender.setTimeInMillis(timestamp);
            // From one hour on the label is absolute and chosen by calendar fields rather than
            // elapsed time, so a comment from late on 31 December seen on 1 January gets the full
            // year pattern.
            int year = nowCalender.get(Calendar.YEAR) - createCalender.get(Calendar.YEAR);
            if (year > 0) {
                pattern = "yyyy-MM-dd HH:mm";
            } else {
                // Within the same year, a day-of-year difference of 0 uses the "today" pattern
                // from resources, 1 uses the "yesterday" pattern, and anything else uses month-day
                // and time.
                int day = nowCalender.get(Calendar.DAY_OF_YEAR) - createCalender.get(Calendar.DAY_OF_YEAR);
                if (day == 0) {
                    pattern = ctx.getResources().getString(R.string.comment_today_hm);
                } else if (day == 1) {
                    pattern = ctx.getResources().getString(R.string.comment_yesterday_hm);
                } else {
                    pattern = "MM-dd HH:mm";
                }
            }
            // The resource strings themselves serve as date patterns here, so they must be valid
            // format patterns.
            FastDateFormat fdf = FastDateFormat.getInstance(pattern, null, null);
            formateDate.append(fdf.format(timestamp));
            return formateDate.toString();
        }
    }

    /**
     * 工具方法，判断字符长度处理
     */
    public static void judgeLengthIsOutOfRang(Context context, String inputStr, int maxLength, int normalColor, int errorColor,
                                              int errResId, TextView tvWord) {
        // Element 0 of the result is the weighted character count, which may be fractional.
        float[] result = getWordCount(inputStr, false);
        float ret = maxLength - result[0];
        // Within the limit the remaining count is shown in the normal colour; for max 140 and
        // count 139.6, ret is 0.4 and the text is 140 − round(139.6) = 0.
        if (ret >= 0) {
            tvWord.setTextColor(normalColor);
            tvWord.setText(String.valueOf(maxLength - Math.round(result[0])));
        } else {
            // Over the limit the excess, rounded up, fills the error resource string; for max 140
            // and count 141.5, ret is −1.5, floor gives −2, and 2 is shown.
            tvWord.setTextColor(errorColor);
            tvWord.setText(String.format(context.getResources().getString(errResId), -(int) Math.floor(ret)));
        }
    }

    public static float[] getWordCount(String sourceStr, boolean isTweet) {
        return ContentUtils.getWordCount(sourceStr, isTweet, MAX_SIZE_OF_TWEET);
    }

    /**
     * Handles the chooser result from startAtChooseActivityForResult and inserts an @-tag for the
     * chosen user into the edit text.
     */
    public static void receiveAtUser(Context context, Intent data, EmotionAppcompatEditText edtContent) {
        if ((context == null) || (data == null) || (edtContent == null)) {
            return;
        }

        // A missing or empty "uid" extra means nothing was chosen, so nothing is inserted.
        String uidStr = data.getStringExtra("uid");
        if (TextUtils.isEmpty(uidStr)) {
            return;
        }

        try {
            long uid = 0L;
            try {
                // A non-numeric uid is logged and the lookup continues with uid 0.
                uid = Long.parseLong(uidStr);
            } catch (NumberFormatException e) {
                Logger.e(TAG, e.getMessage());
            }
            // A user found in the memory cache is inserted at once; otherwise the user is fetched
            // asynchronously, with an activity unwrapped from a possibly themed context for the
            // progress dialog.
            User userInfo = UserExt.getUserFromUcMemCache(uid);
            if (userInfo != null) {
                String atSrting = WbAtView.getMTagString(UserExt.getNickName(userInfo), userInfo.getUid());
                WbAtView.insertAtName(context, atSrting, edtContent);
            } else {
                //网络请求获取
                final Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
                receiveAtUserAsync(activity, uid, edtContent);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    public static void receiveAtUserAsync(final Activity activity, long uid, final EmotionAppcompatEditText edtContent) {
        // Shows a blocking progress dialog before the fetch; onCompleted and onError both release
        // it.
        final LoadDataProgressDialog mProgressDialog = new LoadDataProgressDialog(activity);
        mProgressDialog.lockLoadData_Block("");

        Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                // Runs on the io scheduler; the result is observed on the main thread so the edit
                // text is changed from the UI thread.
                User userInfo = UserExt.getUserFromUc(uid, false);
                subscriber.onNext(userInfo);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                        mProgressDialog.unLockLoadData_Block();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.unLockLoadData_Block();
                    }

                    @Override
                    public void onNext(User userInfo) {
                        // Builds the mention tag from the nickname and uid and inserts it, as the
                        // cached path does.
                        String atSrting = WbAtView.getMTagString(UserExt.getNickName(userInfo), userInfo.getUid());
                        WbAtView.insertAtName(activity, atSrting, edtContent);
                    }
                });
    }

    /**
     * 发送评论结果回调
     *
     * @param code 为"2"时附带错误信息
     */
    public static void sendCommentPostStatus(Context context, String code, String errorToast, String objectID, String objectType, DaoException daoException) {
        // Builds the payload of the "socialevent_create_comment" app event raised for a posted
        // comment.
        MapScriptable map = new MapScriptable();
        map.put("code", code);
        // Only for code "2" is an "error" entry added, derived from the DaoException; for other
        // codes the exception is ignored.
        if ("2".equals(code)) {
            map.put("error", ErrMsgHelper.getDaoExceptionErrMsg(context, daoException));
        }
        map.put("content", errorToast);
        map.put("object_id", objectID);
        map.put("object_type", objectType);
        AppFactory.instance().triggerEvent(context, "socialevent_create_comment", map);
    }

    /**
     * 评论失败后弹框提示
     *
     * @param context
     * @param e
     */
    public static void commentPostFailNotify(Context context, DaoException e) {
        // The toast text comes from ErrMsgHelper, so the same mapping serves both this toast and
        // the event's error entry.
        String toastContent = ErrMsgHelper.getDaoExceptionErrMsg(context, e);
        SocialCommonToastUtil.display(context, toastContent);
    }

    /**
     * 评论成功后弹框提示
     *
     * @param context
     */
    public static void commentPostSuccessNotify(Context context) {
        String toastContent = context.getResources().getString(R.string.comment_post_success);
        SocialCommonToastUtil.display(context, toastContent);
    }

    /**
     * 检查参数是否有效
     */
    public static void paramCheck(CommentListParamInfo paramInfo) {
        // Each check runs only while valid is still true, so a null paramInfo stops the later
        // checks from dereferencing it and the first failed rule decides.
        boolean valid = true;
        if (paramInfo == null) {
            valid = false;
        }
        if (valid && TextUtils.isEmpty(paramInfo.getBizType())) {
            valid = false;
        }
        if (valid && TextUtils.isEmpty(paramInfo.getObjectId())) {
            valid = false;
        }
        if (valid && paramInfo.getObjectUid() <= 0) {
            valid = false;
        }
        if (valid && TextUtils.isEmpty(paramInfo.getObjectType())) {
            valid = false;
        }
        // The edit type must be 0 or 1; type 1 (a reply) also needs a positive reply uid and a
        // non-empty reply nickname.
        if (valid && (paramInfo.getEditType() < 0 || paramInfo.getEditType() > 1)) {
            valid = false;
        }
        if (valid && (paramInfo.getEditType() == 1 && paramInfo.getEditReplyUid() <= 0)) {
            valid = false;
        }
        if (valid && (paramInfo.getEditType() == 1 && TextUtils.isEmpty(paramInfo.getEditReplyNickName()))) {
            valid = false;
        }
        if (valid && paramInfo.getSource() == null) {
            valid = false;
        }

        if (valid && (TextUtils.isEmpty(paramInfo.getSource().getContent()))) {
            valid = false;
        }

        // Any failed rule throws IllegalArgumentException with one generic message, so the caller
        // cannot tell which field failed.
        if (!valid) {
            throw new IllegalArgumentException("create comment param error");
        }

    }

    /**
     * 根据评论的addition得到来源参数
     */
    public static CommentListParamSourceParamInfo getSourceParamInfoForCommentInfo(CommentInfo info)
            throws ResourceException {
        // Returns null when the comment is null or has no addition, an empty object when the
        // addition parses to null, and otherwise whatever getInfo returns, which the shown code
        // does not check for null.
        CommentListParamSourceParamInfo sourceParamInfo = null;
        if (info != null) {
            String addition = info.getAddition();
            if (!TextUtils.isEmpty(addition)) {
                // A malformed addition throws ResourceException to the caller.
                CommentListAddationInfo addationInfo = ClientResourceUtils.stringToObj(addition, CommentListAddationInfo.class);
                if (addationInfo != null) {
                    sourceParamInfo = addationInfo.getInfo();
                } else {
                    sourceParamInfo = new CommentListParamSourceParamInfo();
                }
            }
        }
        return sourceParamInfo;
    }

    public static void getSourceParamInfoForCommentInfos(List<CommentInfo> list)
            throws ResourceException {
        // Overwrites every comment's source info, including with null when it has no addition; an
        // exception on one comment stops the loop, leaving later ones unchanged.
        if (list != null && !list.isEmpty()) {
            for (CommentInfo commentInfo : list) {
                CommentListParamSourceParamInfo sourceParamInfo = getSourceParamInfoForCommentInfo(commentInfo);
                commentInfo.setSourceParamInfo(sourceParamInfo);
            }
        }
    }

    //合并计数
    public static void addCounterInfos(List<CommentInfo> commentInfos, CmtIrtObjectCounterList t) {
        // Nothing happens when either list is null or empty; each comment is then matched against
        // the full counter list.
        if (t != null && commentInfos != null && !commentInfos.isEmpty()) {
            List<CmtIrtObjectCounter> tCounterInfos = t.getItems();
            if (tCounterInfos != null && !tCounterInfos.isEmpty()) {
                for (CommentInfo commentInfo : commentInfos) {
                    addCounterinfo(commentInfo, t);
                }
            }
        }
    }

    public static void addCounterinfo(CommentInfo info, CmtIrtObjectCounterList t) {
        if (info == null || t == null) {
            return;
        }
        List<CmtIrtObjectCounter> tCounterInfos = t.getItems();
        if (tCounterInfos == null || tCounterInfos.isEmpty()) {
            return;
        }
        // Compares ids with equals on the comment's id; when several counters share that id, the
        // last one in the list is the one kept.
        for (CmtIrtObjectCounter objectCounter : tCounterInfos) {
            if (info.getId().equals(objectCounter.getId())) {
                info.setObjectCount(objectCounter);
            }
        }
    }

    /**
     * Expects a JSON object whose "reference_id" is the comment id used for the cache and whose
     * "content" is the comment JSON itself.
     */
    public static CommentInfo getCommentInfo(String data) {
        CommentInfo cInfo = null;
        if (!TextUtils.isEmpty(data)) {

            String cId = null;
            String cJson = null;

            try {
                JSONObject json = new JSONObject(data);
                // If parsing fails here, the error is logged and the ids stay null, so the cache
                // is skipped and the content string passed on is null.
                cId = json.getString("reference_id");
                cJson = json.getString("content");
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }

            // A cached comment with the same id is returned without reparsing the content; a parse
            // failure is logged and null is returned.
            try {
                cInfo = CommentJsonUtil.getCommentExtBean(cId, cJson);
            } catch (ResourceException e) {
                Logger.e(TAG, e.getMessage());
            }
        }

        return cInfo;
    }

    public static CommentListParamInfo generateReplyParamInfo(@NonNull CommentInfo info, long orgId, long vorgId)
            throws ResourceException {
        // Edit type 1 marks a reply to the given comment; the reply uid and nickname set below are
        // the fields paramCheck requires for that type.
        CommentListParamInfo paramInfo = new CommentListParamInfo();
        paramInfo.setBizType(info.getBizType());
        paramInfo.setObjectId(info.getObjectId());
        paramInfo.setEditType(1);
        paramInfo.setObjectType(info.getObjectType());
        paramInfo.setEditReplyUid(info.getUid());

        // The nickname from the user memory cache takes precedence, then the comment's display
        // name, then the uid as text.
        String nickName = UserExt.getNickNameFromUcMemCache(info.getUid());
        nickName = getUserNickName(info.getUid(), nickName, info.getDisplayName());

        paramInfo.setEditReplyNickName(nickName);

        // Organisation ids come from the caller while the scope id and type come from the replied
        // comment.
        CommentListParamExtraParamInfo extraParamInfo = new CommentListParamExtraParamInfo();
        extraParamInfo.setVorgId(vorgId);
        extraParamInfo.setOrgId(orgId);
        extraParamInfo.setObjectScopeId(info.getScopeId());
        extraParamInfo.setObjectScopeType(info.getScopeType());
        paramInfo.setExtraParam(extraParamInfo);
        // The source is parsed from the comment's addition, so a comment without one yields a null
        // source, which paramCheck rejects.
        paramInfo.setSource(getSourceParamInfoForCommentInfo(info));
        return paramInfo;
    }

    /**
     * Tells a tap from a drag on the input field: it records the largest displacement from the
     * touch-down point on each axis and opens the keyboard only when both stay under LIMIT.
     */
    public static class ShowInputTouchListener implements View.OnTouchListener {

        private float down_x = 0;
        private float down_y = 0;

        private float up_x = 0;
        private float up_y = 0;

        private EditText editText;
        private Context context;

        private LinearLayout mSmileyLayout;
        private OnTouchCallback mOnTouchCallback;

        private static final int LIMIT = 20;

        public ShowInputTouchListener(Context ctx, EditText edit, LinearLayout smileyLayout, OnTouchCallback onTouchCallback) {
            this.editText = edit;
            this.context = ctx;
            this.mSmileyLayout = smileyLayout;
            this.mOnTouchCallback = onTouchCallback;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 获得屏幕上点击的当前坐标
            switch (event.getAction()) {
                // Resetting the farthest point to the down point keeps the previous gesture's
                // movement out of this one.
                case MotionEvent.ACTION_DOWN:
                    down_x = event.getX();
                    down_y = event.getY();
                    up_x = down_x;
                    up_y = down_y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float tmpUpX = event.getX();
                    // Keeps only the farthest X reached, so a finger that moves away and comes
                    // back still counts as a drag.
                    if (Math.abs(tmpUpX - down_x) > Math.abs(up_x - down_x)) {
                        up_x = tmpUpX;
                    }

                    float tmpUpY = event.getY();
                    if (Math.abs(tmpUpY - down_y) > Math.abs(up_y - down_y)) {
                        up_y = tmpUpY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Counts as a tap only when both axes moved less than 20 px, so a drag
                    // along either axis does not open the keyboard.
                    if (Math.abs(up_x - down_x) < LIMIT && Math.abs(up_y - down_y) < LIMIT) {
                        InputMethodUtils.showSoftInputMethod(context, editText);
                        // When a callback is set it replaces the default step of hiding a visible
                        // smiley panel; the keyboard is shown in both cases.
                        if(mOnTouchCallback != null){
                           mOnTouchCallback.onTouch();
                        }else{
                            if (mSmileyLayout != null && mSmileyLayout.isShown()) {
                                mSmileyLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the view still does its own touch
            // handling such as cursor placement.
            return false;
        }
    }

    /**
     * 触摸回调
     */
    public interface OnTouchCallback {
        void onTouch();
    }

    /**
     * 获取displayname
     *
     * @param uid
     * @param usernamekey
     * @param displayname
     * @return
     */
    public static String getUserNickName(long uid, String usernamekey, String displayname) {

        // Picks the first non-empty of the nickname key and the display name, then falls back to
        // the uid; for uid 42 with both empty the result is "42".
        String displayName;
        if (TextUtils.isEmpty(usernamekey)) {
            if (TextUtils.isEmpty(displayname)) {
                displayName = String.valueOf(uid);
            } else {
                displayName = displayname;
            }
        } else {
            displayName = usernamekey;
        }
        return displayName;
    }

    /**
     * vip组件控制，昵称显示长度
     */
    public static void nickNameShowForVip(@NonNull TextView tvName) {
        // With the vip component registered, long names are shortened in the middle instead of at
        // the end.
        if (isHavaVipComp()) {
            tvName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        } else {
            tvName.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public static boolean isHavaVipComp() {
        // Reports whether the "com.nd.pbl.vip-component" component is registered.
        return CommonUtils.isCmpRegister("com.nd.pbl.vip-component");
    }
}
