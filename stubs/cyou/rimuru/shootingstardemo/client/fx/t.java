// Stand-in for the demo's Tesseract effect (300 ticks at speed 1).
package cyou.rimuru.shootingstardemo.client.fx;

import java.util.List;

import cyou.rimuru.shootingstardemo.magic.d;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class t extends o {

    public t(d skill, float speed) {
        super(skill, 300, speed);
    }

    @Override
    public List<String> programs() {
        return List.of("tess_space", "tess_world", "tess_sky");
    }

    @Override
    public void a(GuiGraphicsExtractor graphics, cyou.rimuru.shootingstardemo.client.fx.d context) {
        Font font = Minecraft.getInstance().font;
        q.d(graphics, font, "SS-05  TESSERACT", 10, 40, 0xFF7FF3BF, 1.0F);
        q.c(graphics, font, clock(), 10, 52, 0xFFFFFFFF, 1.0F);
    }
}
