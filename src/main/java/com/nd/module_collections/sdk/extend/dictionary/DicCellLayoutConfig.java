/*
 * Plain holder for one dictionary source's cell layout settings and its four fonts.
 * DictionaryHelper fills it from an event reply, stores it keyed by source, and reads the
 * undefined-character font back through getDicFontForUndefine.
 */
package com.nd.module_collections.sdk.extend.dictionary;

import com.nd.sdp.imapp.fix.Hack;

public class DicCellLayoutConfig {

    /**
     * Key under which DictionaryHelper stores this config; configs with an empty source are not
     * stored.
     */
    private String source; // 词典来源标识
    /**
     * 0 when the reply carries no Integer value.
     */
    private int layout; // 布局方式
    /**
     * Empty string when the reply has no text value.
     */
    private String defaultCatalogName; // 默认文件夹名称

    /**
     * Any of the four fonts may be null, and a font's typeface may itself be null.
     */
    private DicFont title_font; // 标题字体
    private DicFont text_font; // 文本字体
    private DicFont spell_font; // 拼音字体
    private DicFont undefine_font; // 未识别字体

    public DicCellLayoutConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSource() {
        return source;
    }
    public void setSource(String source) {
        this.source = source;
    }
    public int getLayout() {
        return layout;
    }
    public void setLayout(int layout) {
        this.layout = layout;
    }
    public String getDefaultCatalogName() {
        return defaultCatalogName;
    }
    public void setDefaultCatalogName(String defaultCatalogName) {
        this.defaultCatalogName = defaultCatalogName;
    }
    public DicFont getTitle_font() {
        return title_font;
    }
    public void setTitle_font(DicFont title_font) {
        this.title_font = title_font;
    }
    public DicFont getText_font() {
        return text_font;
    }
    public void setText_font(DicFont text_font) {
        this.text_font = text_font;
    }
    public DicFont getSpell_font() {
        return spell_font;
    }
    public void setSpell_font(DicFont spell_font) {
        this.spell_font = spell_font;
    }
    public DicFont getUndefine_font() {
        return undefine_font;
    }
    public void setUndefine_font(DicFont undefine_font) {
        this.undefine_font = undefine_font;
    }
}
