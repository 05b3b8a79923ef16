/*
 * Binds one organization-node row of the tree list: the expand icon, the name, indentation by
 * depth and, asynchronously, a logo, an intro link and a user count. Each setData installs a click
 * handler that asks the listener either to toggle expansion, when children are already loaded, or
 * to load them. The row holds one subscription to the node's extra-info stream. Both setData and
 * onViewRecycled cancel it, so a recycled row never receives results that were meant for a node it
 * showed earlier.
 */
package com.nd.android.im.orgtree_ui.view.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.bean.OrgTreeNodeInfo;
import com.nd.android.im.orgtree_ui.interf.IOrgTreeExpandListener;
import com.nd.android.im.orgtree_ui.tree.ViewTreeNode;
import com.nd.android.im.orgtree_ui.view.TreeItemView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public class TreeItemView_Node extends TreeItemView<OrgTreeNodeInfo> {

	private RelativeLayout mRlContent;
	private ImageView mIvExpand;
	private ImageView mIvLogo;
	private TextView mTvName;
	private TextView mTvIntro;
	private TextView mTvUserCount;
	/**
	 * Subscription for the node bound last; it is replaced on every bind and cancelled on recycle.
	 */
	private Subscription mGetExInfoSub;
	/**
	 * Options shared by every logo load: the default node logo shows while loading, for an empty
	 * URI and on failure, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions chatDisplayOptions = new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.org_node_logo_default)
    .showImageForEmptyUri(R.drawable.org_node_logo_default)
    .showImageOnFail(R.drawable.org_node_logo_default)
    .considerExifParams(true)
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .build();

	public TreeItemView_Node(View itemView) {
		super(itemView);
		mRlContent = (RelativeLayout)itemView.findViewById(R.id.rl_content);
		mIvExpand = (ImageView)itemView.findViewById(R.id.iv_node_expand);
		mIvLogo = (ImageView)itemView.findViewById(R.id.iv_node_logo);
		mTvName = (TextView)itemView.findViewById(R.id.id_node_label);
		mTvIntro = (TextView)itemView.findViewById(R.id.tv_node_intro);
		mTvUserCount = (TextView)itemView.findViewById(R.id.tv_node_usercount);
		
		// Hidden once at construction when counts are disabled; setData only ever makes the count
		// visible when the config allows it.
		if(!OrgTreeConfig.isShowUserCount())
		    mTvUserCount.setVisibility(View.GONE);
	}

	@Override
	public void setData(final ViewTreeNode<OrgTreeNodeInfo> data, IOrgTreeExpandListener listener) {
		itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Loaded children mean a plain toggle. Otherwise the listener fetches the
				// children, passing the node's org id, or 0 when there is no tree node. The
				// position is read when the click happens, so it reflects where the row sits at
				// that moment.
				if(data.isHasLoadChildren()){
					listener.expandOrgUnexpand(data.getNodeId(), getLayoutPosition());
				} else {
				    long orgId = 0;
				    if(data.getTreeNode() != null)
				        orgId = data.getTreeNode().getData().getOrgId();
					listener.loadSubNode(data.getNodeId(), orgId, getLayoutPosition());
				}
			}
		});
		
		if(data.isExpand()){
			mIvExpand.setImageResource(R.drawable.tree_node_icon_expand);
		} else {
			mIvExpand.setImageResource(R.drawable.tree_node_icon_normal);
		}

		
		// Cancel the earlier bind's stream first, so a late result for an older node cannot set
		// this row's logo or intro.
		if(mGetExInfoSub != null)
			mGetExInfoSub.unsubscribe();
		// Logo and intro start hidden and appear only if onNext supplies usable values.
		mIvLogo.setVisibility(View.GONE);
		mTvIntro.setVisibility(View.GONE);
		// For node id 1234L, no extra info is requested and the count is hidden.
		if(data.getNodeId() == 1234L) {
			mTvUserCount.setVisibility(View.GONE);
		} else {
    		mGetExInfoSub = data.getTreeNode().getData().getExtInfoObs().subscribe(new Subscriber<Map>() {
    
                @Override
                public void onCompleted() {
                }
    
                @Override
                public void onError(Throwable e) {
                	// Errors are only printed, so logo and intro stay hidden.
                	e.printStackTrace();
                }
    
                @Override
                public void onNext(Map extraInfo) {
                    // The logo entry is a content-service dentry id. It is turned into a download
                    // URL at the 80 size before loading; a missing or empty id hides the logo.
                    String logoDentryId = (String) extraInfo.get("org.es_logo_image");
                    if(TextUtils.isEmpty(logoDentryId)) {
                    	mIvLogo.setVisibility(View.GONE);
                    } else {
                    	mIvLogo.setVisibility(View.VISIBLE);
                        String imgUri = ImageUrlFactory.downUrl().dentryId(logoDentryId).size(CsManager.CS_FILE_SIZE.SIZE_80.getSize()).url();
                        ImageLoader.getInstance().displayImage(imgUri, mIvLogo, chatDisplayOptions);
                    }
    
                    String introCmp = (String)extraInfo.get("org.es_tail_cmp");
                    // The intro shows only when the component value is non-empty and AppFactory
                    // reports it as available; tapping it opens that page.
                    if (!TextUtils.isEmpty(introCmp) && AppFactory.instance().urlAvailable(introCmp)) {
                    	mTvIntro.setVisibility(View.VISIBLE);
                    	mTvIntro.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AppFactory.instance().goPage(mTvIntro.getContext(), introCmp);
                            }
                        });
                    } else {
                    	mTvIntro.setVisibility(View.GONE);
                    }
                }
    
            });
    		if(OrgTreeConfig.isShowUserCount()){
    		    mTvUserCount.setVisibility(View.VISIBLE);
    		    mTvUserCount.setText(String.valueOf(data.getTreeNode().getData().getUserCount()));
    		}
		}
		mTvName.setText(data.getTreeNode().getData().getNodeName());
		// Start padding is 30 px per level below the first; for example, level 3 gives 60 px and
		// level 1 gives none.
		mRlContent.setPaddingRelative((data.getLevel() - 1) * 30, 0, 0, 0);
	}
	
	@Override
	public void onViewRecycled() {
		// Recycling cancels the stream too, so a detached row is not updated.
		super.onViewRecycled();
		if(mGetExInfoSub != null)
			mGetExInfoSub.unsubscribe();
	}

}
