/*
 * Extends org.json's JSONArray so that reads and writes by index do not surface the checked
 * JSONException. Each throwing call is caught and its stack trace printed. A fallback is returned
 * instead: null for objects, arrays, strings and failed puts, false for booleans and 0 for
 * numbers. Object elements come back as JsonResponse copies, which are lenient in the same way, so
 * nested data can be walked without try blocks. Methods that cannot throw only delegate.
 */
package com.obronia.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonArrayWrapper extends JSONArray
{
    public JsonArrayWrapper() {
    }

    public JsonArrayWrapper(final String s) throws JSONException {
        super(s);
    }

    /**
     * Parses the element's text into a new JsonResponse, so the result is a copy and changes to it
     * do not reach this array. Returns null when the index is out of range or the element is not
     * an object.
     */
    public final JsonResponse getSafeJSONObject(final int n) {
        JsonResponse jsonObject = null;
        try {
        	jsonObject = new JsonResponse(super.getJSONObject(n).toString());
           
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }
    
    /**
     * getObject, getJsonObject and a are aliases with the same null-on-failure result.
     */
    public final JsonResponse getObject(final int n) { return getSafeJSONObject(n); }

    public final JsonResponse getJsonObject(final int n) { return getSafeJSONObject(n); }

    public final JsonResponse a(final int n) { return getSafeJSONObject(n); }

    @Override
    public final boolean equals(final Object o) {
        return super.equals(o);
    }
    
    @Override
    public final Object get(final int n) {
        try {
            return super.get(n);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    @Override
    public final boolean getBoolean(final int n) {
        try {
            return super.getBoolean(n);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return false;
        }
    }
    
    @Override
    public final double getDouble(final int n) {
        try {
            return super.getDouble(n);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    
    @Override
    public final int getInt(final int n) {
        // A 0 result cannot tell a stored 0 from a missing or non-numeric element; check isNull or
        // opt first when that matters. getDouble and getLong behave the same way.
        try {
            return super.getInt(n);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    
    @Override
    public final JSONArray getJSONArray(final int n) {
        try {
            return super.getJSONArray(n);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    @Override
    public final JSONObject getJSONObject(final int n) {
        // Because this overrides the base method, callers holding this as a plain JSONArray also
        // get the JsonResponse copy, or null instead of an exception.
        return this.getSafeJSONObject(n);
    }
    
    @Override
    public final long getLong(final int n) {
        try {
            return super.getLong(n);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return 0L;
        }
    }
    
    @Override
    public final String getString(final int n) {
        // Null on failure, unlike optString, which returns an empty string for a missing element.
        try {
            return super.getString(n);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    @Override
    public final boolean isNull(final int n) {
        return super.isNull(n);
    }
    
    // Falls back to the separator itself when joining fails.
    @Override
    public final String join(final String s) {
        try {
            return super.join(s);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return s;
        }
    }
    
    @Override
    public final int length() {
        return super.length();
    }
    
    /**
     * The opt methods already return defaults instead of throwing, so these overrides only
     * delegate.
     */
    @Override
    public final Object opt(final int n) {
        return super.opt(n);
    }
    
    @Override
    public final boolean optBoolean(final int n) {
        return super.optBoolean(n);
    }
    
    @Override
    public final boolean optBoolean(final int n, final boolean b) {
        return super.optBoolean(n, b);
    }
    
    @Override
    public final double optDouble(final int n) {
        return super.optDouble(n);
    }
    
    @Override
    public final double optDouble(final int n, final double n2) {
        return super.optDouble(n, n2);
    }
    
    @Override
    public final int optInt(final int n) {
        return super.optInt(n);
    }
    
    @Override
    public final int optInt(final int n, final int n2) {
        return super.optInt(n, n2);
    }
    
    @Override
    public final JSONArray optJSONArray(final int n) {
        return super.optJSONArray(n);
    }
    
    @Override
    public final JSONObject optJSONObject(final int n) {
        return super.optJSONObject(n);
    }
    
    @Override
    public final long optLong(final int n) {
        return super.optLong(n);
    }
    
    @Override
    public final long optLong(final int n, final long n2) {
        return super.optLong(n, n2);
    }
    
    @Override
    public final String optString(final int n) {
        return super.optString(n);
    }
    
    @Override
    public final String optString(final int n, final String s) {
        return super.optString(n, s);
    }
    
    @Override
    public final JSONArray put(final double n) {
        // A failed put returns null rather than this array, so chained puts must not assume a
        // non-null result. The library rejects a NaN or infinite double, for example.
        try {
            return super.put(n);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    @Override
    public final JSONArray put(final int n) {
        return super.put(n);
    }
    
    @Override
    public final JSONArray put(final int n, final double n2) {
        try {
            return super.put(n, n2);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    @Override
    public final JSONArray put(final int n, final int n2) {
        try {
            return super.put(n, n2);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    @Override
    public final JSONArray put(final int n, final long n2) {
        try {
            return super.put(n, n2);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    @Override
    public final JSONArray put(final int n, final Object o) {
        try {
            return super.put(n, o);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    @Override
    public final JSONArray put(final int n, final boolean b) {
        try {
            return super.put(n, b);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    @Override
    public final JSONArray put(final long n) {
        return super.put(n);
    }
    
    @Override
    public final JSONArray put(final Object o) {
        return super.put(o);
    }
    
    @Override
    public final JSONArray put(final boolean b) {
        return super.put(b);
    }
    
    @Override
    public final JSONObject toJSONObject(final JSONArray array) {
        // Pairs each name in the given array with the element at the same index; returns null if
        // the library throws.
        try {
            return super.toJSONObject(array);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    @Override
    public final String toString() {
        return super.toString();
    }
    
    @Override
    public final String toString(final int n) {
        // Indents by n spaces; returns null if the library throws, while the plain toString does
        // not throw.
        try {
            return super.toString(n);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
