/*
 * Downloads a byte range of a remote file widened to 16-byte block boundaries, so that
 * AES/ECB-encrypted content can be decrypted piece by piece. processData first opens the stream
 * once to learn the total size. It then widens [rangeBegin, rangeEnd) to block boundaries, reopens
 * the stream with a Range header and reads it in 10 KB chunks. Each chunk is trimmed back to the
 * requested range and handed raw to the bytes listener and, after decryption, to the decrypt
 * listener, each time with its absolute file offset. A Timer thread runs alongside and reads the
 * volatile progress fields to report zero speed when the transfer stalls.
 */
package com.nd.smartcan.content.obj.download;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
import com.nd.smartcan.content.obj.CSDownLoader;
import com.nd.smartcan.content.obj.decrypt.DecryptorFactory;
import com.nd.smartcan.content.obj.listener.IBytesDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IDecryptListener;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.datatransfer.utils.IoUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 按Range下载数据的处理器，支持解密
 */
public class DownloadDataProcessorByRange implements IDataProcessor {
    private static final String TAG = DownloadDataProcessorByRange.class.getSimpleName();

    /**
     * Must stay a multiple of 16 so that every full chunk starts on a block boundary; each chunk
     * can then be decrypted on its own in ECB mode, and only the first and last chunks need
     * trimming.
     */
    int bytesReadMax = 1024*10;//10KB
    /**
     * Reused across reads and calls; like the timer fields it is instance state, so one instance
     * should run only one processData at a time.
     */
    private byte[] mFileIOBuffer = new byte[bytesReadMax];
    private IKeyGenerator keyGenerator = new DefaultKeyGenerator();

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Written by the reading thread and read by the TimerTask thread, hence volatile; _haveTran is
     * the absolute end offset of the data handed over so far, and _mTotalSize holds tmpRangeEnd,
     * not the file size.
     */
    private volatile long _haveTran = 0;
    private volatile long _mTotalSize = 0;
    /**
     * Set once the first chunk has been reported; stall notifications wait for it.
     */
    private volatile boolean ifNotifySpeed = false;

    private String encryption;
    private String secretKey;
    private IBytesDownLoadProcessListener downloadListener;
    private IDecryptListener decryptListener;

    /**
     * rangeEnd is treated as exclusive: the aligned end is sent as tmpRangeEnd-1 in the inclusive
     * HTTP Range header.
     */
    private long rangeBegin;
    private long rangeEnd;

    public DownloadDataProcessorByRange(String encryption, String secretKey
            , long rangeBegin, long rangeEnd, IBytesDownLoadProcessListener downloadListener, IDecryptListener decryptListener){
        this.encryption = encryption;
        this.secretKey = secretKey;
        this.rangeBegin = rangeBegin;
        this.rangeEnd = rangeEnd;
        this.downloadListener = downloadListener;
        this.decryptListener = decryptListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object processData(final String tempUrl, String localPath,
                              IDataProcessListenerForAdapter listener, Object extra,
                              Map<String, Object> requestPropertyHashMap, Object lastDealWith)
            throws Exception {

        // Encryption settings are checked only when decrypted output is wanted; "none" needs no
        // key but must still be one of the factory's registered names.
        if( decryptListener != null ) {
            if (TextUtils.isEmpty(encryption)) {
                throw new Exception("encryption isEmpty");
            }
            if (!DecryptorFactory.getInstance().getEncryptions().contains(encryption)) {
                throw new Exception("encryption has to be one of '" + DecryptorFactory.getInstance().getEncryptions() + "'");
            }
            if (!encryption.equals("none")
                    && TextUtils.isEmpty(secretKey)) {
                throw new Exception("encryption and secretKey mismatching");
            }
        }

        // Key under which CSDownLoader keeps this task's listeners; the timer task looks them up
        // by it.
        String taskId = keyGenerator.generate(tempUrl, localPath, true);
        ContentLengthInputStream inputStream  = null;

        /* 断点下载标记 开始 */
        long mTotalSize = 0;
        Map<String, Object> finalRequestPropertyHashMap = requestPropertyHashMap;
        /* 断点下载标记 结束 */
        try {
            // Before the download, stop is checked ahead of pause; after the read loop the order
            // is reversed.
            if (listener!=null && listener.isStop()) {
                Logger.w(TAG, "还没有开始下载检查发现任务被终止---------------");
                throw new TaskStopException("download task is stop");
            }
            if (listener!=null && listener.isPause()) {
                Logger.w(TAG, "还没有开始下载检查发现任务被暂停---------------");
                throw new TaskPauseException("download task is pause");
            }

            /* 断点下载标记 开始 */
            //获取文件总大小
            inputStream = listener.getDecodeFile().getStream(tempUrl, extra, finalRequestPropertyHashMap);
            // First request, sent with the caller's headers, is used only to learn the full size;
            // if no stream comes back, mTotalSize stays 0.
            if( inputStream!=null ) {
                mTotalSize = inputStream.availableLong();
            }

            /* 计算真正要range的起始位置（按16字节对齐） */
            long tmpRangeBegin;
            long tmpRangeEnd;
            int toSkipLeft;//用于过滤多余字节
            int toSkipRight;//用于过滤多余字节

            // Worked example, rangeBegin=20, rangeEnd=50, mTotalSize=100: tmpRangeBegin=16 with
            // toSkipLeft=4, and tmpRangeEnd=64 with toSkipRight=14, so bytes 16..63 are fetched
            // and the 4 leading and 14 trailing bytes are dropped.
            if( rangeBegin%16==0 ) {
                tmpRangeBegin = rangeBegin;
                toSkipLeft = 0;
            } else {
                tmpRangeBegin = rangeBegin - rangeBegin % 16;
                toSkipLeft = new Long(rangeBegin % 16).intValue();
            }

            if( rangeEnd<mTotalSize ) {
                if (rangeEnd % 16 == 0) {
                    tmpRangeEnd = rangeEnd;
                    toSkipRight = 0;
                } else {
                    tmpRangeEnd = rangeEnd + (16-rangeEnd % 16);
                    toSkipRight = 16-new Long(rangeEnd%16).intValue();
                }
                // If rounding up reaches the file end, fetch up to the end instead and skip only
                // the bytes past rangeEnd; for example, rangeEnd=98 with mTotalSize=100 rounds to
                // 112, is clamped to 100, and toSkipRight becomes 2.
                if( tmpRangeEnd>=mTotalSize ) {
                    tmpRangeEnd = mTotalSize;
                    toSkipRight = new Long(tmpRangeEnd-rangeEnd).intValue();
                }
            } else {
                // A range reaching or passing the file end is read to the end with nothing trimmed
                // on the right; its final block may be partial, which the decrypt step handles
                // with padding.
                tmpRangeEnd = mTotalSize;
                toSkipRight = 0;
            }
            Logger.i(TAG, "文件总大小mTotalSize："+mTotalSize);
            Logger.i(TAG, "缓冲区大小mFileIOBuffer.length："+mFileIOBuffer.length);
            Logger.i(TAG, "参数rangeBegin："+rangeBegin);
            Logger.i(TAG, "参数rangeEnd："+rangeEnd);
            Logger.i(TAG, "向左偏移大小："+toSkipLeft);
            Logger.i(TAG, "向右偏移大小："+toSkipRight);

            //把range头更新
            Logger.i(TAG, "断点续传从{"+tmpRangeBegin+"-"+(tmpRangeEnd-1)+"}下载");
            // HTTP Range ends are inclusive, hence tmpRangeEnd-1; with the example above this
            // gives bytes=16-63.
            String range = "bytes="+tmpRangeBegin+"-"+(tmpRangeEnd-1);
            // When the caller passed a map, the Range header is written into that same map and
            // stays there after the call.
            if( finalRequestPropertyHashMap==null){
                finalRequestPropertyHashMap = new HashMap<String,Object>();
            }
            finalRequestPropertyHashMap.put("Range", range);
            if( inputStream!=null ) {
                // The size-probe stream is closed before the second, ranged request is made.
                inputStream.close();
            }
            /* 断点下载标记 结束 */

            //再次请求一次网络上的文件（主要是带新的Range的头去下载）
            inputStream = listener.getDecodeFile().getStream(tempUrl, extra, finalRequestPropertyHashMap);
            if( inputStream!=null ) {
                /* 定时任务标记 开始 */
                mTimer = new Timer();
                mTimerTask = new TimerTask() {
                    long tmpHaveTran = 0;//前一时刻下载的大小

                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        try {
                            Logger.e(TAG, "mTimerTask run ------------------");
                            // Reports speed 0 to every listener registered under taskId only when
                            // no bytes arrived since the previous tick and at least one chunk has
                            // been reported; ticks before the first chunk do nothing.
                            if (_haveTran > 0 && _mTotalSize > 0) {
                                if( _haveTran <= tmpHaveTran
                                        && ifNotifySpeed && (CSDownLoader.mDataProcessListenerMap != null)
                                        && CSDownLoader.mDataProcessListenerMap.containsKey(taskId)
                                        && (CSDownLoader.mDataProcessListenerMap.get(taskId).listenerList != null)) {
                                    for (int i = 0; i < CSDownLoader.mDataProcessListenerMap.get(taskId).listenerList.size(); i++) {
                                        CSDownLoader.mDataProcessListenerMap.get(taskId).listenerList.get(i).onNotifyProgress(
                                                taskId,
                                                _haveTran,
                                                _mTotalSize,
                                                0
                                        );
                                    }
                                }
                                tmpHaveTran = _haveTran;//更新前一时刻下载的大小
                            }
                        } catch (Exception e) {
                            if (e != null) {
                                Logger.e(TAG, "TimerTask:" + e.getMessage());
                            }
                        }

                    }
                };
                // First tick after 2 s, then one every second on the Timer's own thread; both
                // timer and task are cancelled in finally.
                mTimer.schedule(mTimerTask, 2000, 1000);//延时2秒，之后每秒执行一次run()
                /* 定时任务标记 结束 */


                /* 文件读取标记 开始 */
                int bytesReadCount = 0, bytesRead;
                // haveTran is an absolute file offset starting at the aligned begin, so
                // haveTran-bytesReadCount is the file offset of the current chunk's first byte.
                long haveTran = tmpRangeBegin;
                while (true) {
                    // Stop or pause leaves the loop at once without delivering bytes already in
                    // the buffer; the checks after the loop turn this into an exception.
                    if (listener.isStop() || listener.isPause()) {
                        break;
                    }
                    //每次读取的大小阈值：bytesReadMax，没法读满bytesReadMax , 则“循环读取往缓存区写到满”
                    bytesRead = inputStream.read(mFileIOBuffer, bytesReadCount, bytesReadMax - bytesReadCount);
                    if (bytesRead <= 0) {
                        break;
                    }

                    Logger.e(TAG, "本次读取:" + bytesRead);
                    // 累加本次读取的字节数
                    bytesReadCount += bytesRead;

                    Logger.e(TAG, "累计读取:" + bytesReadCount);
                    Logger.e(TAG, "剩余未读取:" + (tmpRangeEnd-(bytesReadCount+haveTran)));
                    // A chunk is processed only when the buffer is full or the aligned range is
                    // used up; for example, with 48 bytes left, reads of 30 and then 18 give a
                    // single 48-byte chunk.
                    if( bytesReadCount != bytesReadMax){
                        if( (tmpRangeEnd-(bytesReadCount+haveTran))!=0){
                            continue;//缓冲区未满且数据未读完，继续读取
                        }
                    }

                    /* 已读和总量的记录更新 开始 */
                    haveTran = bytesReadCount + haveTran;
                    Logger.e(TAG, "总共读取:" + haveTran);
                    _haveTran = haveTran;
                    _mTotalSize = tmpRangeEnd;
                    ifNotifySpeed = true;
                    // Progress is reported as absolute offsets against tmpRangeEnd, so it starts
                    // at tmpRangeBegin rather than 0.
                    listener.onNotifyProgress(haveTran, tmpRangeEnd);
                    /* 已读和总量的记录更新 结束 */

                    /* 过滤多余字节 开始 */
                    // 复制一份缓冲区数据，避免后续读取覆盖；最后一次读取的数据可能小于bytesReadMax
                    byte[] tmpByte = Arrays.copyOf(mFileIOBuffer, bytesReadCount);

                    /* 若设置了downloadListener的回调，首先回调本次读取的数据 */
                    if(downloadListener!=null) {
                        byte[] resultTmpBytes;
                        // A chunk is first when it starts at or before rangeBegin, since only the
                        // first chunk can hold it, and last when it ends at tmpRangeEnd; one chunk
                        // can be both. Dropping toSkipLeft moves the reported offset to exactly
                        // rangeBegin, e.g. a chunk at 16 with toSkipLeft=4 is reported at 20.
                        if( ((haveTran-bytesReadCount) <= rangeBegin) && ((tmpRangeEnd-haveTran)==0)){//当前读到的即是最后一个片断又包含第1个片段
                            resultTmpBytes = Arrays.copyOfRange(tmpByte, toSkipLeft, (tmpByte.length - toSkipRight));
                            downloadListener.onNotifyBytes(taskId, resultTmpBytes, resultTmpBytes.length,
                                    (haveTran-bytesReadCount)+toSkipLeft);
                        } else if( ((haveTran-bytesReadCount) <= rangeBegin) ){//当前读到的是第一个片段
                            resultTmpBytes = Arrays.copyOfRange(tmpByte, toSkipLeft, tmpByte.length);
                            downloadListener.onNotifyBytes(taskId, resultTmpBytes, resultTmpBytes.length,
                                    (haveTran-bytesReadCount)+toSkipLeft);
                        } else if( ((tmpRangeEnd-haveTran)==0) ) {//当前读到的是最后一个片段
                            // The last chunk drops toSkipRight trailing bytes, so in the example
                            // the data handed over ends at offset 50.
                            resultTmpBytes = Arrays.copyOfRange(tmpByte, 0, (tmpByte.length - toSkipRight));
                            downloadListener.onNotifyBytes(taskId, resultTmpBytes, resultTmpBytes.length,
                                    (haveTran-bytesReadCount));
                        }else {
                            resultTmpBytes = Arrays.copyOfRange(tmpByte, 0, tmpByte.length);
                            downloadListener.onNotifyBytes(taskId, resultTmpBytes, resultTmpBytes.length,
                                    (haveTran-bytesReadCount));
                        }
                    }
                    /* 过滤多余字节 结束 */

                    /* 解密标记 开始 */
                    if( decryptListener!=null ) {
                        // NoPadding fits whole 16-byte blocks. Only a final chunk ending at a
                        // non-multiple of 16 gets PKCS5Padding, which happens only when
                        // tmpRangeEnd was clamped to the file size.
                        String transformation = "AES/ECB/NoPadding";
                        if( (tmpRangeEnd-haveTran)==0 ){
                            if( tmpRangeEnd%16!=0 ) {
                                transformation = "AES/ECB/PKCS5Padding";
                            }
                        }
                        Logger.e(TAG, "解密开始tmpByte.length："+tmpByte.length);
                        Logger.e(TAG, "解密开始encryption："+encryption);
                        Logger.e(TAG, "解密开始transformation："+transformation);
                        // The untrimmed chunk is decrypted because trimming first would break
                        // block alignment; trimming is applied afterwards at the same positions,
                        // since ECB output keeps each block at its offset.
                        byte[] decryBytes = DecryptorFactory.getInstance().getDecryptor(encryption).decrypt(
                                secretKey,
                                tmpByte,
                                transformation);
                        Logger.e(TAG, "解密结束decryBytes.length："+decryBytes.length);

                        byte[] decryTmpByte;
                        // Same first/last classification and offsets as for the raw bytes above,
                        // applied to the plaintext.
                        if(( (haveTran-bytesReadCount) <= rangeBegin) && ((tmpRangeEnd-haveTran)==0) ){//当前读的包含第一个和最后一个片段
                            decryTmpByte = Arrays.copyOfRange(decryBytes, toSkipLeft, (decryBytes.length - toSkipRight));
                            Logger.e(TAG, "判断是第一块也是最后一块，返回resultdecryBytes.length："+decryTmpByte.length);
                            decryptListener.onNotifyBytes(decryTmpByte, decryTmpByte.length,
                                    toSkipLeft+(haveTran-bytesReadCount));
                        } else if( ((haveTran-bytesReadCount) <= rangeBegin) ){
                            decryTmpByte = Arrays.copyOfRange(decryBytes, toSkipLeft, decryBytes.length);
                            Logger.e(TAG, "判断是第一块，返回resultdecryBytes.length："+decryTmpByte.length);
                            decryptListener.onNotifyBytes(decryTmpByte, decryTmpByte.length,
                                    toSkipLeft+(haveTran-bytesReadCount));
                        } else if( ((tmpRangeEnd-haveTran)==0) ){
                            decryTmpByte = Arrays.copyOfRange(decryBytes, 0, (decryBytes.length - toSkipRight));
                            Logger.e(TAG, "判断是最后一块，返回resultdecryBytes.length："+decryTmpByte.length);
                            decryptListener.onNotifyBytes(decryTmpByte, decryTmpByte.length,
                                    (haveTran-bytesReadCount));
                        } else{
                            decryTmpByte = Arrays.copyOfRange(decryBytes, 0, decryBytes.length);
                            decryptListener.onNotifyBytes(decryTmpByte, decryTmpByte.length, (haveTran-bytesReadCount));
                        }
                    }
                    /* 解密标记 结束 */

                    // 本次读取完成，将bytesReadCount清0
                    bytesReadCount = 0;
                }
                /* 文件读取标记 结束 */
            }

            // A stop or pause seen here is thrown as an exception, so a normal return means the
            // stream ran out of data.
            if (listener!=null && listener.isPause()) {
                Logger.w(TAG, "下载检查发现，任务被暂停---------------");
                throw new TaskPauseException("download task is pause");
            }

            if (listener!=null && listener.isStop()) {
                Logger.w(TAG, "下载检查发现，任务被终止---------------");
                throw new TaskStopException("download task is stop");
            }
        }catch(IOException e){
            // IOExceptions propagate unchanged, and the finally block still runs.
            throw e;
        }finally{
            // Runs on every exit path, so the stream is closed and the timer stops together with
            // this call.
            IoUtils.closeSilently(inputStream);
            /* 定时任务标记 开始 */
            if(null != mTimer){
                mTimer.cancel();
            }
            if (null != mTimerTask) {
                mTimerTask.cancel();
            }
            /* 定时任务标记 结束 */
        }
        // Data reaches callers only through the listeners; the return value carries nothing.
        return null;
    }

    @Override
    public Object onPreExecute() {
        return null;
    }

    @Override
    public Object onPostExecute(Object result) {
        return result;
    }
}
