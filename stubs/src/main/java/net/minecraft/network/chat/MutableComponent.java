// Stand-in for Minecraft 1.21.1 (not the game): a component that can be styled.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s");

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /**
     * The game applies these formats to the component's Style instead of keeping them in a list.
     */
    public MutableComponent withStyle(ChatFormatting... formats) {
        styles.addAll(List.of(formats));
        return this;
    }

    public List<ChatFormatting> getStyles() { return styles; }
    public String getKey() { return key; }
    public Object[] getArgs() { return args; }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (literal != null) {
            out.append(literal);
        } else {
            String pattern = Language.getInstance().getOrDefault(key);
            Matcher matcher = ARGUMENT.matcher(pattern);
            int next = 0;
            int end = 0;
            while (matcher.find()) {
                out.append(pattern, end, matcher.start());
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                // A missing argument gives an empty string here, while the game treats it as a
                // format error.
                Object arg = index < args.length ? args[index] : "";
                out.append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
                end = matcher.end();
            }
            out.append(pattern.substring(end));
        }
        return out.toString();
    }

    @Override public String toString() { return getString(); }
}
