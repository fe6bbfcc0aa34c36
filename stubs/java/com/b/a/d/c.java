// Stands in for xUtils 2's HttpException (obfuscated name): why a request or download failed.
package com.b.a.d;

public class c extends Exception {

	public c(String message) {
		super(message);
	}

	public c(Throwable cause) {
		super(cause);
	}
}
