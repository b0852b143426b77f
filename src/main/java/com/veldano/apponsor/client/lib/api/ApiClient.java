/*
 * Sends requests to the apponsor server and turns its replies into response objects. Each public
 * method builds a resource path from basePath, locale, apiName, apiVersion and an endpoint name.
 * It then calls executeGet or executePost, which build the URL with buildUrl and run it on the one
 * shared DefaultHttpClient. The reply body is read either raw with readBody or with its outer
 * characters swapped for braces by readJsonBody, then parsed with org.json, and the named
 * top-level object is passed to a response class. Transport and stream failures become
 * DoRequestException, and JSON failures become InvalidJsonResponseException.
 */
package com.veldano.apponsor.client.lib.api;

import android.net.Uri;

import com.veldano.apponsor.client.lib.exception.DoRequestException;
import com.veldano.apponsor.client.lib.exception.InvalidJsonResponseException;
import com.veldano.apponsor.client.lib.response.CountryInfo;
import com.veldano.apponsor.client.lib.response.DataResponse;
import com.veldano.apponsor.client.lib.response.RegistrationResponse;
import com.veldano.apponsor.client.lib.response.SponsorListResponse;
import com.veldano.apponsor.client.lib.response.StateResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * REST client for the apponsor server API.
 * readBody: reads the response as a single string.
 * readJsonBody: reads the response and wraps its inner content in braces.
 */
public final class ApiClient {
    /**
     * Made once in the constructor and reused by every request; its thread-safe connection manager
     * lets calls from several threads share it.
     */
    private DefaultHttpClient httpClient;
    private String scheme;
    private String host;
    /**
     * Set to 443 in the constructor whatever the scheme, and since it is above zero buildUrl
     * always writes it into the URL.
     */
    private int port;
    private String basePath;

    /**
     * Only scheme, host and basePath are taken; basePath must end with a slash because the public
     * methods append the locale to it directly.
     */
    public ApiClient(String scheme, String host, String basePath) {
        this.scheme = scheme;
        this.host = host;
        this.port = 443;
        this.basePath = basePath;
        this.httpClient = createHttpClient();
    }

    public final RegistrationResponse register(final String locale, final String apiVersion, final String apiName,
                                               final String appPackageName, final String sessionId, final Long sponsor,
                                               final Map profileMap, final boolean createAddrBookEntry)
            throws DoRequestException, InvalidJsonResponseException {
        // Query values must be strings, since buildUrl casts each one; a null sponsor throws
        // NullPointerException at the toString call below, before any request is made.
        final Map queryParameters = new HashMap();
        queryParameters.put("sessionId", sessionId);
        queryParameters.put("sponsorId", sponsor.toString());
        queryParameters.put("appPackageName", appPackageName);
        // Sent as the text "true" or "false".
        queryParameters.put("withAddrBookEntry", Boolean.toString(createAddrBookEntry));
        final Map bodyParameters = new HashMap();
        // The profile map goes in the POST body as one form field holding its JSON text, while the
        // identifiers above go in the URL query.
        final JSONObject json = new JSONObject(profileMap);
        bodyParameters.put("profileData", json.toString());
        // basePath is joined without a separator, so it must end with a slash. Note that apiName
        // comes before apiVersion, the reverse of the parameter order: basePath "/api/", locale
        // "l", apiName "n", version "1" gives "/api/l/n/1/register".
        final String resPath = basePath + locale + "/" + apiName + "/" + apiVersion + "/register";
        // executePost throws DoRequestException itself on a transport failure, before the try
        // block, so only reading and parsing failures are mapped below.
        final HttpResponse response = executePost(resPath, queryParameters, bodyParameters);
        // IllegalStateException and IOException from reading the entity become DoRequestException;
        // a body that is not valid JSON, or that lacks the apponsorRegistrationResponse object,
        // makes the parser or getJSONObject throw JSONException, which becomes
        // InvalidJsonResponseException.
        try {
            final String theString = readJsonBody(response);
            final JSONObject theJson = new JSONObject(theString);
            return new RegistrationResponse(theJson.getJSONObject("apponsorRegistrationResponse"));
        } catch (IllegalStateException e) {
            throw new DoRequestException(e);
        } catch (JSONException e) {
            throw new InvalidJsonResponseException(e);
        } catch (IOException e) {
            throw new DoRequestException(e);
        }
    }

    public final SponsorListResponse findSponsor(final String locale, final String country, final String apiVersion,
                                                 final String apiName, final String sessionId, final List filtersList)
            throws DoRequestException, InvalidJsonResponseException {
        final Map queryParameters = new HashMap();
        queryParameters.put("sessionId", sessionId);
        queryParameters.put("country", country);
        final Map bodyParameters = new HashMap();
        // The filter list is serialized as a JSON array and sent as the single form field
        // filterAttributes, while the country goes in the query.
        final JSONArray json = new JSONArray(filtersList);
        bodyParameters.put("filterAttributes", json.toString());
        final String resPath = basePath + locale + "/" + apiName + "/" + apiVersion + "/findSponsor";
        final HttpResponse response = executePost(resPath, queryParameters, bodyParameters);
        try {
            final String theString = readJsonBody(response);
            final JSONObject theJson = new JSONObject(theString);
            return new SponsorListResponse(theJson.getJSONObject("apponsorSponsorResponse"));
        } catch (IllegalStateException e) {
            throw new DoRequestException(e);
        } catch (JSONException e) {
            throw new InvalidJsonResponseException(e);
        } catch (IOException e) {
            throw new DoRequestException(e);
        }
    }

    public final StateResponse readStateByHash(final String locale, final String apiVersion, final String apiName,
                                               final String hashString) throws DoRequestException, InvalidJsonResponseException {
        final Map queryParameters = new HashMap();
        // Uses the same readState endpoint as readStateBySession but selects the state by the
        // apponsorHashString query value instead of sessionId.
        queryParameters.put("apponsorHashString", hashString);
        final String resPath = basePath + locale + "/" + apiName + "/" + apiVersion + "/readState";
        final HttpResponse response = executeGet(resPath, queryParameters);
        try {
            final String theString = readJsonBody(response);
            final JSONObject theJson = new JSONObject(theString);
            return new StateResponse(theJson.getJSONObject("apponsorStateResponse"));
        } catch (IllegalStateException e) {
            throw new DoRequestException(e);
        } catch (JSONException e) {
            throw new InvalidJsonResponseException(e);
        } catch (IOException e) {
            throw new DoRequestException(e);
        }
    }

    public final String lookupCountry(final String locale, final String apiVersion, final String apiName)
            throws DoRequestException {
        final String resPath = basePath + locale + "/" + apiName + "/" + apiVersion + "/lookupCountry";
        // No query parameters are passed, so buildUrl adds no query string.
        final HttpResponse response = executeGet(resPath, null);
        try {
            // The body is returned as read, without the brace rewrite or any JSON parsing; when
            // the response has no entity, readBody gives null.
            return readBody(response);
        } catch (IllegalStateException e) {
            throw new DoRequestException(e);
        } catch (IOException e) {
            throw new DoRequestException(e);
        }
    }

    public final StateResponse readStateBySession(final String locale, final String apiVersion, final String apiName,
                                                  final String sessionId) throws DoRequestException, InvalidJsonResponseException {
        final Map queryParameters = new HashMap();
        queryParameters.put("sessionId", sessionId);
        final String resPath = basePath + locale + "/" + apiName + "/" + apiVersion + "/readState";
        final HttpResponse response = executeGet(resPath, queryParameters);
        try {
            final String theString = readJsonBody(response);
            final JSONObject theJson = new JSONObject(theString);
            return new StateResponse(theJson.getJSONObject("apponsorStateResponse"));
        } catch (IllegalStateException e) {
            throw new DoRequestException(e);
        } catch (JSONException e) {
            throw new InvalidJsonResponseException(e);
        } catch (IOException e) {
            throw new DoRequestException(e);
        }
    }

    public final List listCountries(final String locale, final String apiVersion, final String apiName)
            throws DoRequestException, InvalidJsonResponseException {
        final String resPath = basePath + locale + "/" + apiName + "/" + apiVersion + "/countries";
        final HttpResponse response = executeGet(resPath, null);
        // Each element of allowedCountriesList.countries becomes one CountryInfo, in array order;
        // an empty array yields an empty list, and a missing key throws JSONException.
        final List countriesList = new ArrayList();
        try {
            final String theString = readJsonBody(response);
            final JSONObject theJson = new JSONObject(theString);
            final JSONArray arr = theJson.getJSONObject("allowedCountriesList").getJSONArray("countries");
            for (int i = 0; i < arr.length(); i++) {
                countriesList.add(new CountryInfo(arr.getJSONObject(i)));
            }
            return countriesList;
        } catch (IllegalStateException e) {
            throw new DoRequestException(e);
        } catch (JSONException e) {
            throw new InvalidJsonResponseException(e);
        } catch (IOException e) {
            throw new DoRequestException(e);
        }
    }

    public final DataResponse ping(final String locale, final String apiVersion, final String apiName)
            throws DoRequestException, InvalidJsonResponseException {
        final String resPath = basePath + locale + "/" + apiName + "/" + apiVersion + "/ping";
        final HttpResponse response = executeGet(resPath, null);
        try {
            // ping reads the raw body with readBody rather than readJsonBody, so any JSON parsing
            // is left to DataResponse.
            return new DataResponse(readBody(response));
        } catch (IllegalStateException e) {
            throw new DoRequestException(e);
        } catch (JSONException e) {
            throw new InvalidJsonResponseException(e);
        } catch (IOException e) {
            throw new DoRequestException(e);
        }
    }

    private static DefaultHttpClient createHttpClient() {
        final HttpParams params = new BasicHttpParams();
        // Uses HTTP/1.1 with utf-8 as the content charset parameter; the socket read timeout and
        // the connect timeout are both 15000 ms, that is 15 seconds.
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "utf-8");
        HttpConnectionParams.setSoTimeout(params, 15000);
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        // With expect-continue off, a POST sends its body at once instead of first waiting for a
        // 100 Continue reply.
        params.setBooleanParameter("http.protocol.expect-continue", false);
        final SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http",
                        PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("http",
                        PlainSocketFactory.getSocketFactory(), 8080));
        final SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
        final ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
        final DefaultHttpClient client = new DefaultHttpClient(manager, params);
        // Retries a failed request up to 3 times, and the true flag allows a retry even after the
        // request was fully sent, so a POST may reach the server more than once.
        client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));
        return client;
    }

    private String buildUrl(final String path, final Map queryParams) {
        final String server = this.scheme + "://" + this.host + (this.port > 0 ? ":" + this.port : "");
        final Uri.Builder builder = Uri.parse(server).buildUpon();
        // path replaces any path of the server URI with the full resource path, and
        // appendQueryParameter encodes each key and value; the order of query parameters follows
        // HashMap iteration, so it is unspecified.
        builder.path(path);
        builder.fragment("");
        if (queryParams != null && !queryParams.isEmpty()) {
            final Set keys = queryParams.keySet();
            final Iterator it = keys.iterator();
            while (it.hasNext()) {
                final String key = (String) it.next();
                // The casts assume every key and value is a String; an entry of another type
                // throws ClassCastException.
                final String value = (String) queryParams.get(key);
                builder.appendQueryParameter(key, value);
            }
        }
        return builder.toString();
    }

    /**
     * Any exception from execute, including IOException, is wrapped in DoRequestException; the
     * HTTP status code is not checked here, so the response goes to the caller's body reader
     * whatever its status.
     */
    private HttpResponse executeGet(final String path, final Map queryWithValues) throws DoRequestException {
        final String theUrl = buildUrl(path, queryWithValues);
        final HttpGet get = new HttpGet(theUrl);
        HttpResponse response = null;
        try {
            response = this.httpClient.execute(get);
        } catch (Exception e) {
            throw new DoRequestException(e);
        }
        return response;
    }

    private HttpResponse executePost(final String path,
                                     final Map queryParams, final Map bodyParams) throws DoRequestException {
        final String theUrl = buildUrl(path, queryParams);
        final HttpPost post = new HttpPost(theUrl);
        final List params = new ArrayList();
        HttpResponse response = null;
        try {
            // With no body parameters the POST is sent without an entity; otherwise each entry
            // becomes a name-value pair with its value cast to String, and the pairs are
            // form-url-encoded.
            if (bodyParams != null && !bodyParams.isEmpty()) {
                final Iterator keysObject = bodyParams.keySet().iterator();
                while (keysObject.hasNext()) {
                    final String key = (String) keysObject.next();
                    final Object value = bodyParams.get(key);
                    params.add(new BasicNameValuePair(key, (String) value));
                }
                post.setEntity(new UrlEncodedFormEntity(params));
            }
            response = this.httpClient.execute(post);
        } catch (Exception e) {
            throw new DoRequestException(e);
        }
        return response;
    }

    /**
     * Returns an empty string for a null stream; otherwise decodes the bytes as UTF-8 whatever
     * charset the response declares, copying 1024 chars at a time into a StringWriter until read
     * returns -1.
     */
    private static String readStream(final InputStream is) throws IOException {
        String resStr = "";
        if (is != null) {
            final Writer writer = new StringWriter();
            final char[] buffer = new char[1024];
            final Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            resStr = writer.toString();
        }
        return resStr;
    }

    /**
     * Returns null when the response has no entity; otherwise reads the whole content as text and
     * then closes its stream.
     */
    private static String readBody(final HttpResponse response) throws IOException {
        String resStr = null;
        final HttpEntity entity = response.getEntity();
        InputStream inStream;
        if (entity != null) {
            inStream = entity.getContent();
            resStr = readStream(inStream);
            inStream.close();
        }
        return resStr;
    }

    // Replaces the first and last characters of the body with curly braces.
    private static String readJsonBody(final HttpResponse response) throws IOException {
        // Stays null when the response has no entity, and the caller then hands null to the JSON
        // parser.
        String resStr = null;
        final HttpEntity entity = response.getEntity();
        InputStream inStream;
        if (entity != null) {
            inStream = entity.getContent();
            final String strJson = readStream(inStream);
            // A body ("k":1) becomes {"k":1}. A body shorter than two characters is returned as it
            // is, so that it fails as JSON.
            resStr = strJson;
            if (strJson.length() >= 2) {
                final String strJsonNew = strJson.substring(1, strJson.length() - 1);
                resStr = "{" + strJsonNew + "}";
            }
            inStream.close();
        }
        return resStr;
    }
}
