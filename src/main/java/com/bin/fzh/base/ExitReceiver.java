/*
 * Finishes the activity it is registered on when a broadcast_exit broadcast arrives; contexts that
 * are not activities are left alone.
 */
package com.bin.fzh.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ExitReceiver extends BroadcastReceiver {

	public static final String EXIT_ACTION = "broadcast_exit";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(EXIT_ACTION)) {
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		}
	}

}
