/*
 * Extends JSONArray with reads that never fail: every typed getter passes the element and a
 * default to JsonObject.convert, and writers store values through JsonObject.toStored, so arrays
 * and objects hold the same kinds of values. The constructor copies from an array, a collection or
 * JSON text and turns parse errors into an empty array. The static factories and most instance
 * getters are plain aliases of the constructor and of get.
 */
package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * A JSON array (empty until filled) read through typed defaults like JsonObject:
 * get(i, def) returns the element converted to the type of def, and def when the index is out
 * of range or the element does not convert. get, getValue, getItem, getAt, opt, optObject and
 * getOrDefault are the same read. It is a JSONArray, so it also goes where one is expected.
 */
public class EmptyValue extends JSONArray {

    public EmptyValue() {
    }

    /**
     * Copies the elements of a JSONArray or Collection, or reads JSON array text. Anything else,
     * including null and text that is not a JSON array, gives an empty array.
     */
    public EmptyValue(Object src) {
        try {
            // Only these three sources are read; for anything else array stays null and the loop
            // does not run.
            JSONArray array = src instanceof JSONArray ? (JSONArray) src
                    : src instanceof Collection ? new JSONArray((Collection) src)
                    : src instanceof String ? new JSONArray((String) src) : null;
            // Copies element by element with opt, so nested objects and arrays are shared with the
            // source, not copied; a parse error throws before any put, leaving the array empty.
            for (int i = 0; array != null && i < array.length(); i++)
                put(array.opt(i));
        } catch (JSONException e) {
        }
    }

    public static EmptyValue of(Object src) { return new EmptyValue(src); }
    public static EmptyValue from(Object src) { return new EmptyValue(src); }
    public static EmptyValue parse(Object src) { return new EmptyValue(src); }
    public static EmptyValue unwrap(Object src) { return new EmptyValue(src); }
    public static EmptyValue toList(Object src) { return new EmptyValue(src); }

    /**
     * Returns the same array when it is not null, so the result is never null.
     */
    public static EmptyValue orEmpty(EmptyValue array) {
        return array != null ? array : new EmptyValue();
    }

    public static JSONArray normalize(JSONArray array) {
        return array != null ? array : new JSONArray();
    }

    /**
     * opt gives null for an index out of range, which convert turns into def: on ["5"], get(0, 0)
     * gives 5 and get(3, 0) gives 0.
     */
    public <T> T get(int index, T def) {
        return JsonObject.convert(opt(index), def);
    }

    public <T> T getValue(int index, T def) { return get(index, def); }
    public <T> T getItem(int index, T def) { return get(index, def); }
    public <T> T getAt(int index, T def) { return get(index, def); }
    public <T> T opt(int index, T def) { return get(index, def); }
    public <T> T optObject(int index, T def) { return get(index, def); }
    public <T> T getOrDefault(int index, T def) { return get(index, def); }
    /**
     * With a non-null def the result is a Long even when the element is stored as an Integer or as
     * text.
     */
    public Long getLong(int index, Long def) { return get(index, def); }

    /**
     * Unlike the defaulting getters, throws JSONException when the element is missing or not an
     * object.
     */
    public JSONObject getObject(int index) throws JSONException {
        return getJSONObject(index);
    }

    /**
     * Appends value (stored as JsonObject.put stores it) and returns this array.
     */
    public EmptyValue add(Object value) {
        put(JsonObject.toStored(value));
        return this;
    }

    /**
     * Replaces the element at index, padding with nulls when index is past the end.
     */
    public EmptyValue set(int index, Object value) {
        try {
            // A JSONException from the underlying put comes out as IllegalArgumentException, so
            // callers need no checked exception.
            put(index, JsonObject.toStored(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public int size() {
        return length();
    }
}
