/*
 * Declares a final class with no members.
 */
package com.veldano.apponsor.client.lib;

public final class ApponsorHelper {
}
