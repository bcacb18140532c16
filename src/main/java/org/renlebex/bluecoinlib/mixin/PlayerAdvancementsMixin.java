/*
 * Hooks vanilla advancement revocation so the stage system hears when a player loses progress.
 * After revoke returns, a revoke that changed something and leaves the advancement incomplete is
 * reported to StageEngine with the player and the advancement id.
 */
package org.renlebex.bluecoinlib.mixin;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

import org.renlebex.bluecoinlib.events.StageEngine;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerAdvancements.class)
public abstract class PlayerAdvancementsMixin {

    /**
     * Shadowed members bind to the target class's own player field and progress lookup of the
     * PlayerAdvancements instance being mixed into.
     */
    @Shadow private ServerPlayer player;

    @Shadow public abstract AdvancementProgress getOrStartProgress(AdvancementHolder advancement);

    @Inject(method = "revoke", at = @At("RETURN"))
    private void onRevokeAdvancement(AdvancementHolder advancement, String criterionKey, CallbackInfoReturnable<Boolean> cir) {
        // The return value is read at RETURN, so only calls where revoke reported a change go on.
        if (cir.getReturnValue())
        {
            AdvancementProgress progress = getOrStartProgress(advancement);
            if (!progress.isDone())
            {
                StageEngine.onStageDecrement(player, advancement.id());
            }
        }
    }
}
