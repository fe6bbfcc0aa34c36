// Stands in for UMeng social SDK's SocializeListeners: the callbacks of the service's requests.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.exception.SocializeException;

import java.util.List;
import java.util.Map;

public class SocializeListeners {

    public interface SocializeClientListener {
        void a();

        void a(int status, SocializeEntity entity);
    }

    public interface FetchUserListener {
        void a();

        void a(int status, SocializeUser user);
    }

    public interface FetchFriendsListener {
        void a();

        void a(int status, List<SnsAccount> friends);
    }

    public interface UMDataListener {
        void a();

        void a(int status, Map<String, Object> info);
    }

    public interface MulStatusListener {
        void a();

        void a(MultiStatus statuses, int status, SocializeEntity entity);
    }

    public interface SnsPostListener extends CallbackConfig.ICallbackListener {
        /** onStart */
        void a();

        /** onComplete */
        void a(SHARE_MEDIA platform, int status, SocializeEntity entity);
    }

    public interface UMAuthListener {
        /** onStart */
        void a(SHARE_MEDIA platform);

        /** onError */
        void a(SocializeException e, SHARE_MEDIA platform);

        /** onComplete */
        void a(Bundle value, SHARE_MEDIA platform);

        /** onCancel */
        void b(SHARE_MEDIA platform);
    }

    public interface UMShareBoardListener {
    }

    public interface FetchCommetsListener {
    }

    /** LoginListener */
    public interface a_2 {
    }
}
