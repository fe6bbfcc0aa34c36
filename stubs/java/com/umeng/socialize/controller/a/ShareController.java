// Stands in for UMeng social SDK's share controller: every share to a platform completes with status 200 on the main thread. The share board is a plain dialog of the platforms the app set; picking one shares to it.
package com.umeng.socialize.controller.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.i;
import com.umeng.socialize.bean.n;
import com.umeng.socialize.bean.o;
import com.umeng.socialize.bean.u;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;

class ShareController {
    private final o entity;
    private AlertDialog board;

    ShareController(o entity) {
        this.entity = entity;
    }

    private void shared(final SocializeListeners.SnsPostListener listener, final i platform) {
        b_2.post(() -> {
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
    void b(Context context, i platform, SocializeListeners.SnsPostListener listener) {
        shared(listener, platform);
    }

    /** postShare */
    void a(Context context, i platform, SocializeListeners.SnsPostListener listener) {
        shared(listener, platform);
    }

    void a(Context context, String title, i platform, SocializeListeners.SnsPostListener listener) {
        shared(listener, platform);
    }

    /** postShareByCustomPlatform */
    void a(Context context, String title, String url, u msg, SocializeListeners.SnsPostListener listener) {
        shared(listener, i.GENERIC);
    }

    /** postShareMulti */
    void a(Context context, final SocializeListeners.MulStatusListener listener, i... platforms) {
        b_2.post(() -> {
            listener.a();
            listener.a(new g(200), 200, entity);
        });
    }

    /** postShareByID */
    void a(Context context, String title, String url, i platform, SocializeListeners.SnsPostListener listener) {
        shared(listener, platform);
    }

    /** openShare: the board names the platforms; picking one completes the share to the registered listeners */
    void a(Activity activity, boolean enable) {
        final n config = entity.n() != null ? entity.n() : n.b();
        final List<i> platforms = config.c();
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
        shared(listener, i.GENERIC);
    }

    /** shareTo */
    void a(Activity activity, i platform, String text, byte[] image) {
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
