// Stand-in for the game's Screenshot: writes a blank PNG placeholder into screenshots/.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.minecraft.util.Util;

public final class Screenshot {
    private Screenshot() {}

    public static void grab(Minecraft minecraft, boolean quiet) {
        File dir = new File(minecraft.gameDirectory, "screenshots");
        File file = new File(dir, "shot-" + Util.getMillis() + ".png");
        try {
            dir.mkdirs();
            // This writes a 1x1 black image instead of the rendered frame the game captures.
            ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", file);
            System.out.println("[game] screenshot written: screenshots/" + file.getName());
        } catch (IOException e) {
            System.out.println("[game] screenshot failed: " + e.getMessage());
        }
    }
}
