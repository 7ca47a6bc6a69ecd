// Stand-in for Minecraft's BiomeAccess (intermediary class_4543).
package net.minecraft;

public final class class_4543 {
}
