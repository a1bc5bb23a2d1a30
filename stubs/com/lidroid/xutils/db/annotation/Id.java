// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: marks the primary-key field of an entity (otherwise a field named id or _id is the key).
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
    /** Column name; empty means the @Column name if any, else the field name. */
    String column() default "";
}
