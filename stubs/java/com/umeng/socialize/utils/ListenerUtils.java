// Stands in for UMeng social SDK's ListenerUtils.
package com.umeng.socialize.utils;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

public class ListenerUtils {

    /** a listener that takes the answer and does nothing with it */
    public static SocializeListeners.UMDataListener createDataListener() {
        return new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
            }
        };
    }
}
