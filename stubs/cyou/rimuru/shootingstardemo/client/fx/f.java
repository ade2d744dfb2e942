// Stand-in for the demo's Gungnir effect (330 ticks at speed 1).
package cyou.rimuru.shootingstardemo.client.fx;

import java.util.List;

import cyou.rimuru.shootingstardemo.magic.d;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class f extends o {

    public f(d skill, float speed) {
        super(skill, 330, speed);
    }

    @Override
    public List<String> programs() {
        return List.of("gungnir_space", "gungnir_mech");
    }

    @Override
    public void a(GuiGraphicsExtractor graphics, cyou.rimuru.shootingstardemo.client.fx.d context) {
        Font font = Minecraft.getInstance().font;
        q.d(graphics, font, "[ GUNGNIR ]", 10, 40, 0xFFFF5A1F, 1.0F);
        q.d(graphics, font, "SS-03  GUNGNIR", 10, 52, 0xFFFF5A1F, 1.0F);
        q.c(graphics, font, clock(), 10, 64, 0xFFFFFFFF, 1.0F);
    }
}
