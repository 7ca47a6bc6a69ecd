package fr.ec2.cobblemon.distortion.worldgen;

import com.mojang.serialization.MapCodec;
import fr.ec2.cobblemon.distortion.DistortionWorld;
import fr.ec2.cobblemon.distortion.TestHost;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.*;

final class Sites {
    static final class_3485 T = new class_3485();
    static final InfiniteEndChunkGenerator END = new InfiniteEndChunkGenerator(null);

    static {
        tpl("legendarysinnoh:forgotten_temple", 29, 18, 71, at(14, 0, 2, class_2246.field_10056));
        tpl("legendarysinnoh:giratina_altar", 26, 11, 23, at(13, 0, 11, class_2246.field_10566));
        for (int i = 1; i < 9; i++) {
            ruin("underwater_ruin/brick_" + i, 7);
            ruin("underwater_ruin/big_brick_" + i, 13);
            ruin("trail_ruins/buildings/one_room_" + i, 9);
            ruin("trail_ruins/buildings/large_room_" + i, 15);
        }
    }

    // Centre column: air, a chest marker, bricks, a plant.
    static void ruin(String id, int s) {
        class_2487 n = new class_2487();
        n.method_10582("mode", "DATA");
        n.method_10582("metadata", "chest");
        int c = s / 2;
        tpl(id, s, 5, s, at(c, 0, c, block("air")), new class_3499.class_3501(new class_2338(c, 1, c),
                class_2246.field_10465.method_9564(), n), at(c, 2, c, class_2246.field_10056),
                at(c, 3, c, block("short_grass")));
    }

    static void tpl(String id, int x, int y, int z, class_3499.class_3501... b) {
        T.method_15091(class_2960.method_60654(id)).fill(new class_2382(x, y, z), List.of(b));
    }

    static class_3499.class_3501 at(int x, int y, int z, class_2248 b) {
        return new class_3499.class_3501(new class_2338(x, y, z), b.method_9564(), null);
    }

    static class_2248 block(String id) {
        return class_7923.field_41175.method_10223(class_2960.method_60656(id));
    }

    static class_3218 end() {
        return TestHost.server(END).method_3847(DistortionWorld.WORLD_KEY);
    }

    static void reg(class_3218 w, String id, class_3195 s) {
        class_2378.method_10230(w.method_30349().method_30530(class_7924.field_41246),
                class_2960.method_60655("legendarysinnoh", id), s);
    }

    static class_3195.class_7150 plan(Function<class_3195.class_7149, Optional<class_3195.class_7150>> s,
            class_3218 w, class_2794 g, long seed, int cx, int cz) {
        return s.apply(new class_3195.class_7149(w.method_30349(), g, g.method_12098(), new class_7138(), T,
                new class_2919(class_5819.method_43049(seed)), seed, new class_1923(cx, cz), w, b -> true)).orElse(null);
    }

    // Stores the start in the chunk of its position and places it in one box.
    static List<class_3443> build(class_3195 s, class_3218 w, class_2794 g, class_3195.class_7150 p) {
        class_2791 c = w.method_22342(p.position().method_10263() >> 4, p.position().method_10260() >> 4, null);
        class_3449 start = new class_3449(s, c.method_12004(), 0, p.method_44019().method_38714());
        w.method_27056().method_26976(class_4076.method_33705(c), s, start, c);
        start.method_14974(w, w.method_27056(), g, class_5819.method_43049(0),
                new class_3341(-999, 0, -999, 999, 255, 999), c.method_12004());
        return start.method_14963();
    }

    // END's land (m < 0), or a step from 70 to 90 along z (m = 0) or along -x (m > 0); no blocks.
    static class_2794 gen(class_1966 src, int m) {
        return new class_2794(src) {
            protected MapCodec<class_2794> method_28506() { return null; }
            public void method_12108(class_3233 r, long s, class_7138 n, class_4543 a, class_5138 b, class_2791 c,
                    class_2893.class_2894 d) { }
            public void method_12110(class_3233 r, class_5138 b, class_7138 n, class_2791 c) { }
            public void method_12107(class_3233 r) { }
            public int method_12104() { return 256; }
            public CompletableFuture<class_2791> method_12088(class_6748 a, class_7138 n, class_5138 b, class_2791 c) {
                return CompletableFuture.completedFuture(c);
            }
            public int method_16398() { return 0; }
            public int method_33730() { return 0; }
            public int method_16397(int x, int z, class_2902.class_2903 h, class_5539 w, class_7138 n) {
                return m < 0 ? END.method_16397(x, z, h, w, n) : (m > 0 ? -x : z) >= 8 ? 90 : 70;
            }
            public class_4966 method_26261(int x, int z, class_5539 w, class_7138 n) {
                return END.method_26261(x, z, w, n);
            }
            public void method_40450(List<String> t, class_7138 n, class_2338 p) { }
        };
    }
}
