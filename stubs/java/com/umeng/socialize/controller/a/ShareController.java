// Stands in for UMeng social SDK's share controller: every share to a platform completes with status 200 on the main thread. The share board is a plain dialog of the platforms the app set; picking one shares to it.
package com.umeng.socialize.controller.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;

class ShareController {
    private final SocializeEntity entity;
    private AlertDialog board;

    ShareController(SocializeEntity entity) {
        this.entity = entity;
    }

    private void shared(final SocializeListeners.SnsPostListener listener, final SHARE_MEDIA platform) {
        InitializeController.post(() -> {
            listener.a();
            listener.a(platform, 200, entity);
        });
    }

    /** shareSms: no callback */
    void a(Context context) {
    }

    /** shareEmail: no callback */
    void b(Context context) {
    }

    /** directShare */
    void b(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        shared(listener, platform);
    }

    /** postShare */
    void a(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        shared(listener, platform);
    }

    void a(Context context, String title, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        shared(listener, platform);
    }

    /** postShareByCustomPlatform */
    void a(Context context, String title, String url, UMShareMsg msg, SocializeListeners.SnsPostListener listener) {
        shared(listener, SHARE_MEDIA.GENERIC);
    }

    /** postShareMulti */
    void a(Context context, final SocializeListeners.MulStatusListener listener, SHARE_MEDIA... platforms) {
        InitializeController.post(() -> {
            listener.a();
            listener.a(new MultiStatus(200), 200, entity);
        });
    }

    /** postShareByID */
    void a(Context context, String title, String url, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        shared(listener, platform);
    }

    /** openShare: the board names the platforms; picking one completes the share to the registered listeners */
    void a(Activity activity, boolean enable) {
        final SocializeConfig config = entity.n() != null ? entity.n() : SocializeConfig.b();
        final List<SHARE_MEDIA> platforms = config.c();
        String[] names = new String[platforms.size()];
        for (int k = 0; k < names.length; k++) {
            names[k] = platforms.get(k).toString();
        }
        board = new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> {
            for (CallbackConfig.ICallbackListener listener : config.g()) {
                if (listener instanceof SocializeListeners.SnsPostListener) {
                    shared((SocializeListeners.SnsPostListener) listener, platforms.get(which));
                }
            }
        }).show();
    }

    /** openShare with a listener */
    void a(Activity activity, SocializeListeners.SnsPostListener listener) {
        shared(listener, SHARE_MEDIA.GENERIC);
    }

    /** shareTo */
    void a(Activity activity, SHARE_MEDIA platform, String text, byte[] image) {
    }

    /** shareTo */
    void a(Activity activity, String text, byte[] image) {
    }

    /** setShareBoardListener: the plain board tells no listener */
    void a(SocializeListeners.UMShareBoardListener listener) {
    }

    /** dismissShareBoard */
    void a() {
        if (board != null) {
            board.dismiss();
        }
    }

    /** isOpenShareBoard */
    boolean b() {
        return board != null && board.isShowing();
    }
}
