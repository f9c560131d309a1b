package com.lorrivan.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {
    @Test
    void warpBringsThePlayerBackUntilItIsRemoved() throws Exception {
        Player wanda = op("wanda");
        wanda.teleport(new Location(server.getWorld("world_nether"), 10.5, 70, -3, 90, 10));
        server.chat(wanda, "/setwarp home");
        assertEquals(message("warp_set", "{warp}", "home"), last(wanda));
        assertEquals(-3, load("warps.yml").getDouble("home.z"));

        wanda.teleport(server.getWorld("world").getSpawnLocation());
        server.chat(wanda, "/warp home");
        assertEquals(message("warp_teleported", "{warp}", "home"), last(wanda));
        Location back = wanda.getLocation();
        assertEquals("world_nether", back.getWorld().getName());
        assertEquals(10.5, back.getX());
        assertEquals(90, back.getYaw());

        server.chat(wanda, "/removewarp home");
        assertEquals(message("warp_removed", "{warp}", "home"), last(wanda));
        assertNull(load("warps.yml").getString("home.world"));
        server.chat(wanda, "/warp home");
        assertEquals(message("warp_not_found", "{warp}", "home"), last(wanda));
    }
}
