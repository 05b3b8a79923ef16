// Stand-in for the upload-token request of the maker's content-service (CS) client (com.nd.apm.cs): asks the APM
// server for a CS token to store one named file of a scene.
package com.nd.apm.cs;

import android.content.Context;

import com.nd.apm.PlutoApmConfig;
import com.nd.apm.collect.BaseCollectDao;
import com.nd.apm.cs.bean.GetTokenEntity;
import com.torsavio.smartbaseutils.net.MarsNetException;

import java.util.HashMap;
import java.util.Map;

public abstract class GetCSTokenDao extends BaseCollectDao<GetTokenEntity, Object> {

    private String fileFullName;

    protected GetCSTokenDao(Context ctx, PlutoApmConfig config) {
        super(ctx, config);
    }

    /**
     * The scene the file belongs to, e.g. "crash" or "block".
     */
    protected abstract String getScene();

    public void setFileFullName(String fileFullName) {
        this.fileFullName = fileFullName;
    }

    public String getFileFullName() {
        return fileFullName;
    }

    @Override
    protected String getPath() {
        return "/v0.1/apm/cs/tokens";
    }

    @Override
    protected GetTokenEntity doNet(Object request) throws MarsNetException {
        Map<String, Object> body = new HashMap<>();
        body.put("file_name", fileFullName);
        body.put("scene", getScene());
        body.put("app_id", config != null ? config.getAppID() : null);
        return post(body);
    }
}
