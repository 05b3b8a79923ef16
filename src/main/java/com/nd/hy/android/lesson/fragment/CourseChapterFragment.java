/*
 * Shows one course's chapter catalog as a tree in a RecyclerView, with pull-to-refresh, a loading,
 * empty and error state view, and a live-class shortcut. The catalog is read once from local
 * storage and once from the network through one shared pipeline. That pipeline builds a
 * PlatformChapterTree, attaches each lesson's cached resources and passes the tree to
 * onCatalogUpdate. The latest tree is kept in mPlatformChapterTree and used by the event handlers
 * that start or continue study, fetch a lesson's resources and scroll the list. Per-lesson network
 * fetches write into that same tree, and the list is redrawn only when a lesson's resource list
 * has changed.
 */
package com.nd.hy.android.lesson.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.WorkerThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.core.expand.listener.OnChapterReady;
import com.nd.hy.android.lesson.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.lesson.core.model.PlatformCatalogVo;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.hy.android.lesson.core.utils.TreeUtil;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.lesson.data.model.CourseResourceSerializer;
import com.nd.hy.android.lesson.utils.ActivityLaunchUtil;
import com.nd.hy.android.lesson.utils.LiveStatusUtil;
import com.nd.hy.android.lesson.view.tree.CourseChapterAdapter;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 课程目录Fragment
 */
public class CourseChapterFragment extends BaseCourseFragment {

    private static final String COURSE_ID = "course_id";

    /**
     * Every data-manager call in this fragment is keyed by this id.
     */
    @Restore(COURSE_ID)
    private String mCourseId;

    private RecyclerView mRecyclerView;
    private CourseChapterAdapter mAdaptor;
    private SwipeRefreshLayout mSrlCourseList;
    private NestedScrollView mCommonStateLayout;
    private StateViewManager mStateViewManager;
    /**
     * Set from the course info in refreshLiveShortcut and passed to the live player on click. The
     * shortcut only becomes visible after this field has been set.
     */
    private CourseResourceSerializer mAdjacentLive;

    private RelativeLayout mLlLiveShortcut;
    private TextView mTvLiveName;
    private ImageView mIvLiveShortcut;

    /**
     * Replaced on every onCatalogUpdate and set to null when a load yields no catalog. The event
     * handlers null-check it before use.
     */
    private PlatformChapterTree mPlatformChapterTree;

    /**
     * Set true by requestChapter and cleared only by onCatalogUpdate, so every resume in between
     * requests the catalog again, including after a failed load.
     */
    boolean isNeedRefresh;// 是否需要重新拉取目录tree

    /**
     * The course id goes into the arguments under COURSE_ID so the restored field receives it.
     */
    public static StudyTabItem createTabItem(String courseId) {
        Bundle args = new Bundle();
        args.putSerializable(COURSE_ID, courseId);
        StudyTabItem tab = new StudyTabItem();
        tab.setArguments(args);
        tab.setFragmentClazz(CourseChapterFragment.class);
        tab.setTitleResId(R.string.e_lesson_str_course_chapter);
        tab.setAutoShow(false);
        tab.setType(2);
        return tab;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_chapter_and_knowledge;
    }

    @Override
    protected void onFirstCreate(Bundle bundle) {
        initView();
        setView();
        query();
        request();
        MethodBridge.registerAnnotatedClass(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MethodBridge.unregisterAnnotatedClass(this);
    }

    private void initView() {
        mSrlCourseList = (SwipeRefreshLayout) findViewCall(R.id.ele_srl);
        mRecyclerView = (RecyclerView) findViewCall(R.id.ele_rv_course_exam_list);
        mCommonStateLayout = (NestedScrollView) findViewCall(R.id.note_state_layout);

        mSrlCourseList.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts without a tree; onCatalogUpdate supplies one later.
        mAdaptor = new CourseChapterAdapter(mCourseId, null);
        mRecyclerView.setAdapter(mAdaptor);

        mLlLiveShortcut = (RelativeLayout) findViewCall(R.id.ll_live_shortcut);
        mTvLiveName = (TextView) findViewCall(R.id.tv_live_name);
        mIvLiveShortcut = (ImageView) findViewCall(R.id.iv_live_shortcut);
        // The shortcut icon's drawable has to be an AnimationDrawable, otherwise this cast throws;
        // refreshLiveShortcut starts and stops it.
        mLiveAnimation = (AnimationDrawable) mIvLiveShortcut.getDrawable();

        FrameLayout mFlCommonState = (FrameLayout) findViewCall(R.id.fl_common_state);
        // Retry shows loading again and repeats only the network request, not the local query.
        mStateViewManager = StateViewManager.in(mFlCommonState)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        request();
                    }
                })
                .build();
        // Loading stays up until a catalog result or error changes the state views.
        mStateViewManager.showLoading();
    }

    private void setView() {
        //设置下拉刷新按钮主题色
        mSrlCourseList.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        // Pull-to-refresh only hits the network; the spinner is stopped in the catalog
        // subscriber's onCompleted or onError.
        mSrlCourseList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });
        mLlLiveShortcut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityLaunchUtil.launchLivePlayer(mAdjacentLive);
            }
        });
    }


    /**
     * 从本地获取兼容的 目录
     */
    private void query() {
        // Without a data manager nothing is loaded, and the loading state remains.
        if (getDataManager() == null) {
            return;
        }
        // Local read; passing true keeps completion from notifying the activity.
        Observable<PlatformCatalogVo> result = getDataManager().bindChapterCatalog(mCourseId);
        dealChapterQueryOrRequest(result, true);
    }

    /**
     * 请求章节目录
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCatalog")
    private void requestChapter() {
        // The flag is set first so that a reload stays pending on resume until a catalog result
        // lands.
        isNeedRefresh = true;
        this.request();
    }

    /**
     * 从网络获取兼容的 目录
     */
    private void request() {
        if (getDataManager() == null) {
            return;
        }
        Observable<PlatformCatalogVo> result = getDataManager().getChapterCatalog(mCourseId);
        dealChapterQueryOrRequest(result, false);
        // Also re-fetches the resources of the lesson holding the currently playing resource, so
        // its list in the tree can change. This is skipped when that resource's status is 2.
        if (mAdaptor != null && mAdaptor.getCurrentPlayRes() != null) {
            if (mAdaptor.getCurrentPlayRes().getStatus() != 2){
                requestLessonResources(mAdaptor.getCurrentPlayRes().getLessonId(), null);
            }
        }
    }

    /**
     * queryOrRequest is true for the local read and false for the network read; only the network
     * case calls notifyChapterReady.
     */
    private void dealChapterQueryOrRequest(Observable<PlatformCatalogVo> result, final boolean queryOrRequest) {
        if (result == null) {
            return;
        }
        // lastOrDefault keeps only the final emission. For example, a source emitting catalogs A
        // then B yields one tree built from B. An empty source yields null, which reaches
        // onCatalogUpdate as a null tree.
        result.lastOrDefault(null).map(new Func1<PlatformCatalogVo, PlatformChapterTree>() {
            @Override
            public PlatformChapterTree call(PlatformCatalogVo courseCatalogVo) {
                return courseCatalogVo == null ? null : new PlatformChapterTree(courseCatalogVo);
            }
        }).map(new Func1<PlatformChapterTree, PlatformChapterTree>() {
            @Override
            public PlatformChapterTree call(PlatformChapterTree tree) {
                // Each lesson's cached resources are applied inside this map step, ahead of
                // refreshData, so the emitted tree can already carry them.
                if (tree != null && tree.getLessonMap() != null && tree.getLessonMap().size() > 0) {
                    Map<String, TreeNode> map = tree.getLessonMap();
                    Iterator<Map.Entry<String, TreeNode>> iter = map.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, TreeNode> entry = iter.next();
                        String lessonId = entry.getKey();
                        queryLessonResourcesFromLocal(tree, lessonId);
                    }
                }
                if (tree != null) {
                    // Runs last, once every lesson has had its local resources applied.
                    tree.refreshData();
                }
                return tree;
            }
        })
                .compose(this.<PlatformChapterTree>applyIoSchedulers())
                .subscribe(new Subscriber<PlatformChapterTree>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext has delivered the tree; an error path never notifies
                        // the activity.
                        mSrlCourseList.setRefreshing(false);
                        if (!queryOrRequest){
                            CourseChapterFragment.this.notifyChapterReady();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSrlCourseList.setRefreshing(false);
                        // onCatalogError only swaps in the error view when the list is empty, so a
                        // failed refresh keeps the existing list.
                        CourseChapterFragment.this.onCatalogError(e);
                    }

                    @Override
                    public void onNext(PlatformChapterTree result) {
                        CourseChapterFragment.this.onCatalogUpdate(result);
                    }
                });
    }

    /**
     * Does nothing unless the activity implements OnChapterReady.
     */
    public void notifyChapterReady(){
        if (getActivity() != null && getActivity() instanceof OnChapterReady) {
            ((OnChapterReady) getActivity()).onChapterReady();
        }
    }

    /**
     * 获取某一知识的下资源，并更新资源
     */
    @WorkerThread
    private void queryLessonResourcesFromLocal(final PlatformChapterTree tree, final String lessonId) {
        // The subscription has no scheduler change, so it runs on the caller's thread. The list is
        // written with false, unlike the network path's true. Errors are swallowed, and
        // defaultIfEmpty turns an empty source into a null that leaves the lesson untouched.
        if (tree == null || TextUtils.isEmpty(lessonId)) {
            return;
        }
        if (getDataManager() == null) {
            return;
        }
        Observable<List<PlatformResourceVo>> result = getDataManager().queryResourcesByLesson(mCourseId, lessonId);
        if (result == null) {
            return;
        }
        result.defaultIfEmpty(null)
                .subscribe(new Subscriber<List<PlatformResourceVo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<PlatformResourceVo> list) {
                        if (list != null && list.size() > 0) {
                            tree.setResourcesList(lessonId, list, false);
                        }
                    }
                });
    }

    /**
     * 从后台拉取某一知识点的资源，资源有变化时更新目录tree，
     * 并尝试打开指定的资源。
     *
     * @param lessonId    要拉取的知识点id
     * @param resIdToOpen 要打开的资源 id，可能为 null
     */
    private void requestLessonResources(final String lessonId, final String resIdToOpen) {
        // The map step is placed after applyIoSchedulers, so the comparison and the tree changes
        // run on whatever thread that composition delivers to.
        if (TextUtils.isEmpty(lessonId)) {
            return;
        }
        if (getDataManager() == null) {
            return;
        }
        final Observable<List<PlatformResourceVo>> result = getDataManager().getResourcesByLesson(mCourseId, lessonId);
        if (result == null) {
            return;
        }
        result.defaultIfEmpty(null)
                .compose(this.<List<PlatformResourceVo>>applyIoSchedulers())
                .map(new Func1<List<PlatformResourceVo>, PlatformChapterTree>() {

                    @Override
                    public PlatformChapterTree call(List<PlatformResourceVo> newResList) {
                        // An empty or null list, or no tree yet, changes nothing. For example, if
                        // startOrGoOn passes a resId and the server returns [], only the failure
                        // is logged and null is emitted.
                        if (newResList == null || newResList.size() == 0 || mPlatformChapterTree == null) {
                            if (!TextUtils.isEmpty(resIdToOpen)) {
                                Log.d("e-course-new", "打开资源失败 resId = " + resIdToOpen + ", 资源不存在");
                            }
                            return null;
                        } else {
                            // Starts as true so that a lesson missing from lessonMap counts as
                            // changed and receives the new list.
                            boolean result = true;

                            TreeNode lessonNode = mPlatformChapterTree.getLessonMap().get(lessonId);
                            if (lessonNode != null) {
                                result = !TreeUtil.isSameResourceList(lessonNode.getResList(), newResList);
                            }
                            // For an unchanged list, the lesson is marked as fetched and null is
                            // emitted, so onNext skips the redraw. resIdToOpen is not tried on
                            // this path.
                            if (!result) {
                                mPlatformChapterTree.setLessonReqResSuccess(lessonId, true);
                                return null;
                            }

                            // Opening is tried against the new list before it is stored, so the
                            // posted event carries an item from newResList.
                            boolean openSuccess = openResourceIfExist(newResList, resIdToOpen);
                            if (!TextUtils.isEmpty(resIdToOpen) && !openSuccess) {
                                Log.d("e-course-new", "打开资源失败 resId = " + resIdToOpen + ", 资源不存在");
                            }

                            mPlatformChapterTree.setResourcesList(lessonId, newResList, true);
                            mPlatformChapterTree.refreshData();
                            return mPlatformChapterTree;
                        }
                    }
                })
                .subscribe(new Subscriber<PlatformChapterTree>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PlatformChapterTree tree) {
                        // Only a tree whose lesson list changed reaches here non-null;
                        // onCatalogUpdate then redraws and re-notifies the activity and listeners.
                        if (tree != null) {
                            CourseChapterFragment.this.onCatalogUpdate(tree);
                        }
                    }
                });
    }

    /**
     * 打开 @resId 资源
     *
     * @return 是否打开成功
     */
    private boolean openResourceIfExist(List<PlatformResourceVo> list, String resId) {
        // Returns false for a null list, an empty resId or no match. On the first item whose
        // resourceId equals resId (null items skipped), it marks that item current in the adapter,
        // clears its from-knowledge flag and posts a sticky OnOpenResource carrying the converted
        // resource.
        if (list == null) {
            return false;
        }
        if (TextUtils.isEmpty(resId)) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            PlatformResourceVo item = list.get(i);
            if (item != null && resId.equals(item.getResourceId())) {
                mAdaptor.setCurrentPlayRes(item);
                item.setFromKnowledge(false);
                EventBus.postEventSticky("com.nd.hy.android.platform.course.OnOpenResource", ResTransformUtil.mapToResource(item));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        // The adapter is updated on every resume, but the catalog is only re-requested while
        // isNeedRefresh is pending.
        if (mAdaptor != null) {
            mAdaptor.updateByRx();
        }

        if (isNeedRefresh) {
            this.request();
        }
    }

    //双向滚动
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.ListViewScrollToPosition")
    private void scrollToPosition(MapScriptable data) {

        // The adapter is refreshed before the null check, so even an event without data redraws
        // the list.
        if (mAdaptor != null) {
            mAdaptor.refresh();
            mAdaptor.notifyDataSetChanged();
        }

        if (data == null) {
            return;
        }

        // With a resource, scrolling is left to TreeUtil; otherwise the depth-1 catalog node whose
        // business course id equals chapter_id is opened if closed and scrolled to.
        PlatformResourceVo res = (PlatformResourceVo) data.get("resource");
        if (res != null) {
            TreeUtil.helpScrollToResNode(mRecyclerView, mAdaptor, res);
        } else {
            String chapterId = (String) data.get("chapter_id");
            if (mAdaptor.getRealData() == null)
                return;

            for (int i = 0; i < mAdaptor.getRealData().size(); i++) {
                TreeNode node = mAdaptor.getRealData().get(i);
                if (node.depth == 1 && node.data instanceof PlatformCatalogVo) {
                    PlatformCatalogVo catalogVo = (PlatformCatalogVo) node.data;
                    // The first matching chapter wins and the loop stops, with i as its index in
                    // the adapter's real data.
                    if (catalogVo.getBusinessCourseId().equals(chapterId)) {
                        if (!node.isOpen) {
                            node.isOpen = true;
                            mAdaptor.updateByRx();
                        }
                        mRecyclerView.scrollToPosition(i);
                        break;
                    }
                }
            }
        }
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.StartOrGoOn")
    private void startOrGoOn(MapScriptable data) {
        // The sticky copy is cleared first so this request is handled once here.
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.StartOrGoOn");

        if (data == null) {
            return;
        }
        Object type = data.get("type");
        // Continuing needs a lesson id, a resource id and that lesson in the current tree. The
        // lesson's cached list is tried first; on a miss, the lesson is fetched with resId so
        // requestLessonResources can open it when a changed list arrives.
        if ("type_go_on".equals(type)) {
            String s = (String) data.get("course_id");
            final String lessonId = (String) data.get("lesson_id");
            String resId = (String) data.get("resource_id");

            if (TextUtils.isEmpty(lessonId)) {
                return;
            }
            if (TextUtils.isEmpty(resId)) {
                return;
            }
            if (mPlatformChapterTree == null || mPlatformChapterTree.getLessonMap() == null
                    || !mPlatformChapterTree.getLessonMap().containsKey(lessonId)) {
                return;
            }
            TreeNode lessonNode = mPlatformChapterTree.getLessonMap().get(lessonId);
            if (lessonNode != null) {
                boolean openSuccess = openResourceIfExist(lessonNode.getResList(), resId);
                if (!openSuccess) {
                    requestLessonResources(lessonId, resId);
                }
            }
        } else if ("type_start".equals(type)) {
            if (mPlatformChapterTree == null || mPlatformChapterTree.getLessonMap() == null
                    || mPlatformChapterTree.getLessonMap().size() <= 0) {
                Log.d("e-course-new", "开始学习,失败，无资源");
                return;
            }
            Map<String, TreeNode> lessonMap = mPlatformChapterTree.getLessonMap();
            TreeNode fistLessonNode = lessonMap.get(mPlatformChapterTree.getFirstLessonId());
            if (fistLessonNode == null || fistLessonNode.extraData == null || !(fistLessonNode.extraData instanceof List)) {
                Log.d("e-course-new", "开始学习,失败，无资源. 假定，第一章，一定有资源");
                return;
            }
            PlatformResourceVo res0 = null;
            // The generic cast is unchecked. A first element that is not a PlatformResourceVo
            // throws ClassCastException at the assignment inside the try, leaving res0 null.
            try {
                List<PlatformResourceVo> resList = (List) fistLessonNode.extraData;
                if (resList.size() > 0) {
                    res0 = resList.get(0);
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            mAdaptor.setCurrentPlayRes(res0);
            if (res0 != null) {
                res0.setFromKnowledge(false);
            }
            EventBus.postEventSticky("com.nd.hy.android.platform.course.OnOpenResource", ResTransformUtil.mapToResource(res0));
        }
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.FetchResourcesByLesson")
    private void fetchRessourceByLesson(MapScriptable map) {
        // Clears the sticky copy, then fetches the lesson from the network without opening
        // anything. An empty lesson_id ends inside requestLessonResources.
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.FetchResourcesByLesson");

        if (map == null) {
            return;
        }
        String lessonId = (String) map.get("lesson_id");
        requestLessonResources(lessonId, null);
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.AfterOpenResource")
    private void setCurrentPlayRes(PlatformResource res) {
        // Converts the opened resource back to the list model so the adapter can mark it as
        // current before redrawing.
        mAdaptor.setCurrentPlayRes(ResTransformUtil.mapToResourceVo(res));
        mAdaptor.notifyDataSetChanged();
    }

    private void onCatalogUpdate(PlatformChapterTree data) {
        // Reached from both the catalog pipeline and changed lesson fetches. It clears the pending
        // reload, replaces the shared tree and then chooses between the list and the empty state
        // by adapter item count.
        isNeedRefresh = false;
        mPlatformChapterTree = data;
        mAdaptor.setChapterTree(mPlatformChapterTree);
        mAdaptor.notifyDataSetChanged();
        if (mAdaptor.getItemCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mCommonStateLayout.setVisibility(View.VISIBLE);
            mStateViewManager.showEmpty();
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mCommonStateLayout.setVisibility(View.GONE);
        }
        if (getActivity() instanceof OnPlatformDataListener) {
            ((OnPlatformDataListener) getActivity()).onCatalogUpdate(data);
        }

        // Posted after the tree is in place, so receivers see the updated adapter data.
        EventBus.postEvent("com.nd.hy.android.platform.course.NotifyChapterAdapter");
    }

    private void onCatalogError(Throwable throwable) {
        // The activity always hears about the error. The error view appears only when the list is
        // empty, and isNeedRefresh stays set, so the next resume retries.
        if (getActivity() instanceof OnPlatformDataListener) {
            ((OnPlatformDataListener) getActivity()).onCatalogError(throwable);
        }

        if (mAdaptor.getItemCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mCommonStateLayout.setVisibility(View.VISIBLE);
            ErrorHandlerUtil.handlerErrorView(throwable, mStateViewManager);
        }
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.AfterRefreshCourseInfo")
    private void refreshCourseInfo(PlatformCourseInfo platformCourseInfo) {
        // The adapter is updated only with non-null info. The shortcut is refreshed either way,
        // and null info hides it.
        if (mAdaptor != null && platformCourseInfo != null) {
            mAdaptor.refreshCourseInfo(platformCourseInfo);
        }
        refreshLiveShortcut(platformCourseInfo);

    }

    /**
     * Taken from the shortcut icon in initView; it runs only while the live entry is visible.
     */
    private AnimationDrawable mLiveAnimation;

    /**
     * The shortcut is shown only when the adjacent live entry in the course info passes isLiveIn.
     * Otherwise it is hidden and the animation stopped. Null info hides it without touching
     * mAdjacentLive.
     */
    private void refreshLiveShortcut(PlatformCourseInfo platformCourseInfo) {
        if (mLlLiveShortcut != null) {
            if (platformCourseInfo != null) {
                // Requires non-null extra data whose value under this key, if present, is a
                // CourseResourceSerializer, otherwise the cast throws. mAdjacentLive is
                // overwritten even when the entry is not live.
                CourseResourceSerializer resourceVo = (CourseResourceSerializer) platformCourseInfo.getExData()
                        .get("courseinfo_adjacent_live");
                mAdjacentLive = resourceVo;
                if (LiveStatusUtil.isLiveIn(resourceVo)) {// 需要显示直播的入口
                    mLlLiveShortcut.setVisibility(View.VISIBLE);
                    mTvLiveName.setText(resourceVo.getName());

                    mLiveAnimation.start();
                    return;

                }
            }
            mLlLiveShortcut.setVisibility(View.GONE);
            mLiveAnimation.stop();
        }
    }
}
