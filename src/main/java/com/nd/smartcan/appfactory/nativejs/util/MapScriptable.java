/*
 * HashMap subtype for event and page parameters that adds no behaviour; the copying constructor
 * takes every entry of the given map.
 */
package com.nd.smartcan.appfactory.nativejs.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件与页面之间传递的参数表
 */
public class MapScriptable<K, V> extends HashMap<K, V> {

    public MapScriptable() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MapScriptable(Map<? extends K, ? extends V> map) {
        super(map);
    }
}
