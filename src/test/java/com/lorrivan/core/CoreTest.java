/*
 * Checks start-up and the simpler commands against the test server: files copied into the data
 * folder, every declared command bound to an executor, broadcast, clearchat, the core text, the
 * server-list MOTD and key-by-key overrides from an owner's lang.yml.
 */
package com.lorrivan.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Collections;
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

    @Test
    void clearChatSendsEveryPlayerBlankLines() {
        Player carl = op("carl");
        Player dana = server.join("dana");
        int before = dana.getMessages().size();
        server.chat(carl, "/clearchat");
        // Only the lines after the count taken before are compared, so dana's earlier join
        // messages don't matter.
        assertEquals(Collections.nCopies(149, ""), dana.getMessages().subList(before, dana.getMessages().size()));
    }

    @Test
    void coreShowsItsText() {
        Player erin = op("erin");
        server.chat(erin, "/core");
        assertTrue(erin.getMessages().contains(Core.colorize("&aCore is made by &3ExampleDev#0000&6!")));
    }

    @Test
    void serverListShowsTheMotdWithTheVersion() {
        assertEquals(Core.colorize("&eA server running &6Core 1.0.3"), server.ping());
    }

    @Test
    void ownersLangFileOverridesKeyByKey() throws Exception {
        Player finn = op("finn");
        // Only fly_enabled is set in the owner's file. fly_disabled below still comes from the
        // bundled text, showing that missing keys fall back one by one.
        Files.writeString(dataFile("lang.yml").toPath(), "fly_enabled: \"&aOwner text\"\n");
        server.chat(finn, "/fly");
        assertEquals(Core.colorize("&aOwner text"), last(finn));
        server.chat(finn, "/fly");
        assertEquals(message("fly_disabled"), last(finn));

        // The test expects the bundled text again after deletion, so a removed file must stop
        // taking effect without a restart.
        Files.delete(dataFile("lang.yml").toPath());
        server.chat(finn, "/fly");
        assertEquals(message("fly_enabled"), last(finn));
    }
}
