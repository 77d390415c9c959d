// Stand-in for the server launcher and console (stubs/): starts the in-memory server with a plug-in and stand-in plug-ins, and runs console lines
// (README "Console lines"), in-process (start/run/stop) or from standard input (main).
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.enchantments.Enchantment;

public final class Console {
    private static final Map<String, List<Consumer<String[]>>> words = new LinkedHashMap<>();
    private static List<String> captured;
    private static boolean echo, stopRequested;
    private static Console current;
    private final StandInServer server;
    private final List<String> startLines;
    private boolean stopped;

    private Console(StandInServer server, List<String> startLines) {
        this.server = server;
        this.startLines = startLines;
    }

    public static Console start(File serverDir, String version, File pluginJarOrClassesDir, String... standInPlugins) {
        if (current != null && !current.stopped) current.stop();
        words.clear();
        stopRequested = false;
        List<String> lines = new ArrayList<>();
        captured = lines;
        try {
            StandInServer server = (StandInServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").getDeclaredConstructor().newInstance();
            current = new Console(server, lines);
            server.init(serverDir);
            server.loadPlugins(pluginJarOrClassesDir, standInPlugins);
            return current;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot start the stand-in server " + version, e);
        } finally {
            captured = null;
        }
    }

    /** Lines printed while the server started (plug-ins enabling, errors). */
    public List<String> getStartLines() { return startLines; }
    public StandInPlayer player(String name) { return (StandInPlayer) server.getPlayerExact(name); }

    public static void register(String word, Consumer<String[]> handler) {
        words.computeIfAbsent(word, w -> new ArrayList<>()).add(handler);
    }

    public static synchronized void print(String line) {
        if (captured != null) captured.add(line);
        if (echo) System.out.println(line);
    }

    /** Prints an error with the first lines of its stack trace (and of its causes), so bugs in handlers are visible. */
    public static void error(String message, Throwable t) {
        print("[error] " + message);
        for (int depth = 0; t != null && depth < 3; t = t.getCause(), depth++) {
            print("[error] " + (depth > 0 ? "Caused by: " : "") + t);
            int shown = 0;
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().startsWith("jdk.internal.reflect") || e.getClassName().startsWith("java.lang.reflect")) continue;
                if (shown++ == 6) break;
                print("[error]     at " + e);
            }
        }
    }

    public void stop() {
        if (stopped) return;
        stopped = true;
        server.stop();
        print("[server] stopped");
    }

    /** Runs one console line and returns every line printed while it ran. */
    public synchronized List<String> run(String line) {
        List<String> lines = new ArrayList<>();
        List<String> outer = captured;
        captured = lines;
        try {
            execute(line.trim());
        } catch (Throwable t) {
            error("Exception running `" + line + "`", t);
        } finally {
            captured = outer;
            if (outer != null) outer.addAll(lines);
        }
        return lines;
    }

    private StandInPlayer need(String name) {
        StandInPlayer player = player(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private void execute(String line) {
        if (line.isEmpty() || line.startsWith("#")) return;
        String[] tokens = line.split("\\s+");
        String word = tokens[0];
        switch (word) {
            case "join": server.join(tokens[1]); return;
            case "quit": { StandInPlayer p = need(tokens[1]); server.quit(p, "\u00A7e" + p.getName() + " left the game"); return; }
            case "kick": need(tokens[1]).kickPlayer(tokens.length > 2 ? line.split("\\s+", 3)[2] : "Kicked"); return;
            case "op": server.getOfflinePlayer(tokens[1]).setOp(true); print("[server] Opped " + tokens[1]); return;
            case "deop": server.getOfflinePlayer(tokens[1]).setOp(false); print("[server] De-opped " + tokens[1]); return;
            case "perm": {
                boolean deny = tokens[2].startsWith("-");
                server.permissions(server.getOfflinePlayer(tokens[1]).getUniqueId()).put(tokens[2].substring(deny ? 1 : 0).toLowerCase(), !deny);
                print("[server] " + tokens[1] + (deny ? " denied " : " granted ") + tokens[2].substring(deny ? 1 : 0));
                return;
            }
            case "tick": { int n = tokens.length > 1 ? Integer.parseInt(tokens[1]) : 1; for (int i = 0; i < n; i++) server.tick(); return; }
            case "show": show(need(tokens[1])); return;
            case "ping": need(tokens[1]).setPing(Integer.parseInt(tokens[2])); print("[server] " + tokens[1] + "'s ping is " + tokens[2] + "ms"); return;
            case "stop": stop(); return;
            case "setblock": {
                ((StandInWorld) server.getWorlds().get(0)).setBlock(Integer.parseInt(tokens[1]), Integer.parseInt(tokens[2]), Integer.parseInt(tokens[3]), Material.valueOf(tokens[4].toUpperCase()), tokens.length > 5 ? tokens[5] : null);
                print("[server] set " + server.getWorlds().get(0).getBlockAt(Integer.parseInt(tokens[1]), Integer.parseInt(tokens[2]), Integer.parseInt(tokens[3])) + (tokens.length > 5 ? " owner " + tokens[5] : ""));
                return;
            }
            default:
        }
        if (words.containsKey(word)) {
            for (Consumer<String[]> handler : new ArrayList<>(words.get(word))) handler.accept(tokens);
            return;
        }
        if (tokens.length >= 2 && player(word) != null) {
            playerAction(player(word), tokens, line.split("\\s+", 2)[1]);
            return;
        }
        server.dispatchCommand(server.getConsoleSender(), line);
    }

    private void playerAction(StandInPlayer p, String[] tokens, String rest) {
        String action = tokens[1];
        if (action.startsWith("/")) {
            server.playerCommand(p, rest);
            return;
        }
        switch (action) {
            case "say": server.chat(p, rest.substring(3).trim()); return;
            case "hold": {
                int slot = Integer.parseInt(tokens[2]);
                PlayerItemHeldEvent event = new PlayerItemHeldEvent(p, p.getInventory().getHeldItemSlot(), slot);
                server.getPluginManager().callEvent(event);
                if (event.isCancelled()) print("[" + p.getName() + "] hold " + slot + " cancelled");
                else p.getInventory().setHeldItemSlot(slot);
                return;
            }
            case "use": use(p); return;
            case "useon": {
                if (tokens.length >= 5) {
                    Block block = p.getWorld().getBlockAt(Integer.parseInt(tokens[2]), Integer.parseInt(tokens[3]), Integer.parseInt(tokens[4]));
                    ItemStack hand = p.getItemInHand();
                    // The clicked face is always UP here, whereas a Bukkit server passes the face
                    // the client actually clicked.
                    PlayerInteractEvent event = new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, hand.getType() == Material.AIR ? null : hand, block, BlockFace.UP);
                    server.getPluginManager().callEvent(event);
                    if (event.isCancelled()) print("[" + p.getName() + "] interact with " + block + " cancelled");
                    return;
                }
                Entity other = need(tokens[2]);
                PlayerInteractEntityEvent event = new PlayerInteractEntityEvent(p, other);
                server.getPluginManager().callEvent(event);
                if (event.isCancelled()) print("[" + p.getName() + "] interact with " + other.getName() + " cancelled");
                return;
            }
            case "click": click(p, Integer.parseInt(tokens[2]), tokens.length > 3 ? tokens[3] : "left", tokens.length > 4 ? Integer.parseInt(tokens[4]) : -1); return;
            case "close": p.closeInventory(); return;
            case "move": {
                Location to = p.getLocation();
                to.setX(Double.parseDouble(tokens[2]));
                to.setY(Double.parseDouble(tokens[3]));
                to.setZ(Double.parseDouble(tokens[4]));
                PlayerMoveEvent event = new PlayerMoveEvent(p, p.getLocation(), to);
                int teleports = p.teleports;
                server.getPluginManager().callEvent(event);
                if (event.isCancelled()) print("[" + p.getName() + "] move cancelled, back at " + StandInWorld.fmt(p.getLocation()));
                else if (p.teleports == teleports) p.moveTo(event.getTo());
                return;
            }
            case "sneak": {
                PlayerToggleSneakEvent event = new PlayerToggleSneakEvent(p, !p.isSneaking());
                server.getPluginManager().callEvent(event);
                if (event.isCancelled()) return;
                p.setSneaking(event.isSneaking());
                if (p.isSneaking() && p.isInsideVehicle()) {
                    p.leaveVehicle();
                    print("[" + p.getName() + "] dismounted");
                }
                return;
            }
            case "fly": case "toggleflight": case "doublejump": {
                if (!p.getAllowFlight()) {
                    print("[" + p.getName() + "] cannot toggle flight (not allowed)");
                    return;
                }
                PlayerToggleFlightEvent event = new PlayerToggleFlightEvent(p, !p.isFlying());
                server.getPluginManager().callEvent(event);
                if (event.isCancelled()) print("[" + p.getName() + "] flight toggle cancelled; flying " + p.isFlying() + ", allow flight " + p.getAllowFlight());
                else {
                    p.setFlying(event.isFlying());
                    print("[" + p.getName() + "] flying " + p.isFlying());
                }
                return;
            }
            case "break": {
                Block block = p.getWorld().getBlockAt(Integer.parseInt(tokens[2]), Integer.parseInt(tokens[3]), Integer.parseInt(tokens[4]));
                BlockBreakEvent event = new BlockBreakEvent(block, p);
                server.getPluginManager().callEvent(event);
                if (event.isCancelled()) print("[" + p.getName() + "] break " + block + " cancelled");
                else {
                    print("[" + p.getName() + "] broke " + block);
                    // Only the block turns to AIR and no item drops spawn, unlike a survival break
                    // on a Bukkit server.
                    block.setType(Material.AIR);
                }
                return;
            }
            case "place": {
                Block block = p.getWorld().getBlockAt(Integer.parseInt(tokens[2]), Integer.parseInt(tokens[3]), Integer.parseInt(tokens[4]));
                Material old = block.getType();
                // The material comes from the console line and nothing is taken from the player's
                // hand, whereas a Bukkit server places the held block and uses it up outside
                // creative.
                block.setType(Material.valueOf(tokens[5].toUpperCase()));
                BlockPlaceEvent event = new BlockPlaceEvent(block, p);
                server.getPluginManager().callEvent(event);
                if (event.isCancelled()) {
                    block.setType(old);
                    print("[" + p.getName() + "] place " + tokens[5].toUpperCase() + " cancelled");
                } else print("[" + p.getName() + "] placed " + block);
                return;
            }
            case "drop": {
                PlayerInventory inv = p.getInventory();
                int slot = tokens.length > 2 ? Integer.parseInt(tokens[2]) : inv.getHeldItemSlot();
                ItemStack item = inv.getItem(slot);
                if (item == null) {
                    print("[" + p.getName() + "] nothing to drop in slot " + slot);
                    return;
                }
                // The whole stack in the chosen slot is dropped, as with Ctrl+Q; a plain drop-key
                // press on a Bukkit server throws one item from the held slot.
                inv.setItem(slot, null);
                StandInEntity.ItemImpl drop = new StandInEntity.ItemImpl(server, p.getEyeLocation(), item);
                PlayerDropItemEvent event = new PlayerDropItemEvent(p, drop);
                server.getPluginManager().callEvent(event);
                if (event.isCancelled()) {
                    inv.setItem(slot, item);
                    print("[" + p.getName() + "] drop " + describe(item) + " cancelled");
                } else {
                    ((StandInWorld) p.getWorld()).entities.add(drop);
                    print("[" + p.getName() + "] dropped " + describe(item));
                }
                return;
            }
            case "pickup": {
                ItemStack item = new ItemStack(Material.valueOf(tokens[2].toUpperCase()), tokens.length > 3 ? Integer.parseInt(tokens[3]) : 1);
                StandInEntity.ItemImpl drop = new StandInEntity.ItemImpl(server, p.getLocation(), item);
                ((StandInWorld) p.getWorld()).entities.add(drop);
                // The remaining count is always 0 here; a Bukkit server passes how many items stay
                // on the ground when the inventory cannot take them all.
                PlayerPickupItemEvent event = new PlayerPickupItemEvent(p, drop, 0);
                server.getPluginManager().callEvent(event);
                if (event.isCancelled()) print("[" + p.getName() + "] pickup " + describe(item) + " cancelled");
                else {
                    drop.remove();
                    p.getInventory().addItem(item);
                    print("[" + p.getName() + "] picked up " + describe(item));
                }
                return;
            }
            case "damage": p.damage(Double.parseDouble(tokens[2]), tokens.length > 3 ? DamageCause.valueOf(tokens[3].toUpperCase()) : DamageCause.CUSTOM); return;
            // Each hit deals a fixed 1.0 damage, whereas on a Bukkit server attack damage depends
            // on the weapon and effects.
            case "hit": need(tokens[2]).damage(new EntityDamageByEntityEvent(p, need(tokens[2]), DamageCause.ENTITY_ATTACK, 1.0)); return;
            default: throw new IllegalArgumentException("Unknown player action: " + action);
        }
    }

    /** Right-click the air with the held item; unless the plug-in denies the item's use, bows shoot and snowballs/pearls are thrown. */
    private void use(StandInPlayer p) {
        ItemStack hand = p.getItemInHand();
        boolean empty = hand.getType() == Material.AIR;
        PlayerInteractEvent event = new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, empty ? null : hand, null, BlockFace.SELF);
        server.getPluginManager().callEvent(event);
        if (!empty && event.useItemInHand() == org.bukkit.event.Event.Result.DENY) print("[" + p.getName() + "] use denied");
        if (empty || event.useItemInHand() == org.bukkit.event.Event.Result.DENY) return;
        boolean creative = p.getGameMode() == org.bukkit.GameMode.CREATIVE;
        // The arrow is launched at once, with no draw force and no EntityShootBowEvent; on a
        // Bukkit server the bow shoots only when released and fires that event first.
        if (hand.getType() == Material.BOW) {
            boolean infinite = hand.containsEnchantment(Enchantment.ARROW_INFINITE) || creative;
            if (!infinite && !p.getInventory().contains(Material.ARROW)) return;
            p.launchProjectile(org.bukkit.entity.Arrow.class);
            if (!infinite) p.getInventory().removeItem(new ItemStack(Material.ARROW, 1));
        } else if (StandInPlayer.isThrowable(hand.getType())) {
            p.launchProjectile(StandInPlayer.projectileOf(hand.getType()));
            if (!creative) {
                hand.setAmount(hand.getAmount() - 1);
                if (hand.getAmount() <= 0) p.setItemInHand(null);
            }
        }
    }

    /** A click in the open inventory (raw slot: top inventory first, then the player's 27 main and 9 hotbar slots) or, with none
     * open, in the player's own inventory (slot 0-8 hotbar, 9-35 main). */
    private void click(StandInPlayer p, int slot, String how, int key) {
        InventoryView view = p.getOpenInventory();
        boolean own = view.getType() == InventoryType.CRAFTING;
        int raw = own ? (slot < 9 ? slot + 36 : slot) : slot;
        ClickType type = how.equals("right") ? ClickType.RIGHT : how.equals("shift") ? ClickType.SHIFT_LEFT : how.equals("shiftright") ? ClickType.SHIFT_RIGHT
                : how.equals("key") ? ClickType.NUMBER_KEY : how.equals("middle") ? ClickType.MIDDLE : how.equals("double") ? ClickType.DOUBLE_CLICK : ClickType.LEFT;
        ItemStack current = view.getItem(raw);
        ItemStack cursor = p.getItemOnCursor().getType() == Material.AIR ? null : p.getItemOnCursor();
        // Only these actions are chosen: a right click on a full slot with an empty cursor picks
        // up the whole stack like a left click, and a cursor over a matching stack swaps instead
        // of merging. A Bukkit server gives PICKUP_HALF, PLACE_SOME, PLACE_ONE and similar actions
        // for these cases.
        InventoryAction action = type == ClickType.NUMBER_KEY ? InventoryAction.HOTBAR_SWAP : type.isShiftClick() ? InventoryAction.MOVE_TO_OTHER_INVENTORY
                : current != null && cursor == null ? InventoryAction.PICKUP_ALL : current == null && cursor != null ? InventoryAction.PLACE_ALL
                : current != null ? InventoryAction.SWAP_WITH_CURSOR : InventoryAction.NOTHING;
        boolean top = raw < view.getTopInventory().getSize();
        SlotType slotType = top ? (own ? SlotType.CRAFTING : SlotType.CONTAINER) : raw >= view.getTopInventory().getSize() + 27 || (own && raw >= 36) ? SlotType.QUICKBAR : SlotType.CONTAINER;
        if (own && raw >= 5 && raw < 9) slotType = SlotType.ARMOR;
        InventoryClickEvent event = new InventoryClickEvent(view, slotType, raw, type, action, key);
        print("[" + p.getName() + "] click " + slot + " " + type + (current == null ? "" : " on " + describe(current)));
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            print("[" + p.getName() + "] click cancelled");
            return;
        }
        if (p.getOpenInventory() != view) return;
        current = view.getItem(raw);
        switch (action) {
            case HOTBAR_SWAP: {
                ItemStack hot = p.getInventory().getItem(key);
                p.getInventory().setItem(key, current);
                view.setItem(raw, hot);
                break;
            }
            case MOVE_TO_OTHER_INVENTORY: {
                if (current == null) break;
                Inventory target = top ? view.getBottomInventory() : view.getTopInventory();
                view.setItem(raw, null);
                ItemStack rest = target.addItem(current).get(0);
                if (rest != null) view.setItem(raw, rest);
                break;
            }
            case NOTHING: break;
            default: {
                ItemStack held = current == null ? null : current.clone();
                view.setItem(raw, cursor);
                p.setItemOnCursor(held);
            }
        }
        if (p.getItemOnCursor().getType() != Material.AIR) print("[" + p.getName() + "] cursor holds " + describe(p.getItemOnCursor()));
    }

    private static String colorName(Color color) {
        for (Field f : Color.class.getFields()) {
            try {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == Color.class && color.equals(f.get(null))) return f.getName();
            } catch (IllegalAccessException ignored) {
            }
        }
        return String.format("#%06X", color.asRGB());
    }

    static String amp(String s) {
        return s == null ? null : s.replace('\u00A7', '&');
    }

    /** One item as `MATERIAL xN`, with durability, name, lore, enchantments, skull owner and leather colour when present. */
    public static String describe(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) return "empty";
        StringBuilder b = new StringBuilder(item.getType() + " x" + item.getAmount());
        if (item.getDurability() != 0) b.append(" data ").append(item.getDurability());
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            if (meta.hasDisplayName()) b.append(" \"").append(amp(meta.getDisplayName())).append('"');
            if (meta.hasLore()) {
                List<String> lore = new ArrayList<>();
                for (String l : meta.getLore()) lore.add(amp(l));
                b.append(" lore ").append(lore);
            }
            if (meta.hasEnchants()) {
                b.append(" enchanted");
                meta.getEnchants().forEach((e, l) -> b.append(' ').append(e.getName()).append(' ').append(l));
            }
            if (meta instanceof SkullMeta && ((SkullMeta) meta).hasOwner()) b.append(" owner ").append(((SkullMeta) meta).getOwner());
            if (meta instanceof LeatherArmorMeta) b.append(" color ").append(colorName(((LeatherArmorMeta) meta).getColor()));
        }
        return b.toString();
    }

    private void show(StandInPlayer p) {
        String s = "[show " + p.getName() + "] ";
        Location l = p.getLocation();
        print(s + "at " + StandInWorld.fmt(l) + String.format(" yaw %.1f pitch %.1f", l.getYaw(), l.getPitch()) + ", gamemode " + p.getGameMode()
                + ", health " + p.getHealth() + ", food " + p.getFoodLevel() + (p.isOp() ? ", op" : ""));
        print(s + "flight: allowed " + p.getAllowFlight() + ", flying " + p.isFlying() + "; sneaking " + p.isSneaking() + "; velocity " + StandInPlayer.fmt(p.getVelocity())
                + "; collides " + p.spigot().getCollidesWithEntities());
        print(s + "vehicle: " + (p.getVehicle() == null ? "none" : p.getVehicle().getType() + " at " + StandInWorld.fmt(p.getVehicle().getLocation()))
                + "; passenger: " + (p.getPassenger() == null ? "none" : p.getPassenger().getName()));
        List<String> hidden = new ArrayList<>();
        for (Player other : server.getOnlinePlayers()) if (!p.canSee(other)) hidden.add(other.getName());
        print(s + "hidden players: " + (hidden.isEmpty() ? "none" : String.join(", ", hidden)));
        if (!p.getActivePotionEffects().isEmpty()) print(s + "potion effects: " + p.getActivePotionEffects());
        PlayerInventory inv = p.getInventory();
        print(s + "held slot: " + inv.getHeldItemSlot());
        for (int i = 0; i < 36; i++) if (inv.getItem(i) != null) print(s + (i < 9 ? "hotbar " : "inventory ") + i + ": " + describe(inv.getItem(i)));
        String[] armour = {"boots", "leggings", "chestplate", "helmet"};
        for (int i = 3; i >= 0; i--) if (inv.getItem(36 + i) != null) print(s + armour[i] + ": " + describe(inv.getItem(36 + i)));
        if (p.openView != null) {
            Inventory top = p.openView.getTopInventory();
            print(s + "open inventory \"" + amp(top.getTitle()) + "\" (" + top.getSize() + " slots)");
            for (int i = 0; i < top.getSize(); i++) if (top.getItem(i) != null) print(s + "  slot " + i + ": " + describe(top.getItem(i)));
        }
        if (p.getScoreboard() instanceof StandInScoreboard) {
            List<String> sidebar = ((StandInScoreboard) p.getScoreboard()).sidebar();
            if (!sidebar.isEmpty()) {
                print(s + "sidebar \"" + amp(sidebar.get(0)) + "\"");
                for (String line : sidebar.subList(1, sidebar.size())) print(s + "  " + amp(line));
            }
        }
        List<String> tab = p.tabList();
        if (!tab.isEmpty()) {
            print(s + "tab list:");
            for (String line : tab) print(s + "  " + amp(line));
        }
    }

    /** `java -jar pandahub-stubs-1.0-server.jar [--version v1_7_R4] [--dir DIR] PLUGIN.jar|classes-dir [StandInPlugin...]`, then console lines on stdin. */
    public static void main(String[] args) throws Exception {
        String version = "v1_8_R3";
        File dir = new File("target/stand-in-server");
        List<String> rest = new ArrayList<>(Arrays.asList(args));
        for (int i = 0; i < rest.size(); i++) {
            if (rest.get(i).equals("--version") || rest.get(i).equals("--dir")) {
                if (rest.get(i).equals("--version")) version = rest.get(i + 1);
                else dir = new File(rest.get(i + 1));
                rest.remove(i);
                rest.remove(i--);
            }
        }
        echo = true;
        File plugin = rest.isEmpty() ? null : new File(rest.remove(0));
        Console console = start(dir, version, plugin, rest.toArray(new String[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!console.stopped && !stopRequested && (line = in.readLine()) != null) console.run(line);
        console.stop();
        System.exit(0);
    }
}
