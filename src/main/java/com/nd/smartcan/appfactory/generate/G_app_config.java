/*
 * Builds a fixed, nested configuration tree of maps, lists and scalar values and returns it from
 * createMap, the single method the IJsonMapCreator interface requires here. The tree is built with
 * a local Stack used as a cursor: each new child container is pushed, attached to the container
 * just below it through peek(), filled, and then popped so that the parent is on top again.
 * LinkedHashMap is used throughout, so keys keep the order in which they are put, and that is the
 * order any serializer walking the map will see. No fields exist, so each call builds a fresh,
 * independent tree.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_app_config implements IJsonMapCreator {

	/**
	 * Constructing the object has no side effects: Boolean.FALSE auto-unboxes to false, so the
	 * body of the if is skipped on every call, but the class literal must still resolve at compile
	 * time.
	 */
	public G_app_config() {
		// Never runs; only keeps a reference to the Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/* (non-Javadoc)
	 * @see com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator#createMap()
	 */
	@Override
	public Map<String, Object> createMap() {
		// The stack's top is always the container currently being filled, and the root map stays
		// at the bottom for the whole method. Every push below is matched by exactly one pop, so
		// the depth returns to one before the return.
		final Stack<Object> stack = new Stack<Object>();
		// The capacity of 36 equals the number of top-level keys put below, but it is only a
		// sizing hint; extra keys would still be accepted.
		Map<String, Object> map = new LinkedHashMap<String,Object>(36);
		stack.push(map);

		map = (Map<String, Object>)stack.peek();
		// The same step repeats for every nested value: push a new container, then put or add the
		// stack's top into the parent, so the parent holds a reference to the child before any of
		// its contents are filled in.
		stack.push(new ArrayList<Object>(1));
		map.put("android", stack.peek());

		// Depth is now two (root, then the android list); the single android settings map pushed
		// next becomes depth three.
		ArrayList<Object> list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(6));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android_debug_mode", "");
		map.put("android_lancher_icon", "");
		map.put("notice", "http://content.example/v0.1/static/cs_app_native_storage/1558573978369.png");
		map.put("targetSdkVersion", "");
		map.put("versionMinSdk", "");
		map.put("android_app_bundles", "");
		// The first pop closes the android settings map and the second closes the android list,
		// leaving the root on top for the following keys.
		stack.pop();

		stack.pop();

		map = (Map<String, Object>)stack.peek();
		map.put("appid", "YOUR_APP_ID");
		map.put("filename", "");
		// iOSUsageDescription follows the android layout: a one-element list that holds one map of
		// five permission texts.
		stack.push(new ArrayList<Object>(1));
		map.put("iOSUsageDescription", stack.peek());

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(5));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		// The values are stored as escaped Unicode text exactly as written; nothing here reads or
		// changes them.
		map.put("NSLocationAlwaysUsageDescription", "\u804c\u6559\u4f18\u9009\u8bf7\u6c42\u4efb\u4f55\u65f6\u95f4\u603b\u662f\u4f7f\u7528\u5730\u7406\u4f4d\u7f6e\uff0c\u652f\u6301\u53d1\u9001\u5fae\u535a\u7684\u4f4d\u7f6e\u4fe1\u606f\u53ca\u804a\u5929\u65f6\u548c\u4ed6\u4eba\u5171\u4eab\u5b9e\u65f6\u5b9a\u4f4d\u4fe1\u606f");
		map.put("NSMicrophoneUsageDescription", "\u804c\u6559\u4f18\u9009\u8bf7\u6c42\u4f7f\u7528\u9ea6\u514b\u98ce\uff0c\u652f\u6301\u53d1\u9001\u8bed\u97f3\u548c\u8bed\u97f3\u5fae\u535a");
		map.put("NSPhotoLibraryAddUsageDescription", "\u804c\u6559\u4f18\u9009\u8bf7\u6c42\u4f7f\u7528\u76f8\u518c\uff0c\u652f\u6301\u53d1\u9001\u56fe\u6587\u5185\u5bb9\uff0c\u53d1\u9001\u5c0f\u89c6\u9891");
		map.put("NSPhotoLibraryUsageDescription", "\u804c\u6559\u4f18\u9009\u8bf7\u6c42\u4f7f\u7528\u76f8\u518c\uff0c\u652f\u6301\u53d1\u9001\u56fe\u6587\u5185\u5bb9\uff0c\u53d1\u9001\u5c0f\u89c6\u9891");
		map.put("NSRemindersUsageDescription", "\u804c\u6559\u4f18\u9009\u8bf7\u6c42\u4f7f\u7528\u63d0\u9192\u4e8b\u9879\u6743\u9650\uff0c\u5982\u679c\u6ca1\u6709\u63d0\u9192\u4e8b\u9879\u6743\u9650\uff0c\u60a8\u5c31\u65e0\u6cd5\u6536\u5230\u5404\u79cd\u65b0\u6d88\u606f\u7684\u901a\u77e5\u63d0\u9192\u7b49");
		stack.pop();

		stack.pop();

		map = (Map<String, Object>)stack.peek();
		map.put("inst_id", "");
		// The ios block uses the same one-element list with a single map, here holding five
		// settings that are all empty strings.
		stack.push(new ArrayList<Object>(1));
		map.put("ios", stack.peek());

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(5));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("UIFileSharing", "");
		map.put("ios_ats_arbitrary", "");
		map.put("ios_standard_architecture", "");
		map.put("pad", "");
		map.put("versionMinSdk", "");
		stack.pop();

		stack.pop();

		map = (Map<String, Object>)stack.peek();
		map.put("label", "\u804c\u6559\u4f18\u9009");
		map.put("launcher", "cmp://com.nd.sdp.uc_component/login");
		map.put("main_page", "");
		// multi_channel is pushed and popped at once with nothing added, so the result holds an
		// empty list under that key.
		stack.push(new ArrayList<Object>(0));
		map.put("multi_channel", stack.peek());
		stack.pop();

		map = (Map<String, Object>)stack.peek();
		map.put("node_id", "");
		map.put("org_name", "");
		map.put("org_type", "");
		// rn_debug_mode, dns_enable and env are stored as strings such as "false" and "8", not as
		// Boolean or Integer, so readers must parse them.
		map.put("rn_debug_mode", "false");
		map.put("sdp-migrated", "");
		map.put("uc_version", "");
		map.put("unified_url", "http://unified.example");
		map.put("v_org_name", "");
		map.put("version_code_start", "");
		map.put("env", "8");
		map.put("dns_enable", "false");
		map.put("stage", "debug");
		map.put("env_client", "release");
		// The language list holds two entries, each a map with name, display and a nested alias
		// map; this raises the depth to four while an alias is filled.
		stack.push(new ArrayList<Object>(2));
		map.put("language", stack.peek());

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("name", "en");
		map.put("display", "English");
		// alias gives the code to use on each platform, keyed by android and ios.
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "en");
		map.put("ios", "en");
		stack.pop();

		// After the alias map is popped, the entry map is on top again; reading it here and then
		// popping leaves the language list on top, ready for the next entry.
		Map map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("name", "zh-CN");
		map.put("display", "\u7b80\u4f53\u4e2d\u6587");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "zh-CN");
		// An alias can differ by platform: zh-CN keeps zh-CN for android but maps to zh-Hans for
		// ios.
		map.put("ios", "zh-Hans");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		// This pop closes the two-entry language list and returns the root to the top.
		stack.pop();

		map = (Map<String, Object>)stack.peek();
		// i18n is a flat map from language name to display text with two pairs, en and zh-CN, and
		// has no alias nesting.
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("i18n", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("en", "English");
		map.put("zh-CN", "\u7b80\u4f53\u4e2d\u6587");
		stack.pop();

		map = (Map<String, Object>)stack.peek();
		// The lowercase l suffix makes this a long literal, so the value is boxed as a Long; it is
		// the only scalar in the tree that is not a String.
		map.put("build_time", 1563797196910l);
		map.put("scope", "app");
		// language_list gets 18 entries built with the same entry and alias pattern as the
		// language key, but with display put before name, so the key order inside each entry
		// differs from the two language entries.
		stack.push(new ArrayList<Object>(18));
		map.put("language_list", stack.peek());

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("display", "English");
		map.put("name", "en");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "en");
		map.put("ios", "en");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("display", "\u7b80\u4f53\u4e2d\u6587");
		map.put("name", "zh-CN");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "zh-CN");
		map.put("ios", "zh-Hans");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("display", "\u7e41\u4f53\u4e2d\u6587\uff08\u9999\u6e2f\uff09");
		map.put("name", "zh-HK");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "zh-HK");
		map.put("ios", "zh-Hant-HK");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("display", "\u7e41\u4f53\u4e2d\u6587\uff08\u53f0\u6e7e\uff09");
		map.put("name", "zh-TW");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "zh-TW");
		map.put("ios", "zh-Hant");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("display", "Indonesia");
		map.put("name", "id");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		// The entry named id has the alias android "in" and ios "id", so code that looks up a
		// platform code must go through alias rather than name.
		map.put("android", "in");
		map.put("ios", "id");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("display", "\u0e44\u0e17\u0e22");
		map.put("name", "th");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "th");
		map.put("ios", "th");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("display", "\u0639\u0631\u0628\u064a");
		map.put("name", "ar");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "ar");
		map.put("ios", "ar");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("display", "Malay");
		map.put("name", "ms");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "ms");
		map.put("ios", "ms");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("display", "\u0440\u0443\u0441\u0441\u043a\u0438\u0439");
		map.put("name", "ru");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "ru");
		map.put("ios", "ru");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("display", "T\u00fcrk\u00e7e");
		map.put("name", "tr");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "tr");
		map.put("ios", "tr");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("display", "German");
		map.put("name", "de");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "de");
		map.put("ios", "de");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("display", "French");
		map.put("name", "fr");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "fr");
		map.put("ios", "fr");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("display", "Spanish");
		map.put("name", "es");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "es");
		map.put("ios", "es");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("display", "\u65e5\u672c\u8a9e");
		map.put("name", "ja");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "ja");
		map.put("ios", "ja");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("display", "Portugu\u00eas");
		// pt_PT and pt share the same display text; entries are told apart only by name, and
		// nothing here checks display values for duplicates.
		map.put("name", "pt_PT");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "pt_PT");
		map.put("ios", "pt_PT");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("display", "Portugu\u00eas");
		map.put("name", "pt");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "pt");
		map.put("ios", "pt");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("display", "English-US");
		map.put("name", "en-US");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "en-US");
		map.put("ios", "en-US");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		list = (ArrayList<Object>)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("display", "\u0f56\u0f7c\u0f51\u0f0b\u0f61\u0f72\u0f42");
		map.put("name", "bo");
		stack.push(new LinkedHashMap<String,Object>(2));
		map.put("alias", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("android", "bo");
		map.put("ios", "bo");
		stack.pop();

		map_2 = (Map<String, Object>)stack.peek();
		stack.pop();

		// Closing the 18-entry list returns the root to the top before the remaining language keys
		// are added.
		stack.pop();

		map = (Map<String, Object>)stack.peek();
		// language_enable is a flat list of two plain strings, en and zh-CN, with no nested maps.
		stack.push(new ArrayList<Object>(2));
		map.put("language_enable", stack.peek());

		list = (ArrayList<Object>)stack.peek();
		list.add("en");
		list.add("zh-CN");
		stack.pop();

		map = (Map<String, Object>)stack.peek();
		// language_group is a list of lists: the outer list holds one inner list, which holds the
		// single string zh-CN, so the value is [["zh-CN"]]. Two pops are needed to get back to the
		// root.
		stack.push(new ArrayList<Object>(1));
		map.put("language_group", stack.peek());

		list = (ArrayList<Object>)stack.peek();
		stack.push(new ArrayList<Object>(1));
		list.add(stack.peek());

		list = (ArrayList<Object>)stack.peek();
		list.add("zh-CN");
		stack.pop();

		stack.pop();

		map = (Map<String, Object>)stack.peek();
		// language_default maps three lookup keys to language names: default maps to en, and both
		// chs and zh map to zh-CN.
		stack.push(new LinkedHashMap<String,Object>(3));
		map.put("language_default", stack.peek());

		map = (Map<String, Object>)stack.peek();
		map.put("default", "en");
		map.put("chs", "zh-CN");
		map.put("zh", "zh-CN");
		stack.pop();

		map = (Map<String, Object>)stack.peek();
		// The five host and URL strings are the last keys put, so they come last in the root's
		// iteration order.
		map.put("update_host", "https://update.example/");
		map.put("history_url", "https://history.example/");
		map.put("lite_app_host", "https://lite-app.example/v1");
		map.put("cs_offline_host", "http://offline.example");
		map.put("sub_app_manage", "https://sub-app.example/");

		// At this point the stack holds only the root, which peek() returned into map; the caller
		// gets the whole mutable tree, and since each call builds it anew, changes made by one
		// caller don't show up in later calls.
		return map;
	}
}
