// Stand-in for Minecraft's MutableComponent: text, or a lang key with its arguments, and a colour.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private ChatFormatting color;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        // Keeps only the last format given, even a non-colour one; the game merges each format
        // into the style.
        color = format;
        return this;
    }

    public ChatFormatting color() {
        return color;
    }

    @Override
    public String getString() {
        if (key == null) return text;
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        return Language.getInstance().format(key, shown);
    }

    @Override
    public String toString() {
        return getString();
    }
}
