// Stands in for UMeng social SDK's UMServiceFactory: one entity per descriptor, each service a new controller.a.e over it.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.a.e;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        SocializeEntity entity = e.entityMap.get(descriptor);
        if (entity == null) {
            entity = new SocializeEntity();
            e.entityMap.put(descriptor, entity);
        }
        return new e(entity);
    }
}
