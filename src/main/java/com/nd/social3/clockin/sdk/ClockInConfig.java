/*
 * Groups the clock-in component's constants: the component id, the clock-in type and record status
 * codes, the scope type codes, and the relative service paths used as request templates. The
 * nested classes hold only static constants, and their public constructors use no state.
 */
package com.nd.social3.clockin.sdk;

public class ClockInConfig {

	public static final String COMPONENT_ID = "com.nd.sdp.component.signin";
	
	/**
	 * Clock-in type codes are kept as ints, unlike the string codes in RecordStatus.
	 */
	public static final class ClockInType{

		public static final int NORMAL = 0;

		public static final int SUPPLY = 1;

		public ClockInType(){}
		
	}
	
	/**
	 * Record status codes are strings, so compare them with equals and not as numbers;
	 * "1".equals(status) matches SIGN_IN.
	 */
	public static final class RecordStatus{

		public static final String UN_SIGN_IN = "0";
		
		public static final String SIGN_IN = "1";
		
		public RecordStatus(){}
		
	}
	
	public static final class ScopeType{

		/**
		 * 其它
		 */
		public static final int OTHER = 0;
		
		/**
		 * 活动
		 */
		public static final int ACTIVITY = 1;
		
		/**
		 * 课程
		 */
		public static final int COURSE = 2;
		
		/**
		 * 会议
		 */
		public static final int CONFERENCE = 3;
		
		/**
		 * 教育任务
		 */
		public static final int TASK = 4;

		/**
		 * Each QR code scope is its plain scope plus 100. For example, QRCODE_COURSE 102 is COURSE
		 * 2 plus 100, and QRCODE_OTHER 100 follows the same rule from OTHER 0.
		 */
		public static final int QRCODE_OTHER = 100;
		/**
		 * 扫描二维码 活动
		 */
		public static final int QRCODE_ACTIVITY = 101;

		/**
		 * 扫描二维码 课程
		 */
		public static final int QRCODE_COURSE = 102;

		/**
		 * 扫描二维码 会议
		 */
		public static final int QRCODE_CONFERENCE = 103;

		/**
		 * 扫描二维码 教育任务
		 */
		public static final int QRCODE_TASK = 104;

		public ScopeType(){}
	}

	
	
	
	/**
	 * Relative service paths, where the ${...} parts are placeholders for path and query values.
	 * The list templates carry paging ($offset, $limit, $count) plus filter parameters.
	 */
	public static final class URI{

		/**
		 * 创建
		 */
		public static final String CLOCK_CREATE_POST = "/clock/detail";
		
		/**
		 * 详情
		 */
		public static final String CLOCK_DETAIL_GET = "/clock/detail/${id}";
		
		/**
		 * 删除
		 */
		public static final String CLOCK_DELETE = "/clock/detail";
		
		/**
		 * 列表(个人创建)
		 */
		public static final String CLOCK_USER_CREATE_LIST = "/clock/user/detail/launch?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&status=${status}&name=${name}";
		
		
		/**
		 * 列表(个人参加）
		 */
		public static final String CLOCK_USER_JOIN_IN_LIST = "/clock/user/detail/partake?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&status=${status}&name=${name}";
		
		/**
		 * 补签
		 */
		public static final String CLOCK_CLOCK_SUPPLY_PUT = "/clock/sign/supply/${clock_id}";
		
		/**
		 * 面板列表
		 */
		public static final String CLOCK_RECORD_LIST_GET = "/clock/user/record/items/${id}?$offset=${offset}&$limit=${limit}&$count=${count}&status=${status}&keyword=${keyword}";
		
		/**
		 * 添加面板签到人员
		 */
		public static final String CLOCK_ADD_USER_RECORD_POST = "/clock/enroll/${clock_id}/join";
		
		
		/**
		 * 导出文件
		 */
		public static final String CLOCK_GET_RECORD_EXPORT_FILE = "/clock/user/record/${clock_id}/export";
		
		/**
		 * 获取token
		 */
		public static final String CLOCK_GET_TOKEN = "/cs/tokens";


		/**
		 * 获取签到返回的web地址
		 */
		public static final String CLOCK_GET_CONFIG = "/app/social_sign/config/merge";

		/**
		 * 根据门户SDP服务的appID获取Portal路由网关Host
		 */
		public static final String CLOCK_GET_PORTAL_SERVICE_GATEWAY = "/products/${sdp-app-id}/sites/default-domains/actions/query";

		public URI(){}
	}
	
}
