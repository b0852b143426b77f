/*
 * Re-exports each layout resource identifier from R under a name in this class, equal to its R
 * entry.
 */
package com.veldano.apponsor.client.lib;

public final class LayoutIds
{
    public static final int activity_register = R.layout.activity_register;
    public static final int activity_wait = R.layout.activity_wait;
    public static final int privacy_policy = R.layout.privacy_policy;
    public static final int profile_attribute_row = R.layout.profile_attribute_row;
}
