/*
 * Carries the outcome of one background operation to the result listeners. The code tags the
 * operation: 0 for state update, 1 for sponsor lookup, 3 for registration. The type says whether
 * error or response is set.
 */
package com.veldano.apponsor.client.lib;

import com.veldano.apponsor.client.lib.response.Response;

public final class ApiResult
{
    public ResponseType type;
    public int code = -1;
    public Exception error;
    public Response response;

    /**
     * Leaves type null and code at -1.
     */
    public ApiResult()
    {
    }

    public ApiResult(final int code, final Exception error)
    {
        this.type = ResponseType.EXCEPTION;
        this.code = code;
        this.error = error;
    }

    public ApiResult(final int code, final Response response)
    {
        this.type = ResponseType.RESPONSE;
        this.code = code;
        this.response = response;
    }
}
