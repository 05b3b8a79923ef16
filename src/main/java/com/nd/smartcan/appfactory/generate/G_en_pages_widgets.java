/*
 * Builds a fresh nested tree of LinkedHashMaps and ArrayLists on each call, describing eight
 * widgets of one page, each stored under a fixed identifier string and returned through the
 * IJsonMapCreator contract. createMap creates the page-level map and hands each widget's empty map
 * to a private builder, which fills in a "properties" map and a "widget_name" entry. Every builder
 * walks its tree with a local Stack. It pushes each container it creates, attaches it to the
 * container below, and pops back up, so the pops must exactly mirror the pushes. The class has no
 * fields, so nothing is shared between calls or between builders.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Every leaf value put into the tree is a String, including flags such as "false" and the height
 * "20". A consumer reading these values must parse them itself and cannot expect booleans or
 * numbers.
 */
public class G_en_pages_widgets implements IJsonMapCreator {

    /**
     * The constructor sets up no state, so every instance produces the same tree.
     */
    public G_en_pages_widgets(){
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The caller gets a new mutable map each time, and changing it does not affect later calls
     * because every container is created inside this call. Raw types are used throughout, so the
     * return is an unchecked conversion from a raw Map to Map<String, Object>.
     */
    @Override
    public Map<String, Object> createMap() {

        // The page map sits at the bottom of this stack for the whole method. Each widget block
        // pushes one map above it and pops it again, so the depth is back to one between blocks.
        Stack page_stack = new Stack();
        // LinkedHashMap keeps insertion order, so iterating the result yields widgets in the order
        // of the blocks below: carousel, notice, group summary, activity, separator, honor photo,
        // second separator, feed.
        Map page_map = new LinkedHashMap(8);

        // Pushing the page map first gives every widget block a fixed base to return to.
        page_stack.push(page_map);

        // peek returns the page map just pushed, so page_map keeps naming the bottom of the stack
        // while widget maps come and go above it.
        page_map = (Map) page_stack.peek();

        //carousel-2
        Map widget_carousel_2_map = new LinkedHashMap(2);
        // Each widget map ends up with exactly two keys, "properties" and "widget_name", which is
        // why the initial capacity is 2.
        page_stack.push(widget_carousel_2_map);
        // The key is this widget's identifier. The same identifier appears as the id parameter of
        // this widget's URI in every widget-list built below, so changing one without the other
        // breaks the link between them.
        page_map.put("dad3eab0-ddd6-44de-9086-4a0a17f1e5e0", page_stack.peek());
        // The builder returns nothing and fills the map in place. The filled content shows up in
        // the result because page_map already holds this same reference.
        buildCarousel2((Map) page_stack.peek());
        // Popping leaves only the page map on the stack. Without it, this widget map would stay on
        // top and the final peek would return a widget map instead of the page.
        page_stack.pop();

        //notice-2
        Map widget_notice_2_map = new LinkedHashMap(2);
        // Second widget; its builder writes lists naming the carousel and then itself.
        page_stack.push(widget_notice_2_map);
        page_map.put("f416d5c7-6fb4-498e-9af5-03f8b5f13938", page_stack.peek());
        buildNotice2((Map) page_stack.peek());
        page_stack.pop();

        //group-summary-2
        Map widget_group_summary_2_map = new LinkedHashMap(2);
        // Third widget; its builder's lists name the first three widgets in page order.
        page_stack.push(widget_group_summary_2_map);
        page_map.put("d3b599a2-89a3-4277-af98-112ec0a4165a", page_stack.peek());
        buildGroupSummary2((Map) page_stack.peek());
        page_stack.pop();

        //activity-2
        Map widget_activity_2_map = new LinkedHashMap(2);
        // Fourth widget; its lists end with its own identifier after the three earlier ones.
        page_stack.push(widget_activity_2_map);
        page_map.put("02a6c3ad-1754-42bf-84cc-d18546ea3526", page_stack.peek());
        buildActivity2((Map) page_stack.peek());
        page_stack.pop();

        //separator
        Map widget_separator_map = new LinkedHashMap(2);
        // First of two separators. The second one later uses a different key, so both live in the
        // page map even though both end up with widget_name "separator".
        page_stack.push(widget_separator_map);
        page_map.put("2a0b1984-029d-4298-8d29-66c7345403e7", page_stack.peek());
        buildSeparator((Map) page_stack.peek());
        page_stack.pop();

        //honor-photo
        Map widget_honor_photo_map = new LinkedHashMap(2);
        // Sixth widget; its lists hold six entries, ending with this identifier.
        page_stack.push(widget_honor_photo_map);
        page_map.put("6c277c19-1048-40ab-8e65-fbf97dadf06b", page_stack.peek());
        buildHonorPhoto((Map) page_stack.peek());
        page_stack.pop();

        //separator
        Map widget_separator_with_honor_map = new LinkedHashMap(2);
        // The second separator gets its own key. Reusing the first separator's key would overwrite
        // that entry, and the entry would keep its original position in the LinkedHashMap order.
        page_stack.push(widget_separator_with_honor_map);
        page_map.put("15eca47a-fa17-4eff-bd3b-f39fa727f648", page_stack.peek());
        buildSeparatorWithHonor((Map) page_stack.peek());
        page_stack.pop();

        //feed
        Map widget_feed_map = new LinkedHashMap(2);
        // Last widget; its builder's lists name all eight widgets.
        page_stack.push(widget_feed_map);
        page_map.put("031e2e79-ed17-4f58-9494-73f453781a64", page_stack.peek());
        buildFeed((Map) page_stack.peek());
        page_stack.pop();

        // After the eight push and pop pairs only the page map remains, so this peek returns the
        // same object page_map already refers to.
        page_map = (Map) page_stack.peek();

        return page_map;
    }

    /**
     * Expects the empty widget map created by createMap and adds "properties" and then
     * "widget_name". The stack grows through root, properties, _ds_param, list and entry. The pop
     * after each entry and the two pops after each list bring it back to properties, and the last
     * pop returns it to root.
     */
    private void buildCarousel2(Map map){
        // The stack is local to this call, so each builder starts from an empty stack. A mismatch
        // between pushes and pops here misplaces the puts that follow, or throws
        // EmptyStackException when peek finds nothing.
        Stack build_stack = new Stack();
        build_stack.push(map);
        // peek returns the argument itself. From here on, map should name the container on top of
        // the stack, and each reassignment after a push or pop keeps that true.
        map = (Map) build_stack.peek();

        // Capacity 13 equals the entries this properties map receives: _ds_param,
        // _module_properties, nine isShow flags, _parent and _top.
        build_stack.push(new LinkedHashMap(13));
        map.put("properties", build_stack.peek());
        // map now names properties; the widget root is reachable only through the stack until the
        // final pop.
        map = (Map) build_stack.peek();

        //_ds_param
        build_stack.push(new LinkedHashMap(2));
        // _ds_param and _module_properties are built as two separate trees with identical
        // contents. Changing one list after createMap returns does not change the other.
        map.put("_ds_param", build_stack.peek());
        map = (Map) build_stack.peek();

        // Every _ds_param and _module_properties map of all eight widgets gets this same
        // page_display value, sixteen occurrences in all, so changing it means changing each one.
        map.put("page_display", "群空间首页1");
        // Each widget's list names the widgets from the first up to and including itself, in page
        // order. The carousel's list therefore holds only itself, and capacities run from 1 here
        // to 8 in the feed builder.
        build_stack.push(new ArrayList(1));
        map.put("widget-list", build_stack.peek());
        // The list is held in its own local because map must keep naming _ds_param for the pops
        // that follow. Entries are added through list while the top of the stack changes.
        ArrayList list = (ArrayList) build_stack.peek();

        // Each list entry is its own single-key map. It is pushed only long enough to be filled,
        // then popped so the list is back on top for the next entry.
        build_stack.push(new LinkedHashMap(1));
        // Entries use the hyphenated key "widget-name", while the widget root uses "widget_name"
        // with an underscore. These are distinct keys, and a reader must use the right one at each
        // level.
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true");
        build_stack.pop();

        // These two pops remove the list and then the _ds_param map, so the next peek yields
        // properties. Popping only once would leave _ds_param on top, and the next parameter map
        // would nest inside it.
        build_stack.pop();
        build_stack.pop();
        map = (Map) build_stack.peek();

        //_module_properties
        build_stack.push(new LinkedHashMap(2));
        // The stack is back to root and properties before this push, so _module_properties lands
        // beside _ds_param rather than inside it.
        map.put("_module_properties", build_stack.peek());
        map = (Map) build_stack.peek();

        map.put("page_display", "群空间首页1");
        build_stack.push(new ArrayList(1));
        map.put("widget-list", build_stack.peek());
        // list now names the new ArrayList; the earlier list is reachable only through _ds_param.
        list = (ArrayList) build_stack.peek();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true");
        build_stack.pop();

        // Same two pops as before, again returning to properties so the flags below land at the
        // properties level.
        build_stack.pop();
        build_stack.pop();
        map = (Map) build_stack.peek();

        // Only the carousel carries these isShow flags, and each is the text "true" or "false". As
        // set here, isShowNotice, isShowAlbum, isShowFiles and isShowWeibo are on and the other
        // five are off.
        map.put("isShowMilestone", "false");
        map.put("isShowActive", "false");
        map.put("isShowSetting", "false");
        map.put("isShowNotice", "true");
        map.put("isShowAlbum", "true");
        map.put("isShowHonor", "false");
        map.put("isShowFiles", "true");
        map.put("isShowBbs", "false");
        map.put("isShowWeibo", "true");
        // All eight builders give _parent and _top this same local URI, written into properties
        // after both parameter maps.
        map.put("_parent", "local://com.nd.apf.h5.widget/1556603469366/index.html");
        map.put("_top", "local://com.nd.apf.h5.widget/1556603469366/index.html");


        // This pop removes properties and leaves only the widget root, the map createMap stored in
        // its page map.
        build_stack.pop();
        map = (Map)build_stack.peek();

        // widget_name is the root's second key, after properties. It names the widget type rather
        // than the instance, since the instance identifier is the key createMap stored the map
        // under.
        map.put("widget_name", "carousel-2");


    }

    /**
     * Same layout as the carousel builder without the isShow flags. Properties holds four entries:
     * the two parameter maps, _parent and _top.
     */
    private void buildNotice2(Map map){

        Stack build_stack = new Stack();
        build_stack.push(map);
        map = (Map) build_stack.peek();

        build_stack.push(new LinkedHashMap(4));
        map.put("properties", build_stack.peek());
        map = (Map) build_stack.peek();

        //_ds_param
        build_stack.push(new LinkedHashMap(2));
        map.put("_ds_param", build_stack.peek());
        map = (Map) build_stack.peek();

        map.put("page_display", "群空间首页1");
        // Two entries, the carousel first and then the notice, matching the page order in
        // createMap.
        build_stack.push(new ArrayList(2));
        map.put("widget-list", build_stack.peek());
        ArrayList list = (ArrayList) build_stack.peek();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true");
        build_stack.pop();

        // The second entry repeats the push, add, put and pop sequence. The list stays on top
        // between entries, so the order of these blocks sets the order of the list.
        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true");
        build_stack.pop();

        // Two pops remove the list and _ds_param, returning to properties.
        build_stack.pop();
        build_stack.pop();
        map = (Map) build_stack.peek();

        //_module_properties
        build_stack.push(new LinkedHashMap(2));
        map.put("_module_properties", build_stack.peek());
        map = (Map) build_stack.peek();

        map.put("page_display", "群空间首页1");
        build_stack.push(new ArrayList(2));
        map.put("widget-list", build_stack.peek());
        list = (ArrayList) build_stack.peek();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.pop();
        build_stack.pop();
        map = (Map) build_stack.peek();

        map.put("_parent", "local://com.nd.apf.h5.widget/1556603469366/index.html");
        map.put("_top", "local://com.nd.apf.h5.widget/1556603469366/index.html");

        // Returns to the widget root before writing widget_name; writing it before this pop would
        // put the name inside properties instead.
        build_stack.pop();
        map = (Map) build_stack.peek();

        map.put("widget_name", "notice-2");

    }


    /**
     * Builds the group summary widget, whose lists repeat the first two widgets' entries and
     * append its own, giving three entries each.
     */
    private void buildGroupSummary2(Map map){
        Stack build_stack = new Stack();
        build_stack.push(map);
        map = (Map) build_stack.peek();

        build_stack.push(new LinkedHashMap(4));
        map.put("properties", build_stack.peek());
        map = (Map) build_stack.peek();

        //_ds_param
        build_stack.push(new LinkedHashMap(2));
        map.put("_ds_param", build_stack.peek());
        map = (Map) build_stack.peek();

        map.put("page_display", "群空间首页1");
        // Capacity 3: carousel, notice and group summary.
        build_stack.push(new ArrayList(3));
        map.put("widget-list", build_stack.peek());
        ArrayList list = (ArrayList) build_stack.peek();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true");
        build_stack.pop();

        // The third entry carries this widget's own identifier, the key createMap used for it.
        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.pop();
        build_stack.pop();
        map = (Map) build_stack.peek();

        //_module_properties
        build_stack.push(new LinkedHashMap(2));
        map.put("_module_properties", build_stack.peek());
        map = (Map) build_stack.peek();

        map.put("page_display", "群空间首页1");
        build_stack.push(new ArrayList(3));
        map.put("widget-list", build_stack.peek());
        list = (ArrayList) build_stack.peek();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.pop();
        build_stack.pop();
        map = (Map) build_stack.peek();

        map.put("_parent", "local://com.nd.apf.h5.widget/1556603469366/index.html");
        map.put("_top", "local://com.nd.apf.h5.widget/1556603469366/index.html");

        // Back to the root so widget_name is written at the top level.
        build_stack.pop();
        map = (Map) build_stack.peek();

        map.put("widget_name", "group-summary-2");

    }


    /**
     * Builds the activity widget, whose parameter lists hold four entries each and end with its
     * own identifier.
     */
    private void buildActivity2(Map map){
        Stack build_stack = new Stack();
        build_stack.push(map);
        map = (Map) build_stack.peek();

        build_stack.push(new LinkedHashMap(4));
        map.put("properties", build_stack.peek());
        map = (Map) build_stack.peek();

        //_ds_param
        build_stack.push(new LinkedHashMap(2));
        map.put("_ds_param", build_stack.peek());
        map = (Map) build_stack.peek();

        map.put("page_display", "群空间首页1");
        // Capacity 4 matches the four entries added below.
        build_stack.push(new ArrayList(4));
        map.put("widget-list", build_stack.peek());
        ArrayList list = (ArrayList) build_stack.peek();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true");
        build_stack.pop();

        // The fourth and last entry names this widget itself.
        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.pop();
        build_stack.pop();
        map = (Map) build_stack.peek();

        //_module_properties
        build_stack.push(new LinkedHashMap(2));
        map.put("_module_properties", build_stack.peek());
        map = (Map) build_stack.peek();

        map.put("page_display", "群空间首页1");
        build_stack.push(new ArrayList(4));
        map.put("widget-list", build_stack.peek());
        list = (ArrayList) build_stack.peek();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.pop();
        build_stack.pop();
        map = (Map) build_stack.peek();

        map.put("_parent", "local://com.nd.apf.h5.widget/1556603469366/index.html");
        map.put("_top", "local://com.nd.apf.h5.widget/1556603469366/index.html");

        // The pop leaves only the root, where widget_name belongs.
        build_stack.pop();
        map = (Map) build_stack.peek();

        map.put("widget_name", "activity-2");

    }


    /**
     * Builds the first separator. Its properties map has capacity 5 because it adds a height entry
     * beside the two parameter maps, _parent and _top.
     */
    private void buildSeparator(Map map){
        Stack build_stack = new Stack();
        build_stack.push(map);
        map = (Map) build_stack.peek();

        build_stack.push(new LinkedHashMap(5));
        map.put("properties", build_stack.peek());
        map = (Map) build_stack.peek();

        //_ds_param
        build_stack.push(new LinkedHashMap(2));
        map.put("_ds_param", build_stack.peek());
        map = (Map) build_stack.peek();

        map.put("page_display", "群空间首页1");
        // Five entries: the four earlier widgets, then this separator.
        build_stack.push(new ArrayList(5));
        map.put("widget-list", build_stack.peek());
        ArrayList list = (ArrayList) build_stack.peek();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true");
        build_stack.pop();

        // This entry's id is the first separator's key, not the second separator's.
        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/separator?id=2a0b1984-029d-4298-8d29-66c7345403e7&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.pop();
        build_stack.pop();
        map = (Map) build_stack.peek();

        //_module_properties
        build_stack.push(new LinkedHashMap(2));
        map.put("_module_properties", build_stack.peek());
        map = (Map) build_stack.peek();

        map.put("page_display", "群空间首页1");
        build_stack.push(new ArrayList(5));
        map.put("widget-list", build_stack.peek());
        list = (ArrayList) build_stack.peek();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/separator?id=2a0b1984-029d-4298-8d29-66c7345403e7&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.pop();
        build_stack.pop();
        map = (Map) build_stack.peek();

        // The height is the string "20", not a number; the second separator sets the same value.
        map.put("height", "20");
        map.put("_parent", "local://com.nd.apf.h5.widget/1556603469366/index.html");
        map.put("_top", "local://com.nd.apf.h5.widget/1556603469366/index.html");

        build_stack.pop();
        map = (Map) build_stack.peek();

        // The second separator shares this widget_name, so only the keys in the page map tell the
        // two apart.
        map.put("widget_name", "separator");

    }


    /**
     * Builds the honor photo widget with six entries per list. It has no height or flags, so
     * properties holds four entries.
     */
    private void buildHonorPhoto(Map map){
        Stack build_stack = new Stack();
        build_stack.push(map);
        map = (Map) build_stack.peek();

        build_stack.push(new LinkedHashMap(4));
        map.put("properties", build_stack.peek());
        map = (Map) build_stack.peek();

        //_ds_param
        build_stack.push(new LinkedHashMap(2));
        map.put("_ds_param", build_stack.peek());
        map = (Map) build_stack.peek();

        map.put("page_display", "群空间首页1");
        // Capacity 6 covers everything up to and including this widget.
        build_stack.push(new ArrayList(6));
        map.put("widget-list", build_stack.peek());
        ArrayList list = (ArrayList) build_stack.peek();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/separator?id=2a0b1984-029d-4298-8d29-66c7345403e7&tag_name=&is_widget=true");
        build_stack.pop();

        // The sixth entry names this widget.
        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=6c277c19-1048-40ab-8e65-fbf97dadf06b&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.pop();
        build_stack.pop();
        map = (Map) build_stack.peek();

        //_module_properties
        build_stack.push(new LinkedHashMap(2));
        map.put("_module_properties", build_stack.peek());
        map = (Map) build_stack.peek();

        map.put("page_display", "群空间首页1");
        build_stack.push(new ArrayList(6));
        map.put("widget-list", build_stack.peek());
        list = (ArrayList) build_stack.peek();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/separator?id=2a0b1984-029d-4298-8d29-66c7345403e7&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=6c277c19-1048-40ab-8e65-fbf97dadf06b&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.pop();
        build_stack.pop();
        map = (Map) build_stack.peek();

        map.put("_parent", "local://com.nd.apf.h5.widget/1556603469366/index.html");
        map.put("_top", "local://com.nd.apf.h5.widget/1556603469366/index.html");

        // Back at the root for widget_name.
        build_stack.pop();
        map = (Map) build_stack.peek();

        map.put("widget_name", "honor-photo");

    }


    /**
     * Builds the second separator. Its seven-entry lists contain "separator" twice with different
     * ids, the earlier separator fifth and this one seventh.
     */
    private void buildSeparatorWithHonor(Map map){
        Stack build_stack = new Stack();
        build_stack.push(map);
        map = (Map) build_stack.peek();

        build_stack.push(new LinkedHashMap(5));
        map.put("properties", build_stack.peek());
        map = (Map) build_stack.peek();

        //_ds_param
        build_stack.push(new LinkedHashMap(2));
        map.put("_ds_param", build_stack.peek());
        map = (Map) build_stack.peek();

        map.put("page_display", "群空间首页1");
        // Capacity 7: the six earlier widgets plus this one.
        build_stack.push(new ArrayList(7));
        map.put("widget-list", build_stack.peek());
        ArrayList list = (ArrayList) build_stack.peek();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/separator?id=2a0b1984-029d-4298-8d29-66c7345403e7&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=6c277c19-1048-40ab-8e65-fbf97dadf06b&tag_name=&is_widget=true");
        build_stack.pop();

        // The seventh entry carries this separator's own id, distinct from the fifth entry's.
        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/separator?id=15eca47a-fa17-4eff-bd3b-f39fa727f648&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.pop();
        build_stack.pop();
        map = (Map) build_stack.peek();

        //_module_properties
        build_stack.push(new LinkedHashMap(2));
        map.put("_module_properties", build_stack.peek());
        map = (Map) build_stack.peek();

        map.put("page_display", "群空间首页1");
        build_stack.push(new ArrayList(7));
        map.put("widget-list", build_stack.peek());
        list = (ArrayList) build_stack.peek();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/separator?id=2a0b1984-029d-4298-8d29-66c7345403e7&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=6c277c19-1048-40ab-8e65-fbf97dadf06b&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/separator?id=15eca47a-fa17-4eff-bd3b-f39fa727f648&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.pop();
        build_stack.pop();
        map = (Map) build_stack.peek();

        // Same height as the first separator, again as a string.
        map.put("height", "20");
        map.put("_parent", "local://com.nd.apf.h5.widget/1556603469366/index.html");
        map.put("_top", "local://com.nd.apf.h5.widget/1556603469366/index.html");

        build_stack.pop();
        map = (Map) build_stack.peek();

        // Same widget_name as the first separator, so a lookup by widget_name alone cannot tell
        // the two apart; the page-map key can.
        map.put("widget_name", "separator");

    }


    /**
     * Builds the last widget. Its lists contain all eight identifiers in page order, the same
     * sequence as the page map's keys.
     */
    private void buildFeed(Map map){
        Stack build_stack = new Stack();
        build_stack.push(map);
        map = (Map) build_stack.peek();

        build_stack.push(new LinkedHashMap(4));
        map.put("properties", build_stack.peek());
        map = (Map) build_stack.peek();

        //_ds_param
        build_stack.push(new LinkedHashMap(2));
        map.put("_ds_param", build_stack.peek());
        map = (Map) build_stack.peek();

        map.put("page_display", "群空间首页1");
        // Capacity 8: every widget on the page.
        build_stack.push(new ArrayList(8));
        map.put("widget-list", build_stack.peek());
        ArrayList list = (ArrayList) build_stack.peek();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/separator?id=2a0b1984-029d-4298-8d29-66c7345403e7&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=6c277c19-1048-40ab-8e65-fbf97dadf06b&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/separator?id=15eca47a-fa17-4eff-bd3b-f39fa727f648&tag_name=&is_widget=true");
        build_stack.pop();

        // The eighth entry names the feed itself and closes the list.
        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/feed?id=031e2e79-ed17-4f58-9494-73f453781a64&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.pop();
        build_stack.pop();
        map = (Map) build_stack.peek();

        //_module_properties
        build_stack.push(new LinkedHashMap(2));
        map.put("_module_properties", build_stack.peek());
        map = (Map) build_stack.peek();

        map.put("page_display", "群空间首页1");
        build_stack.push(new ArrayList(8));
        map.put("widget-list", build_stack.peek());
        list = (ArrayList) build_stack.peek();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=dad3eab0-ddd6-44de-9086-4a0a17f1e5e0&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=f416d5c7-6fb4-498e-9af5-03f8b5f13938&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=d3b599a2-89a3-4277-af98-112ec0a4165a&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=02a6c3ad-1754-42bf-84cc-d18546ea3526&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/separator?id=2a0b1984-029d-4298-8d29-66c7345403e7&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=6c277c19-1048-40ab-8e65-fbf97dadf06b&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/separator?id=15eca47a-fa17-4eff-bd3b-f39fa727f648&tag_name=&is_widget=true");
        build_stack.pop();

        build_stack.push(new LinkedHashMap(1));
        list.add(build_stack.peek());
        ((Map)build_stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/feed?id=031e2e79-ed17-4f58-9494-73f453781a64&tag_name=&is_widget=true");
        build_stack.pop();

        // These two pops leave properties on top for _parent and _top.
        build_stack.pop();
        build_stack.pop();
        map = (Map) build_stack.peek();

        map.put("_parent", "local://com.nd.apf.h5.widget/1556603469366/index.html");
        map.put("_top", "local://com.nd.apf.h5.widget/1556603469366/index.html");

        // The final pop returns to the widget root, leaving the stack with only the argument map.
        build_stack.pop();
        map = (Map) build_stack.peek();

        // Written last, so widget_name follows properties in the root's iteration order.
        map.put("widget_name", "feed");

    }


}
