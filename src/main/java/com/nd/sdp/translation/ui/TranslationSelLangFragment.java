/*
 * Loads the supported translation languages on an io thread, wraps each one as LanguageData and
 * remembers the one whose abbreviation matches the current destination, then passes the list to
 * IndexFragment on the main thread. filtrate groups the items into blocks by blockName and orders
 * the blocks by index for the indexed list. When an item is picked, onContentSelect shows its
 * name, keeps it and sets the activity result. onStop cancels a load that is still running and
 * writes the last picked language back to TranslationFactory as the new destination.
 */
package com.nd.sdp.translation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.translation.Language;
import com.nd.sdp.translation.TranslationFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TranslationSelLangFragment extends IndexFragment<LanguageData> {
    /**
     * Shows the display name of the language the user last picked; it is found in onCreateView, so
     * it is null until the view exists.
     */
    protected TextView destLang;
    /**
     * The last picked item, set only by onContentSelect; onStop persists it when it is not null.
     */
    protected LanguageData selectLanguage;
    /**
     * One Intent is reused for the result, so each pick overwrites its "lang" extra and the result
     * carries only the latest choice.
     */
    protected Intent resIntent = new Intent();
    /**
     * Handle to the language load, kept so that onStop can unsubscribe it.
     */
    protected Subscription subscription;

    public TranslationSelLangFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initData() {
        // Anonymous classes can only capture effectively final locals, so this one-slot array
        // carries the matched language from the io-thread producer to onNext.
        final LanguageData[] selHolder = new LanguageData[1];
        // The list is built on Schedulers.io() through subscribeOn, and observeOn moves onNext to
        // the main thread, so setData and the adapter run on the UI thread.
        subscription = Observable.create(new Observable.OnSubscribe<List<LanguageData>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<LanguageData>> subscriber) {
                List<Language> languages = TranslationFactory.create().getSupportLanguages();
                // The stored destination abbreviation is compared case-insensitively against each
                // language below.
                String destLanguage = TranslationFactory.create().getDestination();
                String originLanguage = TranslationFactory.create().getOrigin();
                LanguageData selLang = null;

                List<LanguageData> languageDatas = new ArrayList<>();
                int len = languages.size();
                for (int i = 0; i < len; i++) {
                    LanguageData languageData = new LanguageData(languages.get(i));
                    // If several languages match, the last one in list order becomes the
                    // selection.
                    if (destLanguage.equalsIgnoreCase(languages.get(i).getAbb())) {
                        selLang = languageData;
                    }
                    languageDatas.add(languageData);
                }

                // The list and selection cross to the main thread; observeOn delivers onNext there,
                // where setData runs and the adapter may be touched.
                selHolder[0] = selLang;
                subscriber.onNext(languageDatas);
                subscriber.onCompleted();

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<LanguageData>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed load is only printed, so the list stays empty and nothing is selected.
                e.printStackTrace();
            }

            @Override
            public void onNext(List<LanguageData> languageDatas) {
                TranslationSelLangFragment.this.setData(languageDatas);
                // Looks up where the matched language sits in the adapter's data, which setData
                // has just replaced.
                int index = adapter.getDataIndex(selHolder[0]);
                if (index > 0) {
                    // 设置item被选中
                    adapter.setItemSelected(index);
                }

                // 通知数据变更
                notifyDataChange();
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.translation_fragment_sel_lang;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        destLang = (TextView) view.findViewById(R.id.tv_target_language);
        return view;
    }

    @Override
    public void onStop() {

        // Unsubscribing drops a load that has not finished yet, so onNext cannot touch the views
        // after the fragment stops.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // The new destination is written only here, on stop, and not at the moment of the pick; if
        // nothing was picked, the stored destination stays unchanged.
        if (selectLanguage != null) {
            // The write runs on an io thread as fire-and-forget, and its subscription is not kept.
            Observable.just(selectLanguage).observeOn(Schedulers.io()).subscribe(new Action1<LanguageData>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(LanguageData languageData) {
                    TranslationFactory.create().setDestination(languageData.getLanguage().getAbb());
                }
            });
        }
        super.onStop();
    }

    @Override
    protected List<Block<LanguageData>> filtrate(List<LanguageData> data) {

        blocks = new ArrayList<>();

        // Groups the items by blockName; HashMap gives no key order, which is why the blocks are
        // sorted at the end.
        HashMap<String, List<LanguageData>> map = new HashMap<>();

        int len = data.size();

        // Example: blockNames "E", "C", "E" for en, zh, es give the map {E: [en, es], C: [zh]},
        // which becomes two blocks.
        for (int i = 0; i < len; i++) {
            List<LanguageData> list = map.get(data.get(i).blockName);
            if (list == null) {
                list = new ArrayList<>();
                map.put(data.get(i).blockName, list);
            }
            list.add(data.get(i));
        }

        List<Block<LanguageData>> blockList = new ArrayList<>();

        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();

            Block<LanguageData> block = new Block<>(key);
            block.addAll(map.get(key));

            Collections.sort(block, new Comparator<LanguageData>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public int compare(LanguageData o1, LanguageData o2) {
                    return (o1.blockName.compareTo(o2.blockName));
                }
            });

            blockList.add(block);
        }


        // Puts the blocks in the order of Block.getIndex(), so the final order does not depend on
        // the HashMap's iteration.
        Collections.sort(blockList, new Comparator<Block<LanguageData>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(Block<LanguageData> o1, Block<LanguageData> o2) {
                return o1.getIndex().compareTo(o2.getIndex());
            }
        });


        return blockList;
    }

    /**
     * Called for a tapped item; it updates the label and the kept selection, and sets the result
     * right away so that it holds whenever the activity finishes.
     */
    @Override
    public void onContentSelect(LanguageData data) {
        // 显示选中效果
        destLang.setText(data.displayName);
        selectLanguage = data;

        // The extra holds the language's full name and not the abbreviation that onStop persists.
        resIntent.putExtra("lang", selectLanguage.getLanguage().getName());
        getActivity().setResult(Activity.RESULT_OK, resIntent);
    }
}
