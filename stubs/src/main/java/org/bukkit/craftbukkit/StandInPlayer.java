// Stand-in for CraftBukkit's CraftPlayer core (stubs/): an online player of the in-memory server. What the player receives
// (messages, sounds, effects, plug-in messages, teleports, velocity) is recorded and printed as `[Name] ...`.
package org.bukkit.craftbukkit;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.StandardMessenger;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.bukkit.util.Vector;

/**
 * Unlike CraftPlayer, nothing reaches a client: calls that would send packets only record and
 * print a line through receive, and bans and whitelisting are plain flags. Death respawns the
 * player at once, the player never moves by its own velocity, and changing the game mode fires no
 * event.
 */
public abstract class StandInPlayer extends StandInEntity implements Player {
    private final String name;
    private String displayName;
    private final StandInInventory.Player inventory = new StandInInventory.Player(this);
    private final InventoryView craftingView = new InventoryView(new StandInInventory(this, InventoryType.CRAFTING, 5, "container.crafting"), inventory, this);
    InventoryView openView;
    private ItemStack cursor;
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private int foodLevel = 20;
    private boolean allowFlight, flying, sneaking, banned, whitelisted;
    final Set<UUID> hidden = new HashSet<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private Scoreboard scoreboard;
    private final Player.Spigot spigot = new Player.Spigot();
    private final long firstPlayed = System.currentTimeMillis();
    private final List<String> received = new ArrayList<>();
    /** Teleports so far: a move during whose PlayerMoveEvent the player was teleported is dropped, as CraftBukkit does. */
    int teleports;

    protected StandInPlayer(StandInServer server, String name, UUID uuid) {
        super(server, null, uuid);
        this.name = name;
        this.displayName = name;
        this.scoreboard = server.getScoreboardManager().getMainScoreboard();
    }

    /** The tab list this player's client would show, replayed from the packets it was sent; versioned CraftPlayer overrides. */
    public List<String> tabList() {
        return Collections.emptyList();
    }

    /** Sets the latency the server measured for this player (its NMS handle's ping); console line `ping NAME MS`. */
    protected abstract void setPing(int ping);

    /** A player the client lists in its tab list: its name, its ping and its skin's textures value (null for none). */
    public record TabEntry(String name, int ping, String skin) {
    }

    /** What the client shows: header, the listed players sorted by team name then name (20 rows a column), footer. */
    protected List<String> tabLines(String header, String footer, Collection<TabEntry> listed) {
        List<TabEntry> entries = new ArrayList<>(listed);
        entries.sort(Comparator.comparing((TabEntry entry) -> teamName(entry.name())).thenComparing(TabEntry::name));
        List<String> lines = new ArrayList<>();
        for (String line : header.split("\n", -1)) {
            lines.add("tab header: " + line.replace('\u00a7', '&'));
        }
        int rows = entries.size();
        for (int columns = 1; rows > 20; rows = (entries.size() + columns - 1) / columns) {
            columns++;
        }
        lines.add("tab entries: " + entries.size());
        for (int i = 0; i < entries.size(); i++) {
            TabEntry entry = entries.get(i);
            String text = shownName(entry.name());
            if (!text.isEmpty()) {
                lines.add("tab column " + (i / rows + 1) + " row " + (i % rows + 1) + ": " + text.replace('\u00a7', '&')
                        + " (ping " + entry.ping() + ", skin " + skin(entry.skin()) + ")");
            }
        }
        for (String line : footer.split("\n", -1)) {
            lines.add("tab footer: " + line.replace('\u00a7', '&'));
        }
        return lines;
    }

    private String teamName(String name) {
        Team team = getScoreboard().getEntryTeam(name);
        return team == null ? "" : team.getName();
    }

    private String shownName(String name) {
        Team team = getScoreboard().getEntryTeam(name);
        String shown = name.replaceAll("\u00a7.", "").isEmpty() ? "" : name;
        return team == null ? shown : team.getPrefix() + shown + team.getSuffix();
    }

    /** The texture name of a skin (its URL's last part), or "default" when there is none. */
    private static String skin(String textures) {
        if (textures == null) {
            return "default";
        }
        String json = new String(Base64.getDecoder().decode(textures), StandardCharsets.UTF_8);
        int url = json.indexOf("texture/");
        return url < 0 ? "default" : json.substring(url + 8, json.indexOf('"', url));
    }

    /** Everything this player received, in order (messages, sounds, plug-in messages...), as printed. */
    public List<String> getReceived() {
        return received;
    }

    void receive(String line) {
        received.add(line);
        Console.print("[" + name + "] " + line);
    }

    @Override
    public EntityType getType() { return EntityType.PLAYER; }
    @Override
    public String getName() { return name; }
    @Override
    public String getDisplayName() { return displayName; }
    @Override
    public void setDisplayName(String name) { displayName = name == null ? this.name : name; }

    @Override
    public void sendMessage(String message) {
        if (message == null) return;
        for (String line : message.split("\n", -1)) receive(line.replace('\u00A7', '&'));
    }

    @Override
    public void kickPlayer(String message) { server.kick(this, message == null ? "" : message); }

    @Override
    public boolean performCommand(String command) { return server.dispatchCommand(this, command); }
    @Override
    public boolean isSneaking() { return sneaking; }
    @Override
    public void setSneaking(boolean sneak) { sneaking = sneak; }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        if (location != null && sound != null) receive("sound " + sound);
    }

    /**
     * This does nothing here, while the real method resends the whole inventory to the client.
     */
    @Override
    public void updateInventory() { }
    @Override
    public void hidePlayer(Player player) { if (player != this) hidden.add(player.getUniqueId()); }
    @Override
    public void showPlayer(Player player) { hidden.remove(player.getUniqueId()); }
    @Override
    public boolean canSee(Player player) { return !hidden.contains(player.getUniqueId()); }
    @Override
    public boolean isFlying() { return flying; }

    @Override
    public void setFlying(boolean value) {
        if (!allowFlight && value) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        flying = value;
    }

    @Override
    public boolean getAllowFlight() { return allowFlight; }

    @Override
    public void setAllowFlight(boolean flight) {
        if (flying && !flight) flying = false;
        allowFlight = flight;
    }

    @Override
    public int getFoodLevel() { return foodLevel; }
    @Override
    public Scoreboard getScoreboard() { return scoreboard; }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        if (scoreboard == null) throw new IllegalArgumentException("Scoreboard cannot be null");
        this.scoreboard = scoreboard;
    }

    @Override
    public Player.Spigot spigot() { return spigot; }

    // OfflinePlayer
    @Override
    public boolean isOnline() { return server.getPlayer(getUniqueId()) == this; }
    @Override
    public boolean isBanned() { return banned; }
    /**
     * This only sets a flag and, unlike the real method, does not touch the server's ban list.
     */
    @Override
    public void setBanned(boolean banned) { this.banned = banned; }
    @Override
    public boolean isWhitelisted() { return whitelisted; }
    @Override
    public void setWhitelisted(boolean value) { whitelisted = value; }
    @Override
    public Player getPlayer() { return isOnline() ? this : null; }
    @Override
    public long getFirstPlayed() { return firstPlayed; }
    @Override
    public long getLastPlayed() { return System.currentTimeMillis(); }
    @Override
    public boolean hasPlayedBefore() { return true; }
    /**
     * This always returns null here, even where the game would return the player's bed spawn.
     */
    @Override
    public Location getBedSpawnLocation() { return null; }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("name", name);
        return map;
    }

    // Permissions: op, or a node granted with the console line `perm NAME NODE` (`perm NAME -NODE` denies).
    @Override
    public boolean isOp() { return server.ops.contains(getUniqueId()); }

    @Override
    public void setOp(boolean value) {
        if (value) server.ops.add(getUniqueId());
        else server.ops.remove(getUniqueId());
    }

    @Override
    public boolean hasPermission(String name) {
        Boolean set = server.permissions(getUniqueId()).get(name.toLowerCase());
        return set != null ? set : isOp();
    }

    // Living entity
    @Override
    public double getHealth() { return health; }

    /** Fires EntityDamageEvent and, unless cancelled, takes the damage. */
    public void damage(double amount, DamageCause cause) {
        damage(new EntityDamageEvent(this, cause, amount));
    }

    void damage(EntityDamageEvent event) {
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            receive("damage " + event.getCause() + " cancelled");
            return;
        }
        health = Math.max(0, health - event.getFinalDamage());
        receive("damaged " + event.getFinalDamage() + " (" + event.getCause() + "), health " + health);
        if (health == 0) die();
    }

    /** Dies as on a 1.8.8 server: PlayerDeathEvent (drops: the inventory and armour, which fall), then respawns at the world's spawn. */
    private void die() {
        receive("died");
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : inventory.getContents()) if (!StandInInventory.empty(item)) drops.add(item);
        for (ItemStack item : inventory.getArmorContents()) if (!StandInInventory.empty(item)) drops.add(item);
        PlayerDeathEvent death = new PlayerDeathEvent(this, drops);
        server.getPluginManager().callEvent(death);
        for (ItemStack drop : death.getDrops()) {
            ((StandInWorld) getWorld()).entities.add(new ItemImpl(server, getLocation(), drop));
            Console.print("[" + getWorld().getName() + "] dropped " + Console.describe(drop) + " at " + StandInWorld.fmt(location));
        }
        inventory.clear();
        inventory.setArmorContents(null);
        // The game leaves a dead player on the death screen until the client asks to respawn. This
        // stub fires PlayerRespawnEvent and places the player straight away with 20 health,
        // through place, so no teleport event is fired.
        PlayerRespawnEvent respawn = new PlayerRespawnEvent(this, getWorld().getSpawnLocation());
        server.getPluginManager().callEvent(respawn);
        health = 20;
        place(respawn.getRespawnLocation());
        receive("respawned at " + StandInWorld.fmt(location));
    }

    /**
     * The eye height is fixed at 1.62. The game lowers it for a sneaking player, which this
     * ignores.
     */
    @Override
    public double getEyeHeight() { return 1.62; }
    @Override
    public Location getEyeLocation() { return getLocation().add(0, getEyeHeight(), 0); }

    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        return launchProjectile(projectile, null);
    }

    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile, Vector velocity) {
        StandInEntity entity = StandInEntity.create(server, projectile, getEyeLocation());
        if (!(entity instanceof ProjectileImpl)) throw new IllegalArgumentException("Cannot launch " + projectile.getName());
        ProjectileImpl launched = (ProjectileImpl) entity;
        launched.shooter = this;
        launched.velocity = velocity != null ? velocity.clone() : getLocation().getDirection().multiply(projectile == Arrow.class ? 3.0 : 1.5);
        ProjectileLaunchEvent event = new ProjectileLaunchEvent(launched);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            launched.dead = true;
        } else {
            ((StandInWorld) getWorld()).entities.add(launched);
            receive("launched " + launched.getType() + " velocity " + fmt(launched.velocity));
        }
        return projectile.cast(launched);
    }

    static String fmt(Vector v) {
        return String.format("%.2f %.2f %.2f", v.getX(), v.getY(), v.getZ());
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

    // Human entity
    @Override
    public PlayerInventory getInventory() { return inventory; }
    @Override
    public InventoryView getOpenInventory() { return openView != null ? openView : craftingView; }

    @Override
    public InventoryView openInventory(Inventory inv) {
        if (openView != null) closeInventory();
        InventoryView view = new InventoryView(inv, inventory, this);
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return null;
        openView = view;
        receive("opened inventory \"" + inv.getTitle().replace('\u00A7', '&') + "\" (" + inv.getSize() + " slots)");
        return view;
    }

    @Override
    public void closeInventory() {
        if (openView == null) return;
        InventoryView view = openView;
        server.getPluginManager().callEvent(new InventoryCloseEvent(view));
        if (openView == view) openView = null;
        if (cursor != null) {
            inventory.addItem(cursor);
            cursor = null;
        }
        receive("closed inventory \"" + view.getTitle().replace('\u00A7', '&') + "\"");
    }

    @Override
    public ItemStack getItemInHand() { return inventory.getItemInHand(); }
    @Override
    public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }
    @Override
    public ItemStack getItemOnCursor() { return cursor == null ? new ItemStack(Material.AIR, 0) : cursor; }
    @Override
    public void setItemOnCursor(ItemStack item) { cursor = StandInInventory.empty(item) ? null : item.clone(); }
    @Override
    public GameMode getGameMode() { return gameMode; }

    @Override
    public void setGameMode(GameMode mode) {
        // Unlike the real method, this fires no PlayerGameModeChangeEvent, so listeners cannot see
        // or cancel the change.
        if (mode == null) throw new IllegalArgumentException("Mode cannot be null");
        gameMode = mode;
        boolean fly = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
        allowFlight = fly;
        flying = mode == GameMode.SPECTATOR || (fly && flying);
    }

    // Movement
    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        if (passenger != null || dead || !isOnline()) return false;
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), location.clone(), cause);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            receive("teleport (" + cause + ") cancelled");
            return false;
        }
        leaveVehicle();
        moveTo(event.getTo());
        teleports++;
        receive("teleported to " + StandInWorld.fmt(this.location) + " (" + cause + ")");
        return true;
    }

    @Override
    public void setVelocity(Vector velocity) {
        super.setVelocity(velocity);
        receive("velocity " + fmt(velocity));
    }

    @Override
    void tick() {
        // In the game the client moves the player by the velocity it was sent. Here a player never
        // moves on a tick, and setVelocity only records and prints the value.
        ticksLived++;
    }

    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        StandardMessenger.validatePluginMessage(server.getMessenger(), source, channel, message);
        List<String> parts = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
            while (in.available() > 0) parts.add(in.readUTF());
        } catch (IOException e) {
            parts = Collections.singletonList("(" + message.length + " bytes)");
        }
        receive("plugin message " + channel + " " + String.join(" ", parts));
    }

    /** Carries over what the real server keeps in the player's saved data when the same player joins again. */
    void restoreFrom(StandInPlayer old) {
        location = old.location;
        inventory.setContents(old.inventory.getContents());
        inventory.setArmorContents(old.inventory.getArmorContents());
        gameMode = old.gameMode;
        allowFlight = old.allowFlight;
        flying = old.flying;
        health = old.health;
        foodLevel = old.foodLevel;
    }

    void place(Location location) {
        this.location = location.clone();
    }

    static boolean isThrowable(Material type) {
        return type == Material.SNOW_BALL || type == Material.ENDER_PEARL;
    }

    static Class<? extends Projectile> projectileOf(Material type) {
        return type == Material.SNOW_BALL ? Snowball.class : type == Material.ENDER_PEARL ? EnderPearl.class : Arrow.class;
    }
}
