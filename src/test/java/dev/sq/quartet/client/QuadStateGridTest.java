/*
 * Checks the grid that QuadState lays its slots on, as columns by rows, for two to eight slots. It
 * also checks the compass name that the private dirName gives each slot. The private static slots
 * count is written by reflection before each read, because gridCols, gridRows and dirName all take
 * their answer from it.
 */
package dev.sq.quartet.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

class QuadStateGridTest {

    /**
     * slots is a static int, so setInt takes a null target. It must be set before each grid or
     * name call.
     */
    private static void slots(int n) throws Exception {
        Field slots = QuadState.class.getDeclaredField("slots");
        slots.setAccessible(true);
        slots.setInt(null, n);
    }

    /**
     * Calls dirName for indexes 0 to n-1 and joins the results with single spaces. The trim drops
     * the space after the last name.
     */
    private static String dirNames(int n) throws Exception {
        slots(n);
        Method name = QuadState.class.getDeclaredMethod("dirName", int.class);
        name.setAccessible(true);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < n; i++) all.append(name.invoke(null, i)).append(' ');
        return all.toString().trim();
    }

    @Test
    void gridShapesAndCompassNames() throws Exception {
        // Indexed by n - 2. For example, n = 5 reads {3, 2}, a 3-by-2 grid of six cells for five
        // slots, and n = 8 reads {4, 2}.
        int[][] expected = {{2, 1}, {3, 1}, {2, 2}, {3, 2}, {3, 2}, {4, 2}, {4, 2}};
        for (int n = 2; n <= 8; n++) {
            slots(n);
            assertEquals(expected[n - 2][0], QuadState.gridCols(), "cols for " + n);
            assertEquals(expected[n - 2][1], QuadState.gridRows(), "rows for " + n);
        }
        // Three slots are named N, SE and SW. Eight slots give all eight points, clockwise from N.
        assertEquals("N SE SW", dirNames(3));
        assertEquals("N NE E SE S SW W NW", dirNames(8));
    }
}
