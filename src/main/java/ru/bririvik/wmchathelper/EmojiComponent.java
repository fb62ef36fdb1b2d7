package ru.bririvik.wmchathelper;

import net.minecraft.client.gui.FontRenderer;

import ru.bririvik.chat.general.message.StandardMessage;
import ru.bririvik.chat.general.message.component.Component;

/**
 * A chat-message component that renders a single emoji glyph as a textured icon
 * in place of its token.
 */
public final class EmojiComponent implements Component {

    private final EmojiSet.Def def;

    public EmojiComponent(EmojiSet.Def def) {
        this.def = def;
    }

    @Override
    public void render(StandardMessage standardMessage, FontRenderer fr, int x, int y) {
        // The glyph is drawn at the component origin; the font renderer is not used.
        def.draw(x, y);
    }

    @Override
    public void onMouse(int x, int y, int mouseX, int mouseY, boolean click) {
        // No interaction.
    }

    @Override
    public int getWidthComponent(FontRenderer fontRenderer) {
        // One extra pixel leaves a gap so the next component does not touch the glyph.
        return def.displayWidth() + 1;
    }
}
