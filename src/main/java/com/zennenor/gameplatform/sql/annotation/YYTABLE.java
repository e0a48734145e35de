/*
 * Class annotation naming the table that YYSQLTools creates or drops for that model; createTable
 * skips a class whose name is empty.
 */
package com.zennenor.gameplatform.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface YYTABLE {
	String name();
}
