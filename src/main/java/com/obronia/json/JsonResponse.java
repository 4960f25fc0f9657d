/*
 * Extends org.json's JSONObject so key lookups and writes do not surface the checked
 * JSONException. Failures print a stack trace and yield null, false, 0 or an empty container,
 * depending on the method. Array and object reads come back as JsonArrayWrapper and JsonResponse
 * copies made by re-parsing text, so nested reads stay lenient. For a missing key,
 * getSafeJSONArray and its aliases give null, while optSafeJSONArray, optSafeJSONObject and the
 * getObject aliases give an empty container.
 */
package com.obronia.json;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponse extends JSONObject
{
    public JsonResponse() {
    }

    public JsonResponse(String string) throws JSONException {
        super(string);
    }

    @Override
    public final JSONObject accumulate(String string, Object object)   {
    	JSONObject ret = null;
    	try{
    		ret = super.accumulate(string, object);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
    }
    
    @Override
    public final JSONArray getJSONArray(String string) {
    	return getSafeJSONArray(string);
    }

    public final JsonArrayWrapper getSafeJSONArray(String string) {
    	JsonArrayWrapper ret = null;
    	try{
    		// Works on the value's text. A real array is copied, and a string whose text is a JSON
    		// array is parsed into one too. A missing key, or any other value type, makes get or
    		// the parse throw, giving null.
    		ret = new JsonArrayWrapper(super.get(string).toString());
    	} catch(JSONException je){
    		je.printStackTrace();	
    	}
        return ret;
    }
    
    /**
     * Aliases of getSafeJSONArray, so they also return null for a missing key.
     */
    public final JsonArrayWrapper getArray(String string) { return getSafeJSONArray(string); }

    public final JsonArrayWrapper getJsonArray(String string) { return getSafeJSONArray(string); }

    public final JSONArray getNullableJSONArray (String string) {
        JSONArray ret = null;
        try{
        	// Returns the stored array itself, not a copy, and rejects a string that holds array
        	// text.
        	ret = super.getJSONArray(string);
        } catch(JSONException e){
        	e.printStackTrace();
        }
        return ret;
    }
    
    @Override
    public final JSONObject getJSONObject(String string) {
    	JSONObject ret = null;
    	try{
           // Gives the stored object as a plain JSONObject, not a JsonResponse copy, or null when
           // the key is missing or holds no object.
           ret = super.getJSONObject(string);
    	}catch(JSONException e){
    		e.printStackTrace();
    	}
        return ret;
    }
    
    @Override
    public final JSONArray optJSONArray(String string) {
        return super.optJSONArray(string);
    }
    
    // Returns an empty array when the key is missing or not an array.
    public final JsonArrayWrapper optSafeJSONArray (String string) {
    	JsonArrayWrapper ret =null;
        final JSONArray optJSONArray = super.optJSONArray(string);
        try {
           // A missing key makes optJSONArray give null and toString throw NullPointerException,
           // which the broad catch turns into the empty wrapper. Otherwise the result is a copy of
           // the stored array.
           ret = new JsonArrayWrapper(optJSONArray.toString());
        }
        catch (Exception e) {
            ret = new JsonArrayWrapper();
        }
        return  ret;
    }
    
    public final JsonArrayWrapper optArray(String string) { return optSafeJSONArray(string); }

    @Override
    public final JSONObject optJSONObject(String string) {
    	return super.optJSONObject(string);
    }
    
    // Returns an empty object when the key is missing or not an object.
    public final JsonResponse optSafeJSONObject(String string) {
        final JSONObject optJSONObject = super.optJSONObject(string);
        JsonResponse jsonResponse;
        try {
            jsonResponse = new JsonResponse(optJSONObject.toString());
        }
        catch (Exception ex) {
        	// Also prints a stack trace each time the key is missing.
        	ex.printStackTrace();
            jsonResponse = new JsonResponse();
        }
        return jsonResponse;
    }
    
    /**
     * These take the opt path, so they never return null, unlike getArray and getJsonArray.
     */
    public final JsonResponse getObject(String string) { return optSafeJSONObject(string); }

    public final JsonResponse getJsonObject(String string) { return optSafeJSONObject(string); }

    @Override
    public final Object get(String string) {
    	Object  ret = null;
    	try{
           // Catches every Exception, not only JSONException, and returns null for a missing key.
           ret =  super.get(string);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return ret;
    }
    
    @Override
    public final boolean getBoolean(String string) {
    	boolean ret = false;
    	try{
    		ret =  super.getBoolean(string);
    	}catch(JSONException je){
    		je.printStackTrace();
    	}
        return ret;
    }
    
    @Override
    public final double getDouble(String string) {
    	double ret = 0;
    	try{
    		ret =  super.getDouble(string);
    	} catch(JSONException e){
    		e.printStackTrace();
    	}
    	return ret;
        
    }
    
    @Override
    public final int getInt(String string){
    	// A 0 result cannot tell a stored 0 from a missing or non-numeric value; use optInt with a
    	// distinct default when that matters.
    	int ret = 0;
    	try{
    		ret =  super.getInt(string);
    	} catch(JSONException e){
    		e.printStackTrace();
    	}
    	return ret;
    }
    
    @Override
    public final long getLong (String string) {
        long ret = 0;
        try{
        ret =  super.getLong(string);
        } catch(JSONException e){
        	e.printStackTrace();
        }
        return ret;
    }
    
    @Override
    public final String getString(String string) {
        String  ret = null;
        try{
        // Returns null for a missing key, where optString would give an empty string. The login
        // callbacks read username and password this way, so a missing field reaches them as null.
        ret =  super.getString(string);
        } catch(JSONException e){
        	e.printStackTrace();
        }
        return ret;
    }
    
    @Override
    public final boolean has(String string) {
        return super.has(string);
    }
    
    @Override
    public final boolean isNull(String string) {
        return super.isNull(string);
    }
    
    @Override
    public final Iterator keys() {
        return super.keys();
    }
    
    @Override
    public final int length() {
        return super.length();
    }
    
    @Override
    public final JSONArray names() {
        return super.names();
    }
    
    @Override
    public final Object opt(String string) {
        return super.opt(string);
    }
    
    @Override
    public final boolean optBoolean(String string) {
        return super.optBoolean(string);
    }
    
    @Override
    public final boolean optBoolean(String string, boolean b) {
        return super.optBoolean(string, b);
    }
    
    @Override
    public final double optDouble(String string) {
        return super.optDouble(string);
    }
    
    @Override
    public final double optDouble(String string, double d) {
        return super.optDouble(string, d);
    }
    
    @Override
    public final int optInt(String string) {
        return super.optInt(string);
    }
    
    @Override
    public final int optInt(String string, int i) {
         return super.optInt(string, i);
    }
    
  
    @Override
    public final long optLong(String string) {
        return super.optLong(string);
    }
    
    @Override
    public final long optLong(String string, long l) {
        return super.optLong(string, l);
    }
    
    @Override
    public final String optString(String string) {
    	return super.optString(string);
    }
    
    @Override
    public final String optString(String string1, String string2) {
        return super.optString(string1, string2);
    }
    
    @Override
    public final JSONObject put(String string, double d) {
    	// Each put returns this object on success but null on failure, for example when the
    	// library rejects a NaN or infinite double.
    	JSONObject ret = null;
    	try{
    		ret =  super.put(string, d);
    	}catch(JSONException e){
    		e.printStackTrace();
    	}
        return ret;
    }
    
    @Override
    public final JSONObject put(String string, int i) {
    	JSONObject ret = null;
    	try{
    		ret =  super.put(string, i);
    	}catch(JSONException e){
    		e.printStackTrace();
    	}
        return ret;
    }
    
    @Override
    public final JSONObject put(final String s,final long n) {
    	JSONObject ret = null;
    	try{
    		ret =  super.put(s, n);
    	}catch(JSONException e){
    		e.printStackTrace();
    	}
        return ret;
    }
    
    @Override
    public final JSONObject put(final String s,final Object o) {
    	JSONObject ret = null;
    	try{
    		ret =  super.put(s, o);
    	}catch(JSONException e){
    		e.printStackTrace();
    	}
        return ret;
    }
    
    @Override
    public final JSONObject put(final String s,final boolean b) {
    	JSONObject ret = null;
    	try{
    		ret = super.put(s, b);
    	}catch(JSONException e){
    		e.printStackTrace();
    	}
        return ret;
    }
    
    @Override
    public final JSONObject putOpt(final String s,final Object o) {
    	JSONObject ret = null;
    	try{
    		// The library skips the put when key or value is null; other failures give null.
    		ret =  super.putOpt(s, o);
    	}catch(JSONException e){
    		e.printStackTrace();
    	}
        return ret;
    }
    
    @Override
    public final Object remove(final String s) {
        return super.remove(s);
    }
    
    // Falls back to the given names array when the conversion fails.
    @Override
    public final JSONArray toJSONArray(final JSONArray array) {
        JSONArray  ret = array;
        try{
        	ret = super.toJSONArray(array);
        }catch(JSONException e){
        	e.printStackTrace();
        }
        return ret;
    }
    
    @Override
    public final String toString() {
    	return super.toString();
    }
    
    @Override
    public final String toString(int n) {
    	String ret = null;
    	try{
    		// Returns null if the library throws while indenting by n spaces.
    		ret =  super.toString(n);
    	}catch(JSONException e){
    		e.printStackTrace();
    	}
        return ret;
    }
}
