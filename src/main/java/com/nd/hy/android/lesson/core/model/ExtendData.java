package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Extra values of a course, chapter or resource, by key (e.g. "live_status", "courseinfo_biz_view", "url"), that the
 * course platform and its plug-ins hand each other; the values travel with the models, so each is serializable.
 */
public class ExtendData extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    @Override
    public Serializable get(Object key) {
        return (Serializable) super.get(key);
    }
}
