package com.veldano.apponsor.client.lib;

/**
 * Delivers one result to every registered listener, in iteration order, on the thread that runs
 * this task.
 */
final class ResultDispatcher implements Runnable
{
    private ApponsorManager client;
    private ApiResult result;

    /**
     * Creates a new result dispatcher to inform all listeners about the result
     *
     * @param manager the client manager instance
     * @param ar      the result to dispatch
     */
    ResultDispatcher(final ApponsorManager manager, final ApiResult ar)
    {
        client = manager;
        result = ar;
    }

    @Override
    public final void run()
    {
        // An exception thrown by a listener stops delivery to the listeners after it.
        for(final ResultListener listener : client.listeners)
        {
            listener.onResult(result);
        }
    }
}
