package com.bin.fzh.module.loginabout;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.view.View;

import com.bin.fzh.Wait;

/**
 * Reads the SMS code the way a user reads the message: the server stand-in prints it on its
 * console, so System.out is captured while the app's button sends the request.
 */
final class Sms {

	private Sms() {
	}

	static String codeSentBy(View button, String phone) {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		Pattern sms = Pattern.compile("\\[短信\\] " + phone + " 的验证码: (\\d+)");
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			button.performClick();
			Wait.until(() -> sms.matcher(printed.toString(StandardCharsets.UTF_8)).find());
		} finally {
			System.setOut(console);
		}
		Matcher m = sms.matcher(printed.toString(StandardCharsets.UTF_8));
		m.find();
		return m.group(1);
	}
}
