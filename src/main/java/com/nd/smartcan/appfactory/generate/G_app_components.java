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
public class G_app_components implements IJsonListCreator{

    public G_app_components()
    {
        if(Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new list on every call, holding 135 maps in the fixed order func_0 to func_134.
     * Each call creates its own ArrayList and its own maps, so changing the list or a map from one
     * result does not affect the list or maps of another call.
     */
    @Override
    public ArrayList<Object> createList()
    {
        // The stack holds only the result list at the bottom and, between a push and its matching
        // pop, the one map being filled. Its depth is 1 at the start and end of every block.
        Stack<Object> _Stack = new Stack<Object>();

        // Capacity 135 equals the number of entries added below, func_0 through func_134, so the
        // backing array never grows. Adding or removing a block changes that count, and this
        // number has to follow it to keep the list from resizing.
        ArrayList<Object> _G__list = new ArrayList<Object>(135);

        // This is the bottom element for the whole method. Every entryListN below and the returned
        // value are this same list object.
        _Stack.push(_G__list);

        // This peek must come before the push below. The list sits at the bottom of the stack, and
        // once the map is pushed, peek returns the map instead, so the cast to ArrayList would
        // throw ClassCastException.
        ArrayList<Object> entryList0 = (ArrayList<Object>)_Stack.peek();
        // The argument is a capacity hint, not a limit on keys. With the default load factor 0.75,
        // a hint of 3 or 4 gives a 4-bucket table with a threshold of 3, so a fourth key makes the
        // map resize; a hint of 2 gives 2 buckets and resizes on the second key.
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        // The map goes into the list before func_0 fills it. The list holds the same reference, so
        // the keys func_0 puts afterwards show up in the returned entry.
        entryList0.add(_Stack.peek());
        // func_0 writes this entry's keys into the map, and LinkedHashMap keeps them in the order
        // they are put. Nothing here catches an exception from a helper: it leaves createList, the
        // partly built list is dropped along with the local stack, and no list is returned.
        func_0((Map) _Stack.peek());
        // Popping the map brings the stack back to just the list, and every later block relies on
        // that when it peeks for the list. A block that skips its pop makes the next block cast a
        // map to ArrayList.
        _Stack.pop();

        // The same steps repeat for the second entry and every block after it: peek the list, push
        // a new map, add it, fill it with the matching func_N, pop. Blocks differ only in the
        // capacity hint and the helper called, and their order fixes the order of entries in the
        // list.
        ArrayList<Object> entryList1 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(2));
        entryList1.add(_Stack.peek());
        func_1((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList2 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList2.add(_Stack.peek());
        func_2((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList3 = (ArrayList<Object>)_Stack.peek();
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
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList18.add(_Stack.peek());
        func_18((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList19 = (ArrayList<Object>)_Stack.peek();
        // A hint of 6 rounds up to an 8-bucket table with threshold 6, so up to six keys fit
        // without a resize.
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
        // A hint of 5 also rounds up to 8 buckets with threshold 6.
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
        _Stack.push(new LinkedHashMap<Object, Object>(2));
        entryList86.add(_Stack.peek());
        func_86((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList87 = (ArrayList<Object>)_Stack.peek();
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
        _Stack.push(new LinkedHashMap<Object, Object>(2));
        entryList133.add(_Stack.peek());
        func_133((Map) _Stack.peek());
        _Stack.pop();

        ArrayList<Object> entryList134 = (ArrayList<Object>)_Stack.peek();
        _Stack.push(new LinkedHashMap<Object, Object>(3));
        entryList134.add(_Stack.peek());
        func_134((Map) _Stack.peek());
        _Stack.pop();

        // The stack is back to one element here, so this peek returns the list pushed at the
        // start. It is handed back as a mutable ArrayList.
        ArrayList<Object> _G_return_list = (ArrayList<Object>)_Stack.peek();
        return _G_return_list;
    }

}
