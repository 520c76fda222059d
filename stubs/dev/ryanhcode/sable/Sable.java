// Stand-in for Sable's main class: only its logger, a real SLF4J one.
package dev.ryanhcode.sable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Sable {
    public static final Logger LOGGER = LoggerFactory.getLogger("Sable");
}
