// Stand-in for Minecraft's BlockIgnoreStructureProcessor (intermediary class_3793).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.List;

public class class_3793 extends class_3491 {
    /**
     * Blocks are coded as plain id strings here; the game's codec reads and writes them as block
     * states and keeps only the block.
     */
    private static final Codec<class_2248> BLOCK = new Codec<>() {
        public <T> DataResult<class_2248> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).map(id -> class_7923.field_41175.method_10223(class_2960.method_60654(id)));
        }

        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_2248 block) {
            return DataResult.success(ops.createString(class_7923.field_41175.method_10221(block).toString()));
        }
    };
    public static final MapCodec<class_3793> field_24998 = BLOCK.listOf().fieldOf("blocks").xmap(class_3793::new, p -> p.field_16720);
    private static final class_3828<class_3793> TYPE = class_2378.method_10230(class_7923.field_41161, class_2960.method_60656("block_ignore"), () -> field_24998);
    public static final class_3793 field_16718 = new class_3793(List.of(class_2246.field_10465));
    public static final class_3793 field_16721 = new class_3793(List.of(class_2246.field_10465, class_7923.field_41175.method_10223(class_2960.method_60656("air"))));
    private final List<class_2248> field_16720;

    public class_3793(List<class_2248> blocks) {
        field_16720 = List.copyOf(blocks);
    }

    public class_3499.class_3501 method_15110(class_4538 world, class_2338 pos, class_2338 pivot, class_3499.class_3501 original,
            class_3499.class_3501 current, class_3492 data) {
        return field_16720.contains(current.comp_1342().method_26204()) ? null : current;
    }

    protected class_3828<?> method_16772() {
        return TYPE;
    }
}
