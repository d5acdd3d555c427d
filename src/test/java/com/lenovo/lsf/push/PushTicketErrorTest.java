package com.lenovo.lsf.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lsf.push.dao.PushDAOImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The push server refuses the ticket (an Error in its answer): the app's receiver is told "fail"
 * with the server's error code, and the registration keeps no ticket. The push server's address
 * and the service ticket come from the engine's caches.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTicketErrorTest {

	@Rule
	public MallServerRule mall = new MallServerRule("lsf/ticket-error");

	@Before
	public void emptyRegistry() {
		new PushRegisterTest().emptyRegistry();
	}

	@Test
	public void ticketErrorIsHandedOnAsFail() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		long now = System.currentTimeMillis();
		app.getSharedPreferences("psb-address.cache", Context.MODE_PRIVATE).edit()
				.putString("Address", "http://psb.service.example/%%").putString("SID", "rpsb001")
				.putInt("TimeToLive.TTL", 86400).putLong("TimeToLive.EffectiveTime", now).commit();
		app.getSharedPreferences("ticketst.psb.service.example", Context.MODE_PRIVATE).edit()
				.putString("Name", "st").putString("Value", "ST-9").putString("Realm", "psb.service.example")
				.putInt("TimeToLive.TTL", 3600).putLong("TimeToLive.EffectiveTime", now).commit();
		shadowOf(app).grantPermissions(app.getPackageName() + ".permission.MESSAGE");
		final List<Intent> answers = new ArrayList<Intent>();
		IntentFilter filter = new IntentFilter(PushRegisterTest.RECEIVER);
		filter.addCategory(app.getPackageName());
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				answers.add(intent);
			}
		}, filter);

		shadowOf(app).clearStartedServices();
		PushSDK.register(app, new Intent().putExtra("sid", PushRegisterTest.SID)
				.putExtra("receiver_name", PushRegisterTest.RECEIVER));
		Intent register = shadowOf(app).getNextStartedService();
		Robolectric.buildService(com.lenovo.lsf.push.service.TicketIntentService.class, register).create()
				.startCommand(0, 1);
		MallServerRule.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !answers.isEmpty();
			}
		});

		assertEquals("http://psb.service.example/pushservice/2.0/gettickets?sid=10101&lpsst=ST-9",
				mall.server().getRequests().get(0).url);
		assertEquals(1, mall.server().getRequests().size());
		assertEquals("fail", answers.get(0).getStringExtra("result"));
		assertEquals("PSB-0201", answers.get(0).getStringExtra("error_code"));
		Cursor row = PushDAOImpl.db.query(PushDAOImpl.REGISTRY_TABLE, null, "sid = ?",
				new String[] { PushRegisterTest.SID }, null, null, null);
		assertTrue(row.moveToFirst());
		assertNull(row.getString(row.getColumnIndex(PushDAOImpl.PT)));
		row.close();
	}
}
