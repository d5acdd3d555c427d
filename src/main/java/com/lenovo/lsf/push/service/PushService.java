/*
 * Runs the push service as an Android service and feeds every incoming start request into one
 * command queue. onStartCommand keeps only intents whose "packageName" extra equals this app's
 * package and hands them to PushServiceImpl.onStartCommand. That method enqueues a Command, and a
 * single background thread started in getInstance takes commands one at a time and maps each
 * action to a call on the IPushMessage poll object. destroyEnable is the shared flag that decides
 * whether onDestroy restarts the service. Only the STOP_ALL command sets it, just before stopSelf.
 */
package com.lenovo.lsf.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;
import com.lenovo.lsf.push.receiver.PushReceiverAware;
import com.lenovo.lsf.push.stat.StatisticsDataImpl;
import com.lenovo.lsf.push.util.PushWakeLock;
import com.lenovo.lsf.sdac.SDACManager;

import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class PushService extends Service {
	/** 外部Action前缀 */
	public static final String	ACTION_LSF_INTENT					= "com.lenovo.lsf.intent";
	/** 内部Action前缀 */
	public static final String	ACTION_LSF_INTENT_INTERNAL			= "com.lenovo.lsf.intent.internal";
	/** 内部轮询PUSH消息服务的Action, 用以Alarm调度 */
	public static final String	ACTION_INTERNAL_POLL				= ACTION_LSF_INTENT_INTERNAL + ".POLL_SERVICE";
	/** 内部通知UDP可用的Action */
	public static final String	ACTION_INTERNAL_UDP_AVAILABLE		= ACTION_LSF_INTENT_INTERNAL + ".UDP_AVAILABLE_SERVICE";
	/** 内部通知UDP不可用的Action */
	public static final String	ACTION_INTERNAL_UDP_UNAVAILABLE		= ACTION_LSF_INTENT_INTERNAL + ".UDP_UNAVAILABLE_SERVICE";
	/** 内部启动PUSH相关服务的Action */
	public static final String	ACTION_INTERNAL_START_ALL			= ACTION_LSF_INTENT_INTERNAL + ".START_ALL_SERVICE";
	/** 内部停止PUSH相关服务的Action */
	public static final String	ACTION_INTERNAL_STOP_ALL			= ACTION_LSF_INTENT_INTERNAL + ".STOP_ALL_SERVICE";
	/** 内部Alarm控制到期调度服务的Action */
	public static final String	ACTION_INTERNAL_ALARM_TIMER			= ACTION_LSF_INTENT_INTERNAL + ".ALARM_TIMER_SERVICE";
	/** 内部重置每天轮询次数, 用以Alarm调度 */
	public static final String	ACTION_INTERNAL_DAY_POLL_FLAG_CLEAN	= ACTION_LSF_INTENT_INTERNAL + ".DAY_POLL_FLAG_CLEAN";
	/** 外部请求启动PUSH服务的Action */
	public static final String	ACTION_ON_LINE						= ACTION_LSF_INTENT + ".ONLINE_SERVICE";
	/** 外部通知服务正常关闭的Action */
	public static final String	ACTION_OFF_LINE						= ACTION_LSF_INTENT + ".OFFLINE_SERVICE";
	/** 外部请求服务打开的Action */
	public static final String	ACTION_SWITCH_ON					= ACTION_LSF_INTENT + ".SWITCH_ON_SERVICE";
	/** 外部请求服务关闭的Action */
	public static final String	ACTION_SWITCH_OFF					= ACTION_LSF_INTENT + ".SWITCH_OFF_SERVICE";

	public static final String	PUSH_SERVICE_WAKE_LOCK				= "PUSH_SERVICE_WAKE_LOCK";

	/**
	 * 组装PushService的Intent实例
	 * 
	 * @param context
	 * @param action
	 * @return
	 */
	public static Intent newIntent(Context context, String action)
	{
		// When this check passes, the intent names PushService explicitly in this context.
		// Otherwise only the action is set, and the system must resolve it to a matching service.
		boolean flag = PushReceiverAware.isSelfEqual(context, "com.lenovo.lsf.device");

		return flag ? new Intent(action, null, context, PushService.class)
				: new Intent(action);
	}

	private PushServiceImpl	pushServiceImpl;
	/**
	 * Stays false unless a STOP_ALL command runs. While it is false, any destroy is treated as
	 * unexpected and triggers a restart.
	 */
	private boolean			destroyEnable		= false;

	public PushServiceImpl getInstance()
	{
		// Lazy creation is what keeps one impl, one queue and one worker thread per service
		// object. onCreate and onBind both call this, and only the first call builds them.
		if (null == this.pushServiceImpl)
		{
			this.pushServiceImpl = new PushServiceImpl(this);
			// A new single-thread executor runs the impl's endless take-and-dispatch loop. Every
			// queued command for this instance therefore runs on that one thread, in arrival
			// order.
			Executors.newSingleThreadExecutor().submit(this.pushServiceImpl);
			
			StatisticsDataImpl.getInstance().checkDeviceVer(this);

			// 设置重置每天轮询次数
			long startTime = SDACManager.getLsfStartTime(this);
			// Schedules the daily poll-count reset from the stored start time with a 5000 ms
			// offset. The log line adds the same 5000 ms so that it prints the moment the alarm is
			// set for.
			DayPollFlagCleanProxy.setDayPollFlagCleanAlarm(this, startTime, 5 * 1000L);
			PushLog.log(this, LEVEL.INFO, "PushService.getInstance()", "lsf start time :" + new Date(startTime + 5 * 1000L));
		}
		return this.pushServiceImpl;
	}

	public boolean isDestroyEnable()
	{
		return this.destroyEnable;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Returns the binder stub itself. A bound client can therefore call the IPushService
		// methods directly on a binder thread, outside the command queue.
		return getInstance();
	}

	@Override
	public void onCreate()
	{
		PushLog.log(this, LEVEL.INFO, "PushService.onCreate", "push service instance has been created !!!");
		getInstance();
	}

	@Override
	public void onDestroy()
	{
		// 此处如果是检测到网络不可用和停止的情况，不进行重启
		if (!this.isDestroyEnable())
		{
			// Restarts by sending START_ALL back through startService. The new command is then
			// queued in the recreated service like any other.
			PushLog.log(this, LEVEL.INFO, "PushService.onDestroy", "unexpected destoryed, begin to restart !!!");
			this.startService(PushIntentAware.awareIntent(this, PushService.newIntent(this, ACTION_INTERNAL_START_ALL)));
			return;
		}
		return;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId)
	{
		if (null != intent)
		{
			try
			{

				String action = intent.getAction();

				String invokerPackageName = intent.getStringExtra("packageName");

				String currentPackageName = this.getPackageName();
				// Intents whose "packageName" extra is missing or names another package are
				// dropped without a log entry.
				if (currentPackageName.equals(invokerPackageName))
				{
					// The wake lock only covers enqueueing. The finally block releases it as soon
					// as the command is queued, before the worker thread handles it.
					PushWakeLock.acquire(this, PUSH_SERVICE_WAKE_LOCK, 30);
					PushLog.log(this, LEVEL.INFO, "PushService.onStartCommand", "invokerPackageName:" + invokerPackageName + ",currentPackageName:" + currentPackageName + ",action:" + action);
					int requestCode = -1;
					Bundle extras = intent.getExtras();
					if (null != extras)
					{
						// The default of -1 applies only when there are no extras at all. If
						// extras exist without a "requestCode" key, Bundle.getInt returns 0.
						requestCode = extras.getInt("requestCode");
					}
					this.pushServiceImpl.onStartCommand(action, requestCode);
				}
			}
			catch (Exception e)
			{
				PushLog.log(this, LEVEL.ERROR, "PushService.onStartCommand", "Exception:" + e.getMessage());
				e.printStackTrace();
			}
			finally
			{
				PushWakeLock.release(this, PUSH_SERVICE_WAKE_LOCK);
			}
		}
		// START_STICKY asks the system to recreate the service after it is killed. In that case
		// onStartCommand may later receive a null intent, which the null check skips.
		return START_STICKY;
	}

	public void setDestroyEnable(boolean destroyEnable)
	{
		this.destroyEnable = destroyEnable;
	}

	/**
	 * 对PushService的Action封装类
	 */
	class Command {
		/** PushService的Action属性 */
		private String	action;

		/** 和Action结合的RequestCode协助Action的处理 */
		private int		requestCode;

		/**
		 * 构造函数Command
		 * 
		 * @param action
		 * @param requestCode
		 */
		public Command(String action, int requestCode) {
			this.action = action;
			this.requestCode = requestCode;
		}

		/**
		 * 获取Action
		 * 
		 * @return
		 */
		public String getAction()
		{
			return this.action;
		}

		/**
		 * 获取RequestCode
		 * 
		 * @return
		 */
		public int getRequestCode()
		{
			return this.requestCode;
		}

		/**
		 * 设置Action
		 * 
		 * @param action
		 */
		public void setAction(String action)
		{
			this.action = action;
		}

		/**
		 * 设置RequestCode
		 * 
		 * @param requestCode
		 */
		public void setRequestCode(int requestCode)
		{
			this.requestCode = requestCode;
		}
	}

	/**
	 * IPushService的封装实现, 在独立线程中按顺序处理命令队列
	 */
	public class PushServiceImpl extends IPushService.Stub implements Runnable {

		/** 轮询PUSH消息的实现 */
		IPushMessage iPushMessagePoll;
		/** PushService 类型对象 */
		PushService pushService;
		/** 队列处理服务此动作的Command */
		BlockingQueue<Command> commandQueue = new LinkedBlockingQueue<Command>();

		/**
		 * 构造函数PushServiceImpl
		 * 
		 * @param pushService
		 */
		public PushServiceImpl(PushService pushService) {
			// Each impl gets its own poll object from the factory. All the interface methods below
			// delegate to it.
			super();
			this.pushService = pushService;
			iPushMessagePoll = PushMessageFactory.getPushMessagePollImpl(pushService);
		}

		/**
		 * 提交PushService的Action处理命令
		 * 
		 * @param command
		 */
		private void doCommand(Command command) {
			String action = command.getAction();
			int requestCode = command.getRequestCode();
			// Unknown actions match no branch and are ignored. Every exception is caught and
			// logged, so one failing command cannot end the worker loop.
			try {
				// 启动PUSH
				if (action.equals(PushService.ACTION_ON_LINE))
					online();
				else if (action.equals(PushService.ACTION_OFF_LINE))
					offline();
				else if (action.equals(PushService.ACTION_SWITCH_ON))
					switchOn();
				else if (action.equals(PushService.ACTION_SWITCH_OFF))
					switchOff();
				// 轮询PUSH
				else if (action.equals(PushService.ACTION_INTERNAL_POLL))
					poll();
				// 启动PUSH相关服务
				else if (action.equals(PushService.ACTION_INTERNAL_START_ALL))
					startAll();
				// 停止PUSH相关服务
				else if (action.equals(PushService.ACTION_INTERNAL_STOP_ALL)) {
					// The flag must be set before stopAll calls stopSelf. Otherwise onDestroy
					// would see false and restart the service it was told to stop.
					PushService.this.setDestroyEnable(true);
					stopAll();
				}
				// 到期PUSH服务
				else if (action.equals(PushService.ACTION_INTERNAL_ALARM_TIMER)) {
					PushLog.log(pushService, LEVEL.INFO, "PushService.onStartCommand", "requestCode:" + requestCode);
					// The requestCode from the intent extras selects which alarm expired. It is -1
					// or 0 when the sender did not supply one.
					expire(requestCode);
				} else if (action.equals(PushService.ACTION_INTERNAL_UDP_AVAILABLE)) {
					udpAvaliable();
				} else if (action.equals(PushService.ACTION_INTERNAL_UDP_UNAVAILABLE)) {
					udpUnAvaliable();
				} else if (action.equals(PushService.ACTION_INTERNAL_DAY_POLL_FLAG_CLEAN)) {
					resetDayPollCount();
				}
			} catch (Exception e) {
				PushLog.log(pushService, LEVEL.ERROR, "PushServiceImpl.doCommand", "Do Command{action:" + action + ",requestCode:" + requestCode + "} Exception:" + e.getMessage());
			}
		}

		/**
		 * 处理Alarm到期
		 * 
		 * @param requestCode
		 */
		@Override
		public void expire(int requestCode) {
			this.iPushMessagePoll.expire(requestCode);
		}

		@Override
		public void offline() {
			// The fail count is reset before going online or offline, so failures from the
			// previous state are not carried over.
			this.iPushMessagePoll.resetFailCount();
			this.iPushMessagePoll.offline();
		}

		/**
		 * 将命令加入队列等待处理
		 * 
		 * @param action
		 * @param requestCode
		 */
		@Override
		public synchronized void onStartCommand(String action, int requestCode) {
			// Synchronized so that concurrent binder and service-thread callers each enqueue a
			// whole Command. The queue is unbounded, so offer never rejects one.
			Command command = new Command(action, requestCode);

			PushLog.log(pushService, LEVEL.INFO, "PushServiceImpl.onStartCommand", "Add New Command{action:" + action + ",requestCode:" + requestCode + "}");

			// 进入队列等待
			this.commandQueue.offer(command);
		}

		@Override
		public void online() {
			this.iPushMessagePoll.resetFailCount();
			this.iPushMessagePoll.online();
		}

		@Override
		public void poll() {
			this.iPushMessagePoll.start();
		}

		@Override
		public void resetDayPollCount() {
			this.iPushMessagePoll.resetDayPollCount();
		}

		@Override
		public void run() {
			try {
				while (true) {

					// take blocks until a command is available. An interrupt while waiting or
					// sleeping ends the loop and with it the worker thread.
					Command command = this.commandQueue.take();

					String action = command.getAction();

					int requestCode = command.getRequestCode();

					PushLog.log(pushService, LEVEL.INFO, "PushServiceImpl.run", "Get Command From CommandQueue, Begin To Do Command{action:" + action + ",requestCode:" + requestCode + "} ");
					doCommand(command);
					// Spaces consecutive commands at least 500 ms apart. A burst of three commands
					// therefore takes at least about 1.5 s to process.
					Thread.sleep(500);
				}
			} catch (InterruptedException e) {
				// 线程被中断时结束处理
			}
		}

		@Override
		public void startAll() {
			// The ticket update is started first, then polling starts on this thread without
			// waiting for the ticket request to finish.
			Intent intentTicket = TicketIntentService.newIntent(pushService, "com.lenovo.lsf.intent.internal.UPDATE_PT_SERVICE");
			Intent ptIntent = PushIntentAware.awareIntent(pushService, intentTicket);
			pushService.startService(ptIntent);
			this.iPushMessagePoll.start();
		}

		@Override
		public void stopAll() {
			this.iPushMessagePoll.stop();
			this.pushService.stopSelf();
		}

		@Override
		public void switchOff() {
			this.iPushMessagePoll.switchOff();
			this.iPushMessagePoll.resetFailCount();
			// STOP_ALL is sent back through startService rather than calling stopAll inline. It
			// runs as a later queued command, and that path also sets destroyEnable.
			Intent intent = PushService.newIntent(pushService, PushService.ACTION_INTERNAL_STOP_ALL);
			Intent awareIntent = PushIntentAware.awareIntent(pushService, intent);
			pushService.startService(awareIntent);
		}

		@Override
		public void switchOn() {
			this.iPushMessagePoll.switchOn();
			// 开启开关时强制更新PushTicket
			Intent intentTicket = TicketIntentService.newIntent(pushService, "com.lenovo.lsf.intent.internal.UPDATE_PT_SERVICE");
			Intent ptIntent = PushIntentAware.awareIntent(pushService, intentTicket);
			pushService.startService(ptIntent);

			this.iPushMessagePoll.resetFailCount();
			this.iPushMessagePoll.start();
		}

		@Override
		public void udpAvaliable() {
			this.iPushMessagePoll.udpAvaliable();
		}

		@Override
		public void udpUnAvaliable() {
			this.iPushMessagePoll.udpUnAvaliable();
		}
	}

}
