// Stand-in for the game's section storage: the view area's sections in a list.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;

public class RotatingSectionStorage implements Iterable<SectionRenderDispatcher.RenderSection> {
    public final List<SectionRenderDispatcher.RenderSection> sections = new ArrayList<>();

    @Override
    public Iterator<SectionRenderDispatcher.RenderSection> iterator() {
        return sections.iterator();
    }
}
