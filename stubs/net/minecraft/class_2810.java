// Stand-in for Minecraft's StructureHolder (intermediary class_2810).
package net.minecraft;

public interface class_2810 {
    class_3449 method_12181(class_3195 structure);

    void method_12184(class_3195 structure, class_3449 start);
}
