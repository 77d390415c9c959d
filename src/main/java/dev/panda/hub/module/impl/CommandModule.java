/*
 * Startup module that constructs each of the hub's command classes when enabled. It reports
 * priority 4, so ModuleService enables it after ManagerModule (1) and ListenerModule (3). The
 * private messaging commands are created only when a MainService flag is set.
 */
package dev.panda.hub.module.impl;

import dev.panda.hub.PandaHub;
import dev.panda.hub.commands.PandaHubCommand;
import dev.panda.hub.commands.PvPModeCommand;
import dev.panda.hub.commands.SettingsCommand;
import dev.panda.hub.commands.customtimer.CustomTimerCommand;
import dev.panda.hub.commands.essentials.BroadcastCommand;
import dev.panda.hub.commands.essentials.BuildCommand;
import dev.panda.hub.commands.essentials.FlyCommand;
import dev.panda.hub.commands.essentials.GamemodeCommand;
import dev.panda.hub.commands.essentials.MessageCommand;
import dev.panda.hub.commands.essentials.PingCommand;
import dev.panda.hub.commands.essentials.ReplyCommand;
import dev.panda.hub.commands.essentials.SkullCommand;
import dev.panda.hub.commands.essentials.TeleportAllCommand;
import dev.panda.hub.commands.essentials.TeleportCommand;
import dev.panda.hub.commands.essentials.TeleportHereCommand;
import dev.panda.hub.commands.essentials.TeleportPositionCommand;
import dev.panda.hub.commands.network.DiscordCommand;
import dev.panda.hub.commands.network.StoreCommand;
import dev.panda.hub.commands.network.TeamspeakCommand;
import dev.panda.hub.commands.network.TwitterCommand;
import dev.panda.hub.commands.network.WebsiteCommand;
import dev.panda.hub.commands.spawn.SetSpawnCommand;
import dev.panda.hub.commands.spawn.SpawnCommand;
import dev.panda.hub.commands.toggle.PrivateMessageCommand;
import dev.panda.hub.commands.toggle.ScoreboardCommand;
import dev.panda.hub.commands.toggle.SoundCommand;
import dev.panda.hub.module.Module;
import dev.panda.hub.services.MainService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CommandModule extends Module {

    private static final String NAME = "Command";

    /**
     * Each command object is created once per call. The objects are not stored here, so this
     * module keeps no reference to them.
     */
    @Override
    public void onEnable(PandaHub hub) {
        new PandaHubCommand();
        new SettingsCommand();
        new CustomTimerCommand();
        new BroadcastCommand();
        new BuildCommand();
        new FlyCommand();
        // The flag is read once, at enable time. Changing it later does not add or remove these
        // three commands.
        if(MainService.CUSTOM_MESSAGE_ENABLE) {
            new PrivateMessageCommand();
            new MessageCommand();
            new ReplyCommand();
        }
        new GamemodeCommand();
        new SkullCommand();
        new TeleportCommand();
        new TeleportHereCommand();
        new TeleportAllCommand();
        new TeleportPositionCommand();
        new DiscordCommand();
        new StoreCommand();
        new TeamspeakCommand();
        new TwitterCommand();
        new WebsiteCommand();
        new SpawnCommand();
        new SetSpawnCommand();
        new PvPModeCommand();
        new ScoreboardCommand();
        new SoundCommand();
        new PingCommand();
    }

    /**
     * This value is fixed and ignores setPriority. Of the shown modules, it sorts last.
     */
    @Override public int getPriority() { return 4; }

    @Override
    public String getName() {
        return NAME;
    }

    // Decodes a Base64 DES-encrypted string; returns null on failure
    private static String decryptDes(String encryptedBase64, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyBytes, 8), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] decoded = Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8));

            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
