/*
 * Fetches card template configuration from the service, turns it into TempData records, registers
 * them in memory and stores them per language, and reads the stored records back. The expected
 * call order is getResourceConfigversion first, which returns a Configversion tagged with the
 * caller's language, then GetResourceConfigList with that object. That method requests the channel
 * and my-study groups for android, zips them into one list, records the remote version in
 * ReadRemoteVersionCache and passes the list to doAction. doAction parses every template's android
 * JSON, hands the result to LearningCard and saves one TempDataVo row. bindTempDataVo then watches
 * that stored row for a language.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.store;

import com.nd.hy.android.refactor.elearning.carlibrary.LearningCard;
import com.nd.hy.android.refactor.elearning.carlibrary.cache.ReadRemoteVersionCache;
import com.nd.hy.android.refactor.elearning.carlibrary.resourceConfig.Configversion;
import com.nd.hy.android.refactor.elearning.carlibrary.resourceConfig.ResourceConfigVo;
import com.nd.hy.android.refactor.elearning.carlibrary.service.ResourceConfigServiceManger;
import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempData;
import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempDataVo;
import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempDataVo_Table;
import com.nd.hy.android.refactor.elearning.carlibrary.util.DbflowBriteUtil;
import com.nd.hy.android.refactor.elearning.carlibrary.util.JacksonUtil;
import com.nd.hy.android.refactor.elearning.template.util.StringUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * GetResourceConfig
 * <p>
 *  资源配置获取的业务实现
 */

public class GetResourceConfig {

    /**
     * Returns a new instance on each call; the class keeps no instance state, so any instance
     * behaves the same.
     */
    public static GetResourceConfig get() {
        return new GetResourceConfig();
    }

    /**
     * Group keys sent to the service; each one is requested separately, and the two results are
     * merged.
     */
    public static final String  elearning_channel    = "elearning-channel";
    public static final String  elearning_mystudy    = "elearning-mystudy";

    public Observable<List<ResourceConfigVo>> GetResourceConfigList(final Configversion configversion){
        Observable<List<ResourceConfigVo>> channel = ResourceConfigServiceManger.getResourceConfigClientApi().getResourceConfigList(elearning_channel, "android");
        Observable<List<ResourceConfigVo>> mystudy = ResourceConfigServiceManger.getResourceConfigClientApi().getResourceConfigList(elearning_mystudy, "android");

        // zip emits only after both requests have emitted, and an error from either request fails
        // the merged stream before doOnNext runs. Channel items come before my-study items in the
        // merged list.
        Observable<List<ResourceConfigVo>> mergeObservable = Observable.zip(channel, mystudy, new Func2<List<ResourceConfigVo>, List<ResourceConfigVo>, List<ResourceConfigVo>>() {
            @Override
            public List<ResourceConfigVo> call(List<ResourceConfigVo> channelList, List<ResourceConfigVo> mystudyList) {
                List<ResourceConfigVo> all = new ArrayList<>();
                // A null or empty group is skipped, so the merged list may be empty but is never
                // null.
                if(channelList != null && channelList.size() > 0){
                    all.addAll(channelList);
                }
                if (mystudyList != null && mystudyList.size() > 0){
                    all.addAll(mystudyList);
                }
                return all;
            }
        });

        return mergeObservable.doOnNext(new Action1<List<ResourceConfigVo>>() {
                            @Override
                            public void call(List<ResourceConfigVo> channels) {

                                if(channels != null){
                                    // Because the merged list is never null, the version is
                                    // recorded after every successful fetch, even when both groups
                                    // return nothing.
                                    ReadRemoteVersionCache.setCacheVersion(configversion.getvLanguage(), configversion.getPropertyValue());
                                }
                                // Parsing and the database save run inside doOnNext on the
                                // emitting thread, before any subscriber receives the list.
                                doAction(channels, configversion.getvLanguage());
                            }
                        });
    }

    /**
     * 获取资源配置版本，用来控制最新数据的获取
     */
    public Observable<Configversion> getResourceConfigversion(final String language){
        return ResourceConfigServiceManger.getResourceConfigClientApi().getResourceConfigversion()
                .doOnNext(new Action1<Configversion>() {
                    @Override
                    public void call(Configversion configversion) {
                        // The service response does not carry a language, so it is attached here
                        // for later keying of the version cache and the storage.
                        configversion.setvLanguage(language);
                    }
                });
    }


    /**
     * All templates are collected under the one language key, so at most one TempDataVo is built.
     * For example, two channels, each with one UiConfig holding three templates with non-blank
     * android JSON, give one TempDataVo with six items.
     */
    public void doAction( List<ResourceConfigVo> channels, String language) {
        Map<String, TempDataVo> tempDataVOMap = new HashMap<>();
        if (channels != null && channels.size() > 0) {
            for (ResourceConfigVo channel : channels) {
                List<ResourceConfigVo.UiConfig> uiConfigs = channel.getUiConfig();
                if (uiConfigs != null && uiConfigs.size() > 0) {
                    for (ResourceConfigVo.UiConfig uiConfig : uiConfigs) {
                        Map<String, ResourceConfigVo.CardTemplate> stringCardTemplateMap = uiConfig.getIemplateItems();
                        if (stringCardTemplateMap == null) {
                            continue;
                        }
                        for (ResourceConfigVo.CardTemplate cardTemplate : stringCardTemplateMap.values()) {
                            if (cardTemplate != null) {
                                String json = cardTemplate.getAndroid();
                                // Blank JSON is skipped. A parse failure is caught and printed, so
                                // one bad template does not stop the rest from loading.
                                if (StringUtil.isNotBlank(json)) {
                                    TempData tempData = null;
                                    try {
                                        tempData = JacksonUtil.json2pojo(json, TempData.class);
                                        TempDataVo tempDataVO = tempDataVOMap.get(language);
                                        if (tempDataVO == null) {
                                            tempDataVO = new TempDataVo();
                                        }
                                        tempDataVO.setLanguage(language);
                                        List<TempData> items = tempDataVO.getItems();
                                        if (items == null) {
                                            items = new ArrayList<>();
                                        }
                                        items.add(tempData);
                                        tempDataVO.setItems(items);
                                        tempDataVOMap.put(language, tempDataVO);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // 注册内存
        for (Map.Entry<String, TempDataVo> entry : tempDataVOMap.entrySet()) {
             TempDataVo tempDataVo = entry.getValue();
             if (tempDataVo != null) {
                 // If no template parsed, the map is empty, so neither the in-memory registry nor
                 // the stored row for the language is touched.
                 LearningCard.registerTempData(tempDataVo.getItems());
                 if (tempDataVo.getItems() != null && tempDataVo.getItems().size() > 0) {
                     // The table's primary key is language, so there is at most one stored row per
                     // language.
                     DbflowBriteUtil.save(tempDataVo);
                 }
             }
        }
    }


    /**
     * Builds a select for the row whose language column equals the argument. bindTempDataVo reuses
     * its SQL text.
     */
    public BaseModelQueriable<TempDataVo> getDbTempDataVo(String language){
        return new Select().from(TempDataVo.class)
                .where(TempDataVo_Table.language.eq(language));
    }

    /**
     * Returns an observable that emits a single TempDataVo, queried with the SQL from
     * getDbTempDataVo. TempDataVo.NAME is passed as the table name.
     */
    public Observable<TempDataVo> bindTempDataVo(String language){
        return DbflowBrite.Query
                .from("eleCardTempDatabase", TempDataVo.NAME, TempDataVo.class)

                .sql(getDbTempDataVo(language).getQuery())
                .querySingle();
    }
}
