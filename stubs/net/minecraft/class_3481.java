// Stand-in for Minecraft's BlockTags (intermediary class_3481).
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_20339 = class_6862.method_40092(class_5321.method_29180(class_2960.method_60656("block")), class_2960.method_60656("flowers"));
    public static final class_6862<class_2248> field_20340 = class_6862.method_40092(class_5321.method_29180(class_2960.method_60656("block")), class_2960.method_60656("beehives"));
}
