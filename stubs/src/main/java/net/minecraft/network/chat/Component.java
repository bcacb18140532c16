// Stand-in for the game: Minecraft's Component. getString renders the text, translating keys through the
// loaded language files as the game does; colours are not rendered.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;

public class Component {
    /** Translation key to text, filled by the mod loader from assets/<modid>/lang/en_us.json. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public Component withStyle(ChatFormatting format) {
        return this;
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getString() {
        StringBuilder out = new StringBuilder(args == null || !LANGUAGE.containsKey(text) ? text
                : String.format(LANGUAGE.get(text), Arrays.stream(args)
                        .map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray()));
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }
}
