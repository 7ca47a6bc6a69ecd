package fr.ec2.cobblemon.distortion.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import fr.ec2.cobblemon.distortion.TestHost;
import java.util.List;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class ForgottenTempleStructureTest {
    final ForgottenTempleStructure s = new ForgottenTempleStructure(null);
    class_2794 g;
    class_3218 w;

    // An overworld of mountain biome on a step slope (Sites.gen).
    void slope(int m) {
        MinecraftServer server = TestHost.server(null);
        class_2378<class_1959> b = server.method_30611().method_30530(class_7924.field_41236);
        class_2960 id = class_2960.method_60656("is_mountain");
        b.bindTag(class_6862.method_40092(class_7924.field_41236, id), List.of(id));
        g = Sites.gen(new class_1992(b.method_47983(class_2378.method_10230(b, id, new class_1959()))), m);
        w = new class_3218(server, class_1937.field_25179, g);
        Sites.reg(w, "forgotten_temple", s);
    }

    @Test
    void templeOnSlopeWithFoundationAndLookups() {
        slope(0);
        class_2338 e = new class_2338(-24, 70, -44);
        w.method_8652(e.method_10086(-3), class_2246.field_10566.method_9564(), 2);
        class_3195.class_7150 p = Sites.plan(s::method_38676, w, g, 0, 0, 0);
        assertEquals(e.method_10084(), p.position());
        Sites.build(s, w, g, p);
        assertSame(class_2246.field_10056, w.method_8320(e).method_26204());
        assertSame(class_2246.field_10340, w.method_8320(e.method_10074()).method_26204());
        assertSame(class_2246.field_10340, w.method_8320(e.method_10086(-2)).method_26204());
        assertTrue(w.method_8320(e.method_10086(-4)).method_26215());
        assertEquals(e, ForgottenTempleStructure.locateEntrance(w, e.method_10069(4, 9, 4)));
        class_2338 far = e.method_10069(99, 0, 0);
        assertSame(far, ForgottenTempleStructure.locateEntrance(w, far));
        assertEquals(new ForgottenTempleStructure.SummoningSite(new class_2338(-24, 76, -19), 180),
                ForgottenTempleStructure.locateSummoningSite(w, e));
    }

    @Test
    void savedPieceReloadsWithItsRotation() {
        slope(1);
        class_3443 piece = Sites.plan(s::method_38676, w, g, 0, 0, 0).method_44019().method_38714().pieces().get(0);
        class_6625 c = new class_6625(w.method_30349(), Sites.T);
        class_2487 n = piece.method_14946(c);
        class_3443 back = class_7923.field_41146.method_10223(class_2960.method_60654(n.method_10558("id"))).load(c, n);
        class_2338 e = new class_2338(44, 70, -24);
        Sites.build(s, w, g, new class_3195.class_7150(e, k -> k.method_35462(back)));
        assertEquals(new ForgottenTempleStructure.SummoningSite(new class_2338(19, 76, -24), -90),
                ForgottenTempleStructure.locateSummoningSite(w, e));
    }
}
