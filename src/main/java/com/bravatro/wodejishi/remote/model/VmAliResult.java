/*
 * Server answer whose only content is the authInfo string.
 */
package com.bravatro.wodejishi.remote.model;

/**
 * 支付宝授权参数
 */
public class VmAliResult {
    public String authInfo;
}
