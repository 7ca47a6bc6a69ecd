// Stand-in for Minecraft's StructurePieceType (intermediary class_3773).
package net.minecraft;

public interface class_3773 {
    class_3443 load(class_6625 context, class_2487 nbt);
}
