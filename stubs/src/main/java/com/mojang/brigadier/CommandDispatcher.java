// Stand-in for the game: brigadier's CommandDispatcher. Runs a typed line through literals and
// arguments; an unknown, incomplete or badly typed line is an error, as is a node that the source
// may not use.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S, ?> next = node.children.get(word);
            if (next == null || next.type != null) {
                next = node.children.values().stream().filter(c -> c.type != null).findFirst()
                        .orElseThrow(() -> new CommandSyntaxException("Unknown or incomplete command: " + input));
                arguments.put(next.name, next.type.parse(word));
            }
            if (!next.requirement.test(source)) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
