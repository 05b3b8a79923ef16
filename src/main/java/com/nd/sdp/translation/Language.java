/*
 * Keeps one process-wide list of supported languages, each with a display name and an
 * abbreviation. Equality compares abbreviations ignoring case, so registering an abbreviation
 * twice keeps only the first name.
 */
package com.nd.sdp.translation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public final class Language {
    private String name;
    private String abb;
    /**
     * Static and returned directly by getSupportLanguages, so callers get the live list rather
     * than a copy.
     */
    private static final List<Language> suportLanguages = new ArrayList<>();

    private Language(String name, String abb) {
        this.name = name;
        this.abb = abb;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void addSuportLanguage(String name, String abb) {
        Language lan = new Language(name, abb);
        if (!suportLanguages.contains(lan)) suportLanguages.add(lan);
    }

    public String getName() {
        return name;
    }

    public String getAbb() {
        return abb;
    }

    public static List<Language> getSupportLanguages() {
        return suportLanguages;
    }

    /**
     * Linear search that ignores case; returns null when no abbreviation matches, including for a
     * null argument.
     */
    public static Language getLanguageByAbb(String abb) {
        int count = suportLanguages.size();
        for (int i = 0; i < count; ++i) {
            if (suportLanguages.get(i).abb.equalsIgnoreCase(abb)) {
                return suportLanguages.get(i);
            }
        }
        return null;
    }

    /**
     * Only abbreviations are compared, case ignored, so "EN" equals "en" whatever their names are.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof Language) {
            return ((Language) obj).abb.equalsIgnoreCase(abb);
        }
        return false;
    }
}
