/*
 * Returns a new LogConfig on every call, with no cached or shared instance.
 */
package com.brirovo.trade.util;

/**
 * 日志配置
 */
public class LogConfigFactory {

    public static LogConfig create() {
        return new LogConfig();
    }
}
