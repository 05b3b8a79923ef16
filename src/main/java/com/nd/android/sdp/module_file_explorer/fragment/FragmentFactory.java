/*
 * Builds preview fragments for local or content-provider files, wrapped in RxJava Observables so
 * the file work runs only when subscribed. getViewerFragment uses a file Uri in place, or copies a
 * content Uri into the external cache dir. It then calls createFromFile, which picks an audio,
 * video or document fragment by type, and emits the file together with its fragment.
 * getViewerFragmentAsTxt first makes sure a file Uri ends in .txt, copying other files into the
 * cache dir under a .txt name, then chains into getViewerFragment with type "txt". Both copy paths
 * reuse a cached copy whose length already matches, so repeated previews skip the copy.
 */
package com.nd.android.sdp.module_file_explorer.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import okio.Source;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Holds no state; every method is static, so callers use it without an instance.
 */
public class FragmentFactory {

    public FragmentFactory() {
    }

    /**
     * 判断是否受支持的文件类型
     *
     * @param type 文件类型
     * @return 是否支持
     */
    public static boolean isSupportType(String type) {
        // True when any of the audio, video or document fragments accepts the type. These are the
        // same three checks createFromFile chooses between, though createFromFile falls back to
        // the document fragment even for types none of them accept.
        return AudioFragment.isSupport(type)
                || VideoFragment.isSupport(type)
                || TbsDocumentFragment.isSupport(type);
    }

    /**
     * 获取txt类型文件的Fragment
     *
     * @param context 上下文
     * @param fileUri 文件Uri
     * @return Fragment Observable
     */
    public static Observable<Pair<File, Fragment>> getViewerFragmentAsTxt(final Context context,
                                                                          final Uri fileUri) {
        // This stage turns fileUri into a Uri whose path ends in .txt, or into null when none can
        // be produced. Any non-file scheme skips the whole block and leaves newUri null.
        return Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(Subscriber<? super Uri> subscriber) {
                try {
                    String scheme = fileUri.getScheme();
                    File cacheDir = context.getExternalCacheDir();
                    Uri newUri = null;
                    if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
                        String path = fileUri.getPath();
                        String fileExtType = getExtType(path);
                        // A file already named .txt is used as is; getExtType compares only the
                        // text after the last dot, ignoring case, so "/sdcard/a.TXT" qualifies.
                        if ("txt".equalsIgnoreCase(fileExtType)) {
                            newUri = fileUri;
                        } else {
                            // For "/sdcard/notes.log" the copy goes to <external cache>/notes.txt,
                            // so files with the same base name in different folders share one
                            // cache file.
                            String fileNameNonExt = getNameNonExt(path);
                            File originFile = new File(path);
                            File newFile = new File(cacheDir, fileNameNonExt + ".txt");
                            // File.length() is 0 for a missing file, so this copies when the cache
                            // copy is absent or differs in size. An empty source with no cached
                            // copy gives 0 == 0, so nothing is copied, newFile stays missing and
                            // the stream emits null.
                            if (originFile.exists() && originFile.length() != newFile.length()) {
                                Source source = null;
                                Sink sink = null;
                                BufferedSink out = null;
                                try {
                                    source = Okio.source(originFile);
                                    sink = Okio.sink(newFile);
                                    out = Okio.buffer(sink);
                                    out.writeAll(source);
                                    out.flush();
                                } catch (IOException e) {
                                    // Drops a partial copy before rethrowing; the outer catch then
                                    // reports the error through onError.
                                    newFile.delete();
                                    throw e;
                                } finally {
                                    if (source != null) {
                                        source.close();
                                    }
                                    if (sink != null) {
                                        sink.close();
                                    }
                                    if (out != null) {
                                        out.close();
                                    }
                                }
                            }
                            // Also reached when no copy ran, so a cache file left from an earlier
                            // call is reused; if neither exists, newUri stays null.
                            if (newFile.exists()) {
                                newUri = Uri.fromFile(newFile);
                            }
                        }
                    }
                    // May emit null; the flatMap below turns that into a single null pair instead
                    // of an error.
                    subscriber.onNext(newUri);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<Uri, Observable<Pair<File, Fragment>>>() {
            @Override
            public Observable<Pair<File, Fragment>> call(Uri uri) {
                // Observable.just with a null item emits null as the result, so subscribers must
                // treat a null Pair as no preview. Otherwise the .txt Uri goes through
                // getViewerFragment with the fixed type "txt".
                return uri == null ?
                        Observable.just(((Pair<File, Fragment>) null)) :
                        getViewerFragment(context, uri, "txt");
            }
        });
    }

    /**
     * 获取文件预览Fragment Observable
     *
     * @param context 上下文
     * @param fileUri 文件Uri
     * @param type 文件类型
     * @return 文件及预览Fragment的Observable
     */
    public static Observable<Pair<File, Fragment>> getViewerFragment(final Context context,
                                                                     final Uri fileUri,
                                                                     final String type) {
        // Emits one Pair and completes, or reports the exception through onError. Schemes other
        // than file and content, and content queries that return no row, emit Pair(null, null).
        return Observable.create(new Observable.OnSubscribe<Pair<File, Fragment>>() {
            @Override
            public void call(Subscriber<? super Pair<File, Fragment>> subscriber) {
                Source source = null;
                Sink sink = null;
                BufferedSink out = null;
                try {
                    Fragment fragment = null;
                    File file = null;
                    String scheme = fileUri.getScheme();
                    if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
                        file = new File(fileUri.getPath());
                        // For file Uris the caller's type decides the fragment, and the file is
                        // used in place without copying.
                        fragment = createFromFile(file, type);
                    } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
                        {
                            ContentResolver resolver = context.getContentResolver();
                            // Asks the provider for display name, MIME type and size in that
                            // column order; the getString and getLong indexes below depend on this
                            // order.
                            Cursor cursor = resolver.query(fileUri, new String[]{
                                    OpenableColumns.DISPLAY_NAME,
                                    "mime_type",
                                    OpenableColumns.SIZE
                            }, null, null, null);
                            try {
                                if (cursor != null && cursor.moveToFirst()) {
                                    String fileName = cursor.getString(0);
                                    String mimeType = cursor.getString(1);
                                    // Keeps only the MIME subtype, e.g. "application/pdf" becomes
                                    // "pdf". For content Uris this subtype, not the type argument,
                                    // chooses the fragment.
                                    mimeType = mimeType.substring(mimeType.lastIndexOf("/") + 1);
                                    long size = cursor.getLong(2);
                                    File cacheDir = context.getExternalCacheDir();
                                    // getCacheFile rejects display names that would resolve
                                    // outside the cache dir, throwing IOException into the outer
                                    // catch.
                                    File cacheFile = getCacheFile(cacheDir, fileName);
                                    // A cache file with the provider's reported size is reused;
                                    // otherwise the stream is copied over it.
                                    if (!cacheFile.exists() || cacheFile.length() != size) {
                                        InputStream inputStream = resolver.openInputStream(fileUri);
                                        // If the provider gives no stream, nothing is copied and
                                        // the cache file is used as it stands.
                                        if (inputStream != null) {
                                            source = Okio.source(inputStream);
                                            sink = Okio.sink(cacheFile);
                                            out = Okio.buffer(sink);
                                            out.writeAll(source);
                                            out.flush();
                                        }
                                    }
                                    file = cacheFile;
                                    fragment = createFromFile(cacheFile, mimeType);
                                }
                            } finally {
                                // The cursor is closed here even when the copy throws; the streams
                                // are closed in the outer finally.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    }
                    subscriber.onNext(Pair.create(file, fragment));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    // Closing errors are only printed, so they never replace the result or error
                    // already sent to the subscriber.
                    try {
                        if (source != null) {
                            source.close();
                        }
                        if (sink != null) {
                            sink.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Checks audio before video, so a type both accept becomes an audio fragment; any type neither
     * accepts goes to the document fragment.
     */
    private static Fragment createFromFile(File file, String type) {
        Fragment fragment;
        if (AudioFragment.isSupport(type)) {
            fragment = AudioFragment.createFragment(file);
        } else if (VideoFragment.isSupport(type)) {
            fragment = VideoFragment.createFragment(file, null);
        } else {
            fragment = TbsDocumentFragment.createFragment(file, type);
        }
        return fragment;
    }

    /**
     * Keeps only the last path segment of fileName, then requires its canonical parent to equal
     * the canonical cache dir. For "../x/report.pdf" the name becomes "report.pdf" and passes. A
     * name of ".." gives cacheDir/.., whose canonical parent lies above cacheDir, so IOException
     * is thrown. With a null cacheDir both sides resolve against the working directory.
     */
    private static File getCacheFile(File cacheDir, String fileName) throws IOException {
        File cacheFile = new File(cacheDir, new File(fileName).getName());
        File base = cacheDir != null ? cacheDir : new File("");
        if (!base.getCanonicalFile().equals(cacheFile.getCanonicalFile().getParentFile())) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return cacheFile;
    }

    /**
     * Returns the text after the last dot, e.g. "log" for "/sdcard/a.log"; with no dot,
     * lastIndexOf gives -1 and the whole path is returned.
     */
    private static String getExtType(String filePath) {
        int start = filePath.lastIndexOf(".");
        String fileExtType = filePath.substring(start + 1);
        return fileExtType;
    }

    /**
     * Returns the text between the last slash and the last dot: for "/sdcard/notes.log", start 7
     * and end 13 give "notes".
     */
    private static String getNameNonExt(String filePath) {
        int start = filePath.lastIndexOf("/");
        int end = filePath.lastIndexOf(".");
        String fileExtType = filePath.substring(start + 1, end);
        return fileExtType;
    }
}
