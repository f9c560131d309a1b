package com.lorrivan.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CoreTest extends ServerTest {
    @Test
    void startCopiesTheFilesAndBindsEveryCommand() {
        for (String file : List.of("config.yml", "ignore_data.yml", "warps.yml", "lang_example.yml")) {
            assertTrue(dataFile(file).isFile(), file);
        }
        for (String command : List.of("broadcast", "clearchat", "core", "fly", "gamemode", "ignore", "message", "teleport",
                "time", "tpa", "tpaccept", "tpdeny", "vanish", "warp", "setwarp", "removewarp")) {
            assertNotNull(server.getPluginCommand(command).getExecutor(), command);
        }
    }

    @Test
    void broadcastReachesEveryPlayerAndTheConsole() {
        Player alice = op("alice");
        Player bob = server.join("bob");
        server.chat(alice, "/broadcast hello all");
        String text = message("broadcast_format", "{message}", "hello all");
        assertEquals(text, last(alice));
        assertEquals(text, last(bob));
        assertEquals(text, lastOfConsole());

        server.chat(alice, "/broadcast");
        assertEquals(message("broadcast_not_enough_arguments"), last(alice));
    }
}
