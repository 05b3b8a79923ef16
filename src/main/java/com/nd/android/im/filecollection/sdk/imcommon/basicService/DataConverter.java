/*
 * Converts file-collection data into the forms other layers use. genFromBean builds a new
 * CommonDbEntity from an IEntityBean plus a tenant ID and a load-success value. convertStatus maps
 * a download-manager State onto the transmit SDK's TransmitStatus. Both methods are static and
 * keep no state.
 */
package com.nd.android.im.filecollection.sdk.imcommon.basicService;

import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.entity.CommonDbEntity;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;

/**
 * 数据转换
 */
public class DataConverter {

    public DataConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * pBean is used without a null check, so null throws NullPointerException; the tenant ID and
     * load-success value come from the parameters, not the bean.
     */
    public static CommonDbEntity genFromBean(IEntityBean pBean, long pTenantID, int pLoadDataSucced) {
        CommonDbEntity entity = new CommonDbEntity();
        entity.setTenantID(pTenantID);
        entity.setParentID(pBean.getParentID());
        entity.setEntityID(pBean.getEntityID());
        entity.setName(pBean.getName());
        entity.setDirFlag(pBean.getDirFlag());
        entity.setCreateTime(pBean.getCreateTime());
        entity.setUpdateTime(pBean.getUpdateTime());
        entity.setFileSize(pBean.getFileSize());
        entity.setDentryID(pBean.getDentryID());
        entity.setFileType(pBean.getFileType());
        entity.setMd5(pBean.getMd5());
        entity.setSecretFlag(pBean.getSecretFlag());
        entity.setTopFlag(pBean.getTopFlag());
        entity.setMime(pBean.getMime());
        entity.setOwnerID(pBean.getOwnerID());
        entity.setLoadDataSucced(pLoadDataSucced);
        entity.setSystemFileFlag(pBean.getSystemFileFlag());
        return entity;
    }


    /**
     * Example: CANCEL and PAUSING both give PAUSE, so a cancelled download reads as paused, while
     * null info gives STOP.
     */
    public static TransmitStatus convertStatus(IDownloadInfo pDownloadInfo) {
        if (pDownloadInfo == null) {
            return TransmitStatus.STOP;
        } else if (pDownloadInfo.getState() == State.CANCEL || pDownloadInfo.getState() == State.PAUSING) {
            return TransmitStatus.PAUSE;
        } else if (pDownloadInfo.getState() == State.DOWNLOADING) {
            return TransmitStatus.TRANSMITTING;
        } else if (pDownloadInfo.getState() == State.ERROR) {
            return TransmitStatus.FAIL;
        } else if (pDownloadInfo.getState() == State.FINISHED) {
            return TransmitStatus.SUCCESS;
        } else {
            // Any other State value also falls back to STOP, the same as null info.
            return TransmitStatus.STOP;
        }
    }

}
