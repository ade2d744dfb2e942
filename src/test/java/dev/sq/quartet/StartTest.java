/*
 * Two whole-program runs. One checks that the start banner prints, that the cast key starts a
 * session, and that no mixin error or other exception appears. The other checks that the quartet
 * tooltip line is added only under the remote.
 */
package dev.sq.quartet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void entrypointsRunAndEveryMixinApplies() throws Exception {
        String out = Scenario.run("give shootingstardemo:stellar_remote", "gamemode creative", "key cast", "tick");
        assertTrue(out.contains("[Star Quartet] Four strikes, one button. (Fabric 26.3)"), out);
        // the cast key, its tick handler and the Env hooks: a session starts and hides the HUD
        assertTrue(out.contains("[chat] Stellar Quartet: 4 screens, 3 strikes"), out);
        // Any output containing Exception fails the test, even from unrelated code.
        assertFalse(out.contains("InjectionError") || out.contains("MixinApplyError") || out.contains("Exception"), out);
    }

    @Test
    void tooltipMarksOnlyTheStellarRemote() throws Exception {
        String out = Scenario.run("tooltip shootingstardemo:stellar_remote", "tooltip minecraft:stick");
        // The stick's tooltip is only its id, with no quartet line after it.
        assertEquals(List.of("[tooltip] shootingstardemo:stellar_remote",
                "[tooltip] Stellar Quartet: press the cast key to split the view",
                "[tooltip] minecraft:stick"), Scenario.lines(out, "[tooltip]"));
    }
}
