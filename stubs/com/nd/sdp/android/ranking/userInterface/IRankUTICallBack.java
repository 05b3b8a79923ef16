// Stands in for the ranking module's user-tag callback (com.nd.sdp.android.ranking.userInterface), not in the repository.
package com.nd.sdp.android.ranking.userInterface;

import java.util.List;

/**
 * 排行榜用户标签图标的显示回调
 */
public interface IRankUTICallBack {
    void showAllTag(List<String> listTags);

    void showDefaultTags(boolean showNewcomer, boolean showFriend, boolean showBirthday);
}
