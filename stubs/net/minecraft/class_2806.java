// Stand-in for Minecraft's ChunkStatus (intermediary class_2806).
package net.minecraft;

public class class_2806 {
    public static final class_2806 field_16423 = new class_2806();
}
