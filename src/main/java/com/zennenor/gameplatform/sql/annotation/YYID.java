/*
 * Marks the primary-key field; YYSQLTools puts it first among the columns and adds autoincrement
 * when it is int or Integer.
 */
package com.zennenor.gameplatform.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface YYID {

}
