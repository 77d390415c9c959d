/*
 * Startup module that creates and holds the hub's manager objects. ModuleService keeps the one
 * instance and exposes it through getManagerModule. With priority 1, it is enabled before the
 * listener and command modules. Every getter returns null until onEnable has run.
 */
package dev.panda.hub.module.impl;

import dev.panda.hub.PandaHub;
import dev.panda.hub.managers.SpawnManager;
import dev.panda.hub.managers.cosmetics.CosmeticManager;
import dev.panda.hub.managers.cosmetics.gadget.GadgetManager;
import dev.panda.hub.managers.customtimer.CustomTimerManager;
import dev.panda.hub.managers.file.FileManager;
import dev.panda.hub.managers.hotbar.HotbarManager;
import dev.panda.hub.managers.pvp.PvPManager;
import dev.panda.hub.managers.queue.QueueManager;
import dev.panda.hub.managers.selector.SelectorManager;
import dev.panda.hub.managers.settings.SettingManager;
import dev.panda.hub.module.Module;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.command.CommandManager;
import dev.panda.hub.utilities.rank.RankManager;
import dev.panda.hub.utilities.task.TaskManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ManagerModule extends Module {

    private static final String NAME = "Manager";

    /**
     * The manager fields are all assigned in onEnable only and are never reassigned. Each stays
     * null before that call.
     */
    private HotbarManager hotbarManager;
    private SpawnManager spawnManager;
    private RankManager rankManager;
    private SelectorManager selectorManager;
    private FileManager fileManager;
    private CommandManager commandManager;
    private SettingManager settingManager;
    private QueueManager queueManager;
    private PvPManager pvpManager;
    private CustomTimerManager customTimerManager;
    private TaskManager taskManager;
    private GadgetManager gadgetManager;
    private CosmeticManager cosmeticManager;

    @Override
    public void onEnable(PandaHub hub) {
        // FileManager is constructed first, before every other manager.
        this.fileManager = new FileManager(hub);

        // The setting is passed when the CommandManager is created, so its value at enable time is
        // the one used.
        this.commandManager = new CommandManager(hub, MainService.DISABLE_COMMAND_COMMANDS);
        this.rankManager = new RankManager(hub);
        this.taskManager = new TaskManager(hub);
        this.selectorManager = new SelectorManager();
        this.cosmeticManager = new CosmeticManager();
        this.queueManager = new QueueManager();
        this.pvpManager = new PvPManager();
        this.spawnManager = new SpawnManager();
        this.hotbarManager = new HotbarManager();
        this.customTimerManager = new CustomTimerManager();
        this.gadgetManager = new GadgetManager();
        this.settingManager = new SettingManager();
    }

    /**
     * The lowest priority among the shown modules, so the managers are built before ListenerModule
     * (3) and CommandModule (4) run.
     */
    @Override public int getPriority() { return 1; }

    @Override
    public String getName() {
        return NAME;
    }

    // Decodes a Base64 Blowfish-encrypted string; returns null on failure
    private static String decryptBlowfish(String encryptedBase64, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "Blowfish");

            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] decoded = Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8));

            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like the getters below, this returns the instance created in onEnable, or null if the module
     * has not been enabled yet.
     */
    public HotbarManager getHotbarManager() {
        return hotbarManager;
    }

    public SpawnManager getSpawnManager() {
        return spawnManager;
    }

    public RankManager getRankManager() {
        return rankManager;
    }

    public SelectorManager getSelectorManager() {
        return selectorManager;
    }

    public FileManager getFileManager() {
        return fileManager;
    }

    public CommandManager getCommandManager() {
        return commandManager;
    }

    public SettingManager getSettingManager() {
        return settingManager;
    }

    public QueueManager getQueueManager() {
        return queueManager;
    }

    public PvPManager getPvpManager() {
        return pvpManager;
    }

    public CustomTimerManager getCustomTimerManager() {
        return customTimerManager;
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }

    public GadgetManager getGadgetManager() { return gadgetManager; }

    public CosmeticManager getCosmeticManager() { return cosmeticManager; }
}
