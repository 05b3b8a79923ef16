/*
 * Holds the settings AppFactory starts with: a task executor, a main-thread Handler, the
 * application Context and the callback interfaces for RN, WebView, HTTP, status bar, skin and
 * resource handling. Callers create a Builder from any Context and pass implementations through
 * its chained setters. They then call build(), which rejects missing required interfaces, fills in
 * a default executor and Handler (main thread only), and hands the builder to the private
 * constructor. The constructor copies each builder field into a final field of the new config.
 */
package com.nd.smartcan.appfactory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.ISkinOp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.IApfInitHttp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.IShareExecutors;
import com.nd.smartcan.appfactory.js.IWebViewJsInterface;
import com.nd.smartcan.appfactory.keying.QueueProcessingType;
import com.nd.smartcan.appfactory.script.webkit.download.IHttpDownloadUtil;
import com.nd.smartcan.appfactory.script.webkit.utils.IWebViewUtils;
import com.nd.smartcan.appfactory.script.webkit.utils.IWebviewForH5AppManager;
import com.nd.smartcan.appfactory.utils.DefaultConfigurationFactory;
import com.nd.smartcan.appfactory.utils.IStatusBarUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;

import java.util.concurrent.Executor;

/**
 * AppFactoryConfig
 * AppFactory的参数配置类
 */
public final class AppFactoryConfig {

	/** 池化线程数 */
	final int threadPoolSize;
	/** 优先级 */
	final int threadPriority;
	/** 任务执行队列策略 */
	final QueueProcessingType tasksProcessingType;
	/** true，表示外部传入线程池参数 */
	final boolean customExecutor;
	/** 任务执行线程池 */
	public final Executor mTaskExecutor;

	/** Context 这里存放的应该是getApplicationContext()*/
	public final Context context;

	/**
	 * Always created by build() on the main thread, because the builder has no setter for it, so
	 * work posted here runs on the main thread.
	 */
	public final Handler mHandler;

	/** 给Rn开的回调口子，所有与RN相关的逻辑都放在这*/
	public final IRnForPrivateMethod rnForPrivateMethod;

	/** 给Rn开的回调口子，所有与RN相关的逻辑都放在这*/
	public final IRnForApf rnForApf;

	/** 二方包提供的线程池方法*/
	public final IShareExecutors shareExecutors;

	/**
	 *	AppFactory初始化需要的网络接口
	 */
	public final IApfInitHttp apfInitHttp;

	/** AppFactory 提供的JS方法*/
	public final IWebViewJsInterface webViewJsInterface;

	/** H5应用的WebView管理接口*/
	public final IWebviewForH5AppManager webviewForH5AppManager;

	/**
	 * build() refuses to finish while this is null, as it does for webViewUtils and statusBarUtils
	 * below.
	 */
	public final IHttpDownloadUtil httpDownloadUtil ;

	public final IWebViewUtils webViewUtils;

	public final IStatusBarUtils statusBarUtils;

	/**
	 *	获取换肤管理类接口
	 */
	public final ISkinOp skinHandler;

	/**
	 *	SubApp资源协议接口
	 */
	public final IResourceProtocol subAppResourceProtocol;

	/**
	 *	H5资源协议接口
	 */
	public final IResourceProtocol h5ResourceProtocol;

	/**
	 * Private, so only Builder.build() reaches it, after the required interfaces were checked and
	 * the executor and Handler were filled in.
	 */
	private AppFactoryConfig(Builder builder) {
		context = builder.mContext;

		mTaskExecutor = builder.mTaskExecutor;
		// True only when the caller supplied an executor through taskExecutor(); false means the
		// executor was built from threadPoolSize, threadPriority and tasksProcessingType.
		customExecutor = builder.customExecutor;

		tasksProcessingType = builder.tasksProcessingType;
		threadPoolSize = builder.threadPoolSize;
		threadPriority = builder.threadPriority;

		mHandler = builder.mHandler;
		rnForApf = builder.rnForApf;
		rnForPrivateMethod = builder.rnForPrivateMethod ;
		shareExecutors = builder.shareExecutors;
		apfInitHttp = builder.apfInitHttp;
		webViewJsInterface = builder.webViewJsInterface;
		webviewForH5AppManager = builder.webviewForH5AppManager;
		httpDownloadUtil = builder.httpDownloadUtil;
		webViewUtils = builder.webViewUtils;
		statusBarUtils = builder.statusBarUtils;

		skinHandler = builder.skinOp;

		subAppResourceProtocol = builder.subAppResourceProtocol;
		h5ResourceProtocol = builder.h5ResourceProtocol;

		if (Boolean.FALSE){
			System.out.println (Hack.class) ;
		}
	}

	/**
	 * Returns the application context the Builder took from the Context it was given, not that
	 * Context itself.
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Builder AppFactoryConfig的构造器类
	 */
	public static final class Builder {

		private static final String TAG = "AppFactoryConfigBuilder";
		/**
		 * Logged when pool size, priority or processing order is set after an executor was already
		 * given, because build() ignores those three values once an executor exists.
		 */
		private static final String WARNING_OVERLAP_EXECUTOR = "threadPoolSize(), threadPriority() and " +
				"tasksProcessingOrder() calls can overlap taskExecutor()  calls.";
		public static final int DEFAULT_THREAD_POOL_SIZE = 5;
		/**
		 * Thread.NORM_PRIORITY is 5, so the default priority is 3, below normal threads.
		 */
		public static final int DEFAULT_THREAD_PRIORITY = Thread.NORM_PRIORITY - 2;
		public static final QueueProcessingType DEFAULT_TASK_PROCESSING_TYPE = QueueProcessingType.FIFO;

		/** 一定要取applicationcontext，防止传进来的并不是applicationcontext */
		private Context mContext;

		/**
		 * Stays null unless taskExecutor() sets it; build() then creates a default one.
		 */
		private Executor mTaskExecutor;
		private boolean customExecutor = false;
		private int threadPoolSize = DEFAULT_THREAD_POOL_SIZE;
		private int threadPriority = DEFAULT_THREAD_PRIORITY;
		private QueueProcessingType tasksProcessingType = DEFAULT_TASK_PROCESSING_TYPE;
		/**
		 * No builder method assigns this, so it is null until initEmptyFieldsWithDefaultValues()
		 * creates it.
		 */
		private Handler mHandler;

		/** 给Rn【私有方法】开的回调口子，所有与RN相关的逻辑都放在这*/
		private IRnForPrivateMethod rnForPrivateMethod;

		/** 给Rn开的回调口子，所有与RN相关的逻辑都放在这*/
		private IRnForApf rnForApf;

		/** 二方包提供的线程池方法*/
		private IShareExecutors shareExecutors;

		/**
		 *	AppFactory初始化需要的网络接口
		 */
		private IApfInitHttp apfInitHttp;

		/** AppFactory 提供的JS方法*/
		private IWebViewJsInterface webViewJsInterface;

		/** H5应用的WebView管理接口*/
		private IWebviewForH5AppManager webviewForH5AppManager;

		private IHttpDownloadUtil httpDownloadUtil;

		private IWebViewUtils webViewUtils;

		private IStatusBarUtils statusBarUtils;

		/**
		 * 换肤接口 ISkinOp类
		 */
		private ISkinOp skinOp;

		/** SubApp资源 */
		private IResourceProtocol subAppResourceProtocol;

		/** h5资源 */
		private IResourceProtocol h5ResourceProtocol;

		public Builder(Context context) {
			// Keeps only the application context, so a config never holds an Activity; a null
			// context throws NullPointerException here.
			mContext = context.getApplicationContext();
			if(Boolean.FALSE){
				System.out.println (Hack.class) ;
			}
		}

		/**
		 * 外部调用SkinHandler换肤管理类接口，来实现所有在外部需要的换肤类通知<br/>
		 * 其实用来作为一个回调，来通知外部的一些操作
		 * @param skinOp ISkinOp
		 * @return Builder
		 */
		public Builder skinOp(ISkinOp skinOp) {
			this.skinOp = skinOp;
			return this;
		}

		/**
		 *	外部调用RnForPrivateMethod接口，来实现所有与RN相关的操作
		 */
		public Builder RnForPrivateMethod(IRnForPrivateMethod rnForPrivateMethod){
			this.rnForPrivateMethod = rnForPrivateMethod;
			return this;
		}

		/**
		 *	外部调用RnForApf接口
		 *	这里主要给RN提供一部分初始化函数
		 */
		public Builder RnForApf(IRnForApf rnForApf){
			this.rnForApf = rnForApf;
			return this;
		}

		/**
		 *	外部调用ShareExecutors接口
		 *	主要提供一部分线程池函数
		 */
		public Builder ShareExecutors(IShareExecutors shareExecutors){
			this.shareExecutors = shareExecutors;
			return this;
		}

		/**
		 *	外部调用Http接口
		 *	AppFactory初始化需要的网络接口
		 */
		public Builder ApfInitHttp(IApfInitHttp apfInitHttp){
			this.apfInitHttp = apfInitHttp;
			return this;
		}

		public Builder WebViewJsInterface(IWebViewJsInterface webViewJsInterface){
			this.webViewJsInterface = webViewJsInterface;
			return this;
		}

		public Builder WebviewForH5AppManager(IWebviewForH5AppManager webviewForH5AppManager){
			this.webviewForH5AppManager = webviewForH5AppManager;
			return this;
		}

		public Builder HttpDownloadUtil(IHttpDownloadUtil httpDownloadUtil){
			this.httpDownloadUtil = httpDownloadUtil;
			return this;
		}

		public Builder WebViewUtils(IWebViewUtils webViewUtils){
			this.webViewUtils = webViewUtils;
			return this;
		}

		public Builder StatusBarUtils(IStatusBarUtils statusBarUtils){
			this.statusBarUtils = statusBarUtils;
			return this;
		}

		/**
		 * 外部调用SubApp接口，来完成所有SubApp相关的操作
		 * @param iResourceProtocol 协议
		 * @return Builder
		 */
		public Builder subAppResourceProtocol(IResourceProtocol iResourceProtocol) {
			this.subAppResourceProtocol = iResourceProtocol;
			return this;
		}

		/**
		 * 外部调用H5接口，来完成所有h5相关的操作
		 * @param iResourceProtocol 协议
		 * @return Builder
		 */
		public Builder h5ResourceProtocol(IResourceProtocol iResourceProtocol) {
			this.h5ResourceProtocol = iResourceProtocol;
			return this;
		}

		/**
		 * 给任务线程池传入一个Executor对象
		 * @param mExecutor 外部线程池
		 * @return Builder
		 */
		public Builder taskExecutor(Executor mExecutor) {
			// No warning is logged here even if size, priority or order were set before; once this
			// is non-null, build() uses it and those values have no effect.
			mTaskExecutor = mExecutor ;
			return this;
		}

		/**
		 * 给任务线程池设置线程数
		 * @param setThreadPoolSize 传入线程池数
		 * @return Builder
		 */
		public Builder threadPoolSize(int setThreadPoolSize) {
			// The size is stored without range checks and only reaches
			// DefaultConfigurationFactory.createExecutor when no executor was given.
			if (mTaskExecutor != null) {
				Log.w (TAG, WARNING_OVERLAP_EXECUTOR) ;
			}
			threadPoolSize = setThreadPoolSize ;
			return this;
		}

		/**
		 * 设置线程池优先级
		 * @param setThreadPriority 对应的级别
		 * @return Builder
		 */
		public Builder threadPriority(int setThreadPriority) {
			if (mTaskExecutor != null) {
				Log.w (TAG, WARNING_OVERLAP_EXECUTOR) ;
			}
			// Clamps into Thread.MIN_PRIORITY..Thread.MAX_PRIORITY (1..10): for example 0 becomes
			// 1, 15 becomes 10 and 7 stays 7.
			if (setThreadPriority < Thread.MIN_PRIORITY) {
				this.threadPriority = Thread.MIN_PRIORITY;
			} else {
				if (setThreadPriority > Thread.MAX_PRIORITY) {
					setThreadPriority = Thread.MAX_PRIORITY;
				}
				this.threadPriority = setThreadPriority;
			}
			return this;
		}

		/**
		 * 设置线程池执行的方式
		 * @param setTasksProcessingType 方式
		 * @return Builder
		 */
		public Builder tasksProcessingOrder(QueueProcessingType setTasksProcessingType) {
			if (mTaskExecutor != null) {
				Log.w (TAG, WARNING_OVERLAP_EXECUTOR) ;
			}
			// A null type is stored as given and is passed on to createExecutor if no executor was
			// supplied.
			this.tasksProcessingType = setTasksProcessingType;
			return this;
		}

		/**
		 * 构建AppFactoryConfig
		 * @return AppFactoryConfig
		 */
		public AppFactoryConfig build() {
			// The required interfaces are checked first, so a missing one throws before the
			// main-thread check and before any executor is created.
			checkAssembleParam () ;
			initEmptyFieldsWithDefaultValues () ;
			return new AppFactoryConfig (this) ;
		}

		/**
		 * 初始化线程池和Handler，必须在主线程调用
		 */
		private void initEmptyFieldsWithDefaultValues() {
			// Looper.myLooper() is null on a thread without a looper, so such threads are rejected
			// too, not only other looper threads.
			if(Looper.myLooper() != Looper.getMainLooper()) {
				throw new IllegalArgumentException("必须在主线程中对AppFactoryConfig 初始化");
			}
			// The executor is created from the current size, priority and type, so those setters
			// must be called before build() to take effect.
			if (mTaskExecutor == null) {
				mTaskExecutor = DefaultConfigurationFactory.createExecutor (
						threadPoolSize, threadPriority, tasksProcessingType) ;
			}
			else {
				// A caller-supplied executor is used unchanged; customExecutor records that the
				// pool settings were not applied.
				customExecutor = true;
			}

			if(mHandler == null) {
				// The no-argument Handler binds to the calling thread's looper, which the check
				// above guarantees is the main looper.
				mHandler = new Handler () ;
			}
		}

		/**
		 * 检测传入参数的合法性
		 * @throws IllegalArgumentException 不合格的各种情况
		 */
		private void checkAssembleParam() throws IllegalArgumentException{

			// Checks run in this order and the first null one throws with its name in the message.
			// Context, skinOp, subAppResourceProtocol and webviewForH5AppManager are not checked,
			// so those config fields may be null.
			if(this.rnForPrivateMethod == null){
				throw new IllegalArgumentException("初始化参数没有设置 rnForPrivateMethod，它必须要设置,不能为空");
			}

			if(this.rnForApf == null){
				throw new IllegalArgumentException("初始化参数没有设置 rnForApf，它必须要设置,不能为空");
			}

			if(this.shareExecutors == null){
				throw new IllegalArgumentException("初始化参数没有设置 shareExecutors，它必须要设置,不能为空");
			}

			if(this.apfInitHttp == null){
				throw new IllegalArgumentException("初始化参数没有设置 apfInitHttp，它必须要设置,不能为空");
			}

			if(this.webViewJsInterface == null){
				throw new IllegalArgumentException("初始化参数没有设置 webViewJsInterface，它必须要设置,不能为空");
			}

			if(this.h5ResourceProtocol == null){
				throw new IllegalArgumentException("初始化参数没有设置 h5ResourceProtocol，它必须要设置,不能为空");
			}

			if(this.httpDownloadUtil == null){
				throw new IllegalArgumentException("初始化参数没有设置 httpDownloadUtil，它必须要设置,不能为空");
			}

			if(this.webViewUtils == null){
				throw new IllegalArgumentException("初始化参数没有设置 webViewUtils，它必须要设置,不能为空");
			}

			if(this.statusBarUtils == null ){
				throw new IllegalArgumentException("初始化参数没有设置 statusBarUtils，它必须要设置,不能为空");
			}
		}
	}
}
