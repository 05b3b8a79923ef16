/*
 * Applies a table-description file to a database through the DbDict instance obtained for the
 * given ISQLiteDb. updateDB submits a task to MafThreadManager that reads the stream fully as
 * UTF-8 text and passes it to the dictionary's updateTableDict. getVersion reads a table's version
 * from the same dictionary.
 */
package com.nd.smartcan.commons.util.database;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.thread.MafThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 同步表字典和表数据相关内容
 *
 */
public class DbConfManager {

    private DbDict mDict;

    /**
     * @param db
     */
    private DbConfManager(final ISQLiteDb db) {
        // The dictionary comes from DbDict.getInstance for this database and is shared by updates
        // and version lookups.
        mDict = DbDict.getInstance(db);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     *
     * @param db 数据库操作实例
     * @return DbConfManager
     */
    public static DbConfManager newInstance(final ISQLiteDb db) {
        return new DbConfManager(db);
    }

    private static final int READ_BUFFER = 1024;
    /**
     * Buffers the whole stream in memory in reads of up to 1024 bytes and decodes it as UTF-8; the
     * caller's stream is consumed here and cannot be read again.
     */
    private String readFile(final InputStream is) {
        ByteArrayOutputStream boutput = new ByteArrayOutputStream();
        int readLen;
        byte[] buffer = new byte[READ_BUFFER];

        try {
            // Reads until end of stream; the stream is closed whether or not reading succeeds.
            while ((readLen = is.read(buffer, 0, READ_BUFFER)) != -1) {
                boutput.write(buffer, 0, readLen);
            }

            return new String(boutput.toByteArray(), "UTF-8");
        } catch (IOException ioe) {
            // On an IOException the method returns null.
            Logger.w(getClass(), "" + ioe.getMessage());
        } finally {
            try {
                is.close();
            } catch (IOException closeEx) {
                Logger.w(getClass(), "" + closeEx.getMessage());
            }
        }

        return null;
    }

    private void updateTable(final String myTableDict) {
        mDict.updateTableDict(myTableDict);
    }

    /**
     * 同步更新数据库
     * @param file 数据库描述文件输入流
     */
    public void updateDB(final InputStream file) {
        // A null stream is rejected on the calling thread before any task is submitted, so the
        // caller sees the exception directly.
        if (file == null) {
            throw new NullPointerException();
        }
        MafThreadManager.instance().submit(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // Reading runs inside the submitted task, so read errors are only logged there and
                // never reach the caller of updateDB.
                String myTableDict = readFile(file);

                if (myTableDict != null) {
                    updateTable(myTableDict);
                } else {
                    // When reading failed, the dictionary is left unchanged and only an error is
                    // logged.
                    Logger.e(getClass(), "movie table init failed!!!");
                }
            }
        });
    }

    /**
     * 获取版本号
     * @param tName 要获取版本号的表名字
     */
    public int getVersion(final String tName) {
        // Delegates to the dictionary, so the result reflects only updates that have already been
        // applied.
        return mDict.getVersion(tName);
    }

}
