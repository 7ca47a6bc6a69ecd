// Stand-in for Minecraft's Entity (intermediary class_1297).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public abstract class class_1297 {
    private final class_1299<?> type;
    class_1937 world;
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    private boolean noGravity;
    private boolean removed;
    private final Set<String> commandTags = new HashSet<>();
    public int field_6012;
    public float field_6017;
    public boolean field_6037;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_243 method_19538() {
        return pos;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        pos = new class_243(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public float method_17681() {
        return type.method_17685();
    }

    public float method_17682() {
        return type.method_17686();
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        method_18799(new class_243(x, y, z));
    }

    public boolean method_5740() {
        return noGravity;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void method_5848() {
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    public boolean method_5780(String tag) {
        return commandTags.size() < 1024 && commandTags.add(tag);
    }

    public void method_31472() {
        removed = true;
    }

    public boolean method_31481() {
        return removed;
    }

    /**
     * Moves by velocity with gravity alone, with no collision or air drag, unlike Minecraft's
     * entity movement.
     */
    public void method_5773() {
        field_6012++;
        if (!noGravity) velocity = velocity.method_1031(0, -0.08, 0);
        pos = pos.method_1019(velocity);
    }

    public boolean method_5662(class_2487 nbt) {
        class_2960 id = class_7923.field_41177.method_10221(type);
        // Any removal blocks saving here; Minecraft still saves an entity whose removal reason
        // allows it, such as unloading.
        if (removed || id == null) return false;
        nbt.method_10582("id", id.toString());
        method_5647(nbt);
        return true;
    }

    /**
     * Writes only position, motion, rotation, tags and subclass data; Minecraft also writes the
     * UUID, air, fire and more.
     */
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10566("Pos", list(pos.field_1352, pos.field_1351, pos.field_1350));
        nbt.method_10566("Motion", list(velocity.field_1352, velocity.field_1351, velocity.field_1350));
        nbt.method_10566("Rotation", list(yaw, pitch));
        nbt.method_10566("Tags", list(commandTags.toArray()));
        method_5652(nbt);
        return nbt;
    }

    /**
     * No checks here; Minecraft zeroes motion components above 10 and rejects non-finite
     * positions.
     */
    public void method_5651(class_2487 nbt) {
        double[] p = numbers(nbt, "Pos"), v = numbers(nbt, "Motion"), r = numbers(nbt, "Rotation");
        method_5808(p[0], p[1], p[2], (float) r[0], (float) r[1]);
        method_18800(v[0], v[1], v[2]);
        nbt.method_10554("Tags", 8).forEach(tag -> class_2509.field_11560.getStringValue(tag).result().ifPresent(commandTags::add));
        method_5749(nbt);
    }

    protected void method_5652(class_2487 nbt) {
    }

    protected void method_5749(class_2487 nbt) {
    }

    private static class_2499 list(Object... values) {
        class_2499 list = new class_2499();
        for (Object value : values) list.add(new class_2520.Scalar(value));
        return list;
    }

    private static double[] numbers(class_2487 nbt, String key) {
        double[] values = new double[3];
        class_2499 list = nbt.method_10554(key, 6);
        for (int i = 0; i < list.size() && i < 3; i++) values[i] = class_2509.field_11560.getNumberValue(list.get(i)).result().orElse(0).doubleValue();
        return values;
    }
}
