// Stand-in for the game: Minecraft's ScoreAccess: one holder's score and the text shown in its place.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.BlankFormat;

public class ScoreAccess {
    public int value;
    public Component display;

    public void set(int value) {
        this.value = value;
    }

    public void display(Component display) {
        this.display = display;
    }

    public void numberFormatOverride(BlankFormat format) {
        // The stand-in shows no numbers.
    }
}
