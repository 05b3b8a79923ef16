package com.nd.module_im.im.fragment.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.im.extend.interfaces.IFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.IGroupChatFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IChatContext;
import com.nd.android.sdp.im_plugin_sdk.group_ad.IGroupAdFunction;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GroupStickAt;
import com.nd.module_im.functions.PluginFunctionProvider;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.dialog.GroupLevelUpgradeDialog;
import com.nd.module_im.im.adapter.GroupMessageAdapter;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.chatview.ChatFragmentCallback;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.CommonChatFragment;
import com.nd.module_im.im.presenter.IChatFragment_GroupPresenter;
import com.nd.module_im.im.util.LifeCycleDispatcher;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.sdp.android.common.lazyloader.manifest.ManifestSetLoader;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 聊天界面
 */
@Keep
public abstract class ChatFragment_Group extends CommonChatFragment implements IChatContext, IChatFragment_GroupPresenter.IView {

    public static final int CHAT_TYPE_GROUP = 2;
    protected IChatFragment_GroupPresenter mGroupPresenter;
    /**
     * at的消息提示
     */
    private boolean hasAtTip = false;
    private Subscription mGetAtNameSub;
    private Subscription mStickAtSubscription;
    private GroupLevelUpgradeDialog mGroupLevelUpgradeDialog;

    private Set<IFragmentLifeCycle> mLifeCycles = new HashSet<>();

    public ChatFragment_Group() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LifeCycleDispatcher.notifyCreate(mLifeCycles, this);
    }

    @Override
    protected void loadLifeCycles() {
        Set<IFragmentLifeCycle> baseLifeCycles = ManifestSetLoader.create(getActivity(),
                "im_lifecycle_chat_group", IFragmentLifeCycle.class).load();
        mLifeCycles.addAll(baseLifeCycles);

        Iterable<IGroupChatFragmentLifeCycle> iLifeCycles = AnnotationServiceLoader.load(IGroupChatFragmentLifeCycle.class);
        for (IGroupChatFragmentLifeCycle iLifeCycle : iLifeCycles) {
            mLifeCycles.add(iLifeCycle);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            mGroupPresenter.loadGroupMember();
            mGroupPresenter.initGroupRole();
            LifeCycleDispatcher.notifyActivityCreated(mLifeCycles, this);
            subscribeStickAt();
        } catch (Exception e) {
            if (e != null) {
                ErrorUtils.uploadError("group-chat", 10001, "onActivityCreated error", e);
            }
            getActivity().finish();
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        IGroupAdFunction groupAdFunction = PluginFunctionProvider.getGroupAdFunction();
        if(groupAdFunction != null){
            groupAdFunction.initObserver(this);
        }
    }

    @Override
    protected void initActivityEvent() {
        super.initActivityEvent();
        if(mBottomView != null) {
            mBottomView.setTextChangeCallback(new Action0() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call() {
                    ChatFragment_Group.this.onUserInteraction();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mGroupPresenter != null) {
            mGroupPresenter.getUpgradeLevelInfo();
        }
        LifeCycleDispatcher.notifyResume(mLifeCycles, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        LifeCycleDispatcher.notifyStart(mLifeCycles, this);
    }

    /**
     * 群等级变化的回调
     * @param group
     * @param level
     */
    @Override
    public void onGroupLevelChange(@NonNull Group group, @NonNull GroupLevelInfo level) {
        if (mGroupLevelUpgradeDialog != null && mGroupLevelUpgradeDialog.isShowing()) {
            mGroupLevelUpgradeDialog.dismiss();
        }
        mGroupLevelUpgradeDialog = new GroupLevelUpgradeDialog(this.getContext(), group, level);
        mGroupLevelUpgradeDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        LifeCycleDispatcher.notifyPause(mLifeCycles, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LifeCycleDispatcher.notifyStop(mLifeCycles, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGetAtNameSub != null) {
            mGetAtNameSub.unsubscribe();
        }
        LifeCycleDispatcher.notifyDestroy(mLifeCycles, this);
        unSubscribeStickAt();
    }

    @Override
    public void onFinish(boolean moveToEnd) {
        super.onFinish(moveToEnd);
        LifeCycleDispatcher.notifyFinish(mLifeCycles, this);
    }

    public static final int AT_GROUP_MEMBER_REQUEST_CODE = 10111;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AT_GROUP_MEMBER_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle.containsKey("select_group_members")) {
                        /**
                         * 获取选中的所有群成员,将所有的群成员at后缀加载聊天输入框中
                         */
                        ArrayList<String> selectMembers = bundle.getStringArrayList("select_group_members");
                        assert selectMembers != null;
                        final EditText editText = mBottomView.getEditText();
                        editText.setTag(R.id.chat_id_at_function, true);
                        int selectMemberSize = selectMembers.size();
                        for(int index=0; index < selectMemberSize; index++){
                            String contactId = selectMembers.get(index);
                            mBottomView.onAtGroupMember(contactId);
                            if(index < selectMemberSize-1){
                                editText.append("@");
                            }
                        }
                        editText.setTag(R.id.chat_id_at_function, false);
                    }
                } else if (resultCode == 1) {
                    mBottomView.onAtAll();
                }
                break;
            default:
                break;
        }
    }

    @Override
    @NonNull
    public SDPMessageAdapter getMessageAdapter(List<ISDPMessage> sdpMessages, IConversation conversation) {
        return new GroupMessageAdapter(getActivity(), mRvMessages, sdpMessages, conversation);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (!(this.getActivity() instanceof ChatFragmentCallback)) {
            mGroupPresenter.addGroupZoneMenuItem(menu, inflater);
        }
    }

    @Override
    protected void afterCheckNoTip() {
        super.afterCheckNoTip();
        if (!hasAtTip && this.get("popupWindow") == null) {
            this.put("popDropDownView", mToolbar);
            this.put("layoutManager", mLayoutManager);
            this.put("sdp_message_list", mGroupPresenter.getSdpMessages());
            this.put("sdp_message_adapter", mAdapter);

            IGroupAdFunction groupAdFunction = PluginFunctionProvider.getGroupAdFunction();
            if(groupAdFunction != null) {
                groupAdFunction.afterCheckNoTip(getActivity(), this, mGroupPresenter.getContactId());
            }
        }
    }

    /**
     * 初始化UITipOperator
     *
     * @param atMsgList
     */
    @Override
    public void initTipOperator(List<AtMeInfo> atMsgList) {
        this.mTipOperator = new AtTipOperator(atMsgList);
    }

    @Override
    public int getGotoDetailIconRes() {
        return ThemeUtils.getAttrResourceId(this.getContext(), R.attr.im_chat_menu_detail);
    }

    @Override
    public int getChatType() {
        return CHAT_TYPE_GROUP;
    }

    @Override
    public boolean isEffectTextEnable() {
        return true;
    }

    @Override
    public String getConversationId() {
        return mGroupPresenter.getConversation().getConversationId();
    }

    private void subscribeStickAt() {
        final String conversationId = this.getConversationId();
        mStickAtSubscription = ReceiveEvent_GroupStickAt.getGroupStickAtObs()
                .compose(RxJavaUtils.<Pair<String, String>>applyDefaultSchedulers())
                .subscribe(new StickAtAction(conversationId, mBottomView));
    }

    private void unSubscribeStickAt() {
        if (mStickAtSubscription != null && !mStickAtSubscription.isUnsubscribed()) {
            mStickAtSubscription.unsubscribe();
        }
    }

    private static final class StickAtAction implements Action1<Pair<String, String>> {
        private final String mConvId;
        private final SoftReference<ChatBottomView> mBottomViewSoftReference;

        StickAtAction(String convId, ChatBottomView bottomView) {
            this.mConvId = convId;
            mBottomViewSoftReference = new SoftReference<>(bottomView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(final Pair<String, String> pair) {
            final ChatBottomView bottomView = mBottomViewSoftReference.get();
            if (bottomView == null || bottomView.getVisibility() != View.VISIBLE) {
                return;
            }
            bottomView.showTextMode();
            final String convId = pair.first;
            final String uid = pair.second;
            if (TextUtils.isEmpty(convId) || TextUtils.equals(convId, mConvId)) {
                if (!TextUtils.isEmpty(uid)) {
                    final EditText editText = bottomView.getEditText();
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        editText.setTag(R.id.chat_id_at_function, true);
                        editText.setText("@");
                        bottomView.onAtGroupMember(uid);
                        editText.setTag(R.id.chat_id_at_function, false);
                    }
                    editText.postDelayed(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            ActivityUtil.showSoftInput(bottomView.getContext(), editText);
                        }
                    }, 300);
                }
            }
        }
    }

    /**
     * 处理at的消息提示
     */
    public class AtTipOperator extends RecyclerView.OnScrollListener implements View.OnTouchListener, ChatFragment.TipOperator {
        @Nullable
        private List<AtMeInfo> mAtMsgList;
        private final TextView mTvTipCount = (TextView) findViewById(R.id.tvTipCount);

        public AtTipOperator(@Nullable List<AtMeInfo> atMsgList) {
            this.mAtMsgList = atMsgList;
            mTvTip.setOnClickListener(mOnGoToAt);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Nullable
        public List<AtMeInfo> getAtMsgList(){
            return mAtMsgList;
        }
        /**
         * 检查at消息提示
         */
        @Override
        public void checkTip() {
            if (ChatFragment_Group.this.isDetached() || ChatFragment_Group.this.getActivity() == null || mGroupPresenter.getConversation() == null) {
                return;
            }
            if(mGroupPresenter.getSdpMessages().isEmpty()){
                mTipOperator = new DefaultUnReadTipOperator();
                mTipOperator.checkTip();
            }else{
                this.onScrolled(mRvMessages, 0 ,0);
            }
        }

        /**
         * 设置AT消息提示
         *
         * @param atMsgList：未读消息列表
         */
        public void setTvTip(@Nullable List<AtMeInfo> atMsgList) {
            if (atMsgList != null && (atMsgList.size() > 0)) {
                //复制一份，以便遍历时从原列表中删除
                List<AtMeInfo> filterMsgList = new ArrayList<>();
                filterMsgList.addAll(atMsgList);

                int atAmount = atMsgList.size();
                Set<Long> localMsgList = new HashSet<>();
                for (int groupMsgIndex = 0, endIndex = mGroupPresenter.getSdpMessages().size(); groupMsgIndex < endIndex; groupMsgIndex++) {
                    localMsgList.add(mGroupPresenter.getSdpMessages().get(groupMsgIndex).getMsgId());
                }

                //删除不在列表中的未读消息
                for (AtMeInfo atInfo : filterMsgList) {
                    if (!localMsgList.contains(atInfo.getMessageId())) {
                        atMsgList.remove(atInfo);
                    }
                }

                mGroupPresenter.setUnreadMessageAmount(0);
                mRvMessages.removeOnScrollListener(this);
                mRvMessages.addOnScrollListener(this);
                hasAtTip = true;
                mTvTip.setVisibility(View.VISIBLE);
                mTvTipCount.setVisibility(View.VISIBLE);
                mTvTipCount.setText(getString(R.string.im_chat_at_tip_count, atAmount));

                if (getUserSize(atMsgList) == 1) {
                    if (mGetAtNameSub != null) {
                        mGetAtNameSub.unsubscribe();
                    }
                    final String uid = atMsgList.get(0).getSenderUid();
                    mGetAtNameSub = ContactCacheManagerProxy.getInstance()
                            .getDisplayNameExceptKey(ContactCacheType.USER, uid)
                            .subscribe(new Subscriber<CharSequence>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onCompleted() {
                                    mGroupPresenter.setGetNameSubNull();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    mGroupPresenter.setGetNameSubNull();
                                    String content = getString(R.string.im_chat_at_msg_tip_one, uid);
                                    mTvTip.setText(content);
                                }

                                @Override
                                public void onNext(CharSequence s) {
                                    String name = s != null && !TextUtils.isEmpty(s) ? s.toString() : uid;
                                    String content = getString(R.string.im_chat_at_msg_tip_one, name);
                                    mTvTip.setText(content);
                                }
                            });
                } else {
                    String content = getString(R.string.im_chat_at_msg_tip_many);
                    mTvTip.setText(content);
                }
            } else {
                mTvTip.setVisibility(View.GONE);
                mTvTipCount.setVisibility(View.GONE);
                mRvMessages.removeOnScrollListener(this);
                removeListTouchListener(this);
                mTipOperator = new DefaultUnReadTipOperator();
                mTipOperator.checkTip();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (!ParamUtils.isListEmpty(mAtMsgList)) {
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

                if (mScrollTargetMsgId != 0) {
                    List<AtMeInfo> visibleList = new ArrayList<>();
                    boolean isVisible = false;
                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                        int index = Math.max(0, i - 1);//列表位置比消息下标大1
                        ISDPMessage msg = mGroupPresenter.getSdpMessages().get(index);
                        if (msg != null) {
                            AtMeInfo info = new AtMeInfo();
                            info.setMessageId(msg.getMsgId());
                            info.setSenderUid(msg.getSender());
                            visibleList.add(info);
                            if (mScrollTargetMsgId == msg.getMsgId()) {
                                isVisible = true;
                            }
                        }
                    }
                    if (isVisible) {
                        mAtMsgList.removeAll(visibleList);
                        setTvTip(mAtMsgList);
                        mScrollTargetMsgId = 0;
                    }
                    return;
                } else if (!mGroupPresenter.getSdpMessages().isEmpty()) {
                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                        int index = Math.max(0, i - 1);//列表位置比消息下标大1
                        ISDPMessage msg = mGroupPresenter.getSdpMessages().get(index);
                        if (msg != null) {
                            AtMeInfo info = new AtMeInfo();
                            info.setMessageId(msg.getMsgId());
                            info.setSenderUid(msg.getSender());
                            mAtMsgList.remove(info);
                        }
                    }
                }
            }
            setTvTip(mAtMsgList);
        }

        /**
         * 点击跳到上一个@消息
         */
        private View.OnClickListener mOnGoToAt = new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (mAtMsgList != null && !mAtMsgList.isEmpty()) {
                    AtMeInfo firstAtMeInfo = mAtMsgList.get(0);
                    long targetMsgId = firstAtMeInfo.getMessageId();
                    for(int index=0, size = mGroupPresenter.getSdpMessages().size(); index < size; index++){
                        ISDPMessage message = mGroupPresenter.getSdpMessages().get(index);
                        if(message.getMsgId() == targetMsgId){
                            mScrollTargetMsgId = targetMsgId;
                            mRvMessages.scrollToPosition(index + 1);
                            addListTouchListener(AtTipOperator.this);
                            break;
                        }
                    }
                }
            }
        };

        private long mScrollTargetMsgId;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mScrollTargetMsgId = 0L;
            return false;
        }

        private int getUserSize(List<AtMeInfo> atMsgList) {
            Set<String> users = new HashSet<>();
            for (AtMeInfo atMeInfo : atMsgList) {
                users.add(atMeInfo.getSenderUid());
            }
            return users.size();
        }

    }
}
