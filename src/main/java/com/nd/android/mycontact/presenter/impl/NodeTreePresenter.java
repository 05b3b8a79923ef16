/*
 * Loads an organization's department tree for a view on demand: the top-level departments, the
 * children of a department being expanded, and paged search results. Each request runs its
 * organization query on an RxJava io thread. Results, errors and progress changes go back to the
 * IView callbacks on the Android main thread. One subscription field per request kind acts as an
 * in-flight guard, so a second call of the same kind is dropped until the first completes, fails
 * or is cancelled; release unsubscribes all three.
 */
package com.nd.android.mycontact.presenter.impl;

import android.text.TextUtils;

import com.nd.android.mycontact.common.OrgTreeSortUtil;
import com.nd.android.mycontact.presenter.INodeTreePresenter;
import com.nd.android.mycontact.tree.node.NodeFactory;
import com.nd.android.mycontact.tree.node.NodeType;
import com.nd.android.mycontact.tree.node.Node_Depart;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NodeTreePresenter implements INodeTreePresenter {
    private IView mView;
    /**
     * Non-null while a top-level load is running; cleared in both onCompleted and onError so that
     * loadData can run again.
     */
    private Subscription mLoadDataSub;
    private Subscription mExpandSub;
    private Subscription mSearchSub;

    public NodeTreePresenter(IView view) {
        mView = view;
    }

    @Override
    public void release() {
        if (mLoadDataSub != null) {
            mLoadDataSub.unsubscribe();
        }
        if (mExpandSub != null) {
            mExpandSub.unsubscribe();
        }
        if (mSearchSub != null) {
            mSearchSub.unsubscribe();
        }
    }

    /**
     * Wraps an OrgNode in a department tree node keyed by its node id and parent id, and names it
     * through getNodeName. The OrgNode is attached so expandNode can later fetch its children from
     * it. A null input gives a null result.
     */
    private Node_Depart getNode(OrgNode orgNode) {
        Node_Depart node;
        if (orgNode == null) {
            node = null;
        } else {
            long pid = orgNode.getParentId();
            node = (Node_Depart) NodeFactory.INSTANCE.getNode(NodeType.Depart, orgNode.getNodeId(), pid, getNodeName(orgNode));
            node.setNode(orgNode);
        }
        return node;
    }

    /**
     * Looks up an alias in the key-value provider named by the view, using the node id as a
     * decimal string key. When an alias exists, the real name is appended in parentheses, so alias
     * "Sales" with name "Dept 3" gives "Sales(Dept 3)". With no provider or an empty alias, the
     * plain node name is returned.
     */
    private String getNodeName(OrgNode node) {
        String alias = null;
        IKvDataProvider kvProvider = AppFactory.instance().getDataCenter().
                getKvProvider(mView.getOrgNodeAliasNameProviderName());
        if (kvProvider != null) {
            alias = kvProvider.getString("" + node.getNodeId());
        }

        if (!TextUtils.isEmpty(alias)) {
            alias += "(" + node.getNodeName() + ")";
        }
        // Reached only when no alias was found, since a non-empty alias stays non-empty after the
        // append.
        if (TextUtils.isEmpty(alias)) {
            alias = node.getNodeName();
        }
        return alias;
    }

    @Override
    public void loadData() {
        // A call made while a load is pending is ignored rather than queued.
        if (mLoadDataSub == null) {
            mView.showProgress();
            mLoadDataSub = Observable.create(new Observable.OnSubscribe<List<Node_Depart>>() {
                @Override
                public void call(Subscriber<? super List<Node_Depart>> subscriber) {
                    try {
                        List<Node_Depart> list = new ArrayList<>();
                        List<OrgNode> sub = mView.getOrganization().getSubOrgNodes(-1, 0);
                        OrgTreeSortUtil.sortOrgTreeOrgNode(sub);
                        // A null child list yields an empty list for onLoadSuccess rather than an
                        // error.
                        if (sub != null) {
                            for (OrgNode n : sub) {
                                list.add(getNode(n));
                            }
                        }
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<Node_Depart>>() {
                        @Override
                        public void onCompleted() {
                            // Clearing the field here lets the next loadData start a fresh
                            // request.
                            mLoadDataSub = null;
                            mView.dismissProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mLoadDataSub = null;
                            mView.dismissProgress();
                            mView.onLoadFaild(e);
                        }

                        @Override
                        public void onNext(List<Node_Depart> nodes) {
                            mView.onLoadSuccess(nodes);
                        }
                    });
        }
    }

    @Override
    public void expandNode(final int position, final Node_Depart node) {
        if (mExpandSub == null) {
            mView.showProgress();
            mExpandSub = Observable.create(new Observable.OnSubscribe<List<Node_Depart>>() {
                @Override
                public void call(Subscriber<? super List<Node_Depart>> subscriber) {
                    try {
                        List<Node_Depart> list = new ArrayList<>();
                        // The node must come from getNode, so that its OrgNode is attached.
                        List<OrgNode> sub = node.getNode().getSubOrgNodes(-1, 0);
                        OrgTreeSortUtil.sortOrgTreeOrgNode(sub);
                        if (sub != null) {
                            for (OrgNode n : sub) {
                                list.add(getNode(n));
                            }
                        }
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<Node_Depart>>() {
                        @Override
                        public void onCompleted() {
                            mExpandSub = null;
                            mView.dismissProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mExpandSub = null;
                            mView.dismissProgress();
                            mView.onExpandFaild(e);
                        }

                        @Override
                        public void onNext(List<Node_Depart> nodes) {
                            mView.onExpandSuccess(position, node, nodes);
                        }
                    });
        }
    }

    @Override
    public void searchNode(final String key, final int page, final int size, final boolean isAdd) {
        if (mSearchSub == null) {
            mView.showProgress();
            mSearchSub = Observable.create(new Observable.OnSubscribe<SearchParam>() {
                @Override
                public void call(Subscriber<? super SearchParam> subscriber) {
                    try {
                        SearchParam para = new SearchParam();
                        para.isAdd = isAdd;
                        para.key = key;
                        para.page = page;
                        para.size = size;
                        Organization organization = mView.getOrganization();
                        // Note the argument order: searchOrgNodes takes size before page.
                        para.nodes = organization.searchOrgNodes(key, size, page);
                        subscriber.onNext(para);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SearchParam>() {
                        @Override
                        public void onCompleted() {
                            mSearchSub = null;
                            mView.dismissProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSearchSub = null;
                            mView.dismissProgress();
                            mView.onSearchFaild(e);
                        }

                        @Override
                        public void onNext(SearchParam param) {
                            mView.onSearchNode(param);
                        }
                    });
        }
    }

    @Override
    public void cancelSearch() {
        if (mSearchSub != null) {
            mSearchSub.unsubscribe();
            // an unsubscribed search never completes, so clear it to allow new searches
            mSearchSub = null;
            // Neither onCompleted nor onError runs after unsubscribe, so the progress indicator
            // has to be dismissed here.
            mView.dismissProgress();
        }
    }
}
