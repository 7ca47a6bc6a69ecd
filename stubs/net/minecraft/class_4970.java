// Stand-in for Minecraft's AbstractBlock (intermediary class_4970).
package net.minecraft;

import java.util.Map;

public abstract class class_4970 {
    final class_2251 settings;

    public class_4970(class_2251 settings) {
        this.settings = settings;
    }

    /**
     * Every direction property turns here; the game's base block returns the state unchanged
     * unless a block overrides it.
     */
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        for (class_2769<?> property : state.entries.keySet()) {
            if (property instanceof class_2753 facing) state = state.method_11657(facing, rotation.method_10503(state.method_11654(facing)));
        }
        return state;
    }

    /**
     * The game's base block returns an empty fluid; here liquid blocks and waterlogged states
     * report a fluid.
     */
    protected class_3610 method_9545(class_2680 state) {
        return new class_3610(!settings.liquid && !(state.method_28498(class_2741.field_12508) && state.method_11654(class_2741.field_12508)));
    }

    public static class class_2251 {
        boolean air;
        boolean collidable = true;
        boolean liquid;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_9634() {
            collidable = false;
            return this;
        }

        public class_2251 method_26250() {
            air = true;
            return method_9634();
        }

        public class_2251 method_51177() {
            liquid = true;
            return this;
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2689<class_2248, class_2680> manager, Map<class_2769<?>, Comparable<?>> entries) {
            super(manager, entries);
        }

        public class_2248 method_26204() {
            return owner;
        }

        public boolean method_27852(class_2248 block) {
            return owner == block;
        }

        public boolean method_26215() {
            return owner.settings.air;
        }

        public boolean method_26164(class_6862<class_2248> tag) {
            return class_7923.field_41175.isIn(owner, tag);
        }

        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return new class_265(!owner.settings.collidable);
        }

        public boolean method_26212(class_1922 world, class_2338 pos) {
            return owner.settings.collidable;
        }

        public class_3610 method_26227() {
            return owner.method_9545((class_2680) this);
        }

        public class_2680 method_26186(class_2470 rotation) {
            return owner.method_9598((class_2680) this, rotation);
        }
    }
}
