/*
 * Holds the two note settings as raw strings in one process-wide instance and turns them into
 * booleans for callers.
 */
package com.nd.ele.android.note.pages.config;

/**
 * 笔记配置数据
 */
public class ConfigData {
    public static final String KEY_NOTE_VIABLE = "note_viable";
    public static final String NOTE_VIABLE_ON = "1";//有笔记
    public static final String NOTE_VIABLE_OFF = "0";//无笔记
    public static final String KEY_USER_NOTE_LIMIT = "user_note_limit";
    public static final String USER_NOTE_LIMIT_ON = "1";//笔记仅限自己可见
    public static final String USER_NOTE_LIMIT_OFF = "2";//笔记不仅限自己可见

    private String mNoteViable;//是否开启笔记
    public String getNoteViable() {
        return mNoteViable;
    }

    public void setNoteViable(String noteViable) {
        mNoteViable = noteViable;
    }

    private String mUserNoteLimit;//是否有仅限自己可见
    public String getUserNoteLimit() {
        return mUserNoteLimit;
    }

    public void setUserNoteLimit(String userNoteLimit) {
        mUserNoteLimit = userNoteLimit;
    }

    private static ConfigData mInstance;

    /**
     * Double-checked locking creates the single instance once, even when several threads call this
     * at the same time.
     */
    public static ConfigData getInstance() {
        if (mInstance == null) {
            synchronized (ConfigData.class) {
                if (mInstance == null) {
                    mInstance = new ConfigData();
                }
            }
        }
        return mInstance;
    }

    private ConfigData() {
    }

    /**
     * True unless the value is exactly "0", so an unset (null) or unknown value counts as enabled.
     */
    public boolean isNoteViable() {
        return !NOTE_VIABLE_OFF.equals(mNoteViable);
    }

    /**
     * True only for "1"; null, "2" or any other value means notes are not limited to their owner.
     */
    public boolean isUserNoteLimit() {
        return USER_NOTE_LIMIT_ON.equals(mUserNoteLimit);
    }
}
