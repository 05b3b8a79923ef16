/*
 * Drives the chapter tree list on the download screen. It builds view holders, tracks which
 * downloadable resources the user has checked, and links attached rows to their download tasks so
 * that a task update can rebind the right row. A resource can be selected only when it is type 0
 * or 1, is not flagged is_svg_type, is not in the added-cache set and has no download status yet.
 * The selectable set is rebuilt from the tree both on construction and in setChapterTree. Rows
 * that attach to the window register their holder under a type_id key and look up their task id in
 * the background, while detaching drops the task-to-key link; pause and resume gate those lookups
 * through a subject.
 */
package com.nd.hy.android.lesson.core.views.chapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.views.chapter.holder.AbsViewHolder;
import com.nd.hy.android.lesson.core.views.chapter.holder.DownloadViewHolder;
import com.nd.hy.android.lesson.core.views.chapter.holder.ViewHolderFactory;
import com.nd.hy.android.lesson.core.views.content.status.ResourceStatusProvider;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.RxLifecycle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * 下载课程的目录adapter
 */
public class DownloadChapterAdapter extends AbsChapterAdapter<AbsViewHolder> implements IOnResCheckedBridge {

    /**
     * Resources that can still be checked: initAllResData filters them with isCheckBoxEnabled and
     * addResourcesCache shrinks them. selectAll and getResourceTotalCount both read from this set.
     */
    private HashSet<PlatformResourceVo> mAllResources; //支持缓存的所有的资源

    /**
     * Reverse of mResourceDownloadMapping, read by updateDownloadViewHolder(long). Detaching a row
     * removes its entry. Concurrent maps are needed because the background lookup writes to them
     * from a computation thread.
     */
    private Map<Long, String> mDownloadResourceMapping = new ConcurrentHashMap<>();   //下载任务id 到 资源 id 之间的映射
    /**
     * Maps a resource key (see genResourceDownloadKey) to its task id. A value of -1 means the
     * lookup found no task; it still counts as looked up, so a later attach does not query again.
     * Entries survive detach.
     */
    private Map<String, Long> mResourceDownloadMapping = new ConcurrentHashMap<>();
    /**
     * Maps a key to the holder that last attached for it. It is written on attach and is not
     * cleared on detach.
     */
    private Map<String, DownloadViewHolder> mResourceViewHolderMapping = new ConcurrentHashMap<>();  //资源id 到 资源对应的 viewHolder 之间的映射
    private HashSet<PlatformResourceVo> mSelectResources = new HashSet<>();     //已经选中的资源

    /**
     * Any resource in this set has its checkbox disabled by isCheckBoxEnabled.
     */
    private HashSet<PlatformResourceVo> mAddResourcesCache = new HashSet<>();    //已经添加缓存的资源

    /**
     * Emits true on resume and false on pause, and starts at true so lookups can run before any
     * pause. Because a BehaviorSubject replays its latest value, a lookup subscribed while paused
     * is cut off at once.
     */
    private BehaviorSubject<Boolean> mBooleanBehaviorSubject = BehaviorSubject.create(true);
    private IOnResCheckedBridge mActivityResBridge;   //绑定  activity 的桥梁

    public DownloadChapterAdapter(String courseId, PlatformChapterTree tree) {
        super(courseId, tree);
        initAllResData(tree);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setChapterTree(PlatformChapterTree tree) {
        super.setChapterTree(tree);
        initAllResData(tree);
    }

    /**
     * A null tree gives an empty set. Disabled items are first collected in a separate list and
     * removed afterwards, because removing from the set directly while its iterator walks it would
     * throw ConcurrentModificationException.
     */
    private void initAllResData(PlatformChapterTree tree) {
        mAllResources = tree != null ? tree.getAllResources() : new HashSet<PlatformResourceVo>();
        mAllResources.remove(null);

        Iterator<PlatformResourceVo> iterator = mAllResources.iterator();
        List<PlatformResourceVo> listToDel = new ArrayList();

        while (iterator.hasNext()) {
            PlatformResourceVo item = iterator.next();
            if (!isCheckBoxEnabled(item)) {
                listToDel.add(item);
            }
        }

        mAllResources.removeAll(listToDel);
    }


    /**
     * 设置绑定 activity 的桥梁
     * @param v
     */
    public void setActivityResBridge(IOnResCheckedBridge v) {
        // The bridge hears each checkbox change after the adapter has updated its own selection. A
        // null bridge keeps changes local.
        this.mActivityResBridge = v;
    }

    @Override
    public void clickResource(PlatformResourceVo resourceVo, int position) {
        //点击资源条目的操作由 checkbox 来处理
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 类型 3 按类型 4 创建，类型 2 按类型 7 创建
        if (viewType == 3) {
            viewType = 4;
        }

        // The type is mapped 3 to 4 and then 2 to 7 before the factory call, so type 2 yields the
        // holder for 7 and type 3 the holder for 4. Any other type passes through unchanged.
        AbsViewHolder holder = ViewHolderFactory.newHolder(parent, viewType == 2 ? 7 : viewType);

        // Download holders report checkbox changes back to this adapter. Taps on their rows are
        // handled only through that checkbox and not through clickResource.
        if (holder instanceof DownloadViewHolder) {
            DownloadViewHolder downloadViewHolder = (DownloadViewHolder) holder;
            downloadViewHolder.setBridge(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, int position) {
        final TreeNode data = getDataItem(position);
        // No course info is passed, so holders receive null for it.
        holder.bindData(data, getCurrentPlayRes(), null);
        // Only rows that are not download rows react to taps. They forward the node and its
        // position to the inherited default handler.
        if (!(holder instanceof DownloadViewHolder)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    defaultDealClickEvent(data, position);
                }
            });
        }
    }

    @Override
    public boolean isCheckBoxEnabled(PlatformResourceVo resource) {
        boolean enabled;
        // Because && binds tighter than ||, the svg test reads "flag present and true". For
        // example, a type 1 resource with is_svg_type false passes this branch, while a type 2
        // resource or a null one is disabled.
        if (resource == null || !(resource.getType() == 0 || resource.getType() == 1) || resource.getExData().get("is_svg_type") != null && (boolean) resource.getExData().get("is_svg_type")) {
            enabled = false;
        } else if (mAddResourcesCache.contains(resource)) {   //已经添加完毕的和正在添加下载的都不能点击
            enabled = false;
        } else {
            // A resource for which the status provider reports any download status stays disabled,
            // whatever that status is.
            enabled = ResourceStatusProvider.INSTANCE.getDownloadStatus(resource.getTypeStr(), resource.getResourceId()) == null;
            //判断下载任务中没有才可以下载
        }
        return enabled;
    }

    /**
     * 当前所有选择的资源数据
     * @return
     */
    public HashSet<PlatformResourceVo> getSelectResources() {
        // Returns the live set, so a caller that changes it also changes the adapter's selection.
        if (mSelectResources == null) {
            mSelectResources = new HashSet<>();
        }
        return mSelectResources;
    }

    @Override
    public boolean isResourceChecked(PlatformResourceVo resource) {
        return mSelectResources.contains(resource);
    }

    @Override
    public void onCheckedChanged(PlatformResourceVo resource, boolean isChecked) {
        if (resource != null) {
            if (isChecked) {
                // The local set is updated before the bridge is called, so the activity can read
                // getSelectResources consistently inside its callback.
                mSelectResources.add(resource);
            } else {
                mSelectResources.remove(resource);
            }
            if (mActivityResBridge != null) {
                mActivityResBridge.onCheckedChanged(resource, isChecked);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(AbsViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The tag is expected to hold the row's resource, and rows without one are not monitored.
        // Type filtering happens inside addMonitorResource.
        if (holder.itemView.getTag() != null && holder.itemView.getTag() instanceof PlatformResourceVo) {
            PlatformResourceVo itemData = (PlatformResourceVo) holder.itemView.getTag();
            addMonitorResource(itemData, holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(AbsViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only download rows are unlinked, matching addMonitorResource, which ignores other
        // holders.
        if (holder != null && holder instanceof DownloadViewHolder) {
            if (holder.itemView.getTag() != null && holder.itemView.getTag() instanceof PlatformResourceVo) {
                PlatformResourceVo itemData = (PlatformResourceVo) holder.itemView.getTag();
                removeMonitorResource(itemData);
            }
        }
    }

    /**
     * 选中所有可以下载的数据
     */
    public void selectAll(){
        // Comparing the size before and after shows whether anything new was checked, and the list
        // redraws only then. For example, with 3 selected and 5 selectable that include those 3,
        // the size goes from 3 to 5 and the list refreshes.
        int tempCount = mSelectResources.size();
        mSelectResources.addAll(mAllResources);
        mSelectResources.remove(null);
        if(mSelectResources.size() != tempCount){
            notifyDataSetChanged();
        }
    }

    /**
     * 取消选中所有的数据
     */
    public void unSelectAll(){
        // Redraws every time, even when nothing was selected.
        mSelectResources.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加已经缓存了的资源
     * @param resources
     */
    public void addResourcesCache(HashSet<PlatformResourceVo> resources){
        // Resources passed here become disabled through isCheckBoxEnabled. They also leave the
        // pool used by selectAll and the total count.
        mAddResourcesCache.addAll(resources);
        mAddResourcesCache.remove(null);
        mAllResources.removeAll(resources);
    }

    /**
     * 重新开始
     */
    public void resume() {
        // Lets background task lookups run again. A lookup cut off by pause is not restarted, but
        // its key was never recorded, so the row looks up again the next time it attaches.
        mBooleanBehaviorSubject.onNext(true);
    }

    /**
     * 需要结束
     */
    public void pause() {
        // Ends pending task lookups through bindUntilEvent(..., false) before they record
        // anything.
        mBooleanBehaviorSubject.onNext(false);
    }

    /**
     * 获取总章节总资源数
     * @return
     */
    public int getResourceTotalCount(){
        if (mAllResources == null) {
            return 0;
        }
        mAllResources.remove(null);
        return mAllResources.size();
    }


    /**
     * 更新 downloadTask
     * @param taskId  下载项目的 id
     * @param key   资源
     */
    public void updateDownloadViewHolder(long taskId, String key){
        // Both directions are recorded even when no row is attached, so a row that attaches later
        // finds the task id without a lookup.
        mResourceDownloadMapping.put(key, taskId);
        mDownloadResourceMapping.put(taskId,key);
        if(mResourceViewHolderMapping.containsKey(key)){
            updateDownloadViewHolder(taskId);
        }
    }

    /**
     * 更新 holder
     * @param taskId download 任务的 id
     */
    public void updateDownloadViewHolder(long taskId) {
        // Resolves task id to key and then key to holder. Unknown tasks and rows whose task link
        // was removed on detach are ignored.
        if (mDownloadResourceMapping.containsKey(taskId)) {
            DownloadViewHolder viewHolder = mResourceViewHolderMapping.get(mDownloadResourceMapping.get(taskId));
            if (viewHolder != null) {
                if (viewHolder.itemView.getTag() == null || !(viewHolder.itemView.getTag() instanceof PlatformResourceVo)) {   //不是正确的时候
                    return;
                }
                PlatformResourceVo catalogListItem = ((PlatformResourceVo) viewHolder.itemView.getTag());
                // Rebinds the row from its tagged resource and the currently playing resource.
                viewHolder.bindRes(catalogListItem, getCurrentPlayRes());
            }
        }
    }

    /**
     * 添加监控资源
     * @param resource
     */
    private void addMonitorResource(final PlatformResourceVo resource, AbsViewHolder absViewHolder ){
        if(resource != null && absViewHolder != null && absViewHolder instanceof DownloadViewHolder){
           // Resources of other types, or with an empty id, give no key and are not monitored.
           final String key = genResourceDownloadKey(resource);
            if(key != null){
                mResourceViewHolderMapping.put(key, (DownloadViewHolder) absViewHolder);
                //找到缓存的有所在的地方
                if(mResourceDownloadMapping.containsKey(key)){
                    // The task id is already known, including -1 for none. This restores the
                    // task-to-key link that detach removed, without a new lookup.
                    mDownloadResourceMapping.put(mResourceDownloadMapping.get(key), key);
                }else{
                    // The key is unknown, so the task is fetched on the io scheduler. The fetch
                    // stops if pause() emits false, and the result is recorded on a computation
                    // thread.
                    Observable.defer(new Func0<Observable<DownloadTask>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Observable<DownloadTask> call() {
                            return Observable.just(DownloadHelper.getDownloadTask(resource.getTypeStr(), resource.getResourceId()));
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .compose(RxLifecycle.bindUntilEvent(mBooleanBehaviorSubject, false))
                            .observeOn(Schedulers.computation())
                            .subscribe(new Action1<DownloadTask>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(DownloadTask downloadTask) {
                                    if (downloadTask != null) {
                                        mResourceDownloadMapping.put(key, downloadTask.getTaskId());
                                        mDownloadResourceMapping.put(downloadTask.getTaskId(), key);
                                    }else{
                                        // -1 records that no task exists, and no reverse entry is
                                        // added. Task updates cannot reach this row until
                                        // updateDownloadViewHolder(taskId, key) supplies the link.
                                        mResourceDownloadMapping.put(key, -1l);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(Throwable throwable) {
                                }
                            });

                }

            }
        }
    }

    /**
     * 去除监控的资源
     * @param resource
     */
    private void removeMonitorResource(PlatformResourceVo resource) {
        if (resource != null) {
            String key = genResourceDownloadKey(resource);
            if(key != null && mResourceDownloadMapping.containsKey(key)){
                // Only the task-to-key link is removed. The key's task id and its holder entry
                // stay, so a reattach reuses the id and updates for this task stop reaching the
                // detached row.
                mDownloadResourceMapping.remove(mResourceDownloadMapping.get(key));
            }
        }

    }

    /**
     * 组装资源key
     * @param resource
     * @return
     */
    private String genResourceDownloadKey(PlatformResourceVo resource) {
        // For example, type 1 with type string t and id 42 gives t_42, while other types or an
        // empty id give null. The type rule is the same one isCheckBoxEnabled applies first.
        return (resource.getType() == 0 || resource.getType() == 1) && !TextUtils.isEmpty(resource.getResourceId()) ? String.format("%s_%s", resource.getTypeStr(), resource.getResourceId()) : null;
    }
}
