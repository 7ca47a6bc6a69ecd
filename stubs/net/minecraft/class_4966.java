// Stand-in for Minecraft's VerticalBlockSample (intermediary class_4966).
package net.minecraft;

public final class class_4966 implements class_6557 {
    private final int field_28105;
    private final class_2680[] field_23143;

    public class_4966(int startY, class_2680[] states) {
        field_28105 = startY;
        field_23143 = states;
    }

    public class_2680 method_32892(int y) {
        int i = y - field_28105;
        return i >= 0 && i < field_23143.length ? field_23143[i] : class_7923.field_41175.method_10223(class_2960.method_60656("air")).method_9564();
    }
}
