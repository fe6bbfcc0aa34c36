// Stands in for xUtils 2's HttpRequest (obfuscated name); only its method enum HttpMethod (a_2) is used.
package com.b.a.e.b;

public class b_2 {

	public enum a_2 {
		GET, POST, PUT, DELETE
	}
}
