// Stand-in for Brigadier.
package com.mojang.brigadier.builder;

import java.util.*;
import java.util.function.Predicate;
import com.mojang.brigadier.Command;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Predicate<S> requirement = s -> true;
    private Command<S> command;

    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        // Here a child with the same literal replaces the earlier one, while Brigadier merges its
        // subcommands.
        children.put(child.literal, child);
        return this;
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }

    public LiteralArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }

    public Predicate<S> getRequirement() { return requirement; }
    public Command<S> getCommand() { return command; }
    public Map<String, LiteralArgumentBuilder<S>> getChildren() { return children; }
}
