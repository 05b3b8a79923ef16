/*
 * Stand-in for the backpack SDK's constants (com.nd.android.backpacksystem.sdk.util): the item type of the
 * flowers. Nothing in this build configures another one, so it is the SDK's flower type.
 */
package com.nd.android.backpacksystem.sdk.util;

import android.content.Context;

import com.nd.android.backpacksystem.sdk.contants.Contants;

public final class ConstDefine {

    private ConstDefine() {
    }

    public static int getFlowerItemType(Context context) {
        return Contants.ITEM_TYPE.ITEM_TYPE_FLOWER;
    }

    public static int getFlowerItemTypeFromLocal(Context context) {
        return Contants.ITEM_TYPE.ITEM_TYPE_FLOWER;
    }
}
