// Stand-in for the UC component's region-list entry (com.nd.sdp.uc.ui.bean, absent from the sources).
package com.nd.sdp.uc.ui.bean;

/**
 * One region of the region-code list: display name, index letter, country code and the spell it
 * is sorted by.
 */
public class SortModel {

    private final String name;
    private final String sortLetters;
    private final String value;
    private final String spell;

    public SortModel(String name, String sortLetters, String value, String spell) {
        this.name = name;
        this.sortLetters = sortLetters == null ? "#" : sortLetters;
        this.value = value;
        this.spell = spell == null ? "" : spell;
    }

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public String getFirstLetter() {
        return sortLetters.length() > 0 ? sortLetters.substring(0, 1) : "#";
    }

    public String getValue() {
        return value;
    }

    public String getSpell() {
        return spell;
    }
}
