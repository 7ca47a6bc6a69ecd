// Stand-in for Minecraft's FixedBiomeSource (intermediary class_1992).
package net.minecraft;

public class class_1992 extends class_1966 {
    private final class_6880<class_1959> field_9486;

    public class_1992(class_6880<class_1959> biome) {
        field_9486 = biome;
    }

    public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 noise) {
        return field_9486;
    }
}
