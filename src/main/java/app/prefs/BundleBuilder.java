/*
 * Collects key and value pairs into one Android Bundle through a chain of calls. Each static
 * factory makes a fresh builder, put picks the typed Bundle setter from the value's runtime class,
 * and build returns the same Bundle that every put wrote into. Later puts on a builder therefore
 * still change a Bundle that build already returned.
 */
package app.prefs;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Builds a Bundle in one chain: BundleBuilder.of("chat_id", id).put("mode", true).build().
 * of, create, put and with all start a builder with one entry.
 */
public class BundleBuilder {
    /**
     * Each builder owns one Bundle; build hands back this object itself, not a copy.
     */
    private final Bundle bundle = new Bundle();

    public static BundleBuilder create() { return new BundleBuilder(); }
    public static BundleBuilder create(String key, Object value) { return new BundleBuilder().put(key, value); }
    public static BundleBuilder of(String key, Object value) { return create(key, value); }
    public static BundleBuilder with(String key, Object value) { return create(key, value); }
    public static BundleBuilder withString(String key, String value) { return create(key, value); }

    /**
     * Stores value with its own type (String, the boxed primitives, Parcelable or Serializable);
     * any other object is stored as its text.
     */
    public BundleBuilder put(String key, Object value) {
        // The order of checks matters. A null value goes to putString, so getString later yields
        // null. The boxed primitives come before Serializable because they are Serializable too.
        // Parcelable is tried before Serializable, so a class that is both is stored as a
        // Parcelable.
        if (value == null || value instanceof String)
            bundle.putString(key, (String) value);
        else if (value instanceof Integer)
            bundle.putInt(key, (Integer) value);
        else if (value instanceof Long)
            bundle.putLong(key, (Long) value);
        else if (value instanceof Boolean)
            bundle.putBoolean(key, (Boolean) value);
        else if (value instanceof Short)
            bundle.putShort(key, (Short) value);
        else if (value instanceof Double)
            bundle.putDouble(key, (Double) value);
        else if (value instanceof Float)
            bundle.putFloat(key, (Float) value);
        else if (value instanceof Parcelable)
            bundle.putParcelable(key, (Parcelable) value);
        else if (value instanceof Serializable)
            bundle.putSerializable(key, (Serializable) value);
        else
            bundle.putString(key, value.toString());
        // Returning the builder lets calls chain: of("a", 1).put("b", 2L) stores an int and a
        // long.
        return this;
    }

    public BundleBuilder putString(String key, String value) {
        return put(key, value);
    }

    public Bundle build() {
        return bundle;
    }
}
