/*
 * Exception for the group module that can wrap a lower-level ProxyException and report that
 * exception's code, cause and message instead of its own. When built from a plain string there is
 * nothing wrapped, so getCode returns 0 and the cause and message come from Exception itself.
 */
package nd.sdp.android.im.group;

import com.nd.sdp.android.proxylayer.ExceptionWrapper;
import com.nd.sdp.android.proxylayer.ProxyException;

/**
 * 群组模块的异常,对底层的一些错误做了侦,最终发给群模块使用方
 *
 */
public class GroupException extends Exception implements ExceptionWrapper{

    /**
     * 被侦哟的对象
     */
    private ProxyException mProxyException;

    /**
     * 构造函数
     *
     * @param pE 被侦的异常
     */
    public GroupException(final ProxyException pE) {
        super(pE);
        this.mProxyException = pE;
    }

    /**
     * 构造函数
     *
     * @param pMessage 异常信息
     */
    public GroupException(final String pMessage) {
        super(pMessage);
    }

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public int getCode() {
        return mProxyException != null ? mProxyException.getCode() : 0;
    }

    @Override
    public synchronized Throwable getCause() {
        return mProxyException != null ?mProxyException.getCause() : super.getCause();
    }

    @Override
    public String getMessage() {
        return mProxyException != null ? mProxyException.getMessage() : super.getMessage();
    }

}
