/*
 * Helpers for recording audio: one stops other playback through the shared RecordPlayerManager,
 * and the other works out a recording's length in milliseconds by walking its frame header bytes.
 */
package com.nd.android.social.audiorecorder.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 描述：音频录制相关的辅助功能
 */

public class AudioRecordHelper {

    /**
     * 如果有正在播放的音乐则停止
     */
    public static void stopCurrentAudioPlay(Context mContext){
        if(RecordPlayerManager.getInstance().isSystemAudioPlaying(mContext)){
            RecordPlayerManager.getInstance().requestAudioFocus(mContext);
            RecordPlayerManager.getInstance().stopMusic();
        }
    }


    /**
     * 获得amr格式音频的播放时长(毫秒)
     */
    public static long getAmrDuration(String filePath) throws IOException
    {
         long duration = -1;
         int[] packedSize = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0 };
         RandomAccessFile randomAccessFile = null;
         int frameCount = 0; //初始帧数
         try
         {
             File file = new File(filePath);
             randomAccessFile = new RandomAccessFile(file, "r");
             long length = file.length(); //文件的长度
             // Reading skips the first 6 bytes. Each step reads one byte, uses bits 3 to 6 as an
             // index into packedSize, and advances by that entry plus one; for example, byte 0x3C
             // gives index 7 and advances 32.
             int pos = 6; //设置初始位置
             int packedPos = -1;

             byte[] datas = new byte[1]; //帧头缓冲
              while (pos <= length)
              {
                  randomAccessFile.seek(pos);
                  if (randomAccessFile.read(datas, 0, 1) != 1)
                  {
                      // This branch runs when pos lands exactly on the file length, and the
                      // size-based figure then replaces the initial -1. If pos jumps past the
                      // length instead, the loop ends with duration still at -1 before frameCount
                      // * 20 is added.
                      duration = length > 0 ? ((length - 6) / 650) : 0;
                      break;
                  }
                  packedPos = (datas[0] >> 3) & 0x0F;
                  pos += packedSize[packedPos] + 1;
                  frameCount++;
              }
         }
         finally
         {
            if (randomAccessFile != null)
            {
               randomAccessFile.close();
            }
         }
         duration += frameCount * 20; //帧数*20
         return duration;
    }
}
