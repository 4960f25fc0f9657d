/*
 * Holds a request's form fields and renders them two ways, both built from getParams: a URL query
 * string and a form-encoded body.
 */
package com.obronia.http;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

// 请求参数: form fields of one request, in the order they were put.
public class RequestParams {

    /**
     * LinkedHashMap keeps first-put order; putting a key again replaces its value but keeps its
     * place.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public RequestParams() {
    }

    public void put(String key, String value) {
        // A null key or value is dropped without notice.
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public List getParams() {
        List list = new ArrayList();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    public String toQueryString() {
        // Percent-encodes in UTF-8 and joins with '&', e.g. a=1 then b="x y" gives "a=1&b=x+y".
        return URLEncodedUtils.format(getParams(), "UTF-8");
    }

    public HttpEntity toEntity() {
        try {
            return new UrlEncodedFormEntity(getParams(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        return toQueryString();
    }
}
