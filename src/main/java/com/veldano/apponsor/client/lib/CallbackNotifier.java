package com.veldano.apponsor.client.lib;

/**
 * Tells every registered callback that an update happened. It passes no data.
 */
final class CallbackNotifier implements Runnable
{
    private ApponsorManager client;

    /**
     * Creates a new callback notifier
     *
     * @param manager the client manager instance
     */
    CallbackNotifier(final ApponsorManager manager)
    {
        client = manager;
    }

    @Override
    public final void run()
    {
        // An exception thrown by a callback stops the remaining callbacks from running.
        for(final ActionCallback callback : client.callbacks)
        {
            callback.onUpdate();
        }
    }
}
