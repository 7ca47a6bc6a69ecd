// Stand-in for Minecraft's StateManager (intermediary class_2689).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class class_2689<O, S extends class_2688<O, S>> {
    final O owner;
    private final Map<Map<class_2769<?>, Comparable<?>>, S> states = new HashMap<>();
    private final BiFunction<class_2689<O, S>, Map<class_2769<?>, Comparable<?>>, S> factory;
    private final S defaultState;

    class_2689(class_2690<O, S> builder, BiFunction<class_2689<O, S>, Map<class_2769<?>, Comparable<?>>, S> factory) {
        owner = builder.owner;
        this.factory = factory;
        Map<class_2769<?>, Comparable<?>> first = new HashMap<>();
        builder.properties.forEach(p -> first.put(p, p.values.get(0)));
        defaultState = state(first);
    }

    /**
     * States are built on first request and shared by property map, whereas Minecraft builds every
     * combination up front.
     */
    S state(Map<class_2769<?>, Comparable<?>> entries) {
        return states.computeIfAbsent(entries, e -> factory.apply(this, e));
    }

    public S method_11664() {
        return defaultState;
    }

    public static class class_2690<O, S extends class_2688<O, S>> {
        final O owner;
        final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        public class_2690<O, S> method_11667(class_2769<?>... properties) {
            this.properties.addAll(List.of(properties));
            return this;
        }
    }
}
