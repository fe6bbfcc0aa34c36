// Stands in for xUtils 2's @ViewInject (obfuscated name): the id of the view that d_2 puts into the field.
package com.b.a.h.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface d {
	int a();
}
