/*
 * Drives a repeating tick on a Handler. start posts one message at once, and each handled message
 * passes the subclass a Ticker whose run posts the next message delayMillis later.
 */
package com.nd.android.store.util;

import android.os.Handler;
import android.os.Message;

public abstract class RepeatingTimer 
{
    public interface Ticker
    {
        public void run();
    }
   private long delayMillis;
   private boolean paused = false;
   private int messageWhat = 1;
   public RepeatingTimer(long delay){
       delayMillis = delay;
   }
   
   /**
    * Uses the Looper of the thread that creates the timer.
    */
   private Handler handler = new Handler()
   {
       @Override
       public void handleMessage(Message msg)
       {
           // If scheduleNext never calls run, the chain ends; a ticker run after stop still posts
           // a message, but this check discards it.
           if(!paused)
               scheduleNext(
                   new Ticker(){
                       public void run()
                       {
                           sendMessageDelayed(
                                   obtainMessage(messageWhat),
                                   delayMillis);
                       }});
       }
   };
   
   public void start(){
       paused = false;
       handler.sendMessage(handler.obtainMessage(messageWhat));
    }
   
   public final void stop(){
       paused = true;
       handler.removeCallbacksAndMessages(null);
   }
   
   public abstract void scheduleNext(Ticker ticker);
}
