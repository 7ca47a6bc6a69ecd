// Stand-in for Minecraft's State (intermediary class_2688).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_2688<O, S> {
    protected final O owner;
    final Map<class_2769<?>, Comparable<?>> entries;
    private final class_2689<O, ?> manager;

    protected class_2688(class_2689<O, ?> manager, Map<class_2769<?>, Comparable<?>> entries) {
        this.owner = manager.owner;
        this.manager = manager;
        this.entries = entries;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!entries.containsKey(property)) throw new IllegalArgumentException(property.name + " is not in " + owner);
        return (T) entries.get(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        if (!entries.containsKey(property) || !property.values.contains(value)) {
            throw new IllegalArgumentException(property.name + " cannot be " + value + " in " + owner);
        }
        Map<class_2769<?>, Comparable<?>> changed = new HashMap<>(entries);
        changed.put(property, value);
        return (S) manager.state(changed);
    }

    public boolean method_28498(class_2769<?> property) {
        return entries.containsKey(property);
    }
}
