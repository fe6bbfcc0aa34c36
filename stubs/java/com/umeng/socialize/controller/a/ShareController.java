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

    /**
     * Every share reports 200 on the main thread without sending any content, unlike the SDK,
     * which posts the share to the platform and reports the status it gets back.
     */
    private void shared(final SocializeListeners.SnsPostListener listener, final SHARE_MEDIA platform) {
        InitializeController.post(() -> {
            listener.onStart();
            listener.onComplete(platform, 200, entity);
        });
    }

    /** no callback */
    void shareSms(Context context) {
    }

    /** no callback */
    void shareEmail(Context context) {
    }

    void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        shared(listener, platform);
    }

    void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        shared(listener, platform);
    }

    void postShare(Context context, String title, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        shared(listener, platform);
    }

    void postShareByCustomPlatform(Context context, String title, String url, UMShareMsg msg, SocializeListeners.SnsPostListener listener) {
        shared(listener, SHARE_MEDIA.GENERIC);
    }

    void postShareMulti(Context context, final SocializeListeners.MulStatusListener listener, SHARE_MEDIA... platforms) {
        InitializeController.post(() -> {
            listener.onStart();
            listener.onComplete(new MultiStatus(200), 200, entity);
        });
    }

    void postShareByID(Context context, String title, String url, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        shared(listener, platform);
    }

    /** the board names the platforms; picking one completes the share to the registered listeners */
    void openShare(Activity activity, boolean enable) {
        final SocializeConfig config = entity.getEntityConfig() != null ? entity.getEntityConfig() : SocializeConfig.getSocializeConfig();
        final List<SHARE_MEDIA> platforms = config.getPlatforms();
        String[] names = new String[platforms.size()];
        for (int k = 0; k < names.length; k++) {
            names[k] = platforms.get(k).toString();
        }
        board = new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> {
            for (CallbackConfig.ICallbackListener listener : config.getListener()) {
                if (listener instanceof SocializeListeners.SnsPostListener) {
                    shared((SocializeListeners.SnsPostListener) listener, platforms.get(which));
                }
            }
        }).show();
    }

    /** openShare with a listener */
    void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
        // Completes at once as a GENERIC share with no board shown, unlike the SDK, which opens
        // its share board for the user to pick a platform.
        shared(listener, SHARE_MEDIA.GENERIC);
    }

    /**
     * Shares nothing and calls nothing back, unlike the SDK's deprecated shareTo, which shares the
     * text and image.
     */
    void shareTo(Activity activity, SHARE_MEDIA platform, String text, byte[] image) {
    }

    void shareTo(Activity activity, String text, byte[] image) {
    }

    /** the plain board tells no listener */
    void setShareBoardListener(SocializeListeners.UMShareBoardListener listener) {
    }

    void dismissShareBoard() {
        if (board != null) {
            board.dismiss();
        }
    }

    boolean isOpenShareBoard() {
        return board != null && board.isShowing();
    }
}
