/*
 * Draws a divider below every visible row of the tree list, on top of the rows. Each row's adapter
 * position indexes into the helper's view-node list. When that node and the next one are both
 * users, the divider is inset past the user info area; otherwise it spans the full screen width.
 * setTreeNodeHelper must be called before the first draw.
 */
package com.nd.android.im.orgtree_ui.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.orgtree_ui.tree.NodeType;
import com.nd.android.im.orgtree_ui.tree.TreeNodeHelper;
import com.nd.android.im.orgtree_ui.tree.ViewTreeNode;
import com.nd.android.im.orgtree_ui.util.OrgTreeUtils;
import com.nd.app.factory.zjyx.R;

public class OrgTreeItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * This is added before truncation in dip2px, so positive values round to the nearest pixel.
     */
    private static final float VALUE = 0.5f;
    private Drawable mDivider;
    private TreeNodeHelper mTreeNodeHelper;
    private Resources mResources;

    public OrgTreeItemDecoration(Resources resources) {
        super();
        mResources = resources;
        mDivider = resources.getDrawable(R.drawable.im_orgtree_divider);
    }

    public void setTreeNodeHelper(TreeNodeHelper treeNodeHelper){
        this.mTreeNodeHelper = treeNodeHelper;
    }

    /**
     * For example, 55 dp at density 2.0 gives 110 + 0.5, which truncates to 110. At density 1.5 it
     * gives 82.5 + 0.5 = 83.
     */
    private int dip2px(float dipValue, float scale){
        return (int) (dipValue * scale + VALUE);
    }
    private int dip2px(float dipValue)
    {
        float scale = mResources.getDisplayMetrics().density;
        return dip2px(dipValue, scale);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int pos = layoutManager.getPosition(child);
            ViewTreeNode viewTreeNode = mTreeNodeHelper.getViewTreeNodes().get(pos);
            int left;
            int right;
            left = 0;
            // The width comes from the display metrics, so it is the screen width, not the
            // RecyclerView's width.
            right = mResources.getDisplayMetrics().widthPixels;
            if(viewTreeNode != null){
                ViewTreeNode nextViewNode = null;
                if(pos + 1 < mTreeNodeHelper.getViewTreeNodes().size()) {
                    nextViewNode = mTreeNodeHelper.getViewTreeNodes().get(pos + 1);
                }
                // A null node, or the last node (which has no next node), keeps the full-width
                // divider.
                if(viewTreeNode.getNodeType() == NodeType.user && nextViewNode != null && nextViewNode.getNodeType() == NodeType.user){
                    View userInfoView = child.findViewById(R.id.fl_userinfo);
                    // RTL布局
                    if(OrgTreeUtils.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL){
                        left = 0;
                        right = mResources.getDisplayMetrics().widthPixels - (userInfoView.getLeft() + dip2px(55));
                    } else {
                        left = userInfoView.getLeft() + dip2px(55);
                        right = mResources.getDisplayMetrics().widthPixels;
                    }
                }
            }

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider sits just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
