package com.android.base.proguard;

/**
 * 标记接口：实现它的类名与字段不被混淆（JSON 与 JS 桥读写它们）
 */
public interface Keep {
}
