/*
 * Holds chat room thresholds and display switches as public static fields with defaults that any
 * caller can reassign. It also holds two shared maps keyed by string and three key-value
 * providers. The providers are looked up by component name from the app factory data center. The
 * lookups run once, during class initialization, so the first use of any static member of this
 * class triggers them.
 */
package com.torsavio.chatroom;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.HashMap;

/**
 * 配置
 *
 * @description VLC_Config
 */
public class VLC_Config {
    /**
     * 开放至小范围阈值
     **/
    public static long SMALL_LIMIT = 100;

    /**
     * 开放至大范围阈值
     **/
    public static long BIG_LIMIT = 500;

    /**
     * 聊天室等级秀显示阈值
     **/
    public static long MIN_EXP_LEVEL = 1;

    /**
     * 聊天室是否开启
     **/
    public static long CHATROOM_STATUS = 1;

    /**
     * 聊天室是否限制消息发送
     **/
    public static long IF_LIMIT_MSG = 0;

    /**
     * 聊天室间隔
     **/
    public static long MSG_FREQUENCY = -1;

    /**
     * 聊天室VIP
     **/
    public static long IF_SHOW_VIP = 1;


    /**
     * 聊天室成绩
     **/
    public static long IF_SHOW_GRADE = 1;

    /**
     * Both maps start empty, and nothing in this class fills or reads them.
     */
    public static HashMap<String, Long> levelMap = new HashMap<String, Long>();
    public static HashMap<String, Long> vipMap = new HashMap<String, Long>();


    /**
     * The three lookups run in the order they are declared. A provider that cannot be found is
     * left as whatever getKvProvider returns.
     */
    public static IKvDataProvider providerVip = AppFactory.instance().getIApfData().getDataCenter().getKvProvider("com.nd.pbl.vip-component:vip-sync-provider");
    public static IKvDataProvider providerLevel = AppFactory.instance().getIApfData().getDataCenter().getKvProvider("com.nd.pbl.pblcomponent:level-provider");
    public static IKvDataProvider providerCoin = AppFactory.instance().getIApfData().getDataCenter().getKvProvider("com.nd.sdp.component.wallet:coin");

    public VLC_Config() {
        // The condition is always false, so the print never executes.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
