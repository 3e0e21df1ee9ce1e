// Stand-in for Minecraft's TextComponent: base of the concrete chat texts.
package net.minecraft.util.text;

public abstract class TextComponent implements IFormattableTextComponent {
}
