// Stand-in for Minecraft's ChestBlock (intermediary class_2281).
package net.minecraft;

public class class_2281 extends class_2248 implements class_2343 {
    public static final class_2753 field_10768 = class_2741.field_12481;
    public static final class_2746 field_10772 = class_2741.field_12508;

    public class_2281(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Minecraft's chest also has a chest type property, which is left out here.
        builder.method_11667(field_10768, field_10772);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2595(pos, state);
    }
}
