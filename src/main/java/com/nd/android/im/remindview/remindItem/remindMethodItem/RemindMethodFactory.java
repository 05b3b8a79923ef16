/*
 * Holds one eagerly built registry of the three reminder delivery methods, app, message and phone,
 * and hands them out either as a list or by their type string. The method objects are created once
 * and shared by every caller.
 */
package com.nd.android.im.remindview.remindItem.remindMethodItem;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class RemindMethodFactory {
    private static final RemindMethodFactory mInstance = new RemindMethodFactory();
    private final List<IRemindMethod> mRemindMethods;

    private RemindMethodFactory() {
        mRemindMethods = new ArrayList<>();
        mRemindMethods.add(new RemindMethod_App());
        mRemindMethods.add(new RemindMethod_Msg());
        mRemindMethods.add(new RemindMethod_Phone());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static RemindMethodFactory getInstance() {
        return mInstance;
    }

    @NonNull
    public List<IRemindMethod> getRemindMethods() {
        // Copies the list so callers can reorder or remove entries without changing the registry;
        // the method objects inside are still the shared instances.
        return new ArrayList<>(mRemindMethods);
    }

    @NonNull
    public IRemindMethod getRemindMethod(String pType) {
        for (IRemindMethod remindMethod : mRemindMethods) {
            if (remindMethod.getType().equals(pType)) {
                return remindMethod;
            }
        }
        // When no entry's type matches pType, the first entry, the app method, is returned, so the
        // result is never null.
        return mRemindMethods.get(0);
    }
}
