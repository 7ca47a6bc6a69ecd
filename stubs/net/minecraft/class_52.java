// Stand-in for Minecraft's LootTable (intermediary class_52).
package net.minecraft;

public class class_52 {
}
