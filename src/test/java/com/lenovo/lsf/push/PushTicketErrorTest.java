package com.lenovo.lsf.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lsf.push.dao.PushDAOImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

	@Rule
	public PushEngine engine = new PushEngine();

	@Test
	public void ticketErrorIsHandedOnAsFail() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PushEngine.cachePushServerAndTicket(app);
		shadowOf(app).grantPermissions(app.getPackageName() + ".permission.MESSAGE");
		final List<Intent> answers = PushEngine.received(app, PushEngine.RECEIVER);

		PushEngine.register(app);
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
				new String[] { PushEngine.SID }, null, null, null);
		assertTrue(row.moveToFirst());
		assertNull(row.getString(row.getColumnIndex(PushDAOImpl.PT)));
		row.close();
	}
}
