package com.syrotor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: `mvn test -Dtest=Start -Dstart.ms=20000` brings up the stand-in server, starts the app's
 * LAUNCHER activity under Robolectric and prints each screen that opens with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@BeforeClass
	public static void server() throws Exception {
		System.out.println("server " + Host.server());
	}

	@Test
	public void start() throws InterruptedException {
		Host host = new Host(System.out);
		host.launch();
		host.run(Long.getLong("start.ms", 20000));
	}
}
