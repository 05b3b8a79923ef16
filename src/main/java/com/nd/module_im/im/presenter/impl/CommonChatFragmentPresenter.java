/*
 * Turns results returned to a chat screen into outgoing messages: picked pictures, a recorded
 * small video, net-disk files, a handwriting image, a saved collection item and local files. Each
 * becomes an ISDPMessage passed to the inherited sendMessage, or a path list handed to the
 * inherited sendPics or sendFile. onViewAttached must run first, because it stores mView, which
 * almost every other method reads. Pictures that include a video, and local file lists, pass
 * through TransmitInterceptManager with type 0 before sending. Sending happens only in that
 * interceptor's onContinue. afterInitConversation prepares the bottom input view, including burn
 * mode.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.Util;
import com.nd.module_im.im.forward.ForwardMessageFactory;
import com.nd.module_im.im.forward.ForwardMessageManager;
import com.nd.module_im.im.fragment.CommonChatFragment;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.ICommonChatFragmentPresenter;
import com.nd.module_im.im.presenter.bottomFunction.creator.IBottomFunctionCreator;
import com.nd.module_im.im.presenter.topMenu.ITopMenuCreator;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.transmit.interceptor.IInterceptorCallback;
import com.nd.sdp.im.transmit.interceptor.InterceptOptionsBuilder;
import com.nd.sdp.im.transmit.interceptor.TransmitInterceptManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * 聊天输入行为管理
 */
public abstract class CommonChatFragmentPresenter extends ChatFragmentPresenter implements ICommonChatFragmentPresenter{
    /**
     * The same view the superclass receives, narrowed to the common chat view type; it stays null
     * until onViewAttached runs.
     */
    protected ICommonChatFragmentPresenter.IView mView;
    public CommonChatFragmentPresenter(Class<? extends ITopMenuCreator> topMenuCreatorClass, Class<? extends IBottomFunctionCreator> bottomFunctionCreatorClass) {
        super(topMenuCreatorClass,bottomFunctionCreatorClass);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view){
        super.onViewAttached(view);
        // The cast on the next line depends on this type check, so a view of the wrong type is
        // reported here with a readable message.
        ParamUtils.checkInstanceOf(view,ICommonChatFragmentPresenter.IView.class,"ICommonChatFragmentPresenter should bind ICommonChatFragmentPresenter.IView.");
        mView = (ICommonChatFragmentPresenter.IView) view;
    }

    @Override
    public void afterInitConversation(){
        super.afterInitConversation();
        // In burn mode the bottom menu is hidden and the text input is shown before the
        // conversation is handed over.
        if(mBurnModeManager.isBurnMode()){
            mView.getBottomView().hideMenuShowInput();
        }
        // The bottom view gets the conversation, the bottom-function observable and the current
        // burn flag. It reads them after the superclass step has run.
        mView.getBottomView().setConversation(mConversation,getBottomFunctionObservable(),mBurnModeManager.isBurnMode());  // 设置聊天信息
    }


    @Override
    public void doRecallMessage(ISDPMessage message){
        super.doRecallMessage(message);
        // Only a message now marked as recalled restores text. A non-empty "recall" extra such as
        // "hello" is put back into the input box so the user can edit and resend it.
        if(MessageUtils.isRecalledMessage(message)){
            String e = message.getExtraValue("recall");
            if(!TextUtils.isEmpty(e)){
                mView.setEditValue(e);
            }
        }
    }

    /**
     * Returns true at the first path whose inherited isVideo result is positive. A null or empty
     * list returns false without touching the host activity's ContentResolver.
     */
    private boolean containsVideo(List<String> pPaths){
        if(pPaths==null || pPaths.isEmpty()) return false;
        ContentResolver resolver = mView.getHostActivity().getContentResolver();
        for (String path : pPaths) {
            if (isVideo(resolver, path) > 0) return true;
        }
        return false;
    }

    @Override
    public void sendSelectedPictures(final ArrayList<String> pSelectedImage, final boolean isOriginal){
        // The video check and the send run on the IO scheduler, not on the caller's thread.
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // If any selected path is a video, the whole selection, images included, waits for
                // the interceptor. onContinue sends every path with the same isOriginal flag, and
                // onCancel sends nothing.
                if (containsVideo(pSelectedImage)) {
                    TransmitInterceptManager.getInstance().intercept(mView.getHostActivity(),
                            new InterceptOptionsBuilder().type(0)
                                    .callback(new IInterceptorCallback() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(Hack.class);
                                            }
                                        }

                                        @Override
                                        public void onContinue() {
                                            sendPics(pSelectedImage, isOriginal);
                                        }

                                        @Override
                                        public void onCancel() {
                                            //Do nothing
                                        }
                                    }).build());
                } else {
                    sendPics(pSelectedImage, isOriginal);
                }
                // Completion is signalled as soon as the send or the intercept request has been
                // made, whatever the user later chooses.
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()));
    }


    @Override
    public void onSmallVideoResult(Intent pIntent){
        // A null intent, or one without a "video_info" extra, does nothing. Otherwise the user
        // confirms in a dialog showing the size formatted by Util.getSize, and only the positive
        // button sends.
        if(pIntent!=null){
            Serializable serializable = pIntent.getSerializableExtra("video_info");
            if(serializable!=null ){
                final VideoInfo videoInfo = (VideoInfo) serializable;
                String size = Util.getSize(videoInfo.getVideoSize());
                new MaterialDialog.Builder(mView.getHostActivity())
                        .title(R.string.im_chat_hint)
                        .content(mView.getHostActivity().getString(R.string.im_chat_video_size_confirm_to_send,size))
                        .positiveText(R.string.im_chat_ok)
                        .negativeText(R.string.im_chat_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback(){
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                try {
                                    // Burn mode is read when the button is clicked, not when the
                                    // dialog opened, so a change in between is applied.
                                    boolean b = mBurnModeManager.isBurnMode();
                                    // The message is built from the thumbnail path and the video
                                    // file path and is marked to be sent in order.
                                    ISDPMessage sdpMessage = MessageFactory.createVideoMessage(videoInfo.getVideoThumbImgPath(), videoInfo.getVideoFilePath(),true)
                                            .setIsBurn(b)
                                            .setIsSendInOrder(true)
                                            .create();
                                    sendMessage(sdpMessage);
                                } catch (IMException e1) {
                                    // A failure to build the video message is logged and shown
                                    // to the user.
                                    e1.printStackTrace();
                                    ToastUtils.display(mView.getHostActivity(), e1.getMessage());
                                }
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void onNetDiskResult(Intent pIntent){
        if (pIntent != null) {
            Serializable serializable = pIntent.getSerializableExtra("send_list");
            // Unchecked cast. Nothing is sent when the intent has no "send_list" extra.
            List<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) serializable;
            if (list == null) {
                Logger.w(CommonChatFragment.class, "onNetDiskResult send_list is null");
                return;
            }

            // Each list entry becomes its own file message keyed by md5. Entries that are not
            // HashMaps, or that have an empty md5, are skipped. A build failure shows a toast and
            // the loop moves on to the next entry.
            for (Object o : list) {
                if (o instanceof HashMap) {
                    HashMap<String, Object> map = (HashMap<String, Object>) o;
                    MessageFileInfo fileInfo = new MessageFileInfo();
                    fileInfo.md5 = (String) map.get("md5");
                    if (TextUtils.isEmpty(fileInfo.md5)) {
                        continue;
                    }
                    fileInfo.name = (String) map.get("file_name");
                    fileInfo.size = (Long) map.get("file_size");

                    try {
                        ISDPMessage sdpMessage = MessageFactory.createFileMessageByMd5(fileInfo).create();
                        sendMessage(sdpMessage);
                    } catch (IMException e) {
                        e.printStackTrace();
                        ToastUtils.display(mView.getHostActivity(), e.getMessage());
                    }
                }
            }
        } else {
            // A null intent is only logged; nothing is sent.
            Logger.w(CommonChatFragment.class, "onActivityResult data is null");
        }
    }

    @Override
    public void onHandWriteResult(Intent pIntent){
        // A null intent, a null Uri or an empty path each log a warning and return before anything
        // is sent.
        if (pIntent == null) {
            Logger.w(CommonChatFragment.class, "onHandWriteResult data is null");
            return;
        }

        Uri uri = pIntent.getData();

        if (uri == null) {
            Logger.w(CommonChatFragment.class, "onHandWriteResult uri is null");
            return;
        }

        String path = uri.getPath();
        if(TextUtils.isEmpty(path)){
            Logger.w(CommonChatFragment.class, "onHandWriteResult path is null");
            return;
        }
        try {
            ISDPMessage sdpMessage = MessageFactory.createPictureMessage(path,true).create();
            sendMessage(sdpMessage);
        } catch (IMException e) {
            e.printStackTrace();
            // The toast text is prefixed with the method name to show where the failure happened.
            ToastUtils.display(mView.getHostActivity(), "onHandWriteResult:" + e.getMessage());
        }
    }

    /**
     * The "message" value must be a JSON array string, and only its first element is used:
     * "[{...},{...}]" yields a message from the first object only. It returns null for an empty
     * string, unparsable text, an empty array or a first element that is not an object. Parse
     * exceptions are printed, not thrown.
     */
    private ISDPMessage getMsgFromCollection(Map pMap){
        ISDPMessage message = null;
        String json = (String) pMap.get("message");
        if(TextUtils.isEmpty(json)){
            Logger.w("CommonChatFragment", " message is empty");
        } else {
            Logger.d("CommonChatFragment", " message = " + json);
            JSONArray array = null;
            try {
                array = new JSONArray(json);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(array==null || array.length()==0){
                Logger.w("CommonChatFragment", " message can not to json array:" + json);
            } else {
                JSONObject object = null;
                try {
                    object = array.getJSONObject(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(object==null){
                    Logger.w("CommonChatFragment", "object is null! " + json);
                } else {
                    message = ForwardMessageFactory.INSTANCE.create(object);
                }
            }
        }
        return message;
    }

    @Override
    public void onCollectionResult(Intent pIntent){
        // Without the "selected_collection" extra nothing happens; when neither path yields a
        // message, nothing is sent.
        if (pIntent == null || !pIntent.hasExtra("selected_collection")) {
            Logger.w(CommonChatFragment.class, "onActivityResult data is null");
            return;
        }

        final Map collectionMap = (Map) pIntent.getSerializableExtra("selected_collection");
        ISDPMessage message = null;
        // 含 "message" 字段的收藏按 JSON 解析，否则按转发数据创建
        if (collectionMap.containsKey("message")) {
            message = getMsgFromCollection(collectionMap);
        } else {
            message = ForwardMessageManager.INSTANCE.createMessageByForward(collectionMap);
        }
        if (message!=null) {
            sendMessage(message);
        }
    }

    @Override
    public void doSendLocalFile(Intent pIntent){
        // Both a null intent and a conversation not yet set stop the method, since files can only
        // go to an existing conversation.
        if (pIntent == null) {
            Logger.w(CommonChatFragment.class, "onActivityResult data is null");
            return;
        }

        if (mConversation == null) {
            Logger.w(CommonChatFragment.class, "onActivityResult mConversation is null");
            return;
        }

        final List<String> pathList = pIntent.getStringArrayListExtra("paths");
        // A null or empty "paths" list sends nothing. Otherwise the interceptor gates the whole
        // list at once, and sendByPathList runs only from onContinue.
        if(pathList!=null && pathList.size()!=0){
            TransmitInterceptManager.getInstance().intercept(mView.getHostActivity(),new InterceptOptionsBuilder()
                    .type(0)
                    .callback(new IInterceptorCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onContinue() {
                            sendByPathList(pathList);
                        }

                        @Override
                        public void onCancel() {
                            //Ignore
                        }
                    })
                    .build());
        }
    }


    /**
     * Walks the paths in order. Empty paths and those isValidUploadPath rejects are skipped
     * silently. A missing file shows a toast, and the rest go to sendFile. For ["", "/a.txt"
     * missing, "/b.txt"]: the first is skipped, the second toasts, the third is sent.
     */
    private void sendByPathList(List<String> pathList){
        int count = pathList.size();
        for(int i = 0;i<count;i++){
            String path = pathList.get(i);
            if (TextUtils.isEmpty(path))continue;
            File file = new File(path);
            if (!isValidUploadPath(path)){
                continue;
            }

            if(!file.exists()) {
                ToastUtils.display(mView.getHostActivity(), R.string.im_chat_file_not_exist);
            } else {
                // An exception from one file is printed and the loop continues with the next path.
                try{
                    sendFile(path);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public ChatBottomView getChatBottomView() {
        // Reads mView, so it needs onViewAttached to have run.
        return mView.getBottomView();
    }
}
