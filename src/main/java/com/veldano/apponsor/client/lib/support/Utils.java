/*
 * Static helpers: enum lookup by exact name, map-to-pair conversion, permission checks against a
 * Context, and a server ping whose success is reported as a boolean.
 */
package com.veldano.apponsor.client.lib.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.veldano.apponsor.client.lib.ApiConfig;
import com.veldano.apponsor.client.lib.api.ApiClient;
import com.veldano.apponsor.client.lib.exception.MissingPermissionException;
import com.veldano.apponsor.client.lib.response.DataResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class Utils {
	/**
	 * Case-sensitive linear search; it returns null when no constant matches or when name is null.
	 */
	public static <T extends Enum<T>> T findEnumByName(T[] enums, String name) {
		for (int i = 0, l = enums.length; i < l; i++){
			if (enums[i].name().equals(name))
				return enums[i];
		}
		return null;
	}
	
    /**
     * Turns each map entry into a two-element String array of key and value, in the map's
     * iteration order; non-String keys or values throw ClassCastException.
     */
    public static List toPairList(Map vars) {
        List paramList = new ArrayList();
        Object key;
        for (Iterator iter = vars.keySet().iterator(); iter.hasNext();) {
            key = iter.next();
            paramList.add(new String[] {
                    (String) key,
                    (String) vars.get(key)
            });
        }
        return paramList;
    }
    
	/**
	 * Throws for the first denied permission, naming it; an empty array, or none, passes.
	 */
	public static void checkPermissions(String[] permissions, Context context) throws MissingPermissionException {
		for(int i = 0, l = permissions != null ? permissions.length : 0; i < l; i++) {
			String permission = permissions[i];
			// READ_PROFILE does not exist before API 14; checking stops there
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
			permission.equals("android.permission.READ_PROFILE")) {
				break;
			}

			if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED)
				throw new MissingPermissionException(permission);
		}
	}
	
	/**
	 * Returns false at the first entry of ApiConfig.requiredPermissions that is denied; unlike
	 * checkPermissions, it does not say which one.
	 */
	public static boolean hasMinimumPermissions(Context context) {
		for(int i = 0, l = ApiConfig.requiredPermissions.length; i < l; i++) {
			final String permission = ApiConfig.requiredPermissions[i];
			if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED)
				return false;
		}
		return true;
	}
	
	/**
	 * Any exception from ping, such as a network failure, yields false; true needs a non-null
	 * response whose value is exactly "OK".
	 */
	public static boolean isRequestOk(ApiClient apiClient, String locale, String apiVersion, String apiName) {
		DataResponse result;
		try {
			result = apiClient.ping(locale, apiVersion, apiName);
		} catch(Exception ex) {
			return false;
		}
		return result != null && result.value.equals("OK");
	}
}
