// Stand-in for Minecraft's SimpleStructurePiece (intermediary class_3470).
package net.minecraft;

import java.util.function.Function;

public abstract class class_3470 extends class_3443 {
    protected final String field_31664;
    protected class_3499 field_15433;
    protected class_3492 field_15434;
    protected class_2338 field_15432;

    public class_3470(class_3773 type, int length, class_3485 manager, class_2960 id, String template, class_3492 placement, class_2338 pos) {
        super(type, length, manager.method_15091(id).method_16187(placement, pos));
        field_31664 = template;
        field_15433 = manager.method_15091(id);
        field_15434 = placement;
        field_15432 = pos;
    }

    public class_3470(class_3773 type, class_2487 nbt, class_3485 manager, Function<class_2960, class_3492> placement) {
        super(type, nbt);
        field_31664 = nbt.method_10558("Template");
        class_2960 id = class_2960.method_60654(field_31664);
        field_15433 = manager.method_15091(id);
        field_15434 = placement.apply(id);
        field_15432 = new class_2338(nbt.method_10550("TX"), nbt.method_10550("TY"), nbt.method_10550("TZ"));
        field_15315 = field_15433.method_16187(field_15434, field_15432);
    }

    protected void method_14943(class_6625 context, class_2487 nbt) {
        nbt.method_10569("TX", field_15432.method_10263());
        nbt.method_10569("TY", field_15432.method_10264());
        nbt.method_10569("TZ", field_15432.method_10260());
        nbt.method_10582("Template", field_31664);
    }

    public void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator, class_5819 random,
            class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot) {
        field_15434.method_15126(chunkBox);
        field_15315 = field_15433.method_16187(field_15434, field_15432);
        // Unlike the game, jigsaw blocks are not swapped for their final_state after placement.
        if (field_15433.method_15172(world, field_15432, pivot, field_15434, random, 2)) {
            for (class_3499.class_3501 info : field_15433.method_16445(field_15432, field_15434, class_2246.field_10465)) {
                class_2487 nbt = info.comp_1343();
                if (nbt != null && "DATA".equals(nbt.method_10558("mode"))) {
                    if (chunkBox.method_14662(info.comp_1341()) && world.method_8320(info.comp_1341()).method_27852(class_2246.field_10465)) {
                        world.method_8650(info.comp_1341(), false);
                    }
                    method_15026(nbt.method_10558("metadata"), info.comp_1341(), world, random, chunkBox);
                }
            }
        }
    }

    protected abstract void method_15026(String metadata, class_2338 pos, class_5425 world, class_5819 random, class_3341 boundingBox);
}
