/*
 * Refreshes the device's registration state and reports it as an ApiResult with code 0. Within 14
 * days of the last update it serves the stored state without network access. Otherwise it
 * refreshes the country code and connectivity, and falls back to the stored state if either fails.
 * It then reads the state by session id or by hash, and checks the country against the server's
 * allowed list. Only a response that passes both checks is stored and dispatched.
 */
package com.veldano.apponsor.client.lib;

import android.content.SharedPreferences;

import com.veldano.apponsor.client.lib.api.ApiClient;
import com.veldano.apponsor.client.lib.device.DeviceUtils;
import com.veldano.apponsor.client.lib.exception.ApponsorException;
import com.veldano.apponsor.client.lib.exception.ConfigurableException;
import com.veldano.apponsor.client.lib.exception.CountryNotAllowedException;
import com.veldano.apponsor.client.lib.exception.DoRequestException;
import com.veldano.apponsor.client.lib.exception.ServiceNotAvailableException;
import com.veldano.apponsor.client.lib.exception.UnknownOfflineStateException;
import com.veldano.apponsor.client.lib.response.CountryInfo;
import com.veldano.apponsor.client.lib.response.StateResponse;

import java.util.Iterator;

public final class StateUpdateRunnable implements Runnable
{
    private ApponsorManager client;

    public StateUpdateRunnable(final ApponsorManager manager)
    {
        client = manager;
    }

    @Override
    public final void run()
    {
        StateResponse response;
        final SharedPreferences prefs = ApponsorManager.getPreferences(client);

        // Limit updates to one update every 14 days
        final long now = System.currentTimeMillis();
        // With no stored timestamp the default lies 14 days plus 10 ms in the past. The difference
        // is then 1209600010 ms, above the limit, so a first run always goes online.
        final long lastUpdate = prefs.getLong("com.veldano.apponsor.client.context.state.update",
                                              now - 1209600000L - 10L);
        // 1209600000 ms is 14 days. For example, an update 3 days ago gives 259200000 ms, which is
        // within the limit, so the stored state is served.
        if(now - lastUpdate <= 1209600000L)
        {
            try
            {
                response = ApponsorManager.readStoredState(client, prefs);
            }
            catch(final ApponsorException e)
            {
                client.dispatch(new ApiResult(0, e));
                return;
            }
            // No stored state inside the window is reported as an unknown offline state, not as an
            // empty success.
            if(response == null)
            {
                client.dispatch(new ApiResult(0, new UnknownOfflineStateException()));
                return;
            }
            client.dispatch(new ApiResult(0, response));
            return;
        }

        try
        {
            // Failing to obtain the country code or to check the connection does not fail the update;
            // it falls back to the stored state below.
            client.countryCode = DeviceUtils.getCountryCode(client.activity,
                                                            client.config.appName,
                                                            client.locale.toString(),
                                                            client.getEndpoint());
            // Runs after the country code is assigned, so a connection failure keeps the new code
            // while still taking the fallback below.
            ApponsorManager.checkConnection(client, client.locale);
        }
        catch(final ApponsorException e)
        {
            try
            {
                response = ApponsorManager.readStoredState(client, prefs);
            }
            catch(final ApponsorException ex)
            {
                client.dispatch(new ApiResult(0, ex));
                return;
            }
            // Same fallback as the cached path: stored state if any, otherwise
            // UnknownOfflineStateException.
            if(response != null)
            {
                client.dispatch(new ApiResult(0, response));
                return;
            }
            client.dispatch(new ApiResult(0, new UnknownOfflineStateException()));
            return;
        }

        final String sessionId = ApponsorManager.getSessionId(prefs);
        try
        {
            final ApiClient endPoint = client.getEndpoint();
            // A stored non-empty session id selects the session lookup; otherwise the state is
            // read by the hash derived from the preferences.
            if(sessionId != null && sessionId.length() > 0)
            {
                response = endPoint.readStateBySession(client.locale.toString(),
                                                       "0.2.4b",
                                                       ApiConfig.userAgent,
                                                       sessionId);
            }
            else
            {
                response = endPoint.readStateByHash(client.locale.toString(),
                                                    "0.2.4b",
                                                    ApiConfig.userAgent,
                                                    client.getApponsorHash(prefs));
            }
        }
        catch(DoRequestException e)
        {
            // Transport failures are wrapped as ServiceNotAvailableException; other
            // ApponsorExceptions are dispatched as they are.
            client.dispatch(new ApiResult(0, new ServiceNotAvailableException(e)));
            return;
        }
        catch(final ApponsorException e)
        {
            client.dispatch(new ApiResult(0, e));
            return;
        }

        // A second request fetches the allowed countries. Any failure here, including
        // CountryNotAllowedException, discards the state response without storing it. This check
        // also runs before checkResponse, so it is reported ahead of a server error.
        try
        {
            // The country code has to match one of the countries reported by the server
            final Iterator iterator = client.getEndpoint()
                                            .listCountries(client.locale.toString(),
                                                           "0.2.4b",
                                                           ApiConfig.userAgent)
                                            .iterator();
            // A null client country code matches no entry, so it ends as not allowed.
            boolean countryAllowed = false;
            while(iterator.hasNext())
            {
                // The country code is compared case-insensitively with each allowed one.
                if(((CountryInfo) iterator.next()).isoCode.equalsIgnoreCase(client.countryCode))
                {
                    countryAllowed = true;
                    break;
                }
            }
            if(!countryAllowed)
            {
                throw new CountryNotAllowedException();
            }
        }
        catch(final ApponsorException e)
        {
            client.dispatch(new ApiResult(0, e));
            return;
        }

        try
        {
            // Only a response that passes this check and the country check reaches storeState, so
            // rejected answers never overwrite the stored state.
            ApponsorManager.checkResponse(response);
        }
        catch(final ConfigurableException e)
        {
            client.dispatch(new ApiResult(0, e));
            return;
        }
        ApponsorManager.storeState(client, response, prefs);
        client.dispatch(new ApiResult(0, response));
    }
}
