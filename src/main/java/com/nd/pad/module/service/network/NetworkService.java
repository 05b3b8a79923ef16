package com.nd.pad.module.service.network;

import android.util.Log;

import com.nd.pad.module.event.EventCenterT;
import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Set;

/**
 * 网络服务
 * <p>
 * 提供与网络模块相关的底层功能，如收发消息等等
 * </p>
 * 
 */
public abstract class NetworkService {

  /** 日志标记 */
  protected static final String TAG = "NetworkService";

  /**
   * 设备连接上事件
   */
  public static final String EVENT_CONNECTED = "CONNECTED";

  /**
   * 断开事件
   */
  public static final String EVENT_DISCONNECTED = "DISCONNECTED";

  /** 投影仪端标记 */
  public static final String USER_PROJECTOR = "PROJECTOR";

  /** 教师端标记 */
  public static final String USER_TEACHER = "TEACHER";

  /** int的长度 */
  private static final int INT_LENGTH = 4;

  /**
   * The Hack reference sits under a condition that is always false, so it only links the class and
   * prints nothing.
   */
  public NetworkService() {
    // 仅引用Hack类，不会执行
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * 向某些设备发送消息
   * 
   * @param users 要发送给的用户，不能为空
   * @param event 事件名称，不能为空
   * @param message 要发送的消息实体
   * @param feedback 回执
   * @return 是否发送成功
   */
  public final boolean sendMessage(Set<String> users, String event,
      byte[] message, MessageCallback feedback) {
    // Integer.MAX_VALUE stands for no practical timeout and passes the timeOut > 0 check.
    return sendMessage(users, event, message, Integer.MAX_VALUE, feedback);
  }

  /**
   * 向某些设备发送消息
   * <p>
   * 本方法可以传入超时时间
   * </p>
   * 
   * @param users 要发送给的用户，不能为空
   * @param event 事件名称，不能为空
   * @param message 要发送的消息实体
   * @param timeOut 发送超时时间，必须大于0
   * @param feedback 回执
   * @return 是否发送成功
   */
  public final boolean sendMessage(Set<String> users, String event,
      byte[] message, int timeOut, MessageCallback feedback) {
    boolean result = false;

    // Validation runs before framing, so invalid input never reaches the subclass and the result
    // stays false.
    boolean isValid = sendMessageValid(users, event, timeOut);

    if (isValid) {
      // 此处添加事件名称
      byte[] combinedData = combineEventNameAndMessage(event, message);
      // An empty array is how combineEventNameAndMessage reports an encoding failure.
      if (combinedData == null || combinedData.length == 0) {
        Log.e(TAG, "[sendMessage] Combine failed for event " + event);
      } else {
        // This calls the abstract overload with the framed bytes, not this method again, because
        // the parameter lists differ.
        result = sendMessage(users, combinedData, timeOut, feedback);
        Log.d(TAG, "[sendMessage] Event " + event + " sent, result = "
            + result);
      }
    }

    return result;
  }

  /**
   * 发送消息参数是否有效判断
   * 
   * @param users 要发送的设备
   * @param event 事件名称
   * @param timeOut 发送超时时间
   * @return 是否有效
   */
  private boolean sendMessageValid(Set<String> users, String event, int timeOut) {
    boolean result = false;
    // 发送的用户不能为空
    if (users == null || users.isEmpty()) {
      Log.e(TAG, "[sendMessage] No user specified when send message");
    }
    // 事件名称不能为空
    else if (event == null || event.trim().isEmpty()) {
      Log.e(TAG, "[sendMessage] No valid event name " + event);
    }
    // 超时时间必须大于0
    else if (timeOut <= 0) {
      Log.e(TAG, "[sendMessage] No valid timeOut " + timeOut);
    } else {
      result = true;
    }

    return result;
  }

  /**
   * 发送消息到某用户
   * 
   * @param users 要发送给的用户，不能为空
   * @param message 要发送的消息
   * @param timeOut 发送超时时间
   * @param feedback 回执
   * @return 是否发送成功
   */
  protected abstract boolean sendMessage(Set<String> users, byte[] message,
      int timeOut, MessageCallback feedback);

  /**
   * 收到数据后的处理
   * 
   * @param data 数据，无效时只记录日志
   */
  public void onReceiveData(byte[] data) {
    // A null or malformed frame is only logged and no event is fired.
    ReceivedMessage message = extractMessage(data);
    if (message == null) {
      Log.e(TAG, "[onReceiveData] Invalid data received");
    } else {
      EventCenterT.getInstance().triggerEvent(message.getEventName(),
          message.getMessage());
    }
  }

  /**
   * 连接成功处理
   */
  public void onConnected() {
    // Connection events carry a null payload, so handlers must accept null.
    EventCenterT.getInstance().triggerEvent(EVENT_CONNECTED, null);
  }

  /**
   * 连接断开处理
   */
  public void onDisconnected() {
    EventCenterT.getInstance().triggerEvent(EVENT_DISCONNECTED, null);
  }

  /**
   * 合并事件名称和消息
   * 
   * @param eventName 事件名称
   * @param message 消息结构
   * @return 合并好的消息，事件名称作为消息头
   */
  private static byte[] combineEventNameAndMessage(String eventName,
      byte[] message) {
    byte[] result;

    try {
      // The frame is big-endian, ByteBuffer's default: name length (4 bytes), message length (4
      // bytes), UTF-8 name, message. For example, event "ab" with 3 message bytes gives 4+4+2+3 =
      // 13 bytes.
      byte[] nameByte = eventName.getBytes("utf8");
      // 消息可能为空，按照空处理
      int messageLength = (message == null) ? 0 : message.length;
      // 结果包括消息头和消息
      ByteBuffer bf =
          ByteBuffer.allocate(INT_LENGTH * 2 + nameByte.length + messageLength);
      // 头部添加事件名称的长度
      bf.putInt(nameByte.length);
      // 紧跟着加入消息的长度
      bf.putInt(messageLength);
      // 第三部分是事件名称
      bf.put(nameByte);
      // 第四部分是消息
      if (messageLength > 0) {
        bf.put(message);
      }

      // The buffer was allocated at the exact size, so the backing array holds no padding.
      result = bf.array();
    } catch (UnsupportedEncodingException e) {
      Log.e(TAG,
          "[combineEventNameAndMessage] Transform event name failed : "
              + Log.getStackTraceString(e));
      result = new byte[0];
    }

    return result;
  }

  /**
   * 判断消息的长度
   * 
   * @param combinedData 数据，不能为空
   * @return 是否符合预期
   */
  private static boolean extractMessageLengthValid(byte[] combinedData) {
    boolean result = false;
    ByteBuffer bf = ByteBuffer.wrap(combinedData);
    // 先读取事件名称的长度
    int nameLength = bf.getInt();
    // 接下来读取消息的长度
    int messageLength = bf.getInt();
    // A zero-length name is rejected, which matches the sender refusing blank event names.
    if (nameLength <= 0) {
      Log.e(TAG, "[extractMessage] Event name length invalid, length = "
          + nameLength);
    } else if (messageLength < 0) {
      Log.e(TAG, "[extractMessage] Message length invalid, length = "
          + messageLength);
    }
    // 所有的数据，包括消息头和消息，应该等于数据的总长度，否则数据错误
    else if ((INT_LENGTH * 2 + nameLength + messageLength) != combinedData.length) {
      Log.e(TAG, "[extractMessage] Data length invalid, name length = "
          + nameLength + ", messageLength length = " + messageLength
          + ", total length = " + combinedData.length);
    } else {
      result = true;
    }
    return result;
  }

  /**
   * 从数据中提取消息实体
   * 
   * @param combinedData 数据，为空或过短时返回null
   * @return 提取的消息实体
   */
  private static ReceivedMessage extractMessage(byte[] combinedData) {
    ReceivedMessage result;

    // Frames of 8 bytes or fewer cannot hold a name of length at least 1, so they are rejected
    // before the header is read.
    if (combinedData == null || combinedData.length <= 8) {
      Log.e(TAG, "[extractMessage] Invalid data to extract");
      result = null;
    } else {
      // 判断一下数据长度
      boolean isValid = extractMessageLengthValid(combinedData);
      if (!isValid) {
        result = null;
      } else {
        // The header is read a second time because extractMessageLengthValid returns only a
        // boolean.
        ByteBuffer bf = ByteBuffer.wrap(combinedData);
        // 先读取事件名称的长度
        int nameLength = bf.getInt();
        // 接下来读取消息的长度
        int messageLength = bf.getInt();
        // 提取事件名称
        byte[] nameBytes = new byte[nameLength];
        System.arraycopy(combinedData, INT_LENGTH * 2, nameBytes, 0, nameLength);
        String eventName = "";
        try {
          eventName = new String(nameBytes, "utf8");
        } catch (UnsupportedEncodingException e) {
          Log.e(TAG, "[extractMessage] Parse bytes to string failed:\n"
              + Log.getStackTraceString(e));
          return null;
        }
        // 提取消息
        byte[] message = null;
        // A zero message length yields a null payload rather than an empty array, so receivers see
        // null.
        if (messageLength > 0) {
          message = new byte[messageLength];
          // Copying from the tail is valid only because the total length was checked to equal
          // header plus name plus message.
          System.arraycopy(combinedData, combinedData.length - messageLength,
              message, 0, messageLength);
        }

        result = new ReceivedMessage();
        result.setEventName(eventName);
        result.setMessage(message);
      }
    }

    return result;
  }

  /**
   * 从网络层接收的消息实体
   */
  private static class ReceivedMessage {
    private String eventName;

    private byte[] message;

    private ReceivedMessage() {
      // 仅引用Hack类，不会执行
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public String getEventName() {
      return eventName;
    }

    public void setEventName(String eventName) {
      this.eventName = eventName;
    }

    public byte[] getMessage() {
      return message;
    }

    public void setMessage(byte[] message) {
      this.message = message;
    }

  }

  /**
   * 向某些设备发送命令消息
   * 
   * @param users 要发送给的用户，不能为空
   * @param event 事件名称，不能为空
   * @param message 要发送的消息实体
   * @param feedback 回执
   * @return 是否发送成功
   */
  public final boolean sendCmdMessage(Set<String> users, String event,
      byte[] message, MessageCallback feedback) {
    // Same framing and checks as sendMessage, but delivery goes through the separate abstract
    // sendCmdMessage.
    return sendCmdMessage(users, event, message, Integer.MAX_VALUE, feedback);
  }

  /**
   * 向某些设备发送命令消息
   * <p>
   * 本方法可以传入超时时间
   * </p>
   * 
   * @param users 要发送给的用户，不能为空
   * @param event 事件名称，不能为空
   * @param message 要发送的消息实体
   * @param timeOut 发送超时时间，必须大于0
   * @param feedback 回执
   * @return 是否发送成功
   */
  public final boolean sendCmdMessage(Set<String> users, String event,
      byte[] message, int timeOut, MessageCallback feedback) {
    boolean result = false;

    boolean isValid = sendCmdMessageValid(users, event, timeOut);

    if (isValid) {
      // 此处添加事件名称
      byte[] combinedData = combineEventNameAndMessage(event, message);
      if (combinedData == null || combinedData.length == 0) {
        Log.e(TAG, "[sendCmdMessage] Combine failed for event " + event);
      } else {
        result = sendCmdMessage(users, combinedData, timeOut, feedback);
        Log.d(TAG, "[sendCmdMessage] Event " + event + " sent, result = "
            + result);
      }
    }

    return result;
  }

  /**
   * 发送命令消息的参数是否有效判断
   * 
   * @param users 要发送的设备
   * @param event 事件名称
   * @param timeOut 发送超时时间
   * @return 是否有效
   */
  private boolean sendCmdMessageValid(Set<String> users, String event,
      int timeOut) {
    boolean result = false;
    // 发送的用户不能为空
    if (users == null || users.isEmpty()) {
      Log.e(TAG, "[sendCmdMessage] No user specified when send message");
    }
    // 事件名称不能为空
    else if (event == null || event.trim().isEmpty()) {
      Log.e(TAG, "[sendCmdMessage] No valid event name " + event);
    }
    // 超时时间必须大于0
    else if (timeOut <= 0) {
      Log.e(TAG, "[sendCmdMessage] No valid timeOut " + timeOut);
    } else {
      result = true;
    }

    return result;
  }

  /**
   * 发送命令消息到某用户
   * 
   * @param users 要发送给的用户，不能为空
   * @param message 要发送的消息
   * @param timeOut 发送超时时间
   * @param feedback 回执
   * @return 是否发送成功
   */
  protected abstract boolean sendCmdMessage(Set<String> users, byte[] message,
      int timeOut, MessageCallback feedback);
}
