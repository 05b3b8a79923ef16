/*
 * Builds a fixed, nested page-configuration tree out of LinkedHashMaps, ArrayLists and String
 * values, and returns it from createMap through the IJsonMapCreator interface. createMap makes a
 * root map and adds one empty child map per page key in a set order. It hands each child to a
 * private builder, which fills that same instance in place with component, page_name, properties
 * and template entries. Every method tracks its nesting with a local Stack whose bottom is the map
 * it was given, and each push of a child is matched by a pop so that peek returns to the parent.
 * No fields are shared, so each call yields a new, independent tree.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Implements IJsonMapCreator through its one public method, createMap; the class declares no
 * fields, so separate calls never see each other's maps.
 */
public class G_en_pages_pages implements IJsonMapCreator {

    /**
     * Builds nothing itself; createMap creates new maps on every call, so one instance can serve
     * repeated calls.
     */
    public G_en_pages_pages() {
        // Never true; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The returned root holds 15 page entries in this insertion order: "tab", the login page,
     * main_virtual, eleven component pages, and the widget page. Because LinkedHashMap keeps
     * insertion order, anything iterating the root sees the keys in exactly that sequence.
     */
    @Override
    public Map<String, Object> createMap() {
        // The stack is the current nesting path, with the root at the bottom. Each block below
        // pushes one child and pops it again, so only the root is left before the next key is
        // added. If a pop were dropped, a child would stay on top and later puts would land inside
        // that child instead of the root.
        Stack<Object> s1= new Stack<Object>();
        // The 15 is only a sizing hint. HashMap rounds it up to a table of 16, which at the 0.75
        // load factor gives a threshold of 12, so the 13th put triggers one resize. It does not
        // cap the size.
        Map<String,Object> m1 = new LinkedHashMap<String,Object>(15);
        s1.push(m1);
        // The top of the stack is re-read before each put so the target is always the current
        // parent; at this point it is the root, because nothing else has been pushed yet.
        m1 = (Map<String,Object>)s1.peek();
        // Most keys here repeat the template URI of the page they hold. "tab" is one of two
        // exceptions: its template is main?pageid=tab.
        m1.put("tab",new LinkedHashMap<String,Object>(4));
        // The child is read back out of the root instead of being held in a variable, so the
        // builder fills the very instance stored under "tab". Its puts therefore appear in the
        // returned tree.
        s1.push((Map<String,Object>)m1.get("tab"));
        // The builder mutates the map it is given and returns nothing, so call order here only
        // affects key order in the root, not the content of any page.
        buildTabPage((Map<String,Object>)s1.peek());
        // Popping the child puts the root back on top, which the peek on the next line relies on.
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        // This page's login_success_page property equals the tab page's template, so the two
        // entries refer to each other by that string.
        m1.put("cmp://com.nd.sdp.uc_component/login",new LinkedHashMap<String,Object>(4));
        s1.push((Map<String,Object>)m1.get("cmp://com.nd.sdp.uc_component/login"));
        buildLoginPage((Map<String,Object>)s1.peek());
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("cmp://com.nd.smartcan.appfactory.main_component/main_virtual",new LinkedHashMap<String,Object>(4));
        s1.push((Map<String,Object>)m1.get("cmp://com.nd.smartcan.appfactory.main_component/main_virtual"));
        buildMainVirtualPage((Map<String,Object>)s1.peek());
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("cmp://com.nd.social.im/group_detail",new LinkedHashMap<String,Object>(4));
        s1.push((Map<String,Object>)m1.get("cmp://com.nd.social.im/group_detail"));
        buildGroupDetailPage((Map<String,Object>)s1.peek());
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("cmp://com.nd.social.im/org_tree",new LinkedHashMap<String,Object>(4));
        s1.push((Map<String,Object>)m1.get("cmp://com.nd.social.im/org_tree"));
        buildOrgTreePage((Map<String,Object>)s1.peek());
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        // The third tab item built in buildTabPage opens this same URI, so renaming this key means
        // updating that item's page value too.
        m1.put("cmp://com.nd.social.im/chat_list",new LinkedHashMap<String,Object>(4));
        s1.push((Map<String,Object>)m1.get("cmp://com.nd.social.im/chat_list"));
        buildChatListPage((Map<String,Object>)s1.peek());
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("cmp://com.nd.social.im/new_msg_notify_setting",new LinkedHashMap<String,Object>(4));
        s1.push((Map<String,Object>)m1.get("cmp://com.nd.social.im/new_msg_notify_setting"));
        buildNewMsgNotifySettingPage((Map<String,Object>)s1.peek());
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("cmp://com.nd.social.im/chat",new LinkedHashMap<String,Object>(4));
        s1.push((Map<String,Object>)m1.get("cmp://com.nd.social.im/chat"));
        buildChatPage((Map<String,Object>)s1.peek());
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        // buildChatListPage stores this exact key as im_contact_click, so the two strings must
        // stay equal.
        m1.put("cmp://com.nd.social.im/contact",new LinkedHashMap<String,Object>(4));
        s1.push((Map<String,Object>)m1.get("cmp://com.nd.social.im/contact"));
        buildContactPage((Map<String,Object>)s1.peek());
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("cmp://com.nd.social.im/friend_list",new LinkedHashMap<String,Object>(4));
        s1.push((Map<String,Object>)m1.get("cmp://com.nd.social.im/friend_list"));
        buildFriendListPage((Map<String,Object>)s1.peek());
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("cmp://com.nd.social.im/group_list",new LinkedHashMap<String,Object>(4));
        s1.push((Map<String,Object>)m1.get("cmp://com.nd.social.im/group_list"));
        buildGroupListPage((Map<String,Object>)s1.peek());
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("cmp://com.nd.hy.e-exam/exam_preparation",new LinkedHashMap<String,Object>(4));
        s1.push((Map<String,Object>)m1.get("cmp://com.nd.hy.e-exam/exam_preparation"));
        buildExamPreparationPage((Map<String,Object>)s1.peek());
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("local://com.nd.social.voting/index.html#/votingDetail",new LinkedHashMap<String,Object>(4));
        s1.push((Map<String,Object>)m1.get("local://com.nd.social.voting/index.html#/votingDetail"));
        buildVotingDetailPage((Map<String,Object>)s1.peek());
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("cmp://com.nd.social.remindcomponent/reminder",new LinkedHashMap<String,Object>(4));
        s1.push((Map<String,Object>)m1.get("cmp://com.nd.social.remindcomponent/reminder"));
        buildReminderPage((Map<String,Object>)s1.peek());
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        // The numeric key is used as written. The widget page's page_name and template, and the
        // group detail page's im_group_space_url, all embed the same number, so these values have
        // to change together.
        m1.put("1556603469366",new LinkedHashMap<String,Object>(4));
        s1.push((Map<String,Object>)m1.get("1556603469366"));
        buildWidgetPage((Map<String,Object>)s1.peek());
        s1.pop();

        // After fifteen push/pop pairs only the root remains, so peek yields the map created at
        // the start, now holding every page.
        Map<String,Object> res = (Map<String,Object>)s1.peek();
        return res;
    }

    /**
     * Writes component, page_name, properties and template, in that order. Properties holds an
     * "items" list of five tab entries followed by page_display, and every tab entry carries the
     * same seven keys.
     */
    private void buildTabPage(Map<String,Object> m1){
        // This local stack is separate from createMap's. The parameter m1 is reused as a moving
        // cursor, but the caller's map stays at the bottom and is reached again by the final peek.
        Stack<Object> s1= new Stack<Object>();
        s1.push(m1);
        m1 = (Map<String,Object>)s1.peek();
        // component names the owning module through name and namespace; the capacity of 2 matches
        // its two entries.
        m1.put("component",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("component"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("name","main_component");
        m1.put("namespace","com.nd.smartcan.appfactory");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        // Because page_name follows component, this page iterates as component, page_name,
        // properties, template. Most other builders start with properties instead.
        m1.put("page_name","main");
        m1.put("properties",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("properties"));
        m1 = (Map<String,Object>)s1.peek();
        // The capacity of 5 matches the five appends below. List order is tab order, so a newly
        // appended item becomes the last tab.
        m1.put("items",new ArrayList<Object>(5));
        s1.push((ArrayList<Object>)m1.get("items"));
        // m2 keeps the same list through all five appends. The list never changes identity, so it
        // does not need re-reading from the stack between items.
        ArrayList<Object> m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(7));
        // The pushed map and m1 are the same newly added item, taken from the last index; the push
        // only keeps the stack in step with the pop after the item's puts.
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("text","课程");
        // param is an empty map created with capacity 0; it would grow on its first put.
        m1.put("param",new LinkedHashMap<String,Object>(0));
        m1.put("image","main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
        m1.put("image_selected","main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
        m1.put("page","cmp://com.nd.hy.elearning/forcestudy");
        m1.put("_not_switch_tab","");
        // _stick is the text "false", not a boolean. Every leaf in this tree is a String, so
        // readers compare text. The second item stores "" under this key instead.
        m1.put("_stick","false");
        s1.pop();
        m2.add(new LinkedHashMap<String,Object>(7));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("text","新闻");
        m1.put("param",new LinkedHashMap<String,Object>(0));
        m1.put("image","main_pageid_tab_4e64086f_1_image.png");
        m1.put("image_selected","main_pageid_tab_4e64086f_1_image_selected.png");
        m1.put("page","react://com.nd.sdp.component.rnnews/newsHomePage");
        m1.put("_not_switch_tab","");
        m1.put("_stick","");
        s1.pop();
        m2.add(new LinkedHashMap<String,Object>(7));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("text","聊天");
        m1.put("param",new LinkedHashMap<String,Object>(0));
        m1.put("image","main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
        m1.put("image_selected","main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
        m1.put("page","cmp://com.nd.social.im/chat_list");
        m1.put("_not_switch_tab","");
        m1.put("_stick","false");
        s1.pop();
        m2.add(new LinkedHashMap<String,Object>(7));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("text","圈子");
        m1.put("param",new LinkedHashMap<String,Object>(0));
        m1.put("image","main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");
        m1.put("image_selected","main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");
        m1.put("page","cmp://com.nd.social.weibo/weiboSquareList");
        m1.put("_not_switch_tab","");
        m1.put("_stick","false");
        s1.pop();
        m2.add(new LinkedHashMap<String,Object>(7));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("text","我");
        m1.put("param",new LinkedHashMap<String,Object>(0));
        m1.put("image","main_pageid_tab_4e64086f_d254a6be_me_image.png");
        m1.put("image_selected","main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
        m1.put("page","cmp://com.nd.pbl.pblcomponent/me");
        m1.put("_not_switch_tab","");
        m1.put("_stick","false");
        // The first pop removes the last item map and the second removes the items list. That
        // leaves properties on top, so page_display is stored after items.
        s1.pop();
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("page_display","Tab布局");
        // Popping properties returns to the caller's page map, where template is written last.
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("template","cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
    }

    /**
     * Writes component, page_name, a properties map and template. Properties receives 47 String
     * entries, one per put below.
     */
    private void buildLoginPage(Map<String,Object> m1){
        Stack<Object> s1= new Stack<Object>();
        s1.push(m1);
        m1 = (Map<String,Object>)s1.peek();
        m1.put("component",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("component"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("name","uc_component");
        m1.put("namespace","com.nd.sdp");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("page_name","login");
        // With 47 requested, HashMap sizes the table to 64 slots with a threshold of 48, so all 47
        // puts fit without a resize.
        m1.put("properties",new LinkedHashMap<String,Object>(47));
        s1.push((Map<String,Object>)m1.get("properties"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("account_hint","请输入帐号");
        // Many settings are stored as empty strings rather than left out, so every key is present
        // in the map; how "" is read is up to the code consuming this map.
        m1.put("auto_login","");
        m1.put("logo","login_72efe7aa_logo.png");
        // Flags are the strings "true" or "false", so a consumer must compare text or parse them.
        m1.put("open_forget_password","true");
        m1.put("open_need_complete_userinfo","");
        m1.put("open_register_account","true");
        m1.put("password","");
        m1.put("psw_hint","请输入密码");
        m1.put("user_name","");
        m1.put("open_third_login","true");
        m1.put("open_third_login_text","true");
        m1.put("on_reset_password_button_click","");
        m1.put("on_account_register_button_click","");
        m1.put("show_password_switch","false");
        m1.put("show_user_agreement","false");
        m1.put("user_agreement_url","http://www.customer-site.example/sw/other/yszc.html");
        m1.put("customer_service_phone","");
        m1.put("login_success_page","cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
        m1.put("uc_is_landscape","");
        m1.put("take_over_login_url_android","");
        m1.put("take_over_app_key_android","");
        m1.put("take_over_app_secret_android","");
        m1.put("login_uri","");
        // password_level is a numeric setting kept as the string "0", and uc_login_scene below is
        // handled the same way.
        m1.put("password_level","0");
        m1.put("open_register_account_by_email","false");
        m1.put("take_over_login_url_ios","");
        m1.put("take_over_app_key_ios","");
        m1.put("take_over_app_secret_ios","");
        // This value is one comma-separated string of 24 entries, each starting with "@". The host
        // list on the next line also has 24 comma-separated entries, so any pairing by position
        // depends on the two lists keeping the same length and order.
        m1.put("email_suffix_list","@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
        m1.put("email_host_list","http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");
        m1.put("open_third_bind","false");
        m1.put("open_guide_login","false");
        m1.put("register_success_page","");
        m1.put("open_sms_login","");
        m1.put("open_change_user","");
        m1.put("third_login_bind_mobile_can_ignore","");
        m1.put("bind_mobile_prompt","");
        m1.put("third_login_bind_mobile","");
        m1.put("bind_mobile_prompt_interval","");
        m1.put("show_modifiable_user_login_agreement","true");
        m1.put("is_org_login","true");
        m1.put("show_wechat_jayme_migration","false");
        m1.put("uc_login_scene","0");
        m1.put("redirect_to_third_login","");
        m1.put("show_modifiable_user_register_agreement","true");
        m1.put("open_user_filter","false");
        m1.put("need_bind_mobile","true");
        // Popping properties makes the page map the target again; template is written last and
        // repeats the key createMap used for this page.
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("template","cmp://com.nd.sdp.uc_component/login");
    }

    /**
     * The smallest page: properties holds a single empty image entry, followed by component,
     * page_name and template. It contains no lists.
     */
    private void buildMainVirtualPage(Map<String,Object> m1){
        Stack<Object> s1= new Stack<Object>();
        s1.push(m1);
        m1 = (Map<String,Object>)s1.peek();
        m1.put("properties",new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m1.get("properties"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("image","");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("component",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("component"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("namespace","com.nd.smartcan.appfactory");
        m1.put("name","main_component");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("page_name","main_virtual");
        m1.put("template","cmp://com.nd.smartcan.appfactory.main_component/main_virtual");
    }

    /**
     * Stores eight String settings under properties (capacity 8), then the im component, page_name
     * and template.
     */
    private void buildGroupDetailPage(Map<String,Object> m1){
        Stack<Object> s1= new Stack<Object>();
        s1.push(m1);
        m1 = (Map<String,Object>)s1.peek();
        m1.put("properties",new LinkedHashMap<String,Object>(8));
        s1.push((Map<String,Object>)m1.get("properties"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("im_group_join_type","");
        m1.put("im_entry_group_pay_enable","false");
        m1.put("im_group_space_url","local://com.nd.apf.h5.widget/1556603469366/index.html");
        m1.put("im_support_burn_message_group","true");
        m1.put("im_group_member_list_cell_click_enable","true");
        // The {groupname} placeholder is stored literally; nothing in this class substitutes it.
        m1.put("im_group_invitation_template","亲爱的同学:群{groupname},诚挚邀请您的加入");
        m1.put("use_advanced_group_verification","true");
        m1.put("im_course_group_enabled","false");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("component",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("component"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("namespace","com.nd.social");
        m1.put("name","im");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("page_name","group_detail");
        m1.put("template","cmp://com.nd.social.im/group_detail");
    }

    /**
     * Stores ten flag strings under properties (capacity 10 matches), then component, page_name
     * and template.
     */
    private void buildOrgTreePage(Map<String,Object> m1){
        Stack<Object> s1= new Stack<Object>();
        s1.push(m1);
        m1 = (Map<String,Object>)s1.peek();
        m1.put("properties",new LinkedHashMap<String,Object>(10));
        s1.push((Map<String,Object>)m1.get("properties"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("im_orgtree_visable","true");
        m1.put("im_search_orgtree","true");
        m1.put("im_org_user_cell_click_support_config","false");
        m1.put("im_show_org_root_users","true");
        m1.put("im_org_code_visable","true");
        m1.put("im_org_user_name_need_real_name","true");
        m1.put("im_orgtree_vorg_merge","false");
        m1.put("im_org_increment_enable","false");
        m1.put("im_support_vorg","true");
        m1.put("im_org_node_show_count_config","true");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("component",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("component"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("namespace","com.nd.social");
        m1.put("name","im");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("page_name","org_tree");
        m1.put("template","cmp://com.nd.social.im/org_tree");
    }

    /**
     * Properties gets nine scalar settings, the im_nav_menu_sort list, and then im_auto_stick:
     * eleven entries, matching the capacity of 11.
     */
    private void buildChatListPage(Map<String,Object> m1){
        Stack<Object> s1= new Stack<Object>();
        s1.push(m1);
        m1 = (Map<String,Object>)s1.peek();
        m1.put("properties",new LinkedHashMap<String,Object>(11));
        s1.push((Map<String,Object>)m1.get("properties"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("im_recent_more_menu_visible","true");
        m1.put("im_recent_more_icon","");
        m1.put("im_recent_all_readed_visible","true");
        // The {appname} placeholder is kept as literal text, like the group invitation template.
        m1.put("im_psp_assistant","欢迎您使用{appname}");
        m1.put("im_aide_visable","true");
        m1.put("im_show_contact_tab","true");
        m1.put("im_community_enabled","false");
        m1.put("im_chatlist_top_btn_visible","false");
        m1.put("im_contact_click","cmp://com.nd.social.im/contact");
        // Menu order is list order: friend, group, aide, qrcode, feedback. Each entry is a one-key
        // map holding im_nav_menu_item rather than a bare string.
        m1.put("im_nav_menu_sort",new ArrayList<Object>(5));
        s1.push((ArrayList<Object>)m1.get("im_nav_menu_sort"));
        ArrayList<Object> m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("im_nav_menu_item","friend");
        s1.pop();
        // The list is re-read from the stack top after each item pop. If a pop were missing, the
        // top would be a map and this cast would throw ClassCastException.
        m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("im_nav_menu_item","group");
        s1.pop();
        m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("im_nav_menu_item","aide");
        s1.pop();
        m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("im_nav_menu_item","qrcode");
        s1.pop();
        m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("im_nav_menu_item","feedback");
        s1.pop();
        // This pops the list, so im_auto_stick is added to properties after the menu list.
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("im_auto_stick","");
        // This pops properties, so component, page_name and template go into the page map.
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("component",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("component"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("namespace","com.nd.social");
        m1.put("name","im");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("page_name","chat_list");
        m1.put("template","cmp://com.nd.social.im/chat_list");
    }

    /**
     * Two notification flags, both "false", then the im component, page_name and template.
     */
    private void buildNewMsgNotifySettingPage(Map<String,Object> m1){
        Stack<Object> s1= new Stack<Object>();
        s1.push(m1);
        m1 = (Map<String,Object>)s1.peek();
        m1.put("properties",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("properties"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("im_message_vibrate_remind","false");
        m1.put("im_message_voice_remind","false");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("component",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("component"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("namespace","com.nd.social");
        m1.put("name","im");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("page_name","new_msg_notify_setting");
        m1.put("template","cmp://com.nd.social.im/new_msg_notify_setting");
    }

    /**
     * Properties gets three flags, the im_reward_property list and im_flash_chat_enable: five
     * entries, matching the capacity of 5.
     */
    private void buildChatPage(Map<String,Object> m1){
        Stack<Object> s1= new Stack<Object>();
        s1.push(m1);
        m1 = (Map<String,Object>)s1.peek();
        m1.put("properties",new LinkedHashMap<String,Object>(5));
        s1.push((Map<String,Object>)m1.get("properties"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("im_support_burn_message","true");
        m1.put("im_chat_input_spell_check_default","true");
        m1.put("im_receipt_chat_enable","true");
        // The list holds two one-key maps with the strings "1" and "3", in that order.
        m1.put("im_reward_property",new ArrayList<Object>(2));
        s1.push((ArrayList<Object>)m1.get("im_reward_property"));
        ArrayList<Object> m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("im_reward_property_item","1");
        s1.pop();
        m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("im_reward_property_item","3");
        s1.pop();
        // After the last item is popped, this pop removes the list, leaving properties on top for
        // im_flash_chat_enable.
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("im_flash_chat_enable","true");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("component",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("component"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("namespace","com.nd.social");
        m1.put("name","im");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("page_name","chat");
        m1.put("template","cmp://com.nd.social.im/chat");
    }

    /**
     * Properties holds only im_address_nav_sort, a three-item list whose order is friend, group,
     * org.
     */
    private void buildContactPage(Map<String,Object> m1){
        Stack<Object> s1= new Stack<Object>();
        s1.push(m1);
        m1 = (Map<String,Object>)s1.peek();
        m1.put("properties",new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m1.get("properties"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("im_address_nav_sort",new ArrayList<Object>(3));
        s1.push((ArrayList<Object>)m1.get("im_address_nav_sort"));
        ArrayList<Object> m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("im_address_nav_item","friend");
        s1.pop();
        m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("im_address_nav_item","group");
        s1.pop();
        m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("im_address_nav_item","org");
        // Three pops in a row remove the last item, the list and properties, which puts the
        // caller's page map back on top for component.
        s1.pop();
        s1.pop();
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("component",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("component"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("namespace","com.nd.social");
        m1.put("name","im");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("page_name","contact");
        m1.put("template","cmp://com.nd.social.im/contact");
    }

    /**
     * Three settings under properties, one of them an empty im_add_friend_page, then the im
     * component, page_name and template.
     */
    private void buildFriendListPage(Map<String,Object> m1){
        Stack<Object> s1= new Stack<Object>();
        s1.push(m1);
        m1 = (Map<String,Object>)s1.peek();
        m1.put("properties",new LinkedHashMap<String,Object>(3));
        s1.push((Map<String,Object>)m1.get("properties"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("im_close_friend","false");
        m1.put("im_friend_display_follow","true");
        m1.put("im_add_friend_page","");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("component",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("component"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("namespace","com.nd.social");
        m1.put("name","im");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("page_name","friend_list");
        m1.put("template","cmp://com.nd.social.im/friend_list");
    }

    /**
     * menu is created as an empty list with capacity 0. It stays empty but is present in the
     * output.
     */
    private void buildGroupListPage(Map<String,Object> m1){
        Stack<Object> s1= new Stack<Object>();
        s1.push(m1);
        m1 = (Map<String,Object>)s1.peek();
        m1.put("properties",new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m1.get("properties"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("menu",new ArrayList<Object>(0));
        s1.push((ArrayList<Object>)m1.get("menu"));
        // The list is popped right after being pushed, so nothing is added to it; the pair keeps
        // the same stack shape as builders that do fill lists.
        s1.pop();
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("component",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("component"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("namespace","com.nd.social");
        m1.put("name","im");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("page_name","group_list");
        m1.put("template","cmp://com.nd.social.im/group_list");
    }

    /**
     * interval_time and interval_subjects hold numbers as the strings "10" and "2".
     */
    private void buildExamPreparationPage(Map<String,Object> m1){
        Stack<Object> s1= new Stack<Object>();
        s1.push(m1);
        m1 = (Map<String,Object>)s1.peek();
        m1.put("properties",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("properties"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("interval_time","10");
        m1.put("interval_subjects","2");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("component",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("component"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("namespace","com.nd.hy");
        m1.put("name","e-exam");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("page_name","exam_preparation");
        m1.put("template","cmp://com.nd.hy.e-exam/exam_preparation");
    }

    private void buildVotingDetailPage(Map<String,Object> m1){
        Stack<Object> s1= new Stack<Object>();
        s1.push(m1);
        m1 = (Map<String,Object>)s1.peek();
        m1.put("properties",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("properties"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("activityId","");
        m1.put("isDirect","");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("component",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("component"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("namespace","com.nd.social");
        m1.put("name","voting");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("page_name","index.html#/votingDetail");
        m1.put("template","local://com.nd.social.voting/index.html#/votingDetail");
    }

    /**
     * Two settings, the string "1" and a "true" flag, then the remindcomponent component,
     * page_name and template.
     */
    private void buildReminderPage(Map<String,Object> m1){
        Stack<Object> s1= new Stack<Object>();
        s1.push(m1);
        m1 = (Map<String,Object>)s1.peek();
        m1.put("properties",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("properties"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("im_group_notify_expire_time","1");
        m1.put("im_group_notice_notify_no_disturb","true");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("component",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("component"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("namespace","com.nd.social");
        m1.put("name","remindcomponent");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("page_name","reminder");
        m1.put("template","cmp://com.nd.social.remindcomponent/reminder");
    }

    private void buildWidgetPage(Map<String,Object> m1){
        Stack<Object> s1= new Stack<Object>();
        s1.push(m1);
        m1 = (Map<String,Object>)s1.peek();
        m1.put("properties",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("properties"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("page_display","群空间首页1");
        // The capacity of 8 equals the eight appends, and list order is append order. Two entries
        // use the separator widget with different id values, so entries are not unique by widget
        // type.
        m1.put("widget-list",new ArrayList<Object>(8));
        s1.push((ArrayList<Object>)m1.get("widget-list"));
        ArrayList<Object> m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        // Each URI carries an id, an empty tag_name and is_widget=true as query parameters, stored
        // as one string.
        m1.put("widget-name","h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true");
        s1.pop();
        m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("widget-name","h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true");
        s1.pop();
        m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("widget-name","h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true");
        s1.pop();
        m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("widget-name","h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true");
        s1.pop();
        m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("widget-name","h5://com.nd.social.im-h5/separator?id=2a0b1984-029d-4298-8d29-66c7345403e7&tag_name=&is_widget=true");
        s1.pop();
        m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("widget-name","h5://com.nd.social.im-h5/honor-photo?id=6c277c19-1048-40ab-8e65-fbf97dadf06b&tag_name=&is_widget=true");
        s1.pop();
        m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("widget-name","h5://com.nd.social.im-h5/separator?id=15eca47a-fa17-4eff-bd3b-f39fa727f648&tag_name=&is_widget=true");
        s1.pop();
        m2 = (ArrayList<Object>)s1.peek();
        m2.add(new LinkedHashMap<String,Object>(1));
        s1.push((Map<String,Object>)m2.get(m2.size()-1));
        m1 = (Map<String,Object>)m2.get(m2.size()-1);
        m1.put("widget-name","h5://com.nd.social.im-h5/feed?id=031e2e79-ed17-4f58-9494-73f453781a64&tag_name=&is_widget=true");
        // The three pops remove the last widget map, the widget-list and properties, leaving the
        // page map on top.
        s1.pop();
        s1.pop();
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("component",new LinkedHashMap<String,Object>(2));
        s1.push((Map<String,Object>)m1.get("component"));
        m1 = (Map<String,Object>)s1.peek();
        m1.put("namespace","com.nd.apf.h5");
        m1.put("name","widget");
        s1.pop();
        m1 = (Map<String,Object>)s1.peek();
        m1.put("page_name","1556603469366/index.html");
        m1.put("template","local://com.nd.apf.h5.widget/1556603469366/index.html");
    }



}
