/*
 * Holds the data for one playable video: urls, title, cover, playback positions, length, quality,
 * format, audio track, decoding setting and a Bundle of extra values. It is Serializable, but the
 * Bundle is transient, so writeObject and readObject carry the extras through a HashMap. Setting
 * the last position also keeps the previous value as a backup, and a zero length is ignored.
 */
package com.nd.sdp.ele.android.video.core.model;

import android.os.Bundle;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频数据对象
 *
 */
public class Video implements Serializable {

    private String mTitle;
    /**
     * 视频路径,播放地址
     */
    private String mVideoUrl; // 播放地址
    /**
     * 源视频地址
     */
    private String mOriginVideoUrl; //源视频地址

    /**
     * 上次播放的时刻
     */
    private long mLastPosition;       // 上次播放的时刻
    /**
     * 更新前记录的上次播放时刻
     */
    private long mLastPositionBack;   // 更新前的上次播放时刻
    /**
     * 总播放时长
     */
    private long mLength;             // 总时长
    /**
     * 封面路径
     */
    private String mCoverUrl; // 封面路径
    /**
     * 清晰度
     */
    private Quality mQuality = Quality.Standard;

    /**
     * 视频格式类型
     */
    private Type mType = Type.unknown;

    /**
     * 上次位置标记方式，手动设置或者自动设置
     */
    private LastPositionType mLastPositionType = LastPositionType.Auto;

    private HwAcceleration mHwAcceleration = HwAcceleration.HW_ACCELERATION_DISABLED;

    /**
     * 视频音轨ID
     */
    private int mAudioIndex = -1;

    /**
     * 音轨语言
     */
    private String mLanguage;

    /**
     * Identifier set through setVideoId and read back unchanged.
     */
    private String mVideoId;

    /**
     * 保存需要用到的额外信息
     */
    private transient Bundle mExtraData = new Bundle();

    private String mCipher;
    private String mKey;
    private long mOriginLength;

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public long getLastPosition() {
        return mLastPosition;
    }

    public long getLength() {
        return mLength;
    }

    /**
     * The current position is shifted into mLastPositionBack before being overwritten, which keeps
     * one step of history; e.g. setting 30000 then 45000 leaves back=30000 and last=45000.
     */
    public void setLastPosition(long lastPosition) {
        this.mLastPositionBack = this.mLastPosition;
        this.mLastPosition = lastPosition;
    }

    /**
     * Records how the position was set, then stores it, so the backup shift still happens.
     */
    public void setLastPosition(LastPositionType lastPositionType, long lastPosition) {
        this.mLastPositionType = lastPositionType;
        setLastPosition(lastPosition);
    }

    /**
     * Holds the value the last position had before the most recent setLastPosition call, and 0 if
     * the position was set only once.
     */
    public long getLastPositionBack() {
        return mLastPositionBack;
    }

    public void setLength(long length) {
        // Zero is ignored so that an unknown duration cannot wipe a known length; e.g. 120000 then
        // 0 keeps 120000. Negative values are still stored.
        if (length != 0) {
            this.mLength = length;
        }
    }

    public void setVideoUrl(String videoUrl) {
        this.mVideoUrl = videoUrl;
    }

    public void setQuality(Quality quality) {
        this.mQuality = quality;
    }

    public Quality getQuality() {
        return mQuality;
    }

    /**
     * 视频id
     *
     * @param videoId 视频id
     */
    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setType(Type type) {
        this.mType = type;
    }

    public Type getType() {
        return mType;
    }

    /**
     * Extras live in the transient Bundle, and writeObject copies them into the serialized form.
     */
    public void putExtra(String key, Serializable object) {
        mExtraData.putSerializable(key, object);
    }

    public Serializable getExtra(String key) {
        return mExtraData.getSerializable(key);
    }

    /**
     * A missing key gives false, boxed, so the result is never null.
     */
    public Boolean getBoolean(String key) {
        return mExtraData.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean object) {
        mExtraData.putBoolean(key, object);
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.mCoverUrl = coverUrl;
    }

    public LastPositionType getLastPositionType() {
        return mLastPositionType;
    }

    public void setLastPositionType(LastPositionType lastPositionType) {
        this.mLastPositionType = lastPositionType;
    }

    public HwAcceleration getHwAcceleration() {
        return mHwAcceleration;
    }

    public void setHwAcceleration(HwAcceleration hwAcceleration) {
        this.mHwAcceleration = hwAcceleration;
    }

    public int getAudioIndex() {
        return mAudioIndex;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setAudioIndex(int audioIndex) {
        this.mAudioIndex = audioIndex;
    }

    public void setLanguage(String language) {
        this.mLanguage = language;
    }

    public void setOriginVideoUrl(String originVideoUrl) {
        this.mOriginVideoUrl = originVideoUrl;
    }

    public String getOriginVideoUrl() {
        return this.mOriginVideoUrl;
    }

    public void setCipher(String cipher) {
        this.mCipher = cipher;
    }

    public String getCipher() {
        return mCipher;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    /**
     * Default fields are written first and the extras second, and readObject must read in the same
     * order. Values reach the Bundle only through putSerializable and putBoolean, so each cast to
     * Serializable holds.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        HashMap<String, Serializable> extras = new HashMap<String, Serializable>();
        for (String key : mExtraData.keySet()) {
            extras.put(key, (Serializable) mExtraData.get(key));
        }
        out.writeObject(extras);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Field initializers do not run during deserialization of this class, so without this line
        // the transient Bundle would be null.
        mExtraData = new Bundle();
        // Reads the map written by writeObject, and a stream that lacks it fails here.
        HashMap<String, Serializable> extras = (HashMap<String, Serializable>) in.readObject();
        for (Map.Entry<String, Serializable> entry : extras.entrySet()) {
            mExtraData.putSerializable(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 视频类型枚举：包括
     * <ul>
     * <li>{@code mp4}:mp4格式视频文件</li>
     * <li>{@code flv}:flv格式视频文件</li>
     * <li>{@code f4v}:f4v格式视频文件</li>
     * <li>{@code mp3}:mp3格式音频文件</li>
     * <li>{@code m3u8}:m3u8格式视频文件</li>
     * </ul>
     */
    public enum Type implements Serializable {
        /**
         * Lower-case and upper-case constants share names, e.g. Mp4 and MP4 both return "mp4", so
         * a type name does not map back to a single constant.
         */
        Mp4 {
            @Override
            public String getTypeName() {
                return "mp4";
            }

        },
        flv {
            @Override
            public String getTypeName() {
                return "flv";
            }
        },
        f4v {
            @Override
            public String getTypeName() {
                return "f4v";
            }
        },
        mp3 {
            @Override
            public String getTypeName() {
                return "mp3";
            }
        },
        /**
         * Both unknown and UNKNOWN give an empty name, and unknown is the field default.
         */
        unknown {
            @Override
            public String getTypeName() {
                return "";
            }
        },
        MP4 {
            @Override
            public String getTypeName() {
                return "mp4";
            }
        },
        FLV {
            @Override
            public String getTypeName() {
                return "flv";
            }
        },
        F4V {
            @Override
            public String getTypeName() {
                return "f4v";
            }
        },
        MP3 {
            @Override
            public String getTypeName() {
                return "mp3";
            }
        },
        /**
         * M3U8 is the only constant without a lower-case twin.
         */
        M3U8 {
            @Override
            public String getTypeName() {
                return "m3u8";
            }
        },
        UNKNOWN {
            @Override
            public String getTypeName() {
                return "";
            }
        }
        ;

        public abstract String getTypeName();
    }


    /**
     * Stored as given, zero included, unlike setLength.
     */
    public void setOriginLength(long originLength) {
        this.mOriginLength = originLength;
    }

    public long getOriginLength() {
        return mOriginLength;
    }


    /**
     * Tag kept with the last position; the two-argument setLastPosition sets it together with the
     * value, and Auto is the default.
     */
    public enum LastPositionType implements Serializable {
        /*** 上次播放时间手动记录 **/
        Manual,
        /*** 上次播放时间自动记录 **/
        Auto
    }
}
