// Stand-in for the demo's cast titles: a title a cast, shown for 100 ticks (b), and their HUD layer.
package cyou.rimuru.shootingstardemo.client.fx;

import java.util.ArrayList;
import java.util.List;

import cyou.rimuru.shootingstardemo.magic.d;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class a {
    static final List<Title> b = new ArrayList<>();

    private a() {}

    static void add(d skill) {
        b.add(new Title(skill));
    }

    public static void tick() {
        b.removeIf(title -> ++title.age > 100);
    }

    public static void a(GuiGraphicsExtractor graphics, float partial) {
        int y = 100;
        for (Title title : b) {
            graphics.text(Minecraft.getInstance().font, "CAST  " + title.skill.c().toUpperCase(java.util.Locale.ROOT),
                    graphics.guiWidth() / 2 - 40, y, 0xFFFFFFFF, true);
            y += 12;
        }
    }

    public static final class Title {
        private final d skill;
        private int age;

        Title(d skill) {
            this.skill = skill;
        }

        public d a() {
            return skill;
        }
    }
}
