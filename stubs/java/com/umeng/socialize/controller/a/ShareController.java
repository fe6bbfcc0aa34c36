// Stands in for UMeng social SDK's share controller: every share to a platform completes with status 200 on the main thread. No share board is shown.
package com.umeng.socialize.controller.a;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.i;
import com.umeng.socialize.bean.o;
import com.umeng.socialize.bean.u;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareController {
    private final o entity;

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

    /** openShare: there is no share board to open */
    void a(Activity activity, boolean enable) {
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

    /** setShareBoardListener: no board, so nothing to listen to */
    void a(SocializeListeners.UMShareBoardListener listener) {
    }

    /** dismissShareBoard */
    void a() {
    }

    /** isOpenShareBoard */
    boolean b() {
        return false;
    }
}
