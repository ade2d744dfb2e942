// Stand-in for the demo's The Shooting Star effect (360 ticks at speed 1).
package cyou.rimuru.shootingstardemo.client.fx;

import java.util.List;

import cyou.rimuru.shootingstardemo.magic.d;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class p extends o {

    public p(d skill, float speed) {
        super(skill, 360, speed);
    }

    @Override
    public List<String> programs() {
        return List.of("star_space", "star_gun");
    }

    @Override
    public void a(GuiGraphicsExtractor graphics, cyou.rimuru.shootingstardemo.client.fx.d context) {
        Font font = Minecraft.getInstance().font;
        q.d(graphics, font, "SS-01  THE SHOOTING STAR", 10, 40, 0xFFFF3348, 1.0F);
        q.c(graphics, font, clock(), 10, 52, 0xFFFFFFFF, 1.0F);
    }
}
