// Stand-in for Minecraft's Blocks (intermediary class_2246); blocks without a confirmed constant name are registered by id only.
package net.minecraft;

import java.util.List;

public class class_2246 {
    static {
        block("air", new class_2248(settings().method_26250()));
        block("water", new class_2248(settings().method_9634().method_51177()));
        block("short_grass", new class_2261(settings().method_9634()) {});
        block("dandelion", new class_2261(settings().method_9634()) {});
        block("beehive", new class_4481(settings()));
        // Minecraft fills block tags from data packs, but this stub binds each of these two tags
        // to a single block id when the class loads.
        class_7923.field_41175.bindTag(class_3481.field_20339, List.of(class_2960.method_60656("dandelion")));
        class_7923.field_41175.bindTag(class_3481.field_20340, List.of(class_2960.method_60656("beehive")));
    }

    public static final class_2248 field_10034 = block("chest", new class_2281(settings()));
    public static final class_2248 field_10056 = block("stone_bricks", new class_2248(settings()));
    public static final class_2248 field_10340 = block("stone", new class_2248(settings()));
    public static final class_2248 field_10465 = block("structure_block", new class_2248(settings()));
    public static final class_2248 field_10566 = block("dirt", new class_2248(settings()));
    public static final class_2248 field_16540 = block("jigsaw", new class_2248(settings()));
    public static final class_2248 field_47030 = block("polished_tuff", new class_2248(settings()));
    public static final class_2248 field_47035 = block("tuff_bricks", new class_2248(settings()));

    private static class_4970.class_2251 settings() {
        return class_4970.class_2251.method_9637();
    }

    private static class_2248 block(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(id), block);
    }
}
