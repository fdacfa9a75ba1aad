package com.zhuge.analysis;

// Generated code. Do not modify!
public final class R {

	public static final class string {

		public static final int app_name = 0x7f080018;

	}

}
