/*
 * Singleton file manager for crash issues, built on SceneFileManager with module name apm_crash
 * and type CRASH. Each issue is a folder: mkIssue creates it, and saveStaticData and
 * collectStrategyAndSave write device data and crash strategies into it. A file whose name
 * contains the core name crash-running, or a non-empty native subfolder, marks the folder as a
 * crash. getUploadIssueArray scans issue folders and deletes those without such a mark, and
 * zipExtends and zipNative pack the extends and native subfolders, returning null when there is
 * nothing to pack.
 */
package com.nd.sdp.crashmonitor.filebean;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.torsavio.smartbaseutils.utils.FileUtil;
import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.torsavio.smartbaseutils.utils.ZipUtils;
import com.nd.apm.MafLog;
import com.nd.apm.QCType;
import com.nd.apm.utils.SceneFileManager;
import com.nd.pluto.apm.extend.strategy.UserStrategy;
import com.nd.pluto.apm.extend.strategy.UserStrategyManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CrashFileManager extends SceneFileManager {
    /**
     * Created lazily on the first getInstance call; synchronized so concurrent first calls share
     * one instance.
     */
    private static CrashFileManager instance;
    /**
     * Base name of the static-data file; saving and reading both append fileFormat(), so they
     * address the same file.
     */
    private String C_STATIC_FN = "crash-static";

    private CrashFileManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized CrashFileManager getInstance() {
        if (instance == null) {
            instance = new CrashFileManager();
        }

        return instance;
    }

    /**
     * The folder path comes from the superclass; the mkdirs result is not checked, so the returned
     * folder may still be missing if creation fails.
     */
    public File mkIssue(Context ctx) {
        File issueFolder = createNewIssue(ctx);
        if (!issueFolder.exists()) {
            issueFolder.mkdirs();
        }
        return issueFolder;
    }

    public void saveStaticData(Context ctx, File crashIssueFile) {
        CrashStaticData staticData = new CrashStaticData(ctx);
        String staticContent = null;
        // If serialization fails, staticContent stays null and is still handed to saveStaticInfo;
        // no exception leaves this method.
        try {
            staticContent = new JackJsonParser().parseJson(staticData);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        try {
            saveStaticInfo(ctx, crashIssueFile.getAbsolutePath(), staticContent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for the entry named exactly native when that directory exists and holds at least
     * one entry; an empty native folder does not count.
     */
    private boolean isNativeCrash(File issue, String child) {
        if ("native".equals(child)) {
            File f = new File(issue, child);
            if (f != null && f.exists()) {
                if (f.list().length > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the issue folders to upload and deletes the rest from disk. The folder named
     * currentFolder is skipped entirely, neither returned nor deleted. For example, a folder
     * holding only the static-data file has no crash mark and is deleted.
     */
    public ArrayList<File> getUploadIssueArray(Context ctx, String currentFolder) {
        ArrayList<File> crashList = super.getIssueArray(ctx);
        ArrayList<File> results = new ArrayList<>();
        boolean isCrashFile;
        for (File f : crashList) {
            if (f != null) {
                if (currentFolder == null || !currentFolder.equals(f.getName())) {
                    isCrashFile = false;
                    for (String child : f.list()) {
                        // Uses contains, not equals, so the core name still matches with a suffix
                        // such as the format extension.
                        if ((child != null && child.contains(getCoreFileName())) || isNativeCrash(f, child)) {
                            isCrashFile = true;
                            break;
                        }
                    }

                    if (isCrashFile) {
                        MafLog.log("issues add : " + f.getAbsolutePath());
                        results.add(f);
                    } else {
                        MafLog.log("issues remove : " + f.getAbsolutePath());
                        FileUtil.deleteFile(f);
                    }
                }
            }
        }

        return results;
    }

    @Override
    protected String getModuleName() {
        return "apm_crash";
    }

    @Override
    protected QCType getType() {
        return QCType.CRASH;
    }

    @Override
    public String getCoreFileName() {
        return "crash-running";
    }

    public void collectStrategyAndSave(Context ctx, File crash_i) throws IOException {
        UserStrategyManager userStrategyManager = new UserStrategyManager();
        List<UserStrategy> userStrategies = userStrategyManager.getUserStrategy();

        if (userStrategies != null) {
            int size = userStrategies.size();
            // Caps the list before filtering by type: with a cap of 3 and four strategies typed
            // other, CRASH, CRASH, CRASH, subList keeps the first three, so only two crash files
            // are saved; a size equal to the cap keeps all.
            if (size >= allowUserStrategySize()) {
                userStrategies = userStrategies.subList(0, allowUserStrategySize());
            }
            for (UserStrategy us : userStrategies) {
                if (us.getType() == QCType.CRASH) {
                    saveStrategyFile(ctx, crash_i.getAbsolutePath(), us.getName(), us.getReportExtra(), us.getType());
                }
            }
        }
    }

    public void saveStaticInfo(Context ctx, String issueFolderPath, String staticInfo) throws IOException {
        // Creates the static-data file inside the issue folder and writes the string; any
        // IOException propagates to the caller.
        File file = FileUtil.createNewFile(ctx, issueFolderPath, C_STATIC_FN, fileFormat());
        FileUtil.write2File(file, staticInfo);
    }

    public String readStaticContent(File issueFile) {
        return FileUtil.read2File(new File(issueFile, C_STATIC_FN + fileFormat()));
    }

    /**
     * File.lastModified returns 0 when the file does not exist, so a missing crash record reads as
     * time 0.
     */
    public long getCrashCreateMillis(File issueFile) {
        File f = new File(issueFile, getCoreFileName() + fileFormat());
        return (f != null ? f.lastModified() : 0);
    }

    /**
     * Same rule for the static-data file: missing means 0.
     */
    public long getStaticCreateMillis(File issueFile) {
        File f = new File(issueFile, C_STATIC_FN + fileFormat());
        return (f != null ? f.lastModified() : 0);
    }

    /**
     * Delegates to the superclass only when the extends folder exists and has entries; otherwise
     * returns null without creating an archive.
     */
    @Override
    public String zipExtends(File f) throws Exception {
        File srcFile = new File(f, extendsFolderPath());
        String path = null;
        if (srcFile != null && srcFile.exists() && srcFile.list().length != 0) {

            path = super.zipExtends(f);
        }
        return path;
    }

    public String zipNative(File f) throws Exception {
        File srcFile = new File(f, nativeFolderPath());
        String rspFileName = null;
        if (srcFile != null && srcFile.exists() && srcFile.list().length != 0) {
            // Any earlier native.zip is removed first so the new archive replaces it; the zip is
            // written inside the issue folder, beside the native folder.
            File destFile = new File(f, nativeFileName());
            if (destFile.exists()) {
                destFile.delete();
            }
            ZipUtils.zipFiles(srcFile.getAbsolutePath(), destFile.getAbsolutePath());
            rspFileName = destFile.getAbsolutePath();
        }
        return rspFileName;
    }

    public String nativeFolderPath() {
        return "native" + File.separator;
    }

    protected String nativeFileName() {
        return "native.zip";
    }

    public File getNativeZip(File issueFile) {
        return new File(issueFile, nativeFileName());
    }

    /**
     * Builds an upload name from the zip name's hash, the uid if non-empty, and the current
     * millis: hash -42, uid u7 and time 1700 give -42u71700.zip. The hash can be negative, and a
     * null file or empty uid drops that part.
     */
    public String getNativeZipX(File zipf, String uid) {
        StringBuffer sb = new StringBuffer();
        if (zipf != null) {
            int nameHash = zipf.getName().hashCode();
            sb.append(nameHash);
        }

        if (!TextUtils.isEmpty(uid)) {
            sb.append(uid);
        }
        long time = System.currentTimeMillis();
        sb.append("" + time).append(".zip");

        return sb.toString();
    }
}
