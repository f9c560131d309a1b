/*
 * Drives the plug-in's commands through the test server from ServerTest. Each test joins players
 * and types lines with server.chat, which sends text starting with a slash to dispatchCommand. It
 * then checks the resulting state and each player's last message against the bundled lang text.
 * Most actors are made operators so permission checks pass. Because the server starts once per
 * class, players joined in one test stay online for later tests, hence the distinct names.
 */
package com.lorrivan.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {
    @Test
    void flyTogglesFlightForSelfAndOthers() {
        Player alice = op("alice");
        Player bob = server.join("bob");
        server.chat(alice, "/fly");
        assertTrue(alice.isFlying());
        assertEquals(message("fly_enabled"), last(alice));
        server.chat(alice, "/fly");
        // After the second toggle both flying and allow-flight must be off, not just flying.
        assertFalse(alice.isFlying() || alice.getAllowFlight());

        server.chat(alice, "/fly bob");
        assertTrue(bob.isFlying());
    }

    @Test
    void gamemodeChangesAnotherPlayersMode() {
        Player carl = op("carl");
        Player dana = server.join("dana");
        server.chat(carl, "/gamemode c dana");
        assertEquals(GameMode.CREATIVE, dana.getGameMode());
        // Checked on dana, the target, with the full mode name substituted although the short form
        // c was typed.
        assertEquals(message("gamemode_changed", "{gamemode}", "creative"), last(dana));
    }

    @Test
    void validateAcceptsEveryModeFormAndRefusesTheRest() {
        Player erin = op("erin");
        // Each pair is the typed form and the expected mode: numbers 0 to 3, one- or two-letter
        // forms and full names, with mixed case to show that case is ignored.
        String[][] forms = {{"0", "SURVIVAL"}, {"1", "CREATIVE"}, {"2", "ADVENTURE"}, {"3", "SPECTATOR"},
                {"s", "SURVIVAL"}, {"C", "CREATIVE"}, {"a", "ADVENTURE"}, {"SP", "SPECTATOR"},
                {"survival", "SURVIVAL"}, {"Creative", "CREATIVE"}, {"ADVENTURE", "ADVENTURE"}, {"spectator", "SPECTATOR"}};
        for (String[] form : forms) {
            server.chat(erin, "/gamemode " + form[0]);
            assertEquals(GameMode.valueOf(form[1]), erin.getGameMode(), form[0]);
        }
        server.chat(erin, "/gamemode x");
        assertEquals(message("gamemode_invalid_gamemode", "{gamemode}", "x"), last(erin));
        server.chat(erin, "/gamemode c nobody");
        assertEquals(message("player_not_found", "{player}", "nobody"), last(erin));

        // finn is neither an operator nor a permission holder, so the command is refused with a
        // fixed text and the mode stays survival.
        Player finn = server.join("finn");
        server.chat(finn, "/gamemode c");
        assertEquals(Core.colorize("&cYou don't have the permission for this command"), last(finn));
        assertEquals(GameMode.SURVIVAL, finn.getGameMode());
    }

    @Test
    void msgSendsAPrivateMessage() {
        Player gus = op("gus");
        Player hal = server.join("hal");
        server.chat(gus, "/msg hal hi there");
        // The test expects a trailing space after the message text, so "hi there" arrives as "hi
        // there ".
        assertEquals(message("message_format_1", "{target}", "hal", "{message}", "hi there "), last(gus));
        assertEquals(message("message_format_2", "{player}", "gus", "{message}", "hi there "), last(hal));
    }

    @Test
    void tpMovesThePlayerToTheTarget() {
        Player ivy = op("ivy");
        Player jon = server.join("jon");
        jon.teleport(new Location(server.getWorld("world_nether"), 5, 70, 5, 0, 0));
        server.chat(ivy, "/tp jon");
        // assertSame checks identity, so this passes only if ivy is given jon's own Location
        // object, not an equal copy.
        assertSame(jon.getLocation(), ivy.getLocation());
        assertEquals(message("teleport_to_target", "{player}", "ivy"), last(jon));
    }

    @Test
    void timeSetsTheWorldClock() {
        Player kim = op("kim");
        server.chat(kim, "/time 1000");
        assertEquals(1000, kim.getWorld().getTime());
        assertEquals(message("time_set", "{time}", "1000"), last(kim));
    }

    @Test
    void timeTakesNamesAndTheConsoleNamesTheWorld() {
        Player lea = op("lea");
        server.chat(lea, "/time day");
        assertEquals(6000, lea.getWorld().getTime());
        // Names are matched with case, so Day is refused although day set the clock to 6000.
        server.chat(lea, "/time Day");
        assertEquals(message("time_invalid_time", "{time}", "Day"), last(lea));

        // The console names the world as a third word; night sets 18000 on world_nether.
        server.dispatchCommand(server.getConsoleSender(), "time night world_nether");
        assertEquals(18000, server.getWorld("world_nether").getTime());
        server.dispatchCommand(server.getConsoleSender(), "time night nowhere");
        assertEquals(Core.colorize("World &cnowhere &fnot found!"), lastOfConsole());
    }

    @Test
    void tpaAcceptMovesTheRequesterToTheTarget() {
        Player max = op("max");
        Player ned = op("ned");
        ned.teleport(new Location(server.getWorld("world_the_end"), 1, 2, 3, 0, 0));
        server.chat(max, "/tpa ned");
        // The request notice is ned's second-to-last message, so tpa sends ned one more line after
        // it.
        assertEquals(message("tpa_teleport_received", "{player}", "max"), ned.getMessages().get(ned.getMessages().size() - 2));
        server.chat(ned, "/tpaccept");
        assertSame(ned.getLocation(), max.getLocation());
        assertEquals(message("tpa_teleport_accepted_target", "{player}", "ned"), last(max));
    }

    @Test
    void tpaDenyOfflineRequesterNoRequestAndExpiry() {
        Player olga = op("olga");
        Player pia = op("pia");
        Location start = olga.getLocation();
        server.chat(olga, "/tpa pia");
        server.chat(pia, "/tpdeny");
        assertEquals(message("tpa_teleport_denied_target", "{player}", "pia"), last(olga));
        assertSame(start, olga.getLocation());
        server.chat(pia, "/tpaccept");
        assertEquals(message("tpa_no_requests"), last(pia));

        Player quin = op("quin");
        server.chat(quin, "/tpa pia");
        // The requester going offline drops the request, so pia has nothing to accept.
        server.quit(quin);
        server.chat(pia, "/tpaccept");
        assertEquals(message("tpa_no_requests"), last(pia));

        server.chat(olga, "/tpa pia");
        // Expiry takes 100 ticks. After 99 the last line is still the send confirmation, the 100th
        // tick brings the expired notice, and accepting afterwards finds nothing.
        server.tick(99);
        assertEquals(message("tpa_teleport_send", "{player}", "pia"), last(olga));
        server.tick(1);
        assertEquals(message("tpa_request_expired", "{player}", "pia"), last(olga));
        server.chat(pia, "/tpaccept");
        assertEquals(message("tpa_no_requests"), last(pia));
    }

    @Test
    void tpaExpiryLeavesANewerRequestFromSomeoneElse() {
        Player rex = op("rex");
        Player sam = op("sam");
        Player tia = op("tia");
        server.chat(rex, "/tpa tia");
        server.tick(50);
        server.chat(sam, "/tpa tia");
        // This tick brings rex's request to 100 ticks while sam's is only 50 ticks old. sam gets
        // no expiry notice and tia's accept moves sam, so expiring rex's request left sam's in
        // place.
        server.tick(50);
        assertEquals(message("tpa_teleport_send", "{player}", "tia"), last(sam));
        server.chat(tia, "/tpaccept");
        assertSame(tia.getLocation(), sam.getLocation());
    }

    @Test
    void warpBringsThePlayerBackUntilItIsRemoved() throws Exception {
        Player wanda = op("wanda");
        // Fractional x, negative z, non-zero yaw and pitch and a non-spawn world make the round
        // trip through warps.yml show that each field is kept.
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
        // Read from the saved file: the world key that warp checks for existence is gone.
        assertNull(load("warps.yml").getString("home.world"));
        server.chat(wanda, "/warp home");
        assertEquals(message("warp_not_found", "{warp}", "home"), last(wanda));
    }
}
