/*
 * Saves a buffer of collected events by taking its underlying Deque of EventInfo and handing the
 * events to sinks registered in DataCollectionHandler. With no keyed sinks, the whole deque goes
 * to the fallback sink. Otherwise, events are grouped by trace name into per-key queues in
 * defaultDequeMap, which persist across calls, and each queue is saved through its own sink or
 * through the fallback.
 */
package com.nd.android.smartcan.datacollection;

import android.content.Context;
import android.util.Log;

import com.nd.android.smartcan.datacollection.help.EventInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.looperThread.outInterface.IBuffer;
import com.nd.smartcan.commons.util.looperThread.outInterface.IDataSave;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 数据收集保存接口实现
 */
public class DataCollectionSaveImp implements IDataSave {
    private static String TAG = DataCollectionSaveImp.class.getSimpleName();
    /**
     * Staging queues persist between calls. A queue is cleared only after its save returns without
     * an exception, so events whose save throws or that have no sink are kept and resent with
     * later batches.
     */
    private HashMap<String,Deque<EventInfo>> defaultDequeMap = new HashMap<String,Deque<EventInfo>>();
    /**
     * Events whose trace name has no registered sink are staged under this key. Unless a sink is
     * registered under this same name, the queue is saved through the fallback sink.
     */
    private String defaultKey = "defaultKey";//数据收集文件id为默认name时添加的KEY;

    public DataCollectionSaveImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setConfigParam(Context context, int cacheSize, int pendingPostSize,
                               String storageName, String storagePath, Map configParams) {

    }

    @Override
    public boolean saveLog(IBuffer buffer) {
        EventSave eventSave = DataCollectionHandler.getEventSave();
        boolean result = false;
        Object object = buffer.getOriginalStorage();
        Deque<EventInfo> deque = null;
        // Anything other than a Deque leaves deque null, and saveLog then returns false.
        if (object != null && object instanceof Deque) {
            deque = (Deque<EventInfo>) object;
        }

        if (deque != null && !deque.isEmpty()) {
            // In this branch the deque is passed to the sink as is and is not cleared here. The
            // result is true even when no fallback sink is set.
            if (DataCollectionHandler.isMulSaveNull()) {
                if (eventSave != null) {
                    eventSave.save(deque);
                } else {
                    Log.w(TAG, "mEventSave is null");
                }
                result = true;
            }else{//需要根据traceName分发数据
                // For example, with trace names a, b, a in the batch and a sink only for a, both a
                // events go to queue a and the b event goes to queue defaultKey.
                for(EventInfo info : deque)
                {
                    // Null entries are skipped and then discarded by the clear below.
                    if(info!=null)
                    {
                        String key = info.getTraceName();
                        if(DataCollectionHandler.getEventSave(key)==null)
                        {//当设置无效时使用此key保存
                            key = defaultKey;
                        }
                        Deque<EventInfo> infoDque = defaultDequeMap.get(key);
                        if(infoDque==null)
                        {//检查当前是否已创建临时保存队列，如没有需要创建
                            infoDque = new LinkedList<EventInfo>();
                            defaultDequeMap.put(key,infoDque);
                        }
                        //保存当前数据到相应的保存队列
                        infoDque.add(info);
                    }
                }
                // The source deque is emptied once every event has been copied into
                // defaultDequeMap, so the buffer no longer holds them.
                deque.clear();
                //将所有的数据根据traceNmae分发到不同的数据保存类进行
                for(String key :defaultDequeMap.keySet())
                {
                    EventSave realSave = DataCollectionHandler.getEventSave(key);
                    if(realSave==null)
                    {//如果指定的分类未保存数据则转移到默认数据保存类
                        realSave = eventSave;
                    }
                    if(realSave!=null)
                    {
                        // An exception from one sink is logged and the loop moves on to the next
                        // key, leaving that queue uncleared.
                        try{
                            realSave.save(defaultDequeMap.get(key));
                            //存储完之后要将相应的队列中数据清除
                            defaultDequeMap.get(key).clear();
                        }catch (Exception e){
                            Log.w(TAG, "APF" + e.getMessage());
                        }
                    }else{
                        Log.w(TAG, "mEventSave is null");
                    }
                }
                // true is returned even when some keys had no sink or their save threw.
                result = true;
            }
        }
        return result;
    }

    @Override
    public String getName() {
        return null;
    }
}
