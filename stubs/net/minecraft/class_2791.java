// Stand-in for Minecraft's Chunk (intermediary class_2791): block states, block entities and structure starts by position.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2791 implements class_1922, class_5539, class_2810 {
    static final class_2680 AIR = class_7923.field_41175.method_10223(class_2960.method_60656("air")).method_9564();

    private final class_1923 pos;
    private final class_5539 heightLimitView;
    /**
     * Unlike vanilla chunks, states are keyed by whole position: a y outside the height limit is
     * stored rather than refused, and an x or z outside this chunk is not masked to local
     * coordinates.
     */
    private final Map<Long, class_2680> states = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new HashMap<>();
    private final Map<class_3195, class_3449> structureStarts = new HashMap<>();

    public class_2791(class_1923 pos, class_5539 heightLimitView) {
        this.pos = pos;
        this.heightLimitView = heightLimitView;
    }

    public class_1923 method_12004() {
        return pos;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos.method_10063(), AIR);
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos.method_10063());
    }

    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        long key = pos.method_10063();
        class_2680 old = method_8320(pos);
        if (old == state) return null;
        states.put(key, state);
        if (old.method_26204() != state.method_26204()) blockEntities.remove(key);
        if (state.method_26204() instanceof class_2343 provider && !blockEntities.containsKey(key)) {
            blockEntities.put(key, provider.method_10123(pos.method_10062(), state));
        }
        return old;
    }

    public int method_31607() {
        return heightLimitView.method_31607();
    }

    public int method_31600() {
        return heightLimitView.method_31600();
    }

    public class_3449 method_12181(class_3195 structure) {
        return structureStarts.get(structure);
    }

    public void method_12184(class_3195 structure, class_3449 start) {
        structureStarts.put(structure, start);
    }
}
