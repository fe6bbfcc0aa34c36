package com.bin.fzh;

import java.io.IOException;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import fzhserver.FzhServer;

/**
 * Robolectric runner that first starts the server stand-in on a free loopback port and points
 * SystemConst's setting (fzh.server) at it, before the app and SystemConst load.
 */
public class AppTestRunner extends RobolectricTestRunner {
	static {
		try {
			System.setProperty("fzh.server", FzhServer.start());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}
}
