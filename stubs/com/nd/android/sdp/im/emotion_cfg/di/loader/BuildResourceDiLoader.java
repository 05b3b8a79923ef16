// Stand-in for the resource DI loader of the emotion configuration (package absent from the sources): finds the
// implementation of a resource interface that the resource build generated (or the skin's), by the class names
// ResDiImplClassNameGenerator gives; null when the build generated none.
package com.nd.android.sdp.im.emotion_cfg.di.loader;

import android.util.Log;

import com.nd.android.sdp.im.emotion_cfg.di.common.generator.ResDiImplClassNameGenerator;

public final class BuildResourceDiLoader {
    private BuildResourceDiLoader() {
    }

    public static <T> T load(Class<T> interfaze) {
        return create(interfaze, ResDiImplClassNameGenerator.genResDiImplClassName(interfaze.getName()));
    }

    public static <T> T loadSkin(Class<T> interfaze) {
        return create(interfaze, ResDiImplClassNameGenerator.genResDiSkinClassName(interfaze.getName()));
    }

    private static <T> T create(Class<T> interfaze, String[] packageAndClass) {
        try {
            Class<?> impl = Class.forName(packageAndClass[0] + "." + packageAndClass[1]);
            return interfaze.cast(impl.newInstance());
        } catch (ClassNotFoundException notGenerated) {
            return null;
        } catch (Exception e) {
            Log.w("BuildResourceDiLoader", "can not create " + packageAndClass[1] + ": " + e);
            return null;
        }
    }
}
