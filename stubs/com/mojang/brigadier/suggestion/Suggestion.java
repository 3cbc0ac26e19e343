// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestion: one completion text and the span it replaces.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

public class Suggestion implements Comparable<Suggestion> {
    private final StringRange range;
    private final String text;

    public Suggestion(StringRange range, String text) {
        this.range = range;
        this.text = text;
    }

    public StringRange getRange() {
        return range;
    }

    public String getText() {
        return text;
    }

    public String apply(String input) {
        return input.substring(0, range.getStart()) + text + input.substring(range.getEnd());
    }

    // Widens this suggestion to a larger span by keeping the surrounding original text.
    public Suggestion expand(String command, StringRange wider) {
        if (wider.equals(range)) {
            return this;
        }
        // Unlike Brigadier, which copies outer text only where the wider span reaches past this
        // one, these substrings throw if it does not enclose this range.
        String before = command.substring(wider.getStart(), range.getStart());
        String after = command.substring(range.getEnd(), wider.getEnd());
        return new Suggestion(wider, before + text + after);
    }

    @Override
    public int compareTo(Suggestion o) {
        return text.compareTo(o.text);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Suggestion s && s.range.equals(range) && s.text.equals(text);
    }

    @Override
    public int hashCode() {
        return 31 * range.hashCode() + text.hashCode();
    }

    @Override
    public String toString() {
        return "Suggestion{range=" + range + ", text='" + text + "'}";
    }
}
