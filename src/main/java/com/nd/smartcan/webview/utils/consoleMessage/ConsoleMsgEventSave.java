/*
 * Appends each collected event's extend info as one line of text to console.log under the app's
 * files/webview directory. A lazily created, synchronized singleton fixes the file path from the
 * Context given on the first instance call; contexts passed later are ignored. save creates the
 * directory when it is missing, opens the file in append mode, and logs I/O failures instead of
 * throwing them.
 */
package com.nd.smartcan.webview.utils.consoleMessage;

import android.content.Context;

import com.nd.android.smartcan.datacollection.EventSave;
import com.nd.android.smartcan.datacollection.help.EventInfo;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Deque;

/**
 * 把网页的 console 消息（数据收集 trace "webview_consoleMsg"）追加保存到 files/webview/console.log
 */
public class ConsoleMsgEventSave implements EventSave {

    private static final String TAG = "ConsoleMsgEventSave";
    private static ConsoleMsgEventSave sInstance;

    private final File mLogFile;

    private ConsoleMsgEventSave(Context context) {
        mLogFile = new File(new File(context.getFilesDir(), "webview"), "console.log");
    }

    public static synchronized ConsoleMsgEventSave instance(Context context) {
        if (sInstance == null) {
            sInstance = new ConsoleMsgEventSave(context);
        }
        return sInstance;
    }

    @Override
    public void save(Deque<EventInfo> deque) {
        // A null or empty batch returns before touching the disk, so neither the directory nor the
        // file is created for it.
        if (deque == null || deque.isEmpty()) {
            return;
        }
        File dir = mLogFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileWriter writer = null;
        try {
            // Passing true opens the file in append mode, so lines from earlier batches are kept.
            writer = new FileWriter(mLogFile, true);
            for (EventInfo info : deque) {
                // String.valueOf writes a null extend info as the text "null" instead of throwing.
                writer.write(String.valueOf(info.getExtendInfo()));
                writer.write('\n');
            }
        } catch (IOException e) {
            Logger.w(TAG, "save console message fail " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Logger.w(TAG, e.getMessage());
                }
            }
        }
    }
}
