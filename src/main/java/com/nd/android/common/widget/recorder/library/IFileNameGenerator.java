/*
 * Returns the path that the next recording is written to.
 */
package com.nd.android.common.widget.recorder.library;

/**
 * 生成录音文件的路径
 */
public interface IFileNameGenerator {
    String getFileName();
}
