/*
 * Loads emotion groups once, from a DI resource and from a skin package, and keeps the chosen list
 * together with each group's directory name in a singleton. When the skin source is missing or
 * empty, the DI list is used. When DI is missing, the skin list is used. When both exist, they are
 * merged, and skin groups replace DI groups that have the same id. Static accessors return the
 * stored list and names array.
 */
package com.nd.android.sdp.im.common.emotion.library.getter.assets.di;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.emotion_cfg.di.loader.BuildResourceDiLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiAssetsEmotionHelper {
    /**
     * Created eagerly during class initialization, so both loads run on the first access to either
     * static accessor.
     */
    private static DiAssetsEmotionHelper instance = new DiAssetsEmotionHelper();

    private List<Group> mAssetsGroup;

    private String[] mDirNames;

    private DiAssetsEmotionHelper() {
        List<Group> res = loadAssetsGroups();
        if (res != null) {
            mAssetsGroup = res;
            // mDirNames[i] is the directory name of mAssetsGroup.get(i), so the array and the list
            // stay index-aligned.
            mDirNames = new String[res.size()];
            for (int i = 0; i < mDirNames.length; i++) {
                mDirNames[i] = res.get(i).getDirName();
            }
        } else {
            //没有DI的情况下小概率下面这一段
            mAssetsGroup = new ArrayList<>();
            // This fallback keeps both accessors from ever returning null.
            mDirNames = new String[0];
        }
    }

    private static List<Group> loadAssetsGroups() {
        //从DI查找系统表情包
        DiAssetsGroups impl = BuildResourceDiLoader.load(DiAssetsGroups.class);
        //从皮肤包中查找表情包
        DiAssetsGroups skin = BuildResourceDiLoader.loadSkin(DiAssetsGroups.class);


        List<Group> data;
        //如果所有皮肤包都不存在表情包，则使用默认的表情包（DI中的表情包）
        if (skin == null || skin.getData().size() <= 0) {
            if (impl == null) {
                data = null;
            } else {
                data = impl.getData();
            }
        } else {
            //如果系统表情包不存在，则直接使用皮肤表情包
            if (impl == null) {
                data = skin.getData();
            } else {
                //1.皮肤表情包覆盖同id的系统表情包
                //2.过滤掉mEmotionArrays为Null的。
                List<Group> implGroup = impl.getData();
                List<Group> skinGroup = skin.getData();
                Map<String, Group> mergeMap = new HashMap<>();
                // Skin groups go in first, and DI groups are added only for ids not already
                // present, so for an id found in both sources the skin's group is kept.
                for (int i = 0; i < skinGroup.size(); i++) {
                    mergeMap.put(skinGroup.get(i).getId(), skinGroup.get(i));
                }
                for (int i = 0; i < implGroup.size(); i++) {
                    if (!mergeMap.containsKey(implGroup.get(i).getId())) {
                        mergeMap.put(implGroup.get(i).getId(), implGroup.get(i));
                    }
                }
                data = new ArrayList<>();
                //要求表情必须有。过滤掉表情为null或为空的文件夹
                for (String key : mergeMap.keySet()) {
                    if (mergeMap.get(key).getEmotionArrays() != null && mergeMap.get(key).getEmotionArrays().length > 0) {
                        data.add(mergeMap.get(key));
                    }
                }
            }
        }
        return data;

    }

    public static List<Group> loadAssetsEmotionGroup() {
        return instance.mAssetsGroup;
    }

    /**
     * Callers get the stored array itself, not a copy, so writing into it changes what later
     * callers see.
     */
    public static String[] getDirNames() {
        return instance.mDirNames;
    }


}
