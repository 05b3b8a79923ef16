/*
 * Builds a fixed, in-memory configuration tree that maps page address strings to page
 * descriptions, using only LinkedHashMaps, ArrayLists and String values. createMap creates the
 * root map. For each of fifteen pages it puts an empty map under the page's key, then passes that
 * map to a private add...Page helper, which fills in the component, page_name, properties and
 * template entries. createMap and every helper track the container being filled on a local Stack:
 * push it, attach it to its parent through peek, fill it, then pop it. Nothing is kept between
 * calls, so each createMap call returns a new tree, and each map iterates in the order of its put
 * calls.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Implements IJsonMapCreator through its one public method, createMap. The class has no fields, so
 * instances share no state and separate calls cannot affect each other. Every value placed in the
 * tree is a String, an ArrayList or a LinkedHashMap. Flags are written as the strings "true",
 * "false" or the empty string, and numbers are written as strings too; no Boolean or Integer
 * objects appear.
 */
public class G_zhCN_pages_pages implements IJsonMapCreator 
{
	/**
	 * Construction has no effect on any tree; all maps are built inside createMap on each call.
	 */
	public G_zhCN_pages_pages()
	{
		// references the Hack class; the branch never runs
		if (Boolean.FALSE) System.out.println(Hack.class);
	}
	
	@Override
	public Map<String, Object> createMap() 
	{
        // holds the map or list currently being filled
        Stack<Object> pathStack = new Stack<Object>();

        // The constructor argument, like every other capacity argument in this class, equals the
        // number of entries the container finally holds; here that is fifteen pages. It is only an
        // initial sizing hint and sets no upper limit.
        Map<String, Object> rootMap = new LinkedHashMap<String, Object>(15);
        // The root is the bottom of the stack and stays there until return. Each page below pushes
        // once and pops once before the next page starts, so peek at the start of every page block
        // sees this root again.
        pathStack.push(rootMap);
        {
            // pages is the same object as rootMap, fetched through peek, so every put on pages
            // fills the root and returning pages returns the root.
            Map<String, Object> pages = (Map<String, Object>) pathStack.peek();

            // Each page follows the same three steps: create an empty map, push it, then put it
            // under its key through peek, so the key is bound before the helper runs. Because the
            // root holds a reference to this same map, the helper's later puts appear in the
            // result with no copy back.
            Map<String, Object> tabPage = new LinkedHashMap<String, Object>(4);
            pathStack.push(tabPage);
            pages.put("tab", pathStack.peek());
            {
                // The helper builds its own local stack starting from the map it receives, so
                // nothing it pushes or pops can change the depth of this stack; the pop after it
                // removes exactly the map pushed above.
                addTabPage((Map<String, Object>)pathStack.peek());
            } pathStack.pop();

            Map<String, Object> loginPage = new LinkedHashMap<String, Object>(4);
            pathStack.push(loginPage);
            // The login page's login_success_page property holds the same string as the tab page's
            // template. The two entries are linked only by that repeated text.
            pages.put("cmp://com.nd.sdp.uc_component/login", pathStack.peek());
            {
                addLoginPage((Map<String, Object>)pathStack.peek());
            } pathStack.pop();

            Map<String, Object> mainVirtualPage = new LinkedHashMap<String, Object>(4);
            pathStack.push(mainVirtualPage);
            // Its helper writes properties before component, like every helper after addLoginPage.
            // Only the tab and login helpers put component first, and the difference changes
            // nothing except iteration order.
            pages.put("cmp://com.nd.smartcan.appfactory.main_component/main_virtual", pathStack.peek());
            {
                addMainVirtualPage((Map<String, Object>)pathStack.peek());
            } pathStack.pop();

            Map<String, Object> groupDetailPage = new LinkedHashMap<String, Object>(4);
            pathStack.push(groupDetailPage);
            // The group-detail helper's im_group_space_url property joins into the exact template
            // string that addGroupSpacePage writes for the numeric key near the end of this
            // method.
            pages.put("cmp://com.nd.social.im/group_detail", pathStack.peek());
            {
                addGroupDetailPage((Map<String, Object>)pathStack.peek());
            } pathStack.pop();

            Map<String, Object> orgTreePage = new LinkedHashMap<String, Object>(4);
            pathStack.push(orgTreePage);
            pages.put("cmp://com.nd.social.im/org_tree", pathStack.peek());
            {
                addOrgTreePage((Map<String, Object>)pathStack.peek());
            } pathStack.pop();

            Map<String, Object> chatListPage = new LinkedHashMap<String, Object>(4);
            pathStack.push(chatListPage);
            // This key is also the page value of the third tab item built in addTabPage. It is the
            // only tab target that has its own entry in this root map.
            pages.put("cmp://com.nd.social.im/chat_list", pathStack.peek());
            {
                addChatListPage((Map<String, Object>)pathStack.peek());
            } pathStack.pop();

            Map<String, Object> newMsgNotifySettingPage = new LinkedHashMap<String, Object>(4);
            pathStack.push(newMsgNotifySettingPage);
            pages.put("cmp://com.nd.social.im/new_msg_notify_setting", pathStack.peek());
            {
                addNewMsgNotifySettingPage((Map<String, Object>)pathStack.peek());
            } pathStack.pop();

            Map<String, Object> chatPage = new LinkedHashMap<String, Object>(4);
            pathStack.push(chatPage);
            pages.put("cmp://com.nd.social.im/chat", pathStack.peek());
            {
                addChatPage((Map<String, Object>)pathStack.peek());
            } pathStack.pop();

            // The contact key is also the value the chat-list helper stores as im_contact_click,
            // after joining its two literal pieces.
            Map<String, Object> contactPage = new LinkedHashMap<String, Object>(4);
            pathStack.push(contactPage);
            pages.put("cmp://com.nd.social.im/contact", pathStack.peek());
            {
                addContactPage((Map<String, Object>)pathStack.peek());
            } pathStack.pop();

            Map<String, Object> friendListPage = new LinkedHashMap<String, Object>(4);
            pathStack.push(friendListPage);
            pages.put("cmp://com.nd.social.im/friend_list", pathStack.peek());
            {
                addFriendListPage((Map<String, Object>)pathStack.peek());
            } pathStack.pop();

            Map<String, Object> groupListPage = new LinkedHashMap<String, Object>(4);
            pathStack.push(groupListPage);
            pages.put("cmp://com.nd.social.im/group_list", pathStack.peek());
            {
                addGroupListPage((Map<String, Object>)pathStack.peek());
            } pathStack.pop();

            Map<String, Object> examPreparationPage = new LinkedHashMap<String, Object>(4);
            pathStack.push(examPreparationPage);
            // The only key under com.nd.hy. Its component name e-exam contains a hyphen, which
            // appears unchanged in the key and template.
            pages.put("cmp://com.nd.hy.e-exam/exam_preparation", pathStack.peek());
            {
                addExamPreparationPage((Map<String, Object>)pathStack.peek());
            } pathStack.pop();

            Map<String, Object> votingDetailPage = new LinkedHashMap<String, Object>(4);
            pathStack.push(votingDetailPage);
            pages.put("local://com.nd.social.voting/index.html#/votingDetail", pathStack.peek());
            {
                addVotingDetailPage((Map<String, Object>)pathStack.peek());
            } pathStack.pop();

            Map<String, Object> reminderPage = new LinkedHashMap<String, Object>(4);
            pathStack.push(reminderPage);
            pages.put("cmp://com.nd.social.remindcomponent/reminder", pathStack.peek());
            {
                addReminderPage((Map<String, Object>)pathStack.peek());
            } pathStack.pop();

            Map<String, Object> groupSpacePage = new LinkedHashMap<String, Object>(4);
            pathStack.push(groupSpacePage);
            // Unlike the others, this key is a bare numeric string rather than an address. The
            // same digits reappear in the group-detail im_group_space_url and in this page's
            // page_name and template. Editing one copy without the others breaks the textual match
            // between them.
            pages.put("1556603469366", pathStack.peek());
            {
                addGroupSpacePage((Map<String, Object>)pathStack.peek());
            } pathStack.pop();

            // Only the root remains on the stack here. The stack is local to this call and is
            // discarded on return, so callers get the root with no trace of the stack.
            return pages;
        }
	}

	/**
	 * Fills the tab page. It writes a component naming main_component, page_name main, then a
	 * properties map and the template. The properties map holds an ordered list of five tab items
	 * followed by a page_display label. The list's order is the order of the blocks below, so
	 * moving a block changes which item sits at which index.
	 */
	private void addTabPage(Map<String, Object> page)
	{
        // A fresh stack for this helper. page is pushed first and stays at the bottom, so after
        // each inner pop, peek falls back to page or to the enclosing container.
        Stack<Object> pathStack = new Stack<Object>();

        pathStack.push(page);
        {
            Map<String, Object> pageMap = (Map<String, Object>) pathStack.peek();

            // The component map holds exactly two entries, name then namespace here. Later helpers
            // put namespace first, which only changes iteration order.
            Map<String, Object> componentMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(componentMap);
            pageMap.put("component", pathStack.peek());
            {
                Map<String, Object> component = (Map<String, Object>) pathStack.peek();
                component.put("name", "main_component");
                component.put("namespace", "com.nd.smartcan.appfactory");
            } pathStack.pop();

            // After the component pop, peek returns the page map again, so pageInfo and pageMap
            // are one object. Its keys end up in the order component, page_name, properties,
            // template.
            Map<String, Object> pageInfo = (Map<String, Object>) pathStack.peek();
            pageInfo.put("page_name", "main");

            Map<String, Object> propertiesMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(propertiesMap);
            pageInfo.put("properties", pathStack.peek());
            {
                Map<String, Object> properties = (Map<String, Object>) pathStack.peek();

                // Capacity 5 equals the number of items added below. Each add appends, so the
                // first block becomes index 0 and the last becomes index 4.
                ArrayList<Object> items = new ArrayList<Object>(5);
                pathStack.push(items);
                properties.put("items", pathStack.peek());
                {
                    // Every tab item map receives seven entries in the same order: text, param,
                    // image, image_selected, page, _not_switch_tab and _stick.
                    Map<String, Object> courseItem = new LinkedHashMap<String, Object>(7);
                    pathStack.push(courseItem);
                    items.add(pathStack.peek());
                    {
                        Map<String, Object> item = (Map<String, Object>) pathStack.peek();
                        item.put("text", "课程");

                        // param is pushed and popped at once without any put. The item therefore
                        // stores an empty map under param, not null and not a missing key, and
                        // peek is back on the item afterwards.
                        Map<String, Object> param = new LinkedHashMap<String, Object>(0);
                        pathStack.push(param);
                        item.put("param", pathStack.peek());
                        pathStack.pop();

                        // tabItem is the same map as item, reached again through peek after
                        // param's pop. Splitting the puts across two variables does not create a
                        // second map.
                        Map<String, Object> tabItem = (Map<String, Object>) pathStack.peek();
                        tabItem.put("image", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
                        tabItem.put("image_selected", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
                        // This target has no entry in the root map, so its page settings are not
                        // part of this tree.
                        tabItem.put("page", "cmp://com.nd.hy.elearning/forcestudy");
                        tabItem.put("_not_switch_tab", "");
                        // _stick is "false" here, while the second item leaves it as the empty
                        // string. Any reader comparing values sees two different strings.
                        tabItem.put("_stick", "false");

                    } pathStack.pop();

                    Map<String, Object> newsItem = new LinkedHashMap<String, Object>(7);
                    pathStack.push(newsItem);
                    items.add(pathStack.peek());
                    {
                        Map<String, Object> item = (Map<String, Object>) pathStack.peek();
                        item.put("text", "新闻");

                        Map<String, Object> param = new LinkedHashMap<String, Object>(0);
                        pathStack.push(param);
                        item.put("param", pathStack.peek());
                        pathStack.pop();

                        Map<String, Object> tabItem = (Map<String, Object>) pathStack.peek();
                        tabItem.put("image", "main_pageid_tab_4e64086f_1_image.png");
                        tabItem.put("image_selected", "main_pageid_tab_4e64086f_1_image_selected.png");
                        tabItem.put("page", "react://com.nd.sdp.component.rnnews/newsHomePage");
                        tabItem.put("_not_switch_tab", "");
                        // The empty string here, against "false" in the other four items, is the
                        // only value besides text, images and page that differs between items.
                        tabItem.put("_stick", "");

                    } pathStack.pop();

                    Map<String, Object> chatItem = new LinkedHashMap<String, Object>(7);
                    pathStack.push(chatItem);
                    items.add(pathStack.peek());
                    {
                        Map<String, Object> item = (Map<String, Object>) pathStack.peek();
                        item.put("text", "聊天");

                        Map<String, Object> param = new LinkedHashMap<String, Object>(0);
                        pathStack.push(param);
                        item.put("param", pathStack.peek());
                        pathStack.pop();

                        Map<String, Object> tabItem = (Map<String, Object>) pathStack.peek();
                        tabItem.put("image", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
                        tabItem.put("image_selected", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
                        // Same string as a root-map key, so this item's target page is also
                        // configured in createMap through addChatListPage.
                        tabItem.put("page", "cmp://com.nd.social.im/chat_list");
                        tabItem.put("_not_switch_tab", "");
                        tabItem.put("_stick", "false");

                    } pathStack.pop();

                    Map<String, Object> circleItem = new LinkedHashMap<String, Object>(7);
                    pathStack.push(circleItem);
                    items.add(pathStack.peek());
                    {
                        Map<String, Object> item = (Map<String, Object>) pathStack.peek();
                        item.put("text", "圈子");

                        Map<String, Object> param = new LinkedHashMap<String, Object>(0);
                        pathStack.push(param);
                        item.put("param", pathStack.peek());
                        pathStack.pop();

                        Map<String, Object> tabItem = (Map<String, Object>) pathStack.peek();
                        tabItem.put("image", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");
                        tabItem.put("image_selected", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");
                        // No root-map entry exists for this target. Only the chat_list target
                        // among the five items has one.
                        tabItem.put("page", "cmp://com.nd.social.weibo/weiboSquareList");
                        tabItem.put("_not_switch_tab", "");
                        tabItem.put("_stick", "false");

                    } pathStack.pop();

                    Map<String, Object> meItem = new LinkedHashMap<String, Object>(7);
                    pathStack.push(meItem);
                    items.add(pathStack.peek());
                    {
                        Map<String, Object> item = (Map<String, Object>) pathStack.peek();
                        item.put("text", "我");

                        Map<String, Object> param = new LinkedHashMap<String, Object>(0);
                        pathStack.push(param);
                        item.put("param", pathStack.peek());
                        pathStack.pop();

                        Map<String, Object> tabItem = (Map<String, Object>) pathStack.peek();
                        tabItem.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
                        tabItem.put("image_selected", "main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
                        // The fifth and last item. Its _not_switch_tab is empty like all the
                        // others, so that key is present in every item without any value.
                        tabItem.put("page", "cmp://com.nd.pbl.pblcomponent/me");
                        tabItem.put("_not_switch_tab", "");
                        tabItem.put("_stick", "false");

                    } pathStack.pop();

                } pathStack.pop();

                // page_display is put after the items list is popped, so in iteration order it
                // comes second, after items.
                properties.put("page_display", "Tab布局");

            } pathStack.pop();

            // The query part pageid=tab matches the pageid_tab segment embedded in every image
            // name above. login_success_page in addLoginPage repeats this whole string.
            pageInfo.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");

        } pathStack.pop();
    }

	/**
	 * Fills the login page. It writes component uc_component in namespace com.nd.sdp, page_name
	 * login, then a flat properties map of 47 string entries, then a template equal to the root
	 * key. No list or nested map appears inside these properties, so the stack never rises above
	 * two levels here.
	 */
	private void addLoginPage(Map<String, Object> page)
	{
        Stack<Object> pathStack = new Stack<Object>();

        pathStack.push(page);
        {
            Map<String, Object> pageMap = (Map<String, Object>) pathStack.peek();

            Map<String, Object> componentMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(componentMap);
            pageMap.put("component", pathStack.peek());
            {
                Map<String, Object> component = (Map<String, Object>) pathStack.peek();
                component.put("name", "uc_component");
                component.put("namespace", "com.nd.sdp");
            } pathStack.pop();

            Map<String, Object> pageInfo = (Map<String, Object>) pathStack.peek();
            pageInfo.put("page_name", "login");

            // Capacity 47 equals the number of puts that follow. Any added property goes to the
            // end of the iteration order.
            Map<String, Object> propertiesMap = new LinkedHashMap<String, Object>(47);
            pathStack.push(propertiesMap);
            pageInfo.put("properties", pathStack.peek());
            {
                Map<String, Object> properties = (Map<String, Object>) pathStack.peek();
                // Hint texts are stored as literal Chinese strings; this code does no resource
                // lookup or translation.
                properties.put("account_hint", "请输入帐号");
                // Many settings are set to the empty string. This code gives them no default of
                // its own, so whatever "" means is left to the reader of the map.
                properties.put("auto_login", "");
                properties.put("logo", "login_72efe7aa_logo.png");
                properties.put("open_forget_password", "true");
                properties.put("open_need_complete_userinfo", "");
                properties.put("open_register_account", "true");
                properties.put("password", "");
                properties.put("psw_hint", "请输入密码");
                properties.put("user_name", "");
                properties.put("open_third_login", "true");
                properties.put("open_third_login_text", "true");
                properties.put("on_reset_password_button_click", "");
                properties.put("on_account_register_button_click", "");
                properties.put("show_password_switch", "false");
                properties.put("show_user_agreement", "false");
                properties.put("user_agreement_url", "http://www.agreement.example/sw/other/yszc.html");
                properties.put("customer_service_phone", "");
                // Holds the same string as the tab page template written in addTabPage, so login
                // and tab stay linked only by this text.
                properties.put("login_success_page", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
                properties.put("uc_is_landscape", "");
                properties.put("take_over_login_url_android", "");
                properties.put("take_over_app_key_android", "");
                properties.put("take_over_app_secret_android", "");
                properties.put("login_uri", "");
                // Numeric settings such as password_level and uc_login_scene are kept as strings
                // ("0"), not ints, like every other value in the tree.
                properties.put("password_level", "0");
                properties.put("open_register_account_by_email", "false");
                properties.put("take_over_login_url_ios", "");
                properties.put("take_over_app_key_ios", "");
                properties.put("take_over_app_secret_ios", "");
                // Built from four literals that the compiler joins with no separator, so a + may
                // fall inside an entry, as the first split does right after an @. The joined value
                // is one comma-separated string of 24 suffixes, each starting with @.
                properties.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@" + "vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com," + "@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com," + "@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
                // Same joining rule. A piece ending in mail followed by a piece starting with a
                // dot forms one host, not two. After joining, the value holds 24 comma-separated
                // entries, the same count as email_suffix_list.
                properties.put("email_host_list", "http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail" + ".sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail" + ".263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/," + "http://mail.21cn.com/,http://mail.tom.com," + "http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/," + "https://www.outlook.com/,http://mail.yahoo.com,https://www.live" + ".com/,https://mail.google.com," + "https://www.gmx.com,https://mail.aol.com,https://www.zoho.com" + "/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx" + "?gdi=true,https://www.hushmail.com/");
                properties.put("open_third_bind", "false");
                properties.put("open_guide_login", "false");
                properties.put("register_success_page", "");
                properties.put("open_sms_login", "");
                properties.put("open_change_user", "");
                properties.put("third_login_bind_mobile_can_ignore", "");
                properties.put("bind_mobile_prompt", "");
                properties.put("third_login_bind_mobile", "");
                properties.put("bind_mobile_prompt_interval", "");
                properties.put("show_modifiable_user_login_agreement", "true");
                properties.put("is_org_login", "true");
                properties.put("show_wechat_jayme_migration", "false");
                // The last puts run in the order written, so need_bind_mobile ends up as the final
                // key of the login properties.
                properties.put("uc_login_scene", "0");
                properties.put("redirect_to_third_login", "");
                properties.put("show_modifiable_user_register_agreement", "true");
                properties.put("open_user_filter", "false");
                properties.put("need_bind_mobile", "true");

            } pathStack.pop();

            // Equals both the root key used for this page and scheme, namespace, name and
            // page_name joined in the usual way.
            pageInfo.put("template", "cmp://com.nd.sdp.uc_component/login");

        } pathStack.pop();
    }

	/**
	 * Fills the main_virtual page. It writes properties first, then component, then page_name and
	 * template, the reverse of the tab and login helpers; only the key order differs. properties
	 * holds one entry, image, set to the empty string.
	 */
	private void addMainVirtualPage(Map<String, Object> page)
	{
        Stack<Object> pathStack = new Stack<Object>();

        pathStack.push(page);
        {
            Map<String, Object> pageMap = (Map<String, Object>) pathStack.peek();

            // Capacity 1 matches the single image entry.
            Map<String, Object> propertiesMap = new LinkedHashMap<String, Object>(1);
            pathStack.push(propertiesMap);
            pageMap.put("properties", pathStack.peek());
            {
                Map<String, Object> properties = (Map<String, Object>) pathStack.peek();
                properties.put("image", "");

            } pathStack.pop();

            Map<String, Object> componentMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(componentMap);
            pageMap.put("component", pathStack.peek());
            {
                Map<String, Object> component = (Map<String, Object>) pathStack.peek();
                component.put("namespace", "com.nd.smartcan.appfactory");
                component.put("name", "main_component");
            } pathStack.pop();

            // pageInfo is the page map again after the component pop. The template repeats the
            // root key and uses the same component as the tab page, but a different page_name.
            Map<String, Object> pageInfo = (Map<String, Object>) pathStack.peek();
            pageInfo.put("page_name", "main_virtual");
            pageInfo.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main_virtual");
        } pathStack.pop();
    }

	/**
	 * Fills the group_detail page with eight properties and the im component. This and seven
	 * further helpers (org_tree, chat_list, new_msg_notify_setting, chat, contact, friend_list and
	 * group_list) all write namespace com.nd.social and name im.
	 */
	private void addGroupDetailPage(Map<String, Object> page)
	{
        Stack<Object> pathStack = new Stack<Object>();

        pathStack.push(page);
        {
            Map<String, Object> pageMap = (Map<String, Object>) pathStack.peek();

            // Capacity 8 equals the eight string properties below; this page has no nested lists.
            Map<String, Object> propertiesMap = new LinkedHashMap<String, Object>(8);
            pathStack.push(propertiesMap);
            pageMap.put("properties", pathStack.peek());
            {
                Map<String, Object> properties = (Map<String, Object>) pathStack.peek();
                properties.put("im_group_join_type", "");
                properties.put("im_entry_group_pay_enable", "false");
                properties.put("im_group_space_url", "local://com.nd.apf" + ".h5.widget/1556603469366/index.html");
                properties.put("im_support_burn_message_group", "true");
                properties.put("im_group_member_list_cell_click_enable", "true");
                // The {groupname} token is stored verbatim; nothing in this file replaces it.
                properties.put("im_group_invitation_template", "亲爱的同学:群{groupname},诚挚邀请您的加入");
                properties.put("use_advanced_group_verification", "true");
                properties.put("im_course_group_enabled", "false");

            } pathStack.pop();

            Map<String, Object> componentMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(componentMap);
            pageMap.put("component", pathStack.peek());
            {
                Map<String, Object> component = (Map<String, Object>) pathStack.peek();
                component.put("namespace", "com.nd.social");
                component.put("name", "im");
            } pathStack.pop();

            Map<String, Object> pageInfo = (Map<String, Object>) pathStack.peek();
            pageInfo.put("page_name", "group_detail");
            pageInfo.put("template", "cmp://com.nd.social.im/group_detail");
        } pathStack.pop();
    }

	/**
	 * Fills the org_tree page with ten string flags under the im component. Every value is "true"
	 * or "false", with none left empty.
	 */
	private void addOrgTreePage(Map<String, Object> page)
	{
        Stack<Object> pathStack = new Stack<Object>();

        pathStack.push(page);
        {
            Map<String, Object> pageMap = (Map<String, Object>) pathStack.peek();

            // Capacity 10 matches the ten flags, and their put order is their iteration order.
            Map<String, Object> propertiesMap = new LinkedHashMap<String, Object>(10);
            pathStack.push(propertiesMap);
            pageMap.put("properties", pathStack.peek());
            {
                Map<String, Object> properties = (Map<String, Object>) pathStack.peek();
                properties.put("im_orgtree_visable", "true");
                properties.put("im_search_orgtree", "true");
                properties.put("im_org_user_cell_click_support_config", "false");
                properties.put("im_show_org_root_users", "true");
                properties.put("im_org_code_visable", "true");
                properties.put("im_org_user_name_need_real_name", "true");
                properties.put("im_orgtree_vorg_merge", "false");
                properties.put("im_org_increment_enable", "false");
                properties.put("im_support_vorg", "true");
                properties.put("im_org_node_show_count_config", "true");

            } pathStack.pop();

            Map<String, Object> componentMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(componentMap);
            pageMap.put("component", pathStack.peek());
            {
                Map<String, Object> component = (Map<String, Object>) pathStack.peek();
                component.put("namespace", "com.nd.social");
                component.put("name", "im");
            } pathStack.pop();

            Map<String, Object> pageInfo = (Map<String, Object>) pathStack.peek();
            pageInfo.put("page_name", "org_tree");
            pageInfo.put("template", "cmp://com.nd.social.im/org_tree");
        } pathStack.pop();
    }

	/**
	 * Fills the chat_list page. Its properties are nine strings, then the im_nav_menu_sort list,
	 * then im_auto_stick, in that order, for eleven entries in all.
	 */
	private void addChatListPage(Map<String, Object> page)
	{
        Stack<Object> pathStack = new Stack<Object>();

        pathStack.push(page);
        {
            Map<String, Object> pageMap = (Map<String, Object>) pathStack.peek();

            Map<String, Object> propertiesMap = new LinkedHashMap<String, Object>(11);
            pathStack.push(propertiesMap);
            pageMap.put("properties", pathStack.peek());
            {
                Map<String, Object> properties = (Map<String, Object>) pathStack.peek();
                properties.put("im_recent_more_menu_visible", "true");
                properties.put("im_recent_more_icon", "");
                properties.put("im_recent_all_readed_visible", "true");
                // The {appname} token is kept literally in the stored text.
                properties.put("im_psp_assistant", "欢迎您使用{appname}");
                properties.put("im_aide_visable", "true");
                properties.put("im_show_contact_tab", "true");
                properties.put("im_community_enabled", "false");
                properties.put("im_chatlist_top_btn_visible", "false");
                properties.put("im_contact_click", "cmp://com.nd.social" + ".im/contact");

                // Holds five one-entry maps, each keyed im_nav_menu_item, in the order friend,
                // group, aide, qrcode, feedback. A list keeps that order and lets every element
                // reuse the same key, which a single map could not.
                ArrayList<Object> navMenuSort = new ArrayList<Object>(5);
                pathStack.push(navMenuSort);
                properties.put("im_nav_menu_sort", pathStack.peek());
                {
                    Map<String, Object> friendItem = new LinkedHashMap<String, Object>(1);
                    pathStack.push(friendItem);
                    navMenuSort.add(pathStack.peek());
                    {
                        Map<String, Object> menuItem = (Map<String, Object>) pathStack.peek();
                        menuItem.put("im_nav_menu_item", "friend");

                    } pathStack.pop();

                    Map<String, Object> groupItem = new LinkedHashMap<String, Object>(1);
                    pathStack.push(groupItem);
                    navMenuSort.add(pathStack.peek());
                    {
                        Map<String, Object> menuItem = (Map<String, Object>) pathStack.peek();
                        menuItem.put("im_nav_menu_item", "group");

                    } pathStack.pop();

                    Map<String, Object> aideItem = new LinkedHashMap<String, Object>(1);
                    pathStack.push(aideItem);
                    navMenuSort.add(pathStack.peek());
                    {
                        Map<String, Object> menuItem = (Map<String, Object>) pathStack.peek();
                        menuItem.put("im_nav_menu_item", "aide");

                    } pathStack.pop();

                    Map<String, Object> qrcodeItem = new LinkedHashMap<String, Object>(1);
                    pathStack.push(qrcodeItem);
                    navMenuSort.add(pathStack.peek());
                    {
                        Map<String, Object> menuItem = (Map<String, Object>) pathStack.peek();
                        menuItem.put("im_nav_menu_item", "qrcode");

                    } pathStack.pop();

                    Map<String, Object> feedbackItem = new LinkedHashMap<String, Object>(1);
                    pathStack.push(feedbackItem);
                    navMenuSort.add(pathStack.peek());
                    {
                        Map<String, Object> menuItem = (Map<String, Object>) pathStack.peek();
                        menuItem.put("im_nav_menu_item", "feedback");

                    } pathStack.pop();

                } pathStack.pop();

                // Put after the nav list is popped, so it is the last of the eleven properties and
                // peek is back on properties.
                properties.put("im_auto_stick", "");

            } pathStack.pop();

            Map<String, Object> componentMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(componentMap);
            pageMap.put("component", pathStack.peek());
            {
                Map<String, Object> component = (Map<String, Object>) pathStack.peek();
                component.put("namespace", "com.nd.social");
                component.put("name", "im");
            } pathStack.pop();

            Map<String, Object> pageInfo = (Map<String, Object>) pathStack.peek();
            pageInfo.put("page_name", "chat_list");
            pageInfo.put("template", "cmp://com.nd.social.im/chat_list");
        } pathStack.pop();
    }

	/**
	 * Fills the new_msg_notify_setting page with two properties, vibrate and voice reminders, both
	 * "false", under the im component.
	 */
	private void addNewMsgNotifySettingPage(Map<String, Object> page)
	{
        Stack<Object> pathStack = new Stack<Object>();

        pathStack.push(page);
        {
            Map<String, Object> pageMap = (Map<String, Object>) pathStack.peek();

            Map<String, Object> propertiesMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(propertiesMap);
            pageMap.put("properties", pathStack.peek());
            {
                Map<String, Object> properties = (Map<String, Object>) pathStack.peek();
                properties.put("im_message_vibrate_remind", "false");
                properties.put("im_message_voice_remind", "false");

            } pathStack.pop();

            Map<String, Object> componentMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(componentMap);
            pageMap.put("component", pathStack.peek());
            {
                Map<String, Object> component = (Map<String, Object>) pathStack.peek();
                component.put("namespace", "com.nd.social");
                component.put("name", "im");
            } pathStack.pop();

            Map<String, Object> pageInfo = (Map<String, Object>) pathStack.peek();
            pageInfo.put("page_name", "new_msg_notify_setting");
            pageInfo.put("template", "cmp://com.nd.social.im/new_msg_notify_setting");
        } pathStack.pop();
    }

	/**
	 * Fills the chat page. Its properties are three "true" flags, the im_reward_property list and
	 * im_flash_chat_enable, in that order, for the five entries the capacity names.
	 */
	private void addChatPage(Map<String, Object> page)
	{
        Stack<Object> pathStack = new Stack<Object>();

        pathStack.push(page);
        {
            Map<String, Object> pageMap = (Map<String, Object>) pathStack.peek();

            Map<String, Object> propertiesMap = new LinkedHashMap<String, Object>(5);
            pathStack.push(propertiesMap);
            pageMap.put("properties", pathStack.peek());
            {
                Map<String, Object> properties = (Map<String, Object>) pathStack.peek();
                properties.put("im_support_burn_message", "true");
                properties.put("im_chat_input_spell_check_default", "true");
                properties.put("im_receipt_chat_enable", "true");

                // Two one-entry maps keyed im_reward_property_item, holding the strings "1" and
                // "3" in that order. Nothing here gives those values a meaning.
                ArrayList<Object> rewardProperty = new ArrayList<Object>(2);
                pathStack.push(rewardProperty);
                properties.put("im_reward_property", pathStack.peek());
                {
                    Map<String, Object> firstRewardItem = new LinkedHashMap<String, Object>(1);
                    pathStack.push(firstRewardItem);
                    rewardProperty.add(pathStack.peek());
                    {
                        Map<String, Object> rewardItem = (Map<String, Object>) pathStack.peek();
                        rewardItem.put("im_reward_property_item", "1");

                    } pathStack.pop();

                    Map<String, Object> secondRewardItem = new LinkedHashMap<String, Object>(1);
                    pathStack.push(secondRewardItem);
                    rewardProperty.add(pathStack.peek());
                    {
                        Map<String, Object> rewardItem = (Map<String, Object>) pathStack.peek();
                        rewardItem.put("im_reward_property_item", "3");

                    } pathStack.pop();

                } pathStack.pop();

                properties.put("im_flash_chat_enable", "true");

            } pathStack.pop();

            Map<String, Object> componentMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(componentMap);
            pageMap.put("component", pathStack.peek());
            {
                Map<String, Object> component = (Map<String, Object>) pathStack.peek();
                component.put("namespace", "com.nd.social");
                component.put("name", "im");
            } pathStack.pop();

            Map<String, Object> pageInfo = (Map<String, Object>) pathStack.peek();
            pageInfo.put("page_name", "chat");
            pageInfo.put("template", "cmp://com.nd.social.im/chat");
        } pathStack.pop();
    }

	/**
	 * Fills the contact page. Its only property is the im_address_nav_sort list of three one-entry
	 * maps: friend, group, org.
	 */
	private void addContactPage(Map<String, Object> page)
	{
        Stack<Object> pathStack = new Stack<Object>();

        pathStack.push(page);
        {
            Map<String, Object> pageMap = (Map<String, Object>) pathStack.peek();

            Map<String, Object> propertiesMap = new LinkedHashMap<String, Object>(1);
            pathStack.push(propertiesMap);
            pageMap.put("properties", pathStack.peek());
            {

                ArrayList<Object> addressNavSort = new ArrayList<Object>(3);
                pathStack.push(addressNavSort);
                // Uses propertiesMap directly instead of peek. At this point they are the same
                // object, since propertiesMap was just pushed.
                propertiesMap.put("im_address_nav_sort", pathStack.peek());
                {
                    Map<String, Object> friendNavItem = new LinkedHashMap<String, Object>(1);
                    pathStack.push(friendNavItem);
                    addressNavSort.add(pathStack.peek());
                    {
                        Map<String, Object> navItem = (Map<String, Object>) pathStack.peek();
                        navItem.put("im_address_nav_item", "friend");

                    } pathStack.pop();

                    Map<String, Object> groupNavItem = new LinkedHashMap<String, Object>(1);
                    pathStack.push(groupNavItem);
                    addressNavSort.add(pathStack.peek());
                    {
                        Map<String, Object> navItem = (Map<String, Object>) pathStack.peek();
                        navItem.put("im_address_nav_item", "group");

                    } pathStack.pop();

                    Map<String, Object> orgNavItem = new LinkedHashMap<String, Object>(1);
                    pathStack.push(orgNavItem);
                    addressNavSort.add(pathStack.peek());
                    {
                        Map<String, Object> navItem = (Map<String, Object>) pathStack.peek();
                        navItem.put("im_address_nav_item", "org");

                    } pathStack.pop();

                } pathStack.pop();

            } pathStack.pop();

            Map<String, Object> componentMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(componentMap);
            pageMap.put("component", pathStack.peek());
            {
                Map<String, Object> component = (Map<String, Object>) pathStack.peek();
                component.put("namespace", "com.nd.social");
                component.put("name", "im");
            } pathStack.pop();

            Map<String, Object> pageInfo = (Map<String, Object>) pathStack.peek();
            pageInfo.put("page_name", "contact");
            pageInfo.put("template", "cmp://com.nd.social.im/contact");
        } pathStack.pop();
    }

	/**
	 * Fills the friend_list page with three properties; im_add_friend_page is the empty string.
	 */
	private void addFriendListPage(Map<String, Object> page)
	{
        Stack<Object> pathStack = new Stack<Object>();

        pathStack.push(page);
        {
            Map<String, Object> pageMap = (Map<String, Object>) pathStack.peek();

            Map<String, Object> propertiesMap = new LinkedHashMap<String, Object>(3);
            pathStack.push(propertiesMap);
            pageMap.put("properties", pathStack.peek());
            {
                Map<String, Object> properties = (Map<String, Object>) pathStack.peek();
                properties.put("im_close_friend", "false");
                properties.put("im_friend_display_follow", "true");
                properties.put("im_add_friend_page", "");

            } pathStack.pop();

            Map<String, Object> componentMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(componentMap);
            pageMap.put("component", pathStack.peek());
            {
                Map<String, Object> component = (Map<String, Object>) pathStack.peek();
                component.put("namespace", "com.nd.social");
                component.put("name", "im");
            } pathStack.pop();

            Map<String, Object> pageInfo = (Map<String, Object>) pathStack.peek();
            pageInfo.put("page_name", "friend_list");
            pageInfo.put("template", "cmp://com.nd.social.im/friend_list");
        } pathStack.pop();
    }

	/**
	 * Fills the group_list page. Its only property is menu, an empty list.
	 */
	private void addGroupListPage(Map<String, Object> page)
	{
        Stack<Object> pathStack = new Stack<Object>();

        pathStack.push(page);
        {
            Map<String, Object> pageMap = (Map<String, Object>) pathStack.peek();

            Map<String, Object> propertiesMap = new LinkedHashMap<String, Object>(1);
            pathStack.push(propertiesMap);
            pageMap.put("properties", pathStack.peek());
            {

                // Pushed and popped at once, so the page stores an empty list under menu rather
                // than leaving the key out.
                ArrayList<Object> menu = new ArrayList<Object>(0);
                pathStack.push(menu);
                propertiesMap.put("menu", pathStack.peek());
                pathStack.pop();
            } pathStack.pop();

            Map<String, Object> componentMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(componentMap);
            pageMap.put("component", pathStack.peek());
            {
                Map<String, Object> component = (Map<String, Object>) pathStack.peek();
                component.put("namespace", "com.nd.social");
                component.put("name", "im");
            } pathStack.pop();

            Map<String, Object> pageInfo = (Map<String, Object>) pathStack.peek();
            pageInfo.put("page_name", "group_list");
            pageInfo.put("template", "cmp://com.nd.social.im/group_list");
        } pathStack.pop();
    }

	/**
	 * Fills the exam_preparation page with component name e-exam in namespace com.nd.hy.
	 * interval_time and interval_subjects are stored as the strings "10" and "2"; no unit appears
	 * in this code.
	 */
	private void addExamPreparationPage(Map<String, Object> page)
	{
        Stack<Object> pathStack = new Stack<Object>();

        pathStack.push(page);
        {
            Map<String, Object> pageMap = (Map<String, Object>) pathStack.peek();

            Map<String, Object> propertiesMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(propertiesMap);
            pageMap.put("properties", pathStack.peek());
            {
                Map<String, Object> properties = (Map<String, Object>) pathStack.peek();
                properties.put("interval_time", "10");
                properties.put("interval_subjects", "2");

            } pathStack.pop();

            Map<String, Object> componentMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(componentMap);
            pageMap.put("component", pathStack.peek());
            {
                Map<String, Object> component = (Map<String, Object>) pathStack.peek();
                component.put("namespace", "com.nd.hy");
                component.put("name", "e-exam");
            } pathStack.pop();

            Map<String, Object> pageInfo = (Map<String, Object>) pathStack.peek();
            pageInfo.put("page_name", "exam_preparation");
            pageInfo.put("template", "cmp://com.nd.hy.e-exam/exam_preparation");
        } pathStack.pop();
    }

	/**
	 * Fills the voting detail page. activityId and isDirect are both empty strings, and the
	 * component is voting in namespace com.nd.social.
	 */
	private void addVotingDetailPage(Map<String, Object> page)
	{
        Stack<Object> pathStack = new Stack<Object>();

        pathStack.push(page);
        {
            Map<String, Object> pageMap = (Map<String, Object>) pathStack.peek();

            Map<String, Object> propertiesMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(propertiesMap);
            pageMap.put("properties", pathStack.peek());
            {
                Map<String, Object> properties = (Map<String, Object>) pathStack.peek();
                properties.put("activityId", "");
                properties.put("isDirect", "");

            } pathStack.pop();

            Map<String, Object> componentMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(componentMap);
            pageMap.put("component", pathStack.peek());
            {
                Map<String, Object> component = (Map<String, Object>) pathStack.peek();
                component.put("namespace", "com.nd.social");
                component.put("name", "voting");
            } pathStack.pop();

            Map<String, Object> pageInfo = (Map<String, Object>) pathStack.peek();
            pageInfo.put("page_name", "index.html#/votingDetail");
            pageInfo.put("template", "local://com.nd.social.voting/index.html#/votingDetail");
        } pathStack.pop();
    }

	/**
	 * Fills the reminder page. im_group_notify_expire_time is the string "1" and
	 * im_group_notice_notify_no_disturb is "true", under component remindcomponent.
	 */
	private void addReminderPage(Map<String, Object> page)
	{
        Stack<Object> pathStack = new Stack<Object>();

        pathStack.push(page);
        {
            Map<String, Object> pageMap = (Map<String, Object>) pathStack.peek();

            Map<String, Object> propertiesMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(propertiesMap);
            pageMap.put("properties", pathStack.peek());
            {
                Map<String, Object> properties = (Map<String, Object>) pathStack.peek();
                properties.put("im_group_notify_expire_time", "1");
                properties.put("im_group_notice_notify_no_disturb", "true");

            } pathStack.pop();

            Map<String, Object> componentMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(componentMap);
            pageMap.put("component", pathStack.peek());
            {
                Map<String, Object> component = (Map<String, Object>) pathStack.peek();
                component.put("namespace", "com.nd.social");
                component.put("name", "remindcomponent");
            } pathStack.pop();

            Map<String, Object> pageInfo = (Map<String, Object>) pathStack.peek();
            pageInfo.put("page_name", "reminder");
            pageInfo.put("template", "cmp://com.nd.social.remindcomponent/reminder");
        } pathStack.pop();
    }

	private void addGroupSpacePage(Map<String, Object> page)
	{
        Stack<Object> pathStack = new Stack<Object>();

        pathStack.push(page);
        {
            Map<String, Object> pageMap = (Map<String, Object>) pathStack.peek();

            Map<String, Object> propertiesMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(propertiesMap);
            pageMap.put("properties", pathStack.peek());
            {
                Map<String, Object> properties = (Map<String, Object>) pathStack.peek();
                properties.put("page_display", "群空间首页1");

                // Capacity 8 equals the eight widgets added below.
                ArrayList<Object> widgetList = new ArrayList<Object>(8);
                pathStack.push(widgetList);
                properties.put("widget-list", pathStack.peek());
                {
                    Map<String, Object> carouselWidget = new LinkedHashMap<String, Object>(1);
                    pathStack.push(carouselWidget);
                    widgetList.add(pathStack.peek());
                    {
                        Map<String, Object> widget = (Map<String, Object>) pathStack.peek();
                        // The two literals join at a point inside the id value, so the stored
                        // string is one address with one id. The id is kept as opaque text.
                        widget.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6" + "-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true");

                    } pathStack.pop();

                    Map<String, Object> noticeWidget = new LinkedHashMap<String, Object>(1);
                    pathStack.push(noticeWidget);
                    widgetList.add(pathStack.peek());
                    {
                        Map<String, Object> widget = (Map<String, Object>) pathStack.peek();
                        widget.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e" + "-9af5-03f8b5f13938&tag_name=&is_widget=true");

                    } pathStack.pop();

                    Map<String, Object> groupSummaryWidget = new LinkedHashMap<String, Object>(1);
                    pathStack.push(groupSummaryWidget);
                    widgetList.add(pathStack.peek());
                    {
                        Map<String, Object> widget = (Map<String, Object>) pathStack.peek();
                        widget.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3" + "-4277-af98-112ec0a4165a&tag_name=&is_widget=true");

                    } pathStack.pop();

                    Map<String, Object> activityWidget = new LinkedHashMap<String, Object>(1);
                    pathStack.push(activityWidget);
                    widgetList.add(pathStack.peek());
                    {
                        Map<String, Object> widget = (Map<String, Object>) pathStack.peek();
                        widget.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf" + "-84cc-d18546ea3526&tag_name=&is_widget=true");

                    } pathStack.pop();

                    Map<String, Object> firstSeparatorWidget = new LinkedHashMap<String, Object>(1);
                    pathStack.push(firstSeparatorWidget);
                    widgetList.add(pathStack.peek());
                    {
                        Map<String, Object> widget = (Map<String, Object>) pathStack.peek();
                        // The first of two separator widgets. They share the same path and differ
                        // only in id, so the list holds two distinct maps.
                        widget.put("widget-name", "h5://com.nd.social.im-h5/separator?id=2a0b1984-029d-4298" + "-8d29-66c7345403e7&tag_name=&is_widget=true");

                    } pathStack.pop();

                    Map<String, Object> honorPhotoWidget = new LinkedHashMap<String, Object>(1);
                    pathStack.push(honorPhotoWidget);
                    widgetList.add(pathStack.peek());
                    {
                        Map<String, Object> widget = (Map<String, Object>) pathStack.peek();
                        widget.put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=6c277c19-1048-40ab" + "-8e65-fbf97dadf06b&tag_name=&is_widget=true");

                    } pathStack.pop();

                    Map<String, Object> secondSeparatorWidget = new LinkedHashMap<String, Object>(1);
                    pathStack.push(secondSeparatorWidget);
                    widgetList.add(pathStack.peek());
                    {
                        Map<String, Object> widget = (Map<String, Object>) pathStack.peek();
                        // The second separator. Its id differs from the first, and its position
                        // between the honor-photo and feed widgets is fixed by list order.
                        widget.put("widget-name", "h5://com.nd.social.im-h5/separator?id=15eca47a-fa17-4eff" + "-bd3b-f39fa727f648&tag_name=&is_widget=true");

                    } pathStack.pop();

                    Map<String, Object> feedWidget = new LinkedHashMap<String, Object>(1);
                    pathStack.push(feedWidget);
                    widgetList.add(pathStack.peek());
                    {
                        Map<String, Object> widget = (Map<String, Object>) pathStack.peek();
                        widget.put("widget-name", "h5://com.nd.social.im-h5/feed?id=031e2e79-ed17-4f58-9494" + "-73f453781a64&tag_name=&is_widget=true");

                    } pathStack.pop();

                } pathStack.pop();

            } pathStack.pop();

            Map<String, Object> componentMap = new LinkedHashMap<String, Object>(2);
            pathStack.push(componentMap);
            pageMap.put("component", pathStack.peek());
            {
                Map<String, Object> component = (Map<String, Object>) pathStack.peek();
                component.put("namespace", "com.nd.apf.h5");
                component.put("name", "widget");
            } pathStack.pop();

            Map<String, Object> pageInfo = (Map<String, Object>) pathStack.peek();
            pageInfo.put("page_name", "1556603469366/index.html");
            pageInfo.put("template", "local://com.nd.apf.h5.widget/1556603469366/index.html");
        } pathStack.pop();
    }

}
