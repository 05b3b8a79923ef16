/*
 * Lays out on-disk storage for collected issues under the app cache directory, as
 * <cache>/<module>/<issue>/. Each issue folder holds a core info file plus an extends/ folder for
 * logcat, thread and strategy files. zipExtends packs extends/ into extends.zip for upload.
 * Subclasses supply the module name, core file name and QCType, and may override the folder names,
 * file extension and zip name. The extends files must all be written before zipExtends runs,
 * because only what is present at that moment goes into the archive.
 */
package com.nd.apm.utils;

import android.content.Context;
import android.text.TextUtils;

import com.torsavio.smartbaseutils.utils.FileUtil;
import com.torsavio.smartbaseutils.utils.ZipUtils;
import com.nd.apm.MafLog;
import com.nd.apm.QCType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class SceneFileManager {

    public SceneFileManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 模块名称
     */
    protected abstract String getModuleName();

    /**
     * 模块核心信息标识
     */
    protected abstract String getCoreFileName();

    protected abstract QCType getType();

    protected String extendsFolderPath() {
        return "extends" + File.separator;
    }

    protected String strategyFolderPath() {
        return "strategy" + File.separator;
    }

    protected String fileFormat() {
        return ".txt";
    }

    protected String extendFileName() {
        return "extends.zip";
    }

    protected int allowUserStrategySize() {
        return 5;
    }

    protected String getThreadFileName() {
        return "threads";
    }

    protected String getLogcatFileName() {
        return "logcat";
    }

    /**
     * 以当前时间命名的新问题目录
     *
     * @param ctx ctx
     */
    public File createNewIssue(Context ctx) {
        // The issue folder is named by creation time in milliseconds, for example "123456789".
        // Only the File object is returned; the directory is not created here.
        long curTime = System.currentTimeMillis();
        return new File(getModuleFolder(ctx), String.valueOf(curTime));
    }

    public File getModuleFolder(Context ctx) {
        return new File(FileUtil.getAppCacheFile(ctx), getModuleName());
    }

    /**
     * 读取核心信息文件内容
     */
    public String readCoreContent(File file) {
        // File(parent, child) joins the parts, so with a core name of "block" this reads
        // <issue>/block.txt.
        String fileName = File.separator + getCoreFileName() + fileFormat();
        File targetFile = new File(file, fileName);
        return FileUtil.read2File(targetFile);
    }

    /**
     * 持久化核心收集信息
     *
     * @param ctx    ctx
     * @param path   path
     * @param data   data
     */
    public void saveCoreInfo(Context ctx, String path, String data) throws IOException {
        File newFile = FileUtil.createNewFile(ctx, path, getCoreFileName(), fileFormat());
        FileUtil.write2File(newFile, data);
    }

    public void saveLogcat(Context ctx, String path) throws IOException {
        String folder = path + File.separator + extendsFolderPath();
        File logcatFile = FileUtil.createNewFile(ctx, folder, getLogcatFileName(), fileFormat());
        // Records the last 500 logcat lines and blocks the caller until logcat exits.
        MafLog.saveLogcat(logcatFile.getAbsolutePath(), 500);
    }

    public File createThreadFile(Context ctx, String path) throws IOException {
        String folder = path + File.separator + extendsFolderPath();
        File threadFile = FileUtil.createNewFile(ctx, folder, getThreadFileName(), fileFormat());
        return threadFile;
    }

    protected void saveStrategyFile(Context ctx, String path, String key, String content, QCType type) throws IOException {
        // Strategies tagged with another manager's type are dropped, while QCType.NONE is accepted
        // by every manager.
        if (type != getType() && type != QCType.NONE) {
            return;
        }
        // Keys are cut to 30 characters and content to 500. A 45-character key keeps its first 30
        // as the file name. A null key or null content throws.
        if (key.length() > 30) {
            key = key.substring(0, 30);
        }
        if (content.length() > 500) {
            content = content.substring(0, 500);
        }
        String folder = path + File.separator + extendsFolderPath() + File.separator + strategyFolderPath();
        File strategyFile = FileUtil.createNewFile(ctx, folder, key, fileFormat());
        FileUtil.write2File(strategyFile, content);
    }


    public ArrayList<File> getIssueArray(Context ctx) {

        // Lists every entry in the module folder, files as well as issue folders. A missing folder
        // yields an empty list rather than null.
        File[] blockPackage = new File(FileUtil.getAppCacheFile(ctx), getModuleName()).listFiles();

        return blockPackage == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(blockPackage));
    }


    public String zipExtends(File eventOrLogToUploadInfoFolder) throws Exception {
        String zipToUploadFolder = eventOrLogToUploadInfoFolder.getAbsolutePath() + File.separator + extendsFolderPath();
        String zipExtendFilePath = eventOrLogToUploadInfoFolder.getAbsolutePath() + File.separator + extendFileName();

        // Compresses <issue>/extends/ into <issue>/extends.zip and returns that path.
        ZipUtils.zipFiles(zipToUploadFolder, zipExtendFilePath);
        return zipExtendFilePath;
    }

    public File getExtendsZip(File eventOrLogToUploadInfoFolder) {
        // Only builds the path; the file may not exist if zipExtends has not run.
        String zipExtendFilePath = File.separator + extendFileName();
        return new File(eventOrLogToUploadInfoFolder, zipExtendFilePath);
    }

    public String getExtendsZipX(File zipFile, String sessionID) {
        StringBuffer sb=new StringBuffer();
        if (zipFile != null){
            // The name is the zip file name's hash code, then the session ID, then the current
            // time in ms, then ".zip". A negative hash gives a leading minus sign, and a null file
            // or empty session ID is simply left out.
            int hashValue=zipFile.getName().hashCode();
            sb.append(hashValue);
        }
        if (!TextUtils.isEmpty(sessionID)){
            sb.append(sessionID);
        }
        sb.append(System.currentTimeMillis());
        sb.append(".zip");
        return sb.toString();
    }
}
