/*
 * Declares one method yielding the particle for a template item and its user data; a non-null last
 * argument offers an existing particle for reuse.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;

/**
 * 按模板项类型创建（或复用）资料显示
 */
public interface IFactory {

    IParticle get(@NonNull Context context, @NonNull DBTemplate dBTemplate, @NonNull DBUserData data,
                  @Nullable IParticle reusedIParticle);
}
