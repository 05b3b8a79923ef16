/*
 * Static helpers used by the chat screens to inspect and transform SDK messages: they classify
 * messages (recalled, group, shake, smiley, GIF, effect, service-account top messages), build
 * display text and time labels, and convert mention spans to and from `<at uid="...">` markup.
 * Long text messages are split recursively by `splitLongMessage`, which uses `getUrlBound` so URLs
 * are not cut and an emotion-lookup window to pick cut points; URLs longer than the limit go
 * through `processOverLengthUrl`. File helpers delete cached pictures or transmit files on the IO
 * scheduler, and they find a message's file on disk through its local path or the download
 * manager. Several helpers unpack message times whose seconds sit in the high 32 bits once a value
 * exceeds 10^10.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.nd.android.coresdk.business.queryOnlineStatus.UserOnlineInfo;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.android.im.extend.interfaces.view.IContentSupplier;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMConst;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.chatfilelist.model.FileDentry;
import com.nd.module_im.chatfilelist.remote.DentryRemoteApi;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.common.utils.UrlUtils;
import com.nd.module_im.im.messageDisplay.ContentSupplierException;
import com.nd.module_im.im.messageDisplay.ContentSupplierRegistry;
import com.nd.module_im.im.widget.MentionSpan;
import com.nd.module_im.viewInterface.chat.longClick.MessageRecallProcessor;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.db.sqlBuilder.interfaces.select.ISelectBuilder;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.common.utils.storage.FileUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.texteffect.bean.EffectType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.search.DataBusiness;
import nd.sdp.android.im.core.search.MessageSelector;
import nd.sdp.android.im.core.utils.CustomerLogReportUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRecallMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Blink;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_EndTime;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Func1;

@Keep
public class MessageUtils {

    /**
     * Half-width of the window around the split limit that is searched for an emotion marker; the
     * plain-text branch of splitLongMessage uses this field, while the URL branch declares a local
     * constant with the same value.
     */
    private static final int SEEK_SMILEY_RANGE = 20;

    /**
     * The private constructor prevents instantiation. The guarded print never runs, because
     * Boolean.FALSE unboxes to false.
     */
    private MessageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the system message's raw JSON. Returns null when there is no raw text or the JSON does
     * not parse; otherwise it returns a string, which may be empty, because optString yields ""
     * for a missing key.
     */
    public static String getUid(ISystemMessage message){
        if(message.getRawMessage() == null)
            return null;
        String raw = message.getRawMessage();
        String uid = null;

        try {
            JSONObject jsonObject = new JSONObject(raw);
            // The presence of "uri" decides the branch even when its value is empty, so "uid" is
            // then never consulted.
            if(jsonObject.has("uri")){
                uid = jsonObject.optString("uri");
            }else {
                uid = jsonObject.optString("uid");
                if(TextUtils.isEmpty(uid)){
                    // Fallback for payloads carrying the id only inside an array. For example,
                    // {"jsonArray":[{"uid":"5"}]} yields "5"; only element 0 is inspected.
                    JSONArray jsonArray = jsonObject.optJSONArray("jsonArray");
                    JSONObject obj = jsonArray == null ? null : jsonArray.optJSONObject(0);
                    if (obj != null) {
                        uid = obj.optString("uid");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return uid;
    }

    /**
     * Formats a message timestamp as "yyyy-MM-dd HH:mm" in the default time zone. The argument may
     * be plain seconds or a packed value.
     */
    public static String getMessageTime(long messageTime){
        //超过10位的时间，秒数存放在高32位
        long secTime;
        // Values above 10^10 are treated as packed, and shifting right by 32 keeps the seconds
        // part. For example, 5L << 32 = 21474836480 unpacks to 5, while 1500 passes through
        // unchanged.
        if(messageTime > 10000000000l) {
            secTime = messageTime >> 32;
        }else{
            secTime = messageTime;
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return df.format(new Date(secTime * 1000l));
    }

    /**
     * Returns a stream of the chat-list text for a message. It never emits for a null message
     * without first reporting it, and it falls back to "" or to the raw message when no usable
     * supplier output exists.
     */
    public static Observable<String> getDisplayContentObservableByType(Context context,ISDPMessage message) {
        if (message == null) {
            CustomerLogReportUtils.reportException(new IMException(("getDisplayContentObservableByType with null message")));
            return Observable.just("");
        }
        // The registry picks a content supplier by message kind. Messages with no supplier show
        // their raw payload as-is.
        IContentSupplier supplier = ContentSupplierRegistry.INSTANCE.getContentSupplier(message);
        if (supplier == null) {
            return Observable.just(message.getRawMessage());
        }
        Observable<CharSequence> ob = supplier.getContentForChatObservable(context, message);
        if (ob == null) {
            CustomerLogReportUtils.reportException(new ContentSupplierException("get observable for chat is null:", message));
            return Observable.just("");
        }

        // Converts each CharSequence the supplier emits to a String and passes a null emission
        // through as null, so subscribers must accept null.
        return ob.map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence text) {
                if(text == null){
                    return null;
                }
                return text.toString();
            }
        });
    }

    /**
     * 消息是否是群消息
     * @param message 消息实体
     */
    public static boolean isGroupMessage(ISDPMessage message) {
        if (message == null)
            return false;
        String conversationId = message.getConversationId();
        return ConversationUtils.isGroupConversation(conversationId);
    }

    /**
     * 判断该条消息是否是撤回消息
     */
    public static boolean isRecalledMessage(ISDPMessage message) {
        if (message == null) {
            return false;
        }
        // The cast requires every message passed here to implement IRecallMessage. Only the
        // RECALL_SUCCESS and RECALL_RECEIVED flags count as recalled.
        IRecallMessage recallMessage = (IRecallMessage) message;

        boolean isRecalledMessage = false;
        RecallFlag recallFlag = RecallFlag.getType(recallMessage.getRecallFlag());
        if (recallFlag == RecallFlag.RECALL_SUCCESS || recallFlag == RecallFlag.RECALL_RECEIVED) {
            isRecalledMessage = true;
        }

        return isRecalledMessage;
    }

    /**
     * 消息是否存在相应的key
     *
     * @param message
     * @param key
     * @return
     */
    public static boolean hasKey(ISDPMessage message, String key) {
        // An empty extra value counts the same as a missing key.
        return message != null && !TextUtils.isEmpty(message.getExtraValue(key));
    }

    /**
     * Removes local copies of media received from others; the sender's own messages are skipped.
     * The work runs on the IO scheduler, and the observer ignores every outcome, so the call
     * returns immediately and reports nothing.
     */
    public static void deleteLocalFile(final ISDPMessage message){
        if(message == null || message.isFromSelf())
            return;

        Observable.create(new Observable.OnSubscribe<Boolean>(){
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                    IPictureFile iPictureFile = null;
                    ISDPFile isdpFiles = null;
                    if(message instanceof IPictureMessage) {
                        iPictureFile = ((IPictureMessage) message).getOriPicture();
                        // Pictures are cached under the full image URL for each size. Both the
                        // thumbnail and the big variant are removed, and each key is rebuilt
                        // exactly as getImageUrlFromPic builds it.
                        deleteLocalPicture(getImageUrlFromPic(iPictureFile, IMConst.DEFAULT_THUMB_SIZE));
                        deleteLocalPicture(getImageUrlFromPic(iPictureFile, IMConst.DEFAULT_BIG_SIZE));
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }else{
                        if(message instanceof IAudioMessage)
                            isdpFiles = ((IAudioMessage) message).getAudioFile();
                        else if(message instanceof IFileMessage)
                            isdpFiles = ((IFileMessage) message).getFile();
                        else if(message instanceof IVideoMessage)
                            isdpFiles = ((IVideoMessage) message).getVideoFile();

                        // Message kinds other than audio, file and video leave isdpFiles null and
                        // finish without deleting anything.
                        if(isdpFiles == null){
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                            return;
                        }

                        try {
                            File file = isdpFiles.getTransmitFile();
                            if(file != null && file.exists()){
                                file.delete();
                            }
                        } catch (IMException e) {
                            e.printStackTrace();
                        }

                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
            .subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean result) {

                }
            });

    }

    /**
     * Deletes the image loader's disk-cache file for the given URL key, and does nothing for an
     * empty key. A failed delete is only logged.
     */
    private static void deleteLocalPicture(String imgId){
        if(TextUtils.isEmpty(imgId))
            return;

        ImageLoader imageLoader = ImageLoader.getInstance();
        String path = imageLoader.getDiskCache().get(imgId).getAbsolutePath();
        File file = new File(path);

        if(file.exists()){
            if(!file.delete()){
                Logger.w("deleteLocalPicture","mkdirs failed!");
            }
        }

        return;
    }

    /**
     * Deletes a file message's entry on the remote file store, and afterwards notifies
     * MessageRecallProcessor with the file's URL. The remote call runs through RxJavaUtils'
     * default schedulers.
     */
    public static void deleteFileFromCS(final ISDPMessage message) {
        if (message == null) {
            return;
        }
        if (message instanceof IFileMessage) {
            final ISDPFile file = ((IFileMessage) message).getFile();
            if (file != null) {
                final String fileId = file.getUrl();
                if (message.isFromSelf()) {
                } else {
                }

                RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        try {
                            FileDentry fileDentry = new FileDentry();
                            fileDentry.setDentryId(file.getUrl());
                            // Chat type 1 marks a one-to-one conversation and 2 a group, as
                            // decided by the conversation id.
                            int chatType = 1;
                            if (isGroupMessage(message)) {
                                chatType = 2;
                            }
                            // The conversation's chatter URI must parse as a long. A parse
                            // failure, a missing conversation or a remote error is caught and
                            // printed, and the recall notification below still runs.
                            DentryRemoteApi.deleteDentry(fileDentry, chatType,
                                    Long.parseLong(_IMManager.instance
                                            .getConversation(message.getConversationId())
                                            .getChatterURI()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MessageRecallProcessor.INSTANCE.onFileDeleted(fileId);
                        subscriber.onCompleted();
                    }
                }).compose(RxJavaUtils.<Object>applyDefaultSchedulers()));
            }
        }
    }

    /**
     * Builds a "|"-joined list of platform labels for the user's online platforms, or an offline
     * text when no label applies. For example, platforms {1, 2, 4} with isIOsPushing false give
     * "PC|Mobile|Web".
     */
    public static String getOnlineStatusDesc(Context context, UserOnlineInfo userOnlineInfo) {
        if (userOnlineInfo == null) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        int[] platforms = userOnlineInfo.platforms;
        if (platforms != null && platforms.length > 0) {
            for (int platform : platforms) {
                // Codes 3 and 2 both map to "Mobile", but code 2 counts only when isIOsPushing is
                // false. The indexOf check keeps "Mobile" from appearing twice, while "PC" and
                // "Web" are appended once per occurrence.
                if (platform == 3 || (platform == 2 && !userOnlineInfo.isIOsPushing)) {
                    int end = stringBuffer.indexOf("Mobile");
                    if (end < 0) {
                        stringBuffer.append("Mobile").append("|");
                    }
                } else if (platform == 1) {
                    stringBuffer.append("PC").append("|");
                } else if (platform == 4) {
                    stringBuffer.append("Web").append("|");
                }
            }
        }
        String desc = stringBuffer.toString();
        // A trailing "|" proves at least one label was added, and it is stripped. An empty buffer,
        // or one that never received a label, means offline.
        if (desc.endsWith("|")) {
            desc = desc.substring(0, desc.length() - 1);
        } else {
            // Without a Context the string resource cannot be read, so a literal English text is
            // used instead.
            if (context == null) {
                desc = "Offline";
            } else {
                desc = context.getString(R.string.im_chat_offline);
            }
        }
        return desc;
    }

    /**
     * 判断是不是抖一抖消息
     */
    public static boolean isShakeMessage(ISDPMessage message) {
        return message != null && message instanceof IControlMessage && ((IControlMessage) message)
                .getControlType() == ControlType.SHAKING;
    }

    /**
     * 是否不需要显示时间
     * @param message
     * @return
     */
    public static boolean isNoNeedShowTime(ISDPMessage message) {
        // Returns true for a null message, a recalled message, STREAM content, and SYSTEM content
        // whose raw "cmd" does not start with "NTF". It returns false for NTF system messages and
        // for every other content type.
        boolean needShowTime = true;

        if (message != null && !isRecalledMessage(message)) {
            ContentType contentType = ContentType.getTypeByString(message.getContentType());
            if (contentType == ContentType.STREAM) {
                needShowTime = true;
            } else if (contentType == ContentType.SYSTEM) {
                if (isSystemConversation(message)) {
                    needShowTime = false;
                } else {
                    needShowTime = true;
                }
            } else {
                needShowTime = false;
            }
        }
        return needShowTime;
    }

    /**
     * 设置时间扩展字段
     * @param message
     * @param lastClock 上条消息的发送时间
     * @return 本次调用函数给extraInfo赋值后的"上条消息的发送时间"，供下次函数调用需要
     */
    public static long setTimeExtraValue(ISDPMessage message, long lastClock) {
        // Both clocks are in seconds; a packed time is unpacked the same way as in getMessageTime.
        // Any earlier "time" extra is cleared first, so a message moved in the list does not keep
        // a stale label.
        long clock = message.getTime();
        if(clock > 10000000000l) {
            clock = (clock >> 32);
        }

        //cleanup
        message.removeExtraValue("time", false);
        // A label is attached only when more than 300 seconds have passed since the last labelled
        // message. For example, with lastClock 1000, a clock of 1400 gets a label and returns
        // 1400; a following 1600 gets none and 1400 is returned again.
        if (clock - lastClock > 5 * 60) {
            String time = MessageUtils.getMessageTime(clock);
            message.addExtValue("time", time, false);

            lastClock = clock;
        }

        return lastClock;
    }

    /***
     * 对消息内容进行转换
     * @param msg
     * @return
     */
    public static String rich2Text(ISDPMessage msg) {
        // Line breaks, whether the "&#x0D;" entity or "\n", become <br> so they survive the
        // cleaning step.
        String str = msg.getRawMessage().replaceAll("&#x0D;", "<br>").replaceAll("\n", "<br>").toString();
        Whitelist whitelist = new Whitelist();
        whitelist.addTags("br");

        // Jsoup keeps only <br> tags and strips all other markup. Html.fromHtml then turns <br>
        // back into newlines and decodes entities; for example, "a\n<b>x</b>" becomes "a\nx".
        return Html.fromHtml(Jsoup.clean(str, whitelist)).toString();
    }

    public static String encodeAtSpannable(Editable s) {
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        MentionSpan itemSpans[] = builder.getSpans(0, builder.length(), MentionSpan.class);
        for (int i = 0; i < itemSpans.length; i++) {
            MentionSpan item = itemSpans[i];
            // Span offsets are read again on every pass because earlier replacements shift later
            // text, and the builder moves the remaining spans along with it.
            int spanStart = builder.getSpanStart(item);
            int spanEnd = builder.getSpanEnd(item);
            builder.replace(spanStart, spanEnd, String.format("<at uid=\"%s\">%s</at>", item.uid, builder.subSequence(spanStart, spanEnd)));
        }
        return builder.toString();
    }

    /**
     * <at uid="">@name</at>
     */
    public static Spannable decodeAtSpannable(final String str) {
        //decode at my html label
        Pattern pattern = Pattern.compile("<at.*?>@.*?</at>");
        // Reverses encodeAtSpannable. Each non-greedy match of an at tag whose text starts with
        // "@" is reduced to its "@name" text, and a MentionSpan is placed over that text.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        Matcher matcher = pattern.matcher(spannableStringBuilder);
        while (matcher.find()){
            int start = matcher.start();
            int end = matcher.end();
            String group = matcher.group();
            // The name runs from the first "@" to the next "<". For `<at uid="7">@ab</at>`,
            // nameStart is 12 and nameEnd is 15, giving "@ab".
            int nameStart = group.indexOf("@");
            int nameEnd = group.indexOf("<", nameStart);
            spannableStringBuilder.replace(start, end, group.substring(nameStart, nameEnd));
            Matcher uidMatcher = Pattern.compile("(?<=uid=\").*?(?=\")").matcher(group);
            if (uidMatcher.find()) {
                String uid = uidMatcher.group();
                // The span covers only the shortened text. In the example above, with the tag
                // starting at 3, the span covers 3 to 6. A tag without a uid attribute still loses
                // its markup but gets no span.
                spannableStringBuilder.setSpan(new MentionSpan(uid), start, start + nameEnd - nameStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The matcher is rebuilt because the replacement changed the builder's length.
            // Searching restarts from the beginning, and it moves on because the replaced text no
            // longer matches the tag pattern.
            matcher = pattern.matcher(spannableStringBuilder);
        }
        return spannableStringBuilder;
    }

    /**
     * 是不是表情消息
     * @param message
     * @return
     */
    public static boolean isSmileyMessage(ISDPMessage message) {
        if (message == null) {
            return false;
        }
        if (!(message instanceof PictureMessageImpl)) {
            return false;
        }
        String url = ((PictureMessageImpl) message).getOriPicture().getUrl();
        if (TextUtils.isEmpty(url) || !url.startsWith("smiley://")) {
            return false;
        }
        return true;
    }

    /**
     * 显示用户名
     * @param message
     * @return
     */
    public static boolean needShowName(ISDPMessage message) {
        String conversationId = message.getConversationId();
        // A name is shown when the conversation is not known locally, or when the message comes
        // from someone else in a group conversation.
        return _IMManager.instance.getConversation(conversationId) == null || (!message.isFromSelf() && isGroupMessage(message));
    }



    /**
     * Unpacks a time to seconds, using the same 10^10 threshold as getMessageTime.
     */
    private static long getSecTime(long time) {
        return time > 10000000000l ? time >> 32 : time;
    }

    /**
     * Emits the relative time label once right away, then recomputes it from the message each time
     * TimeChangeNotifier publishes an update.
     */
    public static Observable<CharSequence> getTimeForMsg(final ISDPMessage msg) {
        return Observable
                .<CharSequence>just(TimeUtils.getVTLastTime(getSecTime(msg.getTime()) * 1000, false))
                .mergeWith(TimeChangeNotifier.INSTANCE
                        .getUpdatePublishSubject()
                        .map(new Func1<Void, CharSequence>() {
                            @Override
                            public CharSequence call(Void aVoid) {
                                // The time is unpacked to seconds and turned into
                                // milliseconds, as getVTLastTime expects.
                                return TimeUtils.getVTLastTime(getSecTime(msg.getTime()) * 1000, false);
                            }
                        }));
    }

    /**
     * Splits a text message into pieces of at most limit characters, except that a URL longer than
     * limit is kept whole. Non-text messages, empty text, a limit below 1, and text that already
     * fits are returned as a one-element list holding the original message. Each split piece is a
     * new text message built from its substring.
     */
    public static List<ISDPMessage> splitLongMessage(ISDPMessage originMessage, int limit) {
        List<ISDPMessage> splitMsgList = new ArrayList<>();
        if (originMessage instanceof ITextMessage) {
            String text = ((ITextMessage) originMessage).getText();
            if (TextUtils.isEmpty(text) || limit < 1) {
                splitMsgList.add(originMessage);
                return splitMsgList;
            }
            if (text.length() > limit) {
                // Finds the URL nearest the cut point (see getUrlBound). It returns {0, 0} when
                // there is none, which the hasUrl check below rejects through its end > 0 test.
                int[] rangeOfFirstUrl = getUrlBound(text, limit);
                // A URL that alone exceeds limit cannot fit in any piece, so it takes over the
                // whole split.
                boolean hasOverLengthUrl = rangeOfFirstUrl != null
                        && rangeOfFirstUrl[1] - rangeOfFirstUrl[0] > limit;
                //超长url是优先级最高的处理模型
                if (hasOverLengthUrl) {
                    //超长url分割成多条文本发出
                    List<ISDPMessage> splitMsg = processOverLengthUrl(limit, text, rangeOfFirstUrl);
                    splitMsgList.addAll(splitMsg);
                    return splitMsgList;
                }
                //正常url的处理，以及正常文本的处理，共用逻辑
                boolean hasUrl = rangeOfFirstUrl != null
                        && rangeOfFirstUrl[1] > 0
                        && rangeOfFirstUrl[0] <= limit;
                String curText;
                String remainingText;
                // The URL branch chooses the cut so a URL that fits in limit never straddles two
                // pieces.
                if (hasUrl) {
                    //URL在文本中的起始位置
                    int startUrlIndex = rangeOfFirstUrl[0];
                    //URL在文本中的截止位置
                    int endUrlIndex = rangeOfFirstUrl[1];
                    //URL刚好全部处于分割点前面，或者刚好全部处于分割点后面
                    if (endUrlIndex == limit) {
                        // The URL ends exactly at the limit, so the cut falls right after it.
                        curText = text.substring(0, endUrlIndex);
                        remainingText = text.substring(endUrlIndex);
                    } else if (endUrlIndex > limit) {
                        //URL处于分割点后面
                        curText = text.substring(0, startUrlIndex);
                        // The URL crosses the limit, so the cut falls before the URL and the whole
                        // URL moves to the next piece. For example, with limit 100 and a URL at
                        // [60,130), the first piece is text[0,60).
                        remainingText = text.substring(startUrlIndex);
                    } else {
                        final int SEEK_SMILEY_RANGE = 20;
                        // The window starts no earlier than the URL's end, so an emotion-based cut
                        // can never land inside the URL. For example, with limit 100 and a URL at
                        // [70,95), the window is [95, min(120, length)).
                        int minIndex = Math.max(endUrlIndex, limit - SEEK_SMILEY_RANGE);
                        int maxIndex = Math.min((limit + SEEK_SMILEY_RANGE), text.length());
                        String remainText = text.substring(minIndex, maxIndex);
                        // The emotion position is relative to the window, hence the minIndex
                        // offset below. When the window has no emotion, the cut falls at exactly
                        // limit characters.
                        int position = EmotionManager.getInstance().getFirstEmotionPosition(remainText);
                        if (position == -1) {
                            //小范围内没有识别到表情，直接截取预定字符数
                            curText = text.substring(0, limit);
                        } else {
                            //找到首个表情标志符，分割在首个标志符之后
                            curText = text.substring(0, minIndex + position);
                        }
                        remainingText = text.substring(curText.length());
                    }
                } else {
                    //正常文本
                    int minIndex = Math.max(0, limit - SEEK_SMILEY_RANGE);
                    // Plain text searches the window [limit-20, limit+20), clipped to the text.
                    // For example, with limit 100, a 250-character text and no emotion in
                    // [80,120), the pieces are 100, 100 and 50 characters long.
                    int maxIndex = Math.min((limit + SEEK_SMILEY_RANGE), text.length());
                    String remainText = text.substring(minIndex, maxIndex);

                    int position = EmotionManager.getInstance().getFirstEmotionPosition(remainText);
                    if (position == -1) {
                        //小范围内没有识别到表情，直接截取预定字符数
                        curText = text.substring(0, limit);
                    } else {
                        //找到首个表情标志符，分割在首个标志符之后
                        curText = text.substring(0, minIndex + position);
                    }
                    remainingText = text.substring(curText.length());
                }
                // The first piece is final. The remainder is wrapped in a new message and split
                // recursively until every piece fits.
                ISDPMessage msg = MessageFactory.createTextMessage(curText).create();
                splitMsgList.add(msg);
                ISDPMessage remainingMsg = MessageFactory.createTextMessage(remainingText).create();
                List<ISDPMessage> splitRemaingMsgList = splitLongMessage(remainingMsg, limit);
                splitMsgList.addAll(splitRemaingMsgList);
                return splitMsgList;
            } else {
                splitMsgList.add(originMessage);
                return splitMsgList;
            }
        } else {
            splitMsgList.add(originMessage);
            return splitMsgList;
        }
    }

    /**
     * Handles a first URL longer than limit. The URL is sent as one message of its own, and the
     * text before and after it is split recursively. Every piece is created with
     * setIsSendInOrder(true); for example, with limit 50, "see " followed by an 80-character URL
     * and " ok" yields "see ", the URL and " ok".
     */
    protected static List<ISDPMessage> processOverLengthUrl(int limit, String text, int[] rangeOfFirstUrl) {
        List<ISDPMessage> overLengthUrlMsgList = new ArrayList<>();
        // When the text starts with the URL there is no leading part, so only the URL and the
        // remainder are produced.
        if (rangeOfFirstUrl[0] == 0) {
            //text begins with url
            String urlPart = text.substring(0, rangeOfFirstUrl[1]);
            String remainingPart = text.substring(rangeOfFirstUrl[1]);
            ITextMessage urlPartMsg = MessageFactory.createTextMessage(urlPart)
                    .setIsSendInOrder(true).create();
            overLengthUrlMsgList.add(urlPartMsg);
            ITextMessage remainingMsg = MessageFactory.createTextMessage(remainingPart)
                    .setIsSendInOrder(true).create();
            List<ISDPMessage> splitRemainingMsg = splitLongMessage(remainingMsg, limit);
            overLengthUrlMsgList.addAll(splitRemainingMsg);
        } else {
            //text has normal start
            String normalPart = text.substring(0, rangeOfFirstUrl[0]);
            String urlPart = text.substring(rangeOfFirstUrl[0], rangeOfFirstUrl[1]);
            String remainingPart = text.substring(rangeOfFirstUrl[1]);

            ITextMessage normalPartMsg = MessageFactory.createTextMessage(normalPart)
                    .setIsSendInOrder(true).create();
            // The leading text can itself exceed limit, so it goes through splitLongMessage, which
            // may meet further URLs.
            List<ISDPMessage> splitNormalPart = splitLongMessage(normalPartMsg, limit);
            overLengthUrlMsgList.addAll(splitNormalPart);

            ITextMessage urlPartMsg = MessageFactory.createTextMessage(urlPart)
                    .setIsSendInOrder(true).create();
            overLengthUrlMsgList.add(urlPartMsg);

            ITextMessage remainingPartMsg = MessageFactory.createTextMessage(remainingPart)
                    .setIsSendInOrder(true).create();
            List<ISDPMessage> splitRemainingPart = splitLongMessage(remainingPartMsg, limit);
            overLengthUrlMsgList.addAll(splitRemainingPart);
        }
        return overLengthUrlMsgList;
    }

    /**
     * 返回文本中指定的最大位置前的第一个链接在文本中的起始位置和结束位置，若没有找到则返回起始位置和结束位置都是0的数组
     */
    private static int[] getUrlBound(String text, int indexFlag) {
        // Returns {start, end} of one WEB_URL match relative to indexFlag, or {0, 0} for empty
        // text, a non-positive indexFlag, or no match. An end of 0 marks "nothing recorded yet",
        // since a real match always ends after its start.
        int[] urlBound = new int[2];
        if (TextUtils.isEmpty(text) || indexFlag <= 0) {
            return urlBound;
        }
        // Matches are scanned left to right. The result is the first URL that reaches or crosses
        // indexFlag while starting before it; otherwise it is the last URL ending before
        // indexFlag; if the very first match already starts at or after indexFlag, that match is
        // returned.
        Matcher matcher = UrlUtils.WEB_URL.matcher(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // First match, recorded unconditionally. If it ends before indexFlag, a later URL may
            // still cross the cut point, so scanning continues.
            if (urlBound[1] == 0) {
                //urlBound没有记录到符合条件的url，无脑记录一轮
                urlBound[0] = start;
                urlBound[1] = end;
                if (start < indexFlag && end < indexFlag) {
                    //本轮记录的url完全处于分割点之前，还需要往后继续查找是否存在更符合条件的
                    continue;
                } else {
                    //本轮记录的url到达或跨越分割点，直接退出
                    return urlBound;
                }
            } else {
                // A later match starting at or after indexFlag cannot be cut by the split, so the
                // previously recorded URL is kept.
                if (start >= indexFlag) {
                    //无论如何查找，urlBound已经不会变，直接退出
                    return urlBound;
                } else {
                    //存在更好的结果，无脑替换一轮
                    urlBound[0] = start;
                    urlBound[1] = end;
                    // For example, with indexFlag 100 and URLs at [10,30) and [60,130), [10,30) is
                    // recorded first, then replaced by [60,130), which crosses 100 and is
                    // returned.
                    if (start < indexFlag && end >= indexFlag) {
                        //本轮替换的是符合条件的url，符合条件的url不可能再更新，直接退出
                        return urlBound;
                    } else {
                        //本轮替换的是不符合条件的url，往后有可能出现新的符合条件的url，继续查找
                        continue;
                    }
                }
            }
        }
        return urlBound;
    }

    /**
     * 获取@消息列表
     *
     */
    public static String[] getAtUids(ISDPMessage message) {
        if(message == null){
            return null;
        }
        // Returns null when the message has no at header; otherwise the header's uid array is
        // passed through unchanged.
        MessageHeader_At messageHeaderAt = message.getHeader(MessageHeader_At.class);
        if(messageHeaderAt == null){
            return null;
        }
        return messageHeaderAt.getAtUids();
    }

    /**
     * Returns false for a null message or one without an at header, and otherwise defers to the
     * header.
     */
    public static boolean isAtMe(ISDPMessage message) {
        if(message == null){
            return false;
        }
        MessageHeader_At messageHeaderAt = message.getHeader(MessageHeader_At.class);
        if(messageHeaderAt == null){
            return false;
        }
        return messageHeaderAt.isAtMe();
    }

    /**
     * 不能置为已读的消息
     * a.系统消息
     * b.文件柜消息
     * d.该消息不是自己发送
     * e.该消息是撤回消息
     * e.消息状态是发送中或者发送失败
     */
    public static boolean isUnEnableReadMessage(ISDPMessage message) {
        if(message == null){
            return false;
        }
        // Any one condition is enough: system or box message, recalled, sent by someone else, or
        // still sending or failed. isRecalledMessage casts to IRecallMessage, so every message
        // reaching that check must implement it.
        return (message instanceof ISystemMessage) || (message instanceof IBoxMessage) ||
                MessageUtils.isRecalledMessage(message) || !message.isFromSelf() || (message.getStatus() == MessageStatus.SEND_SENDING) || (message.getStatus() == MessageStatus.SEND_FAIL);
    }


    /**
     * Expects the map to carry the message under "msg" and its display text under "content". For a
     * sending or failed message it replaces "content" with a status icon, a space and the original
     * text; other statuses leave the map unchanged.
     */
    public static void handleMessageStatus(Context context, Map<String,Object> map) {
        ISDPMessage sdpMessage = (ISDPMessage) map.get("msg");
        if (sdpMessage != null) {
            MessageStatus status = sdpMessage.getStatus();
            ImageSpan imageSpan = null;

            // SEND_NO_MEMBER shares the failed icon with SEND_FAIL.
            switch (status) {
                case SEND_SENDING:
                    imageSpan = new ImageSpan(context, R.drawable.chat_msg_sending, ImageSpan.ALIGN_BOTTOM);
                    break;
                case SEND_FAIL:
                case SEND_NO_MEMBER:
                    imageSpan = new ImageSpan(context, R.drawable.chat_msg_send_failed, ImageSpan.ALIGN_BOTTOM);
                    break;
            }

            if (imageSpan != null) {
                String placeHolder = "status";
                CharSequence orignText = (CharSequence) map.get("content");
                // Empty content is left alone. Content that already contains "status" is skipped,
                // so calling this again on the same map does not stack icons, but any text that
                // happens to contain that word is skipped too.
                if(!TextUtils.isEmpty(orignText) && !orignText.toString().contains("status")) {
                    SpannableString spannableString = new SpannableString(placeHolder);
                    spannableString.setSpan(imageSpan, 0, placeHolder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    SpannableStringBuilder statusText = new SpannableStringBuilder();
                    // The six placeholder characters are drawn as the icon. For example, "hello"
                    // while sending becomes "status hello" with "status" rendered as the sending
                    // image.
                    statusText.append(spannableString).append(" ").append(orignText);
                    map.put("content", statusText);
                }
            }
        }
    }

    /**
     * 是否是炫彩消息
     *
     */
    public static boolean isValidEffectTextMessage(ISDPMessage message) {
        if (!(message instanceof ITextMessage)) {
            return false;
        }

        MessageHeader_Blink messageHeaderBlink = message.getHeader(MessageHeader_Blink.class);
        // Requires a text message with a valid blink header whose code differs from
        // EffectType.NORMAL's value.
        return messageHeaderBlink != null && messageHeaderBlink.isValid() && messageHeaderBlink.getCode() != EffectType.NORMAL.getValue();
    }

    /**
     * True only for picture messages whose original picture has mime type "gif", compared without
     * regard to case.
     */
    public static boolean isGifMessage(ISDPMessage message) {
        boolean isGif = false;
        if (message instanceof IPictureMessage) {
            IPictureFile gifPicFile = ((IPictureMessage) message).getOriPicture();
            if (gifPicFile.getMimeType() != null && gifPicFile.getMimeType().equalsIgnoreCase("gif")) {
                isGif = true;
            }

        }

        return isGif;
    }

    /**
     * Same mime test as isGifMessage, applied directly to a picture file.
     */
    public static boolean isGifPic(IPictureFile gifPicFile) {

        return gifPicFile.getMimeType() != null && gifPicFile.getMimeType().equalsIgnoreCase("gif");
    }

    /**
     * Builds the full image URL for the requested size from the transmit service name and the
     * picture's URL. GIFs use the variant without an extension.
     */
    public static String getImageUrlFromPicMsg(IPictureMessage imageMessage, int imgType){
        IPictureFile pictureFile = imageMessage.getOriPicture();

        return  isGifPic(pictureFile) ?
                IMStringUtils.getFullImageUrlWithoutExt(TransmitConfig.getServiceName(), pictureFile.getUrl(), imgType) :
                IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(), pictureFile.getUrl(), imgType);
    }

    public static String getImageUrlFromPic(IPictureFile pictureFile, int imgType){
        return  isGifPic(pictureFile) ?
                IMStringUtils.getFullImageUrlWithoutExt(TransmitConfig.getServiceName(), pictureFile.getUrl(), imgType) :
                IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(), pictureFile.getUrl(), imgType);
    }

    /**
     * Concatenation converts the current user id to a string.
     */
    public static String getCurrentUri() {
        return UCManager.getInstance().getCurrentUserId() + "";
    }

    /**
     * 判断是否为新版agent会话：
     * uri不是个人用户，且conversationId中包含"_"+uri
     */
    public static boolean isNewAgentConversation(String uri, String conversationId) {
        // Holds when the uri is not a personal user and "_" + uri appears anywhere in the id. For
        // example, uri "123" matches both "abc_123" and "abc_1234".
        return !MessageEntity.isPersonalUser(uri)
                && conversationId != null
                && conversationId.contains("_" + uri);
    }

    public static boolean isSystemConversation(ISDPMessage message) {
        boolean isSystem = false;
        try {
            // A raw "cmd" starting with "NTF" marks a system conversation. An empty or absent cmd,
            // or raw text that is not JSON, gives false.
            JSONObject rawObject = new JSONObject(message.getRawMessage());
            String cmd = rawObject.optString("cmd");
            if(!TextUtils.isEmpty(cmd) && cmd.startsWith("NTF")) {
                return true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isSystem;
    }

    /**
     * 判断服务号的消息，并且判断是否包含有效期
     * 返回true时有以下保证：
     *      一定是IArticleMessage
     *      一定未读
     *      IConversationExt_EndTime和MessageHeader_EndTime数据有效
     */
    public static boolean isValidPspTopMsg(ISDPMessage message, IConversationExt_EndTime conversationEndTime) {
        // The header is read before the type check, so this works for any message. True requires
        // an unread IArticleMessage whose conversation end time and message end-time header are
        // both present and valid.
        MessageHeader_EndTime endTime = message.getHeader(MessageHeader_EndTime.class);
        return message instanceof IArticleMessage &&
                !message.isRead()&&
                conversationEndTime != null &&
                conversationEndTime.isValid() &&
                endTime != null &&
                endTime.isValid();
    }

    /**
     * 判断顶部服务号消息是否有效，原则是消息未过期，消息内容不为空
     */
    public static boolean isValidTopPspMsgAndContent(ISDPMessage message) {
        if (message == null) {
            return false;
        }
        // A message whose conversation is not loaded is treated as invalid.
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if (conversation == null) {
            return false;
        }
        if (isValidPspTopMsg(message, conversation.getExtraInfo(IConversationExt_EndTime.class))) {
            // The cast holds because isValidPspTopMsg returns true only for an IArticleMessage. An
            // empty ads text still makes the message invalid.
            return !TextUtils.isEmpty((((IArticleMessage) message).getAds()));
        }
        return false;
    }

    /**
     * Returns the file on disk for a file message, or null for other message kinds or when no file
     * is found. The stored local path is tried first, then the download manager's records.
     */
    public static  File getLocalFile(Context context, ISDPMessage message){
        ISDPFile mIsdpFile =null;
        if (message instanceof IFileMessage) {
            mIsdpFile = ((IFileMessage) message).getFile();
            if (null == mIsdpFile) return null;
            File localFile = FileUtils.getFileByPath(mIsdpFile.getLocalPath());
            //判断本地文件是否存在
            if (!FileUtils.isFileExist(localFile)) {
                //本地文件不存在,从默认下载目标下进行判断
                localFile = getDownloadedFile(context, mIsdpFile, message);
                return  localFile;

            } else {
                return  localFile;
            }
        }
        return  null;
    }

    /**
     * First looks up the download record under the default conversation download URL. If that
     * finds nothing, it tries the URL saved in the message's "BaseItemFileManager_downloadUrl"
     * extra, but only when it differs from the default without regard to case.
     */
    private static File getDownloadedFile(Context context, ISDPFile isdpFile, ISDPMessage message) {
        String defaultUrl = initDownloadUrl(isdpFile, message.getConversationId());
        File file = getDownloadFileByUrl(context, defaultUrl);
        if (null==file) {
            String downLoadUrl = message.getExtraValue("BaseItemFileManager_downloadUrl");
            if (null != downLoadUrl) {
                if (!defaultUrl.equalsIgnoreCase(downLoadUrl)) {
                    return getDownloadFileByUrl(context, downLoadUrl);
                }
            }
            return null;
        }
        return file;
    }

    /**
     * 通过一个url，获取本地下载后的文件对象
     */
    @Nullable
    private static File getDownloadFileByUrl(Context context, String urlPath) {
        File file = null;
        try {
            // The download manager is asked by URL for a record of type BaseDownloadInfo.
            // Reflection failures from that call are caught and leave the result null.
            IDownloadInfo info = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, urlPath);
            if (null == info) return null;

            // A record yields a file only when it has a state and a non-empty path. The file's
            // existence is not checked here.
            if (null != info.getState() && !TextUtils.isEmpty(info.getFilePath())) {
                file = new File(info.getFilePath());
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Returns the conversation download URL for the file, or "" when the file has no URL or
     * building the URL throws.
     */
    private static String initDownloadUrl(@NonNull ISDPFile isdpFile, String cid) {
        String downUrl = "";
        if (!TextUtils.isEmpty(isdpFile.getUrl())) {
            try {
                downUrl = IMStringUtils.getConversationFileDownloadUrl(cid, isdpFile.getFileType(), isdpFile.getUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return downUrl;
    }

    /**
     * Finds the first unread message sent by someone else in the conversation, or returns null
     * when the conversation is unknown or the query returns nothing.
     */
    @Nullable
    public static ISDPMessage getFirstUnreadMessage(String cid) {
        IConversation conversation = _IMManager.instance.getConversation(cid);
        if (conversation == null) {
            return null;
        }
        ISDPMessage isdpMessage = MessageSelector.getHelper();
        // The read cursor is read through the concrete ConversationImpl, so the conversation must
        // be that type. Messages with an id above the cursor count as unread.
        long readCursor = ((ConversationImpl) conversation).getBean().getReadCursor();
        ISelectBuilder selectBuilder = MessageSelector
                .where(isdpMessage.getSender(), "<>", IMSDKGlobalVariable.getCurrentUri())
                .and(isdpMessage.getMsgId(), ">", readCursor)
                .and(isdpMessage.getConversationId(), "=", conversation.getConversationId())
                .orderBy(isdpMessage.getTime())
                .limit(1);
        // The query has limit 1 and is ordered by time, so the first row, if any, is the answer.
        List<ISDPMessage> messages = _IMManager.instance.getBusiness(DataBusiness.class).findMessages(selectBuilder);
        if (messages == null || messages.isEmpty()) {
            return null;
        } else {
            return messages.get(0);
        }
    }


}
