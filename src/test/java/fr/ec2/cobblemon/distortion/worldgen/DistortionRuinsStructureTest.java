/*
 * Tests the surface distortion ruins three ways. Ruin groups are planned and built at chunk (10,
 * 0) over many seeds, until chests with all three loot tables have been seen and some group holds
 * a buried ruin piece. DistortionRuinProcessor's block rewrite is checked for each style.
 * DistortionRuinPlantCleanup is checked to clear plants only inside both boxes it is given.
 */
package fr.ec2.cobblemon.distortion.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import fr.ec2.cobblemon.distortion.block.ModBlocks;
import fr.ec2.cobblemon.distortion.item.ModLootTables;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3499;

import org.junit.jupiter.api.Test;

class DistortionRuinsStructureTest {
    final DistortionRuinsStructure structure = new DistortionRuinsStructure(null);

    @Test
    void ruinGroupsOnDistortionSoilWithChests() {
        class_3218 world = Sites.distortionWorld();
        // Chunk (4, -4) is 91 blocks out; (10, 0) has a group under END.
        assertNull(Sites.plan(structure::method_38676, world, Sites.END, 0, 4, -4));
        assertNull(Sites.plan(structure::method_38676, world, Sites.generator(null, -1), 0, 10, 0));
        Set<Object> tables = new HashSet<>();
        boolean buried = false;
        // Stops once all three tables are found, or after 300 seeds.
        for (long seed = 0; seed < 300 && tables.size() < 3; seed++) {
            world = Sites.distortionWorld();
            class_3195.class_7150 plan = Sites.plan(structure::method_38676, world, Sites.END, seed, 10, 0);
            List<class_3443> pieces = Sites.build(structure, world, Sites.END, plan);
            buried |= pieces.size() > 2 && pieces.stream()
                    .anyMatch(piece -> piece.getClass().getNestHost() == BuriedDistortionRuinsStructure.class);
            // Unlike buried ruins, the chest sits at the plan position itself.
            class_2338 chest = plan.position();
            tables.add(((class_2595) world.method_8321(chest)).method_54869());
            class_2248 above = world.method_8320(chest.method_10084()).method_26204();
            // Sites.ruin puts bricks just above the chest marker, and the processor turns them
            // into distortion stone (style 0) or field_47035 (style 1).
            assertTrue(above == ModBlocks.DISTORTION_STONE || above == class_2246.field_47035);
            // The short grass two above the chest in each template is gone after building.
            assertTrue(world.method_8320(chest.method_10086(2)).method_26215());
        }
        assertTrue(buried);
        assertEquals(Set.of(ModLootTables.DISTORTION_RUINS_CHEST, ModLootTables.DISTORTION_RUINS_ADAMANT_CHEST,
                ModLootTables.DISTORTION_RUINS_LUSTROUS_CHEST), tables);
    }

    @Test
    void processorDriesAndRestyles() {
        class_2680 bricks = class_2246.field_10056.method_9564();
        class_2680 chest = class_2246.field_10034.method_9564();
        assertSame(ModBlocks.DISTORTION_STONE.method_9564(), process(0, bricks));
        assertSame(class_2246.field_47035.method_9564(), process(1, bricks));
        // A chest with field_12508 set to true comes back as the plain default chest state.
        assertSame(chest, process(0, chest.method_11657(class_2741.field_12508, true)));
        // Water is dropped (null) under style 1.
        assertNull(process(1, Sites.block("water").method_9564()));
    }

    class_2680 process(int style, class_2680 state) {
        // Every argument except the block info is null, so the processor's result here can depend
        // only on the state and the style.
        class_3499.class_3501 info = new class_3499.class_3501(null, state, null);
        info = new DistortionRuinProcessor(style).method_15110(null, null, null, info, info, null);
        return info == null ? null : info.comp_1342();
    }

    @Test
    void plantCleanupKeepsToBothBoxes() {
        class_3218 world = Sites.distortionWorld();
        class_2680 grass = Sites.block("short_grass").method_9564();
        class_2338 cleared = new class_2338(0, 200, 0);
        class_2338 kept = cleared.method_10069(5, 0, 0);
        class_2338 stone = cleared.method_10084();
        world.method_8652(cleared, grass, 2);
        world.method_8652(kept, grass, 2);
        world.method_8652(stone, class_2246.field_10340.method_9564(), 2);
        // The first box spans x 0 to 5 at y 200 to 201 and z 0; the second spans x -9 to 3 and z
        // -9 to 3. Only (0, 200, 0) is inside both, so its grass is cleared while the grass at x 5
        // stays, and the stone is not a plant and stays.
        DistortionRuinPlantCleanup.clear(world, new class_3341(0, 200, 0, 5, 201, 0),
                new class_3341(-9, 0, -9, 3, 255, 3));
        assertTrue(world.method_8320(cleared).method_26215());
        assertSame(grass, world.method_8320(kept));
        assertSame(class_2246.field_10340, world.method_8320(stone).method_26204());
    }
}
