/*
 * Server answer with the invite link that FragmentInviteMoney shows and shares.
 */
package com.bravatro.wodejishi.remote.model;

/**
 * 分享链接
 */
public class VmShareUrl {
    public String url;
}
