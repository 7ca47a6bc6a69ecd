// Stand-in for Minecraft's ChestBlockEntity (intermediary class_2595).
package net.minecraft;

/**
 * Unlike Minecraft's chest, this stub never writes its loot table or seed to NBT or reads them
 * back.
 */
public class class_2595 extends class_2586 implements class_8934 {
    private class_5321<class_52> lootTable;
    private long lootTableSeed;

    public class_2595(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    public class_5321<class_52> method_54869() {
        return lootTable;
    }

    public void method_11285(class_5321<class_52> lootTable) {
        this.lootTable = lootTable;
    }

    public long method_54870() {
        return lootTableSeed;
    }

    public void method_54866(long seed) {
        lootTableSeed = seed;
    }
}
