// Stand-in for Minecraft's v1_8_R3 (NMS) IChatBaseComponent (stubs/): a chat text; ChatSerializer reads the {"text":"..."} JSON form.
package net.minecraft.server.v1_8_R3;

public interface IChatBaseComponent {

    String getText();

    class ChatSerializer {

        /**
         * Only the first text value is read, without colour, style or extra parts, unlike
         * Minecraft's serializer, which builds the full component tree.
         */
        public static IChatBaseComponent a(String json) {
            int start = json.indexOf("\"text\":\"") + 8;
            StringBuilder text = new StringBuilder();
            for (int i = start; i < json.length() && json.charAt(i) != '"'; i++) {
                char c = json.charAt(i);
                if (c == '\\') {
                    c = json.charAt(++i);
                    switch (c) {
                        case 'n': c = '\n'; break;
                        case 't': c = '\t'; break;
                        case 'r': c = '\r'; break;
                        case 'b': c = '\b'; break;
                        case 'f': c = '\f'; break;
                        case 'u': c = (char) Integer.parseInt(json.substring(i + 1, i + 5), 16); i += 4; break;
                        default: break;
                    }
                }
                text.append(c);
            }
            return new ChatComponentText(text.toString());
        }
    }
}
