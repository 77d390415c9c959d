/*
 * These tests drive the cosmetics menu, opened from hotbar slot 5, through its five entries:
 * trails, gadgets, outfits, message colours and chat colours. For each entry they check equipping,
 * the visible effect, removal, the message for repeating an action, and the refusal shown to a
 * player without op. Every test starts with Steve and Alex joined and only Steve made op, so
 * Alex's clicks are the permission checks. Each check looks for a fragment in the returned lines
 * with has, and most pass the whole list as the failure message.
 */
package dev.panda.hub;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CosmeticsTest extends StandInTest {

    @BeforeEach
    void startWithSteveAndAlex() {
        start();
        c.run("join Steve");
        c.run("join Alex");
        // Only Steve gets op; every test ends by checking that Alex, who has none, is refused the
        // cosmetic type.
        c.run("op Steve");
    }

    /** Opens the cosmetics menu with the COSMETICS hotbar item (slot 5), then clicks the cosmetic at the given slot. */
    private List<String> open(String player, int cosmetic) {
        c.run(player + " hold 5");
        // The helper asserts here that the menu opened, so a broken hotbar item fails at this
        // point rather than at a confusing later click.
        assertTrue(c.run(player + " use").contains("[" + player + "] opened inventory \"&8Cosmetics\" (27 slots)"));
        // Only the click's lines are returned, not those of hold or use, so callers see just the
        // submenu or message the click produced.
        return c.run(player + " click " + cosmetic);
    }

    @Test
    void menuListsTheCosmeticsAndOpensEachMenu() {
        c.run("Steve hold 5");
        c.run("Steve use");
        List<String> show = c.run("show Steve");
        assertTrue(has(show, "slot 11: LEATHER_CHESTPLATE x1 \"&bOutfits\""), show.toString());
        assertTrue(has(show, "slot 12: BLAZE_POWDER x1 \"&bTrails\""), show.toString());
        assertTrue(has(show, "slot 13: BOW x1 \"&bGadgets\""), show.toString());
        assertTrue(has(show, "slot 14: PAPER x1 \"&bMessage Colors\""), show.toString());
        assertTrue(has(show, "slot 15: BOOK x1 \"&bChat Colors\""), show.toString());
        c.run("Steve close");
        // Each open() call reopens the main menu before clicking, so the five submenus are reached
        // independently of one another.
        assertTrue(has(open("Steve", 11), "opened inventory \"&8Outfit Editor\""));
        assertTrue(has(open("Steve", 12), "opened inventory \"&8Trails\""));
        assertTrue(has(open("Steve", 13), "opened inventory \"&8Gadgets\""));
        assertTrue(has(open("Steve", 14), "opened inventory \"&8Message Colors\""));
        assertTrue(has(open("Steve", 15), "opened inventory \"&8Chat Colors\""));
    }

    @Test
    void trailPlaysWhenMovingAndIsRemoved() {
        open("Steve", 12);
        assertTrue(has(c.run("Steve click 10"), "[Steve] &aYou have equipped &cHeart&a."));
        // The first move of three blocks from where Steve joined plays the Heart effect.
        assertTrue(has(c.run("Steve move 3 64 0"), "effect HEART"));
        // A following step of only 0.2 blocks must print no effect line at all, so the trail does
        // not fire on every small movement.
        assertFalse(has(c.run("Steve move 3.2 64 0"), "effect"));
        open("Steve", 12);
        // Picking the Heart trail again while it is equipped is refused with a message instead of
        // being equipped twice.
        assertTrue(has(c.run("Steve click 10"), "already have Trail"));
        open("Steve", 12);
        assertTrue(has(c.run("Steve click 31"), "removed your Trail"));
        // After the trail is removed, even a three-block move plays nothing.
        assertFalse(has(c.run("Steve move 6 64 0"), "effect"));
        open("Steve", 12);
        // Removing a second time gives the "not equipped" message rather than a removal.
        assertTrue(has(c.run("Steve click 31"), "any Trail equipped"));
        open("Alex", 12);
        assertTrue(has(c.run("Alex click 10"), "[Alex] &cYou do not have permission to use Trail"));
    }

    @Test
    void gadgetsGiveTheirItemAndWork() {
        open("Steve", 13);
        c.run("Steve click 12");
        List<String> show = c.run("show Steve");
        // The Bow Teleport gadget goes to hotbar slot 4 with an infinity enchantment and one arrow
        // in inventory slot 27.
        assertTrue(has(show, "hotbar 4: BOW x1 \"&bBow Teleport\" enchanted ARROW_INFINITE 1"), show.toString());
        assertTrue(has(show, "inventory 27: ARROW x1"), show.toString());
        c.run("Steve hold 4");
        c.run("Steve use");
        // The teleport line appears only among the lines of the twelve ticks run after the shot,
        // not among those of use itself.
        assertTrue(has(c.run("tick 12"), "[Steve] teleported to world 0.50 65.62 30.50"));

        open("Steve", 13);
        c.run("Steve click 13");
        show = c.run("show Steve");
        assertTrue(has(show, "hotbar 4: SNOW_BALL x1 \"&fSnowman\""), show.toString());
        // Switching to the Snowman gadget replaces the bow in slot 4 and also takes away the arrow
        // the bow added.
        assertFalse(has(show, "inventory 27: ARROW"), show.toString());
        c.run("Steve hold 4");
        c.run("Steve use");
        assertTrue(has(c.run("show Steve"), "vehicle: SNOWBALL"));
        // Ticks pass before the next gadget is picked; their output is not checked.
        c.run("tick 12");

        open("Steve", 13);
        c.run("Steve click 14");
        c.run("Steve hold 4");
        // The gadget at slot 14 is used on Alex, and Steve then rides a player.
        c.run("Steve useon Alex");
        assertTrue(has(c.run("show Steve"), "vehicle: PLAYER"));

        open("Steve", 13);
        assertTrue(has(c.run("Steve click 22"), "removed your Gadget"));
        // Removing the gadget empties hotbar slot 4 entirely.
        assertFalse(has(c.run("show Steve"), "hotbar 4:"));
        open("Alex", 13);
        assertTrue(has(c.run("Alex click 12"), "permission to use Gadget"));
    }

    @Test
    void outfitsEditorAndRainbow() {
        open("Steve", 11);
        c.run("Steve click 15");
        // Slot 15 of the editor opens a list in which slot 0 is the full Red Outfit.
        assertTrue(has(c.run("Steve click 0"), "equipped &cRed Outfit"));
        List<String> show = c.run("show Steve");
        assertTrue(has(show, "helmet: LEATHER_HELMET x1 \"&cRed Outfit\" color RED"), show.toString());
        assertTrue(has(show, "boots: LEATHER_BOOTS x1 \"&cRed Outfit\" color RED"), show.toString());

        open("Steve", 11);
        // Editor slots 11 and 12 open the per-piece menus for chestplate and leggings; the click
        // after each picks one coloured piece.
        assertTrue(has(c.run("Steve click 11"), "opened inventory \"&8Chestplates\""));
        c.run("Steve click 5");
        open("Steve", 11);
        assertTrue(has(c.run("Steve click 12"), "opened inventory \"&8Leggings\""));
        c.run("Steve click 3");
        show = c.run("show Steve");
        assertTrue(has(show, "chestplate: LEATHER_CHESTPLATE x1 \"&9Blue Chestplate\" color BLUE"), show.toString());
        assertTrue(has(show, "leggings: LEATHER_LEGGINGS x1 \"&2Green Leggings\" color GREEN"), show.toString());
        open("Steve", 11);
        c.run("Steve click 10 right");
        // A right click on the helmet slot removes only the helmet.
        assertFalse(has(c.run("show Steve"), "helmet:"));

        open("Steve", 11);
        c.run("Steve click 15");
        c.run("Steve click 13");
        c.run("tick 3");
        // orElse("") makes a missing helmet fail the contains checks below instead of throwing.
        String first = c.run("show Steve").stream().filter(l -> l.contains("helmet:")).findFirst().orElse("");
        c.run("tick 20");
        String later = c.run("show Steve").stream().filter(l -> l.contains("helmet:")).findFirst().orElse("");
        // The two helmet lines are read 20 ticks apart; both must be leather and they must differ,
        // so the rainbow outfit keeps changing the helmet.
        assertTrue(first.contains("LEATHER_HELMET") && later.contains("LEATHER_HELMET") && !first.equals(later), first + " / " + later);

        open("Steve", 11);
        c.run("Steve click 10");
        c.run("Steve click 3");
        c.run("tick 5");
        // The helmet picked in the editor is still green five ticks later, so it replaces the
        // rainbow helmet and is not repainted.
        assertTrue(has(c.run("show Steve"), "helmet: LEATHER_HELMET x1 \"&2Green Helmet\" color GREEN"));

        open("Steve", 11);
        assertTrue(has(c.run("Steve click 16"), "removed your Outfit"));
        c.run("tick 5");
        // Removing the outfit takes the helmet off too, once ticks have run.
        assertFalse(has(c.run("show Steve"), "helmet:"));
        open("Alex", 11);
        c.run("Alex click 15");
        assertTrue(has(c.run("Alex click 0"), "permission to use Outfit"));
    }

    @Test
    void outfitEditorShowsArmourThatIsNotLeather() {
        // Non-leather armour is put straight into Steve's inventory rather than picked through the
        // menus.
        c.player("Steve").getInventory().setHelmet(new ItemStack(Material.SKULL_ITEM, 1, (short) 3));
        c.player("Steve").getInventory().setChestplate(new ItemStack(Material.IRON_CHESTPLATE));
        c.player("Steve").getInventory().setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS));
        c.player("Steve").getInventory().setBoots(new ItemStack(Material.CHAINMAIL_BOOTS));
        assertTrue(has(open("Steve", 11), "opened inventory \"&8Outfit Editor\""));
        List<String> show = c.run("show Steve");
        // The editor shows each worn piece as it is, whatever its material, labelled Default.
        assertTrue(has(show, "slot 10: SKULL_ITEM x1 \"&aHelmet: &7Default\""), show.toString());
        assertTrue(has(show, "slot 11: IRON_CHESTPLATE x1 \"&aChestplate: &7Default\""), show.toString());
        assertTrue(has(show, "slot 12: DIAMOND_LEGGINGS x1 \"&aLeggings: &7Default\""), show.toString());
        assertTrue(has(show, "slot 13: CHAINMAIL_BOOTS x1 \"&aBoots: &7Default\""), show.toString());
    }

    @Test
    void messageAndChatColours() {
        open("Steve", 14);
        assertTrue(has(c.run("Steve click 0"), "equipped &4Dark Red"));
        // After Dark Red is equipped, the text of a private message carries its &4 code.
        assertTrue(has(c.run("Steve /msg Alex hello"), "&4hello"));
        open("Steve", 14);
        assertTrue(has(c.run("Steve click 22"), "removed your Message Color"));

        open("Steve", 15);
        assertTrue(has(c.run("Steve click 10"), "equipped &5Purple"));
        // Purple chat colour shows as &5 in front of the chat text.
        assertTrue(has(c.run("Steve say hi there"), "&5hi there"));
        open("Steve", 15);
        assertTrue(has(c.run("Steve click 22"), "removed your Chat Color"));
        open("Steve", 15);
        // After removal, a second removal gives the "none equipped" message.
        assertTrue(has(c.run("Steve click 22"), "any Chat Color equipped"));
        open("Alex", 15);
        assertTrue(has(c.run("Alex click 3"), "permission to use Chat Color"));
    }
}
