// Stand-in for the game's NBT compound: named values; a getter gives empty for a missing key or another type.
package net.minecraft;

import java.util.Optional;
import java.util.TreeMap;

public final class class_2487 {
    private final TreeMap<String, Object> values = new TreeMap<>();

    public void method_10556(String key, boolean value) {
        // Kept as a Boolean object; the game's compound stores a boolean as a byte tag.
        values.put(key, value);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public Optional<Boolean> method_10577(String key) {
        return get(key, Boolean.class);
    }

    public Optional<String> method_10558(String key) {
        return get(key, String.class);
    }

    public Optional<Long> method_10537(String key) {
        return get(key, Long.class);
    }

    public void method_10551(String key) {
        values.remove(key);
    }

    public boolean method_33133() {
        return values.isEmpty();
    }

    public class_2487 copy() {
        class_2487 copy = new class_2487();
        copy.values.putAll(values);
        return copy;
    }

    private <T> Optional<T> get(String key, Class<T> type) {
        return Optional.ofNullable(values.get(key)).filter(type::isInstance).map(type::cast);
    }

    @Override
    public String toString() {
        // Prints sorted key=value pairs, while the game's compound prints SNBT.
        return values.toString();
    }
}
