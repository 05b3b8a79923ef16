package com.nd.hy.android.refactor.elearning.template.event;

import android.content.Context;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.sdp.imapp.fix.Hack;

public enum Event implements IEvent {
    ONLONGCLICK {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void send(Context context, Object data) {
            boolean handle = false;
            if(data instanceof String && ((String) data).startsWith("cmp://")) {
                try {
                    EleAppFactory.getInstance().goPage(context, (String) data);
                    handle = true;
                } catch(Exception e) {
                    e.printStackTrace();
                } catch(NoClassDefFoundError e) {
                    e.printStackTrace();
                }
            }
            if(!handle) {
                EventBus.postEvent("Vtevent_longclick", data);
            }
        }
    };

    Event() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
