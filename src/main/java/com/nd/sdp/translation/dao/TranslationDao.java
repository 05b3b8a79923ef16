/*
 * Supplies the REST endpoint for translation requests. The resource URI is the TRANSLATION_URL
 * property of the translation component's service configuration with a fixed relative path
 * appended, and the rest of the request handling comes from RestDao.
 */
package com.nd.sdp.translation.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.translation.request.TranslationRequest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.dao.RestDao;

public class TranslationDao extends RestDao<TranslationRequest> {

    public static final String TRANSLATION_REQUEST = "c/forwards/translate/basics";

    public TranslationDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        StringBuilder builder = new StringBuilder(AppFactory.instance().getConfigManager()
                .getServiceBean("com.nd.sdp.component.translation").getProperty("TRANSLATION_URL", null))
                .append(TRANSLATION_REQUEST);
        return builder.toString();
    }
}
