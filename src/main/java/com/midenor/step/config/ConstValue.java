/*
 * Fixed names used across the app: the config file name, the path separator and the update package
 * file name.
 */
package com.midenor.step.config;

/**
 * 常量
 */
public class ConstValue {
    public static final String DefaultSysconfigFileName = "sysconfig.dat"; // 系统配置文件名
    public static final char DirectorySeparatorChar = '/'; // 路径分隔符
    public static final String DefaultAppName = "step.apk"; // 下载的升级包文件名
}
