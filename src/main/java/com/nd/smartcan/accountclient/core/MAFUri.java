/*
 * Collects the client's fixed URL parts: API path segments, version prefixes, configuration keys
 * with their "${key}" placeholder forms, and static lookups that map a UCEnv to a base host for
 * the UC, CS session and CS services. Each lookup has a no-argument form that passes
 * UCEnv.Product. A null environment, or a getValue() outside 0 to 6, falls back to the production
 * host. getUCThirdAuthBaseUrl picks one of two placeholders by checking a platform name against a
 * fixed list.
 */
package com.nd.smartcan.accountclient.core;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCEnv;

import java.io.Serializable;

public final class MAFUri implements Serializable {
	private static final String TAG = MAFUri.class.getSimpleName();
	
	private MAFUri() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Ends in a slash so it can sit between a base URL and a model segment such as "users".
	 */
	public static final String UC_VERSION = "v0.93/";
	/** app内URL */
	
	public final static String API_MODEL_USER = "users";				// 用户相关
	public final static String API_MODEL_TOKEN = "tokens";	// Token
	public final static String API_MODEL_THIRD_TOKENS = "third_tokens";	//ThirdTokens
	public final static String API_MODEL_SMS = "smses"; //短信
	public final static String API_MODEL_SERVER_TIME = "server/time"; // 取服务器时间
	/**
	 * Each HTTP_CONFIG_KEY_* name below is paired with a HTTP_CONFIG_VALUE_* string built as "${"
	 * + key + "}", e.g. "${UCBaseUrl}" here, which stands for the configured base URL in place of
	 * a literal host.
	 */
	public final static String HTTP_CONFIG_KEY_UC_BASE_URL = "UCBaseUrl";
	/**
	 * 云中心的baseurl, 针对系统配置要特殊处理
	 */
	public final static String HTTP_CONFIG_VALUE_UC_BASE_URL = "${"
			+ HTTP_CONFIG_KEY_UC_BASE_URL + "}";

	/**
	 * Holds the same key as HTTP_CONFIG_KEY_UC_BASE_URL, so the deprecated placeholder below also
	 * evaluates to "${UCBaseUrl}".
	 */
	@Deprecated
	public final static String HTTP_CONFIG_KEY_BASE_URL = HTTP_CONFIG_KEY_UC_BASE_URL;
	/**
	 * 云中心的baseurl, 针对系统配置要特殊处理
	 */
	@Deprecated
	public final static String HTTP_CONFIG_VALUE_BASE_URL = "${"
			+ HTTP_CONFIG_KEY_BASE_URL + "}";

	public final static String HTTP_CONFIG_KEY_CAPTCHA_BASE_URL = "CaptchaBaseUrl";
	/**
	 * 验证码baseurl
	 */
	public final static String HTTP_CONFIG_VALUE_CAPTCHA_BASE_URL = "${"
			+ HTTP_CONFIG_KEY_CAPTCHA_BASE_URL + "}";

	public final static String HTTP_CONFIG_KEY_CS_BASE_URL = "ContentBaseUrl";
	/**
	 * CS服务baseurl
	 */
	public final static String HTTP_CONFIG_VALUE_CS_BASE_URL = "${"
			+ HTTP_CONFIG_KEY_CS_BASE_URL + "}";
	
	public final static String HTTP_CONFIG_KEY_CS_DOWN_BASE_URL = "ContentDownBaseUrl";
	
	/**
	 * This placeholder is built from the ContentDownBaseUrl key.
	 */
	public final static String HTTP_CONFIG_VALUE_CS_DOWN_BASE_URL = "${"
			+ HTTP_CONFIG_KEY_CS_DOWN_BASE_URL + "}";

	public final static String HTTP_CONFIG_KEY_CS_SESSION_URL = "CSSessionUrl";
	/**
	 * CSSession的url
	 */
	public final static String HTTP_CONFIG_VALUE_CS_SESSION_URL = "${"
			+ HTTP_CONFIG_KEY_CS_SESSION_URL + "}";
	
	public final static String HTTP_CONFIG_KEY_UCTHIRDAUTH_BASE_URL = "UCThirdAuth";
	/**
	 * 第三方登陆baseurl
	 */
	public final static String HTTP_CONFIG_VALUE_UCTHIRDAUTH_BASE_URL = "${"
			+ HTTP_CONFIG_KEY_UCTHIRDAUTH_BASE_URL + "}";
	
	public final static String getUcServerUrl() {
		return getUcServerUrl(UCEnv.Product);
	}
	/**
	 * Starts from the production host and returns it at once when env is null. Otherwise the
	 * switch overrides it by env.getValue(), and a value with no case keeps the production
	 * default.
	 */
	public final static String getUcServerUrl(UCEnv env) {
		String baseUrl = "https://uc.product.example/";
		if (null == env) {
			return baseUrl;
		}
		switch (env.getValue()) {
		case 1:
			baseUrl = "http://uc.dev.example/";
			break;
		case 2:
			baseUrl = "http://uc.debug.example/";
			break;
		case 0:
			baseUrl = "https://uc.product.example/";
			break;
		case 3:
			baseUrl = "http://uc.qa.example/";
			break;
		case 4:
			baseUrl = "https://uc.beta.example/";
			break;
		case 5:
			baseUrl = "https://uc.aws.example/";
			break;
		case 6:
			baseUrl = "https://uc.partner.example/";
			break;
		}
		return baseUrl;
	}

    public static final String CS_GET_PRO_URL = "http://cdn.cs.example/";
	
	public final static String CS_VERSION = "v0.1/";
	public final static String getCsSessionUrl() {
		return getCsSessionUrl(UCEnv.Product);
	}

	/**
	 * Uses the same selection scheme as getUcServerUrl: a production default, which is returned
	 * for null and kept for unmatched values. Every host here uses plain http.
	 */
	public final static String getCsSessionUrl(UCEnv ucEnv) {
		String csSessionUrl = "http://cssession.product.example/";
		if (null == ucEnv) {
			return csSessionUrl;
		}
		switch (ucEnv.getValue()) {
		case 1:
			csSessionUrl = "http://cssession.dev.example/";
			break;
		case 2:
			csSessionUrl = "http://cssession.debug.example/";
			break;
		case 0:
			csSessionUrl = "http://cssession.product.example/";
			break;
		case 3:
			csSessionUrl = "http://cssession.qa.example/";
			break;
		case 4:
			csSessionUrl = "http://cssession.beta.example/";
			break;
		case 5:
			csSessionUrl = "http://cssession.aws.example/";
			break;
		case 6:
			csSessionUrl = "http://cssession.partner.example/";
			break;
		}
		return csSessionUrl;
	}

	private static final long serialVersionUID = 6066038404055442044L;
	
	public final static String getCsBaseUrl(){
		return getCsBaseUrl(UCEnv.Product);
	}
	
	/**
	 * Follows the same pattern for the CS host, and every branch, including the default, yields an
	 * http URL.
	 */
	public final static String getCsBaseUrl(UCEnv ucEnv)
	{
		String baseUrl = "http://cs.product.example/";
		if (null == ucEnv) {
			return baseUrl;
		}

		switch (ucEnv.getValue()) {
		case 1:
			baseUrl = "http://cs.dev.example/";
			break;
		case 2:
			baseUrl = "http://cs.debug.example/";
			break;
		case 0:
			baseUrl = "http://cs.product.example/";
			break;
		case 3:
			baseUrl = "http://cs.qa.example/";
			break;
		case 4:
			baseUrl = "http://cs.beta.example/";
			break;
		case 5:
			baseUrl = "http://cs.aws.example/";
			break;
		case 6:
			baseUrl = "http://cs.partner.example/";
			break;
		}
		return baseUrl;
	}
	
	/**
	 * Every name is wrapped in commas so the lookup matches whole entries only; the list is case
	 * sensitive.
	 */
	private final static String OLD_THIRDPLATS = ",qq,weixin,sinawb,nd99,facebook,twitter,dyejia,mmosite,zzwg,question,gzjyc," +
			"google,nd99private,EDUYUNCN,EDUYUNFJ,LIUZHOU,GUANGDONG,nd99uni,CHINAEDUYUN,LinYiYun,GUARD,JYEOO," +
			"LINE,CROSSUC,NANCHANG,SHAOGUAN,EBOOK,DROPBOX,TONGZHOU,NEIQIU,";
	/**
	 * Wraps the name in commas before the substring test so only a whole list entry matches. "qq"
	 * becomes ",qq," and yields the UC base placeholder. "QQ" or "q" match no entry and yield the
	 * third-party auth placeholder. A null name becomes ",null,", which is also not listed.
	 */
	public final static String getUCThirdAuthBaseUrl(String thirdPlat)
	{
		return OLD_THIRDPLATS.contains(","+thirdPlat+",") ? HTTP_CONFIG_VALUE_UC_BASE_URL :
						HTTP_CONFIG_VALUE_UCTHIRDAUTH_BASE_URL;
	}
}
