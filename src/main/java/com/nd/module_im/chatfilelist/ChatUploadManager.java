/*
 * A lazily created singleton that maps an integer contact type to the TransmitFactory used for
 * transfers, and hands out the shared DentryService. The map is filled in the constructor: types
 * 1, 2 and 4 share one TransmitFactoryImpl, and type 3 gets an UploadTransmitFactory. An unknown
 * type gets a new TransmitFactoryImpl that is cached for later calls.
 */
package com.nd.module_im.chatfilelist;

import com.nd.module_im.chatfilelist.service.DentryService;
import com.nd.module_im.chatfilelist.service.TransmitFactory;
import com.nd.module_im.chatfilelist.service.impl.DentryServiceImpl;
import com.nd.module_im.chatfilelist.service.impl.TransmitFactoryImpl;
import com.nd.module_im.chatfilelist.service.impl.UploadTransmitFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传的统一管理
 */
public final class ChatUploadManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed object to
     * threads that skip the lock.
     */
    private static volatile ChatUploadManager instance = null;
    /**
     * Filled once in the constructor; getHandler also adds entries to it for unknown contact
     * types.
     */
    private Map<Integer, TransmitFactory> handlers = new HashMap<Integer, TransmitFactory>();

    public static ChatUploadManager getInstance() {
        // The null check is repeated inside the lock, so only one thread builds the instance.
        if (instance == null) {
            synchronized (ChatUploadManager.class) {
                if (instance == null) {
                    instance = new ChatUploadManager();
                }
            }
        }
        return instance;
    }

    private ChatUploadManager() {
        initHandlers();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /*
     * 初始化缓存
     */
    private void initHandlers() {
        TransmitFactoryImpl impl = new TransmitFactoryImpl();
        handlers.put(2, impl);
        handlers.put(1, impl);
        handlers.put(4, impl);
        handlers.put(3, new UploadTransmitFactory());
    }

    public DentryService getFileHandler() {
        return DentryServiceImpl.getInstance();
    }

    /**
     * Example: getHandler(3) returns the UploadTransmitFactory. getHandler(7) logs a warning, then
     * creates and stores a TransmitFactoryImpl, so a later call with 7 returns that same object
     * without logging.
     */
    public TransmitFactory getHandler(int contactType) {
        TransmitFactory handler = handlers.get(contactType);
        if (handler == null) {
            Logger.w("getUpload error", "contactType " + contactType);
            handler = new TransmitFactoryImpl();
            handlers.put(contactType, handler);
        }
        return handler;
    }
}
