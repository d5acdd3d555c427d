/*
 * Registers apps by sid, package and receiver in the "registry" table through the inherited DAO
 * methods, and requests push tickets for them from the server. A request opens a Netty client
 * connection, directly or through the system's default HTTP proxy, and PTPipelineFactory builds
 * the pipeline that sends and handles it. When the switch is off or the network is down, it asks
 * PushService to run STOP_ALL instead, so polling stops.
 */
package com.lenovo.lsf.push.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;

import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;
import com.lenovo.lsf.push.net.pipeline.PTPipelineFactory;
import com.lenovo.lsf.push.util.PushWakeLock;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.socket.oio.OioClientSocketChannelFactory;

public class PushTicketImpl extends PushDAONetAware implements IPushTicket {

	/** PushTicket强制到期时间, 24小时 */
	public static final int	MAX_EXPIRED		= 24 * 3600 * 1000;

	/** PushTicket获取唤醒锁标志 */
	public static final String	PT_WAKE_LOCK	= "PT_WAKE_LOCK";

	/** Netty的客户端Socket引导器 */
	private ClientBootstrap bootstrap;

	/** Netty的客户端Channel异步IO */
	private ChannelFuture	future;

	/** 地址PushTicket请求的Url */
	public String			ptURI;

	/** PushTicket服务的域名或IP */
	public String			ptHost;

	/**
	 * Set by the factory. It makes the wake-lock tag unique to this instance, for example
	 * "PT_WAKE_LOCK-3".
	 */
	int						instance_number	= 1;

	/**
	 * 构造函数 PushTicketImpl
	 * 
	 * @param mContext
	 * @param instance_number
	 */
	public PushTicketImpl(Context mContext, int instance_number) {
		super(mContext);
		this.instance_number = instance_number;
	}

	/**
	 * 将SID列表拼接为逗号分隔的字符串
	 * 
	 * @param sids
	 * @return
	 */
	String formatSids(ArrayList<String> sids)
	{
		// For ["a","b","c"] this yields "a,b,c". An empty list yields "".
		StringBuilder builder = new StringBuilder();

		Iterator<String> iter = sids.iterator();
		while (iter.hasNext())
		{
			String sid = iter.next();
			builder.append(sid);
			if (iter.hasNext()) {
				builder.append(",");
			}
		}
		return builder.toString();
	}

	/**
	 * 获取向服务器发送PushTicket的请求地址
	 * 
	 * @return
	 */
	String getPTRequestUrl(String sids)
	{

		StringBuilder builder = new StringBuilder();
		String hostAddress = null;

		PushLog.log(context, LEVEL.INFO, "PushTicketImpl.getPTRequestUrl", "begin to get server address !!!");
		hostAddress = this.getServerAddr("psb");
		PushLog.log(context, LEVEL.INFO, "PushTicketImpl.getPTRequestUrl", "begin to get st !!!");
		String st = this.getSt();

		// The server address is joined to the path with no separator, so it must already end with
		// "/" for the path to form correctly.
		builder.append(hostAddress);
		builder.append("pushservice/2.0/gettickets");
		builder.append("?sid=" + sids);
		builder.append("&lpsst=" + st);

		PushLog.log(context, LEVEL.INFO, "PushTicketImpl.getPTRequestUrl", "url:" + builder.toString());

		return builder.toString();
	}

	/**
	 * 获取PushTicket服务的域名或IP
	 * 
	 * @return
	 */
	public String getPtHost()
	{
		return this.ptHost;
	}

	/**
	 * 获取地址的PushTicket请求的Url
	 * 
	 * @return
	 */
	public String getPtURI()
	{
		return this.ptURI;
	}

	@Override
	public void register(String sid, String pkg, String receiver) {
		if (!this.isSwitchOn() || !this.isNetAvailable()) {
			// 开关关闭，网络不通，停止PUSH服务，避免占用资源耗电
			Intent intent = PushService.newIntent(context, PushService.ACTION_INTERNAL_STOP_ALL);
			Intent awareIntent = PushIntentAware.awareIntent(context, intent);
			context.startService(awareIntent);
			return;
		}

		// Any previous row is removed first, by sid when one is given and otherwise by package. A
		// repeat registration therefore replaces the old entry instead of being skipped by
		// isExist.
		if (null != sid) {
			deleteBySID(sid);
		} else if (null != pkg) {
			deleteByPackageName(pkg);
		}

		PushLog.log(context, LEVEL.INFO, "PushTicketImpl.register", "sid:" + sid + ",pkg:" + pkg);
		if (isNetAvailable()) {
			// 检测数据库是否已经注册
			if (!isExist(sid) && this.isSwitchOn()) {
				this.registerApp(this.context, sid, pkg, receiver);
			}
		}
	}

	void registerApp(Context context, String sid, String pkg, String receiver)
	{
		// 保存SID信息
		this.saveRegInfo(sid, pkg, receiver);
		// Here the single sid is the sids argument, and openPoll true is passed to the pipeline.
		// updatePT passes false.
		this.sendPTRequest(sid, true);
	}

	void saveRegInfo(String sid, String pkg, String receiver)
	{
		ContentValues values = new ContentValues();
		values.put("sid", sid);
		values.put("package", pkg);
		values.put("receiver", receiver);
		insert("registry", values);
	}

	/**
	 * 向服务器发送Push Ticket请求
	 */
	public void sendPTRequest(String sids, boolean openPoll)
	{
		// The tag carries the instance number, so concurrent requests from different instances
		// hold separate locks. This method releases the lock itself only in the connect-failure
		// listener.
		PushWakeLock.acquire(context, PT_WAKE_LOCK + "-" + instance_number, 30);
		this.ptURI = this.getPTRequestUrl(sids);

		URI uri = null;
		try
		{
			uri = new URI(ptURI);
		}
		catch (URISyntaxException e)
		{
			e.printStackTrace();
		}
		// The scheme defaults to "http" and the host to "localhost". A missing port becomes 80
		// only for http, so other schemes keep whatever port the URI gives.
		String scheme = uri.getScheme() == null ? "http" : uri.getScheme();
		this.ptHost = uri.getHost() == null ? "localhost" : uri.getHost();
		int port = uri.getPort();
		if (port == -1)
		{
			if (scheme.equalsIgnoreCase("http"))
			{
				port = 80;
			}
		}
		PushLog.log(context, LEVEL.INFO, "PushTicketImpl.sendPTRequest", "init netty model !!!");
		// A new bootstrap and thread pool are built for each request. Connects time out after
		// 20000 ms.
		this.bootstrap = new ClientBootstrap(new OioClientSocketChannelFactory(Executors.newCachedThreadPool()));
		this.bootstrap.setOption("tcpNoDelay", true);
		this.bootstrap.setOption("keepAlive", true);
		this.bootstrap.setOption("reuseAddress", true);
		this.bootstrap.setOption("connectTimeoutMillis", 20000);

		bootstrap.setPipelineFactory(new PTPipelineFactory(context, this, instance_number, sids, openPoll));

		String proxyHost = Proxy.getDefaultHost();
		int proxyPort = Proxy.getDefaultPort();
		// A direct connection is used when the system proxy host is null or empty or its port is
		// 0. Otherwise the connection goes to the proxy address instead of ptHost.
		if (null == proxyHost || "".equals(proxyHost) || proxyPort == 0) {
			PushLog.log(context, LEVEL.INFO, "PushTicketImpl.sendPTRequest", "connect to server directly !!!");
			this.future = bootstrap.connect(new InetSocketAddress(this.ptHost, port));
		} else {
			InetSocketAddress socketAddress = new InetSocketAddress(proxyHost, proxyPort);
			java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, socketAddress);
			PushLog.log(context, LEVEL.INFO, "PushTicketImpl.sendPTRequest", "connect to server through proxy, proxyHost: " + socketAddress.getHostName() + ",proxyPort:" + socketAddress.getPort() + " !!!");
			this.future = bootstrap.connect(proxy.address());
		}

		future.addListener(new ChannelFutureListener()
		{
			@Override
			public void operationComplete(ChannelFuture future)
			{
				// Only failed connects are handled here: the channel is closed, the listener waits
				// for the close to finish, and then the wake lock is released.
				if (!future.isSuccess()) {
					Channel channel = future.getChannel();
					channel.close();
					channel.getCloseFuture().awaitUninterruptibly();
					PushLog.log(context, LEVEL.INFO, "PushTicketImpl.sendPTRequest", "connect fail begin to release wake lock!!!");
					PushWakeLock.release(context, PT_WAKE_LOCK + "-" + instance_number);
				}
			}
		});
	}

	/**
	 * 设置PushTicket服务的域名或IP
	 * 
	 * @param host
	 */
	public void setPtHost(String host)
	{
		this.ptHost = host;
	}

	/**
	 * 设置PushTicket请求的Url
	 * 
	 * @param url
	 */
	public void setPtURI(String url)
	{
		this.ptURI = url;
	}

	@Override
	public void unregister(String sid, String pkg)
	{
		if (null != sid) {
			deleteBySID(sid);
		} else if (null != pkg) {
			deleteByPackageName(pkg);
		}

		// After removing the app, the service is stopped when nothing else is needed, through the
		// switch, network and isEmpty checks. Otherwise it is restarted with START_ALL so that
		// polling continues.
		if (!this.isSwitchOn() || !this.isNetAvailable() || this.isEmpty())
		{
			// 开关关闭，网络不通，停止PUSH服务，避免占用资源耗电
			Intent intent = PushService.newIntent(context, PushService.ACTION_INTERNAL_STOP_ALL);
			Intent awareIntent = PushIntentAware.awareIntent(context, intent);
			context.startService(awareIntent);
		} else {
			Intent intent = PushService.newIntent(context, PushService.ACTION_INTERNAL_START_ALL);
			Intent awareIntent = PushIntentAware.awareIntent(context, intent);
			context.startService(awareIntent);
		}

		return;
	}

	@Override
	public void updatePT() {

		if (!this.isSwitchOn() || !this.isNetAvailable() || this.isEmpty()) {
			return;
		}

		ArrayList<String> sids;
		// Only the sids returned for the 24-hour limit are refreshed. All of them go in one
		// comma-joined request with openPoll false, and nothing is sent when the list is null or
		// empty.
		sids = this.getOutdatedApps(MAX_EXPIRED);

		if (null != sids && !sids.isEmpty())
		{
			String s = formatSids(sids);
			this.sendPTRequest(s, false);
		}

		return;
	}

}
