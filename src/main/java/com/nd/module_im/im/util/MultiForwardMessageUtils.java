/*
 * Builds the content of a merged forward of several chat messages and sends it either to a chat or
 * to an email component. buildForwardList takes a chat's loaded messages plus the user's selection
 * and returns ForwardMessage entries in which gaps (unselected or unforwardable messages) become
 * counted placeholder entries; it also returns a tip type and the number of real messages.
 * getTipContent and getMultiForwardTitle turn those results into text. forwardConfirm reads an
 * associate message from a Bundle and shows a confirm dialog with a summary and a thumbnail; from
 * that dialog the user can forward or open a preview. The email path filters the selection with
 * its own rules, serializes each message to JSON and fires an app event that carries the JSON.
 */
package com.nd.module_im.im.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.util.Pair;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.extend.interfaces.view.IContentSupplier;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMConst;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.im.activity.MultiForwardMsgActivity;
import com.nd.module_im.im.messageDisplay.ContentSupplierException;
import com.nd.module_im.im.messageDisplay.ContentSupplierRegistry;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.search_v2.callback.SearchItemClickListener;
import com.nd.module_im.search_v2.model.GroupResultItem;
import com.nd.module_im.search_v2.model.UserResultItem;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.entityGroup.ForwardMessageList;
import nd.sdp.android.im.core.im.conversation.ConversationImpl_GRP;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.utils.CustomerLogReportUtils;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IDirectoryMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;
import nd.sdp.android.im.sdk.im.message.IStreamMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;

public class MultiForwardMessageUtils {

    /**
     * Tip flags are bits, so both can be set at once: TYPE_UN_FORWARD is 1, TYPE_UN_CHOOSE is 2,
     * and OR-ing them gives TYPE_BOTH, which is 3.
     */
    public static final int TYPE_UN_FORWARD = 1;
    public static final int TYPE_UN_CHOOSE = 2;
    public static final int TYPE_BOTH = TYPE_UN_FORWARD | TYPE_UN_CHOOSE;
    /**
     * Bundle key under which forwardConfirm expects a serialized associate message.
     */
    public static final String PARAM_BUNDLE_FORWARD_MSGS = "multi_msg";
    public static final String PARAM_BUNDLE_TITLE = "msg_title";
    /**
     * Extra-value key on a message; for file messages, any non-null value under this key makes
     * canNotForwardMessage return true.
     */
    public static final String KEY_UNFORWARDABLE = "KEY_UNFORWARDABLE";

    private MultiForwardMessageUtils() {
    }

    /**
     * Returns a pair: first the display list, then (tipType, forwardCount). It returns null when
     * either input is empty or when every surviving selected message is unforwardable. Example:
     * jointMsg [A,B,C,D], selected {D,B}, C forwardable but not selected, all messages sendable;
     * the result is [B, UN_CHOSE_FORWARD|1, D] with tip TYPE_UN_CHOOSE (2) and forwardCount 2.
     */
    public static Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>> buildForwardList(List<ISDPMessage> jointMsg, List<ISDPMessage> selectedMsg) {
        List<ForwardMessage> displayForwardMsg = new ArrayList<>();
        boolean hasUnChoose = false;
        boolean hasUnForward = false;
        int forwardCount = 0;

        // Only selectedMsg is null-checked; jointMsg must not be null.
        if (jointMsg.isEmpty() || (selectedMsg == null || selectedMsg.isEmpty())) {
            return null;
        }

        // 先去除被删除的消息
        List<ISDPMessage> mSelectedMsg = new ArrayList<>();
        // Works on a copy so the caller's selection list is not modified.
        mSelectedMsg.addAll(selectedMsg);
        for (Iterator<ISDPMessage> iterator = mSelectedMsg.iterator(); iterator.hasNext(); ) {
            if (!jointMsg.contains(iterator.next())) {
                iterator.remove();
            }
        }
        // Sorting uses the messages' own compareTo, so the first and last entries picked below
        // depend on that ordering.
        Collections.sort(mSelectedMsg);

        // 处理两边的不可转发消息，去除
        List<ISDPMessage> shouldBeRemoved = new ArrayList<>();
        // Trims unforwardable messages only from the front of the selection; the first forwardable
        // message stops the scan, so unforwardable messages in the middle stay for the range walk
        // below.
        for (int i = 0; i < mSelectedMsg.size(); i++) {
            ISDPMessage msg = mSelectedMsg.get(i);
            if (canNotForwardMessage(msg)) {
                shouldBeRemoved.add(msg);
                hasUnForward = true;
            } else {
                break;
            }
        }
        // Same trim from the back. If every message is unforwardable, both loops add every
        // message, which is harmless because removeAll only needs each one listed at least once.
        for (int i = mSelectedMsg.size() - 1; i >= 0; i--) {
            ISDPMessage msg = mSelectedMsg.get(i);
            if (canNotForwardMessage(msg)) {
                shouldBeRemoved.add(msg);
                hasUnForward = true;
            } else {
                break;
            }
        }
        mSelectedMsg.removeAll(shouldBeRemoved);

        if (mSelectedMsg.isEmpty()) { // 全是不可合并转发的消息
            return null;
        }

        // A single remaining message is returned as itself, with no placeholders; the tip value is
        // 1 (the same as TYPE_UN_FORWARD) only if trimming removed something, and the count is 1.
        if (mSelectedMsg.size() == 1) { // 单条合并转发只能转发发单
            ArrayList<ForwardMessage> list = new ArrayList<>();
            ForwardMessage forwardMessage = new ForwardMessage();
            forwardMessage.setMessage(mSelectedMsg.get(0));
            list.add(forwardMessage);
            return new Pair<>(list, new Pair<>(hasUnForward ? 1 : 0, 1));
        }

        ISDPMessage firstMsg = mSelectedMsg.get(0);
        ISDPMessage lastMsg = mSelectedMsg.get(mSelectedMsg.size() - 1);

        String convId = firstMsg.getConversationId();
        // The walk covers everything in jointMsg between the first and the last remaining selected
        // message, inclusive, so unselected messages in between are visited too; if start is
        // greater than end, the loop adds nothing.
        int start = jointMsg.indexOf(firstMsg);
        int end = jointMsg.indexOf(lastMsg);

        for (int i = start; i <= end; i++) {
            ISDPMessage msg = jointMsg.get(i);

            // Recalled messages are dropped entirely and produce no placeholder.
            if (MessageUtils.isRecalledMessage(msg)) {//排除撤回消息
                continue;
            }

            ForwardMessage message = new ForwardMessage();
            // A selected message can still be unforwardable here if it sat in the middle of the
            // selection; it becomes a UN_FORWARD placeholder instead of real content.
            if (mSelectedMsg.contains(msg)) {// 选中的消息
                if (canNotForwardMessage(msg)) {
                    message.setSender(MessageUtils.getCurrentUri());
                    message.setMsgId(0);
                    message.setTime(0);
                    message.setCustomType("UN_FORWARD");
                    hasUnForward = true;
                } else {
                    message.setMessage(msg);
                    forwardCount++;
                }
                displayForwardMsg.add(message);
            } else {
                // Placeholders carry the current user as sender and zero id and time, because they
                // stand for a gap and not for a real message.
                message.setSender(MessageUtils.getCurrentUri());
                message.setMsgId(0);
                message.setTime(0);
                // An unselected message that could have been forwarded sets the UN_CHOOSE flag; an
                // unselected unforwardable one becomes a UN_FORWARD placeholder but does not set
                // hasUnForward.
                if (!canNotForwardMessage(msg)) {
                    message.setCustomType("UN_CHOSE_FORWARD");
                    hasUnChoose = true;
                } else {
                    message.setCustomType("UN_FORWARD");
                }
                displayForwardMsg.add(message);
            }
        }

        // 0 means no tip is needed; otherwise the value follows the flag constants, for example
        // both flags set gives TYPE_BOTH.
        int tipType = 0;

        if (hasUnChoose && hasUnForward) {
            tipType = TYPE_BOTH;
        } else if (hasUnForward) {
            tipType = TYPE_UN_FORWARD;
        } else if (hasUnChoose) {
            tipType = TYPE_UN_CHOOSE;
        }

        // Collapses each run of neighbouring placeholders into one entry that carries the run
        // length.
        ArrayList<ForwardMessage> forwardMessages = distinctUnForward(convId, displayForwardMsg);

        return new Pair<>(forwardMessages, new Pair<>(tipType, forwardCount));
    }

    /**
     * 是否可以合并转发
     */
    public static boolean canNotForwardMessage(ISDPMessage msg) {
        return msg == null
                || msg.getStatus() == MessageStatus.SEND_FAIL
                || msg.getStatus() == MessageStatus.SEND_SENDING
                || msg instanceof IControlMessage
                || msg instanceof IDirectoryMessage
                || msg instanceof IBoxMessage
                || msg instanceof IStreamMessage
                || msg.isBurn()
                || msg instanceof ISmileyMessage
                || msg instanceof IArticleMessage
                || (msg instanceof IPictureMessage
                && ((IPictureMessage) msg).getOriPicture().getUrl() != null
                && ((IPictureMessage) msg).getOriPicture().getUrl().startsWith("smiley://"))
                || (msg instanceof IFileMessage
                && ("1".equalsIgnoreCase(((IFileMessage) msg).getFile().getEncryption())
                    || msg.getExtraValue(KEY_UNFORWARDABLE) != null));
    }

    /**
     * Any value other than TYPE_UN_FORWARD and TYPE_BOTH, including 0 and TYPE_UN_CHOOSE, maps to
     * the unselected-message tip.
     */
    @StringRes
    public static int getTipContent(int tipType) {
        if (tipType == TYPE_UN_FORWARD) {
            return R.string.im_chat_multi_forward_un_forward_tip;
        } else if (tipType == TYPE_BOTH) {
            return R.string.im_chat_multi_forward_both_tip;
        } else {
            return R.string.im_chat_multi_forward_un_choose_tip;
        }
    }

    /**
     * A conversation counts as a group only when it is a ConversationImpl_GRP instance; every
     * other conversation gets the two-name title.
     */
    public static String getMultiForwardTitle(Context context, String selfName, String otherName, int size, IConversation conv) {
        boolean group = conv instanceof ConversationImpl_GRP;

        return getMultiForwardTitle(context, selfName, otherName, size, group);
    }

    @NonNull
    private static String getMultiForwardTitle(Context context, String selfName, String otherName, int size, boolean isGroup) {
        StringBuilder builder = new StringBuilder();
        if (isGroup) {
            builder.append(selfName);
        } else {
            // The one-to-one title formats otherName first and selfName second into the "and"
            // string resource.
            builder.append(context.getString(R.string.im_chat_multi_forward_and, otherName, selfName));
        }
        // Both variants end with the suffix resource formatted with the message count.
        builder.append(context.getString(R.string.im_chat_multi_forward_title_suffix, size));
        return builder.toString();
    }

    /**
     * Sets the conversation id on every returned entry. Example: [msg, UN_FORWARD, UN_FORWARD,
     * msg] becomes [msg, UN_FORWARD|2, msg], and the second placeholder is skipped because i jumps
     * past it.
     */
    private static ArrayList<ForwardMessage> distinctUnForward(String convId, List<ForwardMessage> displayForwardMsg) {
        ArrayList<ForwardMessage> forwardMessages = new ArrayList<>();
        for (int i = 0; i < displayForwardMsg.size(); i++) {
            ForwardMessage forwardMessage = displayForwardMsg.get(i);
            if ("UN_CHOSE_FORWARD".equals(forwardMessage.getCustomType())) {
                Pair<Integer, Integer> pair = getDistinctCount("UN_CHOSE_FORWARD", displayForwardMsg, i);
                forwardMessage.setCustomType("UN_CHOSE_FORWARD|" + pair.first);
                // i is set to the last index of the run, and the loop's own i++ then moves past
                // the run; only the first entry of the run is kept, now with the "TYPE|count"
                // label.
                i = pair.second;
            } else if ("UN_FORWARD".equals(forwardMessage.getCustomType())) {
                Pair<Integer, Integer> pair = getDistinctCount("UN_FORWARD", displayForwardMsg, i);
                forwardMessage.setCustomType("UN_FORWARD|" + pair.first);
                i = pair.second;
            }
            forwardMessage.setConversationId(convId);
            forwardMessages.add(forwardMessage);
        }
        return forwardMessages;
    }

    /**
     * Counts neighbouring entries with exactly this custom type, beginning at start. It returns
     * (count, index) where, when a different type ends the run, the index is the run's last
     * element. For [UN_FORWARD, UN_FORWARD, msg] with start 0, the result is (2, 1).
     */
    private static Pair<Integer, Integer> getDistinctCount(String type, List<ForwardMessage> displayForwardMsg, int start) {
        int count = 0;
        for (int i = start; i < displayForwardMsg.size(); i++) {
            if (!type.equals(displayForwardMsg.get(i).getCustomType())) {
                // One before the first non-matching entry, so the caller's i++ lands on that
                // entry.
                start = i - 1;
                break;
            } else {
                count++;
            }
        }

        return new Pair<>(count, start);
    }

    /**
     * Search-result click handler that confirms a merged forward to a single user as a P2P target.
     */
    public static class ForwardPersonConfirmDlg implements SearchItemClickListener<UserResultItem> {

        @Override
        public void onClick(View v, UserResultItem item, Bundle bundle) {
            forwardConfirm(v, bundle, item.getUid(), EntityGroupType.P2P, item.getConvId(), item.getNickname());
        }
    }

    /**
     * Search-result click handler that confirms a merged forward to a group as a GROUP target.
     */
    public static class ForwardGroupConfirmDlg implements SearchItemClickListener<GroupResultItem> {

        @Override
        public void onClick(View v, GroupResultItem item, Bundle bundle) {
            forwardConfirm(v, bundle, item.getGid(), EntityGroupType.GROUP, item.getConvId(), item.getName());
        }
    }

    /**
     * The view's context may be a wrapper, so the hosting Activity is unwrapped before the dialog
     * is built.
     */
    public static void forwardConfirm(View v, Bundle bundle, String forwardToId, EntityGroupType type, String convId, String name) {
        Activity activity = StyleUtils.contextWrapperToActivity(v.getContext());

        forwardConfirm(activity, bundle, forwardToId, type, convId, name);
    }

    /**
     * Shows the confirm dialog only if the Bundle yields a non-empty message list. The dialog
     * offers OK (forward through SelectContactManager), a neutral Preview button (opens
     * MultiForwardMsgActivity with the same arguments) and Cancel. Errors while loading are only
     * printed.
     */
    public static void forwardConfirm(final Activity activity, final Bundle bundle, final String forwardToId, final EntityGroupType type, final String convId, final String name) {
        getForwardMessage(bundle).filter(new Func1<List<ForwardMessage>, Boolean>() {
            @Override
            public Boolean call(List<ForwardMessage> forwardMessages) {
                return !ParamUtils.isListEmpty(forwardMessages);
            }
        }).compose(RxJavaUtils.<List<ForwardMessage>>applyDefaultSchedulers())
                .subscribe(new Action1<List<ForwardMessage>>() {
                    @Override
                    public void call(final List<ForwardMessage> msgs) {
                        // The view is inflated without a parent because the dialog attaches it as
                        // its custom view.
                        final View contentView = LayoutInflater.from(activity).inflate(R.layout.im_chat_dlg_multi_forward_confirm, null, false);
                        final ImageView ivImage = (ImageView) contentView.findViewById(R.id.ivImage);
                        final TextView tvSummaryView = (TextView) contentView.findViewById(R.id.tvSummmary);
                        float textSize = tvSummaryView.getTextSize();
                        // The summary is built on the IO scheduler and delivered on the main
                        // thread, so setText runs on the UI thread. The text view's pixel size is
                        // passed on so that emoticon spans can match the text size.
                        final Subscription subscribe = getSummaryObservable(contentView.getContext(), (int) textSize, msgs).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                                .subscribe(new Action1<CharSequence>() {
                                    @Override
                                    public void call(CharSequence charSequence) {
                                        tvSummaryView.setText(charSequence);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                });
                        // The first picture or video found decides the thumbnail, and the scan
                        // stops there; a video without a thumbnail still ends the scan and leaves
                        // the image hidden.
                        for (final ForwardMessage forwardMessage:msgs) {
                            ISDPMessage message = forwardMessage.getMessage();
                            if (message instanceof IPictureMessage) {
                                String url = getThumb(((IPictureMessage) message).getOriPicture());
                                ChatImageLoader.getImageLoader().displayImage(url, ivImage, IMGlobalVariable.chatDisplayOptions);
                                ivImage.setVisibility(View.VISIBLE);
                                break;
                            } else if (message instanceof IVideoMessage) {
                                IPictureFile thumb = ((IVideoMessage) message).getThumb();
                                if (thumb != null) {
                                    String url = getThumb(thumb);
                                    ChatImageLoader.getImageLoader().displayImage(url, ivImage, IMGlobalVariable.chatDisplayOptions);
                                    ivImage.setVisibility(View.VISIBLE);
                                }
                                break;
                            }
                        }

                        // An empty title is used when the Bundle has none; the same title is
                        // passed to the preview screen.
                        final String title = bundle.getString(PARAM_BUNDLE_TITLE, "");
                        new MaterialDialog.Builder(activity)
                                .customView(contentView, false)
                                .title(title)
                                .neutralText(R.string.im_chat_multi_preview)
                                .negativeText(R.string.im_chat_cancel)
                                .negativeColorRes(R.color.im_chat_gray)
                                .positiveText(R.string.im_chat_ok)
                                .positiveColorRes(R.color.im_chat_light_green)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The Bundle itself is handed on, so the forward uses the
                                        // associate message stored under
                                        // PARAM_BUNDLE_FORWARD_MSGS.
                                        SelectContactManager.forwardMsg(bundle, type, forwardToId, convId, name, activity);
                                    }
                                })
                                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        MultiForwardMsgActivity.start(activity, bundle, title, type, forwardToId, convId, name);
                                    }
                                })
                                .dismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // Stops the summary subscription when the dialog closes,
                                        // so a late result does not set text on a dialog that is
                                        // gone.
                                        subscribe.unsubscribe();
                                    }
                                })
                                .show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Emits an empty list when the Bundle has no associate message, so the caller's filter ends
     * the flow without a dialog.
     */
    private static Observable<List<ForwardMessage>> getForwardMessage(Bundle bundle) {
        // The stored value is cast to AssociateMessageImpl; any other Serializable type under this
        // key fails with a ClassCastException.
        IAssociateMessage associateMessage = (AssociateMessageImpl) bundle.getSerializable(PARAM_BUNDLE_FORWARD_MSGS);
        if (associateMessage == null) {
            return Observable.just(new ArrayList<ForwardMessage>());
        }
        return associateMessage.getMessageListObservable()
                .map(new Func1<ForwardMessageList, List<ForwardMessage>>() {
                    @Override
                    public List<ForwardMessage> call(ForwardMessageList forwardMessageList) {
                        // A null ForwardMessageList maps to an empty list instead of being passed
                        // downstream.
                        return forwardMessageList == null ? new ArrayList<ForwardMessage>() : forwardMessageList.messages;
                    }
                });
    }

    private static String getThumb(IPictureFile pic) {
        String url = pic.getUrl();
        if (!TextUtils.isEmpty(url)) {
            url = MessageUtils.getImageUrlFromPic(pic, IMConst.DEFAULT_THUMB_SIZE);
        } else {
            url = "file://" + pic.getPath();
        }
        return url;
    }

    /**
     * Plain holder that pairs the other party's display name with the current user's name.
     */
    public static class SelfOtherNameInfo {
        public CharSequence otherName;
        public CharSequence selfName;

        public static SelfOtherNameInfo create(CharSequence otherName, CharSequence selfName) {
            SelfOtherNameInfo info = new SelfOtherNameInfo();
            info.otherName = otherName;
            info.selfName = selfName;
            return info;
        }
    }

    /**
     * 获取摘要
     */
    @NonNull
    public static Observable<CharSequence> getSummaryObservable(Context context, int textSize, List<ForwardMessage> forwardMessages) {
        // Builds at most three summary lines from the first entries that have a real message and a
        // content supplier. Placeholders (null message) and messages without a supplier are
        // skipped; a supplier that returns null is reported and does not count toward the three.
        List<Observable<CharSequence>> oList = new ArrayList<>();
        int sumbCount = 0;
        int msgCount = forwardMessages.size();
        // The loop stops after three summaries or at the end of the list, so with 10 forwardable
        // messages only the first three are requested.
        for (int i = 0; sumbCount < 3 && i <= (msgCount - 1); i++) {
            ForwardMessage forwardMessage = forwardMessages.get(i);
            ISDPMessage isdpMessage = forwardMessage.getMessage();
            if (isdpMessage == null) {
                continue;
            }
            IContentSupplier<ISDPMessage> contentSupplier = ContentSupplierRegistry.INSTANCE.getContentSupplier(isdpMessage);
            if (contentSupplier != null) {
                Observable<CharSequence> summaryForMultiForward = contentSupplier.getContentSummaryForMultiForward(context, isdpMessage, textSize);
                if (summaryForMultiForward != null) {
                    oList.add(summaryForMultiForward);
                    sumbCount ++;
                } else {
                    // Reports a supplier that returns no summary to the customer log and moves on
                    // to the next message.
                    CustomerLogReportUtils.reportException(new ContentSupplierException("get observable for multi forward is null:", isdpMessage));
                }
            }
        }

        // combineLatest emits only after every source has emitted at least once, and emits again
        // whenever any source updates; each emission joins the latest values in source order,
        // separated by "\r\n".
        return Observable.combineLatest(oList, new FuncN<CharSequence>() {
            @Override
            public CharSequence call(Object... args) {
                int count = args.length;
                SpannableStringBuilder builder = new SpannableStringBuilder();
                for (int i = 0; i < count; i++) {
                    builder.append((CharSequence) args[i]);
                    if (i != count - 1) {
                        builder.append("\r\n");
                    }
                }
                // Caps the text at 400 characters; for example, three 150-character lines joined
                // (454 characters) are cut to the first 400.
                if (builder.length() > 400) {
                    return builder.subSequence(0, 400);
                }
                return builder;
            }
        });
    }

    /**
     * Returns null when the email plugin component is unavailable, its KV provider is missing, the
     * provider reports no supported content types, or either list is empty. Otherwise it returns
     * an array, possibly empty, with one JSON object per selected message that passes the filters,
     * in selection order; this path does no sorting.
     */
    public static JSONArray buildForward2EmailInfo(List<ISDPMessage> jointMsg, List<ISDPMessage> selectedMsg) {
        final String COMPONENT_ID = "com.nd.sdp.component.im-emailplugin";
        final String TAG = "MultiForwardMessage";
        JSONArray jsonArray = null;
        // Every failed precondition only logs and falls through to the return with jsonArray still
        // null.
        if (!IMComConfig.isComponentAvailable(COMPONENT_ID)) {
            Log.e(TAG, "emailplugin component is not available");
        } else {
            final String KEY_PROVIDER_FORWARD_FROM_IM = "com.nd.android.im.im_email.component.provider.EmailForwardFromImProvider";
            final String KEY_SUPPORT_CONTENT_TYPES = "supportContentTypes";
            final String KEY_LOCAL_PATH = "local_path";
            final String KEY_PATH = "path";

            IKvDataProvider provider = AppFactory.instance().getIApfData().getDataCenter().getKvProvider(KEY_PROVIDER_FORWARD_FROM_IM);
            if (provider == null) {
                Log.e(TAG, "doOnMultiForward2EmailClicked: provider is null");
            } else {
                final String supportContentTypes = provider.getString(KEY_SUPPORT_CONTENT_TYPES);
                if (TextUtils.isEmpty(supportContentTypes)) {
                    Log.e(TAG, "doOnMultiForward2EmailClicked: supportContentTypes is empty");
                } else {
                    // This empty-list check runs only after the component and provider checks
                    // pass.
                    if (ParamUtils.isListEmpty(jointMsg) || ParamUtils.isListEmpty(selectedMsg)) {
                        return jsonArray;
                    }

                    List<ISDPMessage> mSelectedMsg = new ArrayList<>();
                    mSelectedMsg.addAll(selectedMsg);

                    // From this point the result is non-null even if every message is filtered
                    // out, which callers must tell apart from null.
                    jsonArray = new JSONArray();

                    for (Iterator<ISDPMessage> iterator = mSelectedMsg.iterator(); iterator.hasNext(); ) {
                        final ISDPMessage msg = iterator.next();
                        // Messages no longer in the loaded chat are skipped, as in
                        // buildForwardList.
                        if (!jointMsg.contains(msg)) {// 被删除的消息
                            iterator.remove();
                            continue;
                        }
                        final String contentType = msg.getContentType();
                        // This is a substring test against the provider's string, not a lookup in
                        // a parsed list.
                        if (!supportContentTypes.contains(contentType)) {
                            iterator.remove();
                            continue;
                        }
                        // The email path uses its own, narrower rule instead of
                        // canNotForwardMessage.
                        if (canNotForward2Email(msg)) {
                            iterator.remove();
                            continue;
                        }

                        // A JSONException while building one object skips only that message,
                        // because the put into the array is never reached.
                        try {
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("sender", msg.getSender());
                            jsonObject.put("msg_id", msg.getMsgId());
                            jsonObject.put("local_msg_id", msg.getLocalMsgID());
                            jsonObject.put("conv_id", msg.getConversationId());
                            jsonObject.put("time", msg.getTime());
                            jsonObject.put("content", msg.getSendContent());
                            jsonObject.put("raw_content", msg.getRawMessage());
                            jsonObject.put("content_type", msg.getContentType());
                            // The contact type is taken from the sender URI, so receivers can tell
                            // the kinds of senders apart.
                            jsonObject.put("contact_type", CommonUtils.getContactCacheTypeFromUri(msg.getSender()).getValue());

                            // Pictures also carry their local and remote paths, so the receiver
                            // can attach the image.
                            if (msg instanceof IPictureMessage) {
                                final IPictureFile picture = ((IPictureMessage) msg).getOriPicture();
                                jsonObject.put(KEY_LOCAL_PATH, picture.getLocalPath());
                                jsonObject.put(KEY_PATH, picture.getPath());
                            }
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return jsonArray;
    }

    public static boolean canNotForward2Email(ISDPMessage msg) {
        // Starts empty so non-text messages, and null, skip the emoticon check below.
        CharSequence content = new SpannableStringBuilder();
        boolean hasSmiley = false;
        if (msg instanceof ITextMessage) {
            content = ((ITextMessage) msg).getText();
        } else if (msg instanceof IRichMessage) {
            content = ((IRichMessage) msg).getDisplayContent();
        }
        // Decoding runs on a fresh copy, so the message's own text is left unchanged while it is
        // searched for EmotionSpan spans.
        if (content.length() > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableStringBuilder ssb = builder.append(content);
            EmotionManager.getInstance().decode(ssb, 1, 1);
            EmotionSpan[] spans = ssb.getSpans(0, ssb.length(), EmotionSpan.class);
            hasSmiley = spans != null && spans.length > 0;
        }

        // A null message reaches this point safely, because both instanceof tests fail on null and
        // the content stays empty.
        return msg == null
               || msg.getStatus() == MessageStatus.SEND_FAIL
               || msg.getStatus() == MessageStatus.SEND_SENDING
               || msg.isBurn()
               || (msg instanceof IPictureMessage
                   && ((IPictureMessage) msg).getOriPicture().getUrl() != null
                   && ((IPictureMessage) msg).getOriPicture().getUrl().startsWith("smiley://"))
               || hasSmiley;
    }

    /**
     * Single-message form: the message serves as both the loaded list and the selection. Null
     * arguments make it return without feedback.
     */
    public static void doForward2Email(final Activity activity, final CharSequence selfName, final CharSequence otherName, final IConversation conversation, final ISDPMessage message) {
        if (activity == null || conversation == null || message == null) {
            return;
        }
        doForward2Email(activity, selfName, otherName,
                        conversation,
                        new ArrayList<ISDPMessage>() {{
                            add(message);
                        }},
                        new ArrayList<ISDPMessage>() {{
                            add(message);
                        }});
    }

    /**
     * selfName and otherName must not be null, because toString is called on them. When no message
     * survives the filters, a toast is shown instead of the event.
     */
    public static void doForward2Email(Activity activity, CharSequence selfName, CharSequence otherName, IConversation conversation, List<ISDPMessage> msg, List<ISDPMessage> selectedMsg) {
        if (activity == null || conversation == null || ParamUtils.isListEmpty(msg) || ParamUtils.isListEmpty(selectedMsg)) {
            return;
        }
        final JSONArray jsonArray = buildForward2EmailInfo(msg, selectedMsg);
        if (jsonArray != null && jsonArray.length() > 0) {
            // The email subject uses the same title format as the chat forward, counted by the
            // exported messages and not by the selection.
            final String theme = getMultiForwardTitle(activity, selfName.toString(), otherName.toString(), jsonArray.length(), conversation);

            try {
                final JSONObject messageInfo = new JSONObject();
                messageInfo.put("theme", theme);
                messageInfo.put("messages", jsonArray);

                MapScriptable data = new MapScriptable();
                // The whole message info travels as one JSON string under "message_info" in the
                // event data.
                data.put("message_info", messageInfo.toString());
                AppFactory.instance().getIApfEvent().triggerEvent(activity, "event_im_forward_to_email", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Covers both a null result (component, provider or content types unavailable) and an
            // empty array (every message filtered out).
            Toast.makeText(activity, R.string.im_chat_multi_forward_can_not_forward, Toast.LENGTH_SHORT).show();
        }
    }
}
