/*
 * Builds the list of asset-based emotion groups once per instance and serves later calls from that
 * list. getEmotionGroups first asks EmotionCache for config names; when there are none,
 * createAssetsGroups reads them through the assets configs strategy and stores them back. Each
 * name is then resolved from EmotionCache, or on a miss by a parser that is created lazily and
 * whose result is saved to the cache. Lookup by id scans this same list.
 */
package com.nd.android.sdp.im.common.emotion.library.getter.assets;

import android.content.Context;
import android.util.Log;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.cache.EmotionCache;
import com.nd.android.sdp.im.common.emotion.library.getter.IEmotionGetter;
import com.nd.android.sdp.im.common.emotion.library.parser.DefaultEmotionParser;
import com.nd.android.sdp.im.common.emotion.library.parser.IEmotionParser;
import com.nd.android.sdp.im.common.emotion.library.stragedy.IAssetsStragedyFactory;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigsStragedy;

import java.util.ArrayList;
import java.util.List;

/**
 * 从assets文件夹获取表情
 */
public class AssetsEmotionGetter implements IEmotionGetter {

    private static final String TAG = "AssetsEmotionGetter";

    /**
     * Null until the first getEmotionGroups call and never rebuilt after that.
     */
    private List<Group> mGroupList;

    @Override
    public List<Group> getEmotionGroups(Context pContext) {
        if (mGroupList == null) {
            long start = System.currentTimeMillis();
            // A null result means no config names are cached yet, so createAssetsGroups will read
            // them itself.
            String[] smileys = EmotionCache.INSTANCE().injectResDiSystemEmotion();
            // Once assigned, the list is kept even if it is empty; a null context yields an empty
            // list that later calls keep returning.
            mGroupList = createAssetsGroups(pContext, smileys);
            Log.i(TAG, "getEmotionGroups time-->" + (System.currentTimeMillis() - start));
        }

        return mGroupList;
    }

    /**
     * 生成本地表情
     * @param context
     * @param smileys 系统表情配置，为null时重新读取
     * @return 本地表情
     */
    private List<Group> createAssetsGroups(Context context, String[] smileys) {
        List<Group> groupList = new ArrayList<Group>();
        if (context != null) {
            IEmotionParser emotionParser = null;
            IAssetsStragedyFactory stragedyFactory = EmotionManager.getInstance().getAssetsStragedyFactory();
            // 获取系统配置文件路径
            if (smileys == null) {
                IConfigsStragedy configsStragedy = stragedyFactory.getAssetsConfigs();
                smileys = configsStragedy.getConfigs(context);
                // The names are saved even when the read returns null; in that case no groups are
                // parsed and the list stays empty.
                EmotionCache.INSTANCE().setSystemSmileys(smileys);
            }
            // 解析系统配置文件
            if (smileys != null) {
                IConfigFileStragedy mFileStragedy;
                for (String smiley : smileys) {
                    Group group = EmotionCache.INSTANCE().getCachedSystemEmotion(smiley);
                    if (group == null) {
                        // The parser is built only on the first cache miss, and that single
                        // instance serves every later miss in the loop.
                        if (emotionParser == null) {
                            emotionParser = new DefaultEmotionParser(stragedyFactory.getFileStragedy(), true);
                        }
                        // Each config name gets its own config-file strategy, while the parser is
                        // shared.
                        mFileStragedy = stragedyFactory.getConfigFileStragedy(context, smiley);
                        group = emotionParser.parse(context, smiley, mFileStragedy);
                        EmotionCache.INSTANCE().saveSystemEmotion(smiley, group);
                    }

                    groupList.add(group);
                }
            }
        }

        return groupList;
    }

    @Override
    public Group getEmotionGroupByGroupId(Context pContext, String pGroupId) {
        // Triggers the lazy build on first use, so the first lookup may parse every config file.
        List<Group> groupList = getEmotionGroups(pContext);
        for (Group group : groupList) {
            // pGroupId must not be null because equals is called on it. The first group whose id
            // matches is returned, and null is returned when none does.
            if (pGroupId.equals(group.getId())) {
                return group;
            }
        }
        return null;
    }

}
