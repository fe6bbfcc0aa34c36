// Stands in for xUtils 2's ViewUtils (obfuscated name): fills the fields marked @d / @ViewInject with their views.
package com.b.a;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class d_2 {

	public static void a(Activity activity) {
		a(activity, activity.getWindow().getDecorView());
	}

	public static void a(Object handler, View root) {
		for (Class<?> cls = handler.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				com.b.a.h.a.d inject = field.getAnnotation(com.b.a.h.a.d.class);
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (inject == null && viewInject == null) {
					continue;
				}
				int id = inject != null ? inject.a() : viewInject.value();
				try {
					field.setAccessible(true);
					field.set(handler, root.findViewById(id));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
