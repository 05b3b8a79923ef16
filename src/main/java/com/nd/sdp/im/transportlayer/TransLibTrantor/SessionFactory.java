/*
 * Creates socket sessions for the transport layer through a lazily built shared instance.
 * getInstance uses double-checked locking on a volatile field, so concurrent first calls set only
 * one instance, though the public constructor still allows others.
 */
package com.nd.sdp.im.transportlayer.TransLibTrantor;

import com.nd.sdp.trantor.core.packet.PacketProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.session.Session2;
import com.nd.sdp.session.SessionListener;
import com.nd.sdp.session.io.SocketSession;

public class SessionFactory {
	private volatile static SessionFactory instance = null;
    
    public SessionFactory(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public static SessionFactory getInstance(){
        if (instance == null){
            synchronized (SessionFactory.class){
                if (instance == null){
                	instance = new SessionFactory();
                }
            }
        }
        return instance;
    }
    
    /**
     * Each call returns a fresh SocketSession bound to the given listener and packet processor.
     */
    public Session2 newSession(SessionListener listener,final PacketProcessor packetProcessor){
    	return new SocketSession(listener, packetProcessor);
    }
}
