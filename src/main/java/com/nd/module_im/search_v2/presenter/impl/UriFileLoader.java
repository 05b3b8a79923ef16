/*
 * Resolves shared content Uris to local file paths off the main thread and hands them to the
 * LoadCallback as a SendFilesAction. Each Uri is first resolved through ContentUriUtil.getPath.
 * When that fails or gives nothing, the content is copied into the app's external share folder and
 * the copy's path is used instead. Uris that yield no path are dropped, so the action may hold
 * fewer paths than Uris given. Only one load runs at a time: a new loadFiles() or cancel()
 * unsubscribes the previous one.
 */
package com.nd.module_im.search_v2.presenter.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.nd.module_im.common.utils.ContentUriUtil;
import com.nd.module_im.search_v2.action.impl.SendFilesAction;
import com.nd.module_im.search_v2.presenter.ShareFileLoader;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 加载Uri对应的文件路径
 */
public class UriFileLoader implements ShareFileLoader {
    private LoadCallback callback;
    /**
     * The load in progress, if any.
     */
    private Subscription subscription;

    public UriFileLoader(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    /**
     * Copies one Uri's content into the external files folder share and returns the copy's path,
     * or null if any step fails.
     */
    private String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        String toPath = null;
        try {
            File cacheDir = context.getExternalFilesDir("share");
            // Name and size come from the provider's OpenableColumns; a null or unreadable cursor
            // is caught below, leaving the name null and the size 0.
            Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
            String fileName = null;
            long fileSize = 0;

            try {
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                returnCursor.moveToFirst();
                fileName = returnCursor.getString(nameIndex);
                fileSize = returnCursor.getLong(sizeIndex);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (returnCursor != null) {
                    returnCursor.close();
                }
            }

            // Without a display name the Uri's last path segment is used; if that is null too,
            // building the File below throws and the outer catch returns null.
            if (TextUtils.isEmpty(fileName)) {
                fileName = uri.getLastPathSegment();
            }

            // keep only the last name part so the copy stays inside the cache dir
            if (fileName != null) {
                fileName = new File(fileName).getName();
            }

            //do copy when lacking cache
            File dstFile = new File(cacheDir, fileName);
            // A size of 0 means unknown, so it never counts as a match. Example: a reported size
            // of 1024 and an existing 1024-byte file return the cached path without copying.
            if (dstFile.exists() && fileSize != 0 && dstFile.length() == fileSize) {
                toPath = dstFile.getPath();
                return toPath;
            }

            // Asks the JVM to delete the final file when it exits.
            dstFile.deleteOnExit();
            // Copies into the name plus .tmp first and renames only after the whole stream is
            // written, so an interrupted copy does not leave a partial file under the final name.
            File tmpFile = new File(cacheDir, fileName + ".tmp");

            int bytesRead;
            byte[] buffer = new byte[4096];
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(tmpFile);
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }

            out.flush();
            tmpFile.renameTo(dstFile);
            toPath = dstFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here whatever happened; on the early return for a cached
            // file they are still null and are skipped.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return toPath;
    }

    @Override
    public void loadFiles(final Context context, final List<Uri> uris) {
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // Loading is shown before the work starts; hideLoading follows on completion or on error,
        // both on the main thread.
        callback.showLoading();
        // onTerminateDetach drops the references between the source and the subscriber once the
        // stream ends or is unsubscribed, so this chain does not keep the context and callback
        // alive; the work runs on the IO scheduler and results arrive on the main thread.
        subscription = Observable.create(new Observable.OnSubscribe<ArrayList<String>>() {

            @Override
            public void call(Subscriber<? super ArrayList<String>> subscriber) {
                emit(subscriber);
            }

            public void emit(Subscriber<? super ArrayList<String>> subscriber) {
                ArrayList<String> filePaths = new ArrayList<>();
                String path;
                for (Uri uri : uris) {
                    path = null;
                    try {
                        path = ContentUriUtil.getPath(context, uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A path from ContentUriUtil is preferred; copying is the fallback when it is
                    // empty or threw.
                    if (TextUtils.isEmpty(path)) {
                        path = copyToCache(context, uri);
                    }

                    if (!TextUtils.isEmpty(path)) {
                        filePaths.add(path);
                    }
                }
                // All paths are emitted together as one list once every Uri has been tried.
                subscriber.onNext(filePaths);
                subscriber.onCompleted();
            }
        }).onTerminateDetach()
           .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Subscriber<ArrayList<String>>() {

               @Override
               public void onCompleted() {
                   callback.hideLoading();
               }

               @Override
               public void onError(Throwable e) {
                   callback.hideLoading();
                   callback.onError2(e);
               }

               @Override
               public void onNext(ArrayList<String> strings) {
                   onFiles(strings);
               }

               public void onFiles(ArrayList<String> strings) {
                   // Even an empty path list is wrapped in an action and passed to onLoaded.
                   callback.onLoaded(new SendFilesAction(strings));
               }
           });

    }
}
