// Backend replacement server, messages domain: per-customer messages made by events (add), paged list,
// detail, unread count, mark one or all read.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MessagesDomain {

    static final int PAGE_SIZE = 10;

    private static final class Message {
        final long msgId;
        final long customerId;
        final String title;
        final String content;
        final String type;
        final long publishTime = Backend.nowSeconds();
        boolean read;

        Message(long msgId, long customerId, String title, String content, String type) {
            this.msgId = msgId;
            this.customerId = customerId;
            this.title = title;
            this.content = content;
            this.type = type;
        }

        JsonObject json() {
            JsonObject o = Backend.obj();
            o.addProperty("msgId", Long.toString(msgId));
            o.addProperty("msgTitle", title);
            o.addProperty("msgContext", content);
            o.addProperty("msgType", type);
            o.addProperty("publishTime", publishTime);
            o.addProperty("readFlag", read ? "1" : "0");
            return o;
        }
    }

    /** All messages, oldest first; ids grow with time. */
    private static final List<Message> messages = new ArrayList<>();
    private static long nextId = 1;

    private MessagesDomain() {
    }

    /** A new unread message for the customer; type "1" system, "2" activity. */
    static void add(long customerId, String title, String content, String type) {
        messages.add(new Message(nextId++, customerId, title, content, type));
    }

    static void register() {
        // A page of the newest messages older than LastMsgId ("0" or none: the newest page).
        Backend.route("GET", "Messages", Backend.Auth.USER, call -> {
            long uid = call.uid();
            long last = parseId(call.param("LastMsgId"));
            JsonArray page = new JsonArray();
            for (int i = messages.size() - 1; i >= 0 && page.size() < PAGE_SIZE; i--) {
                Message m = messages.get(i);
                if (m.customerId == uid && (last <= 0 || m.msgId < last)) {
                    page.add(m.json());
                }
            }
            return page;
        });

        // Mark all read.
        Backend.route("PUT", "Messages", Backend.Auth.USER, call -> {
            for (Message m : messages) {
                if (m.customerId == call.uid()) {
                    m.read = true;
                }
            }
            return AccountsDomain.ok("");
        });

        Backend.route("GET", "Messages/{id}", Backend.Auth.USER, call -> own(call, call.id()).json());

        Backend.route("*", "Messagesd", Backend.Auth.USER, call -> {
            own(call, call.need("msgId")).read = true;
            return AccountsDomain.ok("");
        });

        Backend.route("*", "MessageCount", Backend.Auth.USER, call -> {
            int count = 0;
            for (Message m : messages) {
                if (m.customerId == call.uid() && !m.read) {
                    count++;
                }
            }
            JsonObject o = Backend.obj();
            o.addProperty("count", count);
            return o;
        });
    }

    private static Message own(Backend.Call call, String id) {
        long msgId = parseId(id);
        for (Message m : messages) {
            if (m.msgId == msgId && m.customerId == call.uid()) {
                return m;
            }
        }
        throw Backend.fail(2030, "消息不存在");
    }

    private static long parseId(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
