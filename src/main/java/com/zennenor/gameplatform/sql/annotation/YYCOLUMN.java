/*
 * Runtime field annotation that YYSQLTools reads to build one table column from its name, optional
 * SQL type and optional length.
 */
package com.zennenor.gameplatform.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface YYCOLUMN {
	int length() default 0;

	//是否自动赋值
	boolean auto() default true;

	String name();

	// Empty means the SQL type is inferred from the field's Java type.
	String type() default "";
}
