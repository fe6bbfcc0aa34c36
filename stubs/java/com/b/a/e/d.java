// Stands in for xUtils 2's ResponseInfo (obfuscated name): a finished request's result in field a.
package com.b.a.e;

public class d<T> {
	public final T a;

	public d(T result) {
		this.a = result;
	}
}
