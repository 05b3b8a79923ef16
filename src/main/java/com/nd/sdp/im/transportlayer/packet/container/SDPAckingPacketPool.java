/*
 * Holds sent packets that are waiting for an acknowledgement, in insertion order, in a
 * ConcurrentLinkedQueue. addNewPacket stamps each packet with the local send time and appends it
 * unless an equal packet is already queued. removePacketBySeq takes a packet out once its seq is
 * acknowledged, while getPacketBySeq, hasMessage and iterator only look. Most adding, removing and
 * scanning methods lock the pool instance. The concurrent queue lets the unlocked isEmpty, size,
 * popPacket and hasMessage(String) read it without ConcurrentModificationException.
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

public class SDPAckingPacketPool implements IAckingPacketPool {
    public static final String TAG = "SDPAckingPacketPool";

    /**
     * Insertion-ordered queue of packets awaiting acknowledgement; popPacket takes from its head,
     * which is the oldest packet added.
     */
    private Queue<SDPBaseSendPacket> ackingPackets  = new ConcurrentLinkedQueue<SDPBaseSendPacket>();

    public SDPAckingPacketPool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public boolean isEmpty() {
        return ackingPackets.isEmpty();
    }

    @Override
    public synchronized boolean addNewPacket(SDPBaseSendPacket basePacket) {

       if (basePacket==null) return false;
        // The send time is set before the duplicate check, so re-adding a packet that is already
        // queued returns true and only refreshes its timestamp.
        basePacket.setLocalSendTime(System.currentTimeMillis());

       // contains compares with equals, so this check tests for an equal packet, not for a
       // matching seq.
       if(ackingPackets.contains(basePacket)) return true;

        TransportLogUtils.UploadLogW(TAG, "Add Packet:" + basePacket.getClass().getSimpleName() + " Seq:"
                + basePacket.getSeq());

        boolean bRet = ackingPackets.offer(basePacket);


        return bRet;
    }


    @Override
    public synchronized SDPBaseSendPacket removePacketBySeq(int seq) {

        // Sequence numbers of zero or below never match, so such lookups return null without
        // scanning.
        if (seq <= 0 || ackingPackets.isEmpty()) {
            return null;
        }

        Iterator<SDPBaseSendPacket> iterator = ackingPackets.iterator();
        while (iterator.hasNext()) {
            SDPBaseSendPacket basePacket = iterator.next();

            // The scan stops at the first packet with this seq, so any later packet sharing the
            // seq stays queued.
            if (basePacket.getSeq() == seq) {

                TransportLogUtils.UploadLogW(TAG, "Remove Packet:" +
                        basePacket.getClass().getSimpleName() + " Seq:"+seq);

                ackingPackets.remove(basePacket);

                return basePacket;

            }
        }


        return null;
    }


    @Override
    public synchronized SDPBaseSendPacket getPacketBySeq(int seq) {

        // Same guard as removePacketBySeq, but the found packet is left in the pool.
        if (seq <= 0 || ackingPackets.isEmpty()) {
            return null;
        }

        Iterator<SDPBaseSendPacket> iterator = ackingPackets.iterator();
        while (iterator.hasNext()) {
            SDPBaseSendPacket basePacket = iterator.next();

            if (basePacket.getSeq() == seq) {


                return basePacket;

            }
        }


        return null;
    }

    @Override
    public SDPBaseSendPacket popPacket() {

        // Returns null on an empty pool; poll also returns null if another thread empties the
        // queue after this check.
        if (ackingPackets.isEmpty())
            return null;

        SDPBaseSendPacket packet = ackingPackets.poll();

        return packet;
    }

    @Override
    public synchronized void clear() {
        ackingPackets.clear();
    }

    @Override
    public synchronized Iterator<SDPBaseSendPacket> iterator() {

        // The iterator is weakly consistent and is used after the lock is released, so callers may
        // see packets that were added or removed later.
        return ackingPackets.iterator();
    }

    @Override
    public synchronized boolean hasMessage(IMessage msg) {
        if (msg == null) {
            return false;
        }

        Iterator<SDPBaseSendPacket> iterator = ackingPackets.iterator();
        while (iterator.hasNext()) {
            SDPBaseSendPacket packet = iterator.next();
            if (packet instanceof SDPMessageSendPacket) {
                SDPMessageSendPacket messagePacket = (SDPMessageSendPacket) packet;

                // Matching is by local message ID, ignoring case; every message packet must carry
                // a message with a non-null local ID, since both are dereferenced without checks.
                if (messagePacket.getMessage().getLocalMsgID().equalsIgnoreCase(msg.getLocalMsgID())) {

                    return true;
                }
            }
        }

        return false;
    }


    @Override
    public boolean hasMessage(String msgID) {
        // A null or empty ID never matches; unlike the IMessage overload, this scan runs without
        // the pool lock.
        if (TextUtils.isEmpty(msgID)) {
            return false;
        }

        Iterator<SDPBaseSendPacket> iterator = ackingPackets.iterator();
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
    public int size() {
        return ackingPackets.size();
    }
}
