/*
 * Gives a new absolute path on each call, inside one directory that is created first when it is
 * missing.
 */
package com.nd.android.common.widget.recorder.library;

import java.io.File;
import java.util.UUID;

/**
 * 在给定目录下为每次录音生成一个新的文件名（随机 UUID，后缀 .amr）
 */
public class UUIDFileNameGenerator implements IFileNameGenerator {
    private final String dirPath;

    public UUIDFileNameGenerator(String dirPath) {
        this.dirPath = dirPath;
    }

    @Override
    public String getFileName() {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The random UUID makes each name distinct, for example dir/uuid.amr, and no file is
        // created at that path.
        return new File(dir, UUID.randomUUID().toString() + ".amr").getAbsolutePath();
    }
}
