/*
 * Checks two uncaught-exception handlers. The app's CrashHandler must report the full stack trace
 * and the version code through MobclickAgent, restart SqMainActivity in a new task and kill the
 * process. The framework's handler must pass the crash on to the handler it replaced. Each test
 * throws from a new worker thread and joins it, so the handler has finished before the checks.
 */
package com.talrino.client.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.umeng.analytics.MobclickAgent;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void anUncaughtExceptionIsReportedAndTheMainScreenRestarts() throws Exception {
		// the app's start task installs the handler
		TestServer.waitUntil(() -> Thread.getDefaultUncaughtExceptionHandler() == CrashHandler.getInstance());
		// Clears kills recorded by earlier tests so wasKilled below sees only this crash.
		ShadowProcess.clearKilledProcesses();

		Thread worker = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		worker.start();
		// The uncaught handler runs on the dying thread before it ends, so after join the report,
		// restart and kill are already recorded.
		worker.join();

		// the report carries the stack trace, not only the class and message
		assertTrue(MobclickAgent.reportedError.contains("java.lang.IllegalStateException: boom\n\tat "));
		// The report must also hold versionCode=1 on a line of its own.
		assertTrue(MobclickAgent.reportedError.contains("versionCode=1\n"));
		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SqMainActivity.class.getName(), restart.getComponent().getClassName());
		// FLAG_ACTIVITY_NEW_TASK is required when an activity is started from outside an activity.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/**
	 * Returns the live looper whose thread's class is named CrashLooperThread, or null if none is
	 * running yet.
	 */
	private static Looper crashLooper() {
		for (Looper looper : ShadowLooper.getAllLoopers())
			if (looper.getThread().isAlive() && looper.getThread().getClass().getSimpleName().equals("CrashLooperThread"))
				return looper;
		return null;
	}

	@Test
	public void theFrameworkHandlerLogsAndHandsTheCrashOn() throws Exception {
		// The current default handler is saved and put back in finally, so the recording lambda
		// and the framework handler don't carry over into other tests.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] handedOn = new Throwable[1];
		// A recording lambda becomes the default before init, so the framework handler takes it as
		// the one it replaces, and handedOn[0] shows what it passed on.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
		try {
			// Fully qualified because this package's own CrashHandler has the same simple name.
			com.eltelio.frame.crash.CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
			Thread worker = new Thread(() -> {
				throw new IllegalStateException("boom");
			});
			worker.start();
			worker.join();
			// the saved handler ends the process; without it the crashed app stays up, broken
			assertEquals("boom", handedOn[0].getMessage());
			// no process ends here, so the report's looper thread would outlive the test: quit it
			TestServer.waitUntil(() -> crashLooper() != null);
			crashLooper().quit();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
