// Stand-in for the game: Minecraft's CompoundTag. Numbers read back as any number type; booleans are stored as
// bytes; a missing key reads as 0 or false.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {
    private final Map<String, Number> tags = new HashMap<>();

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    /** Null for a missing key. */
    public Tag get(String key) {
        return tags.containsKey(key) ? new Tag(tags.get(key)) : null;
    }

    public void put(String key, Tag tag) {
        tags.put(key, tag.value());
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public void putDouble(String key, double value) {
        tags.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    public int getInt(String key) {
        return tags.getOrDefault(key, 0).intValue();
    }

    public double getDouble(String key) {
        return tags.getOrDefault(key, 0).doubleValue();
    }

    public boolean getBoolean(String key) {
        return tags.getOrDefault(key, 0).byteValue() != 0;
    }
}
