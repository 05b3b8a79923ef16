package com.nd.android.weiboui.bean;

import com.nd.android.weibo.bean.user.MicroblogScope;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the UI attaches to a scope (MicroblogScope.getExtObject()): whether it is a virtual
 * organisation and which, the scopes a post in it may be moved to, whether the compose page must
 * show the circle choice, and a value of the opening component.
 */
public class MicroblogScopeExtra implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean isVirtualOrg;
    public long vorgId;
    private boolean forceChangeComposePageCricleShowAction;
    private List<MicroblogScope> changePublishScopes = new ArrayList<>();
    private Object extObject;

    /** the extra of a scope's ext object, null when it has none */
    public static MicroblogScopeExtra getScopeExtraByObject(Object object) {
        return object instanceof MicroblogScopeExtra ? (MicroblogScopeExtra) object : null;
    }

    public boolean isForceChangeComposePageCricleShowAction() {
        return forceChangeComposePageCricleShowAction;
    }

    public void setForceChangeComposePageCricleShowAction(boolean force) {
        this.forceChangeComposePageCricleShowAction = force;
    }

    /** the scopes a post made in this scope goes to as well */
    public List<MicroblogScope> selectChangePublishScopes() {
        return changePublishScopes;
    }

    public void setChangePublishScopes(List<MicroblogScope> scopes) {
        this.changePublishScopes = scopes;
    }

    public Object getExtObject() {
        return extObject;
    }

    public void setExtObject(Object extObject) {
        this.extObject = extObject;
    }
}
