/*
 * Server answer wrapping a single int result.
 */
package com.bravatro.wodejishi.remote.model;

public class VmResultInt {
    public int result;
}
