/*
 * Groups integer codes in holder classes that cannot be instantiated. LOGTYPE holds log operation
 * types; ITEM_TYPE holds item type ids, where 0 stands for all types.
 */
package com.nd.android.backpacksystem.sdk.contants;

import com.nd.sdp.imapp.fix.Hack;

/**
 * @description: 常量
 */

public class Contants {
	/**
	 * 日志操作类型
	 */
	public static final class LOGTYPE {
		private LOGTYPE() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		};
		
		/** 日志操作类型 >赠送 */
		public static final int LOG_TYPE_SEND = 1;
		/** 日志操作类型 >捐助 */
		public static final int LOG_TYPE_SOTRE_DONATION = 8;
	}
	/**
	 * ITEM类型
	 */
	public static final class ITEM_TYPE {
		private ITEM_TYPE() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		};
		/**全部item*/
		public static final int ITEM_TYPE_ALL=0;
		/** ItemType>彩券 */
		public static final int ITEM_TYPE_LOTTERY_TICKET = 1;
		
		/** ItemType>鲜花 */
		public static final int ITEM_TYPE_FLOWER = 2;
		/** ItemType>礼包 */
		public static final int ITEM_TYPE_GIFT_BAG = 3;
		
	}

	/**
	 * Private constructors here and in both nested classes stop anyone creating instances of these
	 * constant holders.
	 */
	private Contants() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
