// Stand-in for Minecraft's IFormattableTextComponent: a chat text that could carry styling.
package net.minecraft.util.text;

public interface IFormattableTextComponent extends ITextComponent {
}
