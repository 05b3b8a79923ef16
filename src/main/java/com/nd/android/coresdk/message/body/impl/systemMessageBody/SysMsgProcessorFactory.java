/*
 * Picks the handler for a system message by its command string. One instance is created eagerly,
 * and its constructor fills the creator map from ISysMsgProcessorCreator services; injectContainer
 * adds processor classes. generateProcessor first looks for a registered class, which it builds by
 * reflection and initialises with the message and body. Only when no class is registered does it
 * try a creator for the command. If neither yields a processor, it falls back to an
 * ISysMsgProcessProxy wrapped in SysMsgProcessorWrapper, and returns null when none applies.
 */
package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import android.text.TextUtils;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.proxylayer.msgProxy.SysMsgProcessorProxy;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SysMsgProcessorFactory {

    private static SysMsgProcessorFactory instance = new SysMsgProcessorFactory();

    /**
     * Maps a command to a processor class; entries are added through injectContainer.
     */
    private Map<String, Class<? extends BaseSysMsgProcessor>> processorClasses =
            new ConcurrentHashMap<>();
    /**
     * Maps a command to a creator, filled once by loadCreators; a later creator with the same
     * command replaces an earlier one.
     */
    private Map<String, ISysMsgProcessorCreator> processorCreators= new ConcurrentHashMap<>();

    public static SysMsgProcessorFactory getInstance() {
        return instance;
    }

    private SysMsgProcessorFactory() {
        initClasses();
        loadCreators();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    private void loadCreators() {
        Iterator iterator = AnnotationServiceLoader.load(ISysMsgProcessorCreator.class).iterator();
        if (iterator == null) {
            return;
        }
        while (iterator.hasNext()) {
            ISysMsgProcessorCreator creator = (ISysMsgProcessorCreator) iterator.next();
            // Creators without a command are skipped because they cannot be keyed.
            if (creator == null || creator.getCmd() == null) {
                continue;
            }

            processorCreators.put(creator.getCmd(), creator);
        }
    }

    private void initClasses() {
    }

    public void injectContainer(Map<String, Class> container) {
        if (container == null) {
            return;
        }

        // Entries are copied until the first command that is already present, where the loop
        // breaks, so the entries after it are not added even if their commands are new. Example:
        // with "a" registered, a map iterating b, a, c adds only b.
        for (Map.Entry<String, Class> entry : container.entrySet()) {
            if (processorClasses.containsKey(entry.getKey()) == false) {
                processorClasses.put(entry.getKey(), entry.getValue());
            } else {
                break;
            }
        }
    }

    public ISysMsgProcessor generateProcessor(IMMessage msg ,SystemMessageBody bd) {

        if(bd == null){
            return null;
        }

        String cmd = bd.getCommand();

        if (TextUtils.isEmpty(cmd)) {
            return null;
        }

        Class<? extends BaseSysMsgProcessor> cls = processorClasses.get(cmd);

        ISysMsgProcessor processor = null;

        // If a class is registered but reflective creation yields null, the creator is never
        // consulted and only the proxy remains.
        if (cls == null) {
            ISysMsgProcessorCreator creator = processorCreators.get(cmd);
            if (creator != null) {
                processor = creator.createProcessor(msg, bd);
            }
        }else{
            BaseSysMsgProcessor baseProcessor = (BaseSysMsgProcessor) ReflectUtils.createNoArgumentInstanceFromClass(cls);
            processor = baseProcessor;
            if (processor != null) {
                // initParam passes the message and body to the new instance, since reflection can
                // use only the no-argument constructor.
                baseProcessor.initParam(msg, bd);
            }
        }
        if (processor == null) {
            // The modules' handlers registered as ISysMsgProcessProxy services, by their command.
            ISysMsgProcessProxy proxy = SysMsgProcessorProxy.getProxy(cmd);
            // The wrapper receives the raw body content rather than the body object.
            processor = proxy == null ? null : new SysMsgProcessorWrapper(proxy, msg, bd.getContent());
        }
        return processor;
    }
}
