// Stand-in for Minecraft's StructureProcessorType (intermediary class_3828).
package net.minecraft;

import com.mojang.serialization.MapCodec;

public interface class_3828<P extends class_3491> {
    MapCodec<P> codec();
}
