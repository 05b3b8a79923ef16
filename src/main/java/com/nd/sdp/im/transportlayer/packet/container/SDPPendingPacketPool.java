/*
 * Queues packets that are waiting to be sent, first in first out, in a ConcurrentLinkedQueue.
 * pushPacket rejects null and any packet whose seq is already queued, so as long as all adds go
 * through it each seq appears at most once. popPacket hands out the oldest packet for sending.
 * hasMessage looks for a message packet by local message ID, and deleteMessage drops the first
 * such packet so it is not sent. Only pushPacket holds the instance lock; the other methods rely
 * on the concurrent queue alone.
 */
package com.nd.sdp.im.transportlayer.packet.container;

import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;
import com.nd.sdp.im.transportlayer.packet.send.SDPMessageSendPacket;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SDPPendingPacketPool implements IPendingPacketPool {
    public static final String TAG = "SDPPendingPacketPool";

    /**
     * Offer appends at the tail and poll takes from the head, which gives first-in, first-out send
     * order.
     */
    private Queue<SDPBaseSendPacket> pendingPackets = new ConcurrentLinkedQueue<SDPBaseSendPacket>();

    public SDPPendingPacketPool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public boolean isEmpty() {
        return pendingPackets.isEmpty();
    }


    @Override
    public synchronized boolean pushPacket(SDPBaseSendPacket basePacket) {

        // Unlike the acking pool, a duplicate is reported as false here, so callers can tell that
        // nothing was queued.
        if( basePacket==null ) {
            return false;
        }
        // skip packets whose seq is already queued
        if(containsSeq(basePacket)) return  false;

        // The logged size is the count before this offer: for example, size:3 means this packet
        // becomes the fourth queued.
        TransportLogUtils.UploadLogW(TAG, "Push Packet:" + basePacket.getClass().getSimpleName() + " Seq:"
                + basePacket.getSeq() + " size:"+pendingPackets.size());

       return pendingPackets.offer(basePacket);

    }

    /**
     * This is a linear scan on seq alone, so two distinct packets with equal seq count as
     * duplicates. It runs under pushPacket's lock, which stops two concurrent pushes from both
     * passing the check.
     */
    private boolean containsSeq(SDPBaseSendPacket basePacket) {
      int  seq = basePacket.getSeq();
        for (SDPBaseSendPacket sendpacket:pendingPackets) {
            if(seq == sendpacket.getSeq()) return  true;
        }
        return false;
    }


    @Override
    public SDPBaseSendPacket popPacket() {
        if (pendingPackets.isEmpty()) {
            return null;
        }

        // Another thread may drain the queue between isEmpty and poll; packet would then be null.
        SDPBaseSendPacket packet = pendingPackets.poll();
        if (packet == null) {
            return null;
        }
        TransportLogUtils.UploadLogW(TAG, "Pop Packet:" + packet.getClass().getSimpleName() + " Seq:"
                + packet.getSeq());

        return packet;

    }

    @Override
    public void clear() {
        pendingPackets.clear();
    }

    @Override
    public boolean hasMessage(IMessage msg) {
        if (msg == null) {
            return false;
        }

        Iterator<SDPBaseSendPacket> iterator = pendingPackets.iterator();
        while (iterator.hasNext()) {
            SDPBaseSendPacket packet = iterator.next();
            if (packet instanceof SDPMessageSendPacket) {
                SDPMessageSendPacket messagePacket = (SDPMessageSendPacket) packet;

                // Packets that are not message packets are skipped; message packets match by local
                // ID, ignoring case.
                if (messagePacket.getMessage().getLocalMsgID().equalsIgnoreCase(msg.getLocalMsgID())) {

                    return true;
                }
            }
        }

        return false;
    }
    @Override
    public boolean hasMessage(String msgID) {
        // A null or empty ID never matches.
        if (TextUtils.isEmpty(msgID)) {
            return false;
        }

        Iterator<SDPBaseSendPacket> iterator = pendingPackets.iterator();
        while (iterator.hasNext()) {
            SDPBaseSendPacket packet = iterator.next();
            if (packet instanceof SDPMessageSendPacket) {
                SDPMessageSendPacket messagePacket = (SDPMessageSendPacket) packet;

                if (messagePacket.getMessage().getLocalMsgID().equalsIgnoreCase(msgID)) {

                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void deleteMessage(IMessage msg) {
        // A null message leaves the pool unchanged.
        if (msg == null) {
            return;
        }

        Iterator<SDPBaseSendPacket> iterator = pendingPackets.iterator();
        while (iterator.hasNext()) {
            SDPBaseSendPacket packet = iterator.next();
            if (packet instanceof SDPMessageSendPacket) {
                SDPMessageSendPacket messagePacket = (SDPMessageSendPacket) packet;

                if (messagePacket.getMessage().getLocalMsgID().equalsIgnoreCase(msg.getLocalMsgID())) {
                    // ConcurrentLinkedQueue's iterator supports remove during a scan. The break
                    // stops after the first match, so a second packet with the same local ID would
                    // remain queued.
                    iterator.remove();
                    TransportLogUtils.UploadLogW(TAG, "remove packet from pending pool: " + packet.getClass().getSimpleName() + " Seq:"
                            + packet.getSeq());
                    break;
                }
            }
        }

    }

}
