package com.nd.module_im.group;

/**
 * 进群策略（组件配置 im_group_join_type）：1 直接拉人进群，2 发邀请、对方同意后进群
 */
public enum GroupJoinStrategy {
    Direct(1),
    ByInvitation(2);

    private final int mValue;

    GroupJoinStrategy(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * An unknown value falls back to Direct, the configuration's default.
     */
    public static GroupJoinStrategy fromValue(int value) {
        for (GroupJoinStrategy strategy : values()) {
            if (strategy.mValue == value) {
                return strategy;
            }
        }
        return Direct;
    }
}
