/*
 * Holds the publish-scope state of the microblog compose screen and turns it into the scope label
 * shown there, and loads the comment-switch setting in the background. The activity attaches,
 * which starts a fetch of the privilege picture config. Setters then fill in the publish type, the
 * chosen users, the circle flags, the default scope and the picture layout data. buildScopeText
 * joins a circle title and a visibility title from that state. loadCommentSwitchConfig reads a
 * cached config on an IO thread and calls the view on the main thread. The context is set to null
 * in detach, so the text builders work only between construction and detach.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.dao.cache.CmtIrtInteractionsConfigCacheDao;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.bean.multipicture.PicLayoutDetailConfigBean;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublishScopePresenter extends BasePresenter2<MicroblogComposeActivity> {

    /**
     * Values 0, 1 and 2 map to the public, secret and fans strings. Values 3 and 4 show the names
     * in publishUsersName, with different colours. setPublishType never stores -1.
     */
    private int publishType = 0; // 默认发送公开
    // isForceCloseSelectCircle为true，则强制关闭多圈选择UI，并不显示圈名称
    private boolean forceCloseSelectCircle = false;
    // 是否在虚拟组织动态发布中
    private boolean inVirtualOrg = false;
    /**
     * The ID list and the name list are replaced together by setPublishUsers, which stores the
     * caller's lists as they are. The getters return the same list objects.
     */
    private List<Long> publishUsersId = new ArrayList<Long>(); // 指定可发布到或禁止发布人员ID
    private List<String> publishUsersName = new ArrayList<String>(); // 指定可发布到或禁止发布人员名称
    private LayoutBean multiPicLayoutBean = null; //多图布局信息
    private PicLayoutDetailConfigBean picLayoutDetailConfig = null;
    /**
     * Used as the cache key in loadCommentSwitchConfig, so it must be set before that call.
     */
    private String bizContextId;
    private MicroblogScope defaultScope;

    /**
     * buildVisibilityTitle reads strings and colours through this field, and detach sets it to
     * null.
     */
    private Context context;

    public PublishScopePresenter(Context context){
        this.context = context;
    }

    @Override
    public void attach(MicroblogComposeActivity v) {
        super.attach(v);
        // Runs on every attach, so the privilege picture config is requested again each time a
        // view is attached.
        PrivilegePictureManger.getPrivilegePictureConfig(false);
    }

    public void setBizContextId(String bizContextId) {
        this.bizContextId = bizContextId;
    }

    /**
     * @return 是否显示圈列表
     */
    public boolean shouldShowCircleList() {
        // Because && binds tighter than ||, a default scope that forces the circle control wins
        // over every other condition. Without it, all four conditions must hold: not force-closed,
        // not in a virtual org, a non-empty circle list URL, and the menu manager allowing the
        // selector.
        return isForceChangeCircleShow() || !forceCloseSelectCircle && !inVirtualOrg && !TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL) &&
                SquareMenuManager.INSTANCE.shouldShowCircleListSelector();
    }

    /**
     * @return  是否强制显示composepage圈展示控件
     */
    public boolean isForceChangeCircleShow()
    {
        if (defaultScope != null)
        {
            // The extension object can be of any type; only a MicroblogScopeExtra carries the
            // force-show flag, and anything else counts as false.
            Object object = defaultScope.getExtObject();
            if (object instanceof MicroblogScopeExtra)
            {
                return ((MicroblogScopeExtra) object).isForceChangeComposePageCricleShowAction();
            }
        }

        return false;
    }

    /**
     * @return 是否启用好友圈发布
     */
    public boolean isFriendPublishEnabled() {
        return PrivacyManager.isFriendPublishTypeEnable();
    }

    public String buildScopeText(List<MicroblogScope> circleList) {
        StringBuilder result = new StringBuilder();
        // When the circle list is hidden, result stays an empty builder, so only the visibility
        // text can appear. If both checks fail, the method returns an empty string.
        if (shouldShowCircleList()) {
            result = buildCircleTitle(circleList);
        }
        if (isFriendPublishEnabled()) {
            result.append(buildVisibilityTitle(publishType, publishUsersName));
        }
        return result.toString();
    }

    // 构造圈名称显示文本，过长时截断并追加省略号
    private StringBuilder buildCircleTitle(List<MicroblogScope> list) {
        StringBuilder title = new StringBuilder();
        // circleList must not be null; an empty list gives an empty title.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            MicroblogScope sp = list.get(i);
            // When a scope's extra holds replacement scopes, their names are listed in place of
            // the scope's own name. The delete on the next lines removes the comma left after the
            // last of them.
            MicroblogScopeExtra extra = MicroblogScopeExtra.getScopeExtraByObject(sp.getExtObject());
            if(extra != null && extra.selectChangePublishScopes() != null && !extra.selectChangePublishScopes().isEmpty()){
                List<MicroblogScope> scopes = extra.selectChangePublishScopes();
                for(MicroblogScope scope : scopes){
                    title.append(scope.scopeName);
                    title.append(",");
                }
                title.delete(title.length()-1, title.length());
            }else{
                title.append(sp.scopeName);
            }
            if (i < size - 1) {
                title.append(",");
            }
        }

        // Truncation happens only when visibility text will follow the circle names, which keeps
        // the combined label short.
        if (isFriendPublishEnabled()) {
            float wordCount[] = WeiboUiUtils.getWordCount(title.toString(), false);
            if (wordCount[0] > 4) {
                // Characters are dropped from the end one at a time until the first word-count
                // value is 4 or less, and then "..." is added. A title that is 4 or less from the
                // start is kept whole and gets no ellipsis.
                while (WeiboUiUtils.getWordCount(title.toString(), false)[0] > 4) {
                    title = new StringBuilder(title.substring(0, title.toString().length() - 1));
                }
                title.append("...");
            }
        }
        return title;
    }

    /**
     * 构造新的权限控制显示文本
     * @param requiredPublishType 公开程度
     * @param requiredPublishUserNames 特定人员名称
     */
    public StringBuilder buildVisibilityTitle(int requiredPublishType, List<String> requiredPublishUserNames) {
        final String spaces = " ";
        StringBuilder title = new StringBuilder();
        // A single space separates this text from the circle title that buildScopeText puts in
        // front of it.
        if (shouldShowCircleList()) {
            title.append(spaces);
        }
        // -1 means no visibility text, so the result is at most the leading space. setPublishType
        // turns -1 into 0, but callers can still pass -1 here directly.
        if (requiredPublishType != -1) {
            StringBuilder publishTemp = new StringBuilder();
            switch (requiredPublishType) {
                case 0:
                    publishTemp.append(context.getString(R.string.weibo_visibility_public));
                    break;
                case 1:
                    publishTemp.append(context.getString(R.string.weibo_visibility_secret));
                    break;
                case 2:
                    publishTemp.append(context.getString(R.string.weibo_visibility_fans));
                    break;
                case 3:
                case 4:
                    // Names are joined with commas, and the substring drops the last comma. For
                    // example, ["A","B"] gives "A,B". A null or empty list leaves the text empty.
                    if(requiredPublishUserNames != null && !requiredPublishUserNames.isEmpty()){
                        for (String user : requiredPublishUserNames) {
                            publishTemp.append(user);
                            publishTemp.append(",");
                        }
                        publishTemp = new StringBuilder(publishTemp.toString().substring(0, publishTemp.toString().length() - 1));
                    }
                    break;
                default:
                    publishTemp.append(context.getString(R.string.weibo_visibility_public));
                    break;
            }

            StringBuilder spannablePublishTemp = new StringBuilder();
            // {content} is filled first and {color} later. Only types 3 and 4 use the template;
            // other types append the plain text and ignore the template.
            String contentFormat = "<font color='{color}'>{content}</font>";
            String content = contentFormat.replace("{content}", publishTemp);
            if (requiredPublishType == 3) {
                // 根据指定可见内容变色
                int visibleColor = context.getResources().getColor(R.color.weibo_compose_permit_hint);
                // getColor returns a packed ARGB int, written here as a decimal string. An opaque
                // colour has its top byte set, so the string starts with a minus sign.
                content = content.replace("{color}", String.valueOf(visibleColor));
                spannablePublishTemp.append(content);
            } else if (requiredPublishType == 4) {
                // 根据不可见内容变色
                int invisibleColor = context.getResources().getColor(R.color.weibo_compose_permit_forbid);
                content = content.replace("{color}", String.valueOf(invisibleColor));
                // The forbid hint goes outside the font tag, so only the names take the forbid
                // colour.
                spannablePublishTemp.append(context.getString(R.string.weibo_compose_forbit_hint) + content);
            } else {
                spannablePublishTemp.append(publishTemp);
            }

            title.append(spannablePublishTemp);
        }
        return title;
    }

    @Override
    public void detach() {
        super.detach();

        context = null;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int mPublishType) {
        // -1 is stored as 0, the public type.
        if (mPublishType == -1) {
            publishType = 0;
        } else {
            publishType = mPublishType;
        }
    }

    public boolean isForceCloseSelectCircle() {
        return forceCloseSelectCircle;
    }

    public void setForceCloseSelectCircle(boolean mForceCloseSelectCircle) {
        forceCloseSelectCircle = mForceCloseSelectCircle;
    }

    public boolean isInVirtualOrg() {
        return inVirtualOrg;
    }

    public void setInVirtualOrg(boolean mIsInVirtualOrg) {
        inVirtualOrg = mIsInVirtualOrg;
    }

    public List<Long> getPublishUsersId() {
        return publishUsersId;
    }

    public List<String> getPublishUsersName() {
        return publishUsersName;
    }

    public void setPublishUsers(List<Long> selectedPublishUsersId, List<String> selectedPublishUsersName) {
        // If either list is null, the earlier selection stays as it was, so IDs and names are
        // never replaced one without the other.
        if (selectedPublishUsersId != null && selectedPublishUsersName != null) {
            publishUsersId = selectedPublishUsersId;
            publishUsersName = selectedPublishUsersName;
        }
    }

    public LayoutBean getMultiPicLayoutBean() {
        return multiPicLayoutBean;
    }

    public void setMultiPicLayoutBean(LayoutBean mMultiPicLayoutBean) {
        multiPicLayoutBean = mMultiPicLayoutBean;
    }

    public MicroblogScope getDefaultScope() {
        return defaultScope;
    }

    public void setDefaultScope(MicroblogScope defaultScope) {
        this.defaultScope = defaultScope;
    }

    //加载评论开关设置
    public void loadCommentSwitchConfig() {
        // The cache read runs on Schedulers.io(), and the result comes back on the Android main
        // thread. The subscription is added to compositeSubscription at the end.
        Subscription subscription = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                fetchCommentConfig((Subscriber<? super CmtIrtConfig>) o);
            }

            public void fetchCommentConfig(Subscriber<? super CmtIrtConfig> subscriber) {
                try {
                    // The config is looked up under the fixed "MICROBLOG" and "COMMENTSWITCH" keys
                    // together with bizContextId. A null result is still passed to onNext and is
                    // handled in showCommentSwitch.
                    CmtIrtInteractionsConfigCacheDao cacheDao = new CmtIrtInteractionsConfigCacheDao("MICROBLOG", "COMMENTSWITCH", bizContextId);
                    CmtIrtConfig cmtIrtConfig = cacheDao.getByBizContextId(bizContextId);
                    subscriber.onNext(cmtIrtConfig);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    // The error is logged and then forwarded, but the subscriber's onError does
                    // nothing, so the comment switch simply stays hidden.
                    Logger.e(PublishScopePresenter.class, e.getMessage());
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                showCommentSwitch((CmtIrtConfig) o);
            }

            public void showCommentSwitch(CmtIrtConfig cmtIrtConfig) {
                // The view may have detached before the IO read finishes, so it is checked again
                // here. Only a useFlag of 1 shows the switch; any other value leaves the view
                // unchanged and never hides it.
                if (getView() != null && cmtIrtConfig != null) {
                    int useFlag = cmtIrtConfig.getUseFlag();
                    if (useFlag == 1) {
                        getView().showCommentSwitchView();
                    }
                }
            }
        });
        compositeSubscription.add(subscription);
    }

    public PicLayoutDetailConfigBean getPicLayoutDetailConfig() {
        return picLayoutDetailConfig;
    }

    public void setPicLayoutDetailConfig(PicLayoutDetailConfigBean picLayoutDetailConfigBean) {
        this.picLayoutDetailConfig = picLayoutDetailConfigBean;
    }

}
