// Stand-in for Minecraft's Identifier (intermediary class_2960).
package net.minecraft;

public final class class_2960 {
    private final String field_13353;
    private final String field_13355;

    /**
     * Minecraft's identifier rejects invalid namespace and path characters, but this stub checks
     * nothing.
     */
    private class_2960(String namespace, String path) {
        field_13353 = namespace;
        field_13355 = path;
    }

    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }
    public static class_2960 method_60656(String path) { return new class_2960("minecraft", path); }

    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? method_60656(id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    public String method_12836() { return field_13353; }
    public String method_12832() { return field_13355; }
    public boolean equals(Object o) { return o instanceof class_2960 id && id.toString().equals(toString()); }
    public int hashCode() { return toString().hashCode(); }
    public String toString() { return field_13353 + ":" + field_13355; }
}
