// Stand-in for the host (Minecraft 1.20.1): the Component that the factories return, plain working version.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;

    MutableComponent(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    @Override
    public String getString() {
        if (!translatable) {
            return text;
        }
        String pattern = Language.get(text);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '%' && i + 1 < pattern.length()) {
                char f = pattern.charAt(i + 1);
                if (f == '%') {
                    out.append('%');
                    i++;
                    continue;
                }
                // The host accepts only %s, including positional %1$s. It shows the raw pattern
                // for %d or a missing argument, where this stub substitutes or keeps them.
                if ((f == 's' || f == 'd') && next < args.length) {
                    Object a = args[next++];
                    out.append(a instanceof Component c2 ? c2.getString() : String.valueOf(a));
                    i++;
                    continue;
                }
            }
            out.append(c);
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
