// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher: the command tree; parses and runs a command line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    /** A literal registered again replaces the earlier one. */
    public void register(LiteralArgumentBuilder<S> command) {
        // Brigadier instead merges the new children into the existing node.
        roots.put(command.getLiteral(), command);
    }

    /**
     * Walks the tree word by word (a leading '/' is dropped). Nodes whose requirement fails are invisible, as in the
     * game, so a command the source may not use reads as unknown.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String line = input.startsWith("/") ? input.substring(1) : input;
        String[] words = line.trim().isEmpty() ? new String[0] : line.trim().split(" +");
        Map<String, Object> arguments = new LinkedHashMap<>();
        List<ArgumentBuilder<S, ?>> candidates = new ArrayList<>(roots.values());
        ArgumentBuilder<S, ?> node = null;
        for (String word : words) {
            ArgumentBuilder<S, ?> match = null;
            CommandSyntaxException error = null;
            // First accepting child wins; Brigadier tries all children, keeping the best parse.
            for (ArgumentBuilder<S, ?> c : candidates) {
                if (!c.getRequirement().test(source)) continue;
                try {
                    if (c.accepts(word, arguments)) {
                        match = c;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (match == null) {
                if (error != null) throw error;
                throw new CommandSyntaxException(node == null ? "Unknown or incomplete command" : "Incorrect argument for command");
            }
            node = match;
            candidates = match.getArguments();
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
