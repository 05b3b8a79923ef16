/*
 * Builds a fixed, nested configuration tree of eight widget entries for one page and returns it
 * from createMap, the only method the IJsonMapCreator contract requires. createMap owns the root
 * map. For each widget id in turn, it inserts an empty child map and passes it to one of the
 * helpers func_0 to func_7, which fill it in place. Every level is built with a java.util.Stack
 * used as a cursor: push a new container, attach it to the container beneath it, fill it, then pop
 * back. No state is kept between calls, so each call returns a brand-new tree.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 群空间首页-微件内容配置信息
 */
public class G_zhCN_pages_widgets implements IJsonMapCreator{

    /**
     * The class declares no fields, so one instance can serve any number of createMap calls, and
     * nothing has to be set up before the first one.
     */
    public G_zhCN_pages_widgets() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the root map, whose eight keys are widget ids. They are inserted in the order
     * carousel-2, notice-2, group-summary-2, activity-2, separator, honor-photo, separator, feed,
     * as the helpers' widget_name values show. The root and every child are LinkedHashMap
     * instances, so iterating the result yields that same order. Values are typed Object, so
     * readers must cast: nested maps are Map<String,Object>, widget-list values are
     * ArrayList<Object>, and every leaf is a String, including flags such as "true".
     */
    @Override
    public Map<String, Object> createMap() {
        // The stack works as a path cursor. Its bottom always holds the root, which is never
        // popped, so jr.peek() after each pop always returns the root and never throws
        // EmptyStackException.
        Stack<Object> jr = new Stack<>();
        Map<String, Object> p;
        // An initial capacity of 8 matches the eight widget entries below. It is only a sizing
        // hint, so a ninth entry would still work and would simply make the map grow.
        jr.push( new LinkedHashMap<String,Object>(8) );         //有多少个key: value
        p = (Map<String,Object>)jr.peek();
        // Each widget map starts with capacity 2 because its helper leaves exactly two keys in it:
        // properties and widget_name.
        jr.push( new LinkedHashMap<String,Object>(2) );
        // The child is stored before it is filled. This works because put stores the reference, so
        // whatever func_0 writes into the same object shows up under this key in the root.
        p.put( "dad3eab0-ddd6-44de-9086-4a0a17f1e5e0", jr.peek() );
        // The helper receives the child map itself rather than this stack, so it starts its own
        // cursor at that map and cannot disturb the root's stack.
        func_0((Map<String,Object>)jr.peek());
        // Popping the child puts the root back on top. The next line re-reads it into p, a step
        // each block repeats so that every block stands on its own.
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );
        p.put( "f416d5c7-6fb4-498e-9af5-03f8b5f13938", jr.peek() );
        func_1((Map<String,Object>)jr.peek());
        jr.pop();
        // The blocks differ only in the id key and the helper called. To add a widget, copy a
        // whole push-put-call-pop group and keep its pop; otherwise the next put would land inside
        // the previous widget's map.
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );
        p.put( "d3b599a2-89a3-4277-af98-112ec0a4165a", jr.peek() );
        func_2((Map<String,Object>)jr.peek());
        jr.pop();
        // The id used as the key here reappears inside the activity-2 URL that func_3 and every
        // later helper add to their widget-lists.
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );
        p.put( "02a6c3ad-1754-42bf-84cc-d18546ea3526", jr.peek() );
        func_3((Map<String,Object>)jr.peek());
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );
        p.put( "2a0b1984-029d-4298-8d29-66c7345403e7", jr.peek() );
        func_4((Map<String,Object>)jr.peek());
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );
        p.put( "6c277c19-1048-40ab-8e65-fbf97dadf06b", jr.peek() );
        func_5((Map<String,Object>)jr.peek());
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );
        // This entry and the one keyed 2a0b1984-... both end with widget_name separator, so
        // entries must be told apart by their root keys, not by name.
        p.put( "15eca47a-fa17-4eff-bd3b-f39fa727f648", jr.peek() );
        func_6((Map<String,Object>)jr.peek());
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );
        p.put( "031e2e79-ed17-4f58-9494-73f453781a64", jr.peek() );
        func_7((Map<String,Object>)jr.peek());
        jr.pop();
        // After the last pop only the root remains on the stack, so this peek yields the root, the
        // map returned to the caller.
        p = (Map<String,Object>)jr.peek();
        return p;
    }

    /**
     * Fills the carousel-2 entry: the widget map gets a properties map and then widget_name.
     * Inside properties, _ds_param and _module_properties each hold page_display plus a one-item
     * widget-list naming the carousel-2 URL. Nine isShow flags and the _parent and _top locations
     * follow. Later helpers keep this shape, but their widget-list is cumulative: func_N lists the
     * URLs of widgets 0 through N, so func_0 has 1 item and func_7 has 8. Each URL's id value
     * equals the root key of the widget it names; carousel-2 carries dad3eab0-..., the key this
     * map is stored under.
     */
    private void  func_0( Map<String,Object> widget )
    {
        Map<String, Object> p;
        ArrayList<Object> l;
        // A fresh local stack per call. Its bottom is the widget map, and after the final pop only
        // that map remains, which is why the last peek can set widget_name on it.
        Stack<Object> jr = new Stack<>();
        jr.push(widget);
        p = (Map<String,Object>)jr.peek();
        // Thirteen is exactly the number of keys this map ends with: _ds_param,
        // _module_properties, nine isShow flags, _parent and _top (2 + 9 + 2 = 13).
        jr.push( new LinkedHashMap<String,Object>(13) );         //有多少个key: value
        p.put( "properties", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        // _ds_param gets capacity 2 for its two keys, page_display and widget-list. p is moved
        // onto it so the puts below go into this map, not into properties.
        jr.push( new LinkedHashMap<String,Object>(2) );
        p.put( "_ds_param", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        p.put( "page_display", "群空间首页1" );
        // The list is sized to its item count, here 1. The same size is used again under
        // _module_properties and grows by one in each later helper.
        jr.push( new ArrayList<Object>(1) );
        p.put( "widget-list", jr.peek() );
        l = (ArrayList<Object>)jr.peek();
        // Each list item is its own single-key map, pushed so the line after next can reach it
        // through peek. It is added to the list before its key is set, which works because the
        // list stores the reference.
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true" );
        // Popping the item leaves the list on top.
        jr.pop();
        // These two peek-then-pop pairs unwind first the list and then _ds_param, so properties is
        // on top again for the next line.
        Object o = jr.peek();
        jr.pop();
        o = jr.peek();
        jr.pop();
        // p now points back at properties. Without the three pops above, the top would be the item
        // or the list, and for a list this cast would throw ClassCastException.
        p = (Map<String,Object>)jr.peek();
        // _module_properties is rebuilt from new objects rather than sharing _ds_param's map. The
        // two subtrees hold equal content, but a change to one never reaches the other.
        jr.push( new LinkedHashMap<String,Object>(2) );         //有多少个key: value
        p.put( "_module_properties", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        p.put( "page_display", "群空间首页1" );
        jr.push( new ArrayList<Object>(1) );
        p.put( "widget-list", jr.peek() );
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true" );
        // The same three-pop unwind as for _ds_param, ending with properties on top.
        jr.pop();
        o = jr.peek();
        jr.pop();
        o = jr.peek();
        jr.pop();
        // The remaining keys go straight into properties in this order, which LinkedHashMap keeps
        // on iteration.
        p = (Map<String,Object>)jr.peek();
        // Flags are stored as the strings "true" and "false", not as Boolean values, so a reader
        // casting them to Boolean would get ClassCastException. Only func_0 writes these flags.
        p.put( "isShowMilestone", "false" );
        p.put( "isShowActive", "false" );
        p.put( "isShowSetting", "false" );
        p.put( "isShowNotice", "true" );
        p.put( "isShowAlbum", "true" );
        p.put( "isShowHonor", "false" );
        p.put( "isShowFiles", "true" );
        p.put( "isShowBbs", "false" );
        p.put( "isShowWeibo", "true" );
        p.put( "_parent", "local://com.nd.apf.h5.widget/1556603469366/index.html" );
        p.put( "_top", "local://com.nd.apf.h5.widget/1556603469366/index.html" );
        // Popping properties exposes the widget map that was passed in, the bottom of the stack.
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        // widget_name is put after properties, so the widget map iterates properties first. Its
        // value matches the widget path in the carousel-2 URL above.
        p.put( "widget_name", "carousel-2" );
    }
    /**
     * Fills the notice-2 entry. It has the same layout as func_0 but a two-item widget-list
     * (carousel-2, then notice-2) and no isShow flags, so properties ends with four keys.
     */
    private void  func_1( Map<String,Object> widget )
    {
        Map<String, Object> p;
        ArrayList<Object> l;
        Stack<Object> jr = new Stack<>();
        jr.push(widget);
        p = (Map<String,Object>)jr.peek();
        // Capacity 4 covers _ds_param, _module_properties, _parent and _top.
        jr.push( new LinkedHashMap<String,Object>(4) );         //有多少个key: value
        p.put( "properties", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );
        p.put( "_ds_param", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        p.put( "page_display", "群空间首页1" );
        // Two items: the first repeats func_0's carousel-2 URL, and the second adds this widget's
        // own notice-2 URL, whose id f416d5c7-... is the key createMap uses for this map.
        jr.push( new ArrayList<Object>(2) );
        p.put( "widget-list", jr.peek() );
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true" );
        jr.pop();
        // Re-peeking after the item pop relies on the list being on top again. Each added item
        // needs exactly one push and one pop, or this cast would receive a map and throw
        // ClassCastException.
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true" );
        jr.pop();
        // Unwinds past the list and _ds_param as in func_0, leaving properties on top.
        Object o = jr.peek();
        jr.pop();
        o = jr.peek();
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        // Built like _ds_param but from new objects, again with two items.
        jr.push( new LinkedHashMap<String,Object>(2) );         //有多少个key: value
        p.put( "_module_properties", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        p.put( "page_display", "群空间首页1" );
        jr.push( new ArrayList<Object>(2) );
        p.put( "widget-list", jr.peek() );
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true" );
        jr.pop();
        o = jr.peek();
        jr.pop();
        o = jr.peek();
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        // Only these two keys follow the two subtrees, which gives the four keys sized for above.
        p.put( "_parent", "local://com.nd.apf.h5.widget/1556603469366/index.html" );
        p.put( "_top", "local://com.nd.apf.h5.widget/1556603469366/index.html" );
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        // Set on the widget map itself, not inside properties.
        p.put( "widget_name", "notice-2" );
    }
    /**
     * Fills the group-summary-2 entry. The shape is identical to func_1, with the widget-list
     * extended to three items: carousel-2, notice-2, group-summary-2.
     */
    private void  func_2( Map<String,Object> widget )
    {
        Map<String, Object> p;
        ArrayList<Object> l;
        Stack<Object> jr = new Stack<>();
        jr.push(widget);
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(4) );         //有多少个key: value
        p.put( "properties", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );
        p.put( "_ds_param", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        p.put( "page_display", "群空间首页1" );
        // Three items. The third URL's id, d3b599a2-..., equals this widget's root key.
        jr.push( new ArrayList<Object>(3) );
        p.put( "widget-list", jr.peek() );
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true" );
        jr.pop();
        // Each extra item repeats the same steps: re-peek the list, push a one-key map, add it,
        // set widget-name, then pop.
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true" );
        jr.pop();
        Object o = jr.peek();
        jr.pop();
        o = jr.peek();
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );         //有多少个key: value
        p.put( "_module_properties", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        p.put( "page_display", "群空间首页1" );
        jr.push( new ArrayList<Object>(3) );
        p.put( "widget-list", jr.peek() );
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true" );
        jr.pop();
        o = jr.peek();
        jr.pop();
        o = jr.peek();
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        p.put( "_parent", "local://com.nd.apf.h5.widget/1556603469366/index.html" );
        p.put( "_top", "local://com.nd.apf.h5.widget/1556603469366/index.html" );
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        // This name matches the path segment of the third widget-list URL.
        p.put( "widget_name", "group-summary-2" );
    }
    /**
     * Fills the activity-2 entry. The widget-list grows to four items, ending with the activity-2
     * URL whose id 02a6c3ad-... matches this widget's root key, and properties again ends with
     * four keys.
     */
    private void  func_3( Map<String,Object> widget )
    {
        Map<String, Object> p;
        ArrayList<Object> l;
        Stack<Object> jr = new Stack<>();
        jr.push(widget);
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(4) );         //有多少个key: value
        p.put( "properties", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );
        p.put( "_ds_param", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        p.put( "page_display", "群空间首页1" );
        // Capacity 4 for the four URLs, the same count used for the _module_properties list below.
        jr.push( new ArrayList<Object>(4) );
        p.put( "widget-list", jr.peek() );
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true" );
        jr.pop();
        Object o = jr.peek();
        jr.pop();
        o = jr.peek();
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );         //有多少个key: value
        p.put( "_module_properties", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        p.put( "page_display", "群空间首页1" );
        jr.push( new ArrayList<Object>(4) );
        p.put( "widget-list", jr.peek() );
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true" );
        jr.pop();
        o = jr.peek();
        jr.pop();
        o = jr.peek();
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        p.put( "_parent", "local://com.nd.apf.h5.widget/1556603469366/index.html" );
        p.put( "_top", "local://com.nd.apf.h5.widget/1556603469366/index.html" );
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        // The last key written for this entry, placed beside properties in the widget map.
        p.put( "widget_name", "activity-2" );
    }
    /**
     * Fills the first separator entry. Besides a five-item widget-list ending with the separator
     * URL for id 2a0b1984-..., properties gains a height key, which is why its capacity rises to
     * 5.
     */
    private void  func_4( Map<String,Object> widget )
    {
        Map<String, Object> p;
        ArrayList<Object> l;
        Stack<Object> jr = new Stack<>();
        jr.push(widget);
        p = (Map<String,Object>)jr.peek();
        // 5 = _ds_param + _module_properties + height + _parent + _top.
        jr.push( new LinkedHashMap<String,Object>(5) );         //有多少个key: value
        p.put( "properties", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );
        p.put( "_ds_param", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        p.put( "page_display", "群空间首页1" );
        jr.push( new ArrayList<Object>(5) );
        p.put( "widget-list", jr.peek() );
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/separator?id=2a0b1984-029d-4298-8d29-66c7345403e7&tag_name=&is_widget=true" );
        jr.pop();
        Object o = jr.peek();
        jr.pop();
        o = jr.peek();
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );         //有多少个key: value
        p.put( "_module_properties", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        p.put( "page_display", "群空间首页1" );
        jr.push( new ArrayList<Object>(5) );
        p.put( "widget-list", jr.peek() );
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/separator?id=2a0b1984-029d-4298-8d29-66c7345403e7&tag_name=&is_widget=true" );
        jr.pop();
        o = jr.peek();
        jr.pop();
        o = jr.peek();
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        // height is the string "20", not a number; a reader needing an int must parse it, so
        // Integer.parseInt("20") gives 20.
        p.put( "height", "20" );
        p.put( "_parent", "local://com.nd.apf.h5.widget/1556603469366/index.html" );
        p.put( "_top", "local://com.nd.apf.h5.widget/1556603469366/index.html" );
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        // The name separator also appears on the entry filled by func_6, so the two are told apart
        // only by their root keys.
        p.put( "widget_name", "separator" );
    }
    /**
     * Fills the honor-photo entry: six widget-list items ending with honor-photo for id
     * 6c277c19-..., and no height key, so properties is back to four keys.
     */
    private void  func_5( Map<String,Object> widget )
    {
        Map<String, Object> p;
        ArrayList<Object> l;
        Stack<Object> jr = new Stack<>();
        jr.push(widget);
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(4) );         //有多少个key: value
        p.put( "properties", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );
        p.put( "_ds_param", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        p.put( "page_display", "群空间首页1" );
        // Six items: the five from func_4, separator among them, plus honor-photo.
        jr.push( new ArrayList<Object>(6) );
        p.put( "widget-list", jr.peek() );
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/separator?id=2a0b1984-029d-4298-8d29-66c7345403e7&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/honor-photo?id=6c277c19-1048-40ab-8e65-fbf97dadf06b&tag_name=&is_widget=true" );
        jr.pop();
        Object o = jr.peek();
        jr.pop();
        o = jr.peek();
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );         //有多少个key: value
        p.put( "_module_properties", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        p.put( "page_display", "群空间首页1" );
        jr.push( new ArrayList<Object>(6) );
        p.put( "widget-list", jr.peek() );
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/separator?id=2a0b1984-029d-4298-8d29-66c7345403e7&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/honor-photo?id=6c277c19-1048-40ab-8e65-fbf97dadf06b&tag_name=&is_widget=true" );
        jr.pop();
        o = jr.peek();
        jr.pop();
        o = jr.peek();
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        p.put( "_parent", "local://com.nd.apf.h5.widget/1556603469366/index.html" );
        p.put( "_top", "local://com.nd.apf.h5.widget/1556603469366/index.html" );
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        // Matches the path segment of the sixth widget-list URL.
        p.put( "widget_name", "honor-photo" );
    }
    /**
     * Fills the second separator entry, shaped like func_4: a height key of "20" and a seven-item
     * widget-list. Its last URL uses the separator path again but with id 15eca47a-..., so the
     * list holds two separator items with different ids.
     */
    private void  func_6( Map<String,Object> widget )
    {
        Map<String, Object> p;
        ArrayList<Object> l;
        Stack<Object> jr = new Stack<>();
        jr.push(widget);
        p = (Map<String,Object>)jr.peek();
        // Capacity 5 again because of the height key.
        jr.push( new LinkedHashMap<String,Object>(5) );         //有多少个key: value
        p.put( "properties", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );
        p.put( "_ds_param", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        p.put( "page_display", "群空间首页1" );
        jr.push( new ArrayList<Object>(7) );
        p.put( "widget-list", jr.peek() );
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/separator?id=2a0b1984-029d-4298-8d29-66c7345403e7&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/honor-photo?id=6c277c19-1048-40ab-8e65-fbf97dadf06b&tag_name=&is_widget=true" );
        jr.pop();
        // This last item is what sets func_6's list apart from func_5's. Its path matches the
        // earlier separator item; only the id differs.
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/separator?id=15eca47a-fa17-4eff-bd3b-f39fa727f648&tag_name=&is_widget=true" );
        jr.pop();
        Object o = jr.peek();
        jr.pop();
        o = jr.peek();
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );         //有多少个key: value
        p.put( "_module_properties", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        p.put( "page_display", "群空间首页1" );
        jr.push( new ArrayList<Object>(7) );
        p.put( "widget-list", jr.peek() );
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/separator?id=2a0b1984-029d-4298-8d29-66c7345403e7&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/honor-photo?id=6c277c19-1048-40ab-8e65-fbf97dadf06b&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/separator?id=15eca47a-fa17-4eff-bd3b-f39fa727f648&tag_name=&is_widget=true" );
        jr.pop();
        o = jr.peek();
        jr.pop();
        o = jr.peek();
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        // The same height string as func_4, set before _parent and _top so the key order matches
        // there.
        p.put( "height", "20" );
        p.put( "_parent", "local://com.nd.apf.h5.widget/1556603469366/index.html" );
        p.put( "_top", "local://com.nd.apf.h5.widget/1556603469366/index.html" );
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        // The same name as func_4 writes; the root key is what identifies this entry.
        p.put( "widget_name", "separator" );
    }
    /**
     * Fills the feed entry, the last one createMap adds. Its widget-list has all eight items,
     * listing every widget of the page in root-key order and ending with feed for id 031e2e79-....
     * properties has four keys.
     */
    private void  func_7( Map<String,Object> widget )
    {
        Map<String, Object> p;
        ArrayList<Object> l;
        Stack<Object> jr = new Stack<>();
        jr.push(widget);
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(4) );         //有多少个key: value
        p.put( "properties", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );
        p.put( "_ds_param", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        p.put( "page_display", "群空间首页1" );
        // Eight items, matching the eight entries in the root map.
        jr.push( new ArrayList<Object>(8) );
        p.put( "widget-list", jr.peek() );
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/separator?id=2a0b1984-029d-4298-8d29-66c7345403e7&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/honor-photo?id=6c277c19-1048-40ab-8e65-fbf97dadf06b&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/separator?id=15eca47a-fa17-4eff-bd3b-f39fa727f648&tag_name=&is_widget=true" );
        jr.pop();
        // The feed item closes the list. A widget placed after feed in createMap would need its
        // URL appended here and in any later helper to keep the lists cumulative.
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/feed?id=031e2e79-ed17-4f58-9494-73f453781a64&tag_name=&is_widget=true" );
        jr.pop();
        Object o = jr.peek();
        jr.pop();
        o = jr.peek();
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(2) );         //有多少个key: value
        p.put( "_module_properties", jr.peek() );
        p = (Map<String,Object>)jr.peek();
        p.put( "page_display", "群空间首页1" );
        jr.push( new ArrayList<Object>(8) );
        p.put( "widget-list", jr.peek() );
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/separator?id=2a0b1984-029d-4298-8d29-66c7345403e7&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/honor-photo?id=6c277c19-1048-40ab-8e65-fbf97dadf06b&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/separator?id=15eca47a-fa17-4eff-bd3b-f39fa727f648&tag_name=&is_widget=true" );
        jr.pop();
        l = (ArrayList<Object>)jr.peek();
        jr.push( new LinkedHashMap<String,Object>(1) );
        l.add( jr.peek() );
        ( (Map<String,Object>)jr.peek() ).put( "widget-name", "h5://com.nd.social.im-h5/feed?id=031e2e79-ed17-4f58-9494-73f453781a64&tag_name=&is_widget=true" );
        // Unwinds from the eighth item as in the other helpers, ending with properties on top.
        jr.pop();
        o = jr.peek();
        jr.pop();
        o = jr.peek();
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        p.put( "_parent", "local://com.nd.apf.h5.widget/1556603469366/index.html" );
        p.put( "_top", "local://com.nd.apf.h5.widget/1556603469366/index.html" );
        jr.pop();
        p = (Map<String,Object>)jr.peek();
        // The last key written anywhere in the tree; createMap returns right after this helper.
        p.put( "widget_name", "feed" );
    }

}
