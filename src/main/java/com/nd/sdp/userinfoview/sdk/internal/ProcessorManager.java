/*
 * Keeps a two-way registry of processors and runs a UserInfo through every processor registered
 * for its component id. mProcessorMap maps each processor to the template ids it was registered
 * under, and mProcessorRecordMap maps each template id to its records in registration order, so
 * unregister can reach the affected template lists without scanning every template. processor()
 * takes a copy of the records for the template, flags each one while it is handed out, and chains
 * them so each processor gets the previous one's rebuilt output. A result that is not a
 * BizUserInfo, or any Throwable, is logged and rethrown as UIVUnCatchableException. register and
 * unregister must run on the main thread, and the only instance comes from the nested Dagger
 * module.
 */
package com.nd.sdp.userinfoview.sdk.internal;

import android.support.annotation.NonNull;

import com.nd.ent.EntLog;
import com.nd.ent.EntMainThreadUtil;
import com.nd.ent.EntStringUtil;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVUnCatchableException;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserInfo;
import com.nd.sdp.userinfoview.sdk.process.IProcessor;
import com.nd.sdp.userinfoview.sdk.process.IProcessorManager;
import com.nd.sdp.userinfoview.sdk.process.UserInfo;

import dagger.Provides;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Singleton;

public final class ProcessorManager implements IProcessorManager {

    private static final String TAG = "ProcessorManager";

    @Inject
    ILog mILog;

    /**
     * One entry per register call, so a processor registered twice under the same id lists that id
     * twice.
     */
    private final HashMap<IProcessor, ArrayList<String>> mProcessorMap = new HashMap<>();
    /**
     * Lists keep registration order, which is the order processor() runs them in; a list is
     * removed once it becomes empty.
     */
    private final HashMap<String, ArrayList<ProcessorRecord>> mProcessorRecordMap = new HashMap<>();

    /**
     * Private: the nested Module is the only caller, and injection fills mILog before any other
     * method can use it.
     */
    private ProcessorManager() {
        Dagger.instance.getSDKCmp().inject(this);
        // Boolean.FALSE unboxes to false, so the print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean register(IProcessor processor, String templateId) {
        // Both HashMaps are unsynchronized, so register and unregister are confined to the main
        // thread.
        EntMainThreadUtil.assertMainThread();
        // An empty or null id, or a null processor, returns false and changes nothing.
        if (EntStringUtil.isEmpty(templateId) || processor == null) {
            return false;
        }

        mILog.d(TAG, "register templateId=" + templateId);

        // Registering the same processor twice for one id adds two records, so processor() would
        // run it twice for that template.
        ProcessorRecord record = new ProcessorRecord(templateId, processor);

        ArrayList<String> list = mProcessorMap.get(processor);
        if (list == null) {
            list = new ArrayList<>(1);
            mProcessorMap.put(processor, list);
        }
        list.add(templateId);

        ArrayList<ProcessorRecord> processorRecordList = mProcessorRecordMap.get(templateId);
        if (processorRecordList == null) {
            processorRecordList = new ArrayList<>(1);
            mProcessorRecordMap.put(templateId, processorRecordList);
        }
        processorRecordList.add(record);

        return true;
    }

    @Override
    public boolean unregister(IProcessor processor) {
        EntMainThreadUtil.assertMainThread();
        if (processor == null) {
            return false;
        }

        // Removing first makes a repeated unregister a no-op; it still returns true, as it does
        // for a processor that was never registered.
        ArrayList<String> list = mProcessorMap.remove(processor);
        if (list != null) {
            for (String templateId : list) {
                ArrayList<ProcessorRecord> processorRecordList = mProcessorRecordMap.get(templateId);
                if (processorRecordList != null) {
                    Iterator<ProcessorRecord> iterator = processorRecordList.iterator();
                    while (iterator.hasNext()) {
                        ProcessorRecord next = iterator.next();
                        // Matches by identity (==), while the mProcessorMap lookup above uses
                        // equals and hashCode; duplicate registrations are all removed in the
                        // first pass over the template's list.
                        if (next != null && next.iProcessor == processor) {
                            iterator.remove();

                            mILog.d(TAG, "unregister templateId=" + templateId);
                        }
                    }
                    // Dropping the empty list lets getProcessorRecords return null for that
                    // template.
                    if (processorRecordList.isEmpty()) {
                        mProcessorRecordMap.remove(templateId);
                    }
                }
            }
        }
        return true;
    }

    @Override
    @NonNull
    public UserInfo processor(@NonNull UserInfo userInfo) {
        String templateId = userInfo.getComponentId();

        // Returns a copy holding only records not already flagged, and flags each one it returns.
        ArrayList<ProcessorRecord> processorRecordList = getProcessorRecords(templateId);
        if (processorRecordList == null || processorRecordList.isEmpty()) {
            return userInfo;
        }

        // Chained: with records A then B, B receives A's output rebuilt with hasProcessed set to
        // true.
        UserInfo result = userInfo;
        for (ProcessorRecord record : processorRecordList) {
            // The flag is cleared before the call, so an exception still leaves the record usable.
            // Records after a throwing one have their flag cleared in the catch below.
            record.isSending = false;

            try {
                mILog.d(TAG, "processor templateId=" + userInfo.getComponentId());
                UserInfo processorResult = record.iProcessor.processor(result);
                // instanceof is false for null, so a null result also reaches the throw and the
                // catch below.
                if (processorResult instanceof BizUserInfo) {
                    UserInfo.Builder builder = new UserInfo.Builder(processorResult);
                    builder.hasProcessed(true);
                    result = builder.build();
                } else {
                    throw new IllegalStateException("result must be instance of DMUserInfo!!!");
                }
            } catch (Throwable throwable) {
                String msg = "processorManger/processor templateId=[" + templateId + "], processor=["
                        + record.iProcessor.getClass().getName() + "], msg=[" + EntLog.getMessage(throwable) + "]";
                mILog.d(TAG, msg);
                for (ProcessorRecord pending : processorRecordList) {
                    pending.isSending = false;
                }
                throw new UIVUnCatchableException(msg);
            }
        }

        // When no record ran, the caller's own object comes back unchanged.
        return result;
    }

    /**
     * Returns null rather than an empty list when the template has no records or all of them are
     * flagged. The copy means a later register or unregister on the map's list does not change the
     * list being iterated.
     */
    private ArrayList<ProcessorRecord> getProcessorRecords(String templateId) {
        ArrayList<ProcessorRecord> processorRecordArrayList = null;
        ArrayList<ProcessorRecord> processorRecordList = mProcessorRecordMap.get(templateId);
        if (processorRecordList != null) {
            for (ProcessorRecord record : processorRecordList) {
                if (!record.isSending) {
                    if (processorRecordArrayList == null) {
                        processorRecordArrayList = new ArrayList<>();
                    }
                    processorRecordArrayList.add(record);

                    // While earlier records run, a nested processor() call for the same template
                    // skips the records still flagged.
                    record.isSending = true;
                }
            }
        }
        return processorRecordArrayList;
    }

    @dagger.Module
    public static class Module {

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        public IProcessorManager processor() {
            return new ProcessorManager();
        }
    }

    private static class ProcessorRecord {
        final String templateId;
        final IProcessor iProcessor;
        /**
         * True from selection in getProcessorRecords until the start of this record's run, or
         * until a failure clears it.
         */
        boolean isSending;

        ProcessorRecord(String templateId, IProcessor processor) {
            this.templateId = templateId;
            iProcessor = processor;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
