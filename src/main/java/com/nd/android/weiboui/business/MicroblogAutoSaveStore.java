/*
 * Persists microblog compose drafts as JSON rows through one shared MicroblogAutoSaveDao.
 * createSaveInfo serializes a MicroblogState under an id that buildScopeKey derives from user,
 * scope, group, weibo mode, tag and business id. saveInfo writes on the caller's thread, while
 * loadState and deleteSavedInfo do the database work on an io thread and report on the main
 * thread. On load, restoreState drops attachments whose local files are gone and reconciles the
 * multi-picture layout with the pictures that remain.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MicroblogAutoSaveDao;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogAutoSaveInfo;
import com.nd.android.weiboui.bean.MicroblogState;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.bean.multipicture.MultiPicBean;
import com.nd.android.weiboui.bean.multipicture.MultiPicBeanList;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.weibo.WeiboConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微博保存草稿的工具类，这里的保存只使用数据库缓存
 */
public class MicroblogAutoSaveStore {

    /**
     * Created when the class loads, so getInstance always returns the same store and its single
     * DAO.
     */
    private static MicroblogAutoSaveStore instance = new MicroblogAutoSaveStore();
    /**
     * 微博自动保存缓存,从数据库
     */
    private MicroblogAutoSaveDao cache;

    public static synchronized MicroblogAutoSaveStore getInstance() {
        return instance;
    }

    private MicroblogAutoSaveStore() {
        cache = new MicroblogAutoSaveDao();
    }

    /**
     * 创建可直接保存的实体工具接口
     *
     * @param id    草稿标记
     * @param state 草稿内容
     * @return 可直接保存的实体
     */
    public MicroblogAutoSaveInfo createSaveInfo(final String id, MicroblogState state) {
        MicroblogAutoSaveInfo info = new MicroblogAutoSaveInfo();
        info.setId(id);
        //设置内容
        try {
            // If serialization fails, the error is only logged and the entity is returned with its
            // id but no content. MicroblogAutoSaver then treats empty content as unchanged and
            // skips the save.
            info.setContent(ClientResourceUtils.turnObjectToJsonParams(state));
        } catch (ResourceException e) {
            Logger.e(MicroblogAutoSaveStore.class, e.getMessage());
        }
        return info;
    }

    /**
     * 根据类型和当前用户id，构建草稿保存的key
     *
     * @param scope 类型
     * @return 草稿id
     */
    public String buildScopeKey(MicroblogScope scope, String tagName, String bizId) {
        // The layout is uid + scopeType + "+" + scopeId + "+" + group + "+" + mode + "+" + tagName
        // + bizId. Example: uid 100, type 1, id "s", extend "groupId:42", mode 2, tag "t" and
        // bizId "b" give "1001+s+42+2+tb". Without a groupId extend, the group part is "0".
        StringBuffer sb = new StringBuffer();
        sb.append(UCManager.getInstance().getCurrentUserId());
        sb.append(scope.scopeType);
        sb.append("+");
        sb.append(scope.scopeId);
        sb.append("+");//分组名的记录
        if (!TextUtils.isEmpty(scope.scopeExtend) && scope.scopeExtend.startsWith("groupId:")) {
            String groupId = scope.scopeExtend.replace("groupId:", "");
            sb.append(groupId);
        } else {
            sb.append("0");
        }
        sb.append("+");
        //获取当前微博的mode值并添加到key中
        sb.append(WeiboConfig.getWeiboMode());
        sb.append("+");
        if (!TextUtils.isEmpty(tagName)) {
            sb.append(tagName);
        }
        if (!TextUtils.isEmpty(bizId)) {
            sb.append(bizId);
        }
        return sb.toString();
    }

    /**
     * 主动保存数据
     *
     * @param info 保存的实体
     */
    public void saveInfo(MicroblogAutoSaveInfo info) {
        //加入DB缓存
        cache.saveAutoSave(info);
    }

    /**
     * 按照key读取数据
     *
     * @param id               草稿id
     * @param singleSubscriber 订阅者
     * @return 订阅链接，需手动释放
     */
    public Subscription loadState(final String id, SingleSubscriber<MicroblogState> singleSubscriber) {
        // A missing row or empty content yields onSuccess(null), and a parse failure yields
        // onError. The caller must unsubscribe the returned Subscription, e.g. when the page
        // closes.
        return Single.create(new Single.OnSubscribe<MicroblogState>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogState> singleSubscriber) {
                MicroblogAutoSaveInfo result = cache.fetchById(id);
                if (result != null && !TextUtils.isEmpty(result.getContent())) {
                    try {
                        MicroblogState state = restoreState(result);
                        singleSubscriber.onSuccess(state);
                    } catch (ResourceException e) {
                        Logger.e(MicroblogAutoSaveStore.class, e.getMessage());
                        singleSubscriber.onError(e);
                    }
                } else {
                    singleSubscriber.onSuccess(null);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(singleSubscriber);

    }

    /**
     * 恢复成具体实体,解析错误的进行修复
     *
     * @param result 保存的草稿

     * @return 具体的微博实体
     * @throws ResourceException
     */
    private MicroblogState restoreState(MicroblogAutoSaveInfo result) throws ResourceException {
        // The cleanup below edits the parsed state in place and is never written back, so it
        // repeats on every load.
        MicroblogState state = ClientResourceUtils.stringToObj(result.getContent(), MicroblogState.class);
        // 移除文件已被删除的图片
        if (state.mPicList != null && !state.mPicList.isEmpty()) {
            // The loop walks a copy so entries can be removed from state.mPicList inside it.
            // Pictures of type -1 skip the file check. Any other picture whose file is gone is
            // removed, together with the multi-picture bean whose show path equals its uri.
            ArrayList<AttachInfo> mPicTempList = new ArrayList<>();
            mPicTempList.addAll(state.mPicList);
            for (AttachInfo attachInfo : mPicTempList) {
                if (attachInfo.type != -1) {
                    String path = attachInfo.getUri();
                    File file = new File(path);
                    //文件已经被删除了
                    if (!file.exists()) {
                        state.mPicList.remove(attachInfo);
                        removeMultiPicByPath(state.mMultiPicBeanList, attachInfo.getUri());
                    }
                }
            }
        }
        //如果sd卡视频文件被删除了，就不再显示视频
        if (state.mVideoAttach != null) {
            // A missing video file clears the whole video attachment; the audio check below does
            // the same for audio.
            String path = state.mVideoAttach.getUri();
            File file = new File(path);
            if (!file.exists()) {
                state.mVideoAttach = null;
            }
        }
        // 如果sd卡音频文件被删除了，就不再显示音频
        if (state.mAudioAttach != null) {
            String path = state.mAudioAttach.getUri();
            File file = new File(path);
            if (!file.exists()) {
                state.mAudioAttach = null;
            }
        }
        //多图数量变化时，超过9张就重新选择一个布局，否则不再显示多图布局
        if (state.mMultiPicLayoutBean != null && state.mMultiPicLayoutBean.getImageCount() != state.mMultiPicBeanList.getMultiPicBeans()
                .size()) {
            // Example: a layout for 12 images with 11 beans left takes the first configured layout
            // for 11, or the default layout for 11 when none is configured. With 8 beans left, the
            // layout is cleared.
            if (state.mMultiPicBeanList.getMultiPicBeans()
                    .size() > 9) {
                List<LayoutBean> layoutes = PrivilegePictureManger.INSTANCE.getLayoutBeanConfigByCount(state.mMultiPicBeanList.getMultiPicBeans().size());
                if (layoutes != null && !layoutes.isEmpty()) {
                    state.mMultiPicLayoutBean = layoutes.get(0);
                } else {
                    state.mMultiPicLayoutBean = PrivilegePictureManger.INSTANCE.getDefaulttLayoutBean(state.mMultiPicBeanList.getMultiPicBeans()
                            .size());
                }
            } else {
                state.mMultiPicLayoutBean = null;
            }
        }
        return state;
    }

    /**
     * 删除数据,以传入的id为key去删除
     *
     * @param id
     */
    public void deleteSavedInfo(final String id) {
        Single.create(new Single.OnSubscribe<Boolean>() {
            @Override
            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                // The DAO result reaches an empty onSuccess; only errors are logged, on the main
                // thread.
                singleSubscriber.onSuccess(cache.removeById(id));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean value) {

                    }

                    @Override
                    public void onError(Throwable error) {
                        Logger.e(MicroblogAutoSaveStore.class, error.getMessage());
                    }
                });
    }

    /**
     * 移除本地图片
     *
     * @param picPathData 多图容器
     * @param path        被删除的文件path
     */
    private void removeMultiPicByPath(MultiPicBeanList picPathData, String path) {
        if (picPathData == null || picPathData.getMultiPicBeans() == null) {
            return;
        }
        // The method returns right after the first matching bean is removed, so at most one bean
        // goes per call and the loop never continues over the changed list.
        for (MultiPicBean multiPicBean : picPathData.getMultiPicBeans()) {
            if (TextUtils.equals(path, multiPicBean.getShowPath())) {
                picPathData.getMultiPicBeans().remove(multiPicBean);
                return;
            }
        }
    }
}
