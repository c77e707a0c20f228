/*
 * Gives callers a single log entry point whose body is empty, so calls print nothing.
 */
package com.altetro.wealth.utils;

/**
 * 日志输出（当前不输出任何内容）
 *
 */

public class LogTool {
    public static void log(String msg){
    }
}
