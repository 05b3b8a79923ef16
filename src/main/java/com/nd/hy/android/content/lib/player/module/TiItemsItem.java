/*
 * A data holder that Jackson fills from, and writes back to, JSON. Each private field is bound to
 * a snake_case key through its @JsonProperty annotation, and plain getters and setters expose
 * every field without checking or converting values.
 */
package com.nd.hy.android.content.lib.player.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class TiItemsItem {
    /**
     * Jackson binds this field to the ti_md5 key, not to the Java name. Every other field follows
     * the same pattern, so renaming a field leaves the JSON unchanged, while editing an annotation
     * string breaks binding for that key.
     */
    @JsonProperty("ti_md5")
    private String tiMd5;
    @JsonProperty("ti_res_version")
    private int tiResVersion;
    @JsonProperty("ti_is_source_file")
    private boolean tiIsSourceFile;
    @JsonProperty("ti_file_flag")
    private String tiFileFlag;
    @JsonProperty("lc_ti_format")
    private String lcTiFormat;
    @JsonProperty("ti_storage")
    private String tiStorage;
    @JsonProperty("ti_printable")
    private boolean tiPrintable;
    @JsonProperty("ti_size")
    private int tiSize;
    @JsonProperty("ti_format")
    private String tiFormat;

    /**
     * Jackson needs this public no-argument constructor to create the object before it fills the
     * fields.
     */
    public TiItemsItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTiMd5() {
        return tiMd5;
    }

    public void setTiMd5(String tiMd5) {
        this.tiMd5 = tiMd5;
    }

    public int getTiResVersion() {
        return tiResVersion;
    }

    public void setTiResVersion(int tiResVersion) {
        this.tiResVersion = tiResVersion;
    }

    public boolean isTiIsSourceFile() {
        return tiIsSourceFile;
    }

    public void setTiIsSourceFile(boolean tiIsSourceFile) {
        this.tiIsSourceFile = tiIsSourceFile;
    }

    public String getTiFileFlag() {
        return tiFileFlag;
    }

    public void setTiFileFlag(String tiFileFlag) {
        this.tiFileFlag = tiFileFlag;
    }

    public String getLcTiFormat() {
        return lcTiFormat;
    }

    public void setLcTiFormat(String lcTiFormat) {
        this.lcTiFormat = lcTiFormat;
    }

    public String getTiStorage() {
        return tiStorage;
    }

    public void setTiStorage(String tiStorage) {
        this.tiStorage = tiStorage;
    }

    public boolean isTiPrintable() {
        return tiPrintable;
    }

    public void setTiPrintable(boolean tiPrintable) {
        this.tiPrintable = tiPrintable;
    }

    public int getTiSize() {
        return tiSize;
    }

    public void setTiSize(int tiSize) {
        this.tiSize = tiSize;
    }

    public String getTiFormat() {
        return tiFormat;
    }

    public void setTiFormat(String tiFormat) {
        this.tiFormat = tiFormat;
    }
}
