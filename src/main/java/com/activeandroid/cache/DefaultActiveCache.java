/*
 * Persists the registered model classes and type serializer classes, plus a version number, in a
 * private SharedPreferences file so they can be reloaded later. saveCache writes comma-separated
 * class names in the background, and isValid compares the stored version. loadModelInfo and
 * loadTypeSerializer turn the names back into classes through the app class loader, logging and
 * skipping any name that fails. Every public method first calls preData, which opens the
 * preferences file on first use.
 */
package com.activeandroid.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.serializer.TypeSerializer;
import com.activeandroid.util.Log;
import com.activeandroid.util.ModelInfoUtils;
import com.nd.sdp.android.support.AsyncTaskCompat;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DefaultActiveCache implements IActiveCache {

  private static final String CACHE_NAME = "ActiveAndroidCache";
  private static final String KEY_VERSION = "version";
  private static final String KEY_TYPE_SERIAL = "typeSerial";
  private static final String KEY_MODEL_INFO = "modelInfo";

  protected Context mContext;
  private SharedPreferences mPreferences;

  public DefaultActiveCache(@NonNull Context context) {
    mContext = context.getApplicationContext();
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Lazily opens the preferences once; mPreferences is null until the first call, so any code
   * reading it must run after this.
   */
  private void preData() {
    if (mPreferences == null) {
      mPreferences = mContext.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }
  }

  @Override
  public boolean isValid(int version) {
    preData();

    // A missing entry reads as 0, so with nothing saved isValid(0) is true and isValid(3) is
    // false.
    int oldVersion = mPreferences.getInt(KEY_VERSION, 0);
    if (oldVersion == version) {
      return true;
    }
    return false;
  }

  @Override
  @NonNull
  public Map<Class<? extends Model>, TableInfo> loadModelInfo() {
    preData();

    String infoByData = mPreferences.getString(KEY_MODEL_INFO, null);
    Map<Class<? extends Model>, TableInfo> modelInfoMap = new HashMap<>();
    loadModelInfoByData(modelInfoMap, infoByData);
    return modelInfoMap;
  }

  /**
   * Returns true only when the stored text is null or empty, meaning nothing was loaded;
   * loadModelInfo ignores this flag and returns the map, empty or not.
   */
  boolean loadModelInfoByData(Map<Class<? extends Model>, TableInfo> modelInfoMap,
      String infoByData) {
    boolean isLoadFail = false;
    if (TextUtils.isEmpty(infoByData)) {
      isLoadFail = true;
    } else {
      ClassLoader loader = mContext.getClassLoader();
      // Names are stored with a trailing comma, and split drops trailing empty strings, so
      // "a.B,c.D," gives the two names a.B and c.D.
      String[] names = infoByData.split(",");
      for (String name : names) {
        registerModels(loader, modelInfoMap, name);
      }
    }
    return isLoadFail;
  }

  @Override
  @NonNull
  public Map<Class<?>, TypeSerializer> loadTypeSerializer() {
    preData();

    Map<Class<?>, TypeSerializer> typeSerializers = new HashMap<>();

    String infoByData = mPreferences.getString(KEY_TYPE_SERIAL, null);
    if (infoByData != null) {
      ClassLoader loader = mContext.getClassLoader();
      String[] names = infoByData.split(",");
      for (String name : names) {
        registerTypeSerializers(loader, typeSerializers, name);
      }
    }
    return typeSerializers;
  }

  void registerModels(ClassLoader loader,
      Map<Class<? extends Model>, TableInfo> modelInfoMap, String modelName) {
    try {
      // initialize is false, so the class is loaded but its static initializers do not run here;
      // any failure is logged and only this name is skipped, leaving the other entries in the map.
      Class<?> clazz = Class.forName(modelName, false, loader);
      ModelInfoUtils.registerModel(modelInfoMap, clazz);
    } catch (NoClassDefFoundError e) {
      Log.e("Couldn't create class." + e);
    } catch (ClassNotFoundException e) {
      Log.e("Couldn't create class." + e);
    } catch (ClassCastException e) {
      Log.e("Couldn't create class." + e);
    } catch (Throwable th) {
      Log.e("Other Throwable", th);
    }
  }

  void registerTypeSerializers(ClassLoader loader,
      Map<Class<?>, TypeSerializer> typeSerializers, String typeSerializerName) {
    try {
      Class<?> clazz = Class.forName(typeSerializerName, false, loader);
      ModelInfoUtils.registerTypeSerializer(typeSerializers, clazz);
    } catch (ClassNotFoundException e) {
      Log.e("Couldn't registerTypeSerializers." + e);
    } catch (InstantiationException e) {
      Log.e("Couldn't registerTypeSerializers." + e);
    } catch (IllegalAccessException e) {
      Log.e("Couldn't registerTypeSerializers." + e);
    } catch (Throwable th) {
      Log.e("Other Throwable", th);
    }
  }

  @Override
  public void saveCache(final int version,
      @NonNull final Map<Class<? extends Model>, TableInfo> modelInfoMap,
      @NonNull final Map<Class<?>, TypeSerializer> typeSerializers) {
    preData();
    AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, Void>() {
      {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      @Override
      protected Void doInBackground(Void... voids) {
        // HashSets keep each class once; several type entries can share one serializer class,
        // which is then written a single time.
        Collection<Class> modelInfoSet = new HashSet<>();
        modelInfoSet.addAll(modelInfoMap.keySet());

        Collection<Class> typeSerializerSet = new HashSet<>();
        for (TypeSerializer serializer : typeSerializers.values()) {
          typeSerializerSet.add(serializer.getClass());
        }

        // Version and both name lists go in one editor commit through apply, so the write finishes
        // off this thread; preData ran on the caller thread, so mPreferences is already set here.
        mPreferences.edit()
            .putInt(KEY_VERSION, version)
            .putString(KEY_MODEL_INFO, generateClassCache(modelInfoSet))
            .putString(KEY_TYPE_SERIAL, generateClassCache(typeSerializerSet))
            .apply();
        return null;
      }
    });
  }

  @NonNull
  static String generateClassCache(Collection<Class> clazzes) {
    StringBuilder stringBuilder = new StringBuilder();
    // Each name is followed by a comma, so {A, B} yields "A,B," and an empty collection yields an
    // empty string; the order follows the collection's iteration.
    for (Class clazz : clazzes) {
      stringBuilder.append(clazz.getName()).append(',');
    }
    return stringBuilder.length() > 0 ? stringBuilder.toString() : "";
  }
}
