/*
 * Turns a system message into a SysMsgViewProvider chosen by the message's command string. Classes
 * registered through registerViewClasses are tried first and built by reflection with a (Context,
 * SystemMessageImpl, View) constructor. Otherwise an ISysMsgViewSupplierCreator is used; these are
 * found by AnnotationServiceLoader when the eager singleton is constructed, and the creator's
 * supplier is instantiated, initialised with the message and wrapped in a SysMsgViewWrapper. Each
 * failure along either path returns null.
 */
package com.nd.module_im.notification2;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierCreator;
import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

public class SysMsgViewFactory {
    private static SysMsgViewFactory instance = new SysMsgViewFactory();
    /**
     * Maps a command to its view class, which needs a public constructor taking exactly (Context,
     * SystemMessageImpl, BaseSysMsgItemPresenter.View).
     */
    private Map<String, Class> customViewClasses = new HashMap<>();
    private Map<String, ISysMsgViewSupplierCreator> supplierCreators = new HashMap<>();

    public static SysMsgViewFactory getInstance() {
        return instance;
    }

    private SysMsgViewFactory() {
        for (Iterator iterator = AnnotationServiceLoader.load(ISysMsgViewSupplierCreator.class).iterator(); iterator.hasNext(); ) {
            ISysMsgViewSupplierCreator creator = (ISysMsgViewSupplierCreator) iterator.next();
            // If two creators report the same command, the one loaded later replaces the earlier
            // one.
            supplierCreators.put(creator.getCmd(), creator);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keys already registered are kept; a duplicate key is skipped and the remaining entries in
     * that map are still added.
     */
    public void registerViewClasses(Map<String, Class> classes) {
        if (classes == null) {
            return;
        }
        for (Map.Entry<String, Class> entry : classes.entrySet()) {
            if (customViewClasses.containsKey(entry.getKey())) {
                continue;
            }
            customViewClasses.put(entry.getKey(), entry.getValue());
        }
    }

    public SysMsgViewProvider createView(Context context, SystemMessageImpl msg, BaseSysMsgItemPresenter.View sysView) {
        // A null message or an empty command returns null before either map is consulted.
        if (msg == null || TextUtils.isEmpty(msg.getCommand())) {
            return null;
        }
        // A registered class wins over a service creator for the same command.
        Class customViewClass = customViewClasses.get(msg.getCommand());
        if (customViewClass == null) {
            ISysMsgViewSupplierCreator supplierCreator = supplierCreators.get(msg.getCommand());
            if (supplierCreator == null) {
                return null;
            }
            Class<? extends ISysMsgViewSupplierExt> supplierClass = supplierCreator.getSupplierClass();
            ISysMsgViewSupplierExt supplier = null;
            try {
                // This needs an accessible no-argument constructor; any exception is logged,
                // supplier stays null, and the method returns null.
                supplier = supplierClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (supplier == null) {
                return null;
            }
            // The supplier gets its context and message before it is wrapped, so the wrapper's
            // observables come from an initialised supplier.
            supplier.initParam(context, msg);
            SysMsgViewProvider viewProvider = new SysMsgViewWrapper(supplier);
            return viewProvider;
        }

        try {
            Constructor constructor = customViewClass.getConstructor(Context.class, SystemMessageImpl.class, BaseSysMsgItemPresenter.View.class);
            // The class must implement SysMsgViewProvider; a ClassCastException from this cast is
            // not among the caught exceptions.
            SysMsgViewProvider viewProvider = (SysMsgViewProvider) constructor.newInstance(context, msg, sysView);
            return viewProvider;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached when any of the four caught reflective exceptions was thrown.
        return null;
    }
}
