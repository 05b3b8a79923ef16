/*
 * Public static entry point for the picture index: each call obtains the PictureKeyDb through
 * Instance.get and hands deletes, lists, lookups and conversation id changes to it. savePictureKey
 * converts a picture or video message into a PictureKeyMessage via getPictureKeyByMessage and
 * saves or updates it, and that conversion refuses recalled messages, smiley pictures and messages
 * missing ids or URLs. The filter overload of getPictureKeyList applies PictureKeyFilter in memory
 * after loading the whole conversation.
 */
package nd.sdp.android.im.core.orm.messageDb;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoFileImpl;
import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 图片key数据库操作类
 * <strong>NO_PROGUARD</strong>
 */
public final class PictureKeyTableOperator {
    /**
     * pictureKeyFromPicture does not index original-picture URLs that start with this scheme.
     */
    public static final String PRE_SMILEY = "smiley://";

    private PictureKeyTableOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * getPictureKeyList uses this callback and keeps a key only when isValid returns true.
     */
    public interface PictureKeyFilter {
        boolean isValid(PictureKeyMessage pictureKey);
    }

    public static void deletePictureKey(SDPMessageImpl message) {
        if (null != message && message.isSavePictureKey()) {
            Instance.get(PictureKeyDb.class).deleteByMessage(message);
        }
    }

    public static void deletePictureKey(String conversationId) {
        if (null != conversationId) {
            Instance.get(PictureKeyDb.class).deleteByConversationId(conversationId);
        }
    }

    /**
     * 获取图片列表
     *
     * @param conversationId 会话id
     * @param filter         过滤器
     * @return 图片列表
     */
    @Nullable
    public static List<PictureKeyMessage> getPictureKeyList(String conversationId, PictureKeyFilter filter) {
        // A null filter, a null list or an empty list returns the database list as is; otherwise a
        // new list holds only the keys the filter accepts.
        List<PictureKeyMessage> pictureKeys = Instance.get(PictureKeyDb.class).listByConversation(conversationId);
        if (null != filter && null != pictureKeys && !pictureKeys.isEmpty()) {
            List<PictureKeyMessage> validList = new ArrayList<>();
            for (PictureKeyMessage key : pictureKeys) {
                if (filter.isValid(key)) {
                    validList.add(key);
                }
            }
            return validList;
        } else {
            return pictureKeys;
        }

    }

    @Nullable
    public static List<PictureKeyMessage> getPictureKeyList(String conversationId, int offset, int count) {
        return Instance.get(PictureKeyDb.class).listPage(conversationId, offset, count);
    }

    @Nullable
    public static List<PictureKeyMessage> getPictureKeyListBefore(String conversationId, long time, int count) {
        // Returns up to count pictures before time in ascending time order;
        // PictureKeyDb.listBefore chooses the ones nearest to time.
        return Instance.get(PictureKeyDb.class).listBefore(conversationId, time, count);
    }

    @Nullable
    public static List<PictureKeyMessage> getPictureKeyListAfter(String conversationId, long time, int count) {
        return Instance.get(PictureKeyDb.class).listAfter(conversationId, time, count);
    }

    public static PictureKeyMessage getPictureKey(String pid) {
        return Instance.get(PictureKeyDb.class).findByPictureId(pid);
    }

    /**
     * 存储message对应的pictureKey
     *
     * @param message 需要存储的消息
     */
    public static void savePictureKey(ISDPMessage message) {
        // message must be an SDPMessageImpl; the cast throws ClassCastException for other
        // ISDPMessage types.
        if (null != message && ((SDPMessageImpl) message).isSavePictureKey()) {
            PictureKeyMessage key = getPictureKeyByMessage(message);
            Instance.get(PictureKeyDb.class).saveOrUpdate(key);
        }
    }

    /**
     * 获取图片索引
     *
     * @param conversationId 会话id
     * @param pictureId      图片id
     * @return 负数代表错误, 其余代表索引
     */
    public static int index(String conversationId, String pictureId) {
        // Empty ids give -1 without a query. Otherwise the result is the number of earlier
        // pictures in the conversation, which is the zero-based index in ascending time order, or
        // -1 if the query failed; the third-oldest picture gets 2.
        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(pictureId)) {
            return Instance.get(PictureKeyDb.class).countLaterPictures(conversationId, pictureId);
        }
        return -1;
    }

    /**
     * Returns null for messages whose recall flag is RECALL_RECEIVED or RECALL_SUCCESS and for
     * messages that are neither PictureMessageImpl nor VideoMessageImpl; the cast to
     * SDPMessageImpl happens before the type check.
     */
    public static PictureKeyMessage getPictureKeyByMessage(ISDPMessage message) {
        PictureKeyMessage pictureKeyMessage = null;
        if (null != message) {
            int flag = ((SDPMessageImpl) message).getRecallFlag();
            if (flag != RecallFlag.RECALL_RECEIVED.getValue() && flag != RecallFlag.RECALL_SUCCESS.getValue()) {
                if (message instanceof PictureMessageImpl) {
                    pictureKeyMessage = pictureKeyFromPicture((PictureMessageImpl) message);
                } else if (message instanceof VideoMessageImpl) {
                    pictureKeyMessage = pictureKeyFromVideo((VideoMessageImpl) message);
                }
            }
        }
        return pictureKeyMessage;
    }

    @SuppressWarnings("ConstantConditions")
    private static PictureKeyMessage pictureKeyFromPicture(PictureMessageImpl message) {
        if (null != message) {
            final String localMsgId = message.getLocalMsgID();
            if (TextUtils.isEmpty(localMsgId)) {
                return null;
            }
            PictureKeyMessage pictrueKey = new PictureKeyMessage();
            PictureFileImpl oriPicture = (PictureFileImpl) message.getOriPicture();
            if (null != oriPicture) {

                String url = oriPicture.getUrl();
                if (!TextUtils.isEmpty(url) && url.startsWith(PRE_SMILEY)) {
                    return null;
                }
                url = oriPicture.getUrl();
                String path = oriPicture.getLocalPath();
                long size = oriPicture.getFilesize();
                String md5 = oriPicture.getMd5();
                String name = oriPicture.getName();

                pictrueKey.setPictureId(localMsgId);
                pictrueKey.setMsgContentType(message.getContentType());
                pictrueKey.setUrl(url);
                pictrueKey.setConversationId(message.getConversationId());
                pictrueKey.setTime(message.getTime());
                pictrueKey.setName(name);

                pictrueKey.setPath(path);

                pictrueKey.setThumb(url);
                pictrueKey.setThumbPath(path);

                pictrueKey.setSize(size);
                pictrueKey.setMd5(md5);

                pictrueKey.setHasOrigin(oriPicture.isFullImage() ? 1 : 0);
            } else {
                return null;
            }
            return pictrueKey;
        }
        return null;
    }

    /**
     * Needs a thumbnail and a video file that both have non-empty URLs; the thumb fields then come
     * from the thumbnail, and url, name, path, size and md5 come from the video. A missing name
     * becomes the local id plus .mp4, so id abc gives abc.mp4, and a missing local path falls back
     * to getPath. hasOrigin is not set here.
     */
    private static PictureKeyMessage pictureKeyFromVideo(VideoMessageImpl message) {
        if (null != message) {
            final String localMsgId = message.getLocalMsgID();
            if (TextUtils.isEmpty(localMsgId)) {
                return null;
            }
            PictureKeyMessage pictrueKey = new PictureKeyMessage();
            PictureFileImpl thumb = (PictureFileImpl) message.getThumb();
            VideoFileImpl videoFile = (VideoFileImpl) message.getVideoFile();
            if (null != thumb && null != videoFile && !TextUtils.isEmpty(videoFile.getUrl()) && !TextUtils.isEmpty(thumb.getUrl())) {
                pictrueKey.setPictureId(localMsgId);
                pictrueKey.setMsgContentType(message.getContentType());

                pictrueKey.setThumb(thumb.getUrl());
                pictrueKey.setThumbPath(thumb.getPath());

                pictrueKey.setUrl(videoFile.getUrl());

                String name = videoFile.getName();
                pictrueKey.setName(TextUtils.isEmpty(name) ? localMsgId + ".mp4" : name);
                String path = videoFile.getLocalPath();
                pictrueKey.setPath(TextUtils.isEmpty(path) ? videoFile.getPath() : path);
                pictrueKey.setSize(videoFile.getFilesize());
                pictrueKey.setMd5(videoFile.getMd5());
                pictrueKey.setConversationId(message.getConversationId());
                pictrueKey.setTime(message.getTime());
            } else {
                return null;
            }
            return pictrueKey;
        }
        return null;
    }

    /**
     * Compares the extension returned by IMFileUtils.getExtensionName with mp4, ignoring case; an
     * empty or null extension gives false.
     */
    public static boolean isVideo(String name) {
        String extension = IMFileUtils.getExtensionName(name);
        return !TextUtils.isEmpty(extension) && extension.equalsIgnoreCase("mp4");
    }

    /**
     * Same check as isVideo, against gif.
     */
    public static boolean isGif(String name) {
        String extension = IMFileUtils.getExtensionName(name);
        return !TextUtils.isEmpty(extension) && extension.equalsIgnoreCase("gif");
    }

    /**
     * Moves all picture rows of oldCid to newCid; PictureKeyDb.escapeSql quotes both ids.
     */
    public static void resetPictureKeyConversationId(String oldCid, String newCid) {
        Instance.get(PictureKeyDb.class).updateConversationId(oldCid, newCid);
    }

}
