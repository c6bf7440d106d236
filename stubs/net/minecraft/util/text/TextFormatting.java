// Stand-in for Minecraft 1.12.2 / Forge, not the real game: chat colours, written as a section sign and a code.
package net.minecraft.util.text;

public enum TextFormatting {
    GREEN('a'), RED('c');

    private final char code;

    TextFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
