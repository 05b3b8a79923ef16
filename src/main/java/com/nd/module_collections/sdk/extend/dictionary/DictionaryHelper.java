/*
 * Caches layout configs and fonts for dictionary sources in one shared instance, and turns HTML
 * text into spans that draw marked characters in dictionary fonts. Configs come from a synchronous
 * app event: initDicCellLayoutConfigIfNeed asks for one or more sources, buildDicCellLayoutConfig
 * and buildDicFont convert each returned map, and every font found along the way is also stored by
 * name in the font map. getDicFont reads that font map first and otherwise loads a .ttf from app
 * assets, which replaceFont relies on through setSpan and getTypeFacePath. Spelling audio is
 * played by firing another synchronous event with a file path.
 */
package com.nd.module_collections.sdk.extend.dictionary;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.extend.dictionary.constants.DictionaryEvents;
import com.nd.module_collections.sdk.extend.dictionary.constants.DictionaryExtraDataKeys;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.DictTypefaceSpan;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DictionaryHelper implements DictionaryEvents, DictionaryExtraDataKeys{
    private static final String TAG = "DictionaryHelper";
    /**
     * Event asked synchronously for layout and font configs; its reply is read by
     * initDicCellLayoutConfigIfNeed.
     */
    private static final String EVENT_CISHU_COLLECTION_CATALOG_FONT = "cishu_collection_catalog_config_event";//字体
    /**
     * Marker names searched for inside regex matches in replaceFont; upper-cased, they also serve
     * as font-map keys and asset file names.
     */
    public static final String HZXY_SHUSONGFONT  = "Hzxy-shusongfont";
    public static final String HZXY_SHUSONGFONT2 = "Hzxy-shusongfont2";

    private static DictionaryHelper sInstance;

    /**
     * Keyed by dictionary source; a source keeps its first non-null config, and later replies do
     * not replace it.
     */
    private Map<String, DicCellLayoutConfig> mDicCellLayoutConfigMap;
    /**
     * Keyed by font name, first non-null entry wins; filled both from event configs and from asset
     * loads in getDicFont.
     */
    private Map<String, DicFont> mDicFontMap;

    private DictionaryHelper() {
        super();
        mDicCellLayoutConfigMap = new HashMap<String, DicCellLayoutConfig>();
        mDicFontMap= new HashMap<String, DicFont>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Created lazily on the first call; every caller then shares the same two maps.
     */
    public static DictionaryHelper INSTANCE() {
        if (sInstance == null) {
            sInstance = new DictionaryHelper();
        }
        return sInstance;
    }

    /**
     * 加载字典字体配置<br>
     * 如果 mDicCellLayoutConfigMap 中已包含该 source key 则不覆盖已有配置
     * @param context
     * @param source
     */
    public void initDicCellLayoutConfigIfNeed(Context context, String source) {
        // Wraps the single source in a list so both overloads send the same comma-joined request.
        List<String> sourceList = new ArrayList<String>();
        sourceList.add(source);

        initDicCellLayoutConfigIfNeed(context, sourceList);
    }

    /**
     * 加载字典字体配置<br>
     * 如果 mDicCellLayoutConfigMap 中已包含该 source key 则不覆盖已有配置
     * @param context
     * @param sourceList
     */
    public void initDicCellLayoutConfigIfNeed(Context context, List<String> sourceList) {
            MapScriptable param = new MapScriptable<>();
            StringBuffer source = new StringBuffer();

            // Joins sources with commas, for example ["a","b"] becomes "a,b"; a null or empty list
            // sends an empty string.
            if (null != sourceList && !sourceList.isEmpty()){
                Iterator<String> it = sourceList.iterator();
                while (it.hasNext()){
                    String sourceItem = it.next();
                    source.append(sourceItem);
                    if (it.hasNext()){
                        source.append(",");
                    }
                }
            }

            param.put("source", source.toString());
            try {
                // Blocks until handlers answer; only the first reply is used, and a missing or
                // null one leaves both maps unchanged.
                MapScriptable[] result = AppFactory.instance().triggerEventSync(context, EVENT_CISHU_COLLECTION_CATALOG_FONT, param);

                if (result == null || result.length == 0 || result[0] == null) {
                    return;
                }

                // The reply counts only if "result" is Boolean true and "data" is an array of
                // maps; anything else is ignored without a log.
                MapScriptable ms = result[0];
                //result [Boolean] 校验结果
                if (ms.containsKey("result") && ms.get("result") instanceof Boolean && (Boolean)ms.get("result")) {
                    if (ms.containsKey("data") && ms.get("data") instanceof Map[]) {
                        //data [Array] 配置数组
                        Map[] maps = (Map[]) ms.get("data");
                        for (Map m : maps) {
                            if (m != null) {
                                DicCellLayoutConfig config = buildDicCellLayoutConfig(m);
                                String configSource = config.getSource();
                                // Configs without a source are dropped, and a source already
                                // holding a config keeps it, so earlier loads win over later ones.
                                if (config != null && !TextUtils.isEmpty(configSource)
                                        && (!mDicCellLayoutConfigMap.containsKey(configSource) || mDicCellLayoutConfigMap.get(configSource) == null)) {
                                    mDicCellLayoutConfigMap.put(configSource, config);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from the event or from conversion is logged and swallowed; configs
                // stored before the failure stay in the map.
                Log.i(TAG, "initDicCellLayoutConfigIfNeed Exception", e);
            }
    }

    /**
     * Missing or wrongly typed keys fall back to defaults: source null, layout 0, default catalog
     * name empty, fonts null. Each non-null font is also registered in the font map, so getDicFont
     * can later find it by name.
     */
    private DicCellLayoutConfig buildDicCellLayoutConfig(Map map) {
        DicCellLayoutConfig config = null;
        if (map == null) {
            return config;
        }
        config = new DicCellLayoutConfig();

        String source = null;
        if (map.containsKey("source") && map.get("source") instanceof String) {
            source = (String) map.get("source");
        }
        config.setSource(source);//词典来源标识

        int layout = 0;
        if (map.containsKey("layout") && map.get("layout") instanceof Integer) {
            layout = (Integer) map.get("layout");
        }
        config.setLayout(layout);

        String default_catalog_name = "";
        if (map.containsKey("default_catalog_name") && map.get("default_catalog_name") instanceof String) {
            default_catalog_name = (String) map.get("default_catalog_name");
        }
        config.setDefaultCatalogName(default_catalog_name);

        DicFont title_font = null;
        if (map.containsKey("title_font") && map.get("title_font") instanceof Map) {
            title_font = buildDicFont(map, "title_font");
        }
        config.setTitle_font(title_font);
        saveToDicFontMap(title_font);

        DicFont text_font = null;
        if (map.containsKey("text_font") && map.get("text_font") instanceof Map) {
            text_font = buildDicFont(map, "text_font");
        }
        config.setText_font(text_font);
        saveToDicFontMap(text_font);

        DicFont spell_font = null;
        if (map.containsKey("spell_font") && map.get("spell_font") instanceof Map) {
            spell_font = buildDicFont(map, "spell_font");
        }
        config.setSpell_font(spell_font);
        saveToDicFontMap(spell_font);

        DicFont undefine_font = null;
        if (map.containsKey("undefine_font") && map.get("undefine_font") instanceof Map) {
            undefine_font = buildDicFont(map, "undefine_font");
        }
        config.setUndefine_font(undefine_font);
        saveToDicFontMap(undefine_font);

        return config;
    }

    /**
     * Stores only if the name is absent or mapped to null, so the first font seen under a name
     * stays.
     */
    private void saveToDicFontMap(DicFont font) {
        if (mDicFontMap != null && font != null) {
            String name = font.getName();
            if (!mDicFontMap.containsKey(name) || mDicFontMap.get(name) == null) {
                mDicFontMap.put(name, font);
            }
        }
    }

    /**
     * Name, path and typeface are each null when absent or of the wrong type, so the returned font
     * can hold a null Typeface.
     */
    private DicFont buildDicFont(Map ms, String key) {
        DicFont font = null;
        if (ms.containsKey(key) && ms.get(key) instanceof Map) {
            Map map = (Map) ms.get(key);
            font = new DicFont();
            String font_name = null;
            if (map.containsKey("font_name") && map.get("font_name") instanceof String) {
                font_name = (String) map.get("font_name");
            }
            font.setName(font_name);

            String front_path = null;
            if (map.containsKey("font_path") && map.get("font_path") instanceof String) {
                front_path = (String) map.get("font_path");
            }
            font.setPath(front_path);

            Typeface typeface = null;
            if (map.containsKey("font_object") && map.get("font_object") instanceof Typeface) {
                typeface = (Typeface) map.get("font_object");
            }
            font.setFont(typeface);
        }
        return font;
    }

    private Map<String, DicCellLayoutConfig> getDicCellLayoutConfigMap() {
        return mDicCellLayoutConfigMap;
    }

    /**
     * Returns null both for an unknown source and for a source mapped to null.
     */
    public DicCellLayoutConfig getDicCellLayoutConfigFromMap(String source) {
        Map<String, DicCellLayoutConfig> configMap = getDicCellLayoutConfigMap();
        if (configMap != null && configMap.containsKey(source)) {
            return  configMap.get(source);
        }

        return null;
    }

    public Map<String, DicFont> getDicFontMap() {
        return mDicFontMap;
    }

    private DicFont getDicFontFromMap(String name) {
        if (mDicFontMap != null && mDicFontMap.containsKey(name)) {
            return mDicFontMap.get(name);
        }
        return null;
    }

    /**
     * Looks up the cache by name first; on a miss loads the typeface from app assets at path and
     * caches it. Loading failures are logged and return null without caching, so the next call
     * tries the asset again.
     */
    public DicFont getDicFont(String name, String path) {
        DicFont font = getDicFontFromMap(name);
        if (font == null) {
            try{
                Context context = AppFactory.instance().getApplicationContext();
                AssetManager assets = context.getAssets();
                Typeface tf = Typeface.createFromAsset(assets, path);
                if (tf != null) {
                    font = new DicFont();
                    font.setName(name);
                    font.setPath(path);
                    font.setFont(tf);
                    saveToDicFontMap(font);
                }
            }catch (Exception e) {
                Log.w(TAG, "getDicFont exception", e);
                font = null;
            }

        }
        return font;
    }

    /**
     * Null when the source has no config or the config has no undefined-character font.
     */
    public DicFont getDicFontForUndefine(String source) {
        DicFont undefineFont = null;
        Map<String, DicCellLayoutConfig> configMap = getDicCellLayoutConfigMap();
        if (configMap != null && configMap.containsKey(source) && configMap.get(source) != null)  {
            DicCellLayoutConfig config = configMap.get(source);
            undefineFont = config.getUndefine_font();
        }

        return undefineFont;
    }

    /**
     * Fires the audio event synchronously with the path and ignores any reply.
     */
    public final static void playSpellAudio(Context context, String spellUri) {
        MapScriptable param = new MapScriptable<>();
        param.put("dic_spell_file_path", spellUri);

        AppFactory.instance().triggerEventSync(context, "cishu_collection_play_audio", param);
    }

    public final static void playSpellAudio(Context context, Favorite favorite) {
        // Returns silently when any link to the extra data is null or the path entry is not a
        // String.
        if (favorite == null || favorite.content == null || favorite.content.extra_data == null) {
            return;
        }
        if (favorite.content.extra_data.containsKey("dic_spell_file_path")
                && favorite.content.extra_data.get("dic_spell_file_path") instanceof String) {
            String spellUri = (String)favorite.content.extra_data.get("dic_spell_file_path");
            playSpellAudio(context, spellUri);
        }
    }

    /**
     * Collects every regex match from the raw HTML first, then converts the HTML to spanned text
     * and, for each character, checks every match whose tag-stripped text equals that character. A
     * match qualifies only when its stripped text is exactly that one character, and the font
     * chosen depends on which marker name the raw match contains, not on the character itself.
     */
    public static SpannableString replaceFont(String s, String regex) {
        List<String> list = new ArrayList();
        SpannableString spannable = new SpannableString(s);
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(spannable);
        while (m.find()) {
            list.add(m.group());
        }

        Spanned spanned = Html.fromHtml(spannable.toString());

        spannable = SpannableString.valueOf(spanned);

        for (int i = 0; i < spannable.length(); i++) {
            char c = spannable.charAt(i);
            //将 char 字符c 转换 Character  用于集合的比较
            Character character = new Character(c);

            for (String str : list) {
                //集合中存在 相同的 char 字符时，
                if (character.toString().equals(CommonUtils.delHTMLTag(str))) {//获取不带 HTML 的文字 与 之匹配判断
                    // The second marker is tested first because its name contains the first one;
                    // in the other order every such match would get the first font.
                    if (str.contains(HZXY_SHUSONGFONT2)) {
                        String typeName = HZXY_SHUSONGFONT2.toUpperCase();
                        setSpan(spannable, i, typeName);
                    } else if (str.contains(HZXY_SHUSONGFONT)){
                        String typeName = HZXY_SHUSONGFONT.toUpperCase();
                        setSpan(spannable, i, typeName);

                    }
                }
            }

        }
        return spannable;

    }

    /**
     * Styles the single character at index i; nothing is applied when the font cannot be found or
     * loaded.
     */
    private static void setSpan(SpannableString spannable, int i, String typeName) {
        DicFont dicFont = INSTANCE().getDicFont(typeName,getTypeFacePath(typeName));
        if (dicFont != null && dicFont.getFont() != null){
            spannable.setSpan(new DictTypefaceSpan(dicFont.getFont()), i, i+1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }


    /**
     * Maps a name to an asset path, for example "HZXY-SHUSONGFONT" gives
     * "webapp/assets/HZXY-SHUSONGFONT.ttf"; an empty or null name gives "".
     */
    public static String getTypeFacePath(String typename){
        String path = "";
        if (!TextUtils.isEmpty(typename)){
            path = "webapp/assets/" + typename + ".ttf";
        }
        return path;
    }

}
