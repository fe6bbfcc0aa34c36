// Stands in for UMeng social SDK's UMServiceFactory (obfuscated name): one entity per descriptor, each service a new controller.a.e over it.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.o;
import com.umeng.socialize.controller.a.e;

public class a_2 {

    /** getUMSocialService */
    public static UMSocialService a(String descriptor) {
        o entity = e.entityMap.get(descriptor);
        if (entity == null) {
            entity = new o();
            e.entityMap.put(descriptor, entity);
        }
        return new e(entity);
    }
}
