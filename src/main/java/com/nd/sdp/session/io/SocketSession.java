/*
 * Runs one TCP session: connect opens a socket, then starts a PacketReader on the read executor, a
 * PacketWriter on the write executor and, unless the heartbeat type is None, a heartbeat task
 * every second. Outgoing packets go through enqueue into sendQueue, which the writer drains via
 * takePacket; the reader hands bytes and framed packets back through the ReadListener callbacks,
 * and packets are decoded by the DefaultPacketCodec. A read or write error calls close, which
 * fails queued packets, closes streams and socket, stops the executors and tells the listener. The
 * state field gates enqueueing, heartbeat callbacks and packet handling.
 */
package com.nd.sdp.session.io;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.businessException.TCodecException;
import com.nd.sdp.im.transportlayer.businessException.TConnException;
import com.nd.sdp.im.transportlayer.innnerManager.INotificationOperator;
import com.nd.sdp.trantor.core.heartbeat.DefaultRequestSender;
import com.nd.sdp.trantor.core.heartbeat.HeartbeatListener;
import com.nd.sdp.trantor.core.heartbeat.HeartbeatTask;
import com.nd.sdp.trantor.core.heartbeat.RequestSender;
import com.nd.sdp.trantor.core.packet.DefaultPacketCodec;
import com.nd.sdp.trantor.core.packet.HeartbeatPacket;
import com.nd.sdp.trantor.core.packet.Packet;
import com.nd.sdp.trantor.core.packet.PacketCodec;
import com.nd.sdp.trantor.core.packet.PacketHeader;
import com.nd.sdp.trantor.core.packet.PacketProcessor;
import com.nd.sdp.session.ReadListener;
import com.nd.sdp.session.Session2;
import com.nd.sdp.session.SessionConfig2;
import com.nd.sdp.session.SessionListener;
import com.nd.sdp.session.SocketFactory;
import com.nd.sdp.session.WriteOperation;
import com.nd.sdp.trantor.core.state.ConnectionState;
import com.nd.sdp.trantor.core.state.HeartbeatType;
import com.nd.sdp.trantor.core.util.IdGenerator;
import com.nd.sdp.trantor.core.util.Logger2;
import com.nd.sdp.trantor.core.util.NamedThreadFactory;
import com.nd.sdp.trantor.core.util.ThreadPools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 *   SessionHandler类
 * </p>
 */
public class SocketSession implements ReadListener, WriteOperation, Session2 {

	private static final String TAG = SocketSession.class.getSimpleName();


	/**
	 * Goes from Disconnected to Connecting to Connected in connect, and back to Disconnected in
	 * close or a failed connect.
	 */
	private ConnectionState state;

	/**
	 * Unbounded queue shared by enqueue, the writer thread and notifySendFailures.
	 */
	private BlockingQueue<Packet> sendQueue;

	private InetSocketAddress remoteAddress;
	private SessionListener listener;
	private PacketProcessor packetProcessor;
    private PacketCodec packetHandler;
	private SessionConfig2 sessionConfig;
	private Socket socket;
	private BufferedOutputStream outputStream;
	private BufferedInputStream inputStream;
	private ExecutorService readExecutor;
	private ExecutorService writeExecutor;
	private ScheduledExecutorService heartbeatExecutor;
	private PacketReader reader;
	private PacketWriter writer;
	private HeartbeatTask heartbeatTask;
	private RequestSender requestSender;

	private Future readTask;

	//SessionID唯一标记
	private long sessionId = 0L;

	/**
	 * 构造函数
	 *
	 * @param listener 上层回调接口
	 * @param packetProcessor 包处理类
	 */
	public SocketSession(SessionListener listener, PacketProcessor packetProcessor) {
		state = ConnectionState.Disconnected;
		sendQueue = new LinkedBlockingQueue<>();
		sessionConfig = new DefaultSessionConfig();
		readExecutor = ReadExecutorFactory.create();
		writeExecutor = ThreadPools.getInstance().newExecutor("trantor");
		heartbeatExecutor = Executors.newSingleThreadScheduledExecutor(
				new NamedThreadFactory("trantor-heart", Thread.NORM_PRIORITY));


		if (listener == null || packetProcessor == null) {
			throw new IllegalArgumentException("Params observer or packetProcessor can not be null.");
		}

		this.packetProcessor = packetProcessor;
		this.listener = listener;

		initComponents();
	}

	private void initComponents() {

		// heartbeatListener is a field initializer, and those run before the constructor body, so
		// it is already set when passed here.
		requestSender = new DefaultRequestSender(this, heartbeatListener, this);
		sessionId = IdGenerator.nextId();



		packetHandler = new DefaultPacketCodec(this, packetProcessor, requestSender);
	}

	/**
	 * Each callback is dropped unless the session is Connected; a heartbeat request from the peer
	 * is answered by queueing the processor's ack packet, and a null ack throws.
	 */
	private HeartbeatListener heartbeatListener = new HeartbeatListener() {
		@Override
		public void onHeartBeatTimeOut() {
			if (state == ConnectionState.Connected) {
				listener.onHeartBeatTimeOut(SocketSession.this);
			}
		}

		@Override
		public void onHeartBeatResponse() {
			if (state == ConnectionState.Connected) {
				listener.onHeartBeatResponse(SocketSession.this);
			}
		}

		@Override
		public void onHeartBeatRequest(HeartbeatPacket heartbeat) {
			if (state == ConnectionState.Connected) {
				listener.onHeartBeatRequest(SocketSession.this);

				Packet packet = packetProcessor.generatrHeartbeatAckPacket();
				if (packet == null) {
					throw new IllegalArgumentException("please make sure implement generateHeartbeatRequestPacket Method");
				}

				enqueue(packet);
			}
		}
	};



	/**
	 * 连接
	 *
	 * @param serverSocketAddress 远程地址
	 * @return 是否连接成功
	 */
	@Override
	public synchronized boolean connect(InetSocketAddress serverSocketAddress) {
		if (state == ConnectionState.Connected) {
			return true;
		}
		// A fresh socket is made on each attempt; the connect timeout comes from the session
		// config.
		socket = SocketFactory.getInstance().createSocket(sessionConfig);
		state = ConnectionState.Connecting;
		try {
			//阻塞，直到成功
			socket.connect(serverSocketAddress, sessionConfig.getConnectTimeout());
		} catch (IOException e) {
			Logger2.log(TAG, "Connect to Server Exception:" + e.getMessage());
			state = ConnectionState.Disconnected;
			// The IOException is rethrown unchecked as TConnException, so callers see an exception
			// rather than false; RollRetrySessionConnector catches it and moves to the next
			// address.
			throw sneakyThrow(new TConnException("Connect to Server Exception:" + e.getMessage()));
		}
		if (socket.isConnected()) {
			this.remoteAddress = serverSocketAddress;
			//开始线程
			startThreads();
			state = ConnectionState.Connected;
			TransportLogUtils.UploadLogE(TAG, getSessionInfo());
			return true;
		} else {
			state = ConnectionState.Disconnected;
			return false;
		}
	}

	@Override
	public String getSessionInfo() {
		String msg;
		try {
			msg = "SessionID:" + sessionId  + ", mSocket info: "  + socket.toString();
		}catch (Exception ex){
			msg = ex.getMessage();

		}
		return msg ;
	}

	private void startThreads() {
		try {
			inputStream = new BufferedInputStream(socket.getInputStream());
			outputStream = new BufferedOutputStream(socket.getOutputStream());

			// 8 is the header length the reader frames packets by.
			reader = new PacketReader(inputStream, this, 8, packetProcessor);
			readTask = readExecutor.submit(reader);

			writer = new PacketWriter(outputStream, this);
			writeExecutor.execute(writer);

			if (sessionConfig.getHeartbeatType() != HeartbeatType.None) {
				heartbeatTask = new HeartbeatTask(requestSender);
				// The first run is immediate, then every 1000 ms.
				heartbeatExecutor.scheduleAtFixedRate(heartbeatTask, 0, 1000, TimeUnit.MILLISECONDS);
			}
		}catch (Exception e){
			throw sneakyThrow(e);
		}

	}

	public ConnectionState getState() {
		return state;
	}

	/**
	 * 关闭连接
	 *
	 * @return 是否关闭成功
	 */
	@Override
	public synchronized boolean close() {
		// Always returns true. After closeComponents clears socket, a repeated call takes this
		// first branch, so onSessionClosed fires once per opened socket.
		if (socket == null) {
			state = ConnectionState.Disconnected;
		} else if (socket.isClosed()) {
			socket = null;
			state = ConnectionState.Disconnected;
		} else {
			if (state != ConnectionState.Disconnected) {
				notifySendFailures();
				closeComponents();
				state = ConnectionState.Disconnected;
				listener.onSessionClosed(getSessionId());
			}

		}

		return true;
	}

	/**
	 * 发送队列中未发送的包，逐个通知发送失败
	 */
	private void notifySendFailures() {
		// Queued packets the writer has not taken are each reported to the listener as failed
		// before the streams close.
		if (!sendQueue.isEmpty()) {
			while (!sendQueue.isEmpty()) {
				Packet packet = sendQueue.poll();
				listener.onSendPacketFailed(this, packet);
			}
		}


	}

	/**
	 * 关闭时，进行各种关闭动作
	 */
	private void closeComponents() {
		TransportLogUtils.UploadLogE(TAG ,"Session " + this + " closeRelateComponent.");
		try {
			// Flushing before close pushes out bytes the writer left buffered. An IOException
			// anywhere here skips the rest of this block, but the executors below are still shut
			// down.
			if (outputStream != null) {
				outputStream.flush();
				outputStream.close();
				outputStream = null;
			}

			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}

			if (socket != null) {
				if (!socket.isClosed()) {
					socket.shutdownInput();
					socket.shutdownOutput();
				}
				socket.close();
				socket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}



		if (reader != null) {
			// Cancelling with interrupt plus shutdownNow stops the reader; shutdownNow on the
			// write executor interrupts the writer, whose take then throws InterruptedException
			// and ends its loop.
			readTask.cancel(true);
			readExecutor.shutdownNow();
			reader = null;
		}

		if (writer != null) {
			writeExecutor.shutdownNow();
			writer = null;
		}

		if (heartbeatTask != null) {
			heartbeatExecutor.shutdownNow();
			heartbeatTask = null;
		}
	}

	/**
	 * Packet加入发送队列
	 *
	 * @param packet 数据包
	 * @return 是否成功
	 */
	@Override
	public synchronized boolean enqueue(Packet packet) {
		// Refuses packets unless Connected, so nothing queues during connect or after close.
		if (state != ConnectionState.Connected) return false;

		return sendQueue.add(packet);
	}

	@Override
	public boolean sendPacket(Packet packet) {
		if (packet != null) {
			// A refused enqueue closes the session and returns false; a null packet returns false
			// without closing. Accepted packets are also registered with requestSender.
			if (!enqueue(packet)) {
				close();
			} else {
				requestSender.addRequest(packet);
				return true;
			}
		}

		return false;
	}

	@Override
	public PacketProcessor getPacketProcessor() {
		return packetProcessor;
	}

	@Override
	public long getSessionId() {
		return sessionId;
	}

	/**
	 * 获取配置文件
	 *
	 * @return 配置文件
	 */
	@Override
	public SessionConfig2 getConfig() {
		return sessionConfig;
	}

	/**
	 * 从发送队列中取出Packet，队列为空时阻塞
	 *
	 * @return Packet
	 */
	@Override
	public Packet takePacket() {
		try {
			//阻塞线程
			return sendQueue.take();
		} catch (Exception e) {
			throw sneakyThrow(e);
		}

	}

	/**
	 * 接收异常
	 */
	@Override
	public void onRecvException() {
		Logger2.log("onRecvException");
		close();
	}

	/**
	 * 接收到新的Packet
	 *
	 * @param packetHeader 包头
	 * @param body body数据
	 */
	@Override
	public void onPacketReceived(PacketHeader packetHeader, byte[] body) {
		if (getState() == ConnectionState.Connected) {
			try {
				packetHandler.handlePacket(packetHeader, body);
			}
			catch (Exception ex){//socket 在处理数据包时异常报错
				 // A codec error is reported as a TCodecException carrying the header's content
				 // length and does not close the session.
				 INotificationOperator mNotificationOperator =
						TransportLayerFactory.getInstance().getNotificationOperator();

				mNotificationOperator.onExceptionHappened(new TCodecException("Content Length:"
						+ packetHeader.getContentLength()));
				ThrowableExtension.printStackTrace(ex);

			}

		}
	}

	/**
	 * 收到Bytes，给心跳类定时器添加时间
	 *
	 * @param bytes bytes
	 * @param length 长度
	 */
	@Override
	public void onBytesRead(byte[] bytes, int length) {
		// Every chunk read, even part of a packet, is signalled to requestSender.
		requestSender.onBytesReceived();
	}



	/**
	 * 写成功
	 *
	 * @param packet 数据包
	 */
	@Override
	public void onWriteSuccess(Packet packet) {
		sendQueue.remove(packet);
		listener.onSendPacketSuccess(this, packet);
	}

	/**
	 * 写失败
	 *
	 * @param packet 数据包
	 */
	@Override
	public void onWriteFailed(Packet packet) {
		Logger2.log("onWriteException");
		// A write failure closes the whole session, which fails the packets still queued.
		close();
	}

	/**
	 * The erased generic cast lets checked exceptions such as IOException or TConnException leave
	 * methods that do not declare them; callers write throw sneakyThrow(e) so the compiler sees
	 * the branch end.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
		throw (T) e;
	}

}
