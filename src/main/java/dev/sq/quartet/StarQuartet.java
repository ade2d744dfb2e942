/*
 * Holds the mod id and a logger named by that id, shared by the other classes.
 */
package dev.sq.quartet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod's shared constants. */
public final class StarQuartet {

    public static final String MOD_ID = "star_quartet";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private StarQuartet() {}
}
