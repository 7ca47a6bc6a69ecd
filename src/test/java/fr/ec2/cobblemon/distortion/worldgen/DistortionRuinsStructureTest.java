package fr.ec2.cobblemon.distortion.worldgen;

import static fr.ec2.cobblemon.distortion.item.ModLootTables.*;
import static org.junit.jupiter.api.Assertions.*;

import fr.ec2.cobblemon.distortion.block.ModBlocks;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class DistortionRuinsStructureTest {
    final DistortionRuinsStructure s = new DistortionRuinsStructure(null);

    @Test
    void ruinGroupsOnDistortionSoilWithChests() {
        class_3218 w = Sites.end();
        // Chunk (4, -4) is 91 blocks out; (10, 0) has a group under END.
        assertNull(Sites.plan(s::method_38676, w, Sites.END, 0, 4, -4));
        assertNull(Sites.plan(s::method_38676, w, Sites.gen(null, -1), 0, 10, 0));
        Set<Object> tables = new HashSet<>();
        boolean buried = false;
        for (long seed = 0; seed < 300 && tables.size() < 3; seed++) {
            w = Sites.end();
            class_3195.class_7150 p = Sites.plan(s::method_38676, w, Sites.END, seed, 10, 0);
            List<class_3443> pieces = Sites.build(s, w, Sites.END, p);
            buried |= pieces.size() > 2 && pieces.stream()
                    .anyMatch(q -> q.getClass().getNestHost() == BuriedDistortionRuinsStructure.class);
            class_2338 c = p.position();
            tables.add(((class_2595) w.method_8321(c)).method_54869());
            class_2248 b = w.method_8320(c.method_10084()).method_26204();
            assertTrue(b == ModBlocks.DISTORTION_STONE || b == class_2246.field_47035);
            assertTrue(w.method_8320(c.method_10086(2)).method_26215());
        }
        assertTrue(buried);
        assertEquals(Set.of(DISTORTION_RUINS_CHEST, DISTORTION_RUINS_ADAMANT_CHEST, DISTORTION_RUINS_LUSTROUS_CHEST), tables);
    }

    @Test
    void processorDriesAndRestyles() {
        class_2680 bricks = class_2246.field_10056.method_9564();
        class_2680 chest = class_2246.field_10034.method_9564();
        assertSame(ModBlocks.DISTORTION_STONE.method_9564(), run(0, bricks));
        assertSame(class_2246.field_47035.method_9564(), run(1, bricks));
        assertSame(chest, run(0, chest.method_11657(class_2741.field_12508, true)));
        assertNull(run(1, Sites.block("water").method_9564()));
    }

    class_2680 run(int style, class_2680 state) {
        class_3499.class_3501 i = new class_3499.class_3501(null, state, null);
        i = new DistortionRuinProcessor(style).method_15110(null, null, null, i, i, null);
        return i == null ? null : i.comp_1342();
    }

    @Test
    void plantCleanupKeepsToBothBoxes() {
        class_3218 w = Sites.end();
        class_2680 grass = Sites.block("short_grass").method_9564();
        class_2338 a = new class_2338(0, 200, 0), b = a.method_10069(5, 0, 0), d = a.method_10084();
        w.method_8652(a, grass, 2);
        w.method_8652(b, grass, 2);
        w.method_8652(d, class_2246.field_10340.method_9564(), 2);
        DistortionRuinPlantCleanup.clear(w, new class_3341(0, 200, 0, 5, 201, 0), new class_3341(-9, 0, -9, 3, 255, 3));
        assertTrue(w.method_8320(a).method_26215());
        assertSame(grass, w.method_8320(b));
        assertSame(class_2246.field_10340, w.method_8320(d).method_26204());
    }
}
