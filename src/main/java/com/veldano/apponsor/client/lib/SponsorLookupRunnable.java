/*
 * Asks the server for sponsors that match this device and reports the result as an ApiResult with
 * code 1. It needs a stored session id. It sends SHA-256 hashes of the sensitive device attributes
 * along with the locale and the client's current country code, which StateUpdateRunnable assigns
 * on its online path. The response is checked, its state is stored, and an empty sponsor list
 * turns into a NoSponsorFoundException.
 */
package com.veldano.apponsor.client.lib;

import android.content.SharedPreferences;

import com.veldano.apponsor.client.lib.api.ApiClient;
import com.veldano.apponsor.client.lib.device.DeviceUtils;
import com.veldano.apponsor.client.lib.exception.ConfigurableException;
import com.veldano.apponsor.client.lib.exception.DoRequestException;
import com.veldano.apponsor.client.lib.exception.InvalidJsonResponseException;
import com.veldano.apponsor.client.lib.exception.NoSponsorFoundException;
import com.veldano.apponsor.client.lib.exception.NotActiveSessionException;
import com.veldano.apponsor.client.lib.exception.ServiceNotAvailableException;
import com.veldano.apponsor.client.lib.response.SponsorListResponse;
import com.veldano.apponsor.client.lib.support.RsaEncryptor;

import java.util.ArrayList;
import java.util.List;

final class SponsorLookupRunnable implements Runnable
{
    private ApponsorManager client;

    SponsorLookupRunnable(final ApponsorManager manager)
    {
        client = manager;
    }

    @Override
    public final void run()
    {
        List<String> attributeList;
        final SharedPreferences prefs = ApponsorManager.getPreferences(client);
        final String sessionId = ApponsorManager.getSessionId(prefs);
        // Without a session the lookup stops before any request.
        if(sessionId == null || sessionId.length() <= 0)
        {
            client.dispatch(new ApiResult(1, new NotActiveSessionException()));
            return;
        }

        final ApiClient endPoint = client.getEndpoint();
        final DeviceUtils utils = DeviceUtils.getInstance();
        SponsorListResponse response;
        try
        {
            attributeList = new ArrayList<String>();
            // Raw carrier, SIM operator and email domain values never go into the request, only
            // their hex SHA-256 hashes, in ApiConfig order.
            for(String attr : ApiConfig.sensitiveAttributeKeys)
            {
                attributeList.add(RsaEncryptor.sha256Hex(utils.getAttribute(attr, client.activity)));
            }

            response = endPoint.findSponsor(client.locale.toString(), client.countryCode, "0.2.4b", ApiConfig.userAgent,
                                            sessionId, attributeList);
        }
        catch(DoRequestException e)
        {
            // Request failures become ServiceNotAvailableException; malformed JSON is reported as
            // the InvalidJsonResponseException itself.
            client.dispatch(new ApiResult(1, new ServiceNotAvailableException(e)));
            return;
        }
        catch(final InvalidJsonResponseException e)
        {
            client.dispatch(new ApiResult(1, e));
            return;
        }
        try
        {
            ApponsorManager.checkResponse(response);
        }
        catch(final ConfigurableException e)
        {
            client.dispatch(new ApiResult(1, e));
            return;
        }
        // Stored even when no sponsor comes back, so the saved state follows every valid server
        // answer.
        ApponsorManager.storeState(client, response, prefs);
        // A null or empty list both count as no sponsor found.
        if(response.sponsors == null || response.sponsors.size() <= 0)
        {
            client.dispatch(new ApiResult(1, new NoSponsorFoundException()));
            return;
        }

        client.dispatch(new ApiResult(1, response));
    }
}
