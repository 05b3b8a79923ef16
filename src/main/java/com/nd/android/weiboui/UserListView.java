package com.nd.android.weiboui;

import com.nd.social3.org.UserInfo;

import java.util.List;

/**
 * A page listing the users a microblog is visible to (UserListPresenter's view): all their ids
 * and the first users read, or the failure.
 */
public interface UserListView {

    void onUserListLoaded(List<Long> uids, List<UserInfo> users);

    /** the users who may see a post and those who may not, with the first of each read */
    void onPublishTagsLoaded(List<Long> permitUids, List<UserInfo> permitUsers, List<Long> forbidUids, List<UserInfo> forbidUsers);

    void onLoadError(Throwable e);
}
