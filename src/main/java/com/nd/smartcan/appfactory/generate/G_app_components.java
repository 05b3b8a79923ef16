/*
 * Builds a fresh ArrayList of 136 LinkedHashMap entries on each createList call, one entry per
 * helper func_0 to func_135, in that order. Each entry gets a nested "component" map with
 * namespace and name, zero or more platform maps ("native-android", "native-ios", "react-android",
 * "react-ios", "local-h5", "online-h5" or "widget"), and a "type" list of string tokens.
 * createList keeps the result list at the bottom of a local Stack and pushes each new entry map
 * above it. It adds that map to the list, then passes it to its helper. Each helper has its own
 * local Stack that tracks the nested map or list it is filling. There are no fields, so calls
 * share no state; the only ordering rule is that every push is matched by a pop before the code
 * peeks for the parent again.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Builds the list of component entries. Each entry is a map that is added to the list
 * and then filled by its own helper method.
 */
@SuppressWarnings("unchecked")
public class G_app_components implements IJsonListCreator{

    /**
     * The class has no fields, so one instance can serve any number of createList calls, and a
     * call leaves nothing behind on the instance.
     */
    public G_app_components()
    {
        // Boolean.FALSE unboxes to false, so this branch never runs and nothing is printed. The
        // statement still names the Hack class, so that class must be on the classpath for this
        // code to compile.
        if(Boolean.FALSE)
        {
            // Only the class literal reference matters here; if the branch ran, println would
            // print the Class object's string form.
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new list on every call, holding 136 maps in the fixed order func_0 to func_135.
     * Each call creates its own ArrayList and its own maps, so changing the list or a map from one
     * result does not affect the list or maps of another call.
     */
    @Override
    public ArrayList<Object> createList()
    {
        // During the build the stack holds at most two items: the result list at the bottom and,
        // for the length of one block, the entry map being filled above it.
        Stack<Object> _Stack = new Stack<Object>();

        // Capacity 136 equals the number of entries added below, func_0 through func_135, so the
        // backing array never grows. Adding or removing a block changes that count, and this
        // number has to follow it to keep the list from resizing.
        ArrayList<Object> _G__list = new ArrayList<Object>(136);

        // With the list at the bottom, every block can reach it with peek, and the final peek
        // returns it. This works only if each block pops exactly what it pushed.
        _Stack.push(_G__list);

        // peek returns the result list here only because nothing else is on the stack yet. In
        // every later block the previous block's pop restores this state, so entryList0 through
        // entryList135 all refer to the same list object.
        ArrayList<Object> entryList0 = (ArrayList<Object>)_Stack.peek();
        // The constructor argument is an initial-capacity hint, not a limit. 3 matches the three
        // top-level keys func_0 puts ("component", "native-android", "type"), and a helper that
        // puts more keys still succeeds.
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        // The map is added before it is filled. Because the list stores the reference, the keys
        // func_0 writes afterwards are visible through the list. The index is the block's
        // position, 0 here, so list order follows block order.
        entryList0.add(_Stack.peek());
        // The raw Map cast lets a LinkedHashMap<Object, Object> be passed where Map<String,
        // Object> is expected. The unchecked conversion warning is what the class-level annotation
        // suppresses.
        func_0((Map) _Stack.peek());
        // Popping the entry map puts the list back on top. If a helper threw, the exception would
        // leave createList before this pop, and the partly built list would never reach the
        // caller.
        _Stack.pop();

        ArrayList<Object> entryList1 = (ArrayList<Object>)_Stack.peek();
        // Capacity 2: func_1 puts only "component" and "type", with no platform map.
        _Stack.push(new LinkedHashMap<Object, Object>(2));
        entryList1.add(_Stack.peek());
        func_1((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList2 = (ArrayList<Object>)_Stack.peek();
        // func_2 writes "component", "native-ios" and "type", three keys, matching the 3.
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList2.add(_Stack.peek());
        func_2((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList3 = (ArrayList<Object>)_Stack.peek();
        // 4 covers func_3's "component", "native-android", "native-ios" and "type". With the
        // default 0.75 load factor, a table of 4 buckets has a threshold of 3, so the fourth put
        // grows it to 8. The hint does not fix the table size.
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList3.add(_Stack.peek());
        func_3((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList4 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList4.add(_Stack.peek());
        func_4((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList5 = (ArrayList<Object>)_Stack.peek();
        // 3 matches "component", "local-h5" and "type". func_5 sizes the local-h5 map itself
        // separately.
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList5.add(_Stack.peek());
        func_5((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList6 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList6.add(_Stack.peek());
        func_6((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList7 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList7.add(_Stack.peek());
        func_7((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList8 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList8.add(_Stack.peek());
        func_8((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList9 = (ArrayList<Object>)_Stack.peek();
        // func_9 still writes four keys even though its android class value is empty; the key
        // count, not the values, sets this number.
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList9.add(_Stack.peek());
        func_9((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList10 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList10.add(_Stack.peek());
        func_10((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList11 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList11.add(_Stack.peek());
        func_11((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList12 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList12.add(_Stack.peek());
        func_12((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList13 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList13.add(_Stack.peek());
        func_13((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList14 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList14.add(_Stack.peek());
        func_14((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList15 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList15.add(_Stack.peek());
        func_15((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList16 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList16.add(_Stack.peek());
        func_16((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList17 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList17.add(_Stack.peek());
        func_17((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList18 = (ArrayList<Object>)_Stack.peek();
        // func_18 writes "component", "online-h5" and "type".
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList18.add(_Stack.peek());
        func_18((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList19 = (ArrayList<Object>)_Stack.peek();
        // func_19 writes six top-level keys: "component", both native maps, both react maps, and
        // "type".
        _Stack.push(new LinkedHashMap<Object, Object>(6));
        entryList19.add(_Stack.peek());
        func_19((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList20 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList20.add(_Stack.peek());
        func_20((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList21 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList21.add(_Stack.peek());
        func_21((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList22 = (ArrayList<Object>)_Stack.peek();
        // func_22 writes "component" and a "type" list that stays empty, so two keys.
        _Stack.push(new LinkedHashMap<Object, Object>(2));
        entryList22.add(_Stack.peek());
        func_22((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList23 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList23.add(_Stack.peek());
        func_23((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList24 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList24.add(_Stack.peek());
        func_24((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList25 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList25.add(_Stack.peek());
        func_25((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList26 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList26.add(_Stack.peek());
        func_26((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList27 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList27.add(_Stack.peek());
        func_27((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList28 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList28.add(_Stack.peek());
        func_28((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList29 = (ArrayList<Object>)_Stack.peek();
        // func_29 has no platform map: "component" plus a one-token "type".
        _Stack.push(new LinkedHashMap<Object, Object>(2));
        entryList29.add(_Stack.peek());
        func_29((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList30 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList30.add(_Stack.peek());
        func_30((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList31 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList31.add(_Stack.peek());
        func_31((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList32 = (ArrayList<Object>)_Stack.peek();
        // func_32 writes "component" and an empty "type".
        _Stack.push(new LinkedHashMap<Object, Object>(2));
        entryList32.add(_Stack.peek());
        func_32((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList33 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList33.add(_Stack.peek());
        func_33((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList34 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList34.add(_Stack.peek());
        func_34((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList35 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList35.add(_Stack.peek());
        func_35((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList36 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList36.add(_Stack.peek());
        func_36((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList37 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList37.add(_Stack.peek());
        func_37((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList38 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList38.add(_Stack.peek());
        func_38((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList39 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList39.add(_Stack.peek());
        func_39((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList40 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList40.add(_Stack.peek());
        func_40((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList41 = (ArrayList<Object>)_Stack.peek();
        // 5 covers func_41's "component", "native-android", "react-android", "react-ios" and
        // "type". There is no native-ios map.
        _Stack.push(new LinkedHashMap<Object, Object>(5));
        entryList41.add(_Stack.peek());
        func_41((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList42 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList42.add(_Stack.peek());
        func_42((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList43 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList43.add(_Stack.peek());
        func_43((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList44 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList44.add(_Stack.peek());
        func_44((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList45 = (ArrayList<Object>)_Stack.peek();
        // func_45 writes two keys, and its "type" list gets no elements.
        _Stack.push(new LinkedHashMap<Object, Object>(2));
        entryList45.add(_Stack.peek());
        func_45((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList46 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList46.add(_Stack.peek());
        func_46((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList47 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList47.add(_Stack.peek());
        func_47((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList48 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList48.add(_Stack.peek());
        func_48((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList49 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList49.add(_Stack.peek());
        func_49((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList50 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList50.add(_Stack.peek());
        func_50((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList51 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList51.add(_Stack.peek());
        func_51((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList52 = (ArrayList<Object>)_Stack.peek();
        // func_52 writes "component", "local-h5" and "type".
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList52.add(_Stack.peek());
        func_52((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList53 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList53.add(_Stack.peek());
        func_53((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList54 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList54.add(_Stack.peek());
        func_54((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList55 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList55.add(_Stack.peek());
        func_55((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList56 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList56.add(_Stack.peek());
        func_56((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList57 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList57.add(_Stack.peek());
        func_57((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList58 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList58.add(_Stack.peek());
        func_58((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList59 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList59.add(_Stack.peek());
        func_59((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList60 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList60.add(_Stack.peek());
        func_60((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList61 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList61.add(_Stack.peek());
        func_61((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList62 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList62.add(_Stack.peek());
        func_62((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList63 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList63.add(_Stack.peek());
        func_63((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList64 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList64.add(_Stack.peek());
        func_64((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList65 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList65.add(_Stack.peek());
        func_65((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList66 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList66.add(_Stack.peek());
        func_66((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList67 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList67.add(_Stack.peek());
        func_67((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList68 = (ArrayList<Object>)_Stack.peek();
        // func_68 writes "component", "widget" and "type".
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList68.add(_Stack.peek());
        func_68((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList69 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList69.add(_Stack.peek());
        func_69((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList70 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList70.add(_Stack.peek());
        func_70((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList71 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList71.add(_Stack.peek());
        func_71((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList72 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList72.add(_Stack.peek());
        func_72((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList73 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList73.add(_Stack.peek());
        func_73((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList74 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList74.add(_Stack.peek());
        func_74((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList75 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList75.add(_Stack.peek());
        func_75((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList76 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList76.add(_Stack.peek());
        func_76((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList77 = (ArrayList<Object>)_Stack.peek();
        // func_77 writes "component" and an empty "type".
        _Stack.push(new LinkedHashMap<Object, Object>(2));
        entryList77.add(_Stack.peek());
        func_77((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList78 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList78.add(_Stack.peek());
        func_78((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList79 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList79.add(_Stack.peek());
        func_79((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList80 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList80.add(_Stack.peek());
        func_80((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList81 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList81.add(_Stack.peek());
        func_81((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList82 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList82.add(_Stack.peek());
        func_82((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList83 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList83.add(_Stack.peek());
        func_83((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList84 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList84.add(_Stack.peek());
        func_84((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList85 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList85.add(_Stack.peek());
        func_85((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList86 = (ArrayList<Object>)_Stack.peek();
        // func_86 writes "component" and an empty "type".
        _Stack.push(new LinkedHashMap<Object, Object>(2));
        entryList86.add(_Stack.peek());
        func_86((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList87 = (ArrayList<Object>)_Stack.peek();
        // func_87 writes "component" and an empty "type".
        _Stack.push(new LinkedHashMap<Object, Object>(2));
        entryList87.add(_Stack.peek());
        func_87((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList88 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList88.add(_Stack.peek());
        func_88((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList89 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList89.add(_Stack.peek());
        func_89((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList90 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList90.add(_Stack.peek());
        func_90((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList91 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList91.add(_Stack.peek());
        func_91((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList92 = (ArrayList<Object>)_Stack.peek();
        // func_92 has only react maps: "component", "react-android", "react-ios" and "type", four
        // keys.
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList92.add(_Stack.peek());
        func_92((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList93 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList93.add(_Stack.peek());
        func_93((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList94 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList94.add(_Stack.peek());
        func_94((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList95 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList95.add(_Stack.peek());
        func_95((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList96 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList96.add(_Stack.peek());
        func_96((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList97 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList97.add(_Stack.peek());
        func_97((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList98 = (ArrayList<Object>)_Stack.peek();
        // func_98's three-token type list does not change this count; it counts keys of the entry
        // map, not list elements.
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList98.add(_Stack.peek());
        func_98((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList99 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList99.add(_Stack.peek());
        func_99((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList100 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList100.add(_Stack.peek());
        func_100((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList101 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList101.add(_Stack.peek());
        func_101((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList102 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList102.add(_Stack.peek());
        func_102((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList103 = (ArrayList<Object>)_Stack.peek();
        // func_103 writes "component" and an empty "type".
        _Stack.push(new LinkedHashMap<Object, Object>(2));
        entryList103.add(_Stack.peek());
        func_103((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList104 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList104.add(_Stack.peek());
        func_104((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList105 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList105.add(_Stack.peek());
        func_105((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList106 = (ArrayList<Object>)_Stack.peek();
        // func_106 writes "component" and a one-token "type".
        _Stack.push(new LinkedHashMap<Object, Object>(2));
        entryList106.add(_Stack.peek());
        func_106((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList107 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList107.add(_Stack.peek());
        func_107((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList108 = (ArrayList<Object>)_Stack.peek();
        // func_108 writes six keys: "component", both native maps, both react maps, and "type".
        _Stack.push(new LinkedHashMap<Object, Object>(6));
        entryList108.add(_Stack.peek());
        func_108((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList109 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList109.add(_Stack.peek());
        func_109((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList110 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList110.add(_Stack.peek());
        func_110((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList111 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList111.add(_Stack.peek());
        func_111((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList112 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList112.add(_Stack.peek());
        func_112((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList113 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList113.add(_Stack.peek());
        func_113((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList114 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList114.add(_Stack.peek());
        func_114((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList115 = (ArrayList<Object>)_Stack.peek();
        // func_115 also writes all six keys, the same layout as func_108.
        _Stack.push(new LinkedHashMap<Object, Object>(6));
        entryList115.add(_Stack.peek());
        func_115((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList116 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList116.add(_Stack.peek());
        func_116((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList117 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList117.add(_Stack.peek());
        func_117((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList118 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList118.add(_Stack.peek());
        func_118((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList119 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList119.add(_Stack.peek());
        func_119((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList120 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList120.add(_Stack.peek());
        func_120((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList121 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList121.add(_Stack.peek());
        func_121((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList122 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList122.add(_Stack.peek());
        func_122((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList123 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList123.add(_Stack.peek());
        func_123((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList124 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList124.add(_Stack.peek());
        func_124((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList125 = (ArrayList<Object>)_Stack.peek();
        // func_125 writes "component" and a one-token "type".
        _Stack.push(new LinkedHashMap<Object, Object>(2));
        entryList125.add(_Stack.peek());
        func_125((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList126 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList126.add(_Stack.peek());
        func_126((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList127 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList127.add(_Stack.peek());
        func_127((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList128 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList128.add(_Stack.peek());
        func_128((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList129 = (ArrayList<Object>)_Stack.peek();
        // func_129 writes "component", "widget" and "type".
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList129.add(_Stack.peek());
        func_129((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList130 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList130.add(_Stack.peek());
        func_130((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList131 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList131.add(_Stack.peek());
        func_131((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList132 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(4));
        entryList132.add(_Stack.peek());
        func_132((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList133 = (ArrayList<Object>)_Stack.peek();
        // func_133 writes "component" and a one-token "type".
        _Stack.push(new LinkedHashMap<Object, Object>(2));
        entryList133.add(_Stack.peek());
        func_133((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList134 = (ArrayList<Object>)_Stack.peek();
        // func_134 writes three keys, but it puts "type" before "local-h5", so this entry iterates
        // in a different key order from the other local-h5 entries.
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList134.add(_Stack.peek());
        func_134((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList135 = (ArrayList<Object>)_Stack.peek();
        // The last entry, func_135, writes "component", "native-android" and "type".
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList135.add(_Stack.peek());
        func_135((Map) _Stack.peek());
        _Stack.pop();

        // Every block popped what it pushed, so the only item left is the list pushed at the
        // start, and this peek yields that same object. The cast is unchecked and is covered by
        // the class annotation.
        ArrayList<Object> _G_return_list = (ArrayList<Object>)_Stack.peek();
        // No field keeps the list or any of its maps once this returns; the next call builds all
        // 136 maps again.
        return _G_return_list;
    }

    // ---- entries of G_app_components.2 ----
    // Fills a root map with descriptors for individual app components. Each private method here
    // adds one component entry with its namespace, name, native class names and types.
    private void func_0(Map<String, Object> root) {
        // Fills root so that, in insertion order, it holds "component" (namespace, name),
        // "native-android" with a "class" key whose value is empty, and "type" with the single
        // token "native-android". Pushing root first lets each nested container be pushed above it
        // and popped back.
        Stack<Object> stack = new Stack<Object>();
        // In the put lines below, Java evaluates the receiver ((Map) stack.peek()) before the
        // argument. The parent is therefore fetched first, and then stack.push, which returns its
        // argument, both stores the new child under the key and makes it the top. If the order
        // were reversed, the child would be put into itself.
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.app.factory.build");
            ((Map)stack.peek()).put("name", "js-build-tool");

            // Popping "component" makes root the top again, so the next put lands on root rather
            // than inside "component".
            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "");

            // Closes "native-android" after its single key, which matches its capacity of 1.
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(1)));
        {
            ((ArrayList)stack.peek()).add("native-android");

            // The type list keeps its one token; ArrayList preserves insertion order.
            stack.pop();
        }

        // Empties the local stack. The method returns nothing, and the filled root stays reachable
        // through the caller's list.
        stack.pop();
    }

    /**
     * Gives the entry two keys only: "component" and a one-item "type" list holding "library".
     * There is no platform map, so a lookup of "native-android" or "native-ios" on this entry
     * returns null.
     */
    private void func_1(Map<String, Object> root) {
        // Each helper creates its own stack, so nothing carries over between entries.
        Stack<Object> stack = new Stack<Object>();
        // root is at the bottom, so every pop of a child lands back on it.
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
            ((Map)stack.peek()).put("name", "photopicker");

            // Back on root after the two component fields; LinkedHashMap keeps namespace ahead of
            // name when iterated.
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(1)));
        {
            ((ArrayList)stack.peek()).add("library");

            // ArrayList(1) is filled exactly by its one add.
            stack.pop();
        }

        // The final pop leaves this stack empty; the caller's own stack still holds the same root
        // map.
        stack.pop();
    }

    /**
     * Builds an iOS-only entry: "component", a "native-ios" map with its "class", and "type"
     * holding just "native-ios". Root is a LinkedHashMap, so its keys iterate in that order.
     */
    private void func_2(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
            ((Map)stack.peek()).put("name", "qc-block-component");

            // The component map now has its two keys; popping it lets "native-ios" be added to
            // root.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "QCBlockComponent");

            // Root becomes the top again, so "type" is put on root and not on the native-ios map.
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(1)));
        {
            ((ArrayList)stack.peek()).add("native-ios");

            // One token added; the list has exactly its initial capacity of 1.
            stack.pop();
        }

        // This pop removes root, the last item, from the local stack.
        stack.pop();
    }

    /**
     * Builds an entry with both native maps, android first, then a two-token "type" list with
     * "native-ios" before "native-android". The list order is set by the add calls and does not
     * follow the map's key order.
     */
    private void func_3(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.social");
            ((Map)stack.peek()).put("name", "backpack");

            // Pop back to root before the first platform map.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.android.backpacksystem.activity.BackpackComponent");

            // Android map closed; root is the top for the iOS map.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "BackpackComponent");

            // Third return to root. Root now holds three keys, and "type" will be the fourth.
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            // The two tokens sit in the order added: iOS first.
            stack.pop();
        }

        // The caller already holds root, so popping it here changes nothing the caller sees.
        stack.pop();
    }

    /**
     * Android-only entry whose "type" lists "library" ahead of "native-android". ArrayList
     * capacity 2 equals the two adds, so the list's array is never grown.
     */
    private void func_4(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.android.org.server.adapter");
            ((Map)stack.peek()).put("name", "orgserveradapter");

            // component done; root is back on top.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.sdp.cq.commonres.UserAdapterComponent");

            // Only one platform map is written before "type".
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("library");
            ((ArrayList)stack.peek()).add("native-android");

            // The type list is done, with two elements in the order added.
            stack.pop();
        }

        // Local stack empty; root has three keys.
        stack.pop();
    }

    /**
     * Builds a "local-h5" entry. The nested map holds host, npm, build_time and version, and
     * "type" holds the single token "local-h5". No native map is written.
     */
    private void func_5(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.social");
            ((Map)stack.peek()).put("name", "voting");

            // Pop to root so "local-h5" becomes a sibling of "component".
            stack.pop();
        }

        ((Map)stack.peek()).put("local-h5", stack.push(new LinkedHashMap(4)));
        {
            ((Map)stack.peek()).put("host", "https://packages.example/v0.1/static/release_package_repository/mveri/android/product/com.nd.social/voting/local-h5/1563797169481/test");
            ((Map)stack.peek()).put("npm", "\"@sdp.nd/voting-h5\":\"3.5.13\"");
            ((Map)stack.peek()).put("build_time", 1563797169481L);
            ((Map)stack.peek()).put("version", "3.5.13");

            // The npm value is one string that contains its own quote characters, written as
            // "name":"version". build_time is stored as a boxed Long because of the L suffix, so a
            // reader must treat it as a number.
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(1)));
        {
            ((ArrayList)stack.peek()).add("local-h5");

            // Only "local-h5" is listed, matching the one platform map present.
            stack.pop();
        }

        // The stack is emptied; root keeps "component", "local-h5" and "type" in that order.
        stack.pop();
    }

    /**
     * Two-platform native entry: "component", "native-android", "native-ios", then "type" with
     * both native tokens, iOS first. That is four top-level keys, matching the capacity createList
     * gave this map.
     */
    private void func_6(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
            ((Map)stack.peek()).put("name", "lecture-management2");

            // Back to root for the platform maps.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "nd.sdp.elearning.lecture.LectureComponent");

            // Android class written; pop so the iOS map attaches to root.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "LectureComponent");

            // Root is on top again, ready for "type".
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            // Leaving the type list returns the top to root, which the last pop then removes.
            stack.pop();
        }

        // Stack empty; the entry now has all four keys.
        stack.pop();
    }

    /**
     * Same four-key layout as the previous entry, with its own namespace, name and platform class
     * names; only the literal values differ.
     */
    private void func_7(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.pbl");
            ((Map)stack.peek()).put("name", "pblrankinglist");

            // Root on top after the component fields.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.sdp.android.ranking.RankingComponent");

            // Pop the android map so the iOS map is added to root.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "PBL_RankingList");

            // Back on root for "type".
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            // Two tokens, iOS first.
            stack.pop();
        }

        // The last pop empties the stack.
        stack.pop();
    }

    /**
     * Four-key native entry for both platforms. The android "class" is a dotted fully qualified
     * name and the iOS "class" is a bare name; nothing here checks either value.
     */
    private void func_8(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.component.elsearch");
            ((Map)stack.peek()).put("name", "ele-search");

            // Component map closed.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.hy.ele.android.search.EleSearchComponent");

            // Android map closed.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "ElearningSearchComponent");

            // iOS map closed; root is on top.
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            // Type list closed with two tokens.
            stack.pop();
        }

        // Root popped; stack empty.
        stack.pop();
    }

    /**
     * Writes a "native-android" map whose "class" is empty alongside a named "native-ios" class,
     * while "type" still lists both native tokens. Nothing in this method ties the type list to
     * the class values.
     */
    private void func_9(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
            ((Map)stack.peek()).put("name", "networkmonitorservercomponent");

            // Back to root after the component fields.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "");

            // The empty class value still creates the "class" key in the android map.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "NetworkMonitorServiceComponent");

            // iOS map done; root on top.
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            // Both native tokens are listed.
            stack.pop();
        }

        // Stack emptied.
        stack.pop();
    }

    /**
     * Android-only entry with "library" first in "type"; three top-level keys, matching capacity
     * 3.
     */
    private void func_10(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.social");
            ((Map)stack.peek()).put("name", "backpack-sdk");

            // Component done; root on top.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.android.backpacksystem.sdk.BackpackSdkComponent");

            // Only the android map is written before "type".
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("library");
            ((ArrayList)stack.peek()).add("native-android");

            // Two tokens: "library", then "native-android".
            stack.pop();
        }

        // Stack emptied.
        stack.pop();
    }

    /**
     * Four-key entry with both native maps and both native tokens in "type".
     */
    private void func_11(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
            ((Map)stack.peek()).put("name", "video");

            // Root on top for the android map.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.hy.android.video.player.VideoPlayerComponent");

            // Android map closed.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "ElearnVideoComponent");

            // iOS map closed.
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            // Type list closed.
            stack.pop();
        }

        // Final pop.
        stack.pop();
    }

    /**
     * Four-key native entry for both platforms, built with the same push and pop pairs as the
     * others.
     */
    private void func_12(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.component.cloudatlas");
            ((Map)stack.peek()).put("name", "cloud-atlas-component-bussiness");

            // Component closed; root on top.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent");

            // Android map closed.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "CloudAltasComponent");

            // iOS map closed.
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            // Two tokens stored.
            stack.pop();
        }

        // Stack emptied.
        stack.pop();
    }

    /**
     * Four-key native entry with classes for both platforms and both native tokens in "type".
     */
    private void func_13(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
            ((Map)stack.peek()).put("name", "elearning-h5");

            // Root on top again.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.hy.android.elearning.h5container.H5ContainerComponent");

            // Android map popped.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "ELearningH5Component");

            // iOS map popped.
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            // Type list popped.
            stack.pop();
        }

        // Root popped.
        stack.pop();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_14(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.social");
            ((Map)stack.peek()).put("name", "im");

            // Component map closed.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.module_im.appFactoryComponent.IMComponent");

            // Android map closed.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "IMSComponent");

            // iOS map closed.
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            // Type list closed with two tokens.
            stack.pop();
        }

        // Stack emptied.
        stack.pop();
    }

    /**
     * Both native maps plus a three-token "type" list: "native-ios", "library", "native-android",
     * in that order. ArrayList(3) holds all three.
     */
    private void func_15(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.sensitivewordfilter");
            ((Map)stack.peek()).put("name", "sensitivewordfilter");

            // Root on top after the component fields.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.android.censorsdk.CensorComponent");

            // Android map done.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "SensitiveWordComponent");

            // iOS map done; root receives "type" next.
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(3)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("library");
            ((ArrayList)stack.peek()).add("native-android");

            // Three adds into three slots; the list ends full at its initial capacity.
            stack.pop();
        }

        // Stack emptied.
        stack.pop();
    }

    /**
     * Empty android class alongside a named iOS class, with both native tokens in "type"; four
     * top-level keys.
     */
    private void func_16(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
            ((Map)stack.peek()).put("name", "im-orgtree-plugin");

            // Component closed.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "");

            // Android map closed with its empty class.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "OrgTreeComponent");

            // iOS map closed.
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            // Type list closed.
            stack.pop();
        }

        // Clears the local stack; root stays filled in the caller's list.
        stack.pop();
    }


    // ---- entries of G_app_components.3 ----

    // Each func_N fills the given map with one component entry ("component", platform sections, "type");
    // the stack tracks the map or list currently being filled.

    private void func_17(Map<String, Object> data) {
        // Builds the four-key native entry in explicit steps. Each expressionMap or expressionList
        // variable captures the parent with peek before the child is pushed, so the later put
        // targets the parent even though the child is already on top.
        Stack<Object> stk = new Stack<Object>();

        // data sits at the bottom for the whole method and is never popped.
        stk.push(data);

        // Captured before the push below; after that push, stk.peek() would return the new child
        // instead.
        Object expressionMap0 = stk.peek();

        // The new component map goes on top first; the put that follows stores this same instance
        // in data.
        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        // The top is now the component map, so expressionMap1 is the child to fill.
        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "payment");

        // The pop returns the top to data.
        stk.pop();

        // expressionMap2 is data again; the android map is pushed next.
        Object expressionMap2 = stk.peek();

        // Capacity 1 for the single "class" key.
        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        // expressionMap3 is the android map just pushed.
        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "com.nd.sdp.android.ndpayment.NdPaymentComponent");

        // Android map done; data is on top.
        stk.pop();

        // data captured again as the parent of the iOS map.
        Object expressionMap4 = stk.peek();

        // iOS map created and pushed.
        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap4).put("native-ios", stk.peek());

        // The top is the iOS map.
        Object expressionMap5 = stk.peek();

        ((Map<String, Object>) expressionMap5).put("class", "NDPaymentComponent");

        // Back to data.
        stk.pop();

        // Despite its name, expressionList0 holds data, the map that receives "type".
        Object expressionList0 = stk.peek();

        // ArrayList capacity 2 matches the two tokens added below.
        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        // expressionList1 is the type list that is now on top.
        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");
        ((ArrayList<Object>) expressionList1).add("native-android");

        // Type list popped; data is the only item left.
        stk.pop();

        // After the final pop the stack holds only data. data itself is never popped here, which
        // has no effect because stk is local.
        Object expressionMap6 = stk.peek();
    }

    /**
     * Builds an "online-h5" entry. The nested map has a single "host" key whose value is the
     * literal text "${groupSpaceHost}"; nothing in this class replaces that placeholder, so it
     * reaches the caller unchanged.
     */
    private void func_18(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        // data is pushed first so each child can be attached to it.
        stk.push(data);

        // The parent is taken before the component map is pushed.
        Object expressionMap0 = stk.peek();

        // The component map is pushed and then stored in data.
        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        // Now the top is the component map.
        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "group-space-biz");

        // Back to data.
        stk.pop();

        // data captured as the parent of "online-h5".
        Object expressionMap2 = stk.peek();

        // Capacity 1 covers the lone "host" key.
        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("online-h5", stk.peek());

        // The top is the online-h5 map.
        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("host", "${groupSpaceHost}");

        // data returns to the top before "type" is created.
        stk.pop();

        // This variable holds data, the parent of the list.
        Object expressionList0 = stk.peek();

        // One slot for the single "online-h5" token.
        stk.push(new ArrayList<Object>(1));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        // The type list is on top.
        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("online-h5");

        // List popped.
        stk.pop();

        // Only data remains on the stack.
        Object expressionMap4 = stk.peek();
    }

    /**
     * The largest entry layout in the list: "component", "native-android", "native-ios",
     * "react-android", "react-ios" and a four-token "type" list. That is six top-level keys, which
     * is why createList sized this map with 6.
     */
    private void func_19(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.social");
        ((Map<String, Object>) expressionMap1).put("name", "socialshop");

        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "com.nd.android.store.StoreComponent");

        stk.pop();

        Object expressionMap4 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap4).put("native-ios", stk.peek());

        Object expressionMap5 = stk.peek();

        ((Map<String, Object>) expressionMap5).put("class", "SocialShopComponent");

        stk.pop();

        Object expressionMap6 = stk.peek();

        // Capacity 2 covers npm and build_time in the react-android map.
        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap6).put("react-android", stk.peek());

        Object expressionMap7 = stk.peek();

        ((Map<String, Object>) expressionMap7).put("npm", "\"@sdp.nd/rn-socialshop\":\"1.0.0\"");
        ((Map<String, Object>) expressionMap7).put("build_time", "1563788314284");

        // Here build_time is put as a String literal, so a reader gets a String from this key.
        stk.pop();

        Object expressionMap8 = stk.peek();

        // The react-ios map is built the same way, also with two keys.
        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap8).put("react-ios", stk.peek());

        Object expressionMap9 = stk.peek();

        ((Map<String, Object>) expressionMap9).put("npm", "\"@sdp.nd/rn-socialshop\":\"1.0.0\"");
        ((Map<String, Object>) expressionMap9).put("build_time", 1563797169481L);

        // In this map build_time is a long literal boxed to Long. Both react maps carry the same
        // npm string.
        stk.pop();

        Object expressionList0 = stk.peek();

        // Capacity 4 for the four platform tokens.
        stk.push(new ArrayList<Object>(4));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");
        ((ArrayList<Object>) expressionList1).add("native-android");
        ((ArrayList<Object>) expressionList1).add("react-ios");
        ((ArrayList<Object>) expressionList1).add("react-android");

        // Four tokens: native-ios, native-android, react-ios, react-android, filling ArrayList(4)
        // exactly.
        stk.pop();

        // After the final pop only data is on the stack.
        Object expressionMap10 = stk.peek();
    }

    /**
     * Four-key native entry for both platforms, with "type" listing iOS before android.
     */
    private void func_20(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        // data at the bottom.
        stk.push(data);

        Object expressionMap0 = stk.peek();

        // Component map pushed; the put below stores this same instance.
        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "wallet");

        // Back to data after namespace and name.
        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "com.nd.sdp.star.wallet.base.WalletComponent");

        // Android map closed.
        stk.pop();

        Object expressionMap4 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap4).put("native-ios", stk.peek());

        Object expressionMap5 = stk.peek();

        ((Map<String, Object>) expressionMap5).put("class", "WalletComponent");

        // iOS map closed.
        stk.pop();

        Object expressionList0 = stk.peek();

        // Two slots, filled by the two adds below.
        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");
        ((ArrayList<Object>) expressionList1).add("native-android");

        // Type list popped.
        stk.pop();

        // Only data remains.
        Object expressionMap6 = stk.peek();
    }

    /**
     * iOS-only entry: "component", "native-ios" with its class, and a one-token "type". Three keys
     * match capacity 3.
     */
    private void func_21(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        // data at the bottom.
        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "iappay");

        // Component closed.
        stk.pop();

        Object expressionMap2 = stk.peek();

        // The only platform map in this entry.
        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-ios", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "MUPApplePayKit");

        // iOS map closed; data on top.
        stk.pop();

        Object expressionList0 = stk.peek();

        // One slot for "native-ios".
        stk.push(new ArrayList<Object>(1));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");

        // Type list popped.
        stk.pop();

        // Only data remains.
        Object expressionMap4 = stk.peek();
    }

    /**
     * Writes only "component" and an empty "type" list. ArrayList(0) gets no elements, so any loop
     * over this entry's types runs zero times.
     */
    private void func_22(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        // data at the bottom.
        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "e101-extend");

        // Component closed.
        stk.pop();

        Object expressionList0 = stk.peek();

        // Capacity 0 starts with no backing slots; no add follows.
        stk.push(new ArrayList<Object>(0));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        // The list is read from the top, but nothing is added to it.
        Object expressionList1 = stk.peek();

        // Popped while still empty.
        stk.pop();

        // Only data remains.
        Object expressionMap2 = stk.peek();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_23(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        // data at the bottom.
        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "reportsdk");

        // Component closed.
        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "com.quaviro.maf.QcMafComponent");

        // Android map closed.
        stk.pop();

        Object expressionMap4 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap4).put("native-ios", stk.peek());

        Object expressionMap5 = stk.peek();

        ((Map<String, Object>) expressionMap5).put("class", "QualityReportSDKComponent");

        // iOS map closed.
        stk.pop();

        Object expressionList0 = stk.peek();

        // Two slots for the two native tokens.
        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");
        ((ArrayList<Object>) expressionList1).add("native-android");

        // Type list popped.
        stk.pop();

        // Only data remains.
        Object expressionMap6 = stk.peek();
    }

    /**
     * Android-only entry whose "class" is empty, with "type" holding "library" then
     * "native-android"; three keys.
     */
    private void func_24(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        // data at the bottom.
        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "ui-qrcode");

        // Component closed.
        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        // The android map holds one key, "class", with an empty value.
        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "");

        // Android map closed; data on top.
        stk.pop();

        Object expressionList0 = stk.peek();

        // Two slots for the two tokens.
        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("library");
        ((ArrayList<Object>) expressionList1).add("native-android");

        // Type list popped.
        stk.pop();

        // Only data remains.
        Object expressionMap4 = stk.peek();
    }

    /**
     * Same layout as the previous entry: an empty android class and a "type" of "library" then
     * "native-android".
     */
    private void func_25(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        // data at the bottom.
        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.social");
        ((Map<String, Object>) expressionMap1).put("name", "flashchat");

        // Component closed.
        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "");

        // Android map closed.
        stk.pop();

        Object expressionList0 = stk.peek();

        // Capacity 2 for two tokens.
        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("library");
        ((ArrayList<Object>) expressionList1).add("native-android");

        // Type list popped.
        stk.pop();

        // Only data remains.
        Object expressionMap4 = stk.peek();
    }

    /**
     * Android-only entry with an empty class and a one-token "type" holding "native-android";
     * ArrayList(1) matches.
     */
    private void func_26(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        // data at the bottom.
        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "download-manager");

        // Component closed.
        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "");

        // Android map closed.
        stk.pop();

        Object expressionList0 = stk.peek();

        // One slot.
        stk.push(new ArrayList<Object>(1));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-android");

        // Type list popped.
        stk.pop();

        // Only data remains.
        Object expressionMap4 = stk.peek();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_27(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        // data at the bottom.
        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "elearning-course");

        // Component closed.
        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "com.nd.hy.android.course.CourseComponent");

        // Android map closed.
        stk.pop();

        Object expressionMap4 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap4).put("native-ios", stk.peek());

        Object expressionMap5 = stk.peek();

        ((Map<String, Object>) expressionMap5).put("class", "ElearnCourse2Component");

        // iOS map closed.
        stk.pop();

        Object expressionList0 = stk.peek();

        // Two slots.
        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");
        ((ArrayList<Object>) expressionList1).add("native-android");

        // Type list popped.
        stk.pop();

        // Only data remains.
        Object expressionMap6 = stk.peek();
    }

    /**
     * iOS-only entry: "component", "native-ios" and a one-token "type".
     */
    private void func_28(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        // data at the bottom.
        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.social");
        ((Map<String, Object>) expressionMap1).put("name", "wechatshare");

        // Component closed.
        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-ios", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "SocialShareWechatComponent");

        // iOS map closed.
        stk.pop();

        Object expressionList0 = stk.peek();

        // One slot for "native-ios".
        stk.push(new ArrayList<Object>(1));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");

        // Type list popped.
        stk.pop();

        // Only data remains.
        Object expressionMap4 = stk.peek();
    }

    /**
     * "component" plus a "type" holding only "library"; no platform map is written.
     */
    private void func_29(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        // data at the bottom.
        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "inputpanel");

        // Component closed; the type list is attached to data next.
        stk.pop();

        Object expressionList0 = stk.peek();

        // One slot for "library".
        stk.push(new ArrayList<Object>(1));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("library");

        // Type list popped.
        stk.pop();

        // Only data remains.
        Object expressionMap2 = stk.peek();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_30(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        // data at the bottom.
        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "elearn-enroll");

        // Component closed.
        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "com.nd.hy.android.enroll.EnrollComponent");

        // Android map closed.
        stk.pop();

        Object expressionMap4 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap4).put("native-ios", stk.peek());

        Object expressionMap5 = stk.peek();

        ((Map<String, Object>) expressionMap5).put("class", "ElearnEnroll2Component");

        // iOS map closed.
        stk.pop();

        Object expressionList0 = stk.peek();

        // Two slots.
        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");
        ((ArrayList<Object>) expressionList1).add("native-android");

        // Type list popped.
        stk.pop();

        // Only data remains.
        Object expressionMap6 = stk.peek();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_31(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        // data at the bottom.
        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "floating-button");

        // Component closed.
        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "com.nd.sdp.android.floatingbtn.FloatingBtnComponent");

        // Android map closed.
        stk.pop();

        Object expressionMap4 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap4).put("native-ios", stk.peek());

        Object expressionMap5 = stk.peek();

        ((Map<String, Object>) expressionMap5).put("class", "FloatingButtonComponent");

        // iOS map closed.
        stk.pop();

        Object expressionList0 = stk.peek();

        // Two slots.
        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");
        ((ArrayList<Object>) expressionList1).add("native-android");

        // Type list popped.
        stk.pop();

        // Only data remains.
        Object expressionMap6 = stk.peek();
    }

    /**
     * Writes "component" and an empty "type" list, two keys in total.
     */
    private void func_32(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        // data at the bottom.
        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.app.factory.build");
        ((Map<String, Object>) expressionMap1).put("name", "apf-ci");

        // Component closed.
        stk.pop();

        Object expressionList0 = stk.peek();

        // Capacity 0; nothing is added.
        stk.push(new ArrayList<Object>(0));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        // The empty list is read but not changed.
        Object expressionList1 = stk.peek();

        // Popped while still empty.
        stk.pop();

        // Only data remains.
        Object expressionMap2 = stk.peek();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_33(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        // data at the bottom.
        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.hy");
        ((Map<String, Object>) expressionMap1).put("name", "elearning");

        // Component closed.
        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "com.nd.sdp.android.module.mutual.MutualComponent");

        // Android map closed.
        stk.pop();

        Object expressionMap4 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap4).put("native-ios", stk.peek());

        Object expressionMap5 = stk.peek();

        ((Map<String, Object>) expressionMap5).put("class", "ELMUCComplexTab");

        // iOS map closed.
        stk.pop();

        Object expressionList0 = stk.peek();

        // Two slots.
        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");
        ((ArrayList<Object>) expressionList1).add("native-android");

        // Type list popped.
        stk.pop();

        // Only data remains.
        Object expressionMap6 = stk.peek();
    }

    /**
     * iOS map plus a two-token "type": "native-ios" then "library". There is no android map or
     * android token.
     */
    private void func_34(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        // data at the bottom.
        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.social");
        ((Map<String, Object>) expressionMap1).put("name", "mui-load");

        // Component closed.
        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-ios", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "MUILoadView");

        // iOS map closed.
        stk.pop();

        Object expressionList0 = stk.peek();

        // Two slots for the two tokens.
        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");
        ((ArrayList<Object>) expressionList1).add("library");

        // Type list popped.
        stk.pop();

        // Only data remains.
        Object expressionMap4 = stk.peek();
    }


    // ---- entries of G_app_components.4 ----
    /**
     * 自动生成代码内容：components部分
     */


    private void func_35(Map<String, Object> params) {
        // Builds the four-key native entry without nested blocks. In each put line, push's return
        // value both stores the new child in the map on top and makes that child the new top, so
        // the put calls that follow write into it until the next pop.
        Stack<Object> stack = new Stack<>();
        // params at the bottom; every child is popped back to it.
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "elearning-configs");
        // Back to params so "native-android" becomes a sibling of "component", not a child of it.
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.hy.android.configs.ConfigsComponent");
        // Android map closed; params on top.
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "ElearningConfigManager");
        // iOS map closed; params receives "type" next.
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped after its two tokens.
        stack.pop();
        // The cast confirms the top is a Map again; result refers to the same params map passed
        // in.
        Map result = (Map)stack.peek();
    }


    /**
     * Android-only entry with an empty class and a "type" of "library" then "native-android";
     * three keys.
     */
    private void func_36(Map<String, Object> params) {
        // A new stack for this entry only.
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "audiorecordingview");
        // Component closed.
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "");
        // Android map closed.
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("library");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
        // result is params again.
        Map result = (Map)stack.peek();
    }


    /**
     * Four-key native entry for both platforms.
     */
    private void func_37(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        ((Map)stack.peek()).put("name", "weibo");
        // Component closed; params on top.
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.weibo.WeiboComponent");
        // Android map closed.
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "MicroBlogComponent");
        // iOS map closed.
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
        // result is params.
        Map result = (Map)stack.peek();
    }


    /**
     * Four-key native entry for both platforms.
     */
    private void func_38(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "thirdloginwechat");
        // Component closed.
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.sdp.thirdlogin.ThirdLoginComponentWeixin");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "UCWechatComponent");
        // iOS map closed.
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        // The top is params again after all pops.
        Map result = (Map)stack.peek();
    }


    /**
     * iOS-only entry: "component", "native-ios" and a one-token "type".
     */
    private void func_39(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "oldorganizationcomponent");
        // Component closed.
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "OrgTreeForUCSDK");
        // iOS map closed.
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(1)));
        ((ArrayList)stack.peek()).add("native-ios");
        // Type list popped.
        stack.pop();
        // result is params.
        Map result = (Map)stack.peek();
    }


    /**
     * Four-key native entry for both platforms.
     */
    private void func_40(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "local-data-management");
        // Component closed.
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.sdp.android.download.DownloadComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "Elearning_ELDMComponent");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
        // result is params.
        Map result = (Map)stack.peek();
    }


    /**
     * Five top-level keys: "component", "native-android", "react-android", "react-ios" and a
     * three-token "type" (react-android, native-android, react-ios). There is no native-ios map
     * and no native-ios token.
     */
    private void func_41(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "app-market-biz");
        // Component closed.
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.hy.ele.android.market.AppMarketComponent");
        // Android map closed; the react maps come next.
        stack.pop();
        ((Map)stack.peek()).put("react-android", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("npm", "\"@sdp.nd/app-market\":\"0.1.7\"");
        ((Map)stack.peek()).put("build_time", "1558520061424");
        // In react-android, build_time is a String literal.
        stack.pop();
        ((Map)stack.peek()).put("react-ios", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("npm", "\"@sdp.nd/app-market\":\"0.1.7\"");
        ((Map)stack.peek()).put("build_time", 1563797169481L);
        // In react-ios, build_time is a boxed Long; the two react maps share the same npm string.
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(3)));
        ((ArrayList)stack.peek()).add("react-android");
        ((ArrayList)stack.peek()).add("native-android");
        ((ArrayList)stack.peek()).add("react-ios");
        // Three adds into ArrayList(3).
        stack.pop();
        // result is params.
        Map result = (Map)stack.peek();
    }


    /**
     * Android-only entry: "component", "native-android" and a one-token "type".
     */
    private void func_42(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component.im");
        ((Map)stack.peek()).put("name", "im-coresdk");
        // Component closed.
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.android.coresdk.component.IMCoreComponent");
        // Android map closed.
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(1)));
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
        // result is params.
        Map result = (Map)stack.peek();
    }


    /**
     * Four-key native entry for both platforms.
     */
    private void func_43(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.elearning");
        ((Map)stack.peek()).put("name", "exam-center");
        // Component closed.
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.hy.android.e.exam.center.main.ExamCenterComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "elearn_assessmentComponent");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
        // result is params.
        Map result = (Map)stack.peek();
    }


    /**
     * Four-key native entry for both platforms.
     */
    private void func_44(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "elearning-exam-player");
        // Component closed.
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.ele.android.exp.main.ExamPlayerComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "Elearning_EXPComponent");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
        // result is params.
        Map result = (Map)stack.peek();
    }


    /**
     * Only "component" and an empty "type"; the type list is pushed and popped with zero elements.
     */
    private void func_45(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "e101-teach");
        // Component closed; params on top.
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(0)));
        // Popped straight after the put, since nothing is added to the list.
        stack.pop();
        // result is params.
        Map result = (Map)stack.peek();
    }


    /**
     * Both native maps plus a three-token "type": "native-ios", "library", "native-android".
     */
    private void func_46(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "ui-universal-popup");
        // Component closed.
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.module_popup.CommonPopupComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "BirthdayWishesComponent");
        // iOS map closed.
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(3)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("library");
        ((ArrayList)stack.peek()).add("native-android");
        // Three tokens stored.
        stack.pop();
        // result is params.
        Map result = (Map)stack.peek();
    }


    /**
     * Four-key native entry for both platforms.
     */
    private void func_47(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        ((Map)stack.peek()).put("name", "collection");
        // Component closed.
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.module_collections.CollectionsComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "CollectionComponent");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
        // result is params.
        Map result = (Map)stack.peek();
    }


    /**
     * Four-key native entry for both platforms.
     */
    private void func_48(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "custom-form");
        // Component closed.
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "nd.sdp.elearning.autoform.TheComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "custom_form_iOS");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
        // result is params.
        Map result = (Map)stack.peek();
    }


    /**
     * Four-key native entry for both platforms.
     */
    private void func_49(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.smartcan.appfactory");
        ((Map)stack.peek()).put("name", "main_component");
        // Component closed.
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.component.MainComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "APFMainComponent");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
        // result is params.
        Map result = (Map)stack.peek();
    }


    /**
     * Four-key native entry for both platforms.
     */
    private void func_50(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "ele-pay-component");
        // Component closed.
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.hy.android.elearning.paycomponent.ElPaycomponentComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "Elearn_Pay_Component");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
        // result is params.
        Map result = (Map)stack.peek();
    }


    /**
     * Four-key native entry for both platforms.
     */
    private void func_51(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "video-player-sdk");
        // Component closed.
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.ele.android.exp.main.ExamPlayerComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "ELMediaSDKComponent");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
        // result is params.
        Map result = (Map)stack.peek();
    }


    // ---- entries of G_app_components.5 ----
    private void func_52(Map<String, Object> map) {
        // Builds a "local-h5" entry: "component", a "local-h5" map with host, npm, build_time and
        // version, and "type" holding "local-h5". Each mapN is read from the top before the next
        // push changes it.
        Stack<Object> stack = new Stack<>();
        // map stays at the bottom for the whole method.
        stack.push(map);

        // map1 is the caller's map. It must be read before the push on the next line changes the
        // top.
        Map<String, Object> map1 = (Map) stack.peek();
        // The child is pushed first and then fetched with peek, so map1 stores the same instance
        // that stays on the stack.
        stack.push(new LinkedHashMap<String, Object>(2));
        // The key is added to map1, not to the child now on top.
        map1.put("component", stack.peek());

        // map2 is the component map pushed above.
        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "model-app");
        // Pop returns the top to the caller's map.
        stack.pop();

        // map3 is the caller's map, the parent of "local-h5".
        Map<String, Object> map3 = (Map) stack.peek();
        // Capacity 4 matches host, npm, build_time and version.
        stack.push(new LinkedHashMap<String, Object>(4));
        // The local-h5 map is stored under its key in the caller's map.
        map3.put("local-h5", stack.peek());

        // map4 is the local-h5 map now on top.
        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("host", "https://cs.content.example/v0.1/static/release_package_repository/mveri/android/product/com.nd.sdp.component/model-app/local-h5/1563797169481/test");
        map4.put("npm", "\"@sdp.nd/model-h5\":\"1.57.10\"");
        // build_time is boxed to Long by the L suffix.
        map4.put("build_time", 1563797169481L);
        map4.put("version", "1.57.10");
        // The top is the caller's map again.
        stack.pop();

        // map5 is the caller's map, the parent of the list.
        Map<String, Object> map5 = (Map) stack.peek();
        // Raw ArrayList with capacity 1 for the single token.
        stack.push(new ArrayList(1));
        // The list is stored under "type" in the caller's map.
        map5.put("type", stack.peek());

        // arrayList is the type list on top.
        ArrayList arrayList = (ArrayList) stack.peek();
        // One token, matching the one platform map written.
        arrayList.add("local-h5");
        // List popped.
        stack.pop();
        // map6 is the caller's map again; the bottom element is never popped.
        Map<String, Object> map6 = (Map) stack.peek();
    }
    /**
     * Android-only entry with an empty class and a single "native-android" token; three keys.
     */
    private void func_53(Map<String, Object> map) {
        // Local stack for this entry.
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "monet-glide");
        // Component closed.
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        // The android map's one key, with an empty value.
        map4.put("class", "");
        // Android map closed.
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        map5.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        // Single token stored.
        arrayList.add("native-android");
        stack.pop();
        // The caller's map is on top again.
        Map<String, Object> map6 = (Map) stack.peek();
    }
    /**
     * Four-key native entry for both platforms.
     */
    private void func_54(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.social");
        map2.put("name", "commentsocialcomponent");
        // Component closed.
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.sdp.android.commentui.CommentComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        // The iOS map is stored in map5, which is the caller's map.
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "SocialCommentComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(2));
        // Raw ArrayList of capacity 2.
        map7.put("type", stack.peek());

        // Because the list is raw, add accepts any Object; only strings are added here.
        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("native-android");
        stack.pop();
        // map8 is the caller's map after the last pop.
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Four-key native entry for both platforms.
     */
    private void func_55(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ele-resources-activity");
        // Component closed.
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.sdp.android.ele.study.plan.player.EleSppComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "ELEResourcesAcivityComponent");
        // iOS map closed.
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(2));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("native-android");
        stack.pop();
        // The caller's map is on top again.
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Empty android class beside a named iOS class, with both native tokens in "type"; four keys.
     */
    private void func_56(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "messageadetectionplugin");
        // Component closed.
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        // The android class value is empty, but the key still exists.
        map4.put("class", "");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "messageAnimationComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(2));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("native-android");
        // Type list popped.
        stack.pop();
        // The caller's map is on top again.
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Android-only entry with "library" then "native-android" in "type"; three keys.
     */
    private void func_57(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.social");
        map2.put("name", "cmtirt-sdk");
        // Component closed.
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.android.cmtirt.CmtirtSdkComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        // Capacity 2 for the two tokens.
        stack.push(new ArrayList(2));
        map5.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("library");
        arrayList.add("native-android");
        stack.pop();
        // The caller's map is on top again.
        Map<String, Object> map6 = (Map) stack.peek();
    }
    /**
     * Four-key native entry for both platforms.
     */
    private void func_58(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "elearning-share");
        // Component closed.
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.hy.android.share.ShareComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "elearn_interactComponment");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(2));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("native-android");
        // Type list popped.
        stack.pop();
        // The caller's map is on top again.
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Empty android class, a named iOS class, and a three-token "type": native-ios, library,
     * native-android.
     */
    private void func_59(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.social");
        map2.put("name", "mui-audio");
        // Component closed.
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        // Empty android class value.
        map4.put("class", "");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "MUIAudioView");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        // Capacity 3 for three tokens.
        stack.push(new ArrayList(3));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("library");
        arrayList.add("native-android");
        stack.pop();
        // The caller's map is on top again.
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Both native maps with classes, plus three tokens in "type", "library" in the middle.
     */
    private void func_60(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "userinfo-view-single-app");
        // Component closed.
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "UserViewGroupComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        // Three slots.
        stack.push(new ArrayList(3));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("library");
        arrayList.add("native-android");
        stack.pop();
        // The caller's map is on top again.
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Four-key native entry for both platforms.
     */
    private void func_61(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp");
        map2.put("name", "common_skin_component");
        // Component closed.
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.sdp.android.common.res.CommonResComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "CommonSkinComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(2));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("native-android");
        // Type list popped.
        stack.pop();
        // The caller's map is on top again.
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Android-only entry with an empty class; "type" is "library" then "native-android".
     */
    private void func_62(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "el-load-lib");
        // Component closed.
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        // Empty class value.
        map4.put("class", "");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        // Two slots.
        stack.push(new ArrayList(2));
        map5.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("library");
        arrayList.add("native-android");
        stack.pop();
        // The caller's map is on top again.
        Map<String, Object> map6 = (Map) stack.peek();
    }
    /**
     * Four-key native entry for both platforms.
     */
    private void func_63(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.appfactory");
        map2.put("name", "jssdk");
        // Component closed.
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "APFJavascriptSDKComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(2));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("native-android");
        // Type list popped.
        stack.pop();
        // The caller's map is on top again.
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Four-key native entry for both platforms.
     */
    private void func_64(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.elearning");
        map2.put("name", "train");
        // Component closed.
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.hy.android.e.train.certification.library.TrainCertificationComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "elearn_traincertComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(2));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("native-android");
        // Type list popped.
        stack.pop();
        // The caller's map is on top again.
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Four-key native entry for both platforms.
     */
    private void func_65(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp");
        map2.put("name", "thirdlogincom");
        // Component closed.
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.sdp.thirdlogin.ThirdLoginComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "OpenIDLoginComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(2));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("native-android");
        // Type list popped.
        stack.pop();
        // The caller's map is on top again.
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Four-key native entry for both platforms.
     */
    private void func_66(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.social");
        map2.put("name", "cloudalbum");
        // Component closed.
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.module_cloudalbum.CloudalbumComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "CloudPhotoAlbumComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(2));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("native-android");
        // Type list popped.
        stack.pop();
        // The caller's map is on top again.
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Both native maps plus a three-token "type" with "library" between the iOS and android
     * tokens.
     */
    private void func_67(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.social.component");
        map2.put("name", "address-manage");
        // Component closed.
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.sdp.android.addressmanager.AddressManageComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "AddressManageComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        // Three slots.
        stack.push(new ArrayList(3));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("library");
        arrayList.add("native-android");
        stack.pop();
        // The caller's map is on top again.
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Builds a "widget" entry whose nested map holds only "build_time", a boxed Long; "type" lists
     * "widget" alone.
     */
    private void func_68(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "h5-social-biz");
        // Component closed.
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        // The widget map is stored in map3, the caller's map.
        map3.put("widget", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        // The only key in the widget map; the L suffix makes it a Long.
        map4.put("build_time", 1563797169481L);
        // Widget map closed.
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        map5.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        // One token, matching the single platform map.
        arrayList.add("widget");
        stack.pop();
        // The caller's map is on top again.
        Map<String, Object> map6 = (Map) stack.peek();
    }

    // ---- entries of G_app_components.6 ----

    // Each method fills one component entry into the given map; the stack tracks the object currently being filled.
    private void func_69(Map<String, Object> jsonMap){
        // Four-key native entry for both platforms. Raw new LinkedHashMap(2) and new ArrayList(2)
        // are stored unchecked into the caller's map.
        Stack<Object> sStack = new Stack<>();
        // jsonMap at the bottom.
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "groupshareplug-in");
        // Component closed; jsonMap on top.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.anroid.im.groupshare.component.GroupShareComponent");
        // Android map closed.
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "GroupShareComponent");
        // iOS map closed.
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("native-android");
        // Type list popped after two tokens.
        sStack.pop();

        // map is jsonMap again; sStack still holds it.
        Map map = (Map) sStack.peek();

    }

    /**
     * Android-only entry with an empty class and "library" then "native-android"; three keys.
     */
    private void func_70(Map<String, Object> jsonMap){

        // Local stack for this entry.
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "timepicker");
        // Component closed.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "");
        // Android map closed.
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("library");
        ((ArrayList)sStack.peek()).add("native-android");
        // Type list popped.
        sStack.pop();

        // map is jsonMap.
        Map map = (Map) sStack.peek();
    }

    /**
     * Empty android class, a named iOS class, and both native tokens; four keys.
     */
    private void func_71(Map<String, Object> jsonMap){

        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "qcapplanuchsdkbiz");
        // Component closed.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "");
        // Android map closed with its empty class.
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "QCAppLanuchSDKComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("native-android");
        // Type list popped.
        sStack.pop();

        // map is jsonMap.
        Map map = (Map) sStack.peek();
    }


    /**
     * Empty android class, a named iOS class, and both native tokens; four keys.
     */
    private void func_72(Map<String, Object> jsonMap){

        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "catalogservice");
        // Component closed.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "");
        // Android map closed with its empty class.
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "CACCatalogComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("native-android");
        // Type list popped.
        sStack.pop();

        // map is jsonMap.
        Map map = (Map) sStack.peek();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_73(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "demo-rn");
        // Component closed.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.sdp.android.rncommon.demo.RNCommonComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "RNCommonComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("native-android");
        // Type list popped.
        sStack.pop();

        // map is jsonMap.
        Map map = (Map) sStack.peek();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_74(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.social");
        ((Map)sStack.peek()).put("name", "socialShare");
        // Component closed.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.android.socialshare.config.ShareComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "SocialShareComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("native-android");
        // Type list popped.
        sStack.pop();

        // map is jsonMap.
        Map map = (Map) sStack.peek();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_75(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "ele-qa");
        // Component closed.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.hy.android.sdp.qa.SdkComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "Elearn_QAComponment");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("native-android");
        // Type list popped.
        sStack.pop();

        // map is jsonMap.
        Map map = (Map) sStack.peek();
    }

    /**
     * Android-only entry with an empty class and "library" then "native-android".
     */
    private void func_76(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "ui-emotion-panel");
        // Component closed.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("library");
        ((ArrayList)sStack.peek()).add("native-android");
        // Type list popped.
        sStack.pop();

        // map is jsonMap.
        Map map = (Map) sStack.peek();
    }

    /**
     * Only "component" and an empty "type".
     */
    private void func_77(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "e101-exam");
        // Component closed.
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(0)));
        // The list is read but nothing is added; it stays empty.
        ArrayList list = (ArrayList) sStack.peek();
        // Popped with zero elements.
        sStack.pop();

        // map is jsonMap.
        Map map = (Map) sStack.peek();
    }

    /**
     * Android-only entry with an empty class and "library" then "native-android".
     */
    private void func_78(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "bannerlayout");
        // Component closed.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("library");
        ((ArrayList)sStack.peek()).add("native-android");
        // Type list popped.
        sStack.pop();

        // map is jsonMap.
        Map map = (Map) sStack.peek();
    }

    /**
     * Both native maps with a three-token "type": native-ios, library, native-android.
     */
    private void func_79(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "aggregationsearchcomponent");
        // Component closed.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "AggregateSearchComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(3)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("library");
        ((ArrayList)sStack.peek()).add("native-android");
        // Three tokens stored.
        sStack.pop();

        // map is jsonMap.
        Map map = (Map) sStack.peek();
    }

    /**
     * Both native maps with a three-token "type", "library" in the middle.
     */
    private void func_80(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.social");
        ((Map)sStack.peek()).put("name", "rewardcenter");
        // Component closed.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.android.rewardcentersdk.RewardcenterSdkComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "PrivilegeSDK");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(3)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("library");
        ((ArrayList)sStack.peek()).add("native-android");
        // Three tokens stored.
        sStack.pop();

        // map is jsonMap.
        Map map = (Map) sStack.peek();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_81(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.pbl");
        ((Map)sStack.peek()).put("name", "pblcomponent");
        // Component closed.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.pbl.pblcomponent.base.LifeComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "pbl_component");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("native-android");
        // Type list popped.
        sStack.pop();

        // map is jsonMap.
        Map map = (Map) sStack.peek();
    }

    /**
     * Android-only entry with an empty class and "library" then "native-android".
     */
    private void func_82(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component.common");
        ((Map)sStack.peek()).put("name", "nd-avatarloader");
        // Component closed.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("library");
        ((ArrayList)sStack.peek()).add("native-android");
        // Type list popped.
        sStack.pop();

        // map is jsonMap.
        Map map = (Map) sStack.peek();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_83(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "e101-collection");
        // Component closed.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.ele.collection.EleCollectionComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "elearn_collectionComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("native-android");
        // Type list popped.
        sStack.pop();

        // map is jsonMap.
        Map map = (Map) sStack.peek();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_84(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.library");
        ((Map)sStack.peek()).put("name", "cscom");
        // Component closed.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.sdp.cs.CsComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "CSComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("native-android");
        // Type list popped.
        sStack.pop();

        // map is jsonMap.
        Map map = (Map) sStack.peek();
    }

    /**
     * Both native maps plus three tokens in "type".
     */
    private void func_85(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "countryselect");
        // Component closed.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.sdp.android.countryselect.CountrySelectComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "MUICountrySelect");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(3)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("library");
        ((ArrayList)sStack.peek()).add("native-android");
        // Three tokens stored.
        sStack.pop();

        // map is jsonMap.
        Map map = (Map) sStack.peek();
    }

    /**
     * Only "component" and an empty "type".
     */
    private void func_86(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "apm-suite");
        // Component closed.
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(0)));
        // Read from the top; stays empty.
        ArrayList list = (ArrayList) sStack.peek();
        // Popped with zero elements.
        sStack.pop();

        // map is jsonMap.
        Map map = (Map) sStack.peek();
    }


    // ---- entries of G_app_components.7 ----

    //============
    //  组件：e101-player
    //============
    private void func_87(Map<String, Object> node) {
        // Writes "component" and an empty "type". Named locals (componentParent, component,
        // typeParent) replace the repeated casts, but the push, put and pop order is the same.
        Stack<Object> stack = new Stack<>();
        // node at the bottom.
        stack.push(node);
        // Read before the push, so it is node and not the child.
        Map<String, Object> componentParent = (Map) stack.peek();
        // The diamond infers LinkedHashMap<Object, Object> from push's Object parameter; the raw
        // cast on peek hides that.
        stack.push(new LinkedHashMap<>(2));
        // The child now on top is stored in node.
        componentParent.put("component", stack.peek());
        // component is the map just pushed.
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "e101-player");
        // Back to node.
        stack.pop();
        // typeParent is node.
        Map<String, Object> typeParent = (Map) stack.peek();
        // Capacity 0; nothing is added.
        stack.push(new ArrayList<>(0));
        typeParent.put("type", stack.peek());
        // types is the empty list on top.
        ArrayList types = (ArrayList) stack.peek();
        // Popped empty.
        stack.pop();
        // current is node again.
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：voicetransform
    //============
    private void func_88(Map<String, Object> node) {
        // Four-key native entry for both platforms; the class puts go through peek on the pushed
        // maps.
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "voicetransform");
        stack.pop();
        // androidParent is node, read before the push.
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        // Stored in node; the class put that follows writes into the pushed map.
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.audio.transform.AudioTranComponent");
        stack.pop();
        // iosParent is node after the android map is popped.
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "VoiceTransfromComponent");
        stack.pop();
        // typeParent is node.
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        // types is the new list on top.
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("native-android");
        stack.pop();
        // current is node.
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：appsetting
    //============
    private void func_89(Map<String, Object> node) {
        // Four-key native entry for both platforms.
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.social");
        component.put("name", "appsetting");
        // Component closed.
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.setting.guide.SettingComponent");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "AppSettingComponent");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("native-android");
        // Type list popped.
        stack.pop();
        // current is node.
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：mix-gateway-biz
    //============
    private void func_90(Map<String, Object> node) {
        // Four-key native entry for both platforms.
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "mix-gateway-biz");
        // Component closed.
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.sdp.android.mixgateway.biz.MixGatewayComponent");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "APIGatewayComponent");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("native-android");
        // Type list popped.
        stack.pop();
        // current is node.
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：muicontentfilterpanellibrary
    //============
    private void func_91(Map<String, Object> node) {
        // Android-only entry with an empty class and "library" then "native-android".
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "muicontentfilterpanellibrary");
        // Component closed.
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "");
        stack.pop();
        // typeParent is node.
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("library");
        types.add("native-android");
        stack.pop();
        // current is node.
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：ele-channel
    //============
    private void func_92(Map<String, Object> node) {
        // React-only entry: "component", "react-android", "react-ios" and "type" listing the two
        // react tokens. There is no native map.
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "ele-channel");
        stack.pop();
        // reactAndroidParent is node.
        Map<String, Object> reactAndroidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        reactAndroidParent.put("react-android", stack.peek());
        // reactAndroid is the map just pushed.
        Map<String, Object> reactAndroid = (Map) stack.peek();
        reactAndroid.put("npm", "\"@sdp.nd/el-channel-rn\":\"0.9.37\"");
        // Stored as a String literal in this map.
        reactAndroid.put("build_time", "1563788314284");
        stack.pop();
        Map<String, Object> reactIosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        reactIosParent.put("react-ios", stack.peek());
        Map<String, Object> reactIos = (Map) stack.peek();
        reactIos.put("npm", "\"@sdp.nd/el-channel-rn\":\"0.9.37\"");
        // Stored as a boxed Long in the react-ios map.
        reactIos.put("build_time", 1563797169481L);
        stack.pop();
        // typeParent is node.
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("react-android");
        types.add("react-ios");
        stack.pop();
        // current is node.
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：muitiplephoto
    //============
    private void func_93(Map<String, Object> node) {
        // Empty android class, a named iOS class, and three tokens in "type".
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "muitiplephoto");
        // Component closed.
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "MUIPhotosBridge");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        // Three slots.
        stack.push(new ArrayList<>(3));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("library");
        types.add("native-android");
        stack.pop();
        // current is node.
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：ele-certificate
    //============
    private void func_94(Map<String, Object> node) {
        // Four-key native entry for both platforms.
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "ele-certificate");
        // Component closed.
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.hy.elearnig.certificate.sdk.EleCertificateComponent");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "Elearn_Certificate_Component");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("native-android");
        // Type list popped.
        stack.pop();
        // current is node.
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：ui-text-editor
    //============
    private void func_95(Map<String, Object> node) {
        // Android-only entry with a named class and "library" then "native-android".
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "ui-text-editor");
        // Component closed.
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.module_texteditor.TextEditorComponent");
        stack.pop();
        // typeParent is node.
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("library");
        types.add("native-android");
        stack.pop();
        // current is node.
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：e-exercise-course
    //============
    private void func_96(Map<String, Object> node) {
        // Four-key native entry for both platforms.
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "e-exercise-course");
        // Component closed.
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.ele.exercise.sdp.EleExerciseComponent");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "Elearn_ExerciseCourse_Component");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("native-android");
        // Type list popped.
        stack.pop();
        // current is node.
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：weixinpay
    //============
    private void func_97(Map<String, Object> node) {
        // Empty android class, a named iOS class, and both native tokens.
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.pbl");
        component.put("name", "weixinpay");
        // Component closed.
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "StartupComponent");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("native-android");
        // Type list popped.
        stack.pop();
        // current is node.
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：rbaccmp
    //============
    private void func_98(Map<String, Object> node) {
        // Both native maps with three tokens in "type".
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "rbaccmp");
        // Component closed.
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.social.rbac.RBACComponent");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "RbacComponent");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        // Three slots.
        stack.push(new ArrayList<>(3));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("library");
        types.add("native-android");
        stack.pop();
        // current is node.
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：ele-rank
    //============
    private void func_99(Map<String, Object> node) {
        // React-only entry with two react maps and two react tokens.
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "ele-rank");
        // Component closed.
        stack.pop();
        Map<String, Object> reactAndroidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        reactAndroidParent.put("react-android", stack.peek());
        Map<String, Object> reactAndroid = (Map) stack.peek();
        reactAndroid.put("npm", "\"@sdp.nd/el-rank-rn\":\"0.2.14\"");
        // String literal here.
        reactAndroid.put("build_time", "1558520061424");
        stack.pop();
        Map<String, Object> reactIosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        reactIosParent.put("react-ios", stack.peek());
        Map<String, Object> reactIos = (Map) stack.peek();
        reactIos.put("npm", "\"@sdp.nd/el-rank-rn\":\"0.2.14\"");
        // Long in the react-ios map.
        reactIos.put("build_time", 1563797169481L);
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("react-android");
        types.add("react-ios");
        stack.pop();
        // current is node.
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：imagepicker
    //============
    private void func_100(Map<String, Object> node) {
        // Empty android class, a named iOS class, and three tokens.
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "imagepicker");
        // Component closed.
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "MUIPhotoSelector");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        // Three slots.
        stack.push(new ArrayList<>(3));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("library");
        types.add("native-android");
        stack.pop();
        // current is node.
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：ui-waterfall-flow
    //============
    private void func_101(Map<String, Object> node) {
        // Android-only entry with an empty class and "library" then "native-android".
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "ui-waterfall-flow");
        // Component closed.
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("library");
        types.add("native-android");
        // Type list popped.
        stack.pop();
        // current is node.
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：reader
    //============
    private void func_102(Map<String, Object> node) {
        // Four-key native entry for both platforms.
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.hy.android");
        component.put("name", "reader");
        // Component closed.
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.hy.android.reader.biz.ReaderComponent");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "ElearnDocumentComponent");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("native-android");
        // Type list popped.
        stack.pop();
        // current is node.
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：e101-assist
    //============
    private void func_103(Map<String, Object> node) {
        // Only "component" and an empty "type".
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "e101-assist");
        // Component closed.
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        // Capacity 0, no adds.
        stack.push(new ArrayList<>(0));
        typeParent.put("type", stack.peek());
        // types stays empty.
        ArrayList types = (ArrayList) stack.peek();
        stack.pop();
        // current is node.
        Map current = (Map) stack.peek();
    }

    // ---- entries of G_app_components.8 ----

    private void func_104(Map<String, Object> parentMap) {

        /************** BEGIN: app component(elearning-businesscourse) **************/
        Stack<Object> stackEbc = new Stack<Object>();
        // Four-key native entry for both platforms. Each child is created in a named local,
        // pushed, and stored in the parent, so the local, the stack top and the map value are the
        // same instance. Two pops at the end leave the stack empty.
        stackEbc.push(parentMap);

        // parentMap read back from the top.
        Object objEbc = stackEbc.peek();
        // The cast changes only the static type; mapAppCompEbc is parentMap.
        Map<String, Object> mapAppCompEbc = (Map<String, Object>) (objEbc);

        // Created before being pushed, so no peek is needed to reach it.
        LinkedHashMap<String, Object> mapComponentEbcParent = new LinkedHashMap<String, Object>(2);
        // Made the top so the stack mirrors the nesting.
        stackEbc.push(mapComponentEbcParent);
        // Stored under "component" in parentMap.
        mapAppCompEbc.put("component", mapComponentEbcParent);

        // A second reference to the same component map.
        Map<String, Object> mapComponentEbc = (Map<String, Object>) (mapComponentEbcParent);
        mapComponentEbc.put("namespace", "com.nd.sdp.component");
        mapComponentEbc.put("name", "elearning-businesscourse");

        // Component closed; parentMap is on top.
        stackEbc.pop();
        // The platform maps attach to this map.
        Map<String, Object> mapPlatformEbcParent = (Map<String, Object>) stackEbc.peek();

        // Capacity 1 for the single class key.
        LinkedHashMap<String, Object> mapNativeAndroidPlatformEbc = new LinkedHashMap<String, Object>(1);
        stackEbc.push(mapNativeAndroidPlatformEbc);
        mapPlatformEbcParent.put("native-android", mapNativeAndroidPlatformEbc);

        // Written through the local, not through peek.
        mapNativeAndroidPlatformEbc.put("class", "com.nd.hy.android.lesson.ELessonComponent");

        // Android map closed.
        stackEbc.pop();
        // Re-reading the top gives the same parentMap and keeps the variable in step with the
        // stack.
        mapPlatformEbcParent = (Map<String, Object>) stackEbc.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformEbc = new LinkedHashMap<String, Object>(1);
        stackEbc.push(mapNativeIosPlatformEbc);
        mapPlatformEbcParent.put("native-ios", mapNativeIosPlatformEbc);

        mapNativeIosPlatformEbc.put("class", "ELearningNewCourseComponent");

        // iOS map closed.
        stackEbc.pop();
        // parentMap again, the parent of "type".
        Map<String, Object> mapEbcParent = (Map<String, Object>) stackEbc.peek();
        // Two slots.
        ArrayList<Object> mapTypeEbc = new ArrayList<Object>(2);
        stackEbc.push(mapTypeEbc);
        // Stored under "type".
        mapEbcParent.put("type", mapTypeEbc);
        mapTypeEbc.add("native-ios");
        mapTypeEbc.add("native-android");

        // Type list popped.
        stackEbc.pop();
        // parentMap popped; stack empty.
        stackEbc.pop();
        /************** END: app component(elearning-businesscourse) **************/
    }

    /**
     * Android-only entry with "library" then "native-android"; three keys.
     */
    private void func_105(Map<String, Object> parentMap) {
        /************** BEGIN: app component(mypagesdk) **************/
        Stack<Object> stackMpc = new Stack<Object>();
        // parentMap at the bottom.
        stackMpc.push(parentMap);

        Object objMpc = stackMpc.peek();
        Map<String, Object> mapAppCompMpc = (Map<String, Object>) (objMpc);

        LinkedHashMap<String, Object> mapComponentMpcParent = new LinkedHashMap<String, Object>(2);
        stackMpc.push(mapComponentMpcParent);
        mapAppCompMpc.put("component", mapComponentMpcParent);

        Map<String, Object> mapComponentMpc = (Map<String, Object>) (mapComponentMpcParent);
        mapComponentMpc.put("namespace", "com.nd.social");
        mapComponentMpc.put("name", "mypagesdk");

        stackMpc.pop();
        Map<String, Object> mapPlatformMpcParent = (Map<String, Object>) stackMpc.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformMpc = new LinkedHashMap<String, Object>(1);
        stackMpc.push(mapNativeAndroidPlatformMpc);
        mapPlatformMpcParent.put("native-android", mapNativeAndroidPlatformMpc);

        mapNativeAndroidPlatformMpc.put("class", "com.nd.android.pagesdk.MypageSdkComponent");

        // Android map closed.
        stackMpc.pop();
        // parentMap, the parent of "type".
        Map<String, Object> mapMpcParent = (Map<String, Object>) stackMpc.peek();
        ArrayList<Object> mapTypeMpc = new ArrayList<Object>(2);
        stackMpc.push(mapTypeMpc);
        mapMpcParent.put("type", mapTypeMpc);
        mapTypeMpc.add("library");
        mapTypeMpc.add("native-android");

        // Type list popped.
        stackMpc.pop();
        // parentMap popped; stack empty.
        stackMpc.pop();
        /************** END: app component(mypagesdk) **************/
    }

    /**
     * "component" plus a one-token "type" of "library"; no platform map.
     */
    private void func_106(Map<String, Object> parentMap) {

        /************** BEGIN: app component(mui-imagecropper) **************/
        Stack<Object> stackMic = new Stack<Object>();
        stackMic.push(parentMap);

        Object objMic = stackMic.peek();
        Map<String, Object> mapAppCompMic = (Map<String, Object>) (objMic);

        LinkedHashMap<String, Object> mapComponentMicParent = new LinkedHashMap<String, Object>(2);
        stackMic.push(mapComponentMicParent);
        mapAppCompMic.put("component", mapComponentMicParent);

        Map<String, Object> mapComponentMic = (Map<String, Object>) (mapComponentMicParent);
        mapComponentMic.put("namespace", "com.nd.social");
        mapComponentMic.put("name", "mui-imagecropper");

        // Component closed.
        stackMic.pop();
        Map<String, Object> mapMicParent = (Map<String, Object>) stackMic.peek();
        // One slot.
        ArrayList<Object> mapTypeMic = new ArrayList<Object>(1);
        stackMic.push(mapTypeMic);
        mapMicParent.put("type", mapTypeMic);
        mapTypeMic.add("library");

        // Type list popped.
        stackMic.pop();
        // Stack empty.
        stackMic.pop();
        /************** END: app component(mui-imagecropper) **************/
    }

    /**
     * Android-only entry with the single token "native-android".
     */
    private void func_107(Map<String, Object> parentMap) {

        /************** BEGIN: app component(text-editor-censor-plugin) **************/
        Stack<Object> stackTec = new Stack<Object>();
        stackTec.push(parentMap);

        Object objTec = stackTec.peek();
        Map<String, Object> mapAppCompTec = (Map<String, Object>) (objTec);

        LinkedHashMap<String, Object> mapComponentTecParent = new LinkedHashMap<String, Object>(2);
        stackTec.push(mapComponentTecParent);
        mapAppCompTec.put("component", mapComponentTecParent);

        Map<String, Object> mapComponentTec = (Map<String, Object>) (mapComponentTecParent);
        mapComponentTec.put("namespace", "com.nd.sdp.component");
        mapComponentTec.put("name", "text-editor-censor-plugin");

        stackTec.pop();
        Map<String, Object> mapPlatformTecParent = (Map<String, Object>) stackTec.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformTec = new LinkedHashMap<String, Object>(1);
        stackTec.push(mapNativeAndroidPlatformTec);
        mapPlatformTecParent.put("native-android", mapNativeAndroidPlatformTec);

        mapNativeAndroidPlatformTec.put("class", "com.nd.module_texteditor_censor_plugin.TextEditorCensorPluginComponent");

        stackTec.pop();
        Map<String, Object> mapTecParent = (Map<String, Object>) stackTec.peek();
        // One slot.
        ArrayList<Object> mapTypeTec = new ArrayList<Object>(1);
        stackTec.push(mapTypeTec);
        mapTecParent.put("type", mapTypeTec);
        mapTypeTec.add("native-android");

        // Type list popped.
        stackTec.pop();
        // Stack empty.
        stackTec.pop();
        /************** END: app component(text-editor-censor-plugin) **************/
    }

    /**
     * Six-key entry: "component", both native maps, "react-android", "react-ios", and four tokens
     * in "type".
     */
    private void func_108(Map<String, Object> parentMap) {

        /************** BEGIN: app component(activity) **************/
        Stack<Object> stackAc = new Stack<Object>();
        stackAc.push(parentMap);

        Object objAc = stackAc.peek();
        Map<String, Object> mapAppCompAc = (Map<String, Object>) (objAc);

        LinkedHashMap<String, Object> mapComponentAcParent = new LinkedHashMap<String, Object>(2);
        stackAc.push(mapComponentAcParent);
        mapAppCompAc.put("component", mapComponentAcParent);

        Map<String, Object> mapComponentAc = (Map<String, Object>) (mapComponentAcParent);
        mapComponentAc.put("namespace", "com.nd.social");
        mapComponentAc.put("name", "activity");

        stackAc.pop();
        Map<String, Object> mapPlatformAcParent = (Map<String, Object>) stackAc.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformAc = new LinkedHashMap<String, Object>(1);
        stackAc.push(mapNativeAndroidPlatformAc);
        mapPlatformAcParent.put("native-android", mapNativeAndroidPlatformAc);

        mapNativeAndroidPlatformAc.put("class", "com.nd.sdf.activityui.ActiveComponent");

        stackAc.pop();
        mapPlatformAcParent = (Map<String, Object>) stackAc.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformAc = new LinkedHashMap<String, Object>(1);
        stackAc.push(mapNativeIosPlatformAc);
        mapPlatformAcParent.put("native-ios", mapNativeIosPlatformAc);

        mapNativeIosPlatformAc.put("class", "ActivityComponent");

        stackAc.pop();
        mapPlatformAcParent = (Map<String, Object>) stackAc.peek();

        // Two keys: npm and build_time.
        LinkedHashMap<String, Object> mapReactAndroidPlatformAc = new LinkedHashMap<String, Object>(2);
        stackAc.push(mapReactAndroidPlatformAc);
        mapPlatformAcParent.put("react-android", mapReactAndroidPlatformAc);

        mapReactAndroidPlatformAc.put("npm", "\"@sdp.nd/rn-activity\":\"1.0.3\"");
        // A String literal here.
        mapReactAndroidPlatformAc.put("build_time", "1563788314284");

        stackAc.pop();
        mapPlatformAcParent = (Map<String, Object>) stackAc.peek();

        LinkedHashMap<String, Object> mapReactIosPlatformAc = new LinkedHashMap<String, Object>(2);
        stackAc.push(mapReactIosPlatformAc);
        mapPlatformAcParent.put("react-ios", mapReactIosPlatformAc);

        mapReactIosPlatformAc.put("npm", "\"@sdp.nd/rn-activity\":\"1.0.1\"");
        // A boxed Long in the react-ios map.
        mapReactIosPlatformAc.put("build_time", 1563797169481L);

        stackAc.pop();
        Map<String, Object> mapAcParent = (Map<String, Object>) stackAc.peek();
        // Four slots.
        ArrayList<Object> mapTypeAc = new ArrayList<Object>(4);
        stackAc.push(mapTypeAc);
        mapAcParent.put("type", mapTypeAc);
        mapTypeAc.add("native-ios");
        mapTypeAc.add("native-android");
        mapTypeAc.add("react-ios");
        mapTypeAc.add("react-android");

        // Type list popped.
        stackAc.pop();
        // Stack empty.
        stackAc.pop();
        /************** END: app component(activity) **************/
    }

    /**
     * Android-only entry with an empty class and "library" then "native-android".
     */
    private void func_109(Map<String, Object> parentMap) {

        /************** BEGIN: app component(mui-videocontroller) **************/
        Stack<Object> stackMvc = new Stack<Object>();
        stackMvc.push(parentMap);

        Object objMvc = stackMvc.peek();
        Map<String, Object> mapAppCompMvc = (Map<String, Object>) (objMvc);

        LinkedHashMap<String, Object> mapComponentMvcParent = new LinkedHashMap<String, Object>(2);
        stackMvc.push(mapComponentMvcParent);
        mapAppCompMvc.put("component", mapComponentMvcParent);

        Map<String, Object> mapComponentMvc = (Map<String, Object>) (mapComponentMvcParent);
        mapComponentMvc.put("namespace", "com.nd.social");
        mapComponentMvc.put("name", "mui-videocontroller");

        stackMvc.pop();
        Map<String, Object> mapPlatformMvcParent = (Map<String, Object>) stackMvc.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformMvc = new LinkedHashMap<String, Object>(1);
        stackMvc.push(mapNativeAndroidPlatformMvc);
        mapPlatformMvcParent.put("native-android", mapNativeAndroidPlatformMvc);

        // The empty class value.
        mapNativeAndroidPlatformMvc.put("class", "");

        stackMvc.pop();
        Map<String, Object> mapMvcParent = (Map<String, Object>) stackMvc.peek();
        ArrayList<Object> mapTypeMvc = new ArrayList<Object>(2);
        stackMvc.push(mapTypeMvc);
        mapMvcParent.put("type", mapTypeMvc);
        mapTypeMvc.add("library");
        mapTypeMvc.add("native-android");

        // Type list popped.
        stackMvc.pop();
        // Stack empty.
        stackMvc.pop();
        /************** END: app component(mui-videocontroller) **************/
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_110(Map<String, Object> parentMap) {

        /************** BEGIN: app component(lottery) **************/
        Stack<Object> stackLc = new Stack<Object>();
        stackLc.push(parentMap);

        Object objLc = stackLc.peek();
        Map<String, Object> mapAppCompLc = (Map<String, Object>) (objLc);

        LinkedHashMap<String, Object> mapComponentLcParent = new LinkedHashMap<String, Object>(2);
        stackLc.push(mapComponentLcParent);
        mapAppCompLc.put("component", mapComponentLcParent);

        Map<String, Object> mapComponentLc = (Map<String, Object>) (mapComponentLcParent);
        mapComponentLc.put("namespace", "com.nd.social");
        mapComponentLc.put("name", "lottery");

        stackLc.pop();
        Map<String, Object> mapPlatformLcParent = (Map<String, Object>) stackLc.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformLc = new LinkedHashMap<String, Object>(1);
        stackLc.push(mapNativeAndroidPlatformLc);
        mapPlatformLcParent.put("native-android", mapNativeAndroidPlatformLc);

        mapNativeAndroidPlatformLc.put("class", "com.nd.android.u.tast.lottery.activity.LotteryComponent");

        stackLc.pop();
        mapPlatformLcParent = (Map<String, Object>) stackLc.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformLc = new LinkedHashMap<String, Object>(1);
        stackLc.push(mapNativeIosPlatformLc);
        mapPlatformLcParent.put("native-ios", mapNativeIosPlatformLc);

        mapNativeIosPlatformLc.put("class", "LotteryComponent");

        stackLc.pop();
        Map<String, Object> mapLcParent = (Map<String, Object>) stackLc.peek();
        ArrayList<Object> mapTypeLc = new ArrayList<Object>(2);
        stackLc.push(mapTypeLc);
        mapLcParent.put("type", mapTypeLc);
        mapTypeLc.add("native-ios");
        mapTypeLc.add("native-android");

        // Type list popped.
        stackLc.pop();
        // Stack empty.
        stackLc.pop();
        /************** END: app component(lottery) **************/
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_111(Map<String, Object> parentMap) {

        /************** BEGIN: app component(ele-compulsory-learning-business) **************/
        Stack<Object> stackCb = new Stack<Object>();
        stackCb.push(parentMap);

        Object objCb = stackCb.peek();
        Map<String, Object> mapAppCompCb = (Map<String, Object>) (objCb);

        LinkedHashMap<String, Object> mapComponentCbParent = new LinkedHashMap<String, Object>(2);
        stackCb.push(mapComponentCbParent);
        mapAppCompCb.put("component", mapComponentCbParent);

        Map<String, Object> mapComponentCb = (Map<String, Object>) (mapComponentCbParent);
        mapComponentCb.put("namespace", "com.nd.sdp.component");
        mapComponentCb.put("name", "ele-compulsory-learning-business");

        stackCb.pop();
        Map<String, Object> mapPlatformCbParent = (Map<String, Object>) stackCb.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformCb = new LinkedHashMap<String, Object>(1);
        stackCb.push(mapNativeAndroidPlatformCb);
        mapPlatformCbParent.put("native-android", mapNativeAndroidPlatformCb);

        mapNativeAndroidPlatformCb.put("class", "nd.sdp.elearning.studytasks.ElStudyTasksComponent");

        stackCb.pop();
        mapPlatformCbParent = (Map<String, Object>) stackCb.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformCb = new LinkedHashMap<String, Object>(1);
        stackCb.push(mapNativeIosPlatformCb);
        mapPlatformCbParent.put("native-ios", mapNativeIosPlatformCb);

        mapNativeIosPlatformCb.put("class", "ElearningMyTask_Componment");

        stackCb.pop();
        Map<String, Object> mapCbParent = (Map<String, Object>) stackCb.peek();
        ArrayList<Object> mapTypeCb = new ArrayList<Object>(2);
        stackCb.push(mapTypeCb);
        mapCbParent.put("type", mapTypeCb);
        mapTypeCb.add("native-ios");
        mapTypeCb.add("native-android");

        // Type list popped.
        stackCb.pop();
        // Stack empty.
        stackCb.pop();
        /************** END: app component(ele-compulsory-learning-business) **************/
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_112(Map<String, Object> parentMap) {

        /************** BEGIN: app component(uc_component) **************/
        Stack<Object> stackUc = new Stack<Object>();
        stackUc.push(parentMap);

        Object objUc = stackUc.peek();
        Map<String, Object> mapAppCompUc = (Map<String, Object>) (objUc);

        LinkedHashMap<String, Object> mapComponentUcParent = new LinkedHashMap<String, Object>(2);
        stackUc.push(mapComponentUcParent);
        mapAppCompUc.put("component", mapComponentUcParent);

        Map<String, Object> mapComponentUc = (Map<String, Object>) (mapComponentUcParent);
        mapComponentUc.put("namespace", "com.nd.sdp");
        mapComponentUc.put("name", "uc_component");

        stackUc.pop();
        Map<String, Object> mapPlatformUcParent = (Map<String, Object>) stackUc.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformUc = new LinkedHashMap<String, Object>(1);
        stackUc.push(mapNativeAndroidPlatformUc);
        mapPlatformUcParent.put("native-android", mapNativeAndroidPlatformUc);

        mapNativeAndroidPlatformUc.put("class", "com.nd.sdp.uc.UcComponent");

        stackUc.pop();
        mapPlatformUcParent = (Map<String, Object>) stackUc.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformUc = new LinkedHashMap<String, Object>(1);
        stackUc.push(mapNativeIosPlatformUc);
        mapPlatformUcParent.put("native-ios", mapNativeIosPlatformUc);

        mapNativeIosPlatformUc.put("class", "UCComponent");

        stackUc.pop();
        Map<String, Object> mapUcParent = (Map<String, Object>) stackUc.peek();
        ArrayList<Object> mapTypeUc = new ArrayList<Object>(2);
        stackUc.push(mapTypeUc);
        mapUcParent.put("type", mapTypeUc);
        mapTypeUc.add("native-ios");
        mapTypeUc.add("native-android");

        // Type list popped.
        stackUc.pop();
        // Stack empty.
        stackUc.pop();
        /************** END: app component(uc_component) **************/
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_113(Map<String, Object> parentMap) {

        /************** BEGIN: app component(playingreward) **************/
        Stack<Object> stackPr = new Stack<Object>();
        stackPr.push(parentMap);

        Object objPr = stackPr.peek();
        Map<String, Object> mapAppCompPr = (Map<String, Object>) (objPr);

        LinkedHashMap<String, Object> mapComponentPrParent = new LinkedHashMap<String, Object>(2);
        stackPr.push(mapComponentPrParent);
        mapAppCompPr.put("component", mapComponentPrParent);

        Map<String, Object> mapComponentPr = (Map<String, Object>) (mapComponentPrParent);
        mapComponentPr.put("namespace", "com.nd.social");
        mapComponentPr.put("name", "playingreward");

        stackPr.pop();
        Map<String, Object> mapPlatformPrParent = (Map<String, Object>) stackPr.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformPr = new LinkedHashMap<String, Object>(1);
        stackPr.push(mapNativeAndroidPlatformPr);
        mapPlatformPrParent.put("native-android", mapNativeAndroidPlatformPr);

        mapNativeAndroidPlatformPr.put("class", "com.nd.android.playingreward.RewardComponent");

        stackPr.pop();
        mapPlatformPrParent = (Map<String, Object>) stackPr.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformPr = new LinkedHashMap<String, Object>(1);
        stackPr.push(mapNativeIosPlatformPr);
        mapPlatformPrParent.put("native-ios", mapNativeIosPlatformPr);

        mapNativeIosPlatformPr.put("class", "PlayingRewardComponent");

        stackPr.pop();
        Map<String, Object> mapPrParent = (Map<String, Object>) stackPr.peek();
        ArrayList<Object> mapTypePr = new ArrayList<Object>(2);
        stackPr.push(mapTypePr);
        mapPrParent.put("type", mapTypePr);
        mapTypePr.add("native-ios");
        mapTypePr.add("native-android");

        // Type list popped.
        stackPr.pop();
        // Stack empty.
        stackPr.pop();
        /************** END: app component(playingreward) **************/
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_114(Map<String, Object> parentMap) {
        /************** BEGIN: app component(remindcomponent) **************/
        Stack<Object> stackRc = new Stack<Object>();
        stackRc.push(parentMap);

        Object objRc = stackRc.peek();
        Map<String, Object> mapAppCompRc = (Map<String, Object>) (objRc);

        LinkedHashMap<String, Object> mapComponentRcParent = new LinkedHashMap<String, Object>(2);
        stackRc.push(mapComponentRcParent);
        mapAppCompRc.put("component", mapComponentRcParent);

        Map<String, Object> mapComponentRc = (Map<String, Object>) (mapComponentRcParent);
        mapComponentRc.put("namespace", "com.nd.social");
        mapComponentRc.put("name", "remindcomponent");

        stackRc.pop();
        Map<String, Object> mapPlatformRcParent = (Map<String, Object>) stackRc.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformRc = new LinkedHashMap<String, Object>(1);
        stackRc.push(mapNativeAndroidPlatformRc);
        mapPlatformRcParent.put("native-android", mapNativeAndroidPlatformRc);

        mapNativeAndroidPlatformRc.put("class", "com.nd.android.im.remind.appFactory.RemindComponent");

        stackRc.pop();
        mapPlatformRcParent = (Map<String, Object>) stackRc.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformRc = new LinkedHashMap<String, Object>(1);
        stackRc.push(mapNativeIosPlatformRc);
        mapPlatformRcParent.put("native-ios", mapNativeIosPlatformRc);

        mapNativeIosPlatformRc.put("class", "ReminderComponent");

        stackRc.pop();
        Map<String, Object> mapRcParent = (Map<String, Object>) stackRc.peek();
        ArrayList<Object> mapTypeRc = new ArrayList<Object>(2);
        stackRc.push(mapTypeRc);
        mapRcParent.put("type", mapTypeRc);
        mapTypeRc.add("native-ios");
        mapTypeRc.add("native-android");

        // Type list popped.
        stackRc.pop();
        // Stack empty.
        stackRc.pop();
        /************** END: app component(remindcomponent) **************/
    }

    /**
     * Six-key entry with both native maps, both react maps and four tokens.
     */
    private void func_115(Map<String, Object> parentMap) {
        /************** BEGIN: app component(rnnews) **************/
        Stack<Object> stackRn = new Stack<Object>();
        stackRn.push(parentMap);

        Object objRn = stackRn.peek();
        Map<String, Object> mapAppCompRn = (Map<String, Object>) (objRn);

        LinkedHashMap<String, Object> mapComponentRnParent = new LinkedHashMap<String, Object>(2);
        stackRn.push(mapComponentRnParent);
        mapAppCompRn.put("component", mapComponentRnParent);

        Map<String, Object> mapComponentRn = (Map<String, Object>) (mapComponentRnParent);
        mapComponentRn.put("namespace", "com.nd.sdp.component");
        mapComponentRn.put("name", "rnnews");

        stackRn.pop();
        Map<String, Object> mapPlatformRnParent = (Map<String, Object>) stackRn.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformRn = new LinkedHashMap<String, Object>(1);
        stackRn.push(mapNativeAndroidPlatformRn);
        mapPlatformRnParent.put("native-android", mapNativeAndroidPlatformRn);

        mapNativeAndroidPlatformRn.put("class", "com.nd.sdp.android.rnnews.common.RNNewsComponent");

        stackRn.pop();
        mapPlatformRnParent = (Map<String, Object>) stackRn.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformRn = new LinkedHashMap<String, Object>(1);
        stackRn.push(mapNativeIosPlatformRn);
        mapPlatformRnParent.put("native-ios", mapNativeIosPlatformRn);

        mapNativeIosPlatformRn.put("class", "RNNewsComponent");

        stackRn.pop();
        mapPlatformRnParent = (Map<String, Object>) stackRn.peek();

        // Two keys.
        LinkedHashMap<String, Object> mapReactAndroidPlatformRn = new LinkedHashMap<String, Object>(2);
        stackRn.push(mapReactAndroidPlatformRn);
        mapPlatformRnParent.put("react-android", mapReactAndroidPlatformRn);

        mapReactAndroidPlatformRn.put("npm", "\"@sdp.nd/rn-news\":\"0.1.524\"");
        // A String literal here.
        mapReactAndroidPlatformRn.put("build_time", "1563788314284");

        stackRn.pop();
        mapPlatformRnParent = (Map<String, Object>) stackRn.peek();

        LinkedHashMap<String, Object> mapReactIosPlatformRn = new LinkedHashMap<String, Object>(2);
        stackRn.push(mapReactIosPlatformRn);
        mapPlatformRnParent.put("react-ios", mapReactIosPlatformRn);

        mapReactIosPlatformRn.put("npm", "\"@sdp.nd/rn-news\":\"0.1.524\"");
        // A boxed Long in the react-ios map.
        mapReactIosPlatformRn.put("build_time", 1563797169481L);

        stackRn.pop();
        Map<String, Object> mapRnParent = (Map<String, Object>) stackRn.peek();
        // Four slots.
        ArrayList<Object> mapTypeRn = new ArrayList<Object>(4);
        stackRn.push(mapTypeRn);
        mapRnParent.put("type", mapTypeRn);
        mapTypeRn.add("native-ios");
        mapTypeRn.add("native-android");
        mapTypeRn.add("react-ios");
        mapTypeRn.add("react-android");

        stackRn.pop();
        // Stack empty.
        stackRn.pop();
        /************** END: app component(rnnews) **************/
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_116(Map<String, Object> parentMap) {


        /************** BEGIN: app component(elearning-barrier) **************/
        Stack<Object> stackEb = new Stack<Object>();
        stackEb.push(parentMap);

        Object objEb = stackEb.peek();
        Map<String, Object> mapAppCompEb = (Map<String, Object>) (objEb);

        LinkedHashMap<String, Object> mapComponentEbParent = new LinkedHashMap<String, Object>(2);
        stackEb.push(mapComponentEbParent);
        mapAppCompEb.put("component", mapComponentEbParent);

        Map<String, Object> mapComponentEb = (Map<String, Object>) (mapComponentEbParent);
        mapComponentEb.put("namespace", "com.nd.sdp.component");
        mapComponentEb.put("name", "elearning-barrier");

        stackEb.pop();
        Map<String, Object> mapPlatformEbParent = (Map<String, Object>) stackEb.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformEb = new LinkedHashMap<String, Object>(1);
        stackEb.push(mapNativeAndroidPlatformEb);
        mapPlatformEbParent.put("native-android", mapNativeAndroidPlatformEb);

        mapNativeAndroidPlatformEb.put("class", "com.nd.ele.android.barrier.main.launch.EleBarrierComponent");

        stackEb.pop();
        mapPlatformEbParent = (Map<String, Object>) stackEb.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformEb = new LinkedHashMap<String, Object>(1);
        stackEb.push(mapNativeIosPlatformEb);
        mapPlatformEbParent.put("native-ios", mapNativeIosPlatformEb);

        mapNativeIosPlatformEb.put("class", "ELBR_Component");

        stackEb.pop();
        Map<String, Object> mapEbParent = (Map<String, Object>) stackEb.peek();
        ArrayList<Object> mapTypeEb = new ArrayList<Object>(2);
        stackEb.push(mapTypeEb);
        mapEbParent.put("type", mapTypeEb);
        mapTypeEb.add("native-ios");
        mapTypeEb.add("native-android");

        // Type list popped.
        stackEb.pop();
        // Stack empty.
        stackEb.pop();

        /************** END: app component(elearning-barrier) **************/
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_117(Map<String, Object> parentMap) {

        /************** BEGIN: app component(qr-code) **************/
        Stack<Object> stackQr = new Stack<Object>();
        stackQr.push(parentMap);

        Object objQr = stackQr.peek();
        Map<String, Object> mapAppCompQr = (Map<String, Object>) (objQr);

        LinkedHashMap<String, Object> mapComponentQrParent = new LinkedHashMap<String, Object>(2);
        stackQr.push(mapComponentQrParent);
        mapAppCompQr.put("component", mapComponentQrParent);

        Map<String, Object> mapComponentQr = (Map<String, Object>) (mapComponentQrParent);
        mapComponentQr.put("namespace", "com.nd.social");
        mapComponentQr.put("name", "qr-code");

        stackQr.pop();
        Map<String, Object> mapPlatformQrParent = (Map<String, Object>) stackQr.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformQr = new LinkedHashMap<String, Object>(1);
        stackQr.push(mapNativeAndroidPlatformQr);
        mapPlatformQrParent.put("native-android", mapNativeAndroidPlatformQr);

        mapNativeAndroidPlatformQr.put("class", "com.nd.qrcode.module.QRCodeComponent");

        stackQr.pop();
        mapPlatformQrParent = (Map<String, Object>) stackQr.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformQr = new LinkedHashMap<String, Object>(1);
        stackQr.push(mapNativeIosPlatformQr);
        mapPlatformQrParent.put("native-ios", mapNativeIosPlatformQr);

        mapNativeIosPlatformQr.put("class", "QRCodeComponent");

        stackQr.pop();
        Map<String, Object> mapQrParent = (Map<String, Object>) stackQr.peek();
        ArrayList<Object> mapTypeQr = new ArrayList<Object>(2);
        stackQr.push(mapTypeQr);
        mapQrParent.put("type", mapTypeQr);
        mapTypeQr.add("native-ios");
        mapTypeQr.add("native-android");

        // Type list popped.
        stackQr.pop();
        // Stack empty.
        stackQr.pop();
        /************** END: app component(qr-code) **************/
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_118(Map<String, Object> parentMap) {

        /************** BEGIN: app component(ndvote) **************/
        Stack<Object> stackNv = new Stack<Object>();
        stackNv.push(parentMap);

        Object objNv = stackNv.peek();
        Map<String, Object> mapAppCompNv = (Map<String, Object>) (objNv);

        LinkedHashMap<String, Object> mapComponentNvParent = new LinkedHashMap<String, Object>(2);
        stackNv.push(mapComponentNvParent);
        mapAppCompNv.put("component", mapComponentNvParent);

        Map<String, Object> mapComponentNv = (Map<String, Object>) (mapComponentNvParent);
        mapComponentNv.put("namespace", "com.nd.social.component");
        mapComponentNv.put("name", "ndvote");

        stackNv.pop();
        Map<String, Object> mapPlatformNvParent = (Map<String, Object>) stackNv.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformNv = new LinkedHashMap<String, Object>(1);
        stackNv.push(mapNativeAndroidPlatformNv);
        mapPlatformNvParent.put("native-android", mapNativeAndroidPlatformNv);

        mapNativeAndroidPlatformNv.put("class", "com.nd.sdp.android.ndvote.VoteComponent");

        stackNv.pop();
        mapPlatformNvParent = (Map<String, Object>) stackNv.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformNv = new LinkedHashMap<String, Object>(1);
        stackNv.push(mapNativeIosPlatformNv);
        mapPlatformNvParent.put("native-ios", mapNativeIosPlatformNv);

        mapNativeIosPlatformNv.put("class", "NDVoteComponent");

        stackNv.pop();
        Map<String, Object> mapNvParent = (Map<String, Object>) stackNv.peek();
        ArrayList<Object> mapTypeNv = new ArrayList<Object>(2);
        stackNv.push(mapTypeNv);
        mapNvParent.put("type", mapTypeNv);
        mapTypeNv.add("native-ios");
        mapTypeNv.add("native-android");

        // Type list popped.
        stackNv.pop();
        // Stack empty.
        stackNv.pop();
        /************** END: app component(ndvote) **************/
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_119(Map<String, Object> parentMap) {
        /************** BEGIN: app component(lbs) **************/
        Stack<Object> stackLb = new Stack<Object>();
        stackLb.push(parentMap);

        Object objLb = stackLb.peek();
        Map<String, Object> mapAppCompLb = (Map<String, Object>) (objLb);

        LinkedHashMap<String, Object> mapComponentLbParent = new LinkedHashMap<String, Object>(2);
        stackLb.push(mapComponentLbParent);
        mapAppCompLb.put("component", mapComponentLbParent);

        Map<String, Object> mapComponentLb = (Map<String, Object>) (mapComponentLbParent);
        mapComponentLb.put("namespace", "com.nd.social");
        mapComponentLb.put("name", "lbs");

        stackLb.pop();
        Map<String, Object> mapPlatformLbParent = (Map<String, Object>) stackLb.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformLb = new LinkedHashMap<String, Object>(1);
        stackLb.push(mapNativeAndroidPlatformLb);
        mapPlatformLbParent.put("native-android", mapNativeAndroidPlatformLb);

        mapNativeAndroidPlatformLb.put("class", "com.nd.social.lbs.component.LbsCompontent");

        stackLb.pop();
        mapPlatformLbParent = (Map<String, Object>) stackLb.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformLb = new LinkedHashMap<String, Object>(1);
        stackLb.push(mapNativeIosPlatformLb);
        mapPlatformLbParent.put("native-ios", mapNativeIosPlatformLb);

        mapNativeIosPlatformLb.put("class", "LBSComponent");

        stackLb.pop();
        Map<String, Object> mapLbParent = (Map<String, Object>) stackLb.peek();
        ArrayList<Object> mapTypeLb = new ArrayList<Object>(2);
        stackLb.push(mapTypeLb);
        mapLbParent.put("type", mapTypeLb);
        mapTypeLb.add("native-ios");
        mapTypeLb.add("native-android");

        // Type list popped.
        stackLb.pop();
        // Stack empty.
        stackLb.pop();
        /************** END: app component(lbs) **************/
    }

    // ---- entries of G_app_components.9 ----
    /**
     * 生成app_components.json的数据
     */

    private void func_120(Map<String, Object> map){
        // Four-key native entry built with put-then-get: the new child is put first, then fetched
        // back with get on the same key and pushed. The get must read the map that received the
        // put.
        Stack<Object> stack = new Stack<>();
        // map at the bottom.
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        // get returns the map just stored, which replaced any earlier value for this key.
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        ((Map)stack.peek()).put("name", "flower");
        // Component closed.
        stack.pop();

        //Android
        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        // Fetched back and pushed.
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.android.flower.FlowerComponent");
        // Android map closed.
        stack.pop();

        //ios
        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        // Fetched back and pushed.
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "SendFlowerComponent");
        stack.pop();

        ((Map) stack.peek()).put("type", new ArrayList<>(2));
        // The list is fetched back and pushed.
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped; map stays at the bottom.
        stack.pop();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_121(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        // Fetched back with get.
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "ele-note");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.ele.android.note.NoteComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "ENTNoteComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(2));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
    }

    /**
     * Android-only entry with an empty class and one token.
     */
    private void func_122(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "nd-gallery-pagerplugin");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        // Fetched back and pushed.
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(1));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
    }

    /**
     * Both native maps plus three tokens.
     */
    private void func_123(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.courseware");
        ((Map)stack.peek()).put("name", "courseware-exercise-weaver");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.sdp.courseware.exerciseweaver.ExerciseWeaverComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "ExerciseWeaverComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(3));
        // Fetched back with get.
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("library");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_124(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.hy");
        ((Map)stack.peek()).put("name", "e-exam");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.hy.android.ele.exam.ExamComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "elearn_examComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(2));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
    }

    /**
     * "component" plus a one-token "type" of "library".
     */
    private void func_125(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        ((Map)stack.peek()).put("name", "mui-segmentedviewcontroller");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(1));
        // Fetched back with get.
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("library");
        // Type list popped.
        stack.pop();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_126(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.edu.component");
        ((Map)stack.peek()).put("name", "el-router");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.edu.router.sdk.EleRouterComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "ELERouterComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(2));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
    }

    /**
     * Both native maps plus three tokens.
     */
    private void func_127(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.courseware");
        ((Map)stack.peek()).put("name", "courseware-exercise-master");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.sdp.courseware.exercisemaster.ExerciseMasterComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "CoursewareExerciseMasterComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(3));
        // Fetched back with get.
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("library");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_128(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "ele-my-study");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "Elearn_my_studyComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(2));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
    }

    /**
     * A "widget" entry with a Long build_time and one "widget" token.
     */
    private void func_129(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        ((Map)stack.peek()).put("name", "im-h5");
        stack.pop();

        ((Map)stack.peek()).put("widget", new LinkedHashMap<>(1));
        // Widget map fetched back.
        stack.push(((Map)stack.peek()).get("widget"));
        ((Map)stack.peek()).put("build_time", 1563797169481L);
        // Widget map closed.
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(1));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("widget");
        // Type list popped.
        stack.pop();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_130(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "imcustomservice");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.sdp.im.customerservice.component.CustomerServiceComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "AILearningAssistantComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(2));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_131(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "appfontcomponent");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.appfont.component.FontSizeComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "MUPAppFontComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(2));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
    }

    /**
     * Four-key native entry for both platforms.
     */
    private void func_132(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.social3");
        ((Map)stack.peek()).put("name", "orgs");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.social3.org.internal.OrgComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "OrgComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(2));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
    }

    /**
     * "component" plus a one-token "type" of "library".
     */
    private void func_133(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        ((Map)stack.peek()).put("name", "mui-pullrefreshview");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(1));
        // Fetched back with get.
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("library");
        // Type list popped.
        stack.pop();
    }

    /**
     * Puts "type" before "local-h5", so iteration sees "type" ahead of the platform map. This
     * local-h5 map has no npm key, and its version is a String.
     */
    private void func_134(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.apf.h5");
        ((Map)stack.peek()).put("name", "widget");
        // Component closed.
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(1));
        // Fetched back with get.
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("local-h5");
        // Type list popped.
        stack.pop();

        ((Map)stack.peek()).put("local-h5", new LinkedHashMap<>(3));
        // Three keys: host, build_time, version.
        stack.push(((Map)stack.peek()).get("local-h5"));
        ((Map)stack.peek()).put("host", "http://cs.example/v0.1/static/release_package_repository/mveri/android/product/com.nd.apf.h5/widget/widget/1563797169481/test");
        ((Map)stack.peek()).put("build_time", 1563797169481L);
        ((Map)stack.peek()).put("version", "1563797169481");
        // local-h5 closed.
        stack.pop();
    }

    /** The net disk (its page netdisk_main is opened by the IM chat's bottom bar and the organisation's cloud helper). */
    private void func_135(Map<String, Object> map){
        // Android-only entry: "component", "native-android" and a one-token "type".
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        ((Map)stack.peek()).put("name", "netdisk");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        // Fetched back and pushed.
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.android.sdp.netdisk.NetdiskComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(1));
        // Fetched back with get.
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-android");
        // Type list popped.
        stack.pop();
    }

}
