/*
 * Searches chat history messages by keyword for the search widget and renders each hit as a
 * message row. getSearchObservable stores the condition, then on subscription builds a request
 * from its offset, count, mode and extras, runs it through the IM search builder, and adjusts the
 * returned messages in place before emitting the list. The stored condition is shared with the
 * section header text and with every bound row, so both reflect the latest getSearchObservable
 * call. For network searches the paging offset is kept in the condition's extras Bundle, so later
 * pages read it back only if they carry that same Bundle.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.search_v2.search_widget_provider.view.SearchMessageItemView;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.im.search.filter.IMessageSearchFilter;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.search.IMessageSearchBuilder;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import rx.Observable;
import rx.functions.Func1;

/**
 * 搜索历史消息Provider
 */
@Keep
@Service(ISearchProvider.class)
public class HisMsgProvider implements ISearchProvider<ISearchedMessage>, ISearchProviderConfig {
    /**
     * 搜索历史消息Provider Code
     */
    public static final String HIS_MSG_PROVIDER = "im_chat";

    /**
     * 用于指定当前搜索聊天记录是哪个会话
     */
    public static final String KEY_CONVID = "convId";

    /**
     * 用于指定提示文案
     */
    public static final String KEY_HEAD_TIP = "headTip";

    /**
     * 第一次搜索后记住当前offset,以用于显示更多历史消息
     */
    public static final String KEY_SEARCH_FROM_NET_OFFSET= "searchOffset";
    /**
     * 指定显示的搜索消息的chatter)
     */
    public static final String KEY_CONV_CHATURI = "chatterUri";
    /**
     * Last condition passed to getSearchObservable; null until the first search, which is why
     * getSectionHeaderString checks it before reading extras.
     */
    private ISearchCondition mSearchCondition;

    public HisMsgProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchSourceCode() {
        return HIS_MSG_PROVIDER;
    }

    @Override
    public Observable<List<ISearchedMessage>> getSearchObservable(ISearchCondition searchCondition) {
        // Stored eagerly because the chain below is lazy and only runs when subscribed, while the
        // header and row binding may read the condition earlier.
        this.mSearchCondition = searchCondition;
        return Observable.just(searchCondition)
                .map(new Func1<ISearchCondition, IMessageSearchBuilder>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public IMessageSearchBuilder call(ISearchCondition condition) {
                        return buildSearchRequest(condition);
                    }

                    /**
                     * 构建请求条件
                     * @param condition 搜索条件
                     * @return 搜索请求对象
                     */
                    public IMessageSearchBuilder buildSearchRequest(ISearchCondition condition) {
                        // Reads the captured searchCondition rather than the condition argument;
                        // both are the same object, since Observable.just emits searchCondition
                        // itself.
                        IMessageSearchBuilder builder = _IMManager.instance.getSearchBuilder()
                                .offset(searchCondition.getOffset()).limit(searchCondition.getCount());
                        // Only NET mode calls fromServer; LOCAL and ALL leave the builder as
                        // getSearchBuilder returned it.
                        if(searchCondition.getSearchMode()==SearchMode.NET) {
                            builder=builder.fromServer();
                        }
                        Bundle extraParams = searchCondition.getExtraParams();

                        if(null != extraParams) {
                            if (extraParams.containsKey(KEY_CONVID)) {
                                // Restricts the search to the single conversation named in the
                                // extras.
                                builder = builder.inConversation(extraParams.getString(KEY_CONVID));
                            }
                            // On the first page (condition offset 0) the widget's offset is kept;
                            // on later pages the offset saved from earlier network results
                            // replaces it. Example: a first NET page saves 7, so the next request
                            // with any nonzero widget offset searches from 7.
                            if(searchCondition.getOffset()!=0&&extraParams.containsKey(KEY_SEARCH_FROM_NET_OFFSET)){
                                builder=builder.offset(extraParams.getLong(KEY_SEARCH_FROM_NET_OFFSET));
                            }
                        }
                        // The filter is handed to the search builder, which decides which hits are
                        // kept.
                        return builder.filter(new IMessageSearchFilter() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public boolean isValid(ISearchedMessage message) {
                                // Only group messages are checked, and only if the chatter URI
                                // parses as a long group id; Long.parseLong throws
                                // NumberFormatException otherwise. Groups missing from the local
                                // list, or with the Burn message policy, are rejected.
                                if (message.getEntityGroupType() == EntityGroupType.GROUP) {
                                    Group group = MyGroups.INSTANCE.
                                            getLocalGroupByGid(Long.parseLong(message.getChatterUri()));
                                    if (group == null || group.getMsgPolicy() == GroupMsgPolicy.Burn) {
                                        return false;
                                    }
                                }
                                return true;
                            }
                        });
                    }
                })
                .flatMap(new Func1<IMessageSearchBuilder, Observable<ISearchResult>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<ISearchResult> call(IMessageSearchBuilder builder) {
                        return runSearch(builder);
                    }

                    /**
                     * 获取数据
                     * @param builder 搜索config
                     * @return Observable对象
                     */
                    public Observable<ISearchResult> runSearch(IMessageSearchBuilder builder) {
                        // search returns an Observable rather than a value, which is why this step
                        // is a flatMap and not a map.
                        return builder.search(searchCondition.getKeyword());
                    }
                })
                .map(new Func1<ISearchResult, List<ISearchedMessage>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public List<ISearchedMessage> call(ISearchResult iSearchResult) {
                        return toSearchedMessages(iSearchResult);
                    }

                    /**
                     * 转换成List列表
                     * @param result ISearchResult
                     * @return List<ISearchedMessage>
                     */
                    public List<ISearchedMessage> toSearchedMessages(ISearchResult result) {
                        // The offset for the next page is saved in the condition's extras for the
                        // next request. If getExtraParams() returns null, nothing is saved.
                        if(searchCondition.getSearchMode()==SearchMode.NET&&null!=searchCondition.getExtraParams()) {
                            // When the result reports offset 0, the saved value advances by the
                            // page size: saved 7 plus 7 hits becomes 14, and an empty page leaves
                            // it unchanged. A nonzero result offset is stored as it is, replacing
                            // the saved value.
                            if(result.getOffset()==0){
                                if(result.getSearchedMessageList().size()!=0){
                                    long offset=searchCondition.getExtraParams().getLong(KEY_SEARCH_FROM_NET_OFFSET,0);
                                    offset+=result.getSearchedMessageList().size();
                                    searchCondition.getExtraParams().putLong(KEY_SEARCH_FROM_NET_OFFSET,offset);
                                }
                            }else{
                                searchCondition.getExtraParams().putLong(KEY_SEARCH_FROM_NET_OFFSET,result.getOffset());
                            }
                        }
                        // Server hits whose conversation maps to a known group are changed in
                        // place: marked GROUP and given the gid as chatter URI. Hits with no
                        // matching group keep their fields.
                        for (ISearchedMessage message : result.getSearchedMessageList()) {
                            if (message.isFromServer()) {
                                Group group = MyGroups.INSTANCE.getGroupByConversationId(message.getConversationId());
                                if (group != null) {
                                    message.setEntityGroupType(EntityGroupType.GROUP);
                                    message.setChatterUri(group.getGid() + "");
                                }
                            }
                        }
                        Bundle extraParams=searchCondition.getExtraParams();
                        String chatterUri=null;
                        if(null!=extraParams&&extraParams.containsKey(KEY_CONV_CHATURI)){
                            chatterUri=extraParams.getString(KEY_CONV_CHATURI);
                        }
                        // A non-empty KEY_CONV_CHATURI sets the chatter URI on every hit,
                        // overriding the gid set above because it runs afterwards.
                        if(!TextUtils.isEmpty(chatterUri)) {
                            for (ISearchedMessage message : result.getSearchedMessageList()) {
                                message.setChatterUri(chatterUri);
                            }
                        }
                        // Returns the result's own list, now holding the mutated messages.
                        return result.getSearchedMessageList();
                    }
                });
    }

    @Override
    public int getSectionHeaderStringResId() {
        // No resource id is given; the header text comes from getSectionHeaderString, which can
        // take a custom tip from the extras.
        return 0;
    }

    @Override
    /**
     * 当多个provider服务提供者提供不同的ViewHolder对象，且个数超过一个以上时，通过此方法来判断对应类型的ViewHolder
     * @param message 对象
     * @return 对应的ViewHolder的类型
     */
    public int getItemViewType(ISearchedMessage message) {
        // Every message uses the same single view type.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout root must be a SearchMessageItemView, or the cast throws ClassCastException;
        // the holder is the one that view creates.
        return ((SearchMessageItemView) LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.im_chat_layout_searchwidget_hismg_item, parent, false))
                    .getHolder();
    }

    @Override
    /**
     * 将数据 绑定到View对应显示
     * @param holder 具体根据onCreateViewHolder 创建的对象
     * @param searchedMessage 搜索到的数据对象
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ISearchedMessage searchedMessage) {
        // Holders of any other type are left untouched, both here and in onViewRecycled.
        if (holder instanceof SearchMessageItemView.MessageViewHolder) {
            ((SearchMessageItemView.MessageViewHolder) holder).bind(searchedMessage,mSearchCondition);
        }
    }

    @Override
    /**
     * ViewHolder的回收操作 我们只需要针对自己的ViewHolder对象做资源回收即可
     * @param holder 具体根据onCreateViewHolder 创建的对象
     */
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof SearchMessageItemView.MessageViewHolder) {
            ((SearchMessageItemView.MessageViewHolder) holder).recycle();
        }
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_hisory_message;
    }

    @Override
    public CharSequence getSectionHeaderString(Context context) {
        // A null context is rejected before the string lookup.
        ParamUtils.checkNotNull(context,"context == null.");
        CharSequence headTip= context.getString(R.string.im_chat_hisory_message);
        // If KEY_HEAD_TIP is present it replaces the default title, even when the stored value is
        // null, since getCharSequence then returns null.
        if(null!= mSearchCondition) {
            Bundle extraParams = mSearchCondition.getExtraParams();
            if (null != extraParams) {
                if (extraParams.containsKey(KEY_HEAD_TIP)) {
                    headTip= extraParams.getCharSequence(KEY_HEAD_TIP);
                }
            }
        }
        return headTip;
    }

    @Override
    public String getSectionFooterString(Context context) {
        return null;
    }

    @Override
    public View getSearchNoneView(ViewGroup parentView, String key) {
        //返回布局View对象进行显示无结果页面
        return null;
    }

    @Override
    public SearchMode getSearchMode() {
        // Declares ALL, while the fromServer and offset-saving branches above depend on the mode
        // carried by each condition.
        return SearchMode.ALL;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getDefaultSectionItemCount() {
        // Zero default items for this section.
        return 0;
    }


}
