/*
 * Wraps Android SharedPreferences for private preference files, reading and writing strings,
 * longs, ints and Base64-encoded serialized objects by file name and key. Most methods treat a
 * null context or empty file name as a no-op or return a default, but the int and object getters
 * assume both are valid. Each write goes through its own editor and commit(), which writes
 * synchronously before returning.
 */
package com.nd.android.censorsdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SharedPreferenceUtil {
    private static final String TAG = SharedPreferenceUtil.class.getName();

    public SharedPreferenceUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null instead of opening a file when the context is null or the name is empty, so
     * callers must guard before dereferencing.
     */
    private static SharedPreferences getSharedPreference(Context context,
            String fileName) {
        return (null == context || TextUtils.isEmpty(fileName)) ? null
                : context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context,
            String fileName) {
        return (null == context || TextUtils.isEmpty(fileName)) ? null
                : getSharedPreference(context, fileName).edit();
    }

    public static void saveStringPreference(Context context, String fileName,
            String key, String value) {
        if (null == context || TextUtils.isEmpty(fileName)) {
            return;
        }

        // The guard above guarantees a non-null editor here; the boolean result of commit() is
        // ignored.
        SharedPreferences.Editor editor = getEditor(context, fileName);
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveLongPreference(Context context, String fileName,
            String key, long value) {
        if (null == context || TextUtils.isEmpty(fileName)) {
            return;
        }

        SharedPreferences.Editor editor = getEditor(context, fileName);
        editor.putLong(key, value);
        editor.commit();
    }

    public static String getStringPreference(Context context, String fileName,
            String key) {
        // An absent key and an invalid context or file name both give the empty string, so callers
        // cannot tell them apart.
        return (null == context || TextUtils.isEmpty(fileName)) ? ""
                : getSharedPreference(context, fileName).getString(key, "");
    }

    public static long getLongPreference(Context context, String fileName,
            String key) {
        // Follows the string getter, falling back to 0 for a missing key or invalid arguments.
        return (null == context || TextUtils.isEmpty(fileName)) ? 0 : getSharedPreference(
                context, fileName).getLong(key, 0);
    }

    public static void saveIntPreference(Context context, String fileName,
            String key, int value) {
        if (null == context || TextUtils.isEmpty(fileName)) {
            return;
        }

        SharedPreferences.Editor editor = getEditor(context, fileName);
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getIntPreference(Context context, String fileName,
            String key, int defaultValue) {
        // Requires a non-null context and non-empty file name, since getSharedPreference returns
        // null otherwise; defaultValue only covers an absent key.
        return getSharedPreference(context, fileName).getInt(key,
                defaultValue);
    }

    public static void removePreference(Context context, String fileName,
            String key) {
        if (null == context || TextUtils.isEmpty(fileName)) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(context, fileName);
        editor.remove(key);
        editor.commit();
    }


    public static void saveObjectPreference(Context context, String fileName, String key, Object object) {

        if (null != context && !TextUtils.isEmpty(fileName)) {
            SharedPreferences.Editor editor = getEditor(context, fileName);
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream objectOut = null;
            try {
                // Serialize the object and store it as a Base64 string
                objectOut = new ObjectOutputStream(byteOut);
                // The object and everything it references must be Serializable; otherwise
                // writeObject throws NotSerializableException, an IOException, which is logged
                // below and nothing is stored.
                objectOut.writeObject(object);
                // Base64.DEFAULT inserts line breaks; getObjectPreference decodes with the same
                // flag so the round trip matches.
                String objectVal = new String(Base64.encode(
                        byteOut.toByteArray(), Base64.DEFAULT));
                editor.putString(key, objectVal);
                editor.commit();

            } catch (IOException e) {

                Log.e(TAG, e.getMessage());
            } finally {

                try {
                    byteOut.close();
                    if (null != objectOut) {
                        objectOut.close();
                    }
                } catch (IOException e) {

                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }

    public static <T> T getObjectPreference(Context context, String fileName, String key, Class<T> clazz) {
        T t = null;
        // Requires a valid context and file name, since a null SharedPreferences would fail at
        // contains().
        SharedPreferences sp = getSharedPreference(context, fileName);
        if (sp.contains(key)) {
            String objBase64 = sp.getString(key, null);
            byte[] base64Bytes = Base64.decode(objBase64, Base64.DEFAULT);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream objectIn = null;
            try {
                objectIn = new ObjectInputStream(byteIn);
                // The cast is unchecked because of erasure, so a stored object of another type
                // only fails with ClassCastException where the caller uses the result.
                t = (T) objectIn.readObject();
            } catch (StreamCorruptedException e) {
                Log.e(TAG, e.getMessage());
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            } catch (ClassNotFoundException e) {
                Log.e(TAG, e.getMessage());
            } finally {
                try {
                    byteIn.close();
                    if (null != objectIn) {
                        objectIn.close();
                    }
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        // Null means the key is absent, deserialization failed and was logged, or null itself was
        // stored.
        return t;
    }
}
