/*
 * Cancels the hooked entity method of this world-region class at its head and returns false for
 * any entity that VanillaMobSpawns.shouldBlock picks out. Every other entity passes through
 * untouched.
 */
package fr.ec2.cobblemon.distortion.mixin;

import fr.ec2.cobblemon.distortion.worldgen.VanillaMobSpawns;

import net.minecraft.class_1297;
import net.minecraft.class_3233;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3233.class)
public abstract class ChunkRegionVanillaMobMixin {
    @Inject(method = "method_8649", at = @At("HEAD"), cancellable = true)
    private void legendarysinnoh$blockVanillaMob(class_1297 entity, CallbackInfoReturnable<Boolean> result) {
        // Setting the return value cancels the call, so the rest of the method never runs for this
        // entity.
        if (VanillaMobSpawns.shouldBlock(entity)) {
            result.setReturnValue(false);
        }
    }
}
