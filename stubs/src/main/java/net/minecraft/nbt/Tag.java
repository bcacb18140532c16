// Stand-in for the game: Minecraft's Tag, one value of a CompoundTag.
package net.minecraft.nbt;

public record Tag(Number value) {
    public Tag copy() {
        return this;
    }
}
