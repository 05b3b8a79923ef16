/*
 * Page section for the contact-choosing search that shows which organization the search is limited
 * to and lets the user pick another. getDataObservable supplies at most one org node, and
 * onBindViewHolder shows its name and makes it the adapter's search org. A click opens the org
 * picker and listens for its result. The chosen node is saved in the search handler's data under
 * CHOOSE_CUR_SEARCH_ORG, so a later getDataObservable emits it instead of loading again. The
 * adapter's search org is reset when the search activity is destroyed.
 */
package com.nd.module_im.search_v2.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.coresdk.common.SDKThreadsPool;
import com.nd.android.im.orgtree_adapter.INode;
import com.nd.android.im.orgtree_adapter.IOrgTreeAdapter;
import com.nd.android.im.orgtree_adapter.NodeType;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.search_widget.provider.IPageSectionProvider;
import com.nd.sdp.android.common.search_widget.view.ISearchHandler;
import com.nd.sdp.android.common.search_widget.view.SearchActivityCallbackAdapter;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分组提供者，选择组织
 * 如果需要显示，需搜索端上放开了显示组织的配置项
 */
@Keep
@Service(IPageSectionProvider.class)
public class PageSectionProvider_SelVorg implements IPageSectionProvider<INode> {

    /**
     * Request code for the org picker; the result callback only reacts to this code together with
     * RESULT_OK.
     */
    public static final int CHOOSE_SEARCH_ORG_REQUEST = 101;

    /**
     * Key in the search handler's data that holds the org node the user last chose.
     */
    public static final String CHOOSE_CUR_SEARCH_ORG = "CHOOSE_CUR_SEARCH_ORG";

    public PageSectionProvider_SelVorg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Emits nothing unless four checks pass: the org list is configured visible, the "show_vorg"
     * extra is not false, search is not over the whole org, and virtual orgs are supported. The
     * context must wrap an Activity, since its intent is read here.
     */
    @Override
    @NonNull
    public Observable<INode> getDataObservable(Context context, final ISearchHandler searchHandler) {
        Observable<INode> obs ;
        Activity activity = StyleUtils.contextWrapperToActivity(context);

        // 是否使用搜索底层的显示组织的配置项
        Bundle bundle = activity.getIntent().getExtras();

        // A missing "show_vorg" extra, or no extras at all, leaves the section shown.
        boolean bShow = true;
        if (bundle != null && bundle.containsKey("show_vorg")) {
            bShow = bundle.getBoolean("show_vorg");
        }

        // 是否显示组织分布
        if (IMComConfig.getVOrgListVisible() && bShow
                && !CompPage_OrgTree.isSearchUserFromWholeVOrg()
                && CompPage_OrgTree.isSupportVOrg()) {
            // A node chosen earlier in this search is reused without loading.
            Object object = searchHandler.getData(CHOOSE_CUR_SEARCH_ORG);
            if (object instanceof INode) {
                obs = Observable.just((INode) object);
            }
            else {
                // 加载当前组织
                obs = Observable.create(new Observable.OnSubscribe<INode>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super INode> subscriber) {
                        loadCurrentOrg(subscriber);
                    }
                });

                // The load runs on the SDK network executor, and the node is delivered on the main
                // thread, where it gets bound into the view.
                obs = obs.subscribeOn(Schedulers.from(SDKThreadsPool.getNetExecutor()))
                          .observeOn(AndroidSchedulers.mainThread());
            }
        }
        else {
            obs = Observable.empty();
        }

        return obs;
    }

    /**
     * The item layout's root must be a TextView, since the whole item view is cast to one.
     */
    public static class OrgViewHolder extends RecyclerView.ViewHolder {

        public TextView orgNameView;

        public OrgViewHolder(View itemView) {
            super(itemView);
            orgNameView = (TextView) itemView;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_chat_layout_tab_sel_vorg, parent, false);

        // Each click registers a fresh result callback on the search handler and then starts the
        // org picker. Nothing happens when the context is not a search activity.
        itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                final Activity activity = StyleUtils.contextWrapperToActivity(context);
                if (activity == null) {
                    return;
                }

                ISearchHandler searchHandler = null;
                if (activity instanceof ISearchHandler) {
                    searchHandler = (ISearchHandler) activity;
                }

                // 一般情况下searchHandler都不该为空才对
                if (searchHandler != null) {
                    final ISearchHandler handler = searchHandler;
                    searchHandler.addSearchActivityCallback(new SearchActivityCallbackAdapter(){
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onSearchActivityResult(int requestCode, int resultCode, Intent data) {
                            // Any result other than RESULT_OK, or any other request code, is
                            // ignored.
                            if (resultCode == Activity.RESULT_OK) {
                                switch (requestCode) {
                                    case CHOOSE_SEARCH_ORG_REQUEST:
                                        IOrgTreeAdapter orgAdapter = OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
                                        INode selOrg = null;
                                        try {
                                            // Turns the serialized org from the picker into a
                                            // node, shows its name, and stores it for later
                                            // getDataObservable calls. An exception here is
                                            // printed, and if no node was obtained the code below
                                            // falls back to the returned id and name.
                                            selOrg = orgAdapter.getOrgNodeFromSerial(
                                                    data.getSerializableExtra("SEL_VORG_RESULT_KEY_ORG")
                                            );

                                            setCurrentOrgName(selOrg, (TextView) itemView);
                                            handler.saveData(CHOOSE_CUR_SEARCH_ORG, selOrg);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // 取不到组织节点时，使用返回的组织ID和名称
                                        if (selOrg == null) {
                                            final String orgName = data.getStringExtra("SEL_VORG_RESULT_KEY_ORG_NAME");
                                            final long orgIdTmp = data.getLongExtra("SEL_VORG_RESULT_KEY_ORG_ID", 0);

                                            // An id of 0 means the picker returned no usable org,
                                            // so the search org is left as it was.
                                            if (orgIdTmp == 0) {
                                                return;
                                            }
                                            // A minimal org node built from the returned id and
                                            // name. It only sets the adapter's search org below
                                            // and is neither displayed nor saved in the handler's
                                            // data.
                                            selOrg = new INode() {
                                                {
                                                    if (Boolean.FALSE) {
                                                        System.out.println(Hack.class);
                                                    }
                                                }

                                                @Override
                                                public long getNodeId() {
                                                    return orgIdTmp;
                                                }

                                                @Override
                                                public String getNodeName() {
                                                    return orgName;
                                                }

                                                @Override
                                                public NodeType getNodeType() {
                                                    return NodeType.Org;
                                                }

                                                @Override
                                                public Map<String, Object> getExInfo() {
                                                    return new HashMap<>();
                                                }

                                                @Override
                                                public Observable<Map<String, Object>> getExInfoObs() {
                                                    return Observable.empty();
                                                }
                                            };
                                        }
                                        // Limits later searches to the chosen org.
                                        orgAdapter.setSearchOrg(selOrg.getNodeId(), selOrg.getNodeName());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                        // Undoes the search-org limit when the search activity goes away, and
                        // unregisters this callback so it is not called again.
                        @Override
                        public void onSearchActivityDestroy() {
                            OrgTreeAdapterManager.getInstances().getUcOrgAdapter().resetSearchOrg();
                            handler.removeSearchActivityCallback(this);
                        }
                    });
                    // Opens the org picker for a result with CHOOSE_SEARCH_ORG_REQUEST; the
                    // callback above receives that result through the search activity.
                    OrgTreeAdapterManager.getInstances().getUcOrgAdapter()
                            .startSelVOrg(activity, CHOOSE_SEARCH_ORG_REQUEST,
                            null, 0);
                }
            }
        });

        return new OrgViewHolder(itemView);
    }

    /**
     * Renders the localized current-org text with the org name. The color is passed as an HTML hex
     * string, and the text is parsed as HTML.
     */
    private void setCurrentOrgName(INode selOrg, final TextView textView) {
        // 单独设置一下组织名称的颜色
        final int color = ContextCompat.getColor(textView.getContext(), R.color.chat_search_current_org_color);
        // Keeps only the RGB bits, e.g. color 0xFF3366CC gives "#3366CC".
        String patternColor = String.format("#%06X", 0xFFFFFF & color);

        IOrgTreeAdapter adapter = OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
        String orgName = adapter.getOrgName(selOrg);
        String allText = textView.getContext().getString(R.string.im_chat_current_org, patternColor, orgName);
        textView.setText(Html.fromHtml(allText), TextView.BufferType.SPANNABLE);
    }

    /**
     * Holders other than OrgViewHolder are skipped. Binding also sets the adapter's search org, so
     * the shown org and the searched org stay the same.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, INode selOrg, ISearchHandler handler) {
        if (holder instanceof OrgViewHolder) {
            setCurrentOrgName(selOrg, ((OrgViewHolder) holder).orgNameView);
            // 设置当前搜索所用的组织，搜索界面销毁时会重置
            OrgTreeAdapterManager.getInstances().getUcOrgAdapter().setSearchOrg(selOrg.getNodeId(), selOrg.getNodeName());
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    /**
     * Starts from the adapter's cached current org. When the network is reachable and virtual orgs
     * are available, it replaces that with the full org fetched by its id. It emits one node and
     * completes; any exception goes to onError instead.
     */
    private void loadCurrentOrg(Subscriber<? super INode> subscriber) {
        try {
            INode orgNode = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getCurOrg();

            // 从网络中提取完整的组织信息
            if (NetWorkUtils.isNetworkAvaiable(IMGlobalVariable.getContext())
                    && OrgTreeAdapterManager.getInstances().getUcOrgAdapter().isVOrgAvailable()) {
                orgNode = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getOrganization(orgNode.getNodeId());
            }

            subscriber.onNext(orgNode);
            subscriber.onCompleted();
        }
        catch (Exception e) {
            subscriber.onError(e);
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

    /**
     * Same portal code that SearchPortalService_ChooseContactPersonGroup returns; the person-only
     * subclass overrides it.
     */
    @Override
    public String getPortalCode() {
        return "choose_contact_search_person_group";
    }
}
