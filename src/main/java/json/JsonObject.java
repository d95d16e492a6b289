/*
 * Extends JSONObject so values go in through one conversion step and come out through another: put
 * passes every value through toStored, and the defaulting getters pass the stored value and a
 * default to convert, which EmptyValue also uses. The default's runtime type picks the result
 * type, so a caller chooses the type by the default it passes and gets no null back when the
 * default is not null. The constructor copies from an object, a map or JSON text and turns any
 * parse failure into an empty object.
 */
package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * A JSON object read through typed defaults: get(key, def) returns the value converted to the
 * type of def (String, a number, Boolean, an enum, JSONObject for "the object", JSONArray for
 * "the array", JsonObject or EmptyValue), and def when the key is missing, null or does not
 * convert. get, opt, optValue, getValue and getObject with a default are the same read; the
 * one-argument getters throw JSONException as JSONObject's do. put returns this object.
 */
public class JsonObject extends JSONObject {

    public JsonObject() {
    }

    /**
     * Copies JSON text, a JSONObject (a JsonObject too) or a Map. Anything else, including null
     * and text that is not a JSON object, gives an empty object.
     */
    public JsonObject(Object src) {
        JSONObject from = null;
        try {
            // The JSONObject check comes first and also matches a JsonObject, so copyOf and
            // from(jsonObject) make a copy of the top-level keys.
            if (src instanceof JSONObject)
                from = (JSONObject) src;
            else if (src instanceof Map)
                from = new JSONObject((Map) src);
            else if (src instanceof String)
                from = new JSONObject((String) src);
        } catch (JSONException e) {
        }
        // Iterates only when a source was found, so a parse failure leaves the object empty; each
        // value goes through this class's put, and nested objects and arrays are shared, not
        // copied.
        for (Iterator<String> keys = from != null ? from.keys() : null; keys != null && keys.hasNext(); ) {
            String key = keys.next();
            put(key, from.opt(key));
        }
    }

    public static JsonObject from(Object src) { return new JsonObject(src); }
    public static JsonObject of(Object src) { return new JsonObject(src); }
    public static JsonObject parse(Object src) { return new JsonObject(src); }
    public static JsonObject parseObject(Object src) { return new JsonObject(src); }
    public static JsonObject copyOf(JsonObject src) { return new JsonObject(src); }

    /**
     * On {"n":"12"}, get("n", 0) gives 12, get("n", "") gives "12" and get("x", 7) gives 7.
     */
    public <T> T get(String key, T def) {
        return convert(opt(key), def);
    }

    public <T> T opt(String key, T def) { return get(key, def); }
    public <T> T optValue(String key, T def) { return get(key, def); }
    public <T> T getValue(String key, T def) { return get(key, def); }
    public <T> T getObject(String key, T def) { return get(key, def); }
    public String getString(String key, String def) { return get(key, def); }
    /**
     * def is boxed and not null, so convert returns an Integer here and the unboxing never meets
     * null.
     */
    public int getInt(String key, int def) { return get(key, def); }
    public long getLong(String key, long def) { return get(key, def); }

    /**
     * Throws JSONException for a missing key, as JSONObject.get does.
     */
    public Object getValue(String key) throws JSONException { return get(key); }
    public JSONObject getObject(String key) throws JSONException { return getJSONObject(key); }
    public JSONArray getJsonArray(String key) throws JSONException { return getJSONArray(key); }

    /**
     * The array under key as an EmptyValue; throws when it is missing or not an array.
     */
    public EmptyValue getArray(String key) throws JSONException {
        // Copies the array into a new EmptyValue, so adding to the result leaves this object's
        // array unchanged.
        return new EmptyValue(getJSONArray(key));
    }

    /**
     * Stores value under key and returns this object, so puts can be chained. A Collection or
     * Map is stored as an array or object, an enum by its name and any other object (a
     * MoneyAmount, say) as its text. null removes the key.
     */
    @Override
    public JsonObject put(String key, Object value) {
        try {
            // Any JSONException from the underlying put becomes IllegalArgumentException, so
            // chained puts need no try.
            super.put(key, toStored(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /**
     * The primitive overloads box the value and go through put(String, Object), so every put
     * passes through toStored and returns this class for chaining.
     */
    @Override
    public JsonObject put(String key, boolean value) { return put(key, (Object) value); }
    @Override
    public JsonObject put(String key, int value) { return put(key, (Object) value); }
    @Override
    public JsonObject put(String key, long value) { return put(key, (Object) value); }
    @Override
    public JsonObject put(String key, double value) { return put(key, (Object) value); }

    public boolean contains(String key) {
        return has(key);
    }

    public int size() {
        return length();
    }

    /**
     * Kinds org.json already stores pass through unchanged, null and JSONObject.NULL included;
     * everything else is turned into one of them, so convert only ever sees those kinds.
     */
    static Object toStored(Object value) {
        if (value == null || value == JSONObject.NULL || value instanceof String || value instanceof Number
                || value instanceof Boolean || value instanceof JSONObject || value instanceof JSONArray)
            return value;
        // wrap turns a Collection or array into a JSONArray and a Map into a JSONObject.
        if (value instanceof Collection || value instanceof Map || value.getClass().isArray())
            return JSONObject.wrap(value);
        if (value instanceof Enum)
            return ((Enum<?>) value).name();
        // Any other object, a Character included, is stored as its toString text, so 'x' is stored
        // as "x".
        return value.toString();
    }

    /**
     * Converts a stored value to the type of def. Numbers also convert from text, booleans from
     * "true"/"false" or a number (non-zero is true), and a char from its code (a char is stored as
     * its int) or a one-letter text.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> T convert(Object value, T def) {
        // Missing and JSON null both give def, so a stored null never reaches a caller who passed
        // a default.
        if (value == null || value == JSONObject.NULL)
            return def;
        // With no default there is no target type, so the stored value is returned as it is.
        if (def == null)
            return (T) value;
        try {
            // Any value reads as text: 12 gives "12", and a nested object gives its JSON text.
            if (def instanceof String)
                return (T) value.toString();
            if (def instanceof Boolean) {
                if (value instanceof Boolean)
                    return (T) value;
                if (value instanceof Number)
                    return (T) Boolean.valueOf(((Number) value).doubleValue() != 0);
                String text = value.toString();
                // Case is ignored, so "TRUE" gives true; text such as "yes" or "1" gives def.
                return "true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text) ? (T) Boolean.valueOf(text) : def;
            }
            if (def instanceof Number) {
                // Parses the text form, so 12, "12" and " 12 " all work; text that is not a number
                // throws NumberFormatException, caught below to return def.
                BigDecimal number = new BigDecimal(value.toString().trim());
                // Narrowing drops the fraction and keeps only the low bits on overflow: "3.9" read
                // as Integer gives 3, and "3000000000" gives -1294967296.
                if (def instanceof Integer) return (T) Integer.valueOf(number.intValue());
                if (def instanceof Long) return (T) Long.valueOf(number.longValue());
                if (def instanceof Short) return (T) Short.valueOf(number.shortValue());
                if (def instanceof Byte) return (T) Byte.valueOf(number.byteValue());
                if (def instanceof Float) return (T) Float.valueOf(number.floatValue());
                // A Double default, or any other Number type not handled above, gets a Double.
                return (T) Double.valueOf(number.doubleValue());
            }
            if (def instanceof Character) {
                // A number is taken as a char code, so 65 gives 'A'; text must be exactly one
                // character.
                if (value instanceof Number) return (T) Character.valueOf((char) ((Number) value).intValue());
                return value.toString().length() == 1 ? (T) Character.valueOf(value.toString().charAt(0)) : def;
            }
            if (def instanceof Enum)
                return (T) Enum.valueOf(((Enum) def).getDeclaringClass(), value.toString());
            // EmptyValue and JsonObject are checked before JSONArray and JSONObject because they
            // are subclasses of them; in the other order an EmptyValue default would get a plain
            // JSONArray back.
            if (def instanceof EmptyValue)
                return value instanceof JSONArray || value instanceof String ? (T) new EmptyValue(value) : def;
            if (def instanceof JsonObject)
                return value instanceof JSONObject || value instanceof String ? (T) new JsonObject(value) : def;
            if (def instanceof JSONArray)
                return (T) (value instanceof JSONArray ? value : new JSONArray(value.toString()));
            if (def instanceof JSONObject)
                return (T) (value instanceof JSONObject ? value : new JSONObject(value.toString()));
            // Any other default type gets the value only when it is already an instance of the
            // default's class.
            return def.getClass().isInstance(value) ? (T) value : def;
        } catch (JSONException | RuntimeException e) {
            return def;
        }
    }
}
