// Stand-in for Minecraft's NbtCompound (intermediary class_2487).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2520 method_10566(String key, class_2520 element) { return entries.put(key, element); }
    public class_2520 method_10580(String key) { return entries.get(key); }
    public void method_10582(String key, String value) { method_10566(key, new Scalar(value)); }
    public void method_10569(String key, int value) { method_10566(key, new Scalar(value)); }
    public void method_10556(String key, boolean value) { method_10566(key, new Scalar((byte) (value ? 1 : 0))); }
    private Object scalar(String key) { return entries.get(key) instanceof Scalar s ? s.value() : null; }
    public String method_10558(String key) { return scalar(key) instanceof String s ? s : ""; }
    public int method_10550(String key) { return scalar(key) instanceof Number n ? n.intValue() : 0; }
    public boolean method_10577(String key) { return scalar(key) instanceof Number n && n.byteValue() != 0; }
    /**
     * This stub ignores the type argument, whereas Minecraft gives an empty list when the stored
     * list holds another element type.
     */
    public class_2499 method_10554(String key, int type) { return entries.get(key) instanceof class_2499 l ? l : new class_2499(); }

    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        entries.forEach((key, element) -> copy.entries.put(key, element.method_10707()));
        return copy;
    }
}
