/*
 * Builds a fixed, nested configuration tree of maps, lists, strings and one long, and returns it
 * from createMap, the one method of the IJsonMapCreator interface it implements. createMap uses a
 * Stack whose top is always the container being filled. It pushes a new child, attaches the child
 * to its parent through peek, fills it, then pops to get back to the parent. Three private helpers
 * fill the android, language_default and LaunchImage maps after createMap has attached them to the
 * root, so their writes appear in the returned tree. The class has no fields and each call builds
 * a new tree, so calls do not affect each other.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Every value comes from literals in createMap and its helpers, so changing the configuration
 * means editing those literals.
 */
public class G_app_app implements IJsonMapCreator {
	public G_app_app() {
		// never runs; only keeps a reference to Hack in the class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns a LinkedHashMap root whose 27 keys iterate in the order they are put here. Nested
	 * values are LinkedHashMaps or ArrayLists, so a consumer walking the tree sees the same key
	 * order on each call.
	 */
	@Override
	public Map<String, Object> createMap() {
		// The stack keeps root at the bottom, and every push is matched by a pop before root is
		// peeked again. If a pop after a map push were missing, the following root.put calls would
		// land silently in that child map. After a list push, the Map cast at the next peek would
		// throw ClassCastException.
		Stack<Object> assist = new Stack<Object>();
		// The capacity of 27 matches the number of keys put into root below.
		Map<String, Object> root = new LinkedHashMap<String, Object>(27);
		assist.push(root);

		root = (Map<String, Object>) assist.peek();
		// The child map is attached to root before func_0 fills it, so func_0's writes reach the
		// returned tree through the shared reference.
		assist.push(new LinkedHashMap<String, Object>(1));
		root.put("android", assist.peek());
		{
			func_0((Map<String, Object>) assist.peek());
		}
		assist.pop();

		root = (Map<String, Object>) assist.peek();
		// Every value in this run is a String, including flags such as "false" and numbers such as
		// "8", so readers get String rather than Boolean or Integer.
		root.put("appid", "YOUR_APP_ID");
		root.put("label", "职教优选");
		root.put("launcher", "cmp://com.nd.sdp.uc_component/login");
		root.put("main_page", "");
		root.put("rn_debug_mode", "false");
		root.put("sdp-migrated", "");
		root.put("uc_version", "");
		root.put("unified_url", "http://unified.example");
		root.put("version_code_start", "");
		root.put("env", "8");
		root.put("dns_enable", "false");
		root.put("stage", "debug");
		root.put("env_client", "release");
		// The l suffix makes this a long literal, boxed to Long when put. It is the only scalar in
		// the tree that is not a String.
		root.put("build_time", 1563797196910l);
		root.put("scope", "app");
		// Opens language_list with capacity 18, which matches the 18 entries added below. Each
		// entry is a map holding display, name, and an alias map with an android code and an ios
		// code.
		assist.push(new ArrayList<Object>(18));
		root.put("language_list", assist.peek());

		// Each block below has the same shape: peek the list, push and add a new entry map, fill
		// display and name, push and attach the alias map, fill it, then pop twice. Trace: the
		// stack [root, list] grows to [root, list, entry, alias] and shrinks back to [root, list],
		// ready for the next block.
		ArrayList<Object> arr_1 = (ArrayList<Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		arr_1.add(assist.peek());
		Map<String, Object> lhmap_2 = (Map<String, Object>) assist.peek();
		lhmap_2.put("display", "English");
		lhmap_2.put("name", "en");
		assist.push(new LinkedHashMap<String, Object>(2));
		lhmap_2.put("alias", assist.peek());
		Map<String, Object> lhmap_3 = (Map<String, Object>) assist.peek();
		lhmap_3.put("android", "en");
		lhmap_3.put("ios", "en");
		assist.pop();
		lhmap_2 = (Map<String, Object>) assist.peek();
		assist.pop();

		arr_1 = (ArrayList<Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		arr_1.add(assist.peek());
		lhmap_2 = (Map<String, Object>) assist.peek();
		lhmap_2.put("display", "简体中文");
		lhmap_2.put("name", "zh-CN");
		assist.push(new LinkedHashMap<String, Object>(2));
		lhmap_2.put("alias", assist.peek());
		lhmap_3 = (Map<String, Object>) assist.peek();
		lhmap_3.put("android", "zh-CN");
		// The ios alias can differ from name, as "zh-Hans" does here, so a lookup by platform code
		// reads from alias rather than name.
		lhmap_3.put("ios", "zh-Hans");
		assist.pop();
		lhmap_2 = (Map<String, Object>) assist.peek();
		assist.pop();

		arr_1 = (ArrayList<Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		arr_1.add(assist.peek());
		lhmap_2 = (Map<String, Object>) assist.peek();
		lhmap_2.put("display", "繁体中文（香港）");
		lhmap_2.put("name", "zh-HK");
		assist.push(new LinkedHashMap<String, Object>(2));
		lhmap_2.put("alias", assist.peek());
		lhmap_3 = (Map<String, Object>) assist.peek();
		lhmap_3.put("android", "zh-HK");
		lhmap_3.put("ios", "zh-Hant-HK");
		assist.pop();
		lhmap_2 = (Map<String, Object>) assist.peek();
		assist.pop();

		arr_1 = (ArrayList<Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		arr_1.add(assist.peek());
		lhmap_2 = (Map<String, Object>) assist.peek();
		lhmap_2.put("display", "繁体中文（台湾）");
		lhmap_2.put("name", "zh-TW");
		assist.push(new LinkedHashMap<String, Object>(2));
		lhmap_2.put("alias", assist.peek());
		lhmap_3 = (Map<String, Object>) assist.peek();
		lhmap_3.put("android", "zh-TW");
		lhmap_3.put("ios", "zh-Hant");
		assist.pop();
		lhmap_2 = (Map<String, Object>) assist.peek();
		assist.pop();

		arr_1 = (ArrayList<Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		arr_1.add(assist.peek());
		lhmap_2 = (Map<String, Object>) assist.peek();
		lhmap_2.put("display", "Indonesia");
		lhmap_2.put("name", "id");
		assist.push(new LinkedHashMap<String, Object>(2));
		lhmap_2.put("alias", assist.peek());
		lhmap_3 = (Map<String, Object>) assist.peek();
		// In this entry the android alias differs from name: name is "id" but android gets "in",
		// while ios keeps "id".
		lhmap_3.put("android", "in");
		lhmap_3.put("ios", "id");
		assist.pop();
		lhmap_2 = (Map<String, Object>) assist.peek();
		assist.pop();

		arr_1 = (ArrayList<Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		arr_1.add(assist.peek());
		lhmap_2 = (Map<String, Object>) assist.peek();
		lhmap_2.put("display", "ไทย");
		lhmap_2.put("name", "th");
		assist.push(new LinkedHashMap<String, Object>(2));
		lhmap_2.put("alias", assist.peek());
		lhmap_3 = (Map<String, Object>) assist.peek();
		lhmap_3.put("android", "th");
		lhmap_3.put("ios", "th");
		assist.pop();
		lhmap_2 = (Map<String, Object>) assist.peek();
		assist.pop();

		arr_1 = (ArrayList<Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		arr_1.add(assist.peek());
		lhmap_2 = (Map<String, Object>) assist.peek();
		lhmap_2.put("display", "عربي");
		lhmap_2.put("name", "ar");
		assist.push(new LinkedHashMap<String, Object>(2));
		lhmap_2.put("alias", assist.peek());
		lhmap_3 = (Map<String, Object>) assist.peek();
		lhmap_3.put("android", "ar");
		lhmap_3.put("ios", "ar");
		assist.pop();
		lhmap_2 = (Map<String, Object>) assist.peek();
		assist.pop();

		arr_1 = (ArrayList<Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		arr_1.add(assist.peek());
		lhmap_2 = (Map<String, Object>) assist.peek();
		lhmap_2.put("display", "Malay");
		lhmap_2.put("name", "ms");
		assist.push(new LinkedHashMap<String, Object>(2));
		lhmap_2.put("alias", assist.peek());
		lhmap_3 = (Map<String, Object>) assist.peek();
		lhmap_3.put("android", "ms");
		lhmap_3.put("ios", "ms");
		assist.pop();
		lhmap_2 = (Map<String, Object>) assist.peek();
		assist.pop();

		arr_1 = (ArrayList<Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		arr_1.add(assist.peek());
		lhmap_2 = (Map<String, Object>) assist.peek();
		lhmap_2.put("display", "русский");
		lhmap_2.put("name", "ru");
		assist.push(new LinkedHashMap<String, Object>(2));
		lhmap_2.put("alias", assist.peek());
		lhmap_3 = (Map<String, Object>) assist.peek();
		lhmap_3.put("android", "ru");
		lhmap_3.put("ios", "ru");
		assist.pop();
		lhmap_2 = (Map<String, Object>) assist.peek();
		assist.pop();

		arr_1 = (ArrayList<Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		arr_1.add(assist.peek());
		lhmap_2 = (Map<String, Object>) assist.peek();
		lhmap_2.put("display", "Türkçe");
		lhmap_2.put("name", "tr");
		assist.push(new LinkedHashMap<String, Object>(2));
		lhmap_2.put("alias", assist.peek());
		lhmap_3 = (Map<String, Object>) assist.peek();
		lhmap_3.put("android", "tr");
		lhmap_3.put("ios", "tr");
		assist.pop();
		lhmap_2 = (Map<String, Object>) assist.peek();
		assist.pop();

		arr_1 = (ArrayList<Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		arr_1.add(assist.peek());
		lhmap_2 = (Map<String, Object>) assist.peek();
		lhmap_2.put("display", "German");
		lhmap_2.put("name", "de");
		assist.push(new LinkedHashMap<String, Object>(2));
		lhmap_2.put("alias", assist.peek());
		lhmap_3 = (Map<String, Object>) assist.peek();
		lhmap_3.put("android", "de");
		lhmap_3.put("ios", "de");
		assist.pop();
		lhmap_2 = (Map<String, Object>) assist.peek();
		assist.pop();

		arr_1 = (ArrayList<Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		arr_1.add(assist.peek());
		lhmap_2 = (Map<String, Object>) assist.peek();
		lhmap_2.put("display", "French");
		lhmap_2.put("name", "fr");
		assist.push(new LinkedHashMap<String, Object>(2));
		lhmap_2.put("alias", assist.peek());
		lhmap_3 = (Map<String, Object>) assist.peek();
		lhmap_3.put("android", "fr");
		lhmap_3.put("ios", "fr");
		assist.pop();
		lhmap_2 = (Map<String, Object>) assist.peek();
		assist.pop();

		arr_1 = (ArrayList<Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		arr_1.add(assist.peek());
		lhmap_2 = (Map<String, Object>) assist.peek();
		lhmap_2.put("display", "Spanish");
		lhmap_2.put("name", "es");
		assist.push(new LinkedHashMap<String, Object>(2));
		lhmap_2.put("alias", assist.peek());
		lhmap_3 = (Map<String, Object>) assist.peek();
		lhmap_3.put("android", "es");
		lhmap_3.put("ios", "es");
		assist.pop();
		lhmap_2 = (Map<String, Object>) assist.peek();
		assist.pop();

		arr_1 = (ArrayList<Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		arr_1.add(assist.peek());
		lhmap_2 = (Map<String, Object>) assist.peek();
		lhmap_2.put("display", "日本語");
		lhmap_2.put("name", "ja");
		assist.push(new LinkedHashMap<String, Object>(2));
		lhmap_2.put("alias", assist.peek());
		lhmap_3 = (Map<String, Object>) assist.peek();
		lhmap_3.put("android", "ja");
		lhmap_3.put("ios", "ja");
		assist.pop();
		lhmap_2 = (Map<String, Object>) assist.peek();
		assist.pop();

		arr_1 = (ArrayList<Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		arr_1.add(assist.peek());
		lhmap_2 = (Map<String, Object>) assist.peek();
		lhmap_2.put("display", "Português");
		// This entry and the next both display Português. Only name and alias tell pt_PT from pt,
		// so display does not identify an entry uniquely.
		lhmap_2.put("name", "pt_PT");
		assist.push(new LinkedHashMap<String, Object>(2));
		lhmap_2.put("alias", assist.peek());
		lhmap_3 = (Map<String, Object>) assist.peek();
		lhmap_3.put("android", "pt_PT");
		lhmap_3.put("ios", "pt_PT");
		assist.pop();
		lhmap_2 = (Map<String, Object>) assist.peek();
		assist.pop();

		arr_1 = (ArrayList<Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		arr_1.add(assist.peek());
		lhmap_2 = (Map<String, Object>) assist.peek();
		lhmap_2.put("display", "Português");
		lhmap_2.put("name", "pt");
		assist.push(new LinkedHashMap<String, Object>(2));
		lhmap_2.put("alias", assist.peek());
		lhmap_3 = (Map<String, Object>) assist.peek();
		lhmap_3.put("android", "pt");
		lhmap_3.put("ios", "pt");
		assist.pop();
		lhmap_2 = (Map<String, Object>) assist.peek();
		assist.pop();

		arr_1 = (ArrayList<Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		arr_1.add(assist.peek());
		lhmap_2 = (Map<String, Object>) assist.peek();
		lhmap_2.put("display", "English-US");
		lhmap_2.put("name", "en-US");
		assist.push(new LinkedHashMap<String, Object>(2));
		lhmap_2.put("alias", assist.peek());
		lhmap_3 = (Map<String, Object>) assist.peek();
		lhmap_3.put("android", "en-US");
		lhmap_3.put("ios", "en-US");
		assist.pop();
		lhmap_2 = (Map<String, Object>) assist.peek();
		assist.pop();

		arr_1 = (ArrayList<Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		arr_1.add(assist.peek());
		lhmap_2 = (Map<String, Object>) assist.peek();
		lhmap_2.put("display", "བོད་ཡིག");
		lhmap_2.put("name", "bo");
		assist.push(new LinkedHashMap<String, Object>(2));
		lhmap_2.put("alias", assist.peek());
		lhmap_3 = (Map<String, Object>) assist.peek();
		lhmap_3.put("android", "bo");
		lhmap_3.put("ios", "bo");
		assist.pop();
		lhmap_2 = (Map<String, Object>) assist.peek();
		assist.pop();
		arr_1 = (ArrayList<Object>) assist.peek();

		// Pops language_list, leaving only root on the stack.
		assist.pop();

		root = (Map<String, Object>) assist.peek();
		assist.push(new ArrayList<Object>(2));
		// language_enable holds two of the 18 codes above, en and zh-CN, in that order.
		root.put("language_enable", assist.peek());
		{
			ArrayList<Object> arrAssign = (ArrayList<Object>) assist.peek();
			arrAssign.add("en");
			arrAssign.add("zh-CN");
		}
		assist.pop();

		root = (Map<String, Object>) assist.peek();
		assist.push(new ArrayList<Object>(1));
		// language_group is a list of lists. Here it becomes [["zh-CN"]], built by pushing the
		// inner list so it can be filled while the outer list waits below it.
		root.put("language_group", assist.peek());
		{
			ArrayList<Object> arrAssign = (ArrayList<Object>) assist.peek();
			assist.push(new ArrayList<Object>(1));
			arrAssign.add(assist.peek());
			{
				((ArrayList<Object>) assist.peek()).add("zh-CN");
			}
			// Removes the inner list. The pop after the block then removes the outer list,
			// bringing root back to the top.
			assist.pop();
		}
		assist.pop();

		root = (Map<String, Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(3));
		// The capacity of 3 matches the three keys func_1 puts.
		root.put("language_default", assist.peek());
		{
			func_1((Map<String, Object>) assist.peek());
		}
		assist.pop();

		root = (Map<String, Object>) assist.peek();
		root.put("update_host", "https://update.example/");
		root.put("history_url", "https://history.example/");
		root.put("lite_app_host", "https://lite-app.example/v1");
		root.put("sub_app_manage", "https://sub-app.example/");
		root.put("pkgid", "YOUR_APP_ID");
		assist.push(new ArrayList<Object>(0));
		// ScreenOrientation is an empty ArrayList rather than an absent key, so a consumer finds
		// the key and sees zero elements.
		root.put("ScreenOrientation", assist.peek());

		ArrayList<Object> arr_2 = (ArrayList<Object>) assist.peek();

		assist.pop();

		root = (Map<String, Object>) assist.peek();
		assist.push(new LinkedHashMap<String, Object>(2));
		// As with android, this map is attached before func_2 fills it, so func_2's writes appear
		// in root.
		root.put("LaunchImage", assist.peek());
		{
			func_2((Map<String, Object>) assist.peek());
		}
		assist.pop();

		root = (Map<String, Object>) assist.peek();

		// Only root is left on the stack here, and it is the same object created at the start of
		// the method.
		return root;
	}

	/**
	 * Fills the android map passed in, which createMap has already attached to root, so this put
	 * changes the returned tree. The one-element stack follows createMap's push-and-peek pattern.
	 */
	private void func_0(Map<String, Object> android) {
		Stack<Object> assist = new Stack<Object>();
		assist.push(android);

		android = (Map<String, Object>) assist.peek();
		// versionMinSdk is stored as the string "16", not as an int.
		android.put("versionMinSdk", "16");
	}

	/**
	 * Maps three keys to language codes: default goes to en, while chs and zh both go to zh-CN.
	 * Both codes also appear as names in language_list.
	 */
	private void func_1(Map<String, Object> languageDefault) {
		Stack<Object> assist = new Stack<Object>();
		assist.push(languageDefault);

		languageDefault = (Map<String, Object>) assist.peek();
		languageDefault.put("default", "en");
		languageDefault.put("chs", "zh-CN");
		languageDefault.put("zh", "zh-CN");
	}

	/**
	 * Writes two keys into the LaunchImage map: default holds a full image URL and xxxhdpi holds
	 * an empty string.
	 */
	private void func_2(Map<String, Object> launchImage) {
		Stack<Object> assist = new Stack<Object>();
		assist.push(launchImage);

		launchImage = (Map<String, Object>) assist.peek();
		launchImage.put("default", "https://cdn.example/v0.1/static/portal_app_skin/1080-1920-new.9.png");
		launchImage.put("xxxhdpi", "");
	}
}
