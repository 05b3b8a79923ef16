/*
 * Group host for extensions: Android context, group id, members, an authorization flag, and a way
 * to add views.
 */
package com.nd.android.im.extend.interfaces.context;

import android.content.Context;
import android.view.View;
import java.util.List;

public interface IGroupContext extends IContext {
    Context getContext();

    void addView(View view);

    String getGid();

    List<String> getMembers();

    boolean isAuthorized();
}
