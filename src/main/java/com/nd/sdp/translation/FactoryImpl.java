/*
 * Acts as the translation context that the service loader injects. It holds the app-factory
 * application, sends one translation request through a DAO and returns the translated text. It
 * also turns an "auto" destination into a language code derived from the app or device language.
 */
package com.nd.sdp.translation;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.translation.dao.TranslationDao;
import com.nd.sdp.translation.request.TranslationRequest;
import com.nd.sdp.translation.request.TranslationsResult;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfApplication;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Locale;

@Keep
@Service(ITranslateContext.class)
public class FactoryImpl implements ITranslateContext {

    /**
     * Read once at construction and used by getContext, while getAppLanguage asks the app factory
     * afresh on each call.
     */
    IApfApplication apfApplication;

    public FactoryImpl() {
        apfApplication = AppFactory.instance().getIApfApplication();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String post(String orig, String dest, String text) throws DaoException {
        // Only the destination is resolved; an "auto" origin is sent unchanged. A null destination
        // throws here.
        if (dest.equals("auto")) {
            dest = getDefaultLang();
        }
        TranslationDao dao = new TranslationDao();
        TranslationRequest request = new TranslationRequest(orig, dest, text);
        // A DaoException from the request propagates to the caller; on success, the result's
        // translation field is returned.
        TranslationsResult result = dao.post(request, null, TranslationsResult.class);
        return result.translation;
    }

    @Override
    public Context getContext() {
        return apfApplication.getApplicationContext();
    }

    @Override
    public String getAppLanguage() {
        return AppFactory.instance().getIApfApplication().getAppLanguage();
    }

    /**
     * Example: with app language "default" and a device locale language of "fr", lang becomes
     * "fr". It is returned as the first entry of languages_abb, from index 1 on, that is a prefix
     * of "fr". Index 0 is never checked. An unmatched "zh…" value gives "zh-CHS", and anything
     * else gives "auto".
     */
    private String getDefaultLang() {
        String lang = getAppLanguage();
        lang = lang.toLowerCase();
        if (lang.equals("default")) {
            Locale df = Locale.getDefault();
            lang = df.getLanguage();
        }

        String[] res = apfApplication.getApplicationContext().getResources().getStringArray(R.array.languages_abb);

        int count = res.length;
        for (int i = 1; i < count; i++) {
            if (lang.startsWith(res[i])) {
                return res[i];
            }
        }
        if(lang.startsWith("zh")){
            return "zh-CHS";
        }
        return "auto";
    }
}
