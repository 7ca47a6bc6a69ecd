// Stand-in for Minecraft's StructureAccessor (intermediary class_5138); it also keeps a list of the starts set through it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5138 {
    private final class_1936 field_24404;
    private final List<class_3449> starts = new ArrayList<>();

    public class_5138(class_1936 world) {
        field_24404 = world;
    }

    public class_3449 method_26975(class_4076 pos, class_3195 structure, class_2810 holder) {
        return holder.method_12181(structure);
    }

    public void method_26976(class_4076 pos, class_3195 structure, class_3449 start, class_2810 holder) {
        holder.method_12184(structure, start);
        starts.add(start);
    }

    /**
     * This scans every start set so far; the game checks only structures referenced by the chunk
     * at pos.
     */
    public class_3449 method_57560(class_2338 pos, class_6862<class_3195> tag) {
        class_2378<class_3195> registry = field_24404.method_30349().method_30530(class_7924.field_41246);
        for (class_3449 start : starts) {
            if (registry.isIn(start.method_16656(), tag) && start.method_14963().stream().anyMatch(p -> p.method_14935().method_14662(pos))) {
                return start;
            }
        }
        return class_3449.field_16713;
    }
}
