/*
 * Marks fields with an optional name and a required flag, which can be read by reflection at
 * runtime.
 */
package com.solbevex.member.bull.jiangyin.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ApiProperty {

	String value() default "";

	boolean required() default false;
}
