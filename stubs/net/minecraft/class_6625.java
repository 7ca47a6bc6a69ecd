// Stand-in for Minecraft's StructureContext (intermediary class_6625); the resource manager is left out.
package net.minecraft;

public record class_6625(class_5455 comp_134, class_3485 comp_135) {
}
