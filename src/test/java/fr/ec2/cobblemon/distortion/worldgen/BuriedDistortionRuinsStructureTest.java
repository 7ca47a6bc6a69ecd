package fr.ec2.cobblemon.distortion.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import fr.ec2.cobblemon.distortion.item.ModLootTables;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3443;

import org.junit.jupiter.api.Test;

class BuriedDistortionRuinsStructureTest {
    final BuriedDistortionRuinsStructure structure = new BuriedDistortionRuinsStructure(null);

    @Test
    void buriedGroupWithCentreChest() {
        class_3218 world = Sites.distortionWorld();
        // Chunk (6, -1) is 104 blocks out; (10, 0) has a group under END.
        assertNull(Sites.plan(structure::method_38676, world, Sites.END, 0, 6, -1));
        assertNull(Sites.plan(structure::method_38676, world, Sites.generator(null, -1), 0, 10, 0));
        Set<Object> tables = new HashSet<>();
        boolean surface = false;
        // Stops early once both loot tables have been seen, or after 200 seeds.
        for (long seed = 0; seed < 200 && tables.size() < 2; seed++) {
            world = Sites.distortionWorld();
            class_3195.class_7150 plan = Sites.plan(structure::method_38676, world, Sites.END, seed, 10, 0);
            List<class_3443> pieces = Sites.build(structure, world, Sites.END, plan);
            // A surface ruin is detected by a piece class nested in DistortionRuinsStructure, and
            // only in groups of more than two pieces.
            surface |= pieces.size() > 2 && pieces.stream()
                    .anyMatch(piece -> piece.getClass().getNestHost() == DistortionRuinsStructure.class);
            class_2338 chest = plan.position().method_10086(-2);
            tables.add(((class_2595) world.method_8321(chest)).method_54869());
            // The chest rests on a block of field_47030.
            assertSame(class_2246.field_47030, world.method_8320(chest.method_10074()).method_26204());
        }
        assertTrue(surface);
        assertEquals(Set.of(ModLootTables.BURIED_RUINS_CHEST, ModLootTables.BURIED_RUINS_AZURE_CHEST), tables);
    }
}
