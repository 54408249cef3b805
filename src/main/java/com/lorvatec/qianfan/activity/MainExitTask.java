/*
 * Timer task that clears MainActivity's exitPending flag, which ends the double-back exit window.
 */
package com.lorvatec.qianfan.activity;

import java.util.TimerTask;

class MainExitTask extends TimerTask {
	final MainActivity activity;

	MainExitTask(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void run() {
		activity.exitPending = false;
	}
}
