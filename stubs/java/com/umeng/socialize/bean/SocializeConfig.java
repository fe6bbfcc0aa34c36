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

    /** the global config */
    public static SocializeConfig getSocializeConfig() {
        return global;
    }

    public static SHARE_MEDIA getSelectedPlatfrom() {
        return selected;
    }

    public static void setSelectedPlatfrom(SHARE_MEDIA platform) {
        selected = platform;
    }

    /** no user center here to sync with */
    public boolean isSyncUserInfo() {
        return false;
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    /** the platforms the share board offers */
    public void setPlatforms(SHARE_MEDIA... platforms) {
        this.platforms.clear();
        this.platforms.addAll(Arrays.asList(platforms));
    }

    public List<SHARE_MEDIA> getPlatforms() {
        return platforms;
    }

    /** the registered listeners */
    public List<CallbackConfig.ICallbackListener> getListener() {
        return listeners;
    }

    public boolean registerListener(CallbackConfig.ICallbackListener listener, int type) {
        return listeners.add(listener);
    }

    public boolean registerListener(CallbackConfig.ICallbackListener listener) {
        return listeners.add(listener);
    }

    public boolean unregisterListener(CallbackConfig.ICallbackListener listener) {
        return listeners.remove(listener);
    }
}
