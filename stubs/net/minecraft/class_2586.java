// Stand-in for Minecraft's BlockEntity (intermediary class_2586).
package net.minecraft;

public class class_2586 {
    /**
     * This stub drops the position and state, whereas Minecraft's block entity stores both.
     */
    public class_2586(class_2338 pos, class_2680 state) {
    }

    public class_2487 method_38244(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        return nbt;
    }

    public final void method_58690(class_2487 nbt, class_7225.class_7874 registries) {
        method_11014(nbt, registries);
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    /**
     * This does nothing here, whereas Minecraft's version marks the world at the block as changed.
     */
    public void method_5431() {
    }
}
