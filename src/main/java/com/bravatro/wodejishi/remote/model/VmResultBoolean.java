/*
 * Server answer wrapping a single boolean result.
 */
package com.bravatro.wodejishi.remote.model;

public class VmResultBoolean {
    public boolean result;
}
