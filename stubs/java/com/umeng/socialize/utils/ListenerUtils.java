// Stands in for UMeng social SDK's ListenerUtils.
package com.umeng.socialize.utils;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

public class ListenerUtils {

    /** createDataListener: a listener that takes the answer and does nothing with it */
    public static SocializeListeners.UMDataListener c() {
        return new SocializeListeners.UMDataListener() {
            @Override
            public void a() {
            }

            @Override
            public void a(int status, Map<String, Object> info) {
            }
        };
    }
}
