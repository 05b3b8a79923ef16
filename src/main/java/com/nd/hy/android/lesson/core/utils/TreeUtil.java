package com.nd.hy.android.lesson.core.utils;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.views.chapter.IMenuAdapter;

import java.util.List;

/**
 * Helpers of the catalogue tree: whether a lesson's resource list changed, and scrolling a catalogue list to a
 * resource's row.
 */
public class TreeUtil {

    /** Same resources (id, name, type, status) in the same order. */
    public static boolean isSameResourceList(List<PlatformResourceVo> oldList, List<PlatformResourceVo> newList) {
        if (oldList == null || newList == null) {
            return oldList == newList;
        }
        if (oldList.size() != newList.size()) {
            return false;
        }
        for (int i = 0; i < oldList.size(); i++) {
            PlatformResourceVo oldRes = oldList.get(i);
            PlatformResourceVo newRes = newList.get(i);
            if (oldRes == null || newRes == null) {
                if (oldRes != newRes) {
                    return false;
                }
                continue;
            }
            if (!TextUtils.equals(oldRes.getResourceId(), newRes.getResourceId())
                    || !TextUtils.equals(oldRes.getName(), newRes.getName())
                    || oldRes.getType() != newRes.getType() || oldRes.getStatus() != newRes.getStatus()) {
                return false;
            }
        }
        return true;
    }

    /** Scrolls the list to the row of the resource, when it is shown. */
    public static void helpScrollToResNode(RecyclerView recyclerView, IMenuAdapter adapter, PlatformResourceVo res) {
        if (recyclerView == null || adapter == null || res == null || adapter.getRealData() == null) {
            return;
        }
        List<TreeNode> rows = adapter.getRealData();
        for (int i = 0; i < rows.size(); i++) {
            TreeNode node = rows.get(i);
            if (node != null && node.data instanceof PlatformResourceVo
                    && TextUtils.equals(((PlatformResourceVo) node.data).getResourceId(), res.getResourceId())) {
                recyclerView.scrollToPosition(i);
                return;
            }
        }
    }
}
