// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: names the SQLite table an entity class is stored in.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    /** Table name; empty means the class name with dots replaced by underscores. */
    String name() default "";
}
