/*
 * Hooks two static methods of the hive class so that BeehiveCombee can handle hive bees. The first
 * hook rewrites the hive's stored bees at the start of every call. The second hook lets
 * BeehiveCombee take over the release of a single occupant, or let the hooked method carry on as
 * usual.
 */
package fr.ec2.cobblemon.distortion.mixin;

import fr.ec2.cobblemon.distortion.worldgen.BeehiveCombee;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4482;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4482.class)
public abstract class BeehiveCombeeMixin {
    @Inject(method = "method_31656", at = @At("HEAD"))
    private static void legendarysinnoh$storeCombee(
            class_1937 world,
            class_2338 pos,
            class_2680 state,
            class_4482 beehive,
            CallbackInfo callback
    ) {
        // Runs before the hooked method's own code on every call. The conversion returns early
        // when there is nothing to change.
        BeehiveCombee.convertStoredBees(world, beehive);
    }

    @Inject(method = "method_21855", at = @At("HEAD"), cancellable = true)
    private static void legendarysinnoh$releaseCombee(
            class_1937 world,
            class_2338 pos,
            class_2680 state,
            class_4482.class_9309 beeData,
            List<class_1297> releasedEntities,
            class_4482.class_4484 beeState,
            class_2338 flowerPos,
            CallbackInfoReturnable<Boolean> result
    ) {
        Boolean released = BeehiveCombee.release(world, pos, state, beeData, releasedEntities, beeState);
        // A null answer means BeehiveCombee leaves this occupant alone, so the hooked method runs
        // as usual. True or false cancels the call and becomes its return value.
        if (released != null) {
            result.setReturnValue(released);
        }
    }
}
