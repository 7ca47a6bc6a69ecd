// Stand-in for Minecraft's RegistryKey (intermediary class_5321).
package net.minecraft;

/**
 * Keys are built fresh on each call and compared by their text, while the game interns them so
 * equal keys are one object.
 */
public final class class_5321<T> {
    private final class_2960 field_25137;
    private final class_2960 field_25138;

    private class_5321(class_2960 registry, class_2960 value) {
        field_25137 = registry;
        field_25138 = value;
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) {
        return new class_5321<>(registry.field_25138, value);
    }

    public static <T> class_5321<class_2378<T>> method_29180(class_2960 registry) {
        return new class_5321<>(class_2960.method_60656("root"), registry);
    }

    public class_2960 method_29177() { return field_25138; }
    public boolean equals(Object o) { return o instanceof class_5321<?> k && k.toString().equals(toString()); }
    public int hashCode() { return toString().hashCode(); }
    public String toString() { return "ResourceKey[" + field_25137 + " / " + field_25138 + "]"; }
}
