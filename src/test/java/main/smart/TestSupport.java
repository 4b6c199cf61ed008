/*
 * Shared helpers for Robolectric tests. reset() clears ConstData's static fields and makes sure a
 * server answers on local port 18080. chooseCity drives city selection, and waitFor polls a
 * condition while draining the main looper.
 */
package main.smart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import main.smart.common.bean.SwitchCity;
import main.smart.activity.CitySwitchActivity;
import main.smart.common.util.CityManager;
import main.smart.common.util.ConstData;

/** Starts the stub server once, resets the shared state, waits on background work. */
public class TestSupport {
	/**
	 * Indexes into CityManager's city list, for chooseCity.
	 */
	public static final int TAIAN = 0;
	public static final int JINING = 1;

	public static void reset() throws Exception {
		ConstData.list = new ArrayList<>();
		ConstData.adPageMap = new HashMap<>();
		ConstData.goURL = ConstData.URL = ConstData.searchStation = "";
		ConstData.bLoadMenu = false;
		// A successful connection means a server is already listening, so none is started.
		try (Socket socket = new Socket("127.0.0.1", 18080)) {
			return;
		} catch (Exception e) {
			final Process server = new ProcessBuilder("python3", "stubs/server.py").start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			// Blocks until the server writes its first byte of output, which is taken as the sign
			// that it is ready. The shutdown hook stops it when the JVM exits.
			server.getInputStream().read();
		}
	}

	/** Selects a city as CitySwitchActivity does and waits for its station table. */
	public static SwitchCity chooseCity(int index) {
		SwitchCity city = CityManager.getInstance().getCities().get(index);
		CityManager.getInstance().selectCity(city);
		CitySwitchActivity.loadCity(city);
		// Returns once ConstData.list has any entries, and fails the test on timeout.
		waitFor(() -> !ConstData.list.isEmpty());
		return city;
	}

	public static void waitFor(BooleanSupplier condition) {
		// Up to 500 tries 20 ms apart, about ten seconds in all, draining the looper each time.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		// The check runs once more after a last idle, so a condition met on the final drain still
		// passes.
		assertTrue("timed out", condition.getAsBoolean());
	}

	public static String target(Intent intent) {
		// Keeps only the simple class name, so main.smart.activity.MenuActivity becomes
		// MenuActivity. A null intent gives null.
		return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
	}
}
