/*
 * Opens the page behind a template card's mobile URL through a single-instance enum. goPage does a
 * plain page jump unless the model has a project id and an object that converts to a UnitVo
 * carrying tenant data; in that case it routes with a TenantInfo built from that data.
 */
package com.nd.hy.android.refactor.elearning.template.util;

import android.content.Context;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.configs.data.model.TenantInfo;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

public enum CardPageUtils {
    INSTANCE;

    CardPageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void goPage(Context context, TempViewModel tempViewModel) {
        Ln.d("tempViewModel.getProjectId():" + tempViewModel.getProjectId());
        Ln.d("tempViewModel.getMobileUrl():" + tempViewModel.getMobileUrl());
        // A project id that StringUtil does not judge non-blank goes straight to the plain jump.
        if (!StringUtil.isNotBlank(tempViewModel.getProjectId())) {
            EleAppFactory.getInstance().goPage(context, tempViewModel.getMobileUrl());
        } else {
            if (tempViewModel.getObject() == null) {
                EleAppFactory.getInstance().goPage(context, tempViewModel.getMobileUrl());
            } else {
                UnitVo unitVo = ObjectUtils.ObjectToUnitVo(tempViewModel.getObject());
                // The override tenant wins over the plain tenant: it supplies both biz type and
                // tenant id, while the plain tenant supplies only biz type, with empty strings for
                // the rest; goRoutePage gets no Context.
                if (unitVo != null && unitVo.getOverrideTenant() != null) {
                    TenantInfo tenantInfo = new TenantInfo(unitVo.getOverrideTenant().getOverrideSdpBizType(), unitVo.getOverrideTenant().getOverrideSdpTenantId(), "");
                    EleAppFactory.getInstance().goRoutePage(tempViewModel.getMobileUrl(), tenantInfo);
                } else if (unitVo != null && unitVo.getTenant() != null) {
                    TenantInfo tenantInfo = new TenantInfo(unitVo.getTenant().getBizType(), "", "");
                    EleAppFactory.getInstance().goRoutePage(tempViewModel.getMobileUrl(), tenantInfo);
                } else {
                    EleAppFactory.getInstance().goPage(context, tempViewModel.getMobileUrl());
                }
            }
        }

    }

    public void goPageWithSdpContext(Context context, String url) {

    }
}
