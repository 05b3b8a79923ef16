package com.nd.module_im.group.domainModel;

import android.support.annotation.Nullable;

/**
 * 按群 id 给出群模型；不认识的群返回 null
 */
public interface IGroupModelProvider {

    @Nullable
    IGroupModel getModel(long gid);
}
