/*
 * Socket probe variant whose exec returns null instead of a list.
 */
package com.nd.sdp.plutodiagnose.impl;

import java.util.List;

public class PlutoNetworkJniSocket extends AbsNetworkSocket {
    @Override
    public List<String> exec() {
        return null;
    }
}
