// Stand-in for Minecraft's Blender (intermediary class_6748).
package net.minecraft;

public final class class_6748 {
}
