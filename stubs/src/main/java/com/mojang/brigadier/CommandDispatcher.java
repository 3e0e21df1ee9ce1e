// Stand-in for Brigadier's CommandDispatcher: keeps the command tree and runs typed input through it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralCommandNode<S> root = new LiteralCommandNode<S>("", null, s -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // Input is split on spaces with empty tokens skipped, unlike Brigadier, which reads it
        // with a StringReader and rejects extra spaces.
        for (String token : input.split(" ")) {
            if (token.isEmpty()) {
                continue;
            }
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (child instanceof LiteralCommandNode && child.canUse(source) && child.getName().equals(token)) {
                    next = child;
                    break;
                }
            }
            CommandSyntaxException failure = null;
            int tried = 0;
            for (CommandNode<S> child : node.getChildren()) {
                if (next == null && child instanceof ArgumentCommandNode && child.canUse(source)) {
                    tried++;
                    try {
                        arguments.put(child.getName(), ((ArgumentCommandNode<S, ?>) child).getType().parse(token));
                        next = child;
                    } catch (CommandSyntaxException e) {
                        failure = e;
                    }
                }
            }
            if (next == null) {
                if (tried == 1 && failure != null) {
                    throw failure;
                }
                throw new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command");
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.getCommand().run(new CommandContext<S>(source, arguments));
    }
}
