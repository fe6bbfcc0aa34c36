// Stands in for UMeng social SDK's SocializeListeners: the callbacks of the service's requests.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.i;
import com.umeng.socialize.bean.l;
import com.umeng.socialize.bean.o;
import com.umeng.socialize.bean.p;

import java.util.List;
import java.util.Map;

public class SocializeListeners {

    public interface SocializeClientListener {
        void a();

        void a(int status, o entity);
    }

    public interface FetchUserListener {
        void a();

        void a(int status, p user);
    }

    public interface FetchFriendsListener {
        void a();

        void a(int status, List<l> friends);
    }

    public interface UMDataListener {
        void a();

        void a(int status, Map<String, Object> info);
    }

    public interface MulStatusListener {
        void a();

        void a(g statuses, int status, o entity);
    }

    public interface SnsPostListener extends CallbackConfig.ICallbackListener {
        /** onStart */
        void a();

        /** onComplete */
        void a(i platform, int status, o entity);
    }

    public interface UMAuthListener {
        /** onStart */
        void a(i platform);

        /** onError */
        void a(com.umeng.socialize.a.a_2 e, i platform);

        /** onComplete */
        void a(Bundle value, i platform);

        /** onCancel */
        void b(i platform);
    }

    public interface UMShareBoardListener {
    }

    public interface FetchCommetsListener {
    }

    /** LoginListener */
    public interface a_2 {
    }
}
