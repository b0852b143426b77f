/*
 * Registers the device with the selected sponsor on a background thread and reports the outcome as
 * an ApiResult with code 3. It first checks approval, sponsor choice, connectivity and the
 * session, in that order, and stops at the first failure. It then may create an address book entry
 * and sends the register request. Every later failure deletes that entry again. On a server answer
 * it stores the returned state before deciding success or error.
 */
package com.veldano.apponsor.client.lib;

import android.accounts.Account;
import android.content.SharedPreferences;

import com.veldano.apponsor.client.lib.api.ApiClient;
import com.veldano.apponsor.client.lib.device.DeviceUtils;
import com.veldano.apponsor.client.lib.exception.ApponsorException;
import com.veldano.apponsor.client.lib.exception.ConfigurableException;
import com.veldano.apponsor.client.lib.exception.CustomErrorException;
import com.veldano.apponsor.client.lib.exception.DoRequestException;
import com.veldano.apponsor.client.lib.exception.NoSponsorSelectedException;
import com.veldano.apponsor.client.lib.exception.NotActiveSessionException;
import com.veldano.apponsor.client.lib.exception.RegistrationNotApprovedException;
import com.veldano.apponsor.client.lib.exception.ServerMessageException;
import com.veldano.apponsor.client.lib.exception.ServiceNotAvailableException;
import com.veldano.apponsor.client.lib.response.RegistrationResponse;

final class RegisterRunnable implements Runnable
{
    private ApponsorManager client;

    RegisterRunnable(final ApponsorManager manager)
    {
        client = manager;
    }

    @Override
    public final void run()
    {
        // Read up front because both the session id lookup and storeState below use these
        // preferences.
        final SharedPreferences prefs = ApponsorManager.getPreferences(client);

        // None of the early guards touch the network or the address book, so they return with
        // nothing to undo.
        if(!client.registerButtonHit)
        {
            client.dispatch(new ApiResult(3, new RegistrationNotApprovedException()));
            return;
        }

        if(client.sponsor == null)
        {
            client.dispatch(new ApiResult(3, new NoSponsorSelectedException()));
            return;
        }

        try
        {
            ApponsorManager.checkConnection(client, client.locale);
        }
        catch(final ApponsorException e)
        {
            client.dispatch(new ApiResult(3, e));
            return;
        }

        final String sessionId = ApponsorManager.getSessionId(prefs);
        // A null or empty session id counts as no active session.
        if(sessionId == null || sessionId.length() <= 0)
        {
            client.dispatch(new ApiResult(3, new NotActiveSessionException()));
            return;
        }

        // Both the email and the name must be present and non-empty. The info text and image are
        // passed on without checks.
        boolean hasAddrEntry = (client.sponsor.addrBookEntryEmail != null && client.sponsor.addrBookEntryEmail.length() > 0) &&
                               (client.sponsor.addrBookEntryName != null && client.sponsor.addrBookEntryName.length() > 0);

        // -1 means no entry was created. The value decides both the flag sent to the server and
        // whether failures clean up.
        long addrEntryId = -1;
        if(hasAddrEntry)
        {
            final Account account = DeviceUtils.getAccount(client.activity);
            addrEntryId = DeviceUtils.createAddressBookEntry(client.activity,
                                                             account,
                                                             client.sponsor.addrBookEntryName,
                                                             client.sponsor.addrBookEntryEmail,
                                                             client.sponsor.addrBookEntryInfoTxt,
                                                             client.sponsor.addrBookEntryImage);
        }

        final ApiClient endPoint = client.getEndpoint();
        RegistrationResponse response;
        try
        {
            // The last argument tells the server whether an address book entry was created for
            // this registration.
            response = endPoint.register(client.locale.toString(),
                                         "0.2.4b",
                                         ApiConfig.userAgent,
                                         client.packageName,
                                         sessionId,
                                         client.sponsor.sponsorId,
                                         client.sponsor.profile.getAttributeValues(),
                                         addrEntryId > -1);
        }
        catch(final DoRequestException e)
        {
            // Removes the entry created above so that a failed registration leaves no contact
            // behind.
            if(addrEntryId > 0)
            {
                DeviceUtils.deleteAddressBookEntry(client.activity, addrEntryId);
            }
            // Transport failures are wrapped as ServiceNotAvailableException; other
            // ApponsorExceptions below are dispatched unchanged.
            client.dispatch(new ApiResult(3, new ServiceNotAvailableException(e)));
            return;
        }
        catch(final ApponsorException e)
        {
            if(addrEntryId > 0)
            {
                DeviceUtils.deleteAddressBookEntry(client.activity, addrEntryId);
            }
            client.dispatch(new ApiResult(3, e));
            return;
        }

        try
        {
            // Throws a ConfigurableException when the response reports an error, before any state
            // is stored.
            ApponsorManager.checkResponse(response);
        }
        catch(final ConfigurableException e)
        {
            if(addrEntryId > 0)
            {
                DeviceUtils.deleteAddressBookEntry(client.activity, addrEntryId);
            }
            client.dispatch(new ApiResult(3, e));
            return;
        }

        // Update the stored state information
        ApponsorManager.storeState(client, response, prefs);

        // State is already stored at this point, so INVALID and FAILED outcomes still update it.
        // Both undo the address book entry and carry the server message and key. INVALID becomes a
        // CustomErrorException and FAILED a ServerMessageException.
        switch(response.registrationState)
        {
            case INVALID:
                if(addrEntryId > 0)
                {
                    DeviceUtils.deleteAddressBookEntry(client.activity, addrEntryId);
                }

                client.dispatch(new ApiResult(3, new CustomErrorException(
                        response.getMessage(), response.getMessageKey())));
                break;
            case FAILED:
                if(addrEntryId > 0)
                {
                    DeviceUtils.deleteAddressBookEntry(client.activity, addrEntryId);
                }
                client.dispatch(new ApiResult(3, new ServerMessageException(
                        response.getMessage(), response.getMessageKey())));
                break;
            default:
                // Any other registration state is reported to listeners as the successful
                // response.
                client.dispatch(new ApiResult(3, response));
        }
    }
}
