// Stand-in for the game window: a size and a GUI scale.
package net.minecraft.client;

public class Window {
    private final int width;
    private final int height;
    private final int guiScale;

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    /**
     * This floors, where the game rounds up; both give 640 for 1280 by 2.
     */
    public int getGuiScaledWidth() { return width / guiScale; }
    public int getGuiScaledHeight() { return height / guiScale; }
    public double getGuiScale() { return guiScale; }
}
