/*
 * Uploads the block issue folders stored on disk and deletes each one once its report is accepted.
 * uploadAll lists the folders and parses each core file into a BlockMonitorBean, then hands it to
 * uploadSingle, or deletes the folder if the core cannot be parsed. uploadSingle zips the folder's
 * extended files, fetches a CS token and uploads the zip. It records the resulting attachment URL
 * in the bean, posts the bean as a report and finally deletes the folder. Each folder yields one
 * Boolean, the delete result, and an error at any step passes through to the subscriber of
 * uploadAll.
 */
package com.nd.sdp.anrmonitor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.torsavio.smartbaseutils.utils.FileUtil;
import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.apm.MafLog;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.collect.resp.CollectionResp;
import com.nd.apm.cs.CSHelper;
import com.nd.apm.cs.CSTokenUploadDao;
import com.nd.apm.cs.GetCSTokenDao;
import com.nd.apm.cs.bean.Dentry;
import com.nd.apm.cs.bean.GetTokenEntity;
import com.nd.sdp.anrmonitor.bean.BlockMonitorBean;
import com.nd.sdp.anrmonitor.dao.BlockMonitorDao;
import com.nd.sdp.anrmonitor.dao.BlockMonitorReq;
import com.nd.sdp.anrmonitor.dao.GetBlockCSTokenDao;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

public class DataOperator {

    /**
     * Package-private and created lazily by getBlockFileManager; every file operation in this
     * class goes through it.
     */
    BlockFileManager blockFileManager;

    /**
     * Created once and reused; its target file name is replaced on every call to getCSTokenDao.
     */
    private GetCSTokenDao getCSTokenDao = null;
    /**
     * One parser instance reads the core file of every folder that uploadAll visits.
     */
    private JackJsonParser jackJsonParser = new JackJsonParser();

    public DataOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private BlockFileManager getBlockFileManager() {
        if (blockFileManager == null) {
            blockFileManager = new BlockFileManager();
        }
        return blockFileManager;
    }

    /**
     * 上传所有卡顿文件
     */
    public Observable<Boolean> uploadAll(final Context ctx, final PlutoApmConfig config) {
        // flatMap starts one chain per folder, so a folder's delete happens only after its own
        // chain reaches that step.
        return getZipFileList(ctx).flatMap(new Func1<File, Observable<Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Boolean> call(File file) {
                String content = getBlockFileManager().readCoreContent(file);
                BlockMonitorBean b = null;
                try {
                    // If parsing fails, b stays null and the unreadable folder is deleted instead.
                    b = jackJsonParser.parseObject(content, BlockMonitorBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (b == null) {
                    return deleteFileObservable(file);
                }
                return uploadSingle(ctx, config, b, file);
            }
        });
    }

    /**
     * 获取尚未上传的文件列表的Observable
     */
    private Observable<File> getZipFileList(final Context ctx) {
        // 需要上传的zip文件列表
        return Observable.create(new Observable.OnSubscribe<ArrayList<File>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ArrayList<File>> subscriber) {
                // The whole folder list is emitted once and flattened below into one File per
                // item.
                ArrayList<File> fileList = getBlockFileManager().getIssueArray(ctx);
                // An empty list is signalled as an error, so uploadAll ends with that error rather
                // than completing with no items.
                if (ListUtils.isEmpty(fileList)) {
                    subscriber.onError(new Exception("block file list is empty..."));
                } else {
                    subscriber.onNext(fileList);
                }
                subscriber.onCompleted();
            }
        }).flatMapIterable(new Func1<ArrayList<File>, Iterable<File>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Iterable<File> call(ArrayList<File> files) {
                return files;
            }
        });
    }

    /**
     * 上传指定目录文件
     *
     * @param packageFile 指定的卡顿目录文件
     */
    public Observable<Boolean> uploadSingle(final Context ctx, final PlutoApmConfig config, final BlockMonitorBean b, final File packageFile) {
        // The report is sent only after the zip upload emits, because the bean's extra_zip_path
        // must hold the attachment URL before BlockMonitorReq is built.
        return uploadCSObservable(ctx, config, packageFile).flatMap(new Func1<Pair<Dentry, GetTokenEntity>, Observable<Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // The pair carries the uploaded Dentry and the token entity; the URL is built from the
            // token's host plus the dentry id, and a null or empty host is passed on as an empty
            // string.
            @Override
            public Observable<Boolean> call(Pair<Dentry, GetTokenEntity> dentryGetTokenEntityPair) {
                // CS上传反馈，记录附件地址
                b.setExtra_zip_path(CSHelper.getUrlByDentryID(TextUtils.isEmpty(dentryGetTokenEntityPair.second.getData().getHost()) ? "" : dentryGetTokenEntityPair.second.getData().getHost(), dentryGetTokenEntityPair.first.getDentry_id()));

                // 上传文件成功之后，开始上传核心堆栈文件
                BlockMonitorReq blockMonitorReq = new BlockMonitorReq(ctx, config, b);
                // Any collection response leads to deleting the folder; an error from the request
                // skips the delete, so the folder stays on disk.
                return new BlockMonitorDao(ctx, config).getObservable(blockMonitorReq).flatMap(new Func1<CollectionResp, Observable<Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Boolean> call(CollectionResp collectionResp) {
                        return deleteFileObservable(packageFile);
                    }
                });
            }
        });
    }

    /**
     * Produces one pair per folder: zip the extended files, request a CS token for the zip's
     * upload name, upload the zip, then pair the resulting Dentry with the token.
     */
    private Observable<Pair<Dentry, GetTokenEntity>> uploadCSObservable(final Context ctx, final PlutoApmConfig config, final File file) {
        // 对文件进行压缩处理
        return Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // The path returned here is only logged, since the next stage finds the zip
                    // again through getExtendsZip.
                    String zipPath = getBlockFileManager().zipExtends(file);
                    MafLog.log("DataOperator zip extend folder , zipPath = " + zipPath);
                    subscriber.onNext(zipPath);
                } catch (Exception throwable) {
                    MafLog.log("DataOperator zip extend folder failed , error = " + ((throwable != null) ? throwable.getMessage() : ""));
                    subscriber.onError(throwable);
                }
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<String, Observable<Pair<Dentry, GetTokenEntity>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Pair<Dentry, GetTokenEntity>> call(String s) {
                //获取附件压缩包及上传文件名
                final File zipCrashExtendFile = getBlockFileManager().getExtendsZip(file);
                // The upload name is derived from the zip and the config's uid, and the same name
                // is used for both the token request and the upload.
                final String originZipFileName = getBlockFileManager().getExtendsZipX(zipCrashExtendFile, config.getUid());
                return getCSTokenDao(ctx, config, originZipFileName).getObservable(null).flatMap(new Func1<GetTokenEntity, Observable<Pair<Dentry, GetTokenEntity>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Pair<Dentry, GetTokenEntity>> call(GetTokenEntity getTokenEntity) {
                        MafLog.log("DataOperator upload cs server ");
                        // zip pairs the Dentry from the upload with the token, so the caller gets
                        // the dentry id and the host together.
                        return Observable.zip(new CSTokenUploadDao(getTokenEntity, zipCrashExtendFile, originZipFileName).getObservable(null), Observable.just(getTokenEntity), new Func2<Dentry, GetTokenEntity, Pair<Dentry, GetTokenEntity>>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public Pair<Dentry, GetTokenEntity> call(Dentry dentry, GetTokenEntity getTokenEntity) {
                                return new Pair<>(dentry, getTokenEntity);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 获得CSToken
     */
    private GetCSTokenDao getCSTokenDao(Context ctx, PlutoApmConfig config, String crashZipFileName) {
        // The name is held on the shared instance, so setFileFullName must run before
        // getObservable is called on what this returns.
        MafLog.log("DataOperator getCSTokenDao");
        if (getCSTokenDao == null) {
            getCSTokenDao = new GetBlockCSTokenDao(ctx, config);
        }
        getCSTokenDao.setFileFullName(crashZipFileName);
        return getCSTokenDao;
    }

    /**
     * 删除打包文件Observable
     */
    private Observable<Boolean> deleteFileObservable(final File folder) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Emits the result of FileUtil.deleteFile rather than failing, so a folder that
                // could not be removed gives false downstream.
                boolean result = FileUtil.deleteFile(folder);
                MafLog.log("delete block file " + folder.getName() + ", result is " + result);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

}
