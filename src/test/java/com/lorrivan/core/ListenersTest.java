package com.lorrivan.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ListenersTest extends ServerTest {
    @Test
    void deathShowsTheLangMessageWithTheName() {
        Player dora = server.join("dora");
        Player eli = server.join("eli");
        server.die(dora);
        assertEquals(message("player_death", "{player}", "dora"), last(eli));
    }
}
