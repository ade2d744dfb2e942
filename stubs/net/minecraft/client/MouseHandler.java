// Stand-in for the game's MouseHandler: only whether the mouse is grabbed.
package net.minecraft.client;

public class MouseHandler {
    /**
     * Grabbed from the start; the game's handler begins ungrabbed until grabMouse.
     */
    private boolean grabbed = true;

    public boolean isMouseGrabbed() { return grabbed; }
    public void grabMouse() { grabbed = true; }
}
