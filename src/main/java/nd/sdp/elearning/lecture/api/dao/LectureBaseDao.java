/*
 * Base class for the lecturer DAOs. Both get overloads build a ClientResource for a URI template,
 * fill its ${...} placeholders from the argument map, add an X-Gaea-Authorization header carrying
 * the sync app key, and run a GET. One overload parses the response text itself through a
 * TypeReference, so generic results keep their type arguments. The other lets ClientResource map
 * the response to a plain class. Request failures come out as DaoException in both.
 */
package nd.sdp.elearning.lecture.api.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.Map;

public abstract class LectureBaseDao<T> extends RestDao<T> {

    @Override
    public <R> R get(String uri, Map<String, Object> args, TypeReference<R> typeReference) throws DaoException {
        //资源句柄
        ClientResource cr = new ClientResource(uri, this.getCAString(), this.getProtocol(), this.getTraceInfo());
        // 参数匹配
        cr.bindArgument(args);
        // Every request from the subclasses carries this header, and the key is read from
        // ElearningConfigs at call time.
        cr.addHeader("X-Gaea-Authorization", "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"");
        try {
            String result = cr.get();
            return this.jsonToObject(typeReference, result);
        } catch (ResourceException ex) {
            throw new DaoException(ex);
        }
    }

    /**
     * 判断返回格式化
     *
     * @param typeReference 数据实体
     * @param result        返回数据
     * @param <R>           处理后返回的数据实体
     * @return 处理后返回的数据实体
     * @throws DaoException 异常
     */
    private <R> R jsonToObject(TypeReference<R> typeReference, String result) throws DaoException {
        Logger.d(getClass(), "toObject start");
        R output;
        try {
            output = Json2Std.getObectMapper().readValue(result, typeReference);
        } catch (IOException ex) {
            Logger.w("RestDao", ex.getMessage());
            // Parse failures are reported with code 0 and the parser's message, so callers see
            // them as DaoException, just like request failures.
            throw new DaoException(0, ex.getMessage());
        }
        Logger.d(getClass(), "toObject end");
        return output;
    }

    /**
     * 基础get方法
     *
     * @param uri         完整地址
     * @param args        参数
     * @param returnClass 返回实体对象
     * @param <R>         返回实体对象
     * @return R 结果集
     * @throws DaoException 数据异常
     */
    @Override
    public <R> R get(String uri, Map<String, Object> args, Class<R> returnClass) throws DaoException {
        // Used for non-generic results such as LecturerBean or ScoresBean, where a class literal
        // is enough to describe the type.
        ClientResource cr = new ClientResource(uri, this.getCAString(), this.getProtocol(), this.getTraceInfo());
        cr.addHeader("X-Gaea-Authorization", "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"");
        cr.bindArgument(args);
        try {
            return cr.get(returnClass);
        } catch (ResourceException ex) {
            throw new DaoException(ex);
        }
    }

}
