/*
 * Holds a fixed list of language codes, built once at class load, and hands out copies of it.
 */
package com.nd.module_cloudalbum.sdk.constant;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class LanguageList
{
    /**
     * Kept as a concrete ArrayList so that clone can be called on it directly.
     */
    private static final ArrayList languages;

    static
    {
        languages = new ArrayList();
        languages.add("zh");
        languages.add("zh_tw");
        languages.add("zh_hk");
        languages.add("en");
        languages.add("in");
        languages.add("th");
        languages.add("ar");
        // This entry is the plain code "ms", with no surrounding spaces.
        languages.add("ms");
        languages.add("ru");
        languages.add("tr");
        languages.add("de");
        languages.add("fr");
        languages.add("es");
        languages.add("bo");
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public static final List getLanguages()
    {
        ArrayList arrayList = null;
        // ArrayList.clone makes a shallow copy, so callers can add or remove entries without
        // changing the shared list; null is returned only if clone yields some other type.
        Object clone = languages.clone();
        if (clone instanceof ArrayList)
        {
            arrayList = (ArrayList) clone;
        }
        return arrayList;
    }
}
