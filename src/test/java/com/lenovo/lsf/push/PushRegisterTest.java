package com.lenovo.lsf.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.util.Base64;

import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lsf.push.dao.PushDAOImpl;
import com.lenovo.lsf.push.service.PushIntentAware;
import com.lenovo.lsf.push.service.PushService;
import com.lenovo.lsf.push.service.TicketIntentService;
import com.lenovo.stub.mall.MallServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The push engine's main job as the system starts it: an app registers a SID:
 * TicketIntentService gets REGISTER_SERVICE, the engine finds the push server (LDS), gets a service
 * ticket (USS: TGT, then ST), asks the push server for the push ticket, stores it in its registry
 * and hands it to the app's receiver; then the poll that hands the app its messages. Servers: the mall stand-in, data in test resources lsf/register.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegisterTest {

	static final String SID = PushEngine.SID;
	static final String RECEIVER = PushEngine.RECEIVER;

	@Rule
	public MallServerRule mall = new MallServerRule("lsf/register");

	@Rule
	public PushEngine engine = new PushEngine();

	@Test
	public void registerStoresTicketAndHandsItToTheAppsReceiver() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the device's engine state: a PID shared by LSF, the USS address from an earlier LDS answer
		Settings.System.putString(app.getContentResolver(), "cm_lnv_lsf_pid_share",
				Base64.encodeToString("pid-7:secret".getBytes(), Base64.DEFAULT));
		app.getSharedPreferences("uss-address.cache", Context.MODE_PRIVATE).edit()
				.putString("Address", "https://uss.service.example/%%").putString("SID", "russ001")
				.putInt("TimeToLive.TTL", 86400).putLong("TimeToLive.EffectiveTime", System.currentTimeMillis())
				.commit();
		// the app holds the permission the engine's answers are sent with
		shadowOf(app).grantPermissions("com.lenovo.lsf.device.permission.MESSAGE");
		final List<Intent> answers = PushEngine.received(app, RECEIVER);

		Intent register = PushEngine.register(app);
		assertEquals(TicketIntentService.ACTION_REGISTER, register.getAction());
		assertEquals(TicketIntentService.class.getName(),
				app.getPackageManager().resolveService(register, 0).serviceInfo.name);
		assertFalse(app.getPackageManager().resolveService(register, 0).serviceInfo.exported); // no other app's intent
		MallServerRule.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !answers.isEmpty();
			}
		});

		MallServer server = mall.server();
		assertNotNull(server.findRequest("http://lds.service.example/addr/1.0/query"));
		MallServer.Request tgt = server.findRequest("http://uss.service.example/authen/1.2/tgt/pid/get");
		assertTrue(tgt.url.endsWith("?pid=pid-7"));
		assertTrue(tgt.bodyText().startsWith("password=secret&"));
		assertTrue(server.findRequest("http://uss.service.example/authen/1.2/st/get").url.contains("lpstgt=TGT-7&"));
		assertEquals("http://psb.service.example/pushservice/2.0/gettickets?sid=10101&lpsst=ST-7",
				server.findRequest("http://psb.service.example/pushservice/2.0/gettickets").url);

		Cursor row = PushDAOImpl.db.query(PushDAOImpl.REGISTRY_TABLE, null, "sid = ?", new String[] { SID }, null,
				null, null);
		assertTrue(row.moveToFirst());
		assertEquals(app.getPackageName(), row.getString(row.getColumnIndex(PushDAOImpl.PACKAGE)));
		assertEquals(RECEIVER, row.getString(row.getColumnIndex(PushDAOImpl.RECEIVER)));
		assertEquals("PT-10101", row.getString(row.getColumnIndex(PushDAOImpl.PT)));
		assertEquals("4102444800000", row.getString(row.getColumnIndex(PushDAOImpl.EXPIRED)));
		row.close();

		Intent answer = answers.get(0);
		assertEquals("success", answer.getStringExtra("result"));
		assertEquals("PT-10101", answer.getStringExtra("push_ticket"));
		assertEquals("4102444800000", answer.getStringExtra("expired"));
	}

	/** PushService START_ALL (sent once a ticket is stored) polls the push server and hands each message to its app. */
	@Test
	public void startAllPollsAndHandsMessageToTheApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PushEngine.cachePushServerAndTicket(app);
		ContentValues reg = new ContentValues();
		reg.put("sid", SID);
		reg.put("package", app.getPackageName());
		reg.put("receiver", RECEIVER);
		new PushDAOImpl(app).insert(PushDAOImpl.REGISTRY_TABLE, reg);
		shadowOf(app).grantPermissions("com.lenovo.lsf.device.permission.MESSAGE");
		final List<Intent> messages = PushEngine.received(app, SID);

		Intent startAll = PushIntentAware.awareIntent(app,
				PushService.newIntent(app, PushService.ACTION_INTERNAL_START_ALL));
		Robolectric.buildService(PushService.class, startAll).create().startCommand(0, 1);
		MallServerRule.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !messages.isEmpty();
			}
		});

		MallServer.Request poll = mall.server().findRequest("http://psb.service.example/pushservice/2.1/poll");
		assertEquals("POST", poll.method);
		assertEquals("http://psb.service.example/pushservice/2.1/poll?lpsst=ST-9&ack=0&min=0&max=5&singlepoll=true",
				poll.url);
		assertTrue(poll.bodyText().contains("<StatData><Device "));
		assertEquals("hello", messages.get(0).getStringExtra("body"));
		assertEquals("R1:42", app.getSharedPreferences("lsf_sp", 0).getString("ack", null));
	}
}
