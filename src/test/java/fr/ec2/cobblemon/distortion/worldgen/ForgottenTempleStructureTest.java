/*
 * Tests ForgottenTempleStructure on a custom overworld: a single mountain biome tagged
 * is_mountain, with heights taken from Sites.generator's step. slope() must run first, since it
 * sets the shared generator and world and registers the structure. The first test plans the
 * temple, builds it with its foundation, and checks the entrance and summoning-site lookups. The
 * second saves the first planned piece to NBT, loads it back through the piece type registry,
 * builds it, and checks from the summoning site that its rotation survived.
 */
package fr.ec2.cobblemon.distortion.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import fr.ec2.cobblemon.distortion.TestHost;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_1992;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3443;
import net.minecraft.class_6625;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ForgottenTempleStructureTest {
    final ForgottenTempleStructure structure = new ForgottenTempleStructure(null);
    class_2794 generator;
    class_3218 world;

    // An overworld of mountain biome on a step slope (Sites.generator).
    void slope(int mode) {
        MinecraftServer server = TestHost.server(null);
        class_2378<class_1959> biomes = server.method_30611().method_30530(class_7924.field_41236);
        class_2960 id = class_2960.method_60656("is_mountain");
        // The same id serves as the biome's key and as the tag it is bound to.
        biomes.bindTag(class_6862.method_40092(class_7924.field_41236, id), List.of(id));
        class_1959 mountain = class_2378.method_10230(biomes, id, new class_1959());
        // mode 0 gives height 70 for z below 8 and 90 from z 8 on; mode 1 steps the same way along
        // -x.
        generator = Sites.generator(new class_1992(biomes.method_47983(mountain)), mode);
        world = new class_3218(server, class_1937.field_25179, generator);
        Sites.register(world, "forgotten_temple", structure);
    }

    @Test
    void templeOnSlopeWithFoundationAndLookups() {
        slope(0);
        class_2338 entrance = new class_2338(-24, 70, -44);
        // Dirt placed three below the entrance, at y 67, marks where the foundation should stop.
        world.method_8652(entrance.method_10086(-3), class_2246.field_10566.method_9564(), 2);
        class_3195.class_7150 plan = Sites.plan(structure::method_38676, world, generator, 0, 0, 0);
        // The plan position is one block above the entrance.
        assertEquals(entrance.method_10084(), plan.position());
        Sites.build(structure, world, generator, plan);
        // The entrance block is the template's single brick at (14, 0, 2).
        assertSame(class_2246.field_10056, world.method_8320(entrance).method_26204());
        assertSame(class_2246.field_10340, world.method_8320(entrance.method_10074()).method_26204());
        assertSame(class_2246.field_10340, world.method_8320(entrance.method_10086(-2)).method_26204());
        // The foundation fills with stone at y 69 and 68, down to the dirt at y 67, and the air at
        // y 66 shows it stops there.
        assertTrue(world.method_8320(entrance.method_10086(-4)).method_26215());
        // Looking up from a point 4 blocks over and 9 up still finds the entrance.
        assertEquals(entrance, ForgottenTempleStructure.locateEntrance(world, entrance.method_10069(4, 9, 4)));
        class_2338 far = entrance.method_10069(99, 0, 0);
        // With no temple near, the lookup returns the same position object it was given.
        assertSame(far, ForgottenTempleStructure.locateEntrance(world, far));
        // The site is 25 blocks along +z and 6 blocks up from the entrance (-44 to -19, 70 to 76),
        // with yaw 180.
        assertEquals(new ForgottenTempleStructure.SummoningSite(new class_2338(-24, 76, -19), 180),
                ForgottenTempleStructure.locateSummoningSite(world, entrance));
    }

    @Test
    void savedPieceReloadsWithItsRotation() {
        slope(1);
        class_3195.class_7150 plan = Sites.plan(structure::method_38676, world, generator, 0, 0, 0);
        // Takes the first piece collected by the plan's piece collector.
        class_3443 piece = plan.method_44019().method_38714().pieces().get(0);
        class_6625 context = new class_6625(world.method_30349(), Sites.TEMPLATES);
        class_2487 nbt = piece.method_14946(context);
        // The piece type is found by the id string saved in the piece's NBT.
        class_3443 reloaded = class_7923.field_41146.method_10223(class_2960.method_60654(nbt.method_10558("id")))
                .load(context, nbt);
        class_2338 position = new class_2338(44, 70, -24);
        Sites.build(structure, world, generator,
                new class_3195.class_7150(position, collector -> collector.method_35462(reloaded)));
        // The site lies 25 blocks along -x and 6 up from (44, 70, -24), with yaw -90: the same
        // offsets as in the first test, turned by the rotation.
        assertEquals(new ForgottenTempleStructure.SummoningSite(new class_2338(19, 76, -24), -90),
                ForgottenTempleStructure.locateSummoningSite(world, position));
    }
}
