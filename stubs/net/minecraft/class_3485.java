// Stand-in for Minecraft's StructureTemplateManager (intermediary class_3485); templates are filled by the host.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_3485 {
    private final Map<class_2960, class_3499> field_15513 = new HashMap<>();

    public Optional<class_3499> method_15094(class_2960 id) {
        return Optional.ofNullable(field_15513.get(id));
    }

    public class_3499 method_15091(class_2960 id) {
        return field_15513.computeIfAbsent(id, key -> new class_3499());
    }
}
