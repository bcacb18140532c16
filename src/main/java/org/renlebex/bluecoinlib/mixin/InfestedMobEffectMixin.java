package org.renlebex.bluecoinlib.mixin;

import net.minecraft.world.entity.monster.Silverfish;

import org.renlebex.bluecoinlib.data.Keys;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(targets = "net.minecraft.world.effect.InfestedMobEffect")
public class InfestedMobEffectMixin
{
    // in order to save spawned from infesting effect silverfish i use mixin to grab local variable silverfish in method
    // spawnSilverfish and adding some data tag
    @ModifyVariable(method = "spawnSilverfish", at = @At("STORE"), ordinal = 0)
    private Silverfish addTag(Silverfish silverfish)
    {
        // The returned value is what gets stored in the local, so it must be passed back
        // unchanged. The null check skips tagging when nothing was spawned.
        if (silverfish != null)
        {
            silverfish.getPersistentData().putBoolean(Keys.silverfishFromInfestedPotion, true);
        }
        return silverfish;
    }
}
