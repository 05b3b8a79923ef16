/*
 * Downloads a URL into a file path and can resume an interrupted download. processData gets a
 * stream through the listener's decoder and writes it into a ".tmp" sibling of the target. It
 * renames that temp file onto the target only when copying ends without a pause or stop. If a
 * leftover temp file is shorter than the reported length, processData opens a second stream with
 * an HTTP Range header so writing continues at the end of that file. writeFile copies through one
 * buffer, checks the listener's stop and pause flags before each read and reports cumulative
 * progress.
 */
package com.nd.smartcan.datatransfer.process;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.utils.FileUtils;
import com.nd.smartcan.datatransfer.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件下载的默认数据处理器
 */
public class DefaultDataProcessorForDownFile implements IDataProcessor {

    private static final String TAG = "DefaultDataProcessorForDownFile";
    private static final int DEFAULT_SOCKET_BUFFER_SIZE = 32 * 1024;
    /**
     * One buffer is reused by every writeFile call on this instance, so concurrent downloads
     * through the same instance would share it.
     */
    private byte[] mFileIOBuffer = new byte[1024];
    private static final int CHUNK_SIZE = 32 * 1024;
    private static final String TEMP_IMAGE_POSTFIX = ".tmp";

    public DefaultDataProcessorForDownFile() {
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object onPreExecute() {
        return null;
    }

    @Override
    public Object processData(String strUrl, String filePath, IDataProcessListenerForAdapter listener,
                              Object objParam, Map<String, Object> hashMap, Object preExecuteResult) throws Exception {
        OutputStream mOutputStream = null;
        ContentLengthInputStream inputStream = null;
        File dest = new File(filePath);
        // The temp file path is the target's absolute path plus ".tmp", for example /data/a.apk
        // becomes /data/a.apk.tmp; keeping this file after a pause is what makes resuming
        // possible.
        File tmpFile = new File(dest.getAbsolutePath() + TEMP_IMAGE_POSTFIX);
        Map<String, Object> requestPropertyHashMap = hashMap;
        try {
            boolean append = false;
            long startByte = 0;
            long mTotalSize = 0;
            if (listener.isStop()) {
                Logger.w(TAG, "还没有开始下载检查发现，任务被终止---------------");
                return null;
            } else if (listener.isPause()) {
                Logger.w(TAG, "还没有开始下载检查发现，任务被暂停---------------");
                return null;
            }
            inputStream = listener.getDecodeFile().getStream(strUrl, objParam, requestPropertyHashMap);
            if (inputStream != null) {
                // The total size is taken from the first, unranged stream, and it stays 0 when the
                // decoder returns no stream.
                mTotalSize = inputStream.availableLong();
            }
            if (tmpFile.exists() && tmpFile.isFile()) {
                append = true;
                startByte = tmpFile.length();
                // A leftover temp file at least as long as the reported total is treated as
                // unusable, so it is deleted and the download restarts from byte 0.
                if (startByte >= mTotalSize) {
                    tmpFile.delete();
                    startByte = 0;
                }
            }
            if (startByte > 0) {

                // Example: 4000 bytes already in the temp file gives "bytes=4000-", which asks for
                // everything from offset 4000 onward.
                String strRang = "bytes=" + startByte + "-";

                if (requestPropertyHashMap == null) {
                    // A map supplied by the caller is modified in place, so the Range entry
                    // remains in the caller's map afterwards.
                    requestPropertyHashMap = new HashMap<String, Object>();
                }
                requestPropertyHashMap.put("Range", strRang);
                if (inputStream != null) {
                    // The first stream was needed only to learn the total length, so it is closed
                    // before the ranged request replaces it.
                    inputStream.close();
                }
                inputStream = listener.getDecodeFile().getStream(strUrl, objParam, requestPropertyHashMap);
            }else{
                startByte = 0;
            }
            if (inputStream == null) {
                throw new IOException("no stream returned for " + strUrl);
            }
            mOutputStream = FileUtils.openOutput(tmpFile, append, DEFAULT_SOCKET_BUFFER_SIZE);
            // Passing startByte makes the progress reports count the bytes already on disk as well
            // as the new ones.
            writeFile(listener, mOutputStream, inputStream, startByte, mTotalSize);
            if (mOutputStream != null) {
                mOutputStream.flush();
            }

            // Pause is checked before stop, so a task flagged as both paused and stopped keeps its
            // temp file for a later resume.
            if (listener.isPause()) {
                Logger.w(TAG, "下载检查发现，任务被暂停，不会删除临时文件---------------");
                return null;
            } else if (listener.isStop()) {
                Logger.w(TAG, "下载检查发现，任务被终止,临时文件删除---------------");
                if (tmpFile.exists() && tmpFile.isFile()) {
                    tmpFile.delete();
                }
                return null;
            }
            // An existing target file is deleted first so that the temp file can be renamed to its
            // name.
            if (dest.exists() && dest.isFile()) {
                dest.delete();
            }
            tmpFile.renameTo(dest);
        } catch (IOException e) {
            Logger.w(TAG, "processData:" + e.getMessage());
            // Only IOExceptions are logged here before being rethrown; the finally block closes
            // both streams on every path.
            throw e;
        } finally {
            // 关闭文件流
            IoUtils.closeSilently(mOutputStream);
            IoUtils.closeSilently(inputStream);
        }
        return dest;
    }

    private void writeFile(IDataProcessListenerForAdapter listener, OutputStream mOutputStream, ContentLengthInputStream inputStream,
                           long startByte, long mTotalSize) throws IOException {
        if (mOutputStream == null || inputStream == null) {
            return;
        }

        int bytesRead = -1;
        long haveTran = startByte;
        // 任务被终止或暂停时停止写入
        while (!listener.isStop() && !listener.isPause() && (bytesRead = inputStream.read(mFileIOBuffer)) > 0) {
            mOutputStream.write(mFileIOBuffer, 0, bytesRead);
            haveTran += bytesRead;
            // The reported count includes the resume offset: resuming at 4000 and reading 1024
            // bytes reports 5024 against mTotalSize.
            listener.onNotifyProgress(haveTran, mTotalSize);
        }
    }

    @Override
    public Object onPostExecute(Object ressult_object) {
        return ressult_object;
    }
}
