// Stand-in for Minecraft's BeehiveBlockEntity (intermediary class_4482).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;

public class class_4482 extends class_2586 {
    private final List<class_9309> bees = new ArrayList<>();

    public class_4482(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    public boolean method_22400() {
        return bees.isEmpty();
    }

    public boolean method_21856() {
        return bees.size() >= 3;
    }

    public void method_35292(class_9309 bee) {
        bees.add(bee);
    }

    /**
     * Only bees are written; the game also stores the flower position, which this stub lacks.
     */
    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        class_9309.field_49412.encodeStart(class_2509.field_11560, bees).result().ifPresent(list -> nbt.method_10566("bees", list));
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        bees.clear();
        class_2520 list = nbt.method_10580("bees");
        if (list != null) class_9309.field_49412.parse(class_2509.field_11560, list).result().ifPresent(bees::addAll);
    }

    public enum class_4484 {
        field_20428, field_20429, field_21052
    }

    public record class_9309(class_9279 comp_2431, int comp_2432, int comp_2433) {
        private static final MapCodec<Integer> TICKS = Codec.INT.fieldOf("ticks_in_hive");
        private static final MapCodec<Integer> MIN_TICKS = Codec.INT.fieldOf("min_ticks_in_hive");
        // The entity data is an NBT compound, so this codec works over NbtOps (class_2509), the only format hives use.
        private static final Codec<class_9309> CODEC = new Codec<>() {
            // A missing entity_data fails here, while the game's codec treats the field as
            // optional and defaults it to empty data.
            public <T> DataResult<class_9309> parse(DynamicOps<T> ops, T input) {
                return ops.get(input, "entity_data").flatMap(data -> data instanceof class_2487 nbt
                        ? TICKS.decode(ops, input).flatMap(ticks -> MIN_TICKS.decode(ops, input).map(min -> new class_9309(class_9279.method_57456(nbt), ticks, min)))
                        : DataResult.error(() -> "Entity data is not a compound: " + data));
            }

            @SuppressWarnings("unchecked")
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_9309 bee) {
                return ops.mergeToMap(ops.emptyMap(), ops.createString("entity_data"), (T) bee.comp_2431.method_57461())
                        .flatMap(map -> TICKS.encode(bee.comp_2432, ops, map))
                        .flatMap(map -> MIN_TICKS.encode(bee.comp_2433, ops, map));
            }
        };
        public static final Codec<List<class_9309>> field_49412 = CODEC.listOf();
        private static final class_6862<class_1299<?>> INHABITORS = class_6862.method_40092(class_5321.method_29180(class_2960.method_60656("entity_type")), class_2960.method_60656("beehive_inhabitors"));

        /**
         * Unlike the game's loader, no NBT keys are stripped, gravity stays on and a bee gets no
         * hive position.
         */
        public class_1297 method_57588(class_1937 world, class_2338 pos) {
            // As the game does: only types in #minecraft:beehive_inhabitors come back out of a hive.
            return class_1299.method_5892(comp_2431.method_57461(), world).filter(entity -> class_7923.field_41177.isIn(entity.method_5864(), INHABITORS)).map(entity -> {
                entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, entity.method_36454(), entity.method_36455());
                return entity;
            }).orElse(null);
        }
    }
}
