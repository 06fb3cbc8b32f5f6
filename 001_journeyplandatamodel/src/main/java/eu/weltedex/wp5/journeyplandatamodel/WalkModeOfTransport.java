/*
 * The single walking mode, printed as Walk. getSet returns a fresh mutable one-element set, typed
 * as ModeOfTransport so it can be merged with other modes.
 */
package eu.weltedex.wp5.journeyplandatamodel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public enum WalkModeOfTransport implements ModeOfTransport {
    WALK;

    @Override
    public String toString() {
        return "Walk";
    }

    public static Set<ModeOfTransport> getSet() {
        return new HashSet<>(Arrays.asList(WalkModeOfTransport.values()));
    }
}
