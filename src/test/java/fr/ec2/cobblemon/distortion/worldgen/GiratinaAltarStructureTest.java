package fr.ec2.cobblemon.distortion.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import fr.ec2.cobblemon.distortion.block.ModBlocks;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

import org.junit.jupiter.api.Test;

class GiratinaAltarStructureTest {
    final GiratinaAltarStructure structure = new GiratinaAltarStructure(null);

    @Test
    void altarOnFlatSoilWithFoundationAndSite() {
        class_3218 world = Sites.distortionWorld();
        Sites.register(world, "giratina_altar", structure);
        long seed = 0;
        // The rotation is the first draw: find an unrotated one.
        while (class_5819.method_43049(seed).method_43048(4) > 0) {
            seed++;
        }
        // Chunk (7, 0) is 120 blocks out; the soil tops of (5, -8) differ by 3.
        assertNull(Sites.plan(structure::method_38676, world, Sites.END, seed, 7, 0));
        assertNull(Sites.plan(structure::method_38676, world, Sites.END, seed, 5, -8));
        assertNull(Sites.plan(structure::method_38676, world, Sites.generator(null, -1), seed, 10, 0));
        class_3195.class_7150 plan = Sites.plan(structure::method_38676, world, Sites.END, seed, 10, 0);
        class_2338 position = plan.position();
        // The floor of the built altar is four blocks below the plan position.
        class_2338 floor = position.method_10086(-4);
        // Removes the seven blocks under the floor so the foundation has to fill them.
        for (int depth = 1; depth < 8; depth++) {
            world.method_8650(floor.method_10086(-depth), false);
        }
        Sites.build(structure, world, Sites.END, plan);
        for (int depth = 1; depth < 7; depth++) {
            assertSame(ModBlocks.DISTORTION_STONE, world.method_8320(floor.method_10086(-depth)).method_26204());
        }
        // Depths 1 to 6 became distortion stone and depth 7 stayed air, so the foundation is six
        // blocks deep here.
        assertTrue(world.method_8320(floor.method_10086(-7)).method_26215());
        // The unrotated site is 3 blocks toward -x of the plan position, with yaw -90.
        assertEquals(new GiratinaAltarStructure.SummoningSite(position.method_10069(-3, 0, 0), -90),
                GiratinaAltarStructure.locateSummoningSite(world, position));
        class_3218 overworld = world.method_8503().method_3847(class_1937.field_25179);
        Sites.build(structure, overworld, Sites.END, plan);
        // The altar built in the overworld gives no summoning site.
        assertNull(GiratinaAltarStructure.locateSummoningSite(overworld, position));
    }
}
