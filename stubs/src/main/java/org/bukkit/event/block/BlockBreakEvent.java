// Stand-in for the server API (the real one is not served here).
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

/** Extends PlayerEvent here only to share its field; no listener here listens to PlayerEvent. */
public class BlockBreakEvent extends PlayerEvent implements Cancellable {
    public BlockBreakEvent(Player player) {
        super(player);
    }
}
