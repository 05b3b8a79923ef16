/*
 * Manages local censor word-library files and turns their contents into character tries for
 * keyword matching. getCensorWordLibDentryId asks the service for the current library ids, and
 * getCensorLibPath maps an id to a .txt file under the app's external "censor" directory.
 * handlerAfterUpdateCensorLib deletes the file of a replaced id and stores the new id in the
 * default SharedPreferences under a caller-given key. updateCensorLibList reads the ids stored
 * under customDentryId, expendDentryId and titleDentryId, loads the matching files or the bundled
 * asset, and builds the tries with handlerKeywordsMap. All three Observables do their work only
 * when subscribed.
 */
package com.nd.android.censorsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.censorsdk.bean.CensorWordLibraryDentryIdBean;
import com.nd.android.censorsdk.service.imp.CensorWordLibServiceImp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class CensorWordLibUtil {

    private static final String TAG = "CensorWordLibUtil";
    private static final String LOCAL_CENSOR_ADDRESS = "censor";

    public CensorWordLibUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each subscription calls the service once and emits the single result before completing. Only
     * a DaoException is caught and sent to onError, in which case nothing is emitted.
     */
    public static Observable<CensorWordLibraryDentryIdBean> getCensorWordLibDentryId() {
        return Observable.create(new Observable.OnSubscribe<CensorWordLibraryDentryIdBean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super CensorWordLibraryDentryIdBean> subscriber) {
                try {
                    CensorWordLibraryDentryIdBean dentryId = new CensorWordLibServiceImp().getCensorWordLibraryDentryId();
                    subscriber.onNext(dentryId);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * The id becomes the file name with ".txt" appended; for example, the id abc maps to <external
     * files dir>/censor/abc.txt. Callers use this for deletion as well as for reading, so both
     * sides agree on the location.
     */
    public static String getCensorLibPath(String fileName) {
        return AppFactory.instance().getApplicationContext().getExternalFilesDir(LOCAL_CENSOR_ADDRESS) + File.separator + fileName + ".txt";
    }

    /**
     * Nothing happens until the returned Observable is subscribed. Subscribing deletes the old
     * library file, saves the new id under mapKey, and then emits true.
     */
    public static Observable<Boolean> handlerAfterUpdateCensorLib(final String mapKey, final String oldDentryId, final String nweDentryId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Context context = AppFactory.instance().getApplicationContext();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor edit = preferences.edit();
                // An empty or null old id means there is no earlier file to remove. The result of
                // delete is ignored, so true is emitted even if the file was not there.
                if (!TextUtils.isEmpty(oldDentryId)) {
                    String oldCensorLibPath = getCensorLibPath(oldDentryId);
                    File oldFile = new File(oldCensorLibPath);
                    oldFile.delete();
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a later updateCensorLibList in the same process already sees the
                // new id.
                edit.putString(mapKey, nweDentryId);
                edit.apply();
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits one map with two tries: "wordCensor", built from the general word lists, and
     * "titleCensor", which holds those same words plus the title list.
     */
    public static Observable<Map<String, Map>> updateCensorLibList(final Context context) {

        return Observable.create(new Observable.OnSubscribe<Map<String, Map>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Map<String, Map>> subscriber) {
                Map<String, Map> map = new ArrayMap<>();

                List<String> wordCensorList = new ArrayList<>();
                List<String> titleCensorList = new ArrayList<>();


                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                String customDentryId = preferences.getString("customDentryId", "");
                String expendDentryId = preferences.getString("expendDentryId", "");
                String titleDentryId = preferences.getString("titleDentryId", "");

                // The stored ids only select file names; a library whose file was never downloaded
                // simply fails the exists checks below.
                File customFile = new File(getCensorLibPath(customDentryId));
                File expendFile = new File(getCensorLibPath(expendDentryId));
                File titleFile = new File(getCensorLibPath(titleDentryId));

                // The bundled asset is the fallback only when both the custom and the expend files
                // are missing. If either one exists, the asset is skipped and only the existing
                // file or files are read.
                if (!customFile.exists() && !expendFile.exists()) {
                    wordCensorList.addAll(getDefaultCensorList(context));
                } else {
                    if (customFile.exists()) {
                        wordCensorList.addAll(getCensorList(customFile));
                    }
                    if (expendFile.exists()) {
                        wordCensorList.addAll(getCensorList(expendFile));
                    }
                }

                map.put("wordCensor", handlerKeywordsMap(wordCensorList));

                // Titles are checked against every general word as well as the title-only words,
                // so the title trie is a superset of the word trie.
                titleCensorList.addAll(wordCensorList);
                if (titleFile.exists()) {
                    titleCensorList.addAll(getCensorList(titleFile));
                }
                map.put("titleCensor", handlerKeywordsMap(titleCensorList));

                subscriber.onNext(map);
                subscriber.onCompleted();
            }
        });
    }


    /**
     * Builds a character trie in which each level maps a Character to a child map, and the child's
     * "isEnd" entry is "1" when a keyword ends at that character. For example, "ab" and "abc" give
     * a→{isEnd 0, b→{isEnd 1, c→{isEnd 1}}}. Character keys and the String key "isEnd" live in the
     * same map, and duplicate keywords only walk nodes that already exist.
     */
    public static Map handlerKeywordsMap(List<String> keywordList) {

        Map keywordMap = new ArrayMap(keywordList.size());
        String key;
        Map nowMap;
        Map<String, String> newWorMap;
        for (int i = 0; i < keywordList.size(); i++) {
            // Surrounding whitespace is trimmed, so a line that is blank after trimming skips the
            // inner loop and adds nothing.
            key = keywordList.get(i).trim();// 关键词
            nowMap = keywordMap;
            for (int j = 0; j < key.length(); j++) {
                char keyChar = key.charAt(j); // 转换成char型
                Object wordMap = nowMap.get(keyChar); // 库中获取关键字
                // 如果获取到，就继续
                if (wordMap != null) {
                    nowMap = (Map) wordMap;
                } else {    // 如果获取不到，创建
                    newWorMap = new ArrayMap<String, String>();
                    newWorMap.put("isEnd", "0");     // 不是最后一个
                    nowMap.put(keyChar, newWorMap);
                    nowMap = newWorMap;
                }

                // The "0" is written only when a node is created, so a node marked "1" stays "1".
                // Adding "abc" after "ab" therefore keeps "ab" as a match.
                if (j == key.length() - 1) {
                    nowMap.put("isEnd", "1");    // 最后一个
                }
            }
        }
        return keywordMap;
    }

    /**
     * Reads the bundled censor.txt asset with the same line splitting as downloaded files.
     */
    private static List<String> getDefaultCensorList(Context context) {
        InputStream is = null;
        try {
            is = context.getAssets().open("censor.txt");
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        return analysisFile(is);
    }

    /**
     * Opens a downloaded library file and splits it into one keyword per line.
     */
    private static List getCensorList(File censorFileString) {
        InputStream is = null;

        try {
            is = new FileInputStream(censorFileString);
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }

        return analysisFile(is);
    }

    /**
     * Reads the whole stream, decodes it as UTF-8, and splits it on \n, \r\n or \r, so "a\r\nb\n"
     * gives ["a", "b"]; split drops trailing empty entries. On an IOException the empty list is
     * returned, and the stream is closed in the finally block. The list from Arrays.asList is
     * fixed-size, and callers here only copy from it with addAll.
     */
    @NonNull
    private static List analysisFile(InputStream is) {
        List<String> censorList = new ArrayList<>();

        try {
            // 获取字节长
            int length = is.available();

            // 创建字节数组
            ByteArrayOutputStream out = new ByteArrayOutputStream(length);
            byte[] buffer = new byte[8192];

            //读取
            int count;
            while ((count = is.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }

            // 转换成char
            String remark = new String(out.toByteArray(), "utf-8");
            String[] remarkArray = remark.split("\n|\r\n|\r");
            censorList = Arrays.asList(remarkArray);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return censorList;
    }

}
