/*
 * A plain holder with three public, mutable fields and no logic.
 */
package nd.sdp.common.leaf.core.base;

/**
 * 请求失败的信息：HTTP 状态、服务端错误码与提示文字；服务端的错误体按同名字段解析
 */
public class ErrorMessage {
    public int status;
    public String code;
    public String msg;
}
