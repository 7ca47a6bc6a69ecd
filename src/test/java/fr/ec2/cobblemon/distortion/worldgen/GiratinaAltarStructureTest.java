package fr.ec2.cobblemon.distortion.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import fr.ec2.cobblemon.distortion.block.ModBlocks;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class GiratinaAltarStructureTest {
    final GiratinaAltarStructure s = new GiratinaAltarStructure(null);

    @Test
    void altarOnFlatSoilWithFoundationAndSite() {
        class_3218 w = Sites.end();
        Sites.reg(w, "giratina_altar", s);
        long seed = 0;
        // The rotation is the first draw: find an unrotated one.
        while (class_5819.method_43049(seed).method_43048(4) > 0) seed++;
        // Chunk (7, 0) is 120 blocks out; the soil tops of (5, -8) differ by 3.
        assertNull(Sites.plan(s::method_38676, w, Sites.END, seed, 7, 0));
        assertNull(Sites.plan(s::method_38676, w, Sites.END, seed, 5, -8));
        assertNull(Sites.plan(s::method_38676, w, Sites.gen(null, -1), seed, 10, 0));
        class_3195.class_7150 p = Sites.plan(s::method_38676, w, Sites.END, seed, 10, 0);
        class_2338 c = p.position(), f = c.method_10086(-4);
        for (int i = 1; i < 8; i++) w.method_8650(f.method_10086(-i), false);
        Sites.build(s, w, Sites.END, p);
        for (int i = 1; i < 7; i++) assertSame(ModBlocks.DISTORTION_STONE, w.method_8320(f.method_10086(-i)).method_26204());
        assertTrue(w.method_8320(f.method_10086(-7)).method_26215());
        assertEquals(new GiratinaAltarStructure.SummoningSite(c.method_10069(-3, 0, 0), -90),
                GiratinaAltarStructure.locateSummoningSite(w, c));
        class_3218 o = w.method_8503().method_3847(class_1937.field_25179);
        Sites.build(s, o, Sites.END, p);
        assertNull(GiratinaAltarStructure.locateSummoningSite(o, c));
    }
}
