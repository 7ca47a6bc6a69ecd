// Stand-in for Minecraft's Registry (intermediary class_2378).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.*;
import java.util.*;

public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final Map<class_2960, Set<class_2960>> tags = new HashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) { this.key = key; }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // Minecraft rejects a duplicate id, but here a repeated id silently replaces the earlier
        // entry.
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    public class_2960 method_10221(T value) { return ids.get(value); }
    public T method_10223(class_2960 id) { return byId.get(id); }
    public boolean method_10250(class_2960 id) { return byId.containsKey(id); }
    public class_6880<T> method_47983(T value) { return tag -> isIn(value, tag); }

    // Host-side: tag membership; a tag the host did not bind is read from the classpath on first use.
    public boolean isIn(T value, class_6862<T> tag) { return tagIds(tag.comp_327()).contains(ids.get(value)); }
    public void bindTag(class_6862<T> tag, List<class_2960> values) { tags.put(tag.comp_327(), new HashSet<>(values)); }

    private Set<class_2960> tagIds(class_2960 tag) {
        if (!tags.containsKey(tag)) {
            Set<class_2960> values = new HashSet<>();
            tags.put(tag, values);
            String path = "data/" + tag.method_12836() + "/tags/" + key.method_29177().method_12832() + "/" + tag.method_12832() + ".json";
            try (InputStream in = class_2378.class.getClassLoader().getResourceAsStream(path)) {
                for (JsonElement entry : in == null ? List.<JsonElement>of() : JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().getAsJsonArray("values")) {
                    // Minecraft tag files may also list an entry as an object with an id and a
                    // required flag, and getAsString fails on those.
                    String id = entry.getAsString();
                    values.addAll(id.startsWith("#") ? tagIds(class_2960.method_60654(id.substring(1))) : Set.of(class_2960.method_60654(id)));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return tags.get(tag);
    }
}
