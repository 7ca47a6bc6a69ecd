// Stand-in for Minecraft's ChunkRegion (intermediary class_3233): a mixin target and generator parameter only.
package net.minecraft;

public class class_3233 {
}
