// Stand-in for Minecraft's StructureTemplate (intermediary class_3499).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3499 {
    private final List<class_3501> field_15586 = new ArrayList<>();
    private class_2382 field_15587 = new class_2382(0, 0, 0);

    public void fill(class_2382 size, List<class_3501> blocks) {
        field_15587 = size;
        field_15586.clear();
        field_15586.addAll(blocks);
    }

    public class_2382 method_15160() {
        return field_15587;
    }

    /**
     * Rotation here is about the origin only; the game's transform also applies the placement's
     * mirror and turns around its pivot position, which this stub ignores.
     */
    public static class_2338 method_15171(class_3492 placement, class_2338 pos) {
        int x = pos.method_10263();
        int y = pos.method_10264();
        int z = pos.method_10260();
        return switch (placement.method_15113()) {
            case field_11463 -> new class_2338(-z, y, x);
            case field_11464 -> new class_2338(-x, y, -z);
            case field_11465 -> new class_2338(z, y, -x);
            default -> pos;
        };
    }

    public List<class_3501> method_16445(class_2338 pos, class_3492 placement, class_2248 block) {
        return field_15586.stream().filter(info -> info.comp_1342().method_27852(block))
                .map(info -> new class_3501(pos.method_10081(method_15171(placement, info.comp_1341())), info.comp_1342(), info.comp_1343())).toList();
    }

    public class_3341 method_16187(class_3492 placement, class_2338 pos) {
        class_2338 far = new class_2338(field_15587.method_10263() - 1, field_15587.method_10264() - 1, field_15587.method_10260() - 1);
        return class_3341.method_34390(pos, pos.method_10081(method_15171(placement, far)));
    }

    /**
     * Entities stored in a template are not placed here, unlike the game.
     */
    public boolean method_15172(class_5425 world, class_2338 pos, class_2338 pivot, class_3492 placement, class_5819 random, int flags) {
        for (class_3501 original : field_15586) {
            class_3501 info = new class_3501(pos.method_10081(method_15171(placement, original.comp_1341())), original.comp_1342(), original.comp_1343());
            for (class_3491 processor : placement.method_16182()) {
                info = info == null ? null : processor.method_15110(world, pos, pivot, original, info, placement);
            }
            if (info == null || placement.method_15124() != null && !placement.method_15124().method_14662(info.comp_1341())) {
                continue;
            }
            world.method_8652(info.comp_1341(), info.comp_1342().method_26186(placement.method_15113()), flags);
            class_2586 entity = world.method_8321(info.comp_1341());
            if (info.comp_1343() != null && entity != null) {
                entity.method_58690(info.comp_1343(), world.method_30349());
            }
        }
        return !field_15586.isEmpty();
    }

    public record class_3501(class_2338 comp_1341, class_2680 comp_1342, class_2487 comp_1343) {
    }
}
