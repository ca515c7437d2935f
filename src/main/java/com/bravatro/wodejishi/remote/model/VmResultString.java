/*
 * Server answer wrapping a single string result; HomeTask only checks that one arrives.
 */
package com.bravatro.wodejishi.remote.model;

public class VmResultString {
    public String result;
}
