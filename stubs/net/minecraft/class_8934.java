// Stand-in for Minecraft's LootableInventory (intermediary class_8934).
package net.minecraft;

public interface class_8934 {
    class_5321<class_52> method_54869();

    void method_11285(class_5321<class_52> lootTable);

    long method_54870();

    void method_54866(long seed);
}
