/*
 * Runs the push long-poll connection over Netty. start() checks SDAC registration, the push
 * switch, network availability and the daily poll count, and poll() then builds a ClientBootstrap,
 * takes host and port from a URL made of the push server address and the ST, and calls connect(),
 * which dials either the system HTTP proxy or the host directly. The isPollRunning flag is the
 * shared guard: poll() sets it, and the URI-failure, connect-failure, stop() and timer-lost
 * expire() paths clear it. start() only polls while it is false. A POLL_WAKE_LOCK wake lock is
 * taken for each poll and released on the failure paths here.
 */
package com.lenovo.lsf.push.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Proxy;
import android.provider.Settings;

import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;
import com.lenovo.lsf.push.net.pipeline.PollPipelineFactory;
import com.lenovo.lsf.push.util.PushWakeLock;
import com.lenovo.lsf.sdac.SDACManager;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.socket.oio.OioClientSocketChannelFactory;
import org.jboss.netty.util.AlarmManagerTimer;
import org.jboss.netty.util.AlarmManagerTimerFactory;

public class PushMessagePollImpl extends PushDAONetAware implements
        IPushMessage
{
	public static final int INIT_POLL_FAIL_COUNT = 0;
	public static final int MAX_POLL_FAIL_COUNT = 5;
	private static final String KEY_ACK = "ack";

	// netty connection state and poll target
	ClientBootstrap bootstrap;
	/**
	 * Set by connect() and read by stop() and expire() to close the live channel; it stays null
	 * until the first connect.
	 */
	ChannelFuture channelFuture;
	String pollHost;
	int pollPort;
	private String pollURI;

	/**
	 * Owns the alarm timer that the pipeline's timeout handler uses. Destroying it, and later
	 * finding it missing in expire(), is how a poll is torn down or detected as lost.
	 */
	AlarmManagerTimerFactory timerFactory;
	
	private PushPollIntervalTunningManager tunningManager;
	
	private PushMessagePollDelayRetryProxy delayProxy;
	
	/**
	 * lastNetType and lastIPAddress are refreshed on each start() that passes its checks; in this
	 * class they are only read for logging.
	 */
	private String lastNetType = "";
	
	private String lastIPAddress = "";
	
	private boolean isPollRunning = false;
	 
	/**
	 * Toggled by udpAvaliable and udpUnAvaliable.
	 */
	private boolean oneTime = false;
	
    private int pollFailCount = INIT_POLL_FAIL_COUNT;
    
	public static final String POLL_WAKE_LOCK = "POLL_WAKE_LOCK";
	
	private static final String SP_NAME = "lsf_sp";
	
	private static final String DAY_POLL_COUNT = "day_poll_count";
	
	private static final String DAY_POLL_COUNT_SHARE_PREFERENCES = "day_poll_count_share_preferences";
	
	public static final String PUSH_SWITCH_KEY = "lsf_device_push_switch";
	
	public static final int PUSH_SWITCH_ON = 1; 
	
	public static final int PUSH_SWITCH_OFF = 0; 
	
	Context ctx;

	public PushMessagePollImpl(Context context)
	{
		super(context);
		ctx = context;
		delayProxy = new PushMessagePollDelayRetryProxy();
		tunningManager = new PushPollIntervalTunningManager();
		timerFactory = new AlarmManagerTimerFactory();
		// Loads the persisted keep-alive interval, so tuning survives a service restart.
		tunningManager.initPollKeepAlive(context);
	}

	/**
	 * Builds the URL on a single-thread executor and blocks on get(). It returns null if the task
	 * throws. A null server address leaves only the path, so the URL has no host and poll() later
	 * falls back to "localhost". A null ST is appended as the text "null" by String.valueOf.
	 */
	private String getPollRequestUrl()
	{
		// build the poll URL from the push server address and the ST
		final ExecutorService pool = Executors.newSingleThreadExecutor();
		Future<String> r = pool.submit(new Callable<String>()
		{
			@Override
			public String call()
			{
				// query the push server address
				String serverName = "psb";
				String url = getServerAddr(serverName);
				if (url == null) {
					PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.getPollRequestUrl", "get server address failed");
				}else{
					PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.getPollRequestUrl", "url:"+url);
				}
				// get the ST used to authenticate the poll request
				String st = getSt();
				if (st == null) {
					PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.getPollRequestUrl", "get st failed");
				}else{
					PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.getPollRequestUrl", "st obtained");
				}
				
				StringBuilder polling = new StringBuilder(url == null? "" : url);
				polling.append("pushservice/2.1/poll?lpsst=");
				// Logged before the ST is appended, so the token itself does not reach the log.
				PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.getPollRequestUrl", 
						"command line is:"+polling.toString()+"***");
				polling.append(String.valueOf(st));
				return polling.toString();
			}
		});

		String pollUrl = null;
		try
		{
			pollUrl = r.get();
		} catch (Exception e1)
		{
			e1.printStackTrace();
		}
		return pollUrl;
	}

	/**
	 * future.get() only waits until the connect is issued, not until it completes. Success or
	 * failure is reported later to the listener on a Netty thread.
	 */
	void connect()
	{
		final ExecutorService pool = Executors.newSingleThreadExecutor();
		Future<ChannelFuture> future = pool.submit(new Callable<ChannelFuture>()
		{
			@Override
			public ChannelFuture call()
			{
				String proxyHost = Proxy.getDefaultHost();
				int proxyPort = Proxy.getDefaultPort();
				// A proxy is used only when both host and port are set. In that case the channel
				// connects to the proxy's address rather than pollHost and pollPort.
				if (proxyHost != null && !"".equals(proxyHost) && proxyPort != 0) {
					InetSocketAddress isa = new InetSocketAddress(proxyHost, proxyPort);
					java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, isa);
					PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.connect", 
							"connect to server through proxy, proxyHost: "
					+ isa.getHostName() + ",proxyPort:" + isa.getPort() + " !!!");
					channelFuture = bootstrap.connect(proxy.address());
				}else{
					PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.connect", 
							"connect to server directly !!!");
					channelFuture = bootstrap.connect(new InetSocketAddress(pollHost, pollPort));
				}
				
				// Listen for the ChannelFuture which will notified when
				// connect has completed
				channelFuture.addListener(new ChannelFutureListener()
				{
					@Override
					public void operationComplete(ChannelFuture future)
					{
						// Check if the connection is established
						if (!future.isSuccess())
						{
							timerFactory.destroyAlarmManagerTimer(ctx);
							setPollRunning(false);
							if (future != null){
								Channel chan = future.getChannel();
								if (chan != null) {
									chan.close();
									chan.getCloseFuture().awaitUninterruptibly();
								}
							}
							PushLog.log(PushMessagePollImpl.this.ctx, LEVEL.INFO, 
									"PushMessagePollImpl.sendPollRequest", "connect fail begin to release wake lock!!!");
							PushWakeLock.release(PushMessagePollImpl.this.ctx,
									POLL_WAKE_LOCK);
						}
					}
				});
				return channelFuture;
			}
		});

		try
		{
			future.get();
		} catch (Exception e1)
		{
			e1.printStackTrace();
		};
	}

	@Override
	public void expire(int id)
	{
		// A missing timer means the factory lost its instance, which the log treats as the service
		// having been recreated. The stale channel is closed, the flag is cleared, and
		// START_ALL_SERVICE is sent to the service so polling starts over.
		AlarmManagerTimer timer = timerFactory.getAlarmManagerTimer(ctx);
		if (timer != null){
			timer.expire(id);
		}else{
			PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.expire()",
					"push service instance has been recreated, restart polling !!!");
			setPollRunning(false);
			if (channelFuture != null) {
				Channel chan = channelFuture.getChannel();
				if (chan != null) {
					chan.close();
					chan.getCloseFuture().awaitUninterruptibly();
				}
			}
			Intent intent = PushService.newIntent(ctx,
					"com.lenovo.lsf.intent.internal.START_ALL_SERVICE");
			Intent awareIntent = PushIntentAware.awareIntent(ctx, intent);
			ctx.startService(awareIntent);			
		}
	}

	/**
	 * Order matters: the flag is set first so a concurrent start() will not launch a second poll,
	 * and the wake lock (30 is passed as its duration) covers the URL lookup and connect. A new
	 * bootstrap and a new alarm timer are built for each poll.
	 */
	public void poll()
	{
		setPollRunning(true);
		PushWakeLock.acquire(ctx, POLL_WAKE_LOCK, 30);
		PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.sendPollRequest",
				"init netty model !!!");
		bootstrap = new ClientBootstrap(new OioClientSocketChannelFactory(Executors
						.newCachedThreadPool()));
		bootstrap.setOption("tcpNoDelay", true);
		bootstrap.setOption("keepAlive", true);
		bootstrap.setOption("reuseAddress", true);
		bootstrap.setOption("connectTimeoutMillis", 20000);

		// The pipeline receives this instance, so handlers can call back into it, for example
		// expire() or resetFailCount().
		bootstrap.setPipelineFactory(new PollPipelineFactory(ctx, timerFactory.getNewAlarmManagerTimer(ctx),this));

		// resolve host and port from the poll URL, then connect

		pollURI = getPollRequestUrl();

		URI uri = null;
		try
		{
			uri = new URI(pollURI);
		} catch (URISyntaxException e)
		{
			// A malformed URL undoes everything poll() set up so far: timer, running flag and wake
			// lock.
			e.printStackTrace();
			timerFactory.destroyAlarmManagerTimer(ctx);
			setPollRunning(false);
			PushWakeLock.release(ctx, POLL_WAKE_LOCK);
			return;
		}
		
		String scheme = uri.getScheme() == null ? "http" : uri.getScheme();
		pollHost = uri.getHost() == null ? "localhost" : uri.getHost();
		pollPort = uri.getPort();
		if (pollPort == -1)
		{
			if (scheme.equalsIgnoreCase("http"))
			{
				pollPort = 80;
			} else if (scheme.equalsIgnoreCase("https"))
			{
				pollPort = 443;
			}
		}
		
		connect();
	}

	/**
	 * Besides zeroing the counter, cancels any pending delayed-retry alarm.
	 */
	@Override
	public void resetFailCount() 
	{
		pollFailCount = INIT_POLL_FAIL_COUNT;
		delayProxy.cancelPollRetryAlarm(ctx);
	}

	@Override
	public void start()
	{
		boolean isSDACEnabled = SDACManager.isEnableSDAC(ctx);
		// With SDAC enabled, polling is held back until the "sdac" system setting is 1. A missing
		// setting counts as not registered, and in that case only the ST is fetched before
		// returning. When registered, polling also waits until the current time reaches the LSF
		// start time.
		if (isSDACEnabled) {
			PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.start", "SDAC isEnableSDAC:" + isSDACEnabled);
			
			boolean isSDACRegistered = false;
			try {
				int registeredValue = Settings.System.getInt(ctx.getContentResolver(), "sdac");
				isSDACRegistered = (registeredValue == 1);
			} catch (Settings.SettingNotFoundException e1) {
				isSDACRegistered = false;
			}
			
			PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.start", "SDAC isRegistered:" + isSDACRegistered);
			if (!isSDACRegistered) {
				getSt();
				return;
			} else {
				long startTime = SDACManager.getLsfStartTime(ctx);
				Date startTimeInDateFormat = new Date(startTime);
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String LsfStartTimeInStringFormat = formatter.format(startTimeInDateFormat);
				PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.start","LsfStartTime:" + LsfStartTimeInStringFormat);

				long nowTime = System.currentTimeMillis();
				if (nowTime < startTime) {
					return;
				}
			}
		}

		boolean emptyFlag = isEmpty();
		long dayPollCount = getDayPollCount();
		PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.start", "emptyFlag:" + emptyFlag + " dayPollCount:" + dayPollCount);
		
		// Skips polling when isEmpty() is true and at least one poll is already counted for the
		// day. For example, emptyFlag = true with dayPollCount = 0 still polls, but emptyFlag =
		// true with dayPollCount = 1 does not.
		if (isSwitchOn() && isNetAvailable() && !(emptyFlag && dayPollCount > 0))
		{
			String curNetType = getNetType();
	        String curAddress = getIpAddress();
	        PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.start", "before start status: " + (isPollRunning() ? "running" : "stop"));
	        PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.start", "lastNetType:" + lastNetType + ", currentNetType:" + curNetType);
	        PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.start", "lastIPAddress:" + lastIPAddress + ", currentIPAddress:" + curAddress);
			// Prevents a second poll while one is running. The network values below are recorded
			// either way.
			if (!isPollRunning()) {
				poll();
			}
			lastNetType = curNetType;
	        lastIPAddress = curAddress;
	        PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.start", "after start status: " + (isPollRunning() ? "running" : "stop"));
		}
	}

	@Override
	public void stop()
	{
		// The retry alarm is always canceled, even when no poll is running. The channel teardown
		// runs only if the flag says a poll is active.
		delayProxy.cancelPollRetryAlarm(ctx);
		PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.stop", "before stop poll status: " + (isPollRunning() ? "running" : "stop"));
		if (isPollRunning())
		{
			timerFactory.destroyAlarmManagerTimer(ctx);
			setPollRunning(false);
			if (channelFuture != null) {
				Channel chan = channelFuture.getChannel();
				if (chan != null) {
					PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.stop", "channel has been closed by future !!!");
					chan.close();
					// Blocks the caller until the channel has fully closed, so a following start()
					// does not overlap the old connection.
					chan.getCloseFuture().awaitUninterruptibly();
				}
			}
		} 
		PushLog.log(ctx, LEVEL.INFO, "PushMessagePollImpl.stop", "after stop poll status: " + (isPollRunning() ? "running" : "stop"));
	}

	@Override
	public void udpUnAvaliable()
	{
		oneTime = false;
	}

	@Override
	public void udpAvaliable()
	{
		oneTime = true;
	}

	public boolean isPollRunning()
	{
		return isPollRunning;
	}

	public void setPollRunning(boolean isPollRunning)
	{
		this.isPollRunning = isPollRunning;
	}
	
	public int getPollFailCount()
	{
		return pollFailCount;
	}

	public void setPollFailCount(int pollFailCount)
	{
		this.pollFailCount = pollFailCount;
	}
	
	public PushMessagePollDelayRetryProxy getDelayProxy()
	{
		return delayProxy;
	}

	public void setDelayProxy(PushMessagePollDelayRetryProxy delayProxy)
	{
		this.delayProxy = delayProxy;
	}
	
	public boolean isOneTime()
	{
		return oneTime;
	}

	public void setOneTime(boolean oneTime)
	{
		this.oneTime = oneTime;
	}
	public String getPollURI()
	{
		return pollURI;
	}

	public void setPollURI(String pollURI)
	{
		this.pollURI = pollURI;
	}

	public String getPollHost()
	{
		return pollHost;
	}

	public void setPollHost(String pollHost)
	{
		this.pollHost = pollHost;
	}
	
	public AlarmManagerTimerFactory getTimerFactory()
	{
		return timerFactory;
	}

	public void setTimerFactory(AlarmManagerTimerFactory timerFactory)
	{
		this.timerFactory = timerFactory;
	}

	public PushPollIntervalTunningManager getTunningManager()
	{
		return tunningManager;
	}

	public void setTunningManager(PushPollIntervalTunningManager tunningManager)
	{
		this.tunningManager = tunningManager;
	}

	/**
	 * Kept in its own preferences file and defaults to 0. Both accessors are synchronized, and
	 * commit() writes synchronously, so a read right after a set sees the new value.
	 */
	public synchronized long getDayPollCount(){

		SharedPreferences sp = ctx.getSharedPreferences(DAY_POLL_COUNT_SHARE_PREFERENCES, Context.MODE_PRIVATE);
		return sp.getLong(DAY_POLL_COUNT, 0);
	}

	public synchronized void setDayPollCount(long count){

		SharedPreferences sp = ctx.getSharedPreferences(DAY_POLL_COUNT_SHARE_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(DAY_POLL_COUNT, count);
		editor.commit();
	}
	
	@Override
	public void offline()
	{
		stop();
	}

	@Override
	public void online()
	{
	    start();
	}

	@Override
	public void resetDayPollCount()
	{
		setDayPollCount(0);
	}
	
	@Override
	public void switchOff() {
		setSwitch(ctx, false);
	}

	@Override
	public void switchOn() {
		setSwitch(ctx, true);
	}
}
