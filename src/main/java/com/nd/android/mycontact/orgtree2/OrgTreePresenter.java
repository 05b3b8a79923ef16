/*
 * Runs the org-tree queries on the RxJava io scheduler and reports back through the callback on
 * the Android main thread. Each operation (root load, expand, search) keeps its own Subscription
 * field, which also acts as a busy flag. While that field is non-null, a new request of the same
 * kind is ignored; it is cleared on completion or error. Fetched org nodes are sorted and wrapped
 * into DepartNode tree nodes whose labels may carry an alias from a key-value provider. destroy
 * unsubscribes all pending work, while cancelSearch drops only the search.
 */
package com.nd.android.mycontact.orgtree2;

import android.text.TextUtils;

import com.nd.android.mycontact.common.OrgTreeSortUtil;
import com.nd.android.mycontact.tree.node.DepartNode;
import com.nd.android.mycontact.tree.node.NodeFactory;
import com.nd.android.mycontact.tree.node.NodeType2;
import com.nd.android.mycontact.orgtree.OrgTreeView;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrgTreePresenter implements OrgTreeView {

    /**
     * Receives every result and supplies the Organization and alias provider name; its getters are
     * called from the io thread inside the queries.
     */
    private OrgTreeView.OrgTreeCallback view;
    /**
     * Non-null only while a root load is in flight; loadRootNodes checks it to drop duplicate
     * requests.
     */
    private Subscription loadSubscription;
    private Subscription expandSubscription;
    private Subscription searchSubscription;

    public OrgTreePresenter(OrgTreeView.OrgTreeCallback view) {
        super();
        this.view = view;
    }

    /**
     * Unsubscribing stops results reaching the view after teardown, but the fields are not nulled.
     * Later loadRootNodes, expandNode or search calls on this instance are therefore ignored.
     */
    public void destroy() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        if (expandSubscription != null) {
            expandSubscription.unsubscribe();
        }
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
    }

    /**
     * Wraps an OrgNode in a Depart tree node keyed by node id and parent id, attaching the OrgNode
     * so expandNode can later ask it for children.
     */
    private DepartNode toTreeNode(OrgNode node) {
        if (node == null) {
            return null;
        }
        long parentId = node.getParentId();
        DepartNode n = (DepartNode) NodeFactory.INSTANCE.createNode(NodeType2.Depart, node.getNodeId(), parentId, getDisplayName(node));
        n.setOrgNode(node);
        return n;
    }

    // Shows "alias(name)" when an alias is registered for the node, otherwise the plain node name
    private String getDisplayName(OrgNode node) {
        // The provider is looked up by the callback's provider name and keyed by the node id as a
        // decimal string, e.g. node 1024 is read under key "1024".
        String aliasName = null;
        String providerName = view.getOrgNodeAliasNameProviderName();
        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider(providerName);
        if (provider != null) {
            aliasName = provider.getString("" + node.getNodeId());
        }
        // Example: alias "R&D" for node name "Dept 3" gives "R&D(Dept 3)". With no provider, or an
        // empty alias, the plain node name is used.
        if (!TextUtils.isEmpty(aliasName)) {
            aliasName = aliasName + "(" + node.getNodeName() + ")";
        }
        if (TextUtils.isEmpty(aliasName)) {
            aliasName = node.getNodeName();
        }
        return aliasName;
    }

    public void loadRootNodes() {
        // Ignored while a previous root load is still running.
        if (loadSubscription == null) {
            view.showProgress();
            loadSubscription = Observable.create(new Observable.OnSubscribe<List<DepartNode>>() {
                @Override
                public void call(Subscriber<? super List<DepartNode>> subscriber) {
                    queryRoots(subscriber);
                }

                private void queryRoots(Subscriber<? super List<DepartNode>> subscriber) {
                    try {
                        List<DepartNode> nodes = new ArrayList<>();
                        // Roots come from the Organization itself, whereas expandNode asks the
                        // parent's OrgNode with the same arguments.
                        List<OrgNode> orgNodes = view.getOrganization().getSubOrgNodes(-1, 0);
                        OrgTreeSortUtil.sortOrgTreeOrgNode(orgNodes);
                        if (orgNodes != null) {
                            DepartNode temp;
                            for (OrgNode on : orgNodes) {
                                temp = toTreeNode(on);
                                nodes.add(temp);
                            }
                        }
                        // A null result from the organization still delivers an empty list through
                        // onLoadSuccess.
                        subscriber.onNext(nodes);
                        subscriber.onCompleted();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        subscriber.onError(ex);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<DepartNode>>() {
                        @Override
                        public void onNext(List<DepartNode> nodes) {
                            deliverRoots(nodes);
                        }

                        @Override
                        public void onCompleted() {
                            // Clearing the field re-enables loadRootNodes. onNext has already
                            // delivered the nodes by the time this runs.
                            loadSubscription = null;
                            view.dismissProgress();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // The field is cleared and progress hidden before reporting, so
                            // onLoadFaild can retry by calling loadRootNodes again.
                            loadSubscription = null;
                            view.dismissProgress();
                            view.onLoadFaild(throwable);
                        }

                        private void deliverRoots(List<DepartNode> nodes) {
                            view.onLoadSuccess(nodes);
                        }
                    });
        }
    }

    @Override
    public void expandNode(final int position, final DepartNode parent) {
        // Only one expansion runs at a time: a request on another node while one is loading is
        // dropped, not queued.
        if (expandSubscription == null) {
            view.showProgress();
            expandSubscription = Observable.create(new Observable.OnSubscribe<List<DepartNode>>() {
                @Override
                public void call(Subscriber<? super List<DepartNode>> subscriber) {
                    queryChildren(subscriber);
                }

                private void queryChildren(Subscriber<? super List<DepartNode>> subscriber) {
                    try {
                        List<DepartNode> nodes = new ArrayList<>();
                        // Children are read from the OrgNode attached by toTreeNode. If that is
                        // missing, the failure here is caught and surfaces through onExpandFaild.
                        List<OrgNode> orgNodes = parent.getOrgNode().getSubOrgNodes(-1, 0);
                        OrgTreeSortUtil.sortOrgTreeOrgNode(orgNodes);
                        if (orgNodes != null) {
                            DepartNode temp;
                            for (OrgNode on : orgNodes) {
                                temp = toTreeNode(on);
                                nodes.add(temp);
                            }
                        }
                        subscriber.onNext(nodes);
                        subscriber.onCompleted();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        subscriber.onError(ex);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<DepartNode>>() {
                        @Override
                        public void onNext(List<DepartNode> nodes) {
                            deliverChildren(nodes);
                        }

                        @Override
                        public void onCompleted() {
                            expandSubscription = null;
                            view.dismissProgress();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            expandSubscription = null;
                            view.dismissProgress();
                            view.onExpandFaild(throwable);
                        }

                        private void deliverChildren(List<DepartNode> nodes) {
                            // The captured position and parent let the view insert the children
                            // under the row that was expanded.
                            view.onExpandSuccess(position, parent, nodes);
                        }
                    });
        }
    }

    @Override
    public void search(final String keyword, final int pageIndex, final int pageSize, final boolean includeChildren) {
        // A search issued while another is still running is ignored; cancelSearch clears the way
        // for a new one.
        if (searchSubscription == null) {
            view.showProgress();
            searchSubscription = Observable.create(new Observable.OnSubscribe<SearchResult>() {
                @Override
                public void call(Subscriber<? super SearchResult> subscriber) {
                    querySearch(subscriber);
                }

                private void querySearch(Subscriber<? super SearchResult> subscriber) {
                    try {
                        // Parameters are copied into the result so the view can match the
                        // delivered page to the query that produced it.
                        SearchResult sr = new SearchResult();
                        sr.includeChildren = includeChildren;
                        sr.keyword = keyword;
                        sr.pageIndex = pageIndex;
                        sr.pageSize = pageSize;
                        // searchOrgNodes takes the page size before the page index
                        sr.nodes = view.getOrganization().searchOrgNodes(keyword, pageSize, pageIndex);
                        subscriber.onNext(sr);
                        subscriber.onCompleted();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        subscriber.onError(ex);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SearchResult>() {
                        @Override
                        public void onNext(SearchResult searchResult) {
                            deliverSearch(searchResult);
                        }

                        @Override
                        public void onCompleted() {
                            searchSubscription = null;
                            view.dismissProgress();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Clearing before reporting lets onSearchFaild start a new search
                            // right away.
                            searchSubscription = null;
                            view.dismissProgress();
                            view.onSearchFaild(throwable);
                        }

                        private void deliverSearch(SearchResult result) {
                            view.onSearchNode(result);
                        }
                    });
        }
    }

    /**
     * Unlike destroy, this also nulls the field, so search accepts a new request immediately
     * afterwards.
     */
    @Override
    public void cancelSearch() {
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
    }
}
