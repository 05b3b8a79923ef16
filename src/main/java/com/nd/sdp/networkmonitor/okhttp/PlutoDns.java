/*
 * Times a host lookup for network monitoring by wrapping another okhttp3 Dns. It stamps DNS start
 * and end on the record's last index around the delegate's lookup, and returns the delegate's
 * addresses unchanged. A missing record or index is reported through ExceptionSenderManager but
 * never stops the lookup.
 */
package com.nd.sdp.networkmonitor.okhttp;

import com.nd.pluto.apm.extend.strategy.ExceptionSenderManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.collect.NetworkRecord;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class PlutoDns implements Dns {
    Dns ori;
    NetworkRecord record;

    public PlutoDns(Dns ori,NetworkRecord nr){
        this.ori = ori;
        this.record = nr;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if(record != null && record.getLastIndex() != null) {
            record.getLastIndex().setDnsStart(System.currentTimeMillis());
        }else{
            ExceptionSenderManager.send("apm-network", 0, "PlutoDns-lookup1 NetworkRecord is null",
                    new Exception("ResponseBodyImp4Ni complete transferData is null"), 1, "");
        }


        // If the delegate throws UnknownHostException, it propagates and no DNS end time is
        // stamped.
        List<InetAddress> addresses = ori.lookup(hostname);


        if(record != null && record.getLastIndex() != null) {
            record.getLastIndex().setDnsEnd(System.currentTimeMillis());
        }else{
            ExceptionSenderManager.send("apm-network", 0, "PlutoDns-lookup2 NetworkRecord is null",
                    new Exception("ResponseBodyImp4Ni complete transferData is null"), 1, "");
        }

        return addresses;
    }
}
