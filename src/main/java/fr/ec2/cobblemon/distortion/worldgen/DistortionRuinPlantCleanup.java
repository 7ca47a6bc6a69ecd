package fr.ec2.cobblemon.distortion.worldgen;

import net.minecraft.class_2261;
import net.minecraft.class_2338;
import net.minecraft.class_3341;
import net.minecraft.class_5281;

/**
 * Removes plants that generation left inside a ruin, such as grass poking through its floor.
 */
public final class DistortionRuinPlantCleanup {
    private DistortionRuinPlantCleanup() {
    }

    /**
     * Only the part of the piece inside the chunk being generated is touched.
     */
    public static void clear(class_5281 world, class_3341 pieceBox, class_3341 chunkBox) {
        for (int x = Math.max(pieceBox.method_35415(), chunkBox.method_35415()); x <= Math.min(pieceBox.method_35418(), chunkBox.method_35418()); x++) {
            for (int y = Math.max(pieceBox.method_35416(), chunkBox.method_35416()); y <= Math.min(pieceBox.method_35419(), chunkBox.method_35419()); y++) {
                for (int z = Math.max(pieceBox.method_35417(), chunkBox.method_35417()); z <= Math.min(pieceBox.method_35420(), chunkBox.method_35420()); z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    if (world.method_8320(pos).method_26204() instanceof class_2261) {
                        world.method_8650(pos, false);
                    }
                }
            }
        }
    }
}
