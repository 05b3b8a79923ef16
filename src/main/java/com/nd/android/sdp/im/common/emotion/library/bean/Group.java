package com.nd.android.sdp.im.common.emotion.library.bean;

import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;

/**
 * An emotion group (a tab of the emotion panel) as its config file describes it: id, name, type, the tab's
 * pictures, the directory of its files and, once its emotions are read, their codes and pictures.
 */
public class Group {
    private final IFileStragedy mFileStragedy;
    private String mId;
    private String mGroupName;
    private String mDirName;
    private int mType;
    private String mSelectedImg;
    private String mNormalImg;
    private String mThumbExt;
    private long mCreateTime;
    /** The codes of the group's emotions, in the config's order; null until they are read. */
    private String[] mEmotionArrays;
    /** The picture of each code, as the file strategy gives it. */
    private String[] mEmotionPictures;

    public Group(IFileStragedy pFileStragedy) {
        mFileStragedy = pFileStragedy;
    }

    public IFileStragedy getFileStragedy() {
        return mFileStragedy;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public String getDirName() {
        return mDirName;
    }

    public void setDirName(String dirName) {
        mDirName = dirName;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getSelectedImg() {
        return mSelectedImg;
    }

    public void setSelectedImg(String selectedImg) {
        mSelectedImg = selectedImg;
    }

    public String getNormalImg() {
        return mNormalImg;
    }

    public void setNormalImg(String normalImg) {
        mNormalImg = normalImg;
    }

    public String getThumbExt() {
        return mThumbExt;
    }

    public void setThumbExt(String thumbExt) {
        mThumbExt = thumbExt;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public String[] getEmotionArrays() {
        return mEmotionArrays;
    }

    public String[] getEmotionPictures() {
        return mEmotionPictures;
    }

    /** The emotions of the group: codes and their pictures, index by index. */
    public void setEmotions(String[] codes, String[] pictures) {
        mEmotionArrays = codes;
        mEmotionPictures = pictures;
    }
}
