/*
 * Finds the resource after or before the current one in the course catalog tree, which is fetched
 * through MethodBridge under the GetCatalog key. A public entry point resets the shared static
 * find flag and starts a depth-first walk from the root. The walk goes first to last for the next
 * resource and last to first for the previous one. Until it reaches the current resource's lesson
 * node, it only looks for that lesson; there it scans the lesson's own resource list. If the
 * current resource sits at the end of that list, the flag makes the remaining sibling subtrees
 * yield their first or last resource instead. Lessons whose resources are not yet loaded are
 * fetched synchronously along the way.
 */
package com.nd.hy.android.lesson.plugins.helper;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformLessonVo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.hy.android.lesson.core.utils.TreeUtil;
import com.nd.hy.ele.common.widget.util.ToastUtil;

import java.util.List;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 在课程目录树中查找当前资源的下一个或上一个资源。
 */
public class NextResourceHelper {

    /**
     * Set once the walk reaches the lesson of the current resource; after that, each node visited
     * yields its first or last resource instead of being searched for the lesson. It is static and
     * shared by both directions, so a search must start from findNextResource or findLastResource,
     * which reset it.
     */
    private static boolean find = false;

    /**
     * Returns null when res or courseInfo is null, when the catalog tree is unavailable, or when
     * nothing follows the current resource. Example: lessons A [r1, r2] and B [r3]; current r1
     * gives r2 from A's list, while current r2 has nothing after it in A, so the walk moves on to
     * B and returns r3.
     */
    public static PlatformResourceVo findNextResource(PlatformResource res, PlatformCourseInfo courseInfo) {

        PlatformResourceVo platformResourceVo = null;

        if (res != null && courseInfo != null) {
            find = false;
            PlatformChapterTree platformChapterTree = (PlatformChapterTree) MethodBridge.call("com.nd.hy.android.platform.course.GetCatalog");
            if (platformChapterTree != null) {
                TreeNode rootNodeCurrent = platformChapterTree.getRootNode();
                platformResourceVo = findNextResInTree(rootNodeCurrent, res, courseInfo);
            }
        }
        return platformResourceVo;
    }

    /**
     * Mirror of findNextResource: with the same tree, current r3 has nothing before it in B, so
     * the walk steps back to A and returns its last resource r2; current r1 yields null.
     */
    public static PlatformResourceVo findLastResource(PlatformResource res, PlatformCourseInfo courseInfo) {
        PlatformResourceVo platformResourceVo = null;

        if (res != null && courseInfo != null) {
            find = false;
            PlatformChapterTree platformChapterTree = (PlatformChapterTree) MethodBridge.call("com.nd.hy.android.platform.course.GetCatalog");
            if (platformChapterTree != null) {
                TreeNode rootNodeCurrent = platformChapterTree.getRootNode();
                platformResourceVo = findLastResInTree(rootNodeCurrent, res, courseInfo);
            }
        }
        return platformResourceVo;
    }

    /**
     * 在树中找到下一个资源
     *
     * @param nodeCurrent 所查找的树
     * @param res         当前资源
     * @return 找到的下一个资源
     */
    private static PlatformResourceVo findNextResInTree(TreeNode nodeCurrent, PlatformResource res, PlatformCourseInfo courseInfo) {
        PlatformResourceVo platformResourceVo = null;
        // Once find is set, this node lies after the current lesson in walk order, so its first
        // resource is the answer.
        if (find) {
            //如果已经找到当前章节则找他后面最近的一个章节
            platformResourceVo = findFirstResInTree(nodeCurrent, courseInfo);
        } else {
            // A node matches when it holds a PlatformLessonVo whose id equals the resource's
            // lesson id, and its extraData is cast to that lesson's ordered resource list. The
            // matched node's children are not walked. If the list has nothing after the current
            // resource, null goes back up and the parent's loop carries on to the next sibling
            // with find already true.
            if ((nodeCurrent.data instanceof PlatformLessonVo && ((PlatformLessonVo) nodeCurrent.data).getId().equals(res.getLessonId()))) {
                find = true;
                //此处是查找到任课，因为一堂课里有很多个任务都需要公用一个nodeCurrent作父节点，所以需要在本课下再查找一次
                platformResourceVo = findNextResInLesson((List<PlatformResourceVo>) nodeCurrent.extraData, res.getResourceId());
            } else {
                if (nodeCurrent.getChildNodes() != null){

                    // The first non-null result stops the walk; a null from a subtree means either
                    // the lesson was not there or the current resource ended its lesson, so the
                    // next sibling must be tried.
                    for (TreeNode child : nodeCurrent.getChildNodes()) {
                        platformResourceVo = findNextResInTree(child, res, courseInfo);
                        if (platformResourceVo != null) {
                            return platformResourceVo;
                        }
                    }
                }
            }
        }

        return platformResourceVo;
    }

    /**
     * 在树中找到上一个资源
     *
     * @param nodeCurrent 所查找的树
     * @param res         当前资源
     * @return 找到的上一个资源
     */
    private static PlatformResourceVo findLastResInTree(TreeNode nodeCurrent, PlatformResource res, PlatformCourseInfo courseInfo) {
        PlatformResourceVo platformResourceVo = null;
        if (find) {
            //如果已经找到当前章节则找他前面最近的一个章节
            platformResourceVo = findEndResInTree(nodeCurrent, courseInfo);
        } else {
            if ((nodeCurrent.data instanceof PlatformLessonVo && ((PlatformLessonVo) nodeCurrent.data).getId().equals(res.getLessonId()))) {
                find = true;
                //此处是查找到任课，因为一堂课里有很多个任务都需要公用一个nodeCurrent作父节点，所以需要在本课下再查找一次
                platformResourceVo = findLastResInLesson((List<PlatformResourceVo>) nodeCurrent.extraData, res.getResourceId());
            } else {
                if (nodeCurrent.getChildNodes() != null) {
                    // Walking children from last to first means that, once find is set, the
                    // siblings reached are those before the current lesson, nearest first.
                    for (int i = nodeCurrent.getChildNodeCount() - 1; i >= 0; i--) {
                        TreeNode child = nodeCurrent.getChildNodes().get(i);
                        platformResourceVo = findLastResInTree(child, res, courseInfo);
                        if (platformResourceVo != null) {
                            return platformResourceVo;
                        }
                    }
                }
            }
        }

        return platformResourceVo;
    }

    /**
     * 在树中找到一个资源，此方法用于已经找到当前章节后找后面的任意一个资源
     *
     * @param nodeCurrent 所查找的树
     * @return 找到的一个资源
     */
    private static PlatformResourceVo findFirstResInTree(TreeNode nodeCurrent, PlatformCourseInfo courseInfo) {

        PlatformResourceVo platformResourceVo = null;

        // A resource node is a leaf for this search and is returned as soon as it is reached, so
        // the first resource in walk order wins.
        if (nodeCurrent.data instanceof PlatformResourceVo) {//如果已经开始查找资源点则不再遍历树。
            return (PlatformResourceVo) nodeCurrent.data;
        }

        //资源尚未请求成功时，根据lesson刷新一次资源
        if (nodeCurrent.data instanceof PlatformLessonVo) {
            // If the lesson's resources have not been loaded successfully, requestResource blocks
            // until they are fetched. The walk then continues from the node it returns, which
            // comes from the tree's lesson map and may be a different object. A null result keeps
            // the original node.
            if (!nodeCurrent.hasRequsetResSuccess){
                TreeNode treeNode = requestResource((PlatformLessonVo) nodeCurrent.data, courseInfo);
                if (treeNode != null){
                    nodeCurrent = treeNode;
                }
            }
        }

        //如果尚未找到一个资源则循环遍历树的下一层
        if (nodeCurrent.getChildNodes() != null){

            for (TreeNode child : nodeCurrent.getChildNodes()) {
                platformResourceVo = findFirstResInTree(child,courseInfo);
                if (platformResourceVo != null) {//如果遍历引当中有找到则返回
                    return platformResourceVo;
                }
            }
        }
        return platformResourceVo;
    }

    /**
     * 在树中找到最后一个资源
     *
     * @param nodeCurrent 所查找的树
     * @return 找到的一个资源
     */
    private static PlatformResourceVo findEndResInTree(TreeNode nodeCurrent, PlatformCourseInfo courseInfo) {

        PlatformResourceVo platformResourceVo = null;

        // Same as findFirstResInTree, but children are walked backwards, so the last resource in
        // the subtree is returned.
        if (nodeCurrent.data instanceof PlatformResourceVo) {//如果已经开始查找资源点则不再遍历树。
            return (PlatformResourceVo) nodeCurrent.data;
        }

        //资源尚未请求成功时，根据lesson刷新一次资源
        if (nodeCurrent.data instanceof PlatformLessonVo) {
            if (!nodeCurrent.hasRequsetResSuccess){
                TreeNode treeNode = requestResource((PlatformLessonVo) nodeCurrent.data, courseInfo);
                if (treeNode != null){
                    nodeCurrent = treeNode;
                }
            }
        }
        //如果尚未找到一个资源则循环遍历树的下一层
        if (nodeCurrent.getChildNodes() != null){

            for (int i = nodeCurrent.getChildNodeCount() - 1; i >= 0; i--) {
                TreeNode child = nodeCurrent.getChildNodes().get(i);
                platformResourceVo = findEndResInTree(child, courseInfo);
                if (platformResourceVo != null) {
                    return platformResourceVo;
                }
            }
        }

        return platformResourceVo;
    }

    /**
     * Fetches the lesson's resources from StudyDataManager on the io scheduler and blocks the
     * calling thread until the first emission. It returns null when the catalog is unavailable.
     * Otherwise it returns the lesson's node from the lesson map, which is null if the map lacks
     * the id. That holds on every path, including an empty stream or an exception.
     */
    private static TreeNode requestResource(PlatformLessonVo lessonVo,PlatformCourseInfo courseInfo){

        PlatformChapterTree platformChapterTree = (PlatformChapterTree) MethodBridge.call("com.nd.hy.android.platform.course.GetCatalog");
        if (platformChapterTree == null)
            return null;

        final TreeNode lessonNode = platformChapterTree.getLessonMap().get(lessonVo.getId());
        try {
            return new StudyDataManager().getResourcesByLesson(courseInfo.getCourseId(), lessonVo.getId())
                    .map(new Func1<List<PlatformResourceVo>, TreeNode>() {
                        @Override
                        public TreeNode call(List<PlatformResourceVo> newResList) {
                            // An empty or null list leaves the tree untouched and the lesson not
                            // marked as loaded, so a later walk requests it again.
                            if (newResList == null || newResList.size() == 0) {
                                return lessonNode;
                            }

                            // A missing lesson node counts as changed. A list equal to the current
                            // one per TreeUtil.isSameResourceList only sets the success flag;
                            // otherwise the new list is stored and the tree refreshed.
                            boolean isNeedRefresh = true;
                            if (lessonNode != null) {
                                List<PlatformResourceVo> resList = lessonNode.getResList();
                                isNeedRefresh = !TreeUtil.isSameResourceList(resList, newResList);
                            }
                            if (!isNeedRefresh) {
                                //资源更新成功
                                platformChapterTree.setLessonReqResSuccess(lessonVo.getId(), true);
                                return lessonNode;
                            }
                            //刷新List
                            platformChapterTree.setResourcesList(lessonVo.getId(), newResList, true);
                            //刷新UI
                            platformChapterTree.refreshData();
                            return lessonNode;
                        }
                    }).subscribeOn(Schedulers.io()).toBlocking().firstOrDefault(lessonNode);
        } catch (Exception e) {
            // Any failure, including one raised by the blocking call, shows a toast and falls back
            // to the lesson node as it stood.
            ToastUtil.showShort(R.string.e_lesson_fetch_resource_error);
            e.printStackTrace();
            return lessonNode;
        }
    }

    /**
     * Linear scan returning the element right after the first one whose resource id equals
     * resourceId. Example: [a, b, c] with b gives c. With c, with an id not in the list, or with a
     * null list, it gives null, which tells the tree walk to move on.
     */
    private static PlatformResourceVo findNextResInLesson(List<PlatformResourceVo> list, String resourceId) {
        boolean isFind = false;
        if (list != null) {
            for (PlatformResourceVo resVo : list) {
                if (isFind) {
                    return resVo;
                }

                //直到找到当前资源的下一资源
                if (resVo.getResourceId().equals(resourceId)) {
                    isFind = true;
                }
            }
        }

        return null;
    }

    /**
     * Reverse scan of the same kind: [a, b, c] with b gives a, and with a gives null.
     */
    private static PlatformResourceVo findLastResInLesson(List<PlatformResourceVo> list, String resourceId) {
        boolean isFind = false;
        if (list != null) {
            for (int i = list.size() - 1 ; i >= 0; i--) {
                PlatformResourceVo resVo = list.get(i);
                if (isFind) {
                    return resVo;
                }

                //直到找到当前资源的上一资源
                if (resVo.getResourceId().equals(resourceId)) {
                    isFind = true;
                }
            }
        }

        return null;
    }
}
