package fr.ec2.cobblemon.distortion.worldgen;

import static fr.ec2.cobblemon.distortion.item.ModLootTables.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class BuriedDistortionRuinsStructureTest {
    final BuriedDistortionRuinsStructure s = new BuriedDistortionRuinsStructure(null);

    @Test
    void buriedGroupWithCentreChest() {
        class_3218 w = Sites.end();
        // Chunk (6, -1) is 104 blocks out; (10, 0) has a group under END.
        assertNull(Sites.plan(s::method_38676, w, Sites.END, 0, 6, -1));
        assertNull(Sites.plan(s::method_38676, w, Sites.gen(null, -1), 0, 10, 0));
        Set<Object> tables = new HashSet<>();
        boolean surface = false;
        for (long seed = 0; seed < 200 && tables.size() < 2; seed++) {
            w = Sites.end();
            class_3195.class_7150 p = Sites.plan(s::method_38676, w, Sites.END, seed, 10, 0);
            List<class_3443> pieces = Sites.build(s, w, Sites.END, p);
            surface |= pieces.size() > 2 && pieces.stream()
                    .anyMatch(q -> q.getClass().getNestHost() == DistortionRuinsStructure.class);
            class_2338 c = p.position().method_10086(-2);
            tables.add(((class_2595) w.method_8321(c)).method_54869());
            assertSame(class_2246.field_47030, w.method_8320(c.method_10074()).method_26204());
        }
        assertTrue(surface);
        assertEquals(Set.of(BURIED_RUINS_CHEST, BURIED_RUINS_AZURE_CHEST), tables);
    }
}
