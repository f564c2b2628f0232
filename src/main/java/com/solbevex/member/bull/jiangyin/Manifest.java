/*
 * Declares the custom permission name used for push messages.
 */
package com.solbevex.member.bull.jiangyin;

public final class Manifest {

	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.solbevex.member.bull.jiangyin.permission.JPUSH_MESSAGE";
	}
}
