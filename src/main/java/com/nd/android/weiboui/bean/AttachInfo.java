/*
 * Describes one image, audio or video attachment of a microblog, serialized to JSON under short
 * keys. It builds display URLs from uri or videoThumbUri through WbCsUtils at 320 or 960 size,
 * then passes them through WeiboUiUtils.getWebpUrl. The static factories turn a MicroblogInfoExt
 * into attachment lists: images come from its comma-separated image string, and audio and video
 * come from their ids. Each generated attachment starts with secretVisible false, and
 * needSecretCover becomes true when isFakeImage, isAudioHidden or isVideoHidden flags it. All
 * three checks read the cipher through getMicroBlogCipher.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.utils.common.JsonUtils;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.MicroblogCipherUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AttachInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    /**
     * Values held in type. The image factory uses the no-arg constructor, so its entries keep the
     * default 0, which equals TYPE_IMAGE. The audio/video factory passes TYPE_AUDIO or TYPE_VIDEO
     * explicitly.
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_ADD = -1;

    @JsonProperty("tp")
    public int type;

    @JsonProperty("du")
    public int duration;

    /**
     * Starts as true for every new instance and stays so unless setUnlock or JSON key unlock says
     * otherwise.
     */
    @JsonProperty("unlock")
    private boolean unlock = true;

    /**
     * JSON key is the field name. The factories store an image entry, an audio id or a video id
     * here. It feeds every image URL builder except the video thumbnail ones.
     */
    @JsonProperty
    private String uri;

    @JsonProperty("sz")
    public long size;

    @JsonProperty("wt")
    public int width;

    @JsonProperty("ht")
    public int height;

    /**
     * index, isDeblocked and mIsOrigin carry no JsonProperty key and are changed here only through
     * their setters.
     */
    private int index;

    // 视频封面图
    @JsonProperty("vtu")
    public String videoThumbUri;

    // 音频或视频文件的本地存放地址
    @JsonProperty("avls")
    private String mAudioOrVideoLocalStorageUri;
    // 图片扩展名
    @JsonProperty("ie")
    public String imageExt;

    @JsonProperty("secretVisible")
    private boolean secretVisible;

    /**
     * The factories set this to true when the cipher checks flag the attachment; otherwise it
     * keeps its default false.
     */
    @JsonProperty("needSecretCover")
    private boolean needSecretCover;

    @JsonProperty("microblogVisibility")
    private MicroblogVisibility microblogVisibility;

    private boolean isDeblocked;

    private boolean mIsOrigin;

    public AttachInfo() {
    }

    public AttachInfo(int type) {
        this.type = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AttachInfo(int type, String uri) {
        this.type = type;
        this.uri = uri;
    }

    public AttachInfo(int type, String uri, int duration) {
        this.type = type;
        this.uri = uri;
        this.duration = duration;
    }

    public AttachInfo(int type, String uri, int width, int height) {
        this.type = type;
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    public AttachInfo(int type, String uri, String ext) {
        this.type = type;
        this.uri = uri;
        this.imageExt = ext;
    }

    /**
     * Uses the 960 size of videoThumbUri. This no-arg overload, like the other no-arg URL getters,
     * passes true as the webp flag.
     */
    @JsonIgnore
    public String getVideoImageOriginal() {
        return getVideoImageOriginal(true);
    }

    @JsonIgnore
    public String getVideoImageOriginal(boolean isWebpExt) {
        String url = WbCsUtils.getImageUrl(this.videoThumbUri, WbCsUtils.ImageSize.SIZE_960);
        return WeiboUiUtils.getWebpUrl(url, isWebpExt);
    }

    @JsonIgnore
    public String getVideoImageThumbUrl() {
        return getVideoImageThumbUrl(true);
    }

    /**
     * Same as the original-size variant but at size 320; a null videoThumbUri goes to WbCsUtils
     * unchanged.
     */
    @JsonIgnore
    public String getVideoImageThumbUrl(boolean isWebpExt) {
        String url = WbCsUtils.getImageUrl(this.videoThumbUri, WbCsUtils.ImageSize.SIZE_320);
        return WeiboUiUtils.getWebpUrl(url, isWebpExt);
    }

    @JsonIgnore
    public String getImageThumbUrl() {
        return getImageThumbUrl(true);
    }

    @JsonIgnore
    public String getImageThumbUrl(boolean isWebpExt) {
        String url = WbCsUtils.getImageUrl(this.uri, WbCsUtils.ImageSize.SIZE_320);
        return WeiboUiUtils.getWebpUrl(url, isWebpExt);
    }

    @JsonIgnore
    public String getImageThumbUrlWithJpg() {
        return getImageThumbUrlWithJpg(true);
    }

    /**
     * Returns exactly what getImageThumbUrl gives for the same flag; no separate JPG step is taken
     * here.
     */
    @JsonIgnore
    public String getImageThumbUrlWithJpg(boolean isWebpExt) {
        return getImageThumbUrl(isWebpExt);
    }

    @JsonIgnore
    public String getImageOriginal() {
        return getImageOriginal(true);
    }

    /**
     * Only an imageExt of gif, in any case and without a leading dot, takes the URL built without
     * a size argument. A null or other extension gets size 960. For example, "GIF" gives the
     * unsized URL and ".gif" gives the 960 one.
     */
    @JsonIgnore
    public String getImageOriginal(boolean isWebpExt) {
        if ((imageExt != null) && (imageExt.equalsIgnoreCase("gif"))) {
            return WeiboUiUtils.getWebpUrl(WbCsUtils.getImageUrl(uri), isWebpExt);
        }

        String url = WbCsUtils.getImageUrl(this.uri, WbCsUtils.ImageSize.SIZE_960);
        return WeiboUiUtils.getWebpUrl(url, isWebpExt);
    }

    /**
     * Always uses the unsized URL of uri, whatever imageExt holds.
     */
    @JsonIgnore
    public String getImageNoSize(boolean isWebpExt) {
        return WeiboUiUtils.getWebpUrl(WbCsUtils.getImageUrl(uri), isWebpExt);
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    @JsonIgnore
    public String getAudioOrVideoLocalStorageUri() {
        return mAudioOrVideoLocalStorageUri;
    }

    @JsonIgnore
    public void setAudioOrVideoLocalStorageUri(String mAudioOrVideoLocalStorageUri) {
        this.mAudioOrVideoLocalStorageUri = mAudioOrVideoLocalStorageUri;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public boolean isSecretVisible() {
        return secretVisible;
    }

    public void setSecretVisible(boolean secretVisible) {
        this.secretVisible = secretVisible;
    }

    public boolean isNeedSecretCover() {
        return needSecretCover;
    }

    public void setNeedSecretCover(boolean needSecretCover) {
        this.needSecretCover = needSecretCover;
    }

    public MicroblogVisibility getMicroblogVisibility() {
        return microblogVisibility;
    }

    public void setMicroblogVisibility(MicroblogVisibility microblogVisibility) {
        this.microblogVisibility = microblogVisibility;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isDeblocked() {
        return isDeblocked;
    }

    public void setDeblocked(boolean isDeblocked) {
        this.isDeblocked = isDeblocked;
    }

    public boolean isOrigin() {
        return mIsOrigin;
    }

    public void setOrigin(boolean isOrigin) {
        this.mIsOrigin = isOrigin;
    }

    /**
     * Reports only needSecretCover, so it is not a full dump of the attachment.
     */
    @Override
    public String toString() {
        return "needSecretCover值为：" + needSecretCover;
    }

    /**
     * 根据微博中的图片生成附件列表
     *
     * @param microblog 当前微博
     * @return 图片附件列表，微博没有图片时为null
     */
    public static List<AttachInfo> generateAttchInfoList(MicroblogInfoExt microblog) {
        // The list is created before the empty check, yet an empty or null image string returns
        // null rather than this list. microblog itself must be non-null.
        List<AttachInfo> attachInfos = new ArrayList<AttachInfo>();

        if (StringUtils.isEmpty(microblog.getImage())) {
            return null;
        }

        String[] images;
        // split drops trailing empty strings but keeps leading ones. For example, "a,b," gives two
        // attachments, while ",a" gives an attachment with an empty uri followed by "a".
        images = microblog.getImage().split(",");

        for (int i = 0; i < images.length; i++) {
            AttachInfo attachInfo;
            String image = images[i];
            attachInfo = new AttachInfo();
            attachInfo.setUri(image);
            attachInfo.setSecretVisible(false);

            // isFakeImage runs getMicroBlogCipher for each image, so when no decrypted cipher is
            // already held, the cipher is decrypted once per image.
            if (isFakeImage(microblog, image)) {
                attachInfo.setNeedSecretCover(true);
            }

            attachInfos.add(attachInfo);
        }
        return attachInfos;
    }

    /**
     * 根据微博中的音频、视频生成附件列表。
     *
     * @param microblog 当前微博
     * @return 音频、视频资源
     */
    public static List<AttachInfo> generateAVattchInfoList(MicroblogInfoExt microblog) {
        // Never returns null: with no ids it returns an empty list. With both ids, audio comes
        // first, so the list has at most two entries.
        List<AttachInfo> attachInfos = new ArrayList<AttachInfo>();
        String mAid = microblog.getAudioId();
        String mVid = microblog.getVideoId();

        if (!StringUtils.isEmpty(mAid)) {
            AttachInfo attachInfo = new AttachInfo(TYPE_AUDIO);
            attachInfo.setSecretVisible(false);
            attachInfo.setUri(mAid);

            if (isAudioHidden(microblog)) {

                attachInfo.setNeedSecretCover(true);
            }

            attachInfos.add(attachInfo);
        }
        if (!StringUtils.isEmpty(mVid)) {
            AttachInfo attachInfo = new AttachInfo(TYPE_VIDEO);
            attachInfo.setSecretVisible(false);
            attachInfo.setUri(mVid);

            if (isVideoHidden(microblog)) {

                attachInfo.setNeedSecretCover(true);
            }

            attachInfos.add(attachInfo);
        }
        return attachInfos;
    }

    /**
     * Returns null for a null microblog or an empty cipher string. Otherwise it prefers
     * getDecriptedCipher. Failing that, it decrypts with MicroblogCipherUtils and parses the text
     * as JSON.
     */
    public static MicroBlogCipher getMicroBlogCipher(MicroblogInfoExt microblog) {
        MicroBlogCipher microBlogCipher = null;
        if (microblog != null) {
            String encryptedCipher = microblog.getMicroBlogCipher();

            if (!utils.StringUtils.isEmpty(encryptedCipher)) {

                microBlogCipher = microblog.getDecriptedCipher();

                // The freshly decrypted cipher is only returned, not stored on the microblog here,
                // so each call without a held cipher decrypts again.
                if (microBlogCipher == null) {
                    Logger.i("getMicroBlogCipher", "密文数据为空");
                    String decryptedCipher = MicroblogCipherUtils.decryptCipher(microblog);
                    microBlogCipher = JsonUtils.fromJson(decryptedCipher, MicroBlogCipher.class);
                }
            }
        }
        return microBlogCipher;
    }

    /**
     * 判断附件中是否存在隐音频。
     */
    public static boolean isAudioHidden(MicroblogInfoExt microblog) {
        MicroBlogCipher microBlogCipher = getMicroBlogCipher(microblog);

        // True only when the category is non-null and lacks "audio", and the cipher has a
        // non-empty audio id. microblog must be non-null, because getCategory is called on it
        // directly.
        return microblog.getCategory() != null && !microblog.getCategory().contains("audio") && microBlogCipher != null
                && !utils.StringUtils.isEmpty(microBlogCipher.getAudioId());

    }

    /**
     * 判断附件中是否存在隐视频。
     */
    public static boolean isVideoHidden(MicroblogInfoExt microblog) {
        MicroBlogCipher microBlogCipher = getMicroBlogCipher(microblog);

        // Same rule as isAudioHidden, using "video" and the cipher's vcr id. For example, category
        // "image" with a cipher holding a vcr id gives true.
        return microblog.getCategory() != null && !microblog.getCategory().contains("video") && microBlogCipher != null
                && !utils.StringUtils.isEmpty(microBlogCipher.getVcrId());
    }

    /**
     * 判断图片是否不在密文的图片列表中
     */
    public static boolean isFakeImage(MicroblogInfoExt microblog, String dentryid) {
        boolean isFake = false;
        String encryptedCipher = microblog.getMicroBlogCipher();
        // Only a null cipher string skips the lookup. An empty one reaches getMicroBlogCipher,
        // gets null back and leaves isFake false.
        if (encryptedCipher != null) {
            MicroBlogCipher microBlogCipher = getMicroBlogCipher(microblog);

            if ((microBlogCipher != null) && (microBlogCipher.getImageList() != null)) {
                // Matching is exact string equality after splitting on commas, with no trimming.
                // For example, list "x,y" with dentryid "z" gives true, and "x" gives false; list
                // "x, y" with "y" gives true, because the entry is " y".
                List<String> imageList = Arrays.asList(microBlogCipher.getImageList().split(","));
                if (!imageList.contains(dentryid)) {
                    isFake = true;
                }
            }
        }
        return isFake;
    }

}
