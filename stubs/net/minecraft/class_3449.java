// Stand-in for Minecraft's StructureStart (intermediary class_3449).
package net.minecraft;

import java.util.List;

public class class_3449 {
    public static final class_3449 field_16713 = new class_3449(null, null, 0, new class_6624(List.of()));
    private final class_3195 field_16714;
    private final class_6624 field_34940;

    public class_3449(class_3195 structure, class_1923 pos, int references, class_6624 children) {
        field_16714 = structure;
        field_34940 = children;
    }

    public class_3195 method_16656() {
        return field_16714;
    }

    public List<class_3443> method_14963() {
        return field_34940.pieces();
    }

    /**
     * Unlike the game, this does not run the structure's post-placement step after the pieces are
     * placed.
     */
    public void method_14974(class_5281 world, class_5138 accessor, class_2794 generator, class_5819 random, class_3341 chunkBox, class_1923 chunkPos) {
        List<class_3443> pieces = method_14963();
        if (!pieces.isEmpty()) {
            class_3341 first = pieces.get(0).method_14935();
            class_2338 pivot = new class_2338((first.method_35415() + first.method_35418()) / 2, first.method_35416(), (first.method_35417() + first.method_35420()) / 2);
            for (class_3443 piece : pieces) {
                if (piece.method_14935().method_14657(chunkBox)) {
                    piece.method_14931(world, accessor, generator, random, chunkBox, chunkPos, pivot);
                }
            }
        }
    }
}
