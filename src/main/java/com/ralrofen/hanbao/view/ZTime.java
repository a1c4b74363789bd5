package com.ralrofen.hanbao.view;

/**
 * Millisecond timer driven by wall-clock time. It is used either as a countdown or as a count-up.
 */
public class ZTime {
	public long s_timeRemain;// 剩余时间
	long time;
	public long s_timeElapse;// 时间流逝
	public long s_timeLastFrame;
	public long s_timeHc;
	
	public ZTime(long t){
		// t is in seconds and is stored as milliseconds.
		countdownStart(t*1000);
	}
	
	public void countdownStart(long t) {
		s_timeElapse = 0;
		s_timeRemain = t;
		time=t;
		s_timeLastFrame = System.currentTimeMillis();
	}
	
	long addTime;
	public void countDownAddTime(long t) {
		// The extra time is only applied by the next countDown() call. Calls after the time
		// reaches zero skip it.
		addTime+=t*1000;
	}
	
	// 倒计时
	public void countDown() {
		if (s_timeRemain <= 0)
			return;
		long time =System.currentTimeMillis();
		// s_timeLastFrame is set when the countdown starts, so the first call counts from then; a
		// longer gap, as after a pause, is cut to 1000 ms below.
		long dt = time - s_timeLastFrame;
		s_timeLastFrame = time;
		// 防止出现暂停过久时间后的问题
		if (dt > 1000) {
			dt = 1000;
		}
		s_timeElapse += dt;
		// Keeps the remaining time from before this frame's subtraction, which oupTim reports.
		s_timeHc = s_timeRemain;
		s_timeRemain -= dt;
		if(addTime!=0){
			s_timeRemain += addTime;
			addTime=0;
		}
	}

	public int oupTime() {
		// The cast comes before the division, so this gives whole seconds truncated toward zero.
		// For example, 2999 ms reads as 2.
		return (int) s_timeRemain / 1000;
	}
	
	public int oupTim() {
		return (int) s_timeHc / 1000;
	}

	public void resetTime(long t) {
		s_timeElapse = 0;
	}

	// 计时
	public void countUP() {
		long time =System.currentTimeMillis();
		long dt = time - s_timeLastFrame;
		s_timeLastFrame = time;
		// 防止出现暂停过久时间后的问题
		if (dt > 1000) {
			dt = 1000;
		}
		s_timeElapse += dt;
	}

	public int oup() {
		return (int) s_timeElapse / 1000;
	}
}
