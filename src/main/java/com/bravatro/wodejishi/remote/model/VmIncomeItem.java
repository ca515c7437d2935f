package com.bravatro.wodejishi.remote.model;

/**
 * 收益明细的一条
 */
public class VmIncomeItem {
}
