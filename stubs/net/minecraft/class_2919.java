// Stand-in for Minecraft's ChunkRandom (intermediary class_2919).
package net.minecraft;

public class class_2919 implements class_5819 {
    private final class_5819 field_35141;

    public class_2919(class_5819 baseRandom) { field_35141 = baseRandom; }
    public int method_43048(int bound) { return field_35141.method_43048(bound); }
    public long method_43055() { return field_35141.method_43055(); }
}
