// Stand-in for Minecraft's ChunkSectionPos (intermediary class_4076).
package net.minecraft;

public class class_4076 extends class_2382 {
    private class_4076(int x, int y, int z) { super(x, y, z); }

    public static class_4076 method_33705(class_2791 chunk) {
        class_1923 pos = chunk.method_12004();
        return new class_4076(pos.field_9181, chunk.method_31607() >> 4, pos.field_9180);
    }
}
