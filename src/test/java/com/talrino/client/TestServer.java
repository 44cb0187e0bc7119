package com.talrino.client;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the backend stand-in (stubs/server/ApiServer, package-less) once per JVM on a free port and points
 * ApiConfig's base URL at it; lets the main looper run while a request is under way.
 */
public final class TestServer {
	// kept in the system properties, so that every sandbox class loader sees the one server
	private static final String KEY = "test.api.server";

	private TestServer() {
	}

	/** Call before ApiConfig is first used (e.g. in @BeforeClass). */
	public static synchronized Object start() throws Exception {
		if (System.getProperties().get(KEY) == null) {
			Class<?> type = Class.forName("ApiServer");
			Object server = type.getMethod("start", int.class).invoke(null, 0);
			int port = (Integer) type.getMethod("port").invoke(server);
			System.setProperty("api.base.url", "http://127.0.0.1:" + port + "/");
			System.getProperties().put(KEY, server);
		}
		return System.getProperties().get(KEY);
	}

	/** The SMS code that the stand-in "sent" to this phone (what its console prints). */
	@SuppressWarnings("unchecked")
	public static String smsCode(String phone) throws Exception {
		Object server = start();
		Field codes = server.getClass().getDeclaredField("smsCodes");
		codes.setAccessible(true);
		return ((Map<String, String[]>) codes.get(server)).get(phone)[0];
	}

	/** Runs the main looper until the condition holds (replies arrive on loopj's threads), at most 30 s (a loaded machine runs the sandbox slowly). */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}
}
