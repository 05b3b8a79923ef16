/*
 * Downloads a remote object to a local path with resume support, hands each raw chunk to byte
 * listeners, and can decrypt chunks with AES through a pluggable decryptor. processData first
 * looks for the newest task record for the same remote path. If that record's local file still
 * matches both its stored MD5 and the server's MD5, it reuses the file. Otherwise it streams into
 * a ".tmp" file beside the target, resuming with an HTTP Range header when a usable partial file
 * exists, and renames the file on completion. TaskOrmDao rows of task type 2 record each state
 * change, and a Timer thread reads the volatile progress fields to report stalls and persist
 * progress.
 */
package com.nd.smartcan.content.obj.download;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.obj.CSDownLoader;
import com.nd.smartcan.content.obj.decrypt.DecryptorFactory;
import com.nd.smartcan.content.obj.decrypt.Secretkey;
import com.nd.smartcan.content.obj.download.dao.DownloadRestDAO;
import com.nd.smartcan.content.obj.listener.IBytesDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IDecryptListener;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.datatransfer.utils.FileUtils;
import com.nd.smartcan.datatransfer.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds its read buffer, timer and progress counters as instance fields, so every processData call
 * on one instance uses the same buffer and counters.
 */
public class DownloadDataProcessorByProtect implements IDataProcessor {
    /**
     * Size of one read-and-flush unit (102400 bytes). It is a multiple of 16, so every chunk
     * except the last stays on an AES block boundary.
     */
    int bytesReadMax = 1024 * 100;
    /**
     * Buffer size handed to FileUtils.openOutput for the temporary file's output stream.
     */
    private final static int CHUNK_SIZE = 1024 * 32; // 32 KB
    private static final int DEFAULT_SOCKET_BUFFER_SIZE = 32 * 1024;
    /**
     * Appended to the destination's absolute path to name the partial file, e.g. "/a/b.pdf"
     * becomes "/a/b.pdf.tmp".
     */
    private static final String TEMP_IMAGE_POSTFIX = ".tmp";

    private static final String TAG = DownloadDataProcessorByProtect.class
            .getSimpleName();
    /**
     * Written as the tag of every task record this class creates or updates.
     */
    private static String tag = "protection";
    private String serviceName = null;
    private boolean hasBinded = false;
    /**
     * encryption and secretKey may be replaced inside processData by the values from
     * bindEncryption, and later calls on this instance then reuse them.
     */
    private String encryption = null;
    private String secretKey = null;
    /**
     * downloadListener receives raw bytes as read; decryptListener receives decrypted bytes plus
     * the success and failure callbacks.
     */
    private IBytesDownLoadProcessListener downloadListener = null;
    private IDecryptListener decryptListener = null;

    /***********
     * HTTP缓冲模块
     ***********/
    private byte[] mFileIOBuffer = new byte[bytesReadMax];

    /**
     * Derives the task id from the URL and local path, so the same pair maps to the same
     * TaskRecord across calls.
     */
    private IKeyGenerator keyGenerator = new DefaultKeyGenerator();



    /**
     * Stores the service, binding flag, encryption settings and listeners used by processData. A
     * null decryptListener turns off both decryption and the encryption checks.
     */
    public DownloadDataProcessorByProtect(String serviceName, boolean hasBinded, String encryption, String secretKey, IBytesDownLoadProcessListener downloadListener, IDecryptListener decryptListener) {
        super();
        this.serviceName = serviceName;
        this.hasBinded = hasBinded;
        this.encryption = encryption;
        this.secretKey = secretKey;
        this.downloadListener = downloadListener;
        this.decryptListener = decryptListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The timer runs on its own thread, so the progress fields below are volatile to make the
     * loop's writes visible to it.
     */
    private Timer mTimer = null; // 计时器
    private TimerTask mTimerTask = null; // 计时器
    /**
     * _haveTran and _mTotalSize are copied from the loop's locals after each flushed chunk.
     * ifNotifySpeed turns true after the first flush, so the timer stays silent before any data
     * arrives.
     */
    private volatile long _haveTran = 0; // 文件传输到目前的长度
    private volatile long _mTotalSize = 0; // 下载文件总长度
    private volatile boolean ifNotifySpeed = false;

    /********************
     * 参数与返回值说明
     *******************/
    /**
     * @param tempUrl
     *            获取数据的对象临时URL
     * @param localPath
     *            本地保存路径
     * @param listener
     *            进度监听器
     * @param extra
     *            为了备用(与获取对象接口的extra参数一致)
     * @param requestPropertyHashMap
     *            为了备用(与获取对象接口的requestPropertyHashMap参数一致)
     * @param lastDealWith
     *            之前的数据处理结果
     */
    @Override
    public Object processData(String tempUrl, String localPath, IDataProcessListenerForAdapter listener, Object extra,
                              Map<String, Object> requestPropertyHashMap, Object lastDealWith) throws Exception {
        // The id depends on both the URL and localPath, while the cache lookup below matches on
        // the remote path only. The newest record may therefore belong to another local path.
        String taskId = keyGenerator.generate(tempUrl, localPath, true);

        List<TaskRecord> downloadTaskRecoreds = new ArrayList<TaskRecord>();
        // Only records stored with this URL as their remote path are found.
        // createOrUpdateTaskRecord stores the URL as tempUrl with an empty remotePath, but the
        // cache-hit branch below stores it as remotePath.
        List<TaskRecord> records = TaskOrmDao.queryDownloadTaskByRemotePath(tempUrl);
        if (records != null && records.size() > 0) {
            downloadTaskRecoreds.addAll(records);
        }
        File dest = null;
        if (downloadTaskRecoreds.size() > 0) {
            // Sorts newest first, so index 0 is the most recently modified record.
            Collections.sort(downloadTaskRecoreds, new Comparator<TaskRecord>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public int compare(TaskRecord arg0, TaskRecord arg1) {

                    // Arguments are reversed (arg1 before arg0) to get descending lastModify
                    // order.
                    return new Long(arg1.getLastModify() + "").compareTo(new Long(arg0.getLastModify() + ""));
                }
            });
            TaskRecord tmpRecord = downloadTaskRecoreds.get(0);
            // All three checks must pass before reuse: a non-empty path, a file that exists, and a
            // file whose MD5 still equals the sign recorded when it was last completed.
            if (!tmpRecord.getLocalFilePath().equals("")) {
                File tmpfile = new File(tmpRecord.getLocalFilePath());
                if (tmpfile.exists()) {
                    if (Md5.getFileMD5(tmpfile).equals(tmpRecord.getSign())) {

                        Object obj = null;
                        try {
                            // Any failure of the metadata request is swallowed, which leaves obj
                            // null and falls through to a fresh download.
                            obj = new DownloadRestDAO().getByPath(serviceName, tempUrl, null, null);
                        } catch (Exception e) {
                        }
                        if (obj != null) {
                            if (obj instanceof Dentry) {
                                if (((Dentry) obj).getINode() != null) {

                                    // The server's current MD5 must equal the local file's sign. A
                                    // changed server object skips reuse and downloads again.
                                    if (((Dentry) obj).getINode().getMd5().equals(tmpRecord.getSign()))//服务端文件最新版本号与最近一次本地文件下载版本一致
                                    {
                                        // The cached file is copied when it sits at another path.
                                        // copyFile removes its partial target on I/O errors, and
                                        // the exists check below then sends the call on to a full
                                        // download.
                                        if (!localPath.equals(tmpRecord.getLocalFilePath())) {
                                            copyFile(tmpRecord.getLocalFilePath(), localPath);
                                        }
                                        // A different task id means this URL and path pair has no
                                        // record of its own yet. One is created or refreshed as
                                        // completed (status 2), carrying the cached record's sign
                                        // and lengths.
                                        if (!taskId.equals(tmpRecord.getTaskId())) {
                                            TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
                                            if (tmpTaskRecord == null) {

                                                TaskRecord taskRecord = new TaskRecord();
                                                taskRecord.setTaskId(taskId);
                                                taskRecord.setTaskType(2);
                                                taskRecord.setServiceName(serviceName);
                                                taskRecord.setRemotePath(tempUrl);
                                                taskRecord.setLocalFilePath(localPath);
                                                taskRecord.setLocalTmpFilePath(tmpRecord.localTmpFilePath);
                                                taskRecord.setSignType("md5");
                                                taskRecord.setSign(tmpRecord.getSign());
                                                taskRecord.setTotalLength(tmpRecord.getTotalLength());
                                                taskRecord.setProcessedLength(tmpRecord.getProcessedLength());
                                                taskRecord.setThumbSize(0L);
                                                taskRecord.setTag(tag);
                                                taskRecord.setStatus(2);
                                                taskRecord.setAuthType(0);
                                                taskRecord.setErrorInfo("");
                                                taskRecord.setLastModify(System.currentTimeMillis());

                                                TaskOrmDao.create(taskRecord);
                                            } else {

                                                tmpTaskRecord.setServiceName(serviceName);
                                                tmpTaskRecord.setRemotePath(tempUrl);
                                                tmpTaskRecord.setLocalFilePath(localPath);
                                                tmpTaskRecord.setLocalTmpFilePath(tmpRecord.localTmpFilePath);
                                                tmpTaskRecord.setSignType("md5");
                                                tmpTaskRecord.setSign(tmpRecord.getSign());
                                                tmpTaskRecord.setTotalLength(tmpRecord.getTotalLength());
                                                tmpTaskRecord.setProcessedLength(tmpRecord.getProcessedLength());
                                                tmpTaskRecord.setTag(tag);
                                                tmpTaskRecord.setStatus(2);
                                                tmpTaskRecord.setLastModify(System.currentTimeMillis());

                                                TaskOrmDao.updateData(tmpTaskRecord);
                                            }
                                        }
                                        // A hit returns the File at once. No listener is notified,
                                        // and no bytes are delivered to the byte or decrypt
                                        // listeners.
                                        dest = new File(localPath);
                                        if (dest.exists()) {
                                            return dest;
                                        }

                                    }

                                }
                            }

                        }

                    }
                }
            }

        }

        // The download path starts here. It is reached when there is no record, when a check
        // fails, or when the copy left no file.
        dest = new File(localPath);
        File tmpFile = new File(dest.getAbsolutePath() + TEMP_IMAGE_POSTFIX);


        // Resets the record to status 1 with an empty sign and zero total length before any
        // network work, so an interrupted run leaves a clean record behind.
        createOrUpdateTaskRecord(taskId, tempUrl, localPath, tmpFile);


        // If no key was bound and no encryption was given, both are fetched from the service for
        // this URL. The call fails at once if the server returns no encryption name.
        if (!hasBinded && TextUtils.isEmpty(encryption)) {
            Secretkey secretkey = new DownloadRestDAO().bindEncryption(serviceName, tempUrl);
            if (secretkey != null) {
                encryption = secretkey.getEncryption();
                secretKey = secretkey.getSecretKey();
            }
            if (TextUtils.isEmpty(encryption)) {
                throw new Exception("encryption isEmpty");
            }
        }
        // Decryption needs an encryption name known to DecryptorFactory. Every name other than
        // "none" also needs a non-empty secret key.
        if (decryptListener != null) {
            if (TextUtils.isEmpty(encryption)) {
                throw new Exception("encryption isEmpty");
            }

            if (!DecryptorFactory.getInstance().getEncryptions().contains(encryption)) {
                throw new Exception("encryption has to be one of '" + DecryptorFactory.getInstance().getEncryptions() + "'");
            }

            if (!encryption.equals("none") && TextUtils.isEmpty(secretKey)) {
                throw new Exception("encryption and secretKey mismatching");
            }
        }


        OutputStream mOutputStream = null;
        ContentLengthInputStream inputStream = null;

        try {
            mOutputStream = null;
            long mTotalSize = 0;

            boolean append = false;

            long bytesToSkip = 0;


            inputStream = null;

            // Checked before opening any stream. A stopped task is marked status 6 and its partial
            // file is deleted.
            if (listener != null && listener.isStop()) {
                Logger.w(TAG, "还没有开始下载检查发现任务被终止---------------");
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(6);
                    tmpTaskRecord.setLastModify(System.currentTimeMillis());

                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                if (tmpFile.exists()) {
                    if (tmpFile.isFile()) {
                        tmpFile.delete();
                    }
                }
                throw new TaskStopException("download task is stop");
            }
            // A paused task is marked status 5 and keeps its partial file, so a later call can
            // resume.
            if (listener != null && listener.isPause()) {
                Logger.w(TAG, "还没有开始下载检查发现任务被暂停---------------");
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(5);
                    tmpTaskRecord.setLastModify(System.currentTimeMillis());

                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                throw new TaskPauseException("download task is pause");
            }
            // The first stream carries no Range header, so its length is the full object size.
            // That size is then used as mTotalSize even after a resume reopens the stream.
            inputStream = listener.getDecodeFile().getStream(tempUrl, extra,
                    requestPropertyHashMap);

            if (inputStream != null) {
                mTotalSize = inputStream.availableLong(); // 文件总长多少
            }
            // The total length is stored only when positive. A null stream or an unknown length
            // leaves mTotalSize at 0.
            if (mTotalSize > 0) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setTotalLength(mTotalSize);
                    tmpTaskRecord.setLastModify(System.currentTimeMillis());

                    TaskOrmDao.updateData(tmpTaskRecord);
                }
            }


            Logger.e(TAG, "文件总大小：" + mTotalSize);
            Logger.e(TAG, "缓冲区大小：" + mFileIOBuffer.length);


            // Resume is used only when the partial file exists and is a regular file. append makes
            // the output stream add to it instead of truncating it.
            if (tmpFile.exists()) {
                if (tmpFile.isFile()) {
                    append = true; // 文件续传
                    bytesToSkip = tmpFile.length(); // 临时文件实际大小
                    Logger.e(TAG, "已下载的临时文件大小：" + bytesToSkip);

                    // A partial file is discarded when it is at least the full size or shorter
                    // than one 100 KB buffer. With a total of 500000, a 50000-byte file restarts
                    // from 0 and a 300000-byte file resumes. A total of 0 always restarts.
                    if (bytesToSkip >= mTotalSize || bytesToSkip < mFileIOBuffer.length) {
                        Logger.e(TAG, "删除临时文件，bytesToSkip设置为0");
                        tmpFile.delete();
                        bytesToSkip = 0;
                    }
                }
            }
            // After a discard, bytesToSkip is 0 but append stays true. The deleted file is
            // recreated empty, so writing starts at offset 0.
            if (bytesToSkip > 0) {
                Logger.i(TAG, "断点续传从{" + bytesToSkip + "}下载");
                String range = "bytes=" + bytesToSkip + "-";
                if (requestPropertyHashMap == null) {
                    requestPropertyHashMap = new HashMap<String, Object>();
                }
                requestPropertyHashMap.put("Range", range);

                // The length-probing stream is closed and a new one opened with "Range: bytes=N-",
                // e.g. "bytes=300000-", into the caller's map or a new one.
                inputStream.close();
                inputStream = listener.getDecodeFile().getStream(tempUrl, extra,
                        requestPropertyHashMap);
            } else {
                // 干脆重头开始
                bytesToSkip = 0;
            }

            // Also covers a null from the reopen call after a Range request.
            if (inputStream == null) {
                throw new IOException("no stream returned for " + tempUrl);
            }
            // Bytes are written to the temporary file exactly as received; decrypted output goes
            // only to decryptListener.
            mOutputStream = FileUtils.openOutput(tmpFile, append, CHUNK_SIZE);

            // 对原文件按块读取，拷贝到新文件

            if (mOutputStream != null && inputStream != null) {

                mTimer = new Timer();
                // Fires 2 s after scheduling and then every second. It reads only the volatile
                // fields and keeps its own last-seen count in tmpHaveTran.
                mTimerTask = new TimerTask() {
                    long tmpHaveTran = 0;

                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        try {
                            Logger.e(TAG, "mTimerTask run ------------------");
                            // Nothing happens until at least one chunk has been flushed and the
                            // total length is known.
                            if (_haveTran > 0 && _mTotalSize > 0) {
                                // When no new bytes arrived since the last tick, every listener
                                // registered for this task in CSDownLoader gets a progress call
                                // with 0 as its last argument.
                                if (_haveTran <= tmpHaveTran) {
                                    if (ifNotifySpeed) {
                                        if (CSDownLoader.mDataProcessListenerMap != null
                                                && CSDownLoader.mDataProcessListenerMap.containsKey(taskId)
                                                && CSDownLoader.mDataProcessListenerMap.get(taskId).listenerList != null) {
                                            for (int i = 0; i < CSDownLoader.mDataProcessListenerMap.get(taskId).listenerList
                                                    .size(); i++) {
                                                CSDownLoader.mDataProcessListenerMap.get(taskId).listenerList.get(i)
                                                        .onNotifyProgress(taskId, _haveTran, _mTotalSize, 0);
                                            }
                                        }

                                    }

                                }
                                tmpHaveTran = _haveTran;

                                // Each tick stores the flushed byte count with status 4. A record
                                // already at status 2 is left alone, so a late tick cannot
                                // overwrite the final state.
                                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
                                if (tmpTaskRecord != null) {
                                    if (tmpTaskRecord.getStatus() != 2) {
                                        tmpTaskRecord.setStatus(4);
                                        tmpTaskRecord.setProcessedLength(_haveTran);
                                        tmpTaskRecord.setLastModify(System.currentTimeMillis());

                                        TaskOrmDao.updateData(tmpTaskRecord);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            if (e != null)
                                Logger.e(TAG, "TimerTask:" + e.getMessage());
                        }

                    }

                };
                // The timer is cancelled only in the finally block, so ticks continue until
                // processData returns or throws.
                mTimer.schedule(mTimerTask, 1000 * 2, 1000);


                // Starts at the resumed offset, so progress and chunk offsets count the bytes
                // already on disk.
                long haveTran = bytesToSkip; // 已传输长度

                int bytesReadCount = 0; // 共一次读取多少字节
                boolean endOfStream = false;

                // Each read fills the buffer from bytesReadCount toward bytesReadMax, so several
                // short network reads add up into one buffer. The pause and stop flags are checked
                // only between reads.
                while (!listener.isStop() && !listener.isPause()) {
                    int bytesRead = inputStream.read(mFileIOBuffer, bytesReadCount, bytesReadMax - bytesReadCount);

                    // End of stream with an empty buffer ends the loop. With pending bytes it sets
                    // endOfStream so they are flushed once, and the next pass reads -1 on an empty
                    // buffer and breaks.
                    if (bytesRead <= 0) {
                        if (bytesReadCount == 0) {
                            break;
                        }
                        endOfStream = true;
                        bytesRead = 0;
                    }

                    Logger.e(TAG, "本次读取:" + bytesRead);
                    bytesReadCount += bytesRead;
                    Logger.e(TAG, "累计读取:" + bytesReadCount);
                    Logger.e(TAG, "剩余未读取:" + (mTotalSize - (bytesReadCount + haveTran)));

                    // A chunk is flushed when the buffer is full, the stream ended, or the bytes
                    // on disk plus in the buffer reach the total. For 250000 bytes: chunks of
                    // 102400, 102400 and 45200.
                    if (endOfStream || bytesReadCount == bytesReadMax || (mTotalSize - (bytesReadCount + haveTran)) == 0) {
                        mOutputStream.write(mFileIOBuffer, 0, bytesReadCount);

                        haveTran += bytesReadCount;
                        Logger.e(TAG, "总共读取:" + haveTran);
                        _haveTran = haveTran;
                        _mTotalSize = mTotalSize;
                        ifNotifySpeed = true;

                        listener.onNotifyProgress(haveTran, mTotalSize);

                        // A right-sized copy is made because the shared buffer is overwritten on
                        // the next read. The offset passed is where the chunk starts, e.g. 102400
                        // for the second chunk.
                        byte[] tmpByte = Arrays.copyOf(mFileIOBuffer, bytesReadCount);
                        if (downloadListener != null) {
                            downloadListener.onNotifyBytes(taskId,
                                    tmpByte,
                                    tmpByte.length,
                                    haveTran - bytesReadCount);
                        }

                        if (decryptListener != null) {
                            String transformation = "AES/ECB/NoPadding";
                            // Padding is removed only for the chunk that ends at the total and
                            // only when the total is not a multiple of 16. With a total of 102405,
                            // the last chunk decrypts with PKCS5Padding and the first with
                            // NoPadding.
                            if ((mTotalSize - haveTran == 0) && mTotalSize % 16 != 0) {
                                transformation = "AES/ECB/PKCS5Padding";
                            }

                            Logger.e(TAG, "解密开始tmpByte.length：" + tmpByte.length);
                            Logger.e(TAG, "解密开始encryption：" + encryption);
                            Logger.e(TAG, "解密开始transformation：" + transformation);

                            byte[] decryBytes = DecryptorFactory.getInstance().getDecryptor(encryption)
                                    .decrypt(secretKey, tmpByte, transformation);

                            Logger.e(TAG, "解密结束decryBytes.length：" + decryBytes.length);

                            decryptListener.onNotifyBytes(decryBytes,
                                    decryBytes.length,
                                    haveTran - bytesReadCount);
                        }

                        bytesReadCount = 0;
                    }

                }
            }
            // Leaving the loop by pause keeps the partial file for a later Range resume, while a
            // stop deletes it. Both throw, so dest is never returned for them.
            mOutputStream.flush();
            if (listener != null && listener.isPause()) {
                Logger.w(TAG, "下载检查发现，任务被暂停，不会删除临时文件---------------");
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(5);
                    tmpTaskRecord.setLastModify(System.currentTimeMillis());

                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                throw new TaskPauseException("download task is pause");
            }
            if (listener != null && listener.isStop()) {
                Logger.w(TAG, "下载检查发现，任务被终止---------------");
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(6);
                    tmpTaskRecord.setLastModify(System.currentTimeMillis());

                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                if (tmpFile.exists()) {
                    if (tmpFile.isFile()) {
                        tmpFile.delete();
                    }
                }
                throw new TaskStopException("download task is stop");
            }
            // An existing target file is deleted before the rename. The sign stored afterwards is
            // the MD5 of the renamed file, which the cache check compares with the server's MD5 on
            // the next call.
            if (dest.exists()) {
                if (dest.isFile()) {
                    dest.delete();
                }
            }
            tmpFile.renameTo(dest);
            // The final record gets status 2 plus the encryption name and key as JSON, keeping
            // what is needed to decrypt the stored raw bytes.
            TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
            if (tmpTaskRecord != null) {
                tmpTaskRecord.setStatus(2);
                tmpTaskRecord.setSign(Md5.getFileMD5(dest));
                tmpTaskRecord.setLastModify(System.currentTimeMillis());
                Secretkey sk = new Secretkey();
                sk.setEncryption(encryption);
                sk.setSecretKey(secretKey);
                tmpTaskRecord.setSecretkey(JsonUtils.obj2json(sk));

                TaskOrmDao.updateData(tmpTaskRecord);
            }
            if (decryptListener != null) {
                decryptListener.onNotifySuccess(taskId);
            }

        } catch (IOException e1) {
            // Network and file errors mark the record status 3 and notify decryptListener before
            // rethrowing to the caller.
            TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
            if (tmpTaskRecord != null) {
                tmpTaskRecord.setStatus(3);
                tmpTaskRecord.setLastModify(System.currentTimeMillis());

                TaskOrmDao.updateData(tmpTaskRecord);
            }
            if (decryptListener != null) {
                decryptListener.onNotifyFail(taskId, e1);
            }
            throw e1;
        } catch (SecurityException ee) {
            // Handled the same way as I/O failures: status 3, a fail callback, then a rethrow.
            TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
            if (tmpTaskRecord != null) {
                tmpTaskRecord.setStatus(3);
                tmpTaskRecord.setLastModify(System.currentTimeMillis());

                TaskOrmDao.updateData(tmpTaskRecord);
            }
            if (decryptListener != null) {
                decryptListener.onNotifyFail(taskId, ee);
            }
            throw ee;
        } finally {
            // Runs on every exit path, including the pause and stop throws, so the streams close
            // and the timer thread ends.
            IoUtils.closeSilently(mOutputStream);
            IoUtils.closeSilently(inputStream);
            if (mTimer != null) {
                mTimer.cancel();
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
        }
        return dest;
    }

    /**
     * No preparation is needed; the result is null.
     */
    @Override
    public Object onPreExecute() {
        return null;
    }

    /**
     * Passes the processed result through unchanged.
     */
    @Override
    public Object onPostExecute(Object result) {
        return result;
    }

    /**
     * Writes the same field values whether the record is new or existing: status 1, an empty sign,
     * total length 0, and processed length equal to the partial file's size.
     */
    private void createOrUpdateTaskRecord(String taskId, String tempUrl,
                                          String localPath,
                                          File tmpFile) {
        TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
        if (taskRecord == null) {


            taskRecord = new TaskRecord();
            taskRecord.setTaskId(taskId);
            taskRecord.setTaskType(2);
            taskRecord.setServiceName(serviceName);
            taskRecord.setDentryId("");
            taskRecord.setRemotePath("");
            taskRecord.setTempUrl(tempUrl);
            taskRecord.setLocalFilePath(localPath);
            taskRecord.setLocalTmpFilePath(tmpFile.getAbsolutePath());
            taskRecord.setSignType("md5");
            taskRecord.setSign("");
            taskRecord.setTotalLength(0L);
            // A missing partial file, or a path that is not a regular file, records 0 processed
            // bytes.
            if (tmpFile.exists()) {
                if (tmpFile.isFile()) {
                    taskRecord.setProcessedLength(tmpFile.length());
                } else {
                    taskRecord.setProcessedLength(0L);
                }
            } else {
                taskRecord.setProcessedLength(0L);
            }
            taskRecord.setThumbSize(0L);
            taskRecord.setTag(tag);
            taskRecord.setStatus(1);
            taskRecord.setAuthType(0);
            taskRecord.setErrorInfo("");
            taskRecord.setLastModify(System.currentTimeMillis());

            TaskOrmDao.create(taskRecord);
        } else {

            taskRecord.setTaskId(taskId);
            taskRecord.setTaskType(2);
            taskRecord.setServiceName(serviceName);
            taskRecord.setDentryId("");
            taskRecord.setRemotePath("");
            taskRecord.setTempUrl(tempUrl);
            taskRecord.setLocalFilePath(localPath);
            taskRecord.setLocalTmpFilePath(tmpFile.getAbsolutePath());
            taskRecord.setSignType("md5");
            taskRecord.setSign("");
            taskRecord.setTotalLength(0L);
            if (tmpFile.exists()) {
                if (tmpFile.isFile()) {
                    taskRecord.setProcessedLength(tmpFile.length());
                } else {
                    taskRecord.setProcessedLength(0L);
                }
            } else {
                taskRecord.setProcessedLength(0L);
            }
            taskRecord.setThumbSize(0L);
            taskRecord.setTag(tag);
            taskRecord.setStatus(1);
            taskRecord.setAuthType(0);
            taskRecord.setErrorInfo("");
            taskRecord.setLastModify(System.currentTimeMillis());

            TaskOrmDao.updateData(taskRecord);
        }
    }

    /**
     * Copies a file byte for byte, 1 KB at a time, creating parent folders and replacing any
     * existing regular file at the target. Failures are logged, not thrown.
     */
    private void copyFile(String strOldpath, String strNewPath) {
        File fNewPath = new File(strNewPath);
        if (!fNewPath.getParentFile().exists()) {
            fNewPath.getParentFile().mkdirs();
        }
        // The target is removed before the source is checked, so a missing source leaves no file
        // at the target.
        if (fNewPath.exists()) {
            if (fNewPath.isFile()) {
                fNewPath.delete();
            }
        }

        File fOldFile = new File(strOldpath);
        // With no source file the method returns without copying.
        if (fOldFile.exists()) // 文件存在时
        {
            InputStream inputStream = null; // 读入原文件
            FileOutputStream fileOutputStream = null;
            try {
                inputStream = new FileInputStream(fOldFile);
                fileOutputStream = new FileOutputStream(strNewPath);
                byte[] buffer = new byte[1024];
                int byteread = 0; // 读取的字节数
                while ((byteread = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, byteread);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A partially written target is deleted so that callers checking dest.exists() do
                // not treat it as a complete copy.
                fNewPath.delete();
            } catch (IOException e) {
                e.printStackTrace();
                fNewPath.delete();
            } finally {

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
