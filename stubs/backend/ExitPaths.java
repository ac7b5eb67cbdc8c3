// Part of the game backend stand-in (a server, not part of this project): the exit dialog's materials.
// With -Dgame.exitMaterials=N the system config (built by the login group) offers N materials as its
// "exit_config_v2" item: material i (id exit-i) is valid from today, may show once, and has a cover picture
// (a plain placeholder, exit-i.png on the notice group's loopback file server) and two server-styled buttons.
// Without the setting there is no item.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

final class ExitPaths {
    private ExitPaths() {
    }

    /** Adds the offered materials to the system config's items. */
    static void sysConfigItem(JsonArray items) {
        int count = Integer.getInteger("game.exitMaterials", 0);
        if (count <= 0) {
            return;
        }
        JsonArray materials = new JsonArray();
        for (int i = 1; i <= count; i++) {
            JsonObject material = new JsonObject();
            material.addProperty("id", "exit-" + i);
            material.addProperty("version", "1");
            material.addProperty("backgroundImage", NoticePaths.fileUrl("exit-" + i + ".png", false));
            material.addProperty("link", "");
            material.addProperty("jumpType", 0);
            material.addProperty("exposeCount", 1);
            material.addProperty("validTime", System.currentTimeMillis());
            material.addProperty("extendData", "");
            JsonArray buttons = new JsonArray();
            buttons.add(button("EXIT_GAME", "Leave game " + i, "#FFE0E0E0", "#FF000000"));
            buttons.add(button("SEEK_MORE", "See more", "#FF256FFF", "#FFFFFFFF"));
            material.add("buttons", buttons);
            materials.add(material);
        }
        JsonObject value = new JsonObject();
        value.add("materials", materials);
        JsonObject item = new JsonObject();
        item.addProperty("name", "exit_config_v2");
        item.addProperty("value", value.toString());
        items.add(item);
    }

    private static JsonObject button(String code, String text, String buttonColor, String textColor) {
        JsonObject button = new JsonObject();
        button.addProperty("code", code);
        button.addProperty("text", text);
        button.addProperty("buttonColor", buttonColor);
        button.addProperty("textColor", textColor);
        return button;
    }

    /** The cover picture: a small solid PNG. */
    static byte[] picture() {
        BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x25, 0x6F, 0xFF));
        g.fillRect(0, 0, 48, 32);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
