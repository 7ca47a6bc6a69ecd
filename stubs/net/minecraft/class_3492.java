// Stand-in for Minecraft's StructurePlacementData (intermediary class_3492).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3492 {
    private class_2470 field_15569 = class_2470.field_11467;
    private class_3341 field_15565;
    private final List<class_3491> field_16446 = new ArrayList<>();

    public class_3492 method_15123(class_2470 rotation) {
        field_15569 = rotation;
        return this;
    }

    public class_2470 method_15113() {
        return field_15569;
    }

    public class_3492 method_16184(class_3491 processor) {
        field_16446.add(processor);
        return this;
    }

    public List<class_3491> method_16182() {
        return field_16446;
    }

    public class_3492 method_15126(class_3341 box) {
        field_15565 = box;
        return this;
    }

    public class_3341 method_15124() {
        return field_15565;
    }
}
