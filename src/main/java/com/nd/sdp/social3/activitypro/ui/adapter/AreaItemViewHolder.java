/*
 * Renders one node of an area tree as a row that shows the area name and an expand/collapse icon,
 * with a height taken from a dimension resource. Taps on the icon are handed, along with the node,
 * to a ToggleListener. The tree calls toggle to swap the icon between the shrink and unfold
 * drawables. Leaf nodes hide the icon. mIvIcon is assigned in createNodeView, so toggle depends on
 * that having run on this holder first.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.treeview.model.TreeNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;

public class AreaItemViewHolder extends TreeNode.BaseNodeViewHolder<AreaItemViewHolder.Item> {

    /**
     * Set by createNodeView and read by toggle.
     */
    private ImageView mIvIcon;
    private final Context mContext;
    private final ToggleListener mOnClickListener;

    public AreaItemViewHolder(Context context, ToggleListener pOnClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = pOnClickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createNodeView(TreeNode node, Item value) {
        // The row is inflated without a parent, so its width and height are set explicitly below.
        // The height comes from act_area_item_height.
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.act_item_area, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mContext.getResources().getDimensionPixelOffset(R.dimen.act_area_item_height));
        root.setLayoutParams(lp);
        TextView textView = root.findViewById(R.id.tv_area_name);
        textView.setText(value.mAreaTreeNode.getAreaName());
        mIvIcon = root.findViewById(R.id.iv_area_icon);

        // Only the icon reacts to taps, and a null listener ignores them. The node captured here
        // is the one this row renders.
        mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onToggle(v, node);
                }
            }
        });

        // A leaf has no children to expand, so no toggle icon is shown.
        if (node.isLeaf()) {
            mIvIcon.setVisibility(View.GONE);
        }

        return root;
    }

    @Override
    public void toggle(boolean active) {
        Drawable drawable;
        // An active (expanded) node shows the shrink drawable, and a collapsed one shows the
        // unfold drawable.
        if (active) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.act_btn_shrink);
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.act_btn_unfold);
        }
        mIvIcon.setImageDrawable(drawable);
    }

    @Override
    public int getContainerStyle() {
        // Style resource the tree applies to the container that wraps this node's view.
        return R.style.ActTreeNodeStyleCustom;
    }


    /**
     * Implemented by the owner of the tree, which decides what an icon tap on a node does.
     */
    public interface ToggleListener {

        /**
         * @param v 对应View
         * @param node 对应TreeNode
         */
        void onToggle(View v, TreeNode node);
    }

    /**
     * item类
     */
    public static class Item {
        /**
         * Area data whose name createNodeView displays.
         */
        public final AreaTreeNode mAreaTreeNode;

        public Item(AreaTreeNode pAreaTreeNode) {
            mAreaTreeNode = pAreaTreeNode;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
