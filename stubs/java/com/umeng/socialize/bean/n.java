// Stands in for UMeng social SDK's SocializeConfig (obfuscated name): the sign-in handlers by request code, the platforms of the share board, the listeners, and the platform last chosen.
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.f;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class n {
    private static final n global = new n();
    private static i selected;

    private final SparseArray<f> ssoHandlers = new SparseArray<>();
    private final List<i> platforms = new ArrayList<>();
    private final List<CallbackConfig.ICallbackListener> listeners = new ArrayList<>();

    /** getSocializeConfig: the global config */
    public static n b() {
        return global;
    }

    /** getSelectedPlatfrom */
    public static i o() {
        return selected;
    }

    /** setSelectedPlatfrom */
    public static void e(i platform) {
        selected = platform;
    }

    /** isSyncUserInfo: no user center here to sync with */
    public boolean k() {
        return false;
    }

    /** setSsoHandler */
    public void a(f handler) {
        ssoHandlers.put(handler.c(), handler);
    }

    /** getSsoHandler */
    public f a(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    /** setPlatforms: the platforms the share board offers */
    public void a(i... platforms) {
        this.platforms.clear();
        this.platforms.addAll(Arrays.asList(platforms));
    }

    /** getPlatforms */
    public List<i> c() {
        return platforms;
    }

    /** getListener: the registered listeners */
    public List<CallbackConfig.ICallbackListener> g() {
        return listeners;
    }

    /** registerListener */
    public boolean b(CallbackConfig.ICallbackListener listener, int type) {
        return listeners.add(listener);
    }

    /** registerListener */
    public boolean b(CallbackConfig.ICallbackListener listener) {
        return listeners.add(listener);
    }

    /** unregisterListener */
    public boolean d(CallbackConfig.ICallbackListener listener) {
        return listeners.remove(listener);
    }
}
