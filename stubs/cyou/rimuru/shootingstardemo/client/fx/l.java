// Stand-in for the demo's Seven Stars effect (490 ticks at speed 1).
package cyou.rimuru.shootingstardemo.client.fx;

import java.util.List;

import cyou.rimuru.shootingstardemo.magic.d;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class l extends o {

    public l(d skill, float speed) {
        super(skill, 490, speed);
    }

    @Override
    public List<String> programs() {
        return List.of("stars_space", "stars_world");
    }

    @Override
    public void a(GuiGraphicsExtractor graphics, cyou.rimuru.shootingstardemo.client.fx.d context) {
        Font font = Minecraft.getInstance().font;
        float t = d(0.0F);
        if (t < 240.0F) q.d(graphics, font, "SS-04  SEVEN STARS INBOUND", 10, 40, 0xFFB8A0BF, 1.0F);
        else q.d(graphics, font, "SS-04  SEVEN STARS LANDED", 10, 40, 0xFFB8A0BF, 1.0F);
        q.c(graphics, font, clock(), 10, 52, 0xFFFFFFFF, 1.0F);
    }
}
