/*
 * Re-exports the single menu resource identifier, equal to its R entry.
 */
package com.veldano.apponsor.client.lib;

public final class MenuIds
{
    public static final int activity_register_menu = R.menu.activity_register_menu;
}
