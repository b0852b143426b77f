/*
 * Declares a single no-argument notification method, onUpdate.
 */
package com.veldano.apponsor.client.lib;

public interface ActionCallback {

	public abstract void onUpdate();

}
