/*
 * Hands out numbered PushTicketImpl instances. Each number gives the instance its own
 * "PT_WAKE_LOCK-n" wake-lock tag.
 */
package com.lenovo.lsf.push.service;

import android.content.Context;

import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;

import java.util.concurrent.atomic.AtomicInteger;

public class PushTicketFactory {
    private static final int MAX_INSTANCE_NUMBER = 0xFF;
    private static AtomicInteger instance_number = new AtomicInteger(0);

    // 获取实例编号, 超过最大值后从1重新计数
    public synchronized static int getInstanceNumber() {
	// Numbers start at 0. The call that reads 256 returns 1 and reseeds the counter with 1, so the
	// next call also returns 1, then 2 and so on.
	int number = instance_number.getAndIncrement();
	if (number > MAX_INSTANCE_NUMBER) {
	    number = 1;
	    instance_number = new AtomicInteger(number);
	}
	return number;
    }

    public static PushTicketImpl getPushTicketImpl(Context mContext) {
	int number = getInstanceNumber();
	PushLog.log(mContext, LEVEL.INFO, "PushTicketFactory.getPushTicketImpl", "new PushTicketImpl(PT_WAKE_LOCK-" + number + ") instance created !!!");
	return new PushTicketImpl(mContext, number);
    }
}
