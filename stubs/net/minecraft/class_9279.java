// Stand-in for Minecraft's NbtComponent (intermediary class_9279).
package net.minecraft;

public final class class_9279 {
    private final class_2487 field_49306;

    private class_9279(class_2487 nbt) { field_49306 = nbt; }
    public static class_9279 method_57456(class_2487 nbt) { return new class_9279(nbt.method_10707()); }
    public class_2487 method_57461() { return field_49306.method_10707(); }
}
