/*
 * Groups shared string keys into nested classes. Prop holds property names for a class name, an
 * activity title and a package name. Event holds the names of the page-enter and page-leave
 * events.
 */
package com.nd.cloudatlas.utils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 定义常量
 */
public class Key {
    public Key() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class Prop {
        public static final String CLASS_NAME = "class_name";
        public static final String ACTIVITY_TITLE = "title";
        public static final String PACKAGE_NAME = "package_name";

        public Prop() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static class Event {
        public static final String CA_PAGEVIEW_ENTER = "ca_pageview_enter";
        public static final String CA_PAGEVIEW_LEAVE = "ca_pageview_leave";

        public Event() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
