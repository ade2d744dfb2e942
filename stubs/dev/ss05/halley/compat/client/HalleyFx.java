// Stand-in for Halley's client effect.
package dev.ss05.halley.compat.client;

import java.util.List;

import dev.ss05.halley.compat.StarBridge;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class HalleyFx extends cyou.rimuru.shootingstardemo.client.fx.o {

    public HalleyFx(float speed) {
        super(StarBridge.SKILL, 320, speed);
    }

    @Override
    public List<String> programs() {
        return List.of("halley_tail");
    }

    @Override
    public void a(GuiGraphicsExtractor graphics, cyou.rimuru.shootingstardemo.client.fx.d context) {
        graphics.text(Minecraft.getInstance().font, "SS-05  HALLEY", 10, 40, 0xFF9BE8FF, true);
    }
}
