/*
 * Sort entry for a question target. build copies a QuestionTarget's custom id, target id and
 * target name into a new entry. The inherited display name is the target name, the type code is 7,
 * and the accepted flag is null. A null target gives null instead of an entry.
 */
package com.nd.hy.android.sdp.qa.constant.sort;

import com.nd.hy.android.sdp.qa.view.model.QuestionTarget;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 按分类目标排序的条目
 */
public class TargetSortItem extends SortItem {

    private String mCustomId;
    private String mTargetId;
    private String mTargetName;

    /**
     * Private, so the only way to create an instance is through build.
     */
    private TargetSortItem(String customId,String targetId, String targetName) {
        // 7: 分类目标类型
        super(targetName, 7, null);
        mCustomId=customId;
        mTargetId = targetId;
        mTargetName = targetName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getTargetName() {
        return mTargetName;
    }

    public String getCustomId() {
        return mCustomId;
    }

    public static final TargetSortItem build(QuestionTarget target) {
        return target != null ? new TargetSortItem(target.getCustomId(),target.getTargetId(), target.getTargetName()) : null ;
    }
}
