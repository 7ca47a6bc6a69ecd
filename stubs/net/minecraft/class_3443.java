// Stand-in for Minecraft's StructurePiece (intermediary class_3443).
package net.minecraft;

public abstract class class_3443 {
    private final class_3773 field_16712;
    protected class_3341 field_15315;

    protected class_3443(class_3773 type, int length, class_3341 boundingBox) {
        field_16712 = type;
        field_15315 = boundingBox;
    }

    protected class_3443(class_3773 type, class_2487 nbt) {
        this(type, 0, box((int[]) ((class_2520.Scalar) nbt.method_10580("BB")).value()));
    }

    private static class_3341 box(int[] b) {
        return new class_3341(b[0], b[1], b[2], b[3], b[4], b[5]);
    }

    public class_3341 method_14935() {
        return field_15315;
    }

    public abstract void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator, class_5819 random,
            class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot);

    protected abstract void method_14943(class_6625 context, class_2487 nbt);

    /**
     * Only id and BB are written; the game also writes the chain length as GD and the orientation
     * as O.
     */
    public final class_2487 method_14946(class_6625 context) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", class_7923.field_41146.method_10221(field_16712).toString());
        class_3341 b = field_15315;
        nbt.method_10566("BB", new class_2520.Scalar(new int[] {b.method_35415(), b.method_35416(), b.method_35417(), b.method_35418(), b.method_35419(), b.method_35420()}));
        method_14943(context, nbt);
        return nbt;
    }
}
