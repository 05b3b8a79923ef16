/*
 * Finds organisation-tree nodes matching the keyword through the UC org adapter and shows each as
 * a title row that, when clicked, opens the org tree at that node. The search runs inside
 * Observable.create on whatever thread subscribes, emitting a single list and completing, or
 * passing the exception to onError. isActive decides from the adapter and the org-tree page
 * whether this provider applies.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.im.orgtree_adapter.INode;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.search_v2.search_widget_provider.holder.TitleViewHolder;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderSelector;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

@Keep
@Service(ISearchProvider.class)
public class OrgNodeProvider implements ISearchProvider<INode>, ISearchProviderSelector {
    /**
     * Source code that identifies this provider's results.
     */
    public static final String ORGNODE_PROVIDER = "im_org_node";

    public OrgNodeProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchSourceCode() {
        return ORGNODE_PROVIDER;
    }

    @Override
    public Observable<List<INode>> getSearchObservable(final ISearchCondition searchCondition) {
        // Nothing runs until subscription, and no scheduler is set here, so the subscriber's
        // subscribeOn decides which thread performs the adapter search.
        return Observable.create(new Observable.OnSubscribe<List<INode>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<INode>> subscriber) {
                searchNodes(subscriber);
            }

            private void searchNodes(Subscriber<? super List<INode>> subscriber) {
                try {
                    // Keyword, offset and count from the condition go to the adapter unchanged;
                    // its returned list is emitted as one item.
                    subscriber.onNext(OrgTreeAdapterManager.getInstances().getUcOrgAdapter().searchNode(
                            searchCondition.getKeyword(), searchCondition.getOffset(), searchCondition.getCount()));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_org;
    }

    @Override
    public int getItemViewType(INode node) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; the RecyclerView adds the holder's view
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_chat_layout_searchwidget_org_item, parent, false);
        return new TitleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final INode node) {
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            // Final so the click listener below can use the node bound on this call.
            final String nodeName = node.getNodeName();
            titleHolder.title.setText(nodeName);
            // A new listener is set on every bind, so a reused row opens the node it currently
            // shows, not an earlier one.
            titleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Uses the clicked view's context to start the org tree at this node's id.
                    OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startOrgTree(v.getContext(), node.getNodeId());
                }
            });
        }
    }

    /**
     * Binding only sets text and a listener, both replaced on the next bind, so there is nothing
     * to release.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_org_node;
    }

    @Override
    public View getSearchNoneView(ViewGroup parentView, String key) {
        return null;
    }

    @Override
    public SearchMode getSearchMode() {
        // Declares a local search.
        return SearchMode.LOCAL;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean isActive() {
        // Returns false whenever the virtual org is available; otherwise the result follows
        // CompPage_OrgTree's org-tree visibility flag.
        return OrgTreeAdapterManager.getInstances().getUcOrgAdapter().isVOrgAvailable() ? false : CompPage_OrgTree.getOrgTreeVisable();
    }
}
