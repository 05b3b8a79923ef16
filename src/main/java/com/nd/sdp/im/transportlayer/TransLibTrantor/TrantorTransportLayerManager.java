/*
 * Manages one IM socket connection: connecting, logging in, retrying with growing waits, sending
 * packets and reacting to session events. startIM and stopIM queue work on a transport executor.
 * scheduleReconnect loops over tryConnect, which makes a session, connects, sends a login request
 * and waits on mLoginLock until a login callback notifies it or the timeout passes. Session
 * callbacks compare session IDs so events from an old session do not disturb the current one. The
 * inherited flags mNormalDown and mCurrentUid decide whether a closed session counts as a normal
 * shutdown or triggers a restart.
 */
package com.nd.sdp.im.transportlayer.TransLibTrantor;

import android.util.Log;

import com.nd.sdp.trantor.core.packet.Packet;
import com.nd.sdp.trantor.core.util.Logger2;
import com.nd.sdp.trantor.core.util.ThreadPools;
import com.nd.sdp.im.transportlayer.BaseTransportLayerManager;
import com.nd.sdp.im.transportlayer.IMessageTransportOperator;
import com.nd.sdp.im.transportlayer.LayerStrategy.ITransportOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportNetWorkUtils;
import com.nd.sdp.im.transportlayer.businessException.TConnException;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.packet.send.AuthRequestPacket;
import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.session.RollRetryConnector;
import com.nd.sdp.session.Session2;
import com.nd.sdp.session.SessionListener;
import com.nd.sdp.session.io.RollRetrySessionConnector;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class TrantorTransportLayerManager extends BaseTransportLayerManager implements SessionListener,ITransportOperator{
	private static final String TAG = TrantorTransportLayerManager.class.getSimpleName();
	
	/**
	 * Nulled by disconnect, after which getSessionID reads 0; the callbacks treat 0 as having no
	 * current session.
	 */
	private Session2 session;
	/**
	 * Set by the reconnect loop so connectToServer raises its exception notice only on the last
	 * allowed attempt.
	 */
	private int retryCount = 0;//重试的次数
	private SDPPacketProcessor packetProcessor;
	private RollRetryConnector connector;
	private ExecutorService executor;
	/**
	 * Keeps the reconnect loop and a connect started from sendPacket from overlapping.
	 */
	private final AtomicBoolean mConnectInProgress = new AtomicBoolean(false);
	
	public TrantorTransportLayerManager(){
		super();
		packetProcessor = new SDPPacketProcessor(this);
		connector = new RollRetrySessionConnector();
		// Start, stop and session-close work is queued here rather than run on the caller's
		// thread.
		executor = ThreadPools.getInstance().getExecutor("transport");
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean startIM(long uid) {
		// A uid of zero or below is rejected. For the same uid a connect is queued only when
		// neither connected nor connecting; a new uid always queues one, and login follows from
		// within that connect.
		if(uid <= 0){
			throw new IllegalArgumentException("Can not startIM for inValid userID:" + uid);
		}
		Logger2.log("startIM From Up layer, userid:" + uid);

		// Cleared so an earlier stop does not end the new connect loop.
		mNormalDown = false;
		if(uid == mCurrentUid){
			if(!isConnected() && getConnectionStatus() != IMConnectionLayerStatus.Connecting){
				scheduleReconnect();
			}
		}
		else{
			mCurrentUid = uid;
			scheduleReconnect();//只需发起一次，后面连接成功后，再登陆
		}
		return true;
	}


	@Override
	public boolean stopIM() {
		// Three cases: while connecting, the stop is marked normal and the session closed at once;
		// when disconnected nothing happens; otherwise a logout is sent and the close is queued.
		if(getConnectionStatus() == IMConnectionLayerStatus.Connecting){
			TransportLogUtils.UploadLogE(TAG, "stopIM returns because connecting");
			mNormalDown = true;
			disconnect();
		}
		else if(getConnectionStatus() == IMConnectionLayerStatus.Disconnected){
			TransportLogUtils.UploadLogE(TAG, "stopIM returns because Disconnected");
		}
		else{
			IMessageTransportOperator messageTransportOperator = TransportLayerFactory.getInstance().getMessageTransportOperator();
			if(messageTransportOperator != null){
				messageTransportOperator.sendLogoutMessage();
			}
			//关闭非正常状态下偶定时器
			TransportLayerInnerFactory.getInstance().getCheckPacketOvertTimeExecutor().shutdown();
			// With the uid cleared, the next startIM counts as a new user and always queues a
			// connect.
			mCurrentUid = 0;
			sequenceStopIM();
		}
		return true;
	}
	
	public void sequenceStopIM(){
		executor.execute(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				// Set on the executor thread before disconnect so the resulting onSessionClosed does
				// not trigger a restart; disconnect clears the session first, so the normal shutdown
				// is reported here.
				mNormalDown = true;
				// Captured before disconnect, which always sets Disconnected, so a shutdown is
				// reported only when a connection was open or opening.
				boolean wasOpen = getConnectionStatus() != IMConnectionLayerStatus.Disconnected;
				disconnect();
				if (wasOpen) {
					mPacketObserver.onTransportNormalShutdown();
				}
			}
		});
	}


	private void scheduleReconnect() {
		executor.execute(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				// Runs up to getMaxReconnectTimes()+1 attempts, stopping early on success or once
				// mNormalDown is set. Waits grow linearly: with a span of 1000 ms, waits are 1000,
				// 2000, 3000 ms.
				// a stop queued before this start (a sign-out just before this sign-in) ran first: this start undoes it
				mNormalDown = false;
				// mNormalDown is rechecked before every attempt, so a stop or a kick-off ends the
				// retries; a tryConnect refused because another connect is running also counts as
				// a failure.
				for (int i = 0; i <= mTransportConfig.getMaxReconnectTimes() && !mNormalDown; i++) {
					retryCount = i;
					boolean result = tryConnect();
					Logger2.log("retry times:" + i + " Result:" + result + " NormalShutDown:" + mNormalDown);
					if (result) {
						return;
					} else {
						// The wait follows the final failed attempt too: with a maximum of 2 and a
						// span of 1000 ms, attempt i=2 fails, waits 3000 ms, then the loop ends.
						waitMillisec(mTransportConfig.getWaitConnectSpan() * (i + 1));
					}
				}
			}
		});
	}

	private boolean tryConnect() {
		// Only one attempt runs at a time; a concurrent caller counts as failure.
		if (!mConnectInProgress.compareAndSet(false, true)) {
			return false;
		}
		try {
			return tryConnectOnce();
		} finally {
			// Released in finally so an exception in the attempt cannot leave connects blocked for
			// good.
			mConnectInProgress.set(false);
		}
	}

	private boolean tryConnectOnce() {
		boolean result = false;
		// A connect already under way returns false rather than opening a second session.
		if(getConnectionStatus() == IMConnectionLayerStatus.Connecting){
			return result;
		}
		else if(isConnected()){
			return true;
		}
		
		// With no network type, any open or opening state is closed and the attempt fails.
		if (null == TransportNetWorkUtils.getCurrentNetworkType(TransportLayerFactory.getInstance().getAppContext())) {
			TransportLogUtils.UploadLogW(TAG, "Network not Open");
			if(getConnectionStatus() != IMConnectionLayerStatus.Disconnected){
				disconnect();
			}
		} else {
			try {
				session = SessionFactory.getInstance().newSession(
						this, packetProcessor);
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			// Connecting must be set before the login wait: the check after the wait, and
			// onLoginSuccess's guard, depend on it.
			setConnectionStatusAndNotifyChanged(IMConnectionLayerStatus.Connecting);
			if(!connectToServer()){
				disconnect();
			} 
			else{
				TransportLogUtils.UploadLogW(TAG, "ConnectToServer Success");
				boolean sendLoginReqSuccess = false;
				try {
					sendLoginReqSuccess = sendLoginRequest();
				} catch (Exception e) {
					e.printStackTrace();
					this.disconnect();
					return result;
				}

				if (!sendLoginReqSuccess) {
					TransportLogUtils
							.UploadLogW(TAG, "VerifyLoginReq Failed");
					this.disconnect();
				}else{
					//登陆超时
					try {
						synchronized (mLoginLock) {
							// Woken early by onLoginSuccess, onLoginFailed or onLoginException;
							// otherwise it waits the full login timeout.
							mLoginLock.wait(mTransportConfig.getLoginReqTimeOut());
						}
						// Still Connecting after the wait means no login callback changed the
						// status in time.
						if(getConnectionStatus() == IMConnectionLayerStatus.Connecting){
							handleLoginTimeout();
							return result;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					result = true;
				}
			}
		}
		return result;
	}

	private boolean sendLoginRequest() {
		boolean success = false;
		AuthRequestPacket loginPacket = genLoginReqPacket();
		// False when no login packet can be built or no session exists.
		if(loginPacket != null && session != null)
			success = sendPacketInternal(loginPacket);
		return success;
	}

	private boolean connectToServer() {
		String serverAddr = mTransportConfig.getServerAddr();
		int serverPort = mTransportConfig.getServerPort();
		long overTime = mTransportConfig.getConnectTimout();
		TransportLogUtils.UploadLogW(TAG, "connectToServer Addr:" + serverAddr + " Port:" + serverPort + " TimeOut:" + overTime);

		// The connect timeout is narrowed to int for the connector.
		boolean connectResult = connector.connect(session, serverAddr, serverPort, (int)overTime);
		
		// With a maximum of 3, the notice fires only when retryCount is 3, the loop's last
		// attempt.
		if(!connectResult && retryCount >= mTransportConfig.getMaxReconnectTimes()){
			TransportLayerFactory.getInstance().getNotificationOperator().onExceptionHappened(new TConnException("Connect to Server Exception"));
		}

		return connectResult;
	}

	@Override
	public void sendPacket(SDPBaseSendPacket packet) {
		if(packet == null){
			return;
		}
		// When not connected, the failure is reported first, then a connect runs on the caller's
		// thread and can block for the connect and login timeouts.
		if (!isConnected()) {
			mPacketObserver.onPacketSendFailed(packet);
			tryConnect();//保证发送失败后，一定会有连接操作
		} else {
			sendPacketInternal(packet);
		}
	}

	@Override
	public long getSessionID() {
		long sessionId = 0;
		try{
			// A null session throws here and is caught, so 0 stands for having no session.
			sessionId = session.getSessionId();
		}catch(Exception e){
		}
		return sessionId;
	}

	@Override
	public boolean isNormalDown() {
		return mNormalDown;
	}
	private boolean sendPacketInternal(SDPBaseSendPacket packet) {
        boolean result = false;
        packet.setWriteTime(System.currentTimeMillis());
        // The observer hears of the send before enqueueing, so one packet can receive both the
        // finish and the failed notices.
        mPacketObserver.onPacketSendFinish(packet);
        try{
            // A refused enqueue and a thrown exception, including one from a null session, are
            // both reported as failures.
            if(!session.enqueue(packet)) {
                mPacketObserver.onPacketSendFailed(packet);
            }else{
                result = true ;
            }
        }catch(Exception e){
            e.printStackTrace();
            mPacketObserver.onPacketSendFailed(packet);
        }
		return result;
	}

	@Override
	public void onLoginSuccess() {
		TransportLogUtils.UploadLogE(TAG, "onLoginSuccess");
		// Holding mLoginLock keeps the status change and notify together with the waiting connect
		// thread.
		synchronized (mLoginLock) {
			// If a stop or failure has already disconnected, the login is ignored and no waiter is
			// woken.
			if(getConnectionStatus() != IMConnectionLayerStatus.Disconnected){
				setConnectionStatusAndNotifyChanged(IMConnectionLayerStatus.Connected);
				this.resetConnectionState();
				mPacketObserver.onTransportEstablished();
				mLoginLock.notify();
			}
		}
	}

	private void resetConnectionState() {
		mNormalDown = false;
		mHeartBeatTimerOverCounter = 0;
	}

	@Override
	public void onLoginFailed() {
		TransportLogUtils.UploadLogE(TAG, "onLoginFailed");
		synchronized (mLoginLock) {
			// Only a login that has not yet connected is torn down; the notify ends the connect
			// thread's wait early.
			if(!isConnected()){
				disconnect();
				mLoginLock.notify();
			}
		}
	}

	@Override
	public void onLoginException() {
		synchronized (mLoginLock) {
			if(!isConnected()){
				// Clearing the uid makes the next startIM start a fresh connect.
				mCurrentUid = 0;
				mPacketObserver.onLoginException();
				disconnect();
				mLoginLock.notify();
			}
		}
	}
	
	private void handleLoginTimeout() {
		// The connection is closed, and a full IM restart is requested.
		if(!isConnected()){
			TransportLogUtils.UploadLogE(TAG, "onLoginOvertime");
			mPacketObserver.onLoginOvertime();
			disconnect();
			TransportLayerFactory.getInstance().getNotificationOperator().onNeedRestartIM();
		}
	}

	@Override
	public void onKickOffByServer() {
		//被服务器踢掉后，知道用户被踢，不再尝试重连。
		mNormalDown = true;
	}

	@Override
	public void onSessionClosed(final long sessionId) {
		// Handled on the executor, so the check against the current session runs after earlier
		// queued stop or connect work.
		executor.execute(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				Logger2.log("onSessionClosed");
				// An ID of 0, or having no current session (as after disconnect), means this close
				// was already handled.
				if(sessionId == 0 || getSessionID() == 0){
					// 过滤Session重复关闭
					return;
				}
				TransportLogUtils.UploadLogE(TAG, "onSessionClosed cur:" + getSessionID() + " session:" + sessionId);
				// Only the current, still-open session matters; closes of older sessions are
				// ignored.
				if (sessionId == getSessionID()
						&& getConnectionStatus() != IMConnectionLayerStatus.Disconnected) {
					if (!mNormalDown) {
						mPacketObserver.onTransportClosedUnexpectly();
						disconnect();
						Log.d(TAG,"onSessionClosed restart ");
						TransportLayerFactory.getInstance()
								.getNotificationOperator().onNeedRestartIM();//重启IM
					} else {
						mPacketObserver.onTransportNormalShutdown();
					}
				}
			}
		});
	}

	@Override
	public void onSendPacketSuccess(Session2 session, Packet packet) {
	}

	@Override
	public void onSendPacketFailed(Session2 session, Packet packet) {
		// Ignored when there is no current session.
		if(session == null || getSessionID() == 0){
			return;
		}
		// A failure on an older session closes that session, but the failure is still reported.
		if (!isCurrentSession(session)) {
			session.close();
		}
		mPacketObserver.onPacketSendFailed((SDPBaseSendPacket)packet);
	}

	@Override
	public void onHeartBeatTimeOut(Session2 session) {
		TransportLogUtils.UploadLogE(TAG, "onHeartBeatTimeOut session:" + session.getSessionId());
		// Only the current session counts toward restart; a timeout from any other session closes
		// that session.
		if (getSessionID() == session.getSessionId()) {
			//如果2次心跳超时则重启整个IM接口
			mHeartBeatTimerOverCounter++;
		}
		else{
			session.close();
		}
		
		// Two timeouts with no heartbeat in between trigger a restart: timeout gives 1, heartbeat
		// resets to 0, timeout gives 1, timeout gives 2 and restarts.
		if (mHeartBeatTimerOverCounter == 2) {
			mHeartBeatTimerOverCounter = 0;
			disconnect();//关闭session
			TransportLayerFactory.getInstance()
					.getNotificationOperator().onNeedRestartIM();
		}
	}

	@Override
	public void onHeartBeatRequest(Session2 session) {
		handleHeartBeat(session);
	}
	
	@Override
	public void onHeartBeatResponse(Session2 session) {
		handleHeartBeat(session);
	}

	private void handleHeartBeat(Session2 session){
		// A heartbeat request or response on the current session clears the timeout count.
		if (isCurrentSession(session)) {
			mHeartBeatTimerOverCounter = 0;
		}
	}
	
	private void disconnect(){
		try {
			// Status is set to Disconnected and announced even when there is no session to close.
			if (session != null) {
				session.close();
				TransportLogUtils.UploadLogE(TAG, "close Session:" + session.getSessionId());
				session = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		setConnectionStatusAndNotifyChanged(IMConnectionLayerStatus.Disconnected);//连接断开通知UP层
	}

	/*****************Private Function*************************/
	private boolean isCurrentSession(Session2 session){
		// Matching needs a nonzero ID equal to the current one, so after disconnect no session
		// counts as current.
		return session != null && getSessionID() != 0 && session.getSessionId() == getSessionID();
	}
	/*****************Private Function*************************/
}
