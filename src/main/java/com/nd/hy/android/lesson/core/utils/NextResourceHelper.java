/*
 * Finds the resource after or before a given one in a course's chapter tree, which is fetched
 * through MethodBridge. Each public method resets the static find flag, then walks the tree depth
 * first (forward for next, backward for previous) until it reaches the lesson node whose id
 * matches the resource's lesson. It then looks for the neighbour inside that lesson's resource
 * list. If the resource is first or last in its lesson, the flag stays set and the walk goes on
 * into the following or preceding nodes, returning the first or final resource found there.
 * Lessons not yet loaded are fetched along the way, blocking on an io thread.
 */
package com.nd.hy.android.lesson.core.utils;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformLessonVo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.hy.ele.common.widget.util.ToastUtil;

import java.util.List;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NextResourceHelper {

    /**
     * Shared by every recursive walk: it is false while the current lesson is still being searched
     * for, and true once it has been passed, after which each node visited is scanned for its
     * first or final resource. Each public method resets it before walking.
     */
    private static boolean find = false;

    /**
     * Returns null when either argument is null, when the catalog is unavailable, or when no
     * resource follows the given one anywhere in the tree.
     */
    public static PlatformResourceVo findNextResource(PlatformResource resourceVo, PlatformCourseInfo courseInfo) {
        PlatformResourceVo nextRes = null;
        if (resourceVo != null && courseInfo != null) {
            find = false;
            // The catalog tree comes from MethodBridge under this key; requestResource fetches it
            // again the same way.
            PlatformChapterTree chapterTree = (PlatformChapterTree) MethodBridge.call("com.nd.hy.android.platform.course.GetCatalog");
            if (chapterTree != null) {
                TreeNode rootNode = chapterTree.getRootNode();
                nextRes = findNextResInTree(rootNode, resourceVo, courseInfo);
            }
        }
        return nextRes;
    }

    /**
     * 查找上一个资源
     */
    public static PlatformResourceVo findLastResource(PlatformResource resource, PlatformCourseInfo courseInfo) {
        PlatformResourceVo lastRes = null;
        if (resource != null && courseInfo != null) {
            find = false;
            PlatformChapterTree chapterTree = (PlatformChapterTree) MethodBridge.call("com.nd.hy.android.platform.course.GetCatalog");
            if (chapterTree != null) {
                TreeNode rootNode = chapterTree.getRootNode();
                lastRes = findLastResInTree(rootNode, resource, courseInfo);
            }
        }

        return lastRes;
    }

    private static PlatformResourceVo findNextResInTree(TreeNode node, PlatformResource resourceVo, PlatformCourseInfo courseInfo) {
        PlatformResourceVo nextRes = null;
        // Once the current lesson has been passed, this subtree is next in order, so its first
        // resource is the answer.
        if (find) {
            nextRes = findFirstResInTree(node, courseInfo);
        } else {

            // A lesson node keeps its resource list in extraData, which is cast unchecked here.
            if (node.data instanceof PlatformLessonVo && ((PlatformLessonVo) node.data).getId().equals(resourceVo.getLessonId())) {
                find = true;
                // This gives null when the resource is last in its lesson; find stays true, so the
                // parent's loop goes on to the next sibling. Example: lessons A and B are siblings
                // and the resource is last in A; A yields null, then B is visited with find set,
                // and B's first resource is returned.
                nextRes = findNextResInLesson((List<PlatformResourceVo>) node.extraData, resourceVo.getResourceId());
            } else {
                if (node.getChildNodes() != null) {
                    for (TreeNode child : node.getChildNodes()) {
                        nextRes = findNextResInTree(child, resourceVo, courseInfo);
                        // A null here means either the lesson was not in this subtree, or it was
                        // and nothing follows it there; either way, the next child is tried.
                        if (nextRes != null) {
                            break;
                        }
                    }
                }
            }
        }
        return nextRes;
    }

    private static PlatformResourceVo findLastResInTree(TreeNode node, PlatformResource resource, PlatformCourseInfo courseInfo) {
        PlatformResourceVo lastRes = null;
        if (find) {
            lastRes = findEndResInTree(node, courseInfo);
        } else {
            if (node.data instanceof PlatformLessonVo && ((PlatformLessonVo) node.data).getId().equals(resource.getLessonId())) {
                find = true;
                lastRes = findLastResInLesson((List<PlatformResourceVo>) node.extraData, resource.getResourceId());
            } else {
                if (node.getChildNodes() != null) {
                    // Children are visited from last to first, so the walk runs in reverse order.
                    for (int i = node.getChildNodeCount() - 1; i >= 0; i--) {
                        TreeNode child = node.getChildNodes().get(i);
                        lastRes = findLastResInTree(child, resource, courseInfo);
                        if (lastRes != null) {
                            break;
                        }
                    }
                }
            }

        }
        return lastRes;
    }


    private static PlatformResourceVo findFirstResInTree(TreeNode node, PlatformCourseInfo courseInfo) {
        PlatformResourceVo nextRes = null;
        // A node holding a resource is itself the answer.
        if (node.data instanceof PlatformResourceVo) {
            nextRes = (PlatformResourceVo) node.data;
        } else {
            // A lesson node not yet marked as loaded is fetched before its children are read; when
            // the fetch yields a node, that node's children are walked instead.
            if (node.data instanceof PlatformLessonVo && !node.hasRequsetResSuccess) {
                TreeNode nodeNew = requestResource((PlatformLessonVo) node.data, courseInfo);
                if (nodeNew != null) {
                    node = nodeNew;
                }
            }
            if (node.getChildNodes() != null) {
                for (TreeNode child : node.getChildNodes()) {
                    nextRes = findFirstResInTree(child, courseInfo);
                    if (nextRes != null) {
                        break;
                    }
                }
            }
        }
        return nextRes;
    }

    private static PlatformResourceVo findEndResInTree(TreeNode node, PlatformCourseInfo courseInfo) {
        PlatformResourceVo lastRes = null;
        if (node.data instanceof PlatformResourceVo) {
            lastRes = (PlatformResourceVo) node.data;
        } else {
            if (node.data instanceof PlatformLessonVo && !node.hasRequsetResSuccess) {
                TreeNode nodeNew = requestResource((PlatformLessonVo) node.data, courseInfo);
                if (nodeNew != null) {
                    node = nodeNew;
                }
            }
            if (node.getChildNodes() != null) {
                // Walking children from the end makes this return the final resource of the
                // subtree.
                for (int i = node.getChildNodeCount() - 1; i >= 0; i--) {
                    TreeNode child = node.getChildNodes().get(i);
                    lastRes = findEndResInTree(child, courseInfo);
                    if (lastRes != null) {
                        break;
                    }
                }
            }

        }
        return lastRes;
    }

    /**
     * Loads one lesson's resources, blocking the calling thread until the io call finishes, and
     * updates the tree. It returns the lesson node from the tree's lesson map, which is null if
     * the map has no entry for that id.
     */
    private static TreeNode requestResource(PlatformLessonVo data, PlatformCourseInfo courseInfo) {
        PlatformChapterTree chapterTree = (PlatformChapterTree) MethodBridge.call("com.nd.hy.android.platform.course.GetCatalog");
        if (chapterTree == null) return null;
        TreeNode lessonNode = chapterTree.getLessonMap().get(data.getId());
        final TreeNode finalLessonNode = lessonNode;
        try {
            return new StudyDataManager().getResourcesByLesson(courseInfo.getCourseId(), data.getId())
                    .map(new Func1<List<PlatformResourceVo>, TreeNode>() {
                        @Override
                        public TreeNode call(List<PlatformResourceVo> newResList) {
                            boolean isDifferent = false;
                            // A null or empty fetched list leaves the tree untouched.
                            if (newResList != null && newResList.size() != 0) {
                                if (finalLessonNode != null) {
                                    // If there is no lesson node, or the fetched list differs from
                                    // its current list, the list is replaced and the tree
                                    // refreshed; otherwise the lesson is only marked as loaded.
                                    isDifferent = TreeUtil.isSameResourceList(finalLessonNode.getResList(), newResList) ? false : true;
                                } else {
                                    isDifferent = true;
                                }

                                if (isDifferent) {
                                    chapterTree.setResourcesList(data.getId(), newResList, true);
                                    chapterTree.refreshData();
                                } else {
                                    chapterTree.setLessonReqResSuccess(data.getId(), true);
                                }
                            }
                            return finalLessonNode;
                        }
                    })
                    .subscribeOn(Schedulers.io()).toBlocking().firstOrDefault(finalLessonNode);
        } catch (Exception e) {
            // On any failure a toast is shown and the map's lesson node is still returned, so the
            // walk continues with whatever children that node already has.
            ToastUtil.showShort(com.nd.app.factory.zjyx.R.string.e_lesson_core_fetch_resource_error);
            e.printStackTrace();
        }

        return finalLessonNode;

    }


    /**
     * Returns the element right after the one whose id is resId, or null when resId is absent or
     * last. With ids [a, b, c], resId b gives c, and resId c gives null.
     */
    private static PlatformResourceVo findNextResInLesson(List<PlatformResourceVo> list, String resId) {
        // This local shadows the static field and only tracks the match within this list.
        boolean find = false;
        if (list != null) {
            for (PlatformResourceVo bean : list) {
                if (find) {
                    return bean;
                }
                if (bean.getResourceId().equals(resId)) {
                    find = true;
                }
            }
        }
        return null;
    }

    /**
     * Scans from the end, so it returns the element before resId: with ids [a, b, c], b gives a,
     * and a gives null.
     */
    private static PlatformResourceVo findLastResInLesson(List<PlatformResourceVo> list, String resId) {
        boolean find = false;
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                PlatformResourceVo bean = list.get(i);
                if (find) {
                    return bean;
                }
                if (bean.getResourceId().equals(resId)) {
                    find = true;
                }
            }
        }
        return null;
    }
}
