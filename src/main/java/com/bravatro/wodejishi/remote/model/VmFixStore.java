package com.bravatro.wodejishi.remote.model;

/**
 * 维修店面结果，调用方只关心成功与否
 */
public class VmFixStore {
}
