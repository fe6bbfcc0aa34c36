// Stands in for UMeng social SDK's SocializeConfig: the sign-in handlers by request code, the platforms of the share board, the listeners, and the platform last chosen.
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
    private static final SocializeConfig global = new SocializeConfig();
    private static SHARE_MEDIA selected;

    private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<>();
    private final List<SHARE_MEDIA> platforms = new ArrayList<>();
    private final List<CallbackConfig.ICallbackListener> listeners = new ArrayList<>();

    /** getSocializeConfig: the global config */
    public static SocializeConfig b() {
        return global;
    }

    /** getSelectedPlatfrom */
    public static SHARE_MEDIA o() {
        return selected;
    }

    /** setSelectedPlatfrom */
    public static void e(SHARE_MEDIA platform) {
        selected = platform;
    }

    /** isSyncUserInfo: no user center here to sync with */
    public boolean k() {
        return false;
    }

    /** setSsoHandler */
    public void a(UMSsoHandler handler) {
        ssoHandlers.put(handler.c(), handler);
    }

    /** getSsoHandler */
    public UMSsoHandler a(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    /** setPlatforms: the platforms the share board offers */
    public void a(SHARE_MEDIA... platforms) {
        this.platforms.clear();
        this.platforms.addAll(Arrays.asList(platforms));
    }

    /** getPlatforms */
    public List<SHARE_MEDIA> c() {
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
